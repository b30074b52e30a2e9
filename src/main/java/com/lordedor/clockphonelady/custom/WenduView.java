/*
 * Draws a horizontally scrollable chart with 31 day columns, each width / 8 of the screen wide,
 * with alternating stripes and day labels. A ringed dot marks every nonzero value from setData on
 * a vertical scale running from 46 at the top to 34 at the bottom of the plot, and segments join
 * the dots of consecutive nonzero days. onMeasure sizes the view and computes every centre, so
 * setData must be called before the first measure. A press and release on the same centre opens a
 * popup showing the current month, the day and the value in °C, with its x position corrected by
 * the parent scroll view's offset.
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

public class WenduView extends View {

    private int measuredWidth;
    private int measuredHeight;

    private int width;
    private int height;

    /**
     * Field initializers run after the View super constructor has stored the context, so
     * getContext() is usable here. The 6dp ring radius doubles as the tap radius in inCircle.
     */
    private int INNER_CIRCLE_RADIUS = dip2px(getContext(), 3);// 实心圆半径
    private int OUTSIDE_CIRCLE_RADIUS = dip2px(getContext(), 6);// 空心圆半径

    /**
     * Values per day, where index = day - 1; 0 suppresses the dot and the connecting line. The
     * array needs at least COLUMNNUMBER entries before the first measure, because
     * getAllCenterPoint reads data[0] through data[30].
     */
    private float[] data;

    private int COLUMNNUMBER = 31;// 图表列数

    private Pointer[] pointers;// 节点坐标集合
    private float x;// 节点横坐标
    private float y;// 节点纵坐标

    private int date;// 点击的日期

    private PopupWindow pop;// 显示popup的展示图

    public WenduView(Context context, AttributeSet attrs) {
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
        // Any event closes a popup still showing before it is handled.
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
                // The popup opens only if the release lands on the same day's circle that the
                // press hit; the day is then reset to 0 whatever the outcome.
                if (date != 0) {
                    int hitDate = inCircle(new Pointer(event.getX(),
                            event.getY()));
                    if (hitDate != 0 && hitDate == date) {
                        System.out.println("pop" + date);
                        // The direct parent has to be a MyHorizontalScrollView for this cast to
                        // succeed. Its scroll offset shifts the popup into screen coordinates.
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
        // Returning true for ACTION_DOWN is what keeps the following MOVE, UP and CANCEL events
        // coming to this view.
        return true;
    }

    private void showPopUpWindow(int date, int moveX) {
        View view = View.inflate(getContext(), R.layout.popup_wendu, null);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);
        // Calendar.MONTH counts from 0, so 1 is added. The label always uses today's month.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        tvDate.setText(month + "月" + date + "日");
        // The 1-based day indexes data at date - 1. The value is followed by a degree sign and C,
        // and it is placed into the view with id tv_weight inside popup_wendu.
        tvWeight.setText(data[date - 1] + "\u00B0" + "C");

        pop = new PopupWindow(view, dip2px(getContext(), 70),
                dip2px(getContext(), 43));
        System.out.println("mesureheight" + measuredHeight);
        // Subtracts 35dp, half the 70dp popup width, and the parent scroll, which centres the
        // popup over the dot on screen.
        int popX = (int) (pointers[date - 1].getX() - dip2px(getContext(), 35) - moveX);
        // Vertical placement: the dot y, plus screen height minus view height, minus the popup
        // height, the ring radius, a 5dp gap and measuredHeight / 11. With screen height 1920,
        // view height 600, density 2 and dot y 260 this gives 1418.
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
        // Unlike onDraw, this test checks every column's centre whatever its value. The first
        // centre within the ring radius wins, and its day is returned 1-based so that 0 can mean
        // no hit.
        int i = 0;
        for (i = 0; i < COLUMNNUMBER; i++) {
            double distance = getDistance(pointer, pointers[i]);
            if (distance <= OUTSIDE_CIRCLE_RADIUS)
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

        // 31 columns of width / 8 each; the height is left as the parent measured it.
        setMeasuredDimension(width * COLUMNNUMBER / 8, getMeasuredHeight());

        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();

        // The centres are rebuilt on each measure from the current height and data, so a new
        // setData array moves the dots only after the next measure.
        getAllCenterPoint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        Rect rect = new Rect();

        for (int i = 1; i <= COLUMNNUMBER; i++) {

            paint.setColor(Color.WHITE);
            // White stripes on odd days stop 30dp above the bottom, clear of the labels drawn 10dp
            // above it.
            rect.set(width / 8 * (i - 1), 0, width / 8 * i, measuredHeight
                    - dip2px(getContext(), 30));
            if (i % 2 != 0)
                canvas.drawRect(rect, paint);

            paint.setColor(getContext().getResources().getColor(
                    R.color.content_color));
            paint.setTextSize(dip2px(getContext(), 16));
            // Each label starts 30% into its column, at width / 8 * (i - 0.70).
            canvas.drawText(i + "日", (float) (width / 8 * (i - 0.70)),
                    measuredHeight - dip2px(getContext(), 10), paint);

        }

        if (data.length > 0)
            for (int i = 0; i < COLUMNNUMBER; i++) {
                // Zero-valued days get no dot and no line to either neighbour.
                if (data[i] == 0f)
                    continue;

                Paint circlePaint = new Paint();
                circlePaint.setAntiAlias(true);
                circlePaint.setColor(0xfffece6a);
                circlePaint.setStrokeWidth(dip2px(getContext(), 2));
                x = pointers[i].getX();
                y = pointers[i].getY();
                // The inner dot is filled because the style is still the default FILL at this
                // point. Setting STROKE afterwards makes the outer circle a ring and keeps the
                // line stroked.
                canvas.drawCircle(x, y, INNER_CIRCLE_RADIUS, circlePaint);
                // 中空的圆
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x, y, OUTSIDE_CIRCLE_RADIUS, circlePaint);

                if (i > 0 && data[i] != 0 && data[i - 1] != 0) {
                    // The line runs from the previous centre plus the ring radius, at a y
                    // recomputed with the same 46/12 mapping, to this ring's left edge.
                    float startX = (float) (width / 8 * (i - 0.5))
                            + OUTSIDE_CIRCLE_RADIUS;
                    float startY = (46 - data[i - 1]) * (measuredHeight - dip2px(
                            getContext(), 40)) / 12.0f;
                    float stopX = x - OUTSIDE_CIRCLE_RADIUS;
                    float stopY = y;

                    canvas.drawLine(startX, startY, stopX, stopY, circlePaint);
                }
            }

    }

    public void setData(float[] data) {
        this.data = data;
    }

    /**
     * 计算每个点的center
     */
    private void getAllCenterPoint() {
        pointers = new Pointer[COLUMNNUMBER];

        for (int i = 0; i < COLUMNNUMBER; i++) {
            // width / 8 is divided as an integer first, so a 1080px screen puts day 1 at 67.5px.
            x = (float) (width / 8 * (i + 0.5));
            // Maps 46 to the top and 34 to the bottom of the plot, spreading 12 units over the
            // view height less 40dp. With a 520px plot, 36.5 gives (46 - 36.5) * 520 / 12 ≈ 411.7.
            // Values outside 34 to 46 land above the top or below the plot.
            y = (46 - data[i]) * (measuredHeight - dip2px(getContext(),
                    40)) / 12.0f;
            pointers[i] = new Pointer(x, y);
            System.out.println(pointers[i]);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. At density 2, 3dp gives 6.5, which truncates to
        // 6.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts pixels back to dp with the same round-to-nearest step as dip2px.
        return (int) (pxValue / scale + 0.5f);
    }

}
