package com.lordedor.datetime.wheelview;

import kankan.wheel.widget.WheelView;

/** 监听由于滚轮更改引起的变化。 */
public interface OnWheelChangedListener
{
     /**
      * 当前项更改时调用 .
      * 
      * @param wheel
      *            发生变化的滚轮
      * @param oldValue
      *            旧的值
      * @param newValue
      *            新值
      */
     void onChanged(WheelView wheel, int oldValue, int newValue);
}
