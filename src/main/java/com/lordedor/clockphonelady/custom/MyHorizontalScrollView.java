/*
 * A horizontal scroll container that reports its current horizontal scroll offset.
 */
package com.lordedor.clockphonelady.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可以获取横向滚动距离的ScrollView
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private float startX;
    private float endX;
    private float moveDistance;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Returns getScrollX() in pixels. The chart views subtract it to turn a content x into a
     * screen x.
     */
    public int getMoveDisatance() {
        return getScrollX();
    }

}
