package com.lordedor.datetime.wheelview;

import kankan.wheel.widget.WheelView;

/** 定义滚动的听众。 */
public interface OnWheelScrollListener
{
     /**
      * 滚动开始。
      * 
      * @param wheel
      *            开始滚动的滚轮
      */
     void onScrollingStarted(WheelView wheel);

     /**
      * 滚动结束。
      * 
      * @param wheel
      *            结束滚动的滚轮
      */
     void onScrollingFinished(WheelView wheel);
}
