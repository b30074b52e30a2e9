/*
 * Draws a horizontally scrollable chart with 31 day columns, each width / 8 of the screen wide,
 * with alternating stripes and day labels. A ringed dot marks every nonzero value from setData,
 * and a segment joins the dots of consecutive nonzero days. onMeasure sizes the view and computes
 * every dot centre, so setData must be called before the first measure; onDraw and the touch
 * handling then reuse those centres. A press and release on the same dot opens a popup showing the
 * current month, the day and the value in kg, with its x position corrected by the parent scroll
 * view's offset.
 */
package com.lordedor.clockphonelady.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.domain.Pointer;

import java.util.Calendar;

public class WeightView extends View {

    private int measuredWidth;
    private int measuredHeight;

    private int width;
    private int height;

    /**
     * Field initializers run after the View super constructor has stored the context, which is why
     * getContext() works here. The 6dp ring radius is also the tap radius used by inCircle.
     */
    private int INNER_CIRCLE_RADIUS = dip2px(getContext(), 3);// 实心圆半径
    private int OUTSIDE_CIRCLE_RADIUS = dip2px(getContext(), 6);// 空心圆半径

    /**
     * Values per day, where index = day - 1; a value of 0 means the day has none. The array needs
     * at least COLUMNNUMBER entries and must be set before the first measure, because
     * getAllCenterPoint reads data[0] through data[30].
     */
    private float[] data;

    private int COLUMNNUMBER = 31;// 图表列数

    private Pointer[] pointers;// 节点坐标集合
    /**
     * Scratch coordinates overwritten by both getAllCenterPoint and onDraw; they hold no lasting
     * state.
     */
    private float x;// 节点横坐标
    private float y;// 节点纵坐标

    /**
     * The 1-based day whose circle was hit on ACTION_DOWN, or 0 for none. ACTION_UP compares its
     * own hit against this value.
     */
    private int date;// 点击的日期

    private PopupWindow pop;// 显示popup的展示图

    public WeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 处理点击事件
     * 
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event first closes any popup still showing, so a new tap dismisses the old popup
        // before it can open another.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("DOWN");
                date = 0;

                Pointer pointer = new Pointer(event.getX(), event.getY());

                date = inCircle(pointer);
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("MOVE");
                break;
            case MotionEvent.ACTION_UP:
                System.out.println("UP");
                // The popup opens only when DOWN and UP both land on the same day's circle. A drag
                // that starts on a dot and ends elsewhere, or a gesture that is cancelled, shows
                // nothing.
                if (date != 0) {
                    int hitDate = inCircle(new Pointer(event.getX(),
                            event.getY()));
                    if (hitDate != 0 && hitDate == date) {
                        System.out.println("pop" + date);
                        // The direct parent must be a MyHorizontalScrollView, or this cast throws
                        // ClassCastException. Its scroll offset is what converts the dot's content
                        // x into a screen x.
                        MyHorizontalScrollView fatherView = (MyHorizontalScrollView) getParent();
                        showPopUpWindow(date, fatherView.getMoveDisatance());
                    }
                }
                date = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                System.out.println("CANCEL");
                date = 0;
                break;

        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // (MOVE, UP, CANCEL) being delivered to this view.
        return true;
    }

    /**
     * 显示体重图表popup
     * 
     * @param date
     * @param moveX
     */
    private void showPopUpWindow(int date, int moveX) {
        View view = View.inflate(getContext(), R.layout.popup_weight, null);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);
        // Calendar.MONTH is 0-based, hence the +1. The label always shows today's month. The day
        // is 1-based, so the value is read from data[date - 1].
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        tvDate.setText(month + "月" + date + "日");
        tvWeight.setText(data[date - 1] + "kg");

        pop = new PopupWindow(view, dip2px(getContext(), 70),
                dip2px(getContext(), 43));
        System.out.println("mesureheight" + measuredHeight);
        // Centres the 70dp-wide popup on the dot by subtracting half its width and the parent's
        // scroll. Example at density 2 on a 1080px screen, day 3 with a 135px scroll: 337.5 - 70 -
        // 135 = 132.5, cast to 132.
        int popX = (int) (pointers[date - 1].getX() - dip2px(getContext(), 35) - moveX);
        // Treats the view's top as lying at screen height minus view height. From the dot it then
        // lifts the popup by its own 43dp height, the ring radius, a 5dp gap and measuredHeight /
        // 11 (integer division). Example with screen height 1920, view height 600, density 2 and
        // dot y 260: 260 + 1320 - 86 - 12 - 10 - 54 = 1418.
        int popY = (int) (pointers[date - 1].getY()
                + (height - measuredHeight)
                - dip2px(getContext(), 43)
                - OUTSIDE_CIRCLE_RADIUS
                - dip2px(getContext(), 5) - 1 * measuredHeight / 11);

        pop.showAtLocation(this, Gravity.NO_GRAVITY, popX, popY);

    }

    /**
     * 判断点击点是否在某个节点圆之内，返回对应日期，不在则返回0
     * 
     * @param pointer
     * @return
     */
    private int inCircle(Pointer pointer) {
        int i = 0;
        for (i = 0; i < COLUMNNUMBER; i++) {
            double distance = getDistance(pointer, pointers[i]);
            // The first drawn circle within the outer radius wins (a day without a value has
            // none); 0 means no hit, which is why days are returned as i + 1.
            if (data[i] != 0f && distance <= OUTSIDE_CIRCLE_RADIUS)
                return i + 1;
        }

        return 0;
    }

    /**
     * 计算两点之间距离
     * 
     * @param p1
     * @param p2
     * @return
     */
    private double getDistance(Pointer p1, Pointer p2) {
        float dx = p1.getX() - p2.getX();
        float dy = p1.getY() - p2.getY();
        return Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // The width is 31 columns of width / 8 each, about 3.9 screens, while the height stays
        // what the parent allowed. On a 1080px screen, 1080 * 31 / 8 = 4185, which equals 31 *
        // 135.
        setMeasuredDimension(width * COLUMNNUMBER / 8, getMeasuredHeight());

        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();

        // The centres depend on the measured height, so they are rebuilt on every measure. It also
        // means that data passed to setData moves the dots only after the next measure.
        getAllCenterPoint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        Rect rect = new Rect();

        for (int i = 1; i <= COLUMNNUMBER; i++) {

            paint.setColor(Color.WHITE);
            // Odd-numbered days get a white stripe that ends 30dp above the bottom, leaving room
            // for labels whose baseline is 10dp above the bottom. Even days show the background.
            rect.set(width / 8 * (i - 1), 0, width / 8 * i, measuredHeight
                    - dip2px(getContext(), 30));
            if (i % 2 != 0)
                canvas.drawRect(rect, paint);

            paint.setColor(getContext().getResources().getColor(
                    R.color.content_color));
            paint.setTextSize(dip2px(getContext(), 16));
            // Each label starts 30% of the way into its column. For day 1 on a 1080px screen that
            // is 135 * 0.30 = 40.5px.
            canvas.drawText(i + "日", (float) (width / 8 * (i - 0.70)),
                    measuredHeight - dip2px(getContext(), 10), paint);

        }

        if (data.length > 0)
            for (int i = 0; i < COLUMNNUMBER; i++) {
                // A day with value 0 gets no dot, and through the check below it also breaks the
                // line between its neighbours.
                if (data[i] == 0f)
                    continue;

                Paint circlePaint = new Paint();
                circlePaint.setAntiAlias(true);
                circlePaint.setColor(0xff7abcff);
                circlePaint.setStrokeWidth(dip2px(getContext(), 2));
                x = pointers[i].getX();
                y = pointers[i].getY();
                // The filled dot is drawn while the paint still has the default FILL style.
                // Switching to STROKE afterwards turns the second circle into a ring, and the line
                // below reuses that same paint.
                canvas.drawCircle(x, y, INNER_CIRCLE_RADIUS, circlePaint);
                // 中空的圆
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x, y, OUTSIDE_CIRCLE_RADIUS, circlePaint);

                if (i > 0 && data[i] != 0 && data[i - 1] != 0) {
                    // Joins the previous day's ring to this one. The line starts at the previous
                    // centre, width / 8 * (i - 0.5), plus the ring radius, at a y recomputed with
                    // getAllCenterPoint's formula for day i - 1. It ends at this ring's left edge,
                    // level with this centre.
                    float startX = (float) (width / 8 * (i - 0.5))
                            + OUTSIDE_CIRCLE_RADIUS;
                    float startY = (100 - data[i - 1])
                            * (measuredHeight - dip2px(getContext(), 40)) / 100;
                    float stopX = x - OUTSIDE_CIRCLE_RADIUS;
                    float stopY = y;

                    canvas.drawLine(startX, startY, stopX, stopY, circlePaint);
                }
            }

    }

    public void setData(float[] data) {
        this.data = data;
    }

    private void getAllCenterPoint() {
        pointers = new Pointer[COLUMNNUMBER];

        for (int i = 0; i < COLUMNNUMBER; i++) {
            // width / 8 is integer division, done before adding the 0.5 offset. On a 1080px screen
            // day 1 sits at 67.5px and day 2 at 202.5px.
            x = (float) (width / 8 * (i + 0.5));
            // Maps a value of 100 to the top and 0 to the bottom of the plot, which lies 40dp
            // above the view's bottom. With view height 600 at density 2 the plot is 520px tall,
            // so 50 gives y = 50 * 520 / 100 = 260.
            y = (100 - data[i]) * (measuredHeight - dip2px(getContext(), 40))
                    / 100;
            pointers[i] = new Pointer(x, y);
            System.out.println(pointers[i]);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 6dp becomes
        // 6 * 2.75 + 0.5 = 17px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px, with the same rounding. 17px at density 2.75 gives 17 / 2.75 +
        // 0.5 ≈ 6.68, which truncates to 6.
        return (int) (pxValue / scale + 0.5f);
    }

}
