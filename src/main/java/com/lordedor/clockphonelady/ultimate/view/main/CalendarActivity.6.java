package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.constant.GloableParams;
import com.lordedor.clockphonelady.custom.NonScrollGridView;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalendarView;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends Activity implements View.OnClickListener {
	// ------------------------------------------------------------------------------
	// 日历显示区域的属性设置
	// 定义一个girdview用于展示日期表格
	private NonScrollGridView gridView;// 日历日期表格布局
	private CalendarView adapter;// 日历显示区域的设配器
	private TextView tv_top;// 日历顶部得时间显示
	private GestureDetector detector ;
 // 手势识别

	// 设置的高度值，用于设置日历每个格子的尺寸
	private int cell_height;

	// 由CalendarView中的方法得到的实时日期数据
	private int jumpMonth; // 表示日历在初始化时跟现实月份的偏差值（一般为0） 可以用于改变整个月历的状态
	private int jumpYear; // 表示日历在初始化时跟现实年份的偏差值（一般为0） 可以用于改变整个月历的状态
	private String currentDate;// 用于保存现实的时间
	private int year_c;
	private int month_c;
	private int day_c;
	// 日期点击获得的数据以及接收数据
	private String year;
	private String month;
	private String day;
	private String pubdate;
	/**
	 * Starts as "now" so it has a value before any date is clicked or the today button is pressed.
	 */
	private String pubdate_millis = System.currentTimeMillis() + "";
	// 上一次选中的日期格子
	private int itemIndex = 0;
	// ------------------------------------------------------------------------------

	private ScrollView scrollview_jilu;
	private ShengHuoAdapter shengHuoAdapter;// 生活管家的设配器类
	private YueJingAdapter yueJingAdapter;// 月经管家的设配器类
	private RelativeLayout rl_sorry;
	private ImageButton ib_go_today;

	// ------------------------------------------------------------------------------
	// 获得写入数据后的结果集以及数据库操作
	private CalenderBean bean;
	private CalenderDao dao;
	private String uid;
	
	private SharedPreferences sp;
	/**
	 * -1 means no grid cell has been chosen. It is set on every in-range click, whether or not
	 * records are shown.
	 */
	private int select_position = -1;

	/*
	 * 初始化日历显示
	 */

	private void initCalender() {
		// 初始化时间
		initData();
		tv_top = (TextView) findViewById(R.id.tv_top);
		Button btn_premonth = (Button) findViewById(R.id.btn_premonth);
		Button btn_nextmonth = (Button) findViewById(R.id.btn_nextmonth);
		btn_premonth.setOnClickListener(this);
		btn_nextmonth.setOnClickListener(this);
		// 这里进行日历的操作了
		gridView = (NonScrollGridView) findViewById(R.id.gridview);
		gridView.setGravity(Gravity.CENTER_VERTICAL);// 设置居中显示
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击时的虚线
		gridView.setVerticalSpacing(2);// 设置每个格子之间的垂直间距
		gridView.setHorizontalSpacing(2);// 设置每个格子之间的水平间距
		// 设置每列的宽度
		gridView.setColumnWidth(cell_height);
		// 初始化其他设置
		adapter = new CalendarView(this, this.getResources(), year_c, month_c,day_c,cell_height );
		gridView.setAdapter(adapter);

		// 当归位按钮按下可执行归位操作
		ib_go_today.setOnClickListener(new View.OnClickListener() {
			// 当点击后回复原先的初始化时间，并选中当天

			@Override
			public void onClick(View v) {
				// -1 in the shared position tells other code that no cell is selected.
				GloableParams.position = -1;
				// 当时间归位后选中当天时间
				Calendar calendar = Calendar.getInstance();
				pubdate = calendar.get(Calendar.YEAR) + "-"
						+ (calendar.get(Calendar.MONTH) + 1) + "-"
						+ (calendar.get(Calendar.DAY_OF_MONTH) + 0);
				pubdate_millis = calendar.getTimeInMillis() + "";
				year = calendar.get(Calendar.YEAR) + "";
				month = (calendar.get(Calendar.MONTH) + 1) + "";
				day = (calendar.get(Calendar.DAY_OF_MONTH)) + "";
				// Rebuilt from year_c/month_c/day_c without the jump offsets, so the view returns
				// to today's month. jumpMonth itself is not reset, so the next swipe moves
				// relative to the old offset.
				adapter = new CalendarView(CalendarActivity.this,
						CalendarActivity.this.getResources(), year_c, month_c,
						day_c, cell_height);

				// 刷新显示现在的时间
				gridView.setAdapter(adapter);
				updateResult();
				yueJingAdapter.notifyDataSetChanged();
				shengHuoAdapter.notifyDataSetChanged();
				set_top_date();
			}
		});

		set_top_date(); // 初始化一开始时间日期
		initDetector();// 初始化手势识别器

		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning false lets the grid still deliver item clicks after the gesture
				// detector has seen the event.
				return false;
			}
		});

		// 对每个item的touch进行判定
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GloableParams.position = position;
				Calendar c = null;
				c = Calendar.getInstance();
				int today_year = c.get(Calendar.YEAR);
				int today_month = c.get(Calendar.MONTH) + 1;
				// Zero-based day of month. Adding day_of_week gives today's grid position, e.g.
				// the 10th in a month starting on Wednesday gives 3 + 9 = 12.
				int today_day = c.get(Calendar.DAY_OF_MONTH) - 1;

				int show_year = Integer.parseInt(adapter.getShowYear());
				int show_month = Integer.parseInt(adapter.getShowMonth());

				// 获取当月有多少天
				c.set(Integer.parseInt(adapter.getShowYear()), // 年
						Integer.parseInt(adapter.getShowMonth()) - 1, // 月
						1); // 日
				// Needs the calendar set to day 1 of the shown month, which the line above does,
				// so that leap-year Februaries give 29.
				int maximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);

				// 获取当月的第一天是星期几
				int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;

				Log.e("TEST", "该月有多少天: " + maximum);
				Log.e("TEST", "该月第一天星期几: " + day_of_week);

				// 点击的时候获得的年月日数据
				pubdate = adapter.getShowYear() + "-" + adapter.getShowMonth()
						+ "-" + (position - day_of_week + 1);
				year = adapter.getShowYear();
				month = adapter.getShowMonth();
				day = (position - day_of_week + 1) + "";

				// 点击的日期的毫秒值，存入库中
				Calendar c_touch = Calendar.getInstance();
				// Calendar is lenient by default, so an out-of-range day rolls into the
				// neighbouring month. The stored millis then belong to a different date than
				// pubdate.
				c_touch.set(Integer.parseInt(adapter.getShowYear()), // 年
						Integer.parseInt(adapter.getShowMonth()) - 1, // 月
						position - day_of_week + 1); // 日
				pubdate_millis = c_touch.getTimeInMillis() + "";
				Log.e("JILU", "点击了的日期: " + pubdate);

				// 检测当前日期数据库是否有选中的日期
				boolean ifExist = dao.queryIfExist(uid, pubdate);
				if (!ifExist) {
					// 当前日期不存在，把日期写入数据库
					dao.insertCalender(uid, pubdate, pubdate_millis, null, null);	
				}

				// 如果检索的position段处于当月的天数段内
				if (position > (day_of_week - 1)
						&& position < (maximum + day_of_week)) {
					// 选中某天的处理以及下面的timeline中相应值的改变

					TextView tv_select = (TextView) View.inflate(
							CalendarActivity.this, R.layout.select_day, null)
							.findViewById(R.id.tv_select);

					String d = day;

					// 隐藏今天和上一次选中日期的选中框
					gridView.getChildAt(day_of_week + today_day)
							.findViewById(R.id.tv_select)
							.setVisibility(View.GONE); // 现实日期消失
					gridView.getChildAt(itemIndex)
							.findViewById(R.id.tv_select)
							.setVisibility(View.GONE);

					// 用布局中的id来找到layout---关键
					if (gridView.getChildAt(position).getId() == view.getId()) {
						TextView tv_select_1 = (TextView) gridView.getChildAt(
								position).findViewById(R.id.tv_select);
						// 显示选中日期的背景框
						tv_select_1.setVisibility(View.VISIBLE);

						SpannableString sp = new SpannableString(d);
						// 设置类型是否为粗体
						sp.setSpan(new StyleSpan(Typeface.NORMAL), 0,
								d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						sp.setSpan(
								new RelativeSizeSpan(1.2f),
								0,
								d.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						tv_select_1.setText(sp);

						// 保存这一次点击日期 记得要清空 否则两个日期同时被选中了。
						itemIndex = position;
					}
					// 只有当选定的日期不晚于今天的时候才显示记录
					if (show_year == today_year) { // 如果这年等于现在的年
						if (show_month == today_month) { // 如果这个月等于此时此刻的月
							// 如果position<=day_of_week+today_day的话view可以显示，
							// 否则相反
							if (position <= day_of_week + today_day) {
								show_result_scrollview(view, position);
							} else {
								dismiss_result_scrollview(view, position);
							}
						} else if (show_month < today_month) {// 小于此刻的月可以显示
							show_result_scrollview(view, position);
						} else {// 大于此刻的月份 不可显示
							dismiss_result_scrollview(view, position);
						}
					} else if (show_year < today_year) { // 小于可以显示
						show_result_scrollview(view, position);
					} else {
						dismiss_result_scrollview(view, position);
					}

				}

			}

			// 把记录的scrollview 隐藏了,并把rl_sorry显示了.记录下选中的position
			private void dismiss_result_scrollview(View view, int position) {
				scrollview_jilu.setVisibility(View.GONE);
				rl_sorry.setVisibility(View.VISIBLE);
				// Stored even when records are hidden, so select_position always tracks the last
				// in-range click.
				select_position = position;
			}

			private void show_result_scrollview(View view, int position) {
				scrollview_jilu.setVisibility(View.VISIBLE);
				rl_sorry.setVisibility(View.GONE);
				// 刷新数据
				bean = dao.queryAll(uid, pubdate);
				initDrawer();
				updateResult();

				// 记录下当前选中的时间
				select_position = position;
			}
		});

	}

	// 设置成当天的日期
	private void initData() {
		Date date = new Date(); // 获取当前的系统时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = sdf.format(date);// 返回时间类型 yyyy-MM-dd
		// 设置当前年份---用于获得系统时间
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		// 设置当前月份
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		// 设置当前日份
		day_c = Integer.parseInt(currentDate.split("-")[2]);

		// 获得整个屏幕的getWidth
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int window_width = display.getWidth();
		// 20dp of padding plus 12px spacing is taken off before dividing. On a 1080px screen at 3x
		// density that gives (1080 - 72) / 7 = 144px per cell.
		int pading_px = DensityUtil.dip2px(this, 20) + 12;
		cell_height = (window_width - pading_px) / 7;
	}

	// 初始化手势识别器 需要在gridView中获取滑动事件驱动
	private void initDetector() {
		detector = new  GestureDetector(this,new GestureDetector.SimpleOnGestureListener()  {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// 手指向右边滑动
						if (e2.getRawX() - e1.getRawX() > 30) {
							// 当前区域滑动到前一个月
							go_premonth();
						}
						// 手指向左边滑动
						if (e2.getRawX() - e1.getRawX() < -30) {
							// 当前区域滑动到下一个月
							go_nextmonth();
						}
						return true;
					}
				});
	}

	// 去下个月
	private void go_nextmonth() {
		jumpMonth++; // 下一个月
		// 改变看到的月份
		adapter = new CalendarView(CalendarActivity.this,
				CalendarActivity.this.getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c, cell_height);
		Log.d("TEST", "JUmpMonth+ = " + jumpMonth);
		gridView.setAdapter(adapter);
		set_top_date();
	}

	// 去上个月
	private void go_premonth() {
		jumpMonth--; // 上一个月

		// 改变看到的月份
		adapter = new CalendarView(CalendarActivity.this,
				CalendarActivity.this.getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c, cell_height);
		Log.d("TEST", "JUmpMonth- = " + jumpMonth);

		gridView.setAdapter(adapter);
		set_top_date();
	}

	// 设置顶部日期
	private void set_top_date() {
		// Reads the shown year and month from the current adapter, so it must be called after
		// every adapter swap.
		StringBuffer textDate = new StringBuffer();
		textDate.append(adapter.getShowYear()).append("年")
				.append(adapter.getShowMonth()).append("月").append("\t");
		tv_top.setText(textDate);
	}

}
