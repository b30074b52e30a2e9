/*
 * Draws a wide chart with one column per month. It plots two per-month day counts: zhouqiData as
 * yellow ringed dots and jingqiData as blue ones, each dot joined to the previous month's dot.
 * When a dot is tapped, a small pop-up shows the month and its value. onMeasure sizes the view to
 * COLUMNNUMBER/8 of the display width and computes every dot centre; onDraw and the touch hit
 * tests then read those centres. Both data arrays must be set through the setters before the first
 * measure, each with at least COLUMNNUMBER entries.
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

public class YuejingView extends View {
	/**
	 * The latest pop-ups are kept so the next touch can dismiss them before anything else happens.
	 */
	private PopupWindow zhouqiPop;
	private PopupWindow jingqiPop;
	// 内圆和外圆半径
	private int INNER_CIRCLE_RADIUS = dip2px(getContext(), 3);
	private int OUTSIDE_CIRCLE_RADIUS = dip2px(getContext(), 6);
	// 每一个月是一列
	private int COLUMNNUMBER = 12;// 需要改变时，整个View也会跟着变化

	/**
	 * Filled by getAllCenterPoint on each measure; index i is month column i+1, in view pixels.
	 */
	private Pointer[] zhouqiPointer;// 圆心坐标
	private Pointer[] jingqiPointer;// 圆心坐标
	/**
	 * Day counts per column; a 0 draws no dot for that column and no joining line to it.
	 */
	private int[] zhouqiData;
	private int[] jingqiData;
	/**
	 * The 1-based column hit on ACTION_DOWN, or 0 for none; ACTION_UP reads it to require the lift
	 * on the same dot.
	 */
	private int zhouqiDate;// 周期当前月
	private int jingqiDate;// 经期当前月
	private int width;// 屏幕宽度
	private int height;// 屏幕高度
	/**
	 * Copies of the measured size taken in onMeasure, used by onDraw and by pop-up placement.
	 */
	private int measuredHeight;
	private int measuredWidth;
	/**
	 * Scratch coordinates shared by getAllCenterPoint and onDraw; they carry no meaning between
	 * calls.
	 */
	private float x;
	private float y;

	public YuejingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch closes open pop-ups first, so a tap elsewhere dismisses them and a tap on a
		// dot replaces them.
		if (zhouqiPop != null) {
			if (zhouqiPop.isShowing()) {
				zhouqiPop.dismiss();
			}
		}

		if (jingqiPop != null) {
			if (jingqiPop.isShowing()) {
				jingqiPop.dismiss();
			}
		}

		switch (event.getAction()) {
		// The two series are tested independently, so a point inside a yellow and a blue ring at
		// once sets both.
		case MotionEvent.ACTION_DOWN:
			System.out.println("DOWN");
			zhouqiDate = 0;
			jingqiDate = 0;
			Pointer pointer = new Pointer(event.getX(), event.getY());
			zhouqiDate = inZhouqiCircle(pointer);
			jingqiDate = inJingqiCircle(pointer);
			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("MOVE");
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("UP");
			// A pop-up appears only when the up point hits the same dot the down point hit;
			// sliding off it shows nothing. The field is reset either way.
			if (zhouqiDate != 0) {
				int dateTemp = inZhouqiCircle(new Pointer(event.getX(),
						event.getY()));
				if (dateTemp != 0) {
					if (dateTemp == zhouqiDate) {
						System.out.println("pop" + zhouqiDate);
						MyHorizontalScrollView read = (MyHorizontalScrollView) getParent();
						int moveDis = read.getMoveDisatance();
						showZhouqiPopUpWindow(zhouqiDate, moveDis);
					}
				}
			}
			zhouqiDate = 0;

			if (jingqiDate != 0) {
				int dateTemp = inJingqiCircle(new Pointer(event.getX(),
						event.getY()));
				if (dateTemp != 0) {
					if (dateTemp == jingqiDate) {
						MyHorizontalScrollView read = (MyHorizontalScrollView) getParent();
						int moveDis = read.getMoveDisatance();
						showJingqiPopUpWindow(jingqiDate, moveDis);
					}
				}
			}
			jingqiDate = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			System.out.println("CANCEL");
			zhouqiDate = 0;
			jingqiDate = 0;
			break;
		}
		// Returning true consumes the gesture, so MOVE, UP and CANCEL keep arriving after DOWN.
		return true;
	}

	// 在周期的PopUpWindow
	private void showZhouqiPopUpWindow(int date, int moveDis) {
		// The 70x43dp pop-up shows the current calendar year, the 1-based month and
		// zhouqiData[date - 1].
		final View popView = View
				.inflate(getContext(), R.layout.popup_yuejing, null);

		TextView tv_date = (TextView) popView.findViewById(R.id.tv_date);
		TextView tv_zhouqi_jingqi = (TextView) popView
				.findViewById(R.id.tv_weight);
		tv_date.setText(Calendar.getInstance().get(Calendar.YEAR) + "年" + date + "月");
		tv_zhouqi_jingqi.setText("周期:" + zhouqiData[date - 1] + "天");

		zhouqiPop = new PopupWindow(popView, dip2px(getContext(), 70),
				dip2px(getContext(), 43));

		System.out.println("mesureheight" + measuredHeight);
		// x subtracts half the 70dp width to centre the box on the dot. y adds height -
		// measuredHeight, treating the view's bottom as the display's bottom, then lifts the box
		// above the ring by its height, the outer radius, a 5dp gap and measuredHeight/11.
		zhouqiPop.showAtLocation(this, Gravity.NO_GRAVITY,
				(int) (zhouqiPointer[date - 1].getX()
						- dip2px(getContext(), 35) - moveDis), (int) (zhouqiPointer[date - 1].getY()
						+ (height - measuredHeight)// 距离底部高度
						- dip2px(getContext(), 43)// 浮框高度
						- OUTSIDE_CIRCLE_RADIUS// 外圆半径
						- dip2px(getContext(), 5) - measuredHeight * (1) / 11));
	}

	// 在经期的PopUpWindow
	private void showJingqiPopUpWindow(int date, int moveDis) {
		// Same layout and placement as the zhouqi pop-up, but reads jingqiPointer and jingqiData.
		final View popView = View
				.inflate(getContext(), R.layout.popup_yuejing, null);

		TextView tv_date = (TextView) popView.findViewById(R.id.tv_date);
		TextView tv_zhouqi_jingqi = (TextView) popView
				.findViewById(R.id.tv_weight);
		tv_date.setText(Calendar.getInstance().get(Calendar.YEAR) + "年" + date + "月");
		tv_zhouqi_jingqi.setText("经期:" + jingqiData[date - 1] + "天");

		jingqiPop = new PopupWindow(popView, dip2px(getContext(), 70),
				dip2px(getContext(), 43));

		System.out.println("mesureheight" + measuredHeight);
		jingqiPop.showAtLocation(this, Gravity.NO_GRAVITY,
				(int) (jingqiPointer[date - 1].getX()
						- dip2px(getContext(), 35) - moveDis), (int) (jingqiPointer[date - 1].getY()
						+ (height - measuredHeight)// 距离底部高度
						- dip2px(getContext(), 43)// 浮框高度
						- OUTSIDE_CIRCLE_RADIUS// 外圆半径
						- dip2px(getContext(), 5) - measuredHeight * (1) / 11));

	}

	/**
	 * 判断一个点是否在周期圆形内
	 * 
	 * @param point
	 * @return 在第几列，如果是第5列就返回5 ,如果不在圆内，返回0
	 */
	private int inZhouqiCircle(Pointer point) {
		// Returns the first column whose centre is within the outer radius, 1-based so 0 can mean
		// a miss; zhouqiPointer exists only after the first measure.
		for (int i = 0; i < COLUMNNUMBER; i++) {
			if (getDistance(point, zhouqiPointer[i]) <= OUTSIDE_CIRCLE_RADIUS) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * 判断一个点是否在经期圆形内
	 * 
	 * @param point
	 * @return 在第几列，如果是第5列就返回5 ,如果不在圆内，返回0
	 */
	private int inJingqiCircle(Pointer point) {
		for (int i = 0; i < COLUMNNUMBER; i++) {
			if (getDistance(point, jingqiPointer[i]) <= OUTSIDE_CIRCLE_RADIUS) {
				return i + 1;
			}
		}
		return 0;
	}

	// 点与点的距离
	private double getDistance(Pointer p, Pointer q) {
		// Euclidean distance, so the result compares directly with a radius.
		float x = p.getX() - q.getX();
		float y = p.getY() - q.getY();
		// 返回距离
		return Math.sqrt(x * x + y * y);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 一个月是一个空间12个月，除以8就能得到起始位置
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width comes from the display, not widthMeasureSpec: a 1080px display gives 1080*12/8 =
		// 1620px, eight 135px columns per screen. Height keeps what super measured.
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		setMeasuredDimension(width * COLUMNNUMBER / 8, getMeasuredHeight());
		measuredHeight = getMeasuredHeight();
		measuredWidth = getMeasuredWidth();

		// Centres depend on measuredHeight, so they are recomputed on every measure.
		getAllCenterPoint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制栏目背景
		Paint paint = new Paint();
		Rect rect = new Rect();
		// Column i spans width/8*(i-1) to width/8*i, where width/8 is integer division. Only odd
		// columns get a white fill, which stops 30dp above the bottom to leave room for labels.
		for (int i = 1; i <= COLUMNNUMBER; i++) {
			paint.setColor(Color.WHITE);
			rect.set(width / 8 * (i - 1), 0, width / 8 * i, measuredHeight
					- dip2px(getContext(), 30));
			// 奇数列绘制白色背景
			if (i % 2 != 0) {
				canvas.drawRect(rect, paint);
			}
			// 绘制栏目文字
			paint.setColor(getContext().getResources().getColor(
					R.color.content_color));
			paint.setTextSize(dip2px(getContext(), 16));
			// The label starts 0.3 column in: with 135px columns, month 1 begins at 40.5px, and
			// the baseline sits 10dp above the bottom.
			canvas.drawText(i + "月", (float) (width / 8 * (i - 0.7)),
					measuredHeight - dip2px(getContext(), 10), paint);
		}

		{
			// 绘制周期数据点
			if (zhouqiData.length > 0) {
				for (int i = 0; i < COLUMNNUMBER; i++) {

					if (zhouqiData[i] != 0) {
						Paint paint_yellow = new Paint();
						paint_yellow.setAntiAlias(true);
						paint_yellow.setColor(0xfffece6a);
						paint_yellow.setStrokeWidth(dip2px(getContext(), 2));
						x = zhouqiPointer[i].getX();
						y = zhouqiPointer[i].getY();
						// The filled inner dot is drawn first; the same paint is then switched to
						// STROKE for the ring, so this order matters.
						canvas.drawCircle(x, y, INNER_CIRCLE_RADIUS,
								paint_yellow);
						paint_yellow.setStyle(Paint.Style.STROKE);
						canvas.drawCircle(x, y, OUTSIDE_CIRCLE_RADIUS,
								paint_yellow);
						// The line starts at the previous column's centre plus the ring radius, at
						// a y recomputed with getAllCenterPoint's formula. It ends at this ring's
						// left edge, so it spans the gap between the two rings.
						if (i > 0 && zhouqiData[i] != 0
								&& zhouqiData[i - 1] != 0) {

							canvas.drawLine(
									//起点位置，
									(float) (width / 8 * (i - 0.5)) + OUTSIDE_CIRCLE_RADIUS,
									(50 - zhouqiData[i - 1])* (measuredHeight - dip2px(getContext(), 40)) / 40,
									//终点位置，
									x - OUTSIDE_CIRCLE_RADIUS, y, paint_yellow);
						}
					}
				}
			}
		}

		{
			// 绘制经期数据点
			if (jingqiData.length > 0) {
				for (int i = 0; i < COLUMNNUMBER; i++) {

					if (jingqiData[i] != 0) {
						Paint paint_blue = new Paint();
						paint_blue.setAntiAlias(true);
						paint_blue.setColor(0xff7abcff);
						paint_blue.setStrokeWidth(dip2px(getContext(), 2));

						x = jingqiPointer[i].getX();
						y = jingqiPointer[i].getY();
						canvas.drawCircle(x, y, INNER_CIRCLE_RADIUS, paint_blue);
						paint_blue.setStyle(Paint.Style.STROKE);
						canvas.drawCircle(x, y, OUTSIDE_CIRCLE_RADIUS,
								paint_blue);

						if (i > 0 && jingqiData[i] != 0 && jingqiData[i - 1] != 0) {
							// Same join as the zhouqi series, but with the jingqi formula (30
							// minus the value, over 25).
							canvas.drawLine((float) (width / 8 * (i - 0.5)) + OUTSIDE_CIRCLE_RADIUS, (30 - jingqiData[i - 1])
									* (measuredHeight - dip2px(getContext(), 40)) / 25, 
									x -OUTSIDE_CIRCLE_RADIUS, y, paint_blue);
						}
					}
				}
			}
		}
	}

	public void setJingqiData(int[] jingqiData) {
		this.jingqiData = jingqiData;
	}

	public void setZhouqiData(int[] zhouqiData) {
		this.zhouqiData = zhouqiData;
	}

	// 得到所有圆心坐标，每一月一列，屏幕宽度分为8列
	private void getAllCenterPoint() {
		zhouqiPointer = new Pointer[COLUMNNUMBER];
		for (int i = 0; i < COLUMNNUMBER; i++) {
			// Column centre: 135px columns give 67.5, 202.5 and so on.
			x = (float) (width / 8 * (i + 0.5));
			// Integer math multiplies before dividing. With 400px of plot height and 28 days,
			// (50-28)*400/40 = 220px from the top; each extra day raises the dot 10px.
			y = (50 - zhouqiData[i])
					* // 第i+1个周期，经期天数之后到底部的距离
					(measuredHeight - dip2px(getContext(), 40)) / 40;// 每天间隔距离
			zhouqiPointer[i] = new Pointer(x, y);
		}

		// 经期
		jingqiPointer = new Pointer[COLUMNNUMBER];
		for (int i = 0; i < COLUMNNUMBER; i++) {
			x = (float) (width / 8 * (i + 0.5));
			// With the same 400px, 5 days gives (30-5)*400/25 = 400px, and each day moves the dot
			// 16px.
			y = (30 - jingqiData[i])
					* // 第i+1个周期，经期天数之后到底部的距离
					(measuredHeight - dip2px(getContext(), 40)) / 25;// 每天间隔距离
			jingqiPointer[i] = new Pointer(x, y);
		}
	}

	/**
	 * Scales by display density and rounds half up: 6dp at density 3.0 is 18.5, cast to 18.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The inverse of dip2px with the same rounding: 45px at density 3.0 gives 15.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
