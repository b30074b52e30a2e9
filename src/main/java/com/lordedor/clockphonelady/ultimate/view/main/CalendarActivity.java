/*
 * Runs the calendar screen: a month grid on top, a drawer of recording panels below, and result
 * rows that show what is stored for the selected day. Tapping a cell sets pubdate, pubdate_millis
 * and year/month/day, reloads bean from CalenderDao and rebuilds the drawer with initDrawer. The
 * drawer then writes either to CalenderDao (per-day fields) or to ShengliDao (start, end and
 * bleeding marks that span several days). After a save, most handlers call initMap or
 * initMapByTime and post the map through NoteAsyncTask, call updateResult to redraw the rows, and
 * send the "com.calender.changed" broadcast. The period start and end handlers scan a window of
 * neighbouring days, stepping by whole days from pubdate_millis, and refuse, move or extend marks
 * based on what they find.
 */
package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.constant.GloableParams;
import com.lordedor.clockphonelady.custom.NonScrollGridView;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suanfa;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suggestion;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalendarView;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliDao;
import com.lordedor.clockphonelady.ultimate.view.second.remind.RemindSettingActivity;
import com.lordedor.clockphonelady.utils.AnimationUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.umeng.analytics.MobclickAgent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * One activity serves as the click listener for the month buttons, the four tab radio buttons and
 * the tappable result rows. onClick tells them apart by view id. Each grid, dialog and checkbox
 * gets its own anonymous listener instead.
 */
public class CalendarActivity extends Activity implements View.OnClickListener {
	// 同步记录的地址
	private static final String NOTE_URL = "https://notes.example/13_calendarnotes.php";
	/**
	 * Only detector is assigned, in initDetector. The calendar grid's touch listener feeds events
	 * to it, so horizontal flings can change the month.
	 */
	private GestureDetector detector, detector_scrollview;
	/**
	 * Replaced by a new CalendarView on every month change and when the user returns to today.
	 * set_top_date and the cell click read getShowYear/getShowMonth from whichever instance is
	 * current, and onDestroy unregisters that instance's receiver.
	 */
	private CalendarView adapter;
	private ImageButton ib_go_today;
	/**
	 * Month offset from the current month that go_nextmonth and go_premonth pass to CalendarView.
	 * Two forward flings give 2. The go-today button sets it back to 0.
	 */
	private int jumpMonth = 0;
	/**
	 * Nothing in this class changes jumpYear, so the month-jump constructor always receives 0
	 * here.
	 */
	private int jumpYear = 0;
	/**
	 * The selected day's parts as strings without zero padding. They are passed with pubdate to
	 * the six-argument updateCalender and to insertShengli, so they must be reassigned whenever
	 * pubdate changes.
	 */
	private String year; // 跳转的year
	private String month; // 跳转的month
	private String day; // 跳转的day
	/**
	 * Today's date as yyyy-MM-dd. initData splits it on '-' to get year_c, month_c and day_c.
	 */
	private String currentDate;
	private View view_pop = null;
	// 根据日期请求的数据
	private String[] yuejing_text;
	private String[] xinqing_text;
	private String[] shenghuo_text;
	/**
	 * Broadcast sent after each saved change so that other listeners can refresh. It is built once
	 * and reused for every send.
	 */
	private Intent intent;
	/**
	 * The "userinfo" preferences. They supply uid, the theme id and the period length (daynum).
	 */
	private SharedPreferences sp;
	private int xingqi_height;
	/**
	 * CalenderDao holds one record per uid and pubdate with the detail fields shown in the result
	 * rows. ShengliDao holds the per-day start, end and bleeding marks that the period logic reads
	 * and writes across neighbouring days.
	 */
	private CalenderDao dao;
	private ShengliDao shengli_dao;
	private boolean ifExist;
	/**
	 * Body of the next upload. initMap and initMapByTime always replace it with a fresh map. A
	 * task that is already executing keeps the map it was given, even after another handler starts
	 * building the next one.
	 */
	private Map<String, String> map_content;

	// 侧滑菜单
	private ScrollView scrollview_jilu;
	private LinearLayout ll_1;
	private RelativeLayout rl_content;
	// 月经条目
	private RelativeLayout rl_yuejing_start;
	private RelativeLayout rl_yuejing_end;
	private RelativeLayout rl_yuejing_color;
	private RelativeLayout rl_yuejing_number;
	private RelativeLayout rl_yuejing_clot;
	private RelativeLayout rl_yuejing_tongjing;
	private RelativeLayout rl_bd_color, rl_bd_number, rl_bd_qiwei,
			rl_bd_nongdu, rl_bd_shape;// 白带条目
	private RelativeLayout rl_tiwen; // 体温
	private RelativeLayout rl_jilu;// 记录

	private RelativeLayout rl_life_tongfang; // 生活-同房
	private RelativeLayout rl_life_by;// 生活-避孕
	private RelativeLayout rl_bb_color, rl_bb_shape, rl_bb_qiwei;// 生活-白带
	private RelativeLayout rl_life_aoye;// 生活-熬夜
	private RelativeLayout rl_life_weight;// 体重不能修改，不能点击
	private RelativeLayout rl_life_mianmo;// 生活-面膜
	private RelativeLayout rl_life_sport;// 生活-运动

	private RelativeLayout rl_theme_bar;

	private NonScrollGridView gridView; // 日历日期
	private NonScrollGridView gv_shenghuo, gv_select;
	private NonScrollListView lv_select;

	/**
	 * Today's year and month, set once by initData. They stay fixed while the user swipes between
	 * months, because CalendarView receives them together with jumpMonth.
	 */
	private int year_c = 0;
	private int month_c = 0;
	/* id改变，标识day */
	private String daynum;
	private LinearLayout ll_zhengzhuang;
	/**
	 * Day key in the form year-month-day with no leading zeros. A zero-based Calendar month of 2
	 * and day 7 give a key ending in "-3-7". ShengliDao rows are parsed back with split("-").
	 */
	private String pubdate; // 条目日期
	/**
	 * Millisecond time of the selected day, stored as a string. Every window scan adds or
	 * subtracts i*24h from it. It starts at the construction time and is only changed by a cell
	 * tap or the go-today button, so before any tap it stands for today.
	 */
	private String pubdate_millis = System.currentTimeMillis() + "";// 条目毫秒数
	private String uid;
	/**
	 * Record of the selected day. It is re-queried by updateResult, by every dialog save, on a
	 * cell tap and on go-today. Both drawer adapters and initZhengZhuang/initXinQing read it, so
	 * it must be current before they run.
	 */
	private CalenderBean bean; // 要显示的页面的bean
	private RelativeLayout rl_select;// 选中的条目
	private String[] zhengzhuang_text;
	private String[] zhengzhuang_contents;
	/**
	 * Grid position of the last tapped cell, set on both the shown and the hidden-record path.
	 */
	private int select_position = -1;
	private ImageView iv_measure;
	private TextView tv_measure;
	private ImageView iv_bcolor;
	private TextView tv_bcolor;
	private ImageView iv_bform;
	private TextView tv_bform;
	private ImageView iv_bsmell;
	private TextView tv_bsmell;
	private ImageView iv_mianmo;
	private TextView tv_mianmo;
	private ImageView iv_sport;
	private TextView tv_sport;

	private TextView tv_top;

	private TextView tv_bd_number;

	private ImageView iv_bd_number;

	private TextView tv_bd_qiwei;

	private ImageView iv_bd_qiwei;

	private TextView tv_bd_nongdu;

	private ImageView iv_bd_nongdu;

	private TextView tv_bd_shape;

	private ImageView iv_bd_shape;

	private TextView tv_bd_color;

	private ImageView iv_bd_color;

	private TextView tv_tiwen;

	private int[] images_shenghuo;

	private RelativeLayout rl_sorry;

	private RelativeLayout rl_calender_titile;

	private TextView tv_weight;

	private YueJingAdapter yueJingAdapter;

	private ShengHuoAdapter shengHuoAdapter;

	private TextView tv_yuejing_clot;

	private ImageView iv_yuejing_clot;

	private TextView tv_yuejing_tongjing;

	private ImageView iv_yuejing_tongjing;

	private TextView tv_yuejing_number;

	private ImageView iv_yuejing_number;

	private TextView tv_yuejing_color;

	private ImageView iv_yuejing_color;

	private EditText et_xingqing;

	/**
	 * Drawer cell sizes computed in initDrawer from the screen width. Both adapters use them in
	 * getView to set each item's layout params.
	 */
	private int text_px;
	private int margin_height;
	private int title_height;
	private int height;
	/**
	 * Width of one calendar column, from initData. It is also passed to CalendarView as the cell
	 * size.
	 */
	private int cell_height;
	private int[] images_yuejing;
	private int day_c;
	private LinearLayout ll_result_shengli;
	private LinearLayout ll_result_shenghuo;

	/**
	 * Grid position whose selection frame was shown last. The next tap hides that frame before
	 * showing the new one, so that only one cell looks selected. It starts at 0.
	 */
	private int itemIndex = 0;
	private boolean flag = true;

	// 用户信息改变时刷新日历
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView has to come before initView, because every findViewById in the init chain
		// depends on this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calender_main);

		initView();
	}

	/**
	 * Order matters here. The result rows must be found before initDrawer and updateResult use
	 * them. bean must be loaded before initDrawer reads it. initCalender must create adapter and
	 * cell_height before the grid is used.
	 */
	public void initView() {
		rl_theme_bar = (RelativeLayout) findViewById(R.id.rl_calender_titile);// 日历的标题
		// 广播
		IntentFilter filter = new IntentFilter("com.userinfo.changed");
		registerReceiver(receiver, filter);
		map_content = new HashMap<String, String>();

		intent = new Intent("com.calender.changed");
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// An empty string is stored as the uid when none has been saved. All DAO calls and uploads
		// then use that empty key.
		uid = sp.getString("uid", "");
		dao = new CalenderDao(this);
		shengli_dao = new ShengliDao(this);
		// 回到今天
		ib_go_today = (ImageButton) findViewById(R.id.ib_go_today);

		LinearLayout ll_01 = (LinearLayout) findViewById(R.id.ll_suanfa);
		// Opens the Activity_Suanfa screen with a slide-up entry animation.
		// overridePendingTransition must follow startActivity to take effect.
		ll_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("点击 !!!");
				Intent intent = new Intent(CalendarActivity.this,
						Activity_Suanfa.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_bottom,
						R.anim.fade_out_animation);
			}
		});

		// getParent() returns a value only when this activity is hosted inside another activity.
		// The cast assumes that host is MainActivity and calls its toggle().
		findViewById(R.id.ib_calender_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						((MainActivity) getParent()).toggle();
					}
				});

		// 设置日历第一展示日期
		Calendar calendar = Calendar.getInstance();
		// Month is converted from Calendar's zero-based value and nothing is padded, so this key
		// matches the keys built by the cell tap and by every window scan.
		pubdate = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ (calendar.get(Calendar.DAY_OF_MONTH) + 0);
		year = calendar.get(Calendar.YEAR) + "";
		month = (calendar.get(Calendar.MONTH) + 1) + "";
		day = (calendar.get(Calendar.DAY_OF_MONTH)) + "";
		Log.e("JILU", "当前日期" + pubdate);
		// 点击条目展示跟条目匹配的数据
		bean = dao.queryAll(uid, pubdate);
		MyLog.d("CALENDER", "bean = " + bean.toString());
		// 如果当前条目没有，则新建插入一条
		if (!dao.queryIfExist(uid, pubdate)) {

			dao.insertCalender(uid, pubdate, calendar.getTimeInMillis() + "",
					null, null);

		}

		// 底部结果部分
		initResultView();

		// 侧滑部分
		initDrawer();
		// The period results are the panel shown first, matching the default period tab.
		ll_result_shengli.setVisibility(View.VISIBLE);

		// 日历部分（上部）
		initCalender();

		// 底部结果部分显示数据
		updateResult();

	}

	// 布局结果的view
	private void initResultView() {
		// The rows for color, amount, clots, pain, the five discharge fields and the life rows 2
		// to 6, 8 and 9 are wired to onClick, which opens a suggestion page. The start, end,
		// temperature, intercourse and weight rows only display and take no clicks.
		rl_sorry = (RelativeLayout) findViewById(R.id.rl_sorry);
		ll_result_shengli = (LinearLayout) findViewById(R.id.ll_result_shengli);
		ll_result_shenghuo = (LinearLayout) findViewById(R.id.ll_result_shenghuo);

		// 月经条目
		rl_yuejing_start = (RelativeLayout) findViewById(R.id.yuejing_rl_1);
		rl_yuejing_end = (RelativeLayout) findViewById(R.id.yuejing_rl_2);
		rl_yuejing_color = (RelativeLayout) findViewById(R.id.yuejing_rl_3);
		rl_yuejing_color.setOnClickListener(this);
		rl_yuejing_number = (RelativeLayout) findViewById(R.id.yuejing_rl_4);
		rl_yuejing_number.setOnClickListener(this);
		rl_yuejing_clot = (RelativeLayout) findViewById(R.id.yuejing_rl_5);
		rl_yuejing_clot.setOnClickListener(this);
		rl_yuejing_tongjing = (RelativeLayout) findViewById(R.id.yuejing_rl_6);
		rl_yuejing_tongjing.setOnClickListener(this);
		// 白带条目
		rl_bd_color = (RelativeLayout) findViewById(R.id.yuejing_rl_7);
		rl_bd_color.setOnClickListener(this);
		rl_bd_number = (RelativeLayout) findViewById(R.id.yuejing_rl_8);
		rl_bd_number.setOnClickListener(this);
		rl_bd_qiwei = (RelativeLayout) findViewById(R.id.yuejing_rl_9);
		rl_bd_qiwei.setOnClickListener(this);
		rl_bd_nongdu = (RelativeLayout) findViewById(R.id.yuejing_rl_10);
		rl_bd_nongdu.setOnClickListener(this);
		rl_bd_shape = (RelativeLayout) findViewById(R.id.yuejing_rl_11);
		rl_bd_shape.setOnClickListener(this);
		// 体温
		rl_tiwen = (RelativeLayout) findViewById(R.id.yuejing_rl_12);

		// 生活项目
		rl_life_tongfang = (RelativeLayout) findViewById(R.id.rl_shenghuo_1); // 生活-同房
		rl_life_by = (RelativeLayout) findViewById(R.id.rl_shenghuo_2);// 生活-避孕
		rl_life_by.setOnClickListener(this);
		rl_bb_color = (RelativeLayout) findViewById(R.id.rl_shenghuo_3);// 生活-白带
		rl_bb_color.setOnClickListener(this);
		rl_bb_shape = (RelativeLayout) findViewById(R.id.rl_shenghuo_4);// 生活-白带
		rl_bb_shape.setOnClickListener(this);
		rl_bb_qiwei = (RelativeLayout) findViewById(R.id.rl_shenghuo_5);// 生活-白带
		rl_bb_qiwei.setOnClickListener(this);
		rl_life_aoye = (RelativeLayout) findViewById(R.id.rl_shenghuo_6);// 生活-熬夜
		rl_life_aoye.setOnClickListener(this);
		rl_life_weight = (RelativeLayout) findViewById(R.id.rl_shenghuo_7);// 生活-体重
		rl_life_mianmo = (RelativeLayout) findViewById(R.id.rl_shenghuo_8);// 生活-面膜
		rl_life_mianmo.setOnClickListener(this);
		rl_life_sport = (RelativeLayout) findViewById(R.id.rl_shenghuo_9);// 生活-运动
		rl_life_sport.setOnClickListener(this);

		/** 月经条目 */
		iv_yuejing_color = (ImageView) findViewById(R.id.iv_content_3);
		tv_yuejing_color = (TextView) findViewById(R.id.tv_content_3);

		iv_yuejing_number = (ImageView) findViewById(R.id.iv_content_4);
		tv_yuejing_number = (TextView) findViewById(R.id.tv_content_4);

		iv_yuejing_clot = (ImageView) findViewById(R.id.iv_content_5);
		tv_yuejing_clot = (TextView) findViewById(R.id.tv_content_5);
		iv_yuejing_tongjing = (ImageView) findViewById(R.id.iv_content_6);
		tv_yuejing_tongjing = (TextView) findViewById(R.id.tv_content_6);

		/** 白带部分 */
		iv_bd_color = (ImageView) findViewById(R.id.iv_content_7);
		tv_bd_color = (TextView) findViewById(R.id.tv_content_7);

		iv_bd_number = (ImageView) findViewById(R.id.iv_content_8);
		tv_bd_number = (TextView) findViewById(R.id.tv_content_8);

		iv_bd_qiwei = (ImageView) findViewById(R.id.iv_content_9);
		tv_bd_qiwei = (TextView) findViewById(R.id.tv_content_9);

		iv_bd_nongdu = (ImageView) findViewById(R.id.iv_content_10);
		tv_bd_nongdu = (TextView) findViewById(R.id.tv_content_10);

		iv_bd_shape = (ImageView) findViewById(R.id.iv_content_11);
		tv_bd_shape = (TextView) findViewById(R.id.tv_content_11);

		// 体温-体温
		tv_tiwen = (TextView) findViewById(R.id.tv_content_12);

		/** 生活事件 */
		iv_measure = (ImageView) findViewById(R.id.iv_content_life_2);
		tv_measure = (TextView) findViewById(R.id.tv_content_life_2);

		iv_bcolor = (ImageView) findViewById(R.id.iv_content_life_3);
		tv_bcolor = (TextView) findViewById(R.id.tv_content_life_3);
		iv_bform = (ImageView) findViewById(R.id.iv_content_life_4);
		tv_bform = (TextView) findViewById(R.id.tv_content_life_4);
		iv_bsmell = (ImageView) findViewById(R.id.iv_content_life_5);
		tv_bsmell = (TextView) findViewById(R.id.tv_content_life_5);
		// 生活-体重不能点击
		tv_weight = (TextView) findViewById(R.id.tv_content_life_7);
		// 面膜
		iv_mianmo = (ImageView) findViewById(R.id.iv_content_life_8);
		tv_mianmo = (TextView) findViewById(R.id.tv_content_life_8);
		// 运动
		iv_sport = (ImageView) findViewById(R.id.iv_content_life_9);
		tv_sport = (TextView) findViewById(R.id.tv_content_life_9);

	}


	/**
	 * Rebuilds the result panel for pubdate. It hides every row, reloads bean, then shows each row
	 * whose field is non-null. Coded fields choose an icon and label from a numeric code. A code
	 * outside the listed cases still makes its row visible but leaves the icon and text as they
	 * were.
	 */
	private void updateResult() {
		// Hiding everything first is what makes a field cleared since the last call disappear.
		// Without it, rows for cleared values would stay on screen.
		dismiss_result();
		// The bean is re-queried here, so callers only need to save before calling and do not have
		// to reload it themselves.
		this.bean = this.dao.queryAll(this.uid, this.pubdate);
		String yuejing_startdate = this.bean.getStartdate();
		String yuejing_enddate = this.bean.getEnddate();
		String yuejing_color = this.bean.getColor();
		String yuejing_number = this.bean.getNumber();
		String yuejing_clot = this.bean.getClot();
		String yuejing_tongjing = this.bean.getTongjing();

		String baidai_color = this.bean.getBaidaicolor();
		String baidai_number = this.bean.getBaidainumber();
		String baidai_qiwei = this.bean.getBaidaiqiwei();
		String baidai_nongdu = this.bean.getBaidainongdu();
		String baidai_xingzhuang = this.bean.getBaidaixingzhuang();

		String tiwen = this.bean.getTemperature();

		// Start and end marks have no detail: the row only appears.
		if (yuejing_startdate != null) {
			this.rl_yuejing_start.setVisibility(View.VISIBLE);
		}
		if (yuejing_enddate != null) {
			this.rl_yuejing_end.setVisibility(View.VISIBLE);
		}
		// Color codes "1" to "4" come from the period dialog. "2", for example, selects
		// jx_color_2_nomal and the label "正常".
		if (yuejing_color != null) {
			this.rl_yuejing_color.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(yuejing_color)) {
			case 1:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_1_nomal);
				this.tv_yuejing_color.setText("浅淡");
				break;
			case 2:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_2_nomal);
				this.tv_yuejing_color.setText("正常");
				break;
			case 3:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_3_nomal);
				this.tv_yuejing_color.setText("鲜红");
				break;
			case 4:
				this.iv_yuejing_color.setBackgroundResource(R.drawable.jx_color_4_nomal);
				this.tv_yuejing_color.setText("暗红");
				break;
			default:
				break;
			}
		}
		// Amount uses five codes, "1" to "5", written by the amount radio group of the period
		// dialog.
		if (yuejing_number != null) {
			this.rl_yuejing_number.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(yuejing_number)) {
			case 1:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_1_nomal);
				this.tv_yuejing_number.setText("很少");
				break;
			case 2:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_2_nomal);
				this.tv_yuejing_number.setText("较少");
				break;
			case 3:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_3_nomal);
				this.tv_yuejing_number.setText("正常");
				break;
			case 4:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_4_nomal);
				this.tv_yuejing_number.setText("较多");
				break;
			case 5:
				this.iv_yuejing_number.setBackgroundResource(R.drawable.jx_number_5_nomal);
				this.tv_yuejing_number.setText("很多");
				break;
			default:
				break;
			}
		}
		// Clot size uses codes "1" to "3". Pain below also has three codes.
		if (yuejing_clot != null) {
			this.rl_yuejing_clot.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(yuejing_clot)) {
			case 1:
				this.iv_yuejing_clot.setBackgroundResource(R.drawable.jx_xk_1_nomal);
				this.tv_yuejing_clot.setText("较少");
				break;
			case 2:
				this.iv_yuejing_clot.setBackgroundResource(R.drawable.jx_xk_2_nomal);
				this.tv_yuejing_clot.setText("有些");
				break;
			case 3:
				this.iv_yuejing_clot.setBackgroundResource(R.drawable.jx_xk_3_nomal);
				this.tv_yuejing_clot.setText("很多");
				break;
			default:
				break;
			}
		}
		if (yuejing_tongjing != null) {
			this.rl_yuejing_tongjing.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(yuejing_tongjing)) {
			case 1:
				this.iv_yuejing_tongjing.setBackgroundResource(R.drawable.jx_tongjing_1_nomal);
				this.tv_yuejing_tongjing.setText("无");
				break;
			case 2:
				this.iv_yuejing_tongjing.setBackgroundResource(R.drawable.jx_tongjing_2_nomal);
				this.tv_yuejing_tongjing.setText("微疼");
				break;
			case 3:
				this.iv_yuejing_tongjing.setBackgroundResource(R.drawable.jx_tongjing_3_nomal);
				this.tv_yuejing_tongjing.setText("很疼");
				break;
			default:
				break;
			}
		}

		// The discharge fields are written by the discharge dialog: color 1–4, amount 1–3, smell
		// 1–2, consistency 1–2, shape 1–4.
		if (baidai_color != null) {
			this.rl_bd_color.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_color)) {
			case 1:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_1_nomal);
				this.tv_bd_color.setText("淡黄");
				break;
			case 2:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_2_nomal);
				this.tv_bd_color.setText("黄");
				break;
			case 3:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_3_nomal);
				this.tv_bd_color.setText("带血");
				break;
			case 4:
				this.iv_bd_color.setBackgroundResource(R.drawable.bd_color_4_nomal);
				this.tv_bd_color.setText("黑绿");
				break;
			default:
				break;
			}
		}
		if (baidai_number != null) {
			this.rl_bd_number.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_number)) {
			case 1:
				this.iv_bd_number.setBackgroundResource(R.drawable.bd_number_1_nomal);
				this.tv_bd_number.setText("少");
				break;
			case 2:
				this.iv_bd_number.setBackgroundResource(R.drawable.bd_number_2_nomal);
				this.tv_bd_number.setText("正常");
				break;
			case 3:
				this.iv_bd_number.setBackgroundResource(R.drawable.bd_number_3_nomal);
				this.tv_bd_number.setText("多");
				break;
			default:
				break;
			}
		}

		if (baidai_qiwei != null) {
			this.rl_bd_qiwei.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_qiwei)) {
			case 1:
				this.iv_bd_qiwei.setBackgroundResource(R.drawable.bd_qiwei_1_nomal);
				this.tv_bd_qiwei.setText("无味");
				break;
			case 2:
				this.iv_bd_qiwei.setBackgroundResource(R.drawable.bd_qiwei_2_nomal);
				this.tv_bd_qiwei.setText("异味");
				break;
			default:
				break;
			}
		}

		if (baidai_nongdu != null) {
			this.rl_bd_nongdu.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_nongdu)) {
			case 1:
				this.iv_bd_nongdu.setBackgroundResource(R.drawable.bd_nongdu_1_nomal);
				this.tv_bd_nongdu.setText("清晰");
				break;
			case 2:
				this.iv_bd_nongdu.setBackgroundResource(R.drawable.bd_nongdu_2_nomal);
				this.tv_bd_nongdu.setText("粘稠");
				break;
			default:
				break;
			}
		}

		if (baidai_xingzhuang != null) {
			this.rl_bd_shape.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(baidai_xingzhuang)) {
			case 1:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_1_nomal);
				this.tv_bd_shape.setText("蛋清状");
				break;
			case 2:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_2_nomal);
				this.tv_bd_shape.setText("丝绸状");
				break;
			case 3:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_3_nomal);
				this.tv_bd_shape.setText("渣状");
				break;
			case 4:
				this.iv_bd_shape.setBackgroundResource(R.drawable.bd_shape_4_nomal);
				this.tv_bd_shape.setText("泡沫状");
				break;
			default:
				break;
			}
		}

		// Shows the stored text with a unit appended. A saved "36.50" is displayed as "36.50 ℃".
		if (tiwen != null) {
			this.rl_tiwen.setVisibility(View.VISIBLE);
			this.tv_tiwen.setText(tiwen + " ℃");
		}

		String tongfang = this.bean.getTofang();

		String measure = this.bean.getMeasure();

		String bcolor = this.bean.getBcolor();
		String bform = this.bean.getBform();
		String bsmell = this.bean.getBsmell();

		String aoye = this.bean.getAoye();

		String weight = this.bean.getWeight();

		String mianmo = this.bean.getMianmo();

		String sports = this.bean.getSports();
		String sportsdate = this.bean.getSportsdate();

		// Only the row appears. No detail is shown for this field.
		if (tongfang != null) {
			this.rl_life_tongfang.setVisibility(View.VISIBLE);
		}
		// Codes "1" to "6" come from the six radio buttons of the intercourse dialog.
		if (measure != null) {
			this.rl_life_by.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(measure)) {
			case 1:
				this.iv_measure.setBackgroundResource(R.drawable.by_1_nomal);
				this.tv_measure.setText("同房无避孕");
				break;
			case 2:
				this.iv_measure.setBackgroundResource(R.drawable.by_2_nomal);
				this.tv_measure.setText("安全套");
				break;
			case 3:
				this.iv_measure.setBackgroundResource(R.drawable.by_3_nomal);
				this.tv_measure.setText("避孕药");
				break;
			case 4:
				this.iv_measure.setBackgroundResource(R.drawable.by_4_nomal);
				this.tv_measure.setText("体外射精");
				break;
			case 5:
				this.iv_measure.setBackgroundResource(R.drawable.by_5_nomal);
				this.tv_measure.setText("紧急避孕药");
				break;
			case 6:
				this.iv_measure.setBackgroundResource(R.drawable.by_6_nomal);
				this.tv_measure.setText("其他措施");
				break;
			default:
				break;
			}
		}
		// Color, shape and smell codes come from the three groups of the stool dialog.
		if (bcolor != null) {
			this.rl_bb_color.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(bcolor)) {
			case 1:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_1_nomal);
				this.tv_bcolor.setText("黄色");
				break;
			case 2:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_2_nomal);
				this.tv_bcolor.setText("黑//褐色");
				break;
			case 3:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_3_nomal);
				this.tv_bcolor.setText("黏血便");
				break;
			case 4:
				this.iv_bcolor.setBackgroundResource(R.drawable.bb_4_nomal);
				this.tv_bcolor.setText("油浓便");
				break;
			default:
				break;
			}
		}
		if (bform != null) {
			this.rl_bb_shape.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(bform)) {
			case 1:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_1_nomal);
				this.tv_bform.setText("香蕉状");
				break;
			case 2:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_2_nomal);
				this.tv_bform.setText("球状");
				break;
			case 3:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_3_nomal);
				this.tv_bform.setText("泥状");
				break;
			case 4:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_4_nomal);
				this.tv_bform.setText("水状");
				break;
			case 5:
				this.iv_bform.setBackgroundResource(R.drawable.bb_shape_5_nomal);
				this.tv_bform.setText("硬邦邦状");
				break;
			default:
				break;
			}
		}
		if (bsmell != null) {
			this.rl_bb_qiwei.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(bsmell)) {
			case 1:
				this.iv_bsmell.setBackgroundResource(R.drawable.bd_qiwei_1_nomal);
				this.tv_bsmell.setText("一般");
				break;
			case 2:
				this.iv_bsmell.setBackgroundResource(R.drawable.bd_qiwei_2_nomal);
				this.tv_bsmell.setText("恶臭");
				break;
			default:
				break;
			}
		}
		if (aoye != null) {
			this.rl_life_aoye.setVisibility(View.VISIBLE);
		}
		// Shows the wheel-picked string with " kg" appended, for example "45.50 kg".
		if (weight != null) {
			this.rl_life_weight.setVisibility(View.VISIBLE);
			this.tv_weight.setText(weight+" kg");
		}
		if (mianmo != null) {
			this.rl_life_mianmo.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(mianmo)) {
			case 1:
				this.iv_mianmo.setBackgroundResource(R.drawable.mianmo_bushui_nomal);
				this.tv_mianmo.setText("补水");
				break;
			case 2:
				this.iv_mianmo.setBackgroundResource(R.drawable.mianmo_baoshi_nomal);
				this.tv_mianmo.setText("保湿");
				break;
			case 3:
				this.iv_mianmo.setBackgroundResource(R.drawable.mianmo_meibai_nomal);
				this.tv_mianmo.setText("美白");
				break;
			default:
				break;
			}
		}
		// The code only selects the icon. The text is the stored duration string, such as
		// "2小时50分钟", which the sports dialog saves separately.
		if (sports != null) {
			this.rl_life_sport.setVisibility(View.VISIBLE);
			switch (Integer.parseInt(sports)) {
			case 1:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_paobu_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 2:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_yujia_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 3:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_yumaoqiu_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 4:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_swim_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 5:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_bycle_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			case 6:
				this.iv_sport.setBackgroundResource(R.drawable.yundong_wangqiu_nomal);
				this.tv_sport.setText(sportsdate);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Hides all 21 result rows. updateResult calls it before showing rows again, and the symptom
	 * and mood tabs call it alone to leave the result area empty.
	 */
	private void dismiss_result() {
		this.rl_yuejing_start.setVisibility(View.GONE);
		this.rl_yuejing_end.setVisibility(View.GONE);
		this.rl_yuejing_color.setVisibility(View.GONE);
		this.rl_yuejing_number.setVisibility(View.GONE);
		this.rl_yuejing_clot.setVisibility(View.GONE);
		this.rl_yuejing_tongjing.setVisibility(View.GONE);

		this.rl_bd_color.setVisibility(View.GONE);
		this.rl_bd_number.setVisibility(View.GONE);
		this.rl_bd_qiwei.setVisibility(View.GONE);
		this.rl_bd_nongdu.setVisibility(View.GONE);
		this.rl_bd_shape.setVisibility(View.GONE);

		this.rl_tiwen.setVisibility(View.GONE);

		this.rl_life_tongfang.setVisibility(View.GONE);
		this.rl_life_by.setVisibility(View.GONE);

		this.rl_bb_color.setVisibility(View.GONE);
		this.rl_bb_shape.setVisibility(View.GONE);
		this.rl_bb_qiwei.setVisibility(View.GONE);

		this.rl_life_aoye.setVisibility(View.GONE);
		this.rl_life_weight.setVisibility(View.GONE);
		this.rl_life_mianmo.setVisibility(View.GONE);
		this.rl_life_sport.setVisibility(View.GONE);
	}


	/**
	 * Rebuilds the recording drawer for the current bean. It runs from initView, from the go-today
	 * button and each time a past or current day is selected. Each run replaces the adapters and
	 * item listeners and resets the checkbox and mood state from the newly loaded bean.
	 */
	private void initDrawer() {
		gv_select = (NonScrollGridView) findViewById(R.id.gv_select);
		gv_shenghuo = (NonScrollGridView) findViewById(R.id.gv_shenghuo);
		lv_select = (NonScrollListView) findViewById(R.id.lv_select);
		rl_select = (RelativeLayout) findViewById(R.id.rl_select);
		ll_zhengzhuang = (LinearLayout) findViewById(R.id.ll_zhengzhuang);
		
		/*去掉gridview选中时的背景色*/
		gv_select.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_shenghuo.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		
		/*计算控件高度, 动态设置边距*/
		rl_calender_titile = (RelativeLayout) findViewById(R.id.rl_calender_titile);
		// These heights come from views that are not measured yet when this runs from onCreate.
		title_height = rl_calender_titile.getHeight();//标题高度
		
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		xingqi_height = ll_1.getHeight();//星期高度
		margin_height = title_height + xingqi_height + cell_height;

		/*计算图片的大小以适应屏幕*/
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int window_width = display.getWidth();// 获取屏幕宽度的像素
		//将左右两边留空70dp, 剩余的区域分为四等份, 并且按照比例缩放
		int pading_px = DensityUtil.dip2px(this, 70);
		text_px = DensityUtil.dip2px(this, 20);
		// With a 1080-pixel width and a 210-pixel padding conversion, (1080-210)/4 gives 217 for
		// the cell image size.
		height = (window_width - pading_px)/4;
		
		// The image arrays run parallel to the label arrays. A position from the adapter or a
		// click indexes both, so the order of the two arrays must stay in step.
		images_yuejing = new int[]{
				R.drawable.yuejing_start,
				R.drawable.yuejing_end,
				R.drawable.yuejing_blood,
				R.drawable.yuejing_baidai,
				R.drawable.yuejing_tiwen,
				R.drawable.yuejing_hy
		};
		
		images_shenghuo = new int[]{
				R.drawable.shenghuo_tongfang,
				R.drawable.shenghuo_dabian,
				R.drawable.shenghuo_aoye,
				R.drawable.shenghuo_tizhong,
				R.drawable.shenghuo_mianmo,
				R.drawable.shenghuo_yundong,
				R.drawable.shenghuo_tixing
		};
		
		//界面看到的日历选项名字
				yuejing_text = new String[]{
						"月经来了","月经走了","经血","白带","体温","准备怀孕了"
				};
				shenghuo_text = new String[]{
						"同房","大便","熬夜","体重","面膜","运动","提醒"
				};
				
				xinqing_text = new String[]{
					"开心", "平静", "孤独", "忧虑", "烦躁", "记事"
		};
		
		RadioButton rb_yuejing = (RadioButton) findViewById(R.id.radiobtn_1);
		RadioButton rb_zhengzhuang = (RadioButton) findViewById(R.id.radiobtn_2);
		RadioButton rb_xinqing = (RadioButton) findViewById(R.id.radiobtn_3);
		RadioButton rb_shenghuo = (RadioButton) findViewById(R.id.radiobtn_4);
		

		// New adapters are created on each call, so that their getView reads the bean that was
		// just loaded.
		yueJingAdapter = new YueJingAdapter();
		gv_select.setAdapter(yueJingAdapter);
		
		shengHuoAdapter = new ShengHuoAdapter();
		gv_shenghuo.setAdapter(shengHuoAdapter);
		
		// The symptom checkboxes and the mood selector are set from bean here, before any tab is
		// shown.
		initZhengZhuang();
		initXinQing();
		
		// Handles the period grid. For start and end, the marker on the tapped cell decides
		// between adding and removing. Positions 2 to 4 open input dialogs, and position 5 only
		// shows a message.
		gv_select.setOnItemClickListener(new OnItemClickListener() {

			// Cleared at the start of each end-recording attempt. It becomes true once an end mark
			// is found in the five days before pubdate. The check after the scan uses it to refuse
			// or to confirm the new end.
			private boolean can_jilu_enddate;

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marker shown on a drawer cell that already has data. Its visibility at tap time
				// is what chooses between the remove and add branches.
				ImageView iv_gridview_change = (ImageView) view
						.findViewById(R.id.iv_gridview_change);
				switch (position) {
				case 0:// 增加月经开始
				
					// Removing a start: the start mark of pubdate is cleared, the nearest end mark
					// within the next 13 days is dropped, and the days up to that end lose their
					// marks.
					if (iv_gridview_change.getVisibility() == View.VISIBLE) {
						
						iv_gridview_change.setVisibility(View.GONE);
						initMap();
						// A single blank is sent where a value is being cleared, so the server
						// receives the cleared start for this day.
						map_content.put("startdate", " ");
						new NoteAsyncTask().execute(map_content);
						
						// 1.将该日对应的startdate清零
						shengli_dao.updateShengli(uid, pubdate, null, null, null);
						
						// 2.查最近的已记录但没有收尾日期的行经期并记录(收尾)
						Calendar c = Calendar.getInstance();
						List<Long> jihe = new ArrayList<Long>();
						// 从当前时间取得到未来14天的集合中是否有行经期结尾的记录, 有则做处理
						for (long i = 1; i < 14; i++) {
							c.setTimeInMillis(Long.parseLong(pubdate_millis)
									+ 24 * i * 3600 * 1000);

							String pubdate_after_14 = c.get(Calendar.YEAR) + "-"
									+ (1 + c.get(Calendar.MONTH)) + "-"
									+ (0 + c.get(Calendar.DAY_OF_MONTH));
							// Days without a row come back as null and are skipped, which is why
							// every scan checks for null before reading a mark.
							ShengliBean shengli_after_14 = shengli_dao
									.queryOne(uid, pubdate_after_14);
							if ((shengli_after_14 != null)
									&& shengli_after_14.getEnddate() != null) {
								//得到结尾时间
								String[] split = shengli_after_14.getPubdate()
										.split("-");
								Calendar c_enddate = Calendar.getInstance();
								c_enddate.set(Integer.parseInt(split[0]),
										Integer.parseInt(split[1]) - 1,
										Integer.parseInt(split[2]));

								jihe.add(c_enddate.getTimeInMillis());// 14天内有行经期结束的日期
							}
						}
						// 3.取消最近的行经期结尾
						if (jihe.size() != 0) {
							long near_enddate_millis = jihe.get(0);
							// 最近的结束日期
							c.setTimeInMillis(near_enddate_millis);

							String near_enddate = c.get(Calendar.YEAR) + "-"
									+ (1 + c.get(Calendar.MONTH)) + "-"
									+ (0 + c.get(Calendar.DAY_OF_MONTH));
							shengli_dao.updateShengli(uid, near_enddate, null,
									null, null);// 该日的收尾日期去掉
							initMapByTime(near_enddate);
							map_content.put("enddate", " ");
							new NoteAsyncTask().execute(map_content);

							// 4.取得差值, 之间的日期都清除标记
							int count = (int) ((c.getTimeInMillis() - Long
									.parseLong(pubdate_millis)) / (24 * 3600 * 1000));

							MyLog.d("CALENDER", "count = " + count);

							for (long i = 1; i <= count; i++) {
								c.setTimeInMillis(Long.parseLong(pubdate_millis)
										+ 24 * i * 3600 * 1000);
								String chuxue_day = c.get(Calendar.YEAR) + "-"
										+ (1 + c.get(Calendar.MONTH)) + "-"
										+ (0 + c.get(Calendar.DAY_OF_MONTH));
								shengli_dao.updateShengli(uid, chuxue_day, null,
										null, null);
							}
						}
						// The four-argument update clears the startdate field of the day record,
						// so the result row and the grid marker disappear.
						dao.updateCalender(uid, pubdate, "startdate", null);

						// 5.更新界面
						updateResult();
						// Other listeners refresh after the local write. This is sent after
						// updateResult, so the local panel is already current when they react.
						sendBroadcast(intent);

					} else {
						// Adding a start. Three refusal checks run first: the day already
						// bleeding, an end within the previous five days, and (further down) a
						// start too close ahead.
						boolean b = shengli_dao.queryIfExist(uid, pubdate);
						if (b) {
							ShengliBean shengli = shengli_dao.queryOne(uid, pubdate);
							// A day already marked as bleeding is inside a period, so it cannot
							// begin a new one.
							if(shengli.getChuxue() != null){
								Toast.makeText(CalendarActivity.this, "处于出血期,不能记录月经开始!", 0).show();
								return;
							}
						}

						// 判断从启始日前1-5天中是否有行经期的结尾（有则跳出）
						Calendar c = Calendar.getInstance();

						// Days -1 to -5 are checked. An end mark three days earlier, for example,
						// refuses the start, so a new period cannot begin within five days of the
						// last one ending.
						for (long i = 1; i <= 5; i++) {
							// 重置时间
							c.setTimeInMillis(Long.parseLong(pubdate_millis)
									- 24 * i * 3600 * 1000);

							String pubdate_before_5 = c.get(Calendar.YEAR) + "-"
									+ (1 + c.get(Calendar.MONTH)) + "-"
									+ (0 + c.get(Calendar.DAY_OF_MONTH));

							ShengliBean shengli_before_5 = shengli_dao.queryOne(
									uid, pubdate_before_5);

							if ((shengli_before_5 != null)
									&& shengli_before_5.getEnddate() != null) {
								// 前5天内有行经期结尾
								Toast.makeText(CalendarActivity.this,
										"不能记录, 请查看记录规则!", 0).show();
								return;
							}
						}

						// 判断之后14天内是否已记录行经期结尾
						Calendar c_startdate_after_14 = null;
						boolean flag_enddate_14 = false;
						// This scan includes day +14, one day further than the removal scan above.
						for (long i = 1; i <= 14; i++) {
							c.setTimeInMillis(Long.parseLong(pubdate_millis)
									+ 24 * i * 3600 * 1000);
							
							String pubdate_after_14 = c.get(Calendar.YEAR) + "-"
									+ (1 + c.get(Calendar.MONTH)) + "-"
									+ (0 + c.get(Calendar.DAY_OF_MONTH));

							ShengliBean shengli_after_14 = shengli_dao.queryOne(
									uid, pubdate_after_14);

							if ((shengli_after_14 != null)
									&& shengli_after_14.getEnddate() != null) {
								// 14天内有行经期结尾
								flag_enddate_14 = true;
							}
						}
						
						// 之后14天内是否标注为启始, 取得启始日期
						for (long i = 1; i <= 14; i++) {
							c.setTimeInMillis(Long.parseLong(pubdate_millis)
									+ 24 * i * 3600 * 1000);// 时间处理
							String pubdate_after_14 = c.get(Calendar.YEAR) + "-"
									+ (1 + c.get(Calendar.MONTH)) + "-"
									+ (0 + c.get(Calendar.DAY_OF_MONTH));
							ShengliBean shengli_after_14 = shengli_dao.queryOne(
									uid, pubdate_after_14);

							if ((shengli_after_14 != null)
									&& shengli_after_14.getStartdate() != null) {
								// 后14天内有启始日期标注
								c_startdate_after_14 = Calendar.getInstance();
								// Built from the same day offset as the match, so its time of day
								// equals that of pubdate_millis and the day count below is exact.
								c_startdate_after_14.setTimeInMillis(Long
										.parseLong(pubdate_millis)
										+ 24 * i * 3600 * 1000);

								// 找到了就记录,没找到就是空
								break;
							}
						}
						
						// With an end ahead, the new start joins an existing period by moving its
						// start earlier. If an end lies ahead but no start does, this branch
						// writes nothing and the marker stays hidden.
						if (flag_enddate_14) {	
							if (c_startdate_after_14 != null) {
								String pubdate_after_14 = c_startdate_after_14
										.get(Calendar.YEAR)
										+ "-"
										+ (1 + c_startdate_after_14
												.get(Calendar.MONTH))
										+ "-"
										+ (0 + c_startdate_after_14
												.get(Calendar.DAY_OF_MONTH));

								// The old start keeps only its bleeding mark, because it is now an
								// inner day of the extended period.
								shengli_dao.updateShengli(uid, pubdate_after_14,
										null, null, "1");
								
								// pubdate becomes start plus bleeding. The existence check chooses
								// between update and insert, because updateShengli is only used on
								// days known to have a row.
								if (shengli_dao.queryIfExist(uid, pubdate)) {
									// 查询结果不为空 更新
									shengli_dao.updateShengli(uid, pubdate, "1",
											null, "1");
									// 更新界面
									iv_gridview_change.setVisibility(View.VISIBLE);
								} else {
									// 查询结果为空 插入1，null，1
									shengli_dao.insertShengli(uid, pubdate,
											pubdate_millis, year, month, day, "1",
											null, "1");
									// 更新界面
									iv_gridview_change.setVisibility(View.VISIBLE);
								}
								// The six-argument update sets one field of the day record,
								// passing the date parts for use when the row is written.
								dao.updateCalender(uid, pubdate, year, month, day,
										"startdate", "1");
								updateResult();

								// 4.计算差值, 之间的日期标记为出血期
								initMapByTime(pubdate_after_14);
								System.out.println("pubdate_after_14 =="
										+ pubdate_after_14);
								map_content.put("startdate", " ");
								new NoteAsyncTask().execute(map_content);

								// 该日期与之后启始日期的天数差
								int count = (int) ((c_startdate_after_14
										.getTimeInMillis() - Long
										.parseLong(pubdate_millis)) / (24 * 3600 * 1000));
								for (long i = 1; i <= count; i++) {
									c.setTimeInMillis(Long
											.parseLong(pubdate_millis) + 24 * i
											* 3600 * 1000);
									String chuxue_day = c.get(Calendar.YEAR) + "-"
											+ (1 + c.get(Calendar.MONTH)) + "-"
											+ (0 + c.get(Calendar.DAY_OF_MONTH));
									// Missing rows are inserted with that day's own millis and
									// date parts, taken from c after it has moved to the day.
									if (shengli_dao.queryIfExist(uid, chuxue_day)) {
										shengli_dao.updateShengli(uid, chuxue_day,
												null, null, "1");
									} else {
										shengli_dao.insertShengli(uid, chuxue_day,
												c.getTimeInMillis() + "",
												c.get(Calendar.YEAR) + "",
												(1 + c.get(Calendar.MONTH)) + "",
												c.get(Calendar.DAY_OF_MONTH) + "",
												null, null, "1");
									}
									// 更新界面
									iv_gridview_change.setVisibility(View.VISIBLE);
								}
								// 5.更新界面
								sendBroadcast(intent);

								// 6.同步当天的开始标志
								initMap();
								map_content.put("startdate", "1");
								new NoteAsyncTask().execute(map_content);
							}
						} else {
							// 之后5+行经天数内是否已有启始日期
							Boolean b_ifhave = false;
							// The window is 5 plus the period length. With daynum "5", days +1 to
							// +10 must hold no start, which keeps the new period and the five-day
							// gap clear of the next one.
							for (long i = 1; i <= 5 + Long.parseLong(daynum); i++) {
								c.setTimeInMillis(Long.parseLong(pubdate_millis)
										+ 24 * i * 3600 * 1000);
								String pubdate_after_in = c.get(Calendar.YEAR) + "-"
										+ (1 + c.get(Calendar.MONTH)) + "-"
										+ (0 + c.get(Calendar.DAY_OF_MONTH));
								ShengliBean shengli_after_in = shengli_dao
										.queryOne(uid, pubdate_after_in);

								if ((shengli_after_in != null)
										&& shengli_after_in.getStartdate() != null) {
									b_ifhave = true;
								}
							}

							if (b_ifhave) {
								Toast.makeText(CalendarActivity.this,
										"不能记录, 请查看记录规则!", 0).show();
								return;
							} else {
								// 自定义天数为基础判断, 记录为行经期
								if (shengli_dao.queryIfExist(uid, pubdate)) {
									shengli_dao.updateShengli(uid, pubdate, "1",
											null, "1");
								} else {
									shengli_dao.insertShengli(uid, pubdate,
											pubdate_millis, year, month, day, "1",
											null, "1");
								}
								dao.updateCalender(uid, pubdate, year, month, day,
										"startdate", "1");
								updateResult();

								MyLog.e("CALENDER", "daynum = "
										+ Long.parseLong(daynum));
								// Predicted end = pubdate + (daynum-1) days. With daynum 5 the end
								// lands on day +4, so start and end cover five days.
								long tuisuan_enddate_millis = Long
										.parseLong(pubdate_millis)
										+ (Long.parseLong(daynum) - 1) * 24 * 60 * 60 * 1000;

								c.setTimeInMillis(tuisuan_enddate_millis);
								String tuisuan_enddate = c.get(Calendar.YEAR)
										+ "-" + (1 + c.get(Calendar.MONTH)) + "-"
										+ (0 + c.get(Calendar.DAY_OF_MONTH));

								// The predicted end day gets end plus bleeding, inserted with its
								// own date parts when no row exists.
								if (shengli_dao
										.queryIfExist(uid, tuisuan_enddate)) {
									shengli_dao.updateShengli(uid, tuisuan_enddate,
											null, "1", "1");
								} else {
									shengli_dao.insertShengli(uid, tuisuan_enddate,
											c.getTimeInMillis() + "",
											c.get(Calendar.YEAR) + "",
											(1 + c.get(Calendar.MONTH)) + "",
											c.get(Calendar.DAY_OF_MONTH) + "",
											null, "1", "1");
								}
								// 更新界面
								iv_gridview_change.setVisibility(View.VISIBLE);

								// 同步推算的结束日期
								initMapByTime(tuisuan_enddate);
								map_content.put("enddate", "1");
								new NoteAsyncTask().execute(map_content);

								// 之间的日期标记为出血期
								for (long i = 1; i < (Long.parseLong(daynum) - 1); i++) {
									c.setTimeInMillis(Long
											.parseLong(pubdate_millis) + 24 * i
											* 3600 * 1000);
									String chuxue_day = c.get(Calendar.YEAR) + "-"
											+ (1 + c.get(Calendar.MONTH)) + "-"
											+ (0 + c.get(Calendar.DAY_OF_MONTH));

									if (shengli_dao.queryIfExist(uid, chuxue_day)) {
										shengli_dao.updateShengli(uid, chuxue_day,
												null, null, "1");
									} else {
										shengli_dao.insertShengli(uid, chuxue_day,
												c.getTimeInMillis() + "",
												c.get(Calendar.YEAR) + "",
												(1 + c.get(Calendar.MONTH)) + "",
												c.get(Calendar.DAY_OF_MONTH) + "",
												null, null, "1");
									}
									// 更新界面
									iv_gridview_change.setVisibility(View.VISIBLE);
								}
								// 5.更新界面
								sendBroadcast(intent);

								// 6.同步当天的开始标志
								initMap();
								map_content.put("startdate", "1");
								new NoteAsyncTask().execute(map_content);
							}
						}
						
					}
					break;
				// Handles the period end. Removing an end moves it back one day. Adding an end
				// either shortens a period that is already bleeding or extends one that ended in
				// the last five days.
				case 1:// 月经结束日期
					// Removing an end: pubdate loses all marks and the day before becomes end plus
					// bleeding. An end on day D moves to D-1, and the period shrinks by one day.
					if (iv_gridview_change.getVisibility() == View.VISIBLE) {
						Calendar c = Calendar.getInstance();
						// 取消月经结束
						iv_gridview_change.setVisibility(View.GONE);
						shengli_dao.updateShengli(uid, pubdate, null, null, null);
						
						// 24*3600*1000 is 86,400,000, which still fits in an int, so this
						// single-day step cannot overflow.
						c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * 3600 * 1000);
						String enddate_before = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-" + (0 + c.get(Calendar.DAY_OF_MONTH));
						// 前一天标记为结束
						MyLog.e("sss", "enddate_before = "+enddate_before);
						shengli_dao.updateShengli(uid, enddate_before, null, "1", "1");
						updateResult();
						sendBroadcast(intent);
						
						initMap();
						map_content.put("enddate", " ");
						new NoteAsyncTask().execute(map_content);
						
						// 同步前一天的结束标志
						initMapByTime(enddate_before);
						// Two uploads go out: a blank end for pubdate, then "1" for the day
						// before, each in its own map.
						map_content.put("enddate", "1");
						new NoteAsyncTask().execute(map_content);
					} else {
						Calendar c = Calendar.getInstance();
						
						// 保存已记录了月经结束天数的集合
						List<Long> jihe = new ArrayList<Long>();
						// Whether today already has a row decides the path. A bleeding day takes
						// the shortening branch. A non-bleeding or missing row goes through the
						// extend checks.
						ShengliBean shengliBean = shengli_dao.queryOne(uid, pubdate);
						if(shengliBean != null){
							if(shengliBean.getChuxue() != null){
								// 取得当天起14天内的结束标记
								for (long j = 0; j < 14; j++) {
									c.setTimeInMillis(Long.parseLong(pubdate_millis) + 24 * j * 3600 * 1000);// 时间处理++往后一天
									String pubdate_after_14 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
											+ (0 + c.get(Calendar.DAY_OF_MONTH));
									ShengliBean shengli_after_14 = shengli_dao.queryOne(uid, pubdate_after_14);

									if ((shengli_after_14 != null)
											&& shengli_after_14.getEnddate() != null) {
										String[] split = shengli_after_14.getPubdate().split("-");
										Calendar c_enddate = Calendar.getInstance();
										c_enddate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
										jihe.add(c_enddate.getTimeInMillis());
									}
	
								}
								
								// 取得最近的结束日期
								if (jihe.size() == 0) {
									Toast.makeText(CalendarActivity.this, "不能记录, 请查看记录规则!", 0).show();
									return;
								}
								// Nearest end ahead. The refusal above guarantees that at least
								// one entry exists.
								Long near_enddate_millis = jihe.get(0);
								c.setTimeInMillis(near_enddate_millis);
								// 1.调整收尾启始日期,并更新db
								String near_enddate = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-" + (0 + c.get(Calendar.DAY_OF_MONTH));
								
								ShengliBean queryOne = shengli_dao.queryOne(uid, pubdate);
								// A start day cannot also be the end. The message asks for a
								// period of 2 to 14 days.
								if(queryOne.getStartdate() != null){
									Toast.makeText(CalendarActivity.this, "行经期应为2至14天!", 0).show();
									return;
								}else{
									// The old end is cleared completely. The days between are
									// cleared further down, so the period now stops at pubdate.
									shengli_dao.updateShengli(uid, near_enddate, null, null, null);// 之前收尾日期去掉
									// 2.同步
									initMapByTime(near_enddate);
									map_content.put("enddate", " ");
									new NoteAsyncTask().execute(map_content);
			
									/* 当天的数据 */
									shengli_dao.updateShengli(uid, pubdate, null, "1", "1");
									dao.updateCalender(uid, pubdate, year, month, day, "enddate", "1");
									updateResult();
									// 当天与原结束日期的天数差
									int count = (int) ((near_enddate_millis - Long.parseLong(pubdate_millis)) / (24 * 3600 * 1000));
			
									for (long i = 1; i < count; i++) {
										c.setTimeInMillis(Long.parseLong(pubdate_millis) + 24 * i * 3600 * 1000);
										
										String chuxue_day = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-" + (0 + c.get(Calendar.DAY_OF_MONTH));
										// 之间的日期清除标记
										shengli_dao.updateShengli(uid, chuxue_day, null, null, null);
									}
			
									// 5.更新界面
									sendBroadcast(intent);
									iv_gridview_change.setVisibility(View.VISIBLE);
									// 同步当天的结束标志
									initMap();
									map_content.put("enddate", "1");
									new NoteAsyncTask().execute(map_content);
								}

							}else{
								can_jilu_enddate = false;
								
								// 1.之后5天内有启始日期则不能记录
								for (long i = 1; i <= 5; i++) {
									c.setTimeInMillis(Long.parseLong(pubdate_millis) + 24 * i * 3600 * 1000);
									String pubdate_after_5 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
											+ (0 + c.get(Calendar.DAY_OF_MONTH));
									ShengliBean shengli_after_5 = shengli_dao.queryOne(uid, pubdate_after_5);
									
									if ((shengli_after_5 != null)
											&& shengli_after_5.getStartdate() != null) {
										Toast.makeText(CalendarActivity.this, "月经不可以这么频繁", 0).show();
										return;
									} 
								}
		
								// Each of days -1 to -5 is checked. Finding an end mark permits
								// the extension and sets the flag used after the loop.
								for (long i = 1; i <= 5; i++) {
									c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * i * 3600 * 1000);
									String pubdate_before_5 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
											+ (0 + c.get(Calendar.DAY_OF_MONTH));
									ShengliBean shengli_before_5 = shengli_dao.queryOne(uid, pubdate_before_5);
		
									if ((shengli_before_5 != null)
											&& shengli_before_5.getEnddate() != null) {
										// 前5天内有行经期结尾
										
										// 2.前14天内是否有行经期启始
										can_jilu_enddate = true;
		
										jihe.clear();
										// A start is also needed within days -1 to -13, so the end
										// being moved belongs to a period that is already
										// recorded.
										for (long j = 1; j < 14; j++) {
											c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * j * 3600 * 1000);
											String pubdate_before_14 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
													+ (0 + c.get(Calendar.DAY_OF_MONTH));
											ShengliBean shengli_before_14 = shengli_dao.queryOne(uid, pubdate_before_14);
		
											if ((shengli_before_14 != null)
													&& shengli_before_14.getStartdate() != null) {
												String[] split = shengli_before_14.getPubdate().split("-");
												Calendar c_startdate = Calendar.getInstance();
												c_startdate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1,
														Integer.parseInt(split[2]));
												jihe.add(c_startdate.getTimeInMillis());
											}
										}
		
										if (jihe.size() == 0) {
											Toast.makeText(CalendarActivity.this, "还没有记录开始, 不能记录结束!", 0).show();
											return;
										} else {
											// 数据库中添加
											if (shengli_dao.queryIfExist(uid, pubdate)) {
												shengli_dao.updateShengli(uid, pubdate, null, "1", "1");
											} else {
												shengli_dao.insertShengli(uid, pubdate, pubdate_millis, year, month, day, null, "1", "1");
											}
											dao.updateCalender(uid, pubdate, year, month, day, "enddate", "1");
											updateResult();

											jihe.clear();
											// 前14天内的结束日期, 取最近的
											for (long j = 1; j <= 14; j++) {
												c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * j * 3600 * 1000);
												String pubdate_before_14 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
														+ (0 + c.get(Calendar.DAY_OF_MONTH));
												ShengliBean shengli_before_14 = shengli_dao.queryOne(uid, pubdate_before_14);
		
												if ((shengli_before_14 != null)
														&& shengli_before_14.getEnddate() != null) {
													String[] split = shengli_before_14.getPubdate().split("-");
													Calendar c_startdate = Calendar.getInstance();
													c_startdate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1,
															Integer.parseInt(split[2]));

													jihe.add(c_startdate.getTimeInMillis());
												}
											}
											long near_enddate_millis = jihe.get(0);
											MyLog.e("CALENDER", "jihe = " + jihe.toString());

											c.setTimeInMillis(near_enddate_millis);
											String near_enddate = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
													+ (0 + c.get(Calendar.DAY_OF_MONTH));
											// 取消原结束日期
											shengli_dao.updateShengli(uid, near_enddate, null, null, "1");
											initMapByTime(near_enddate);
											map_content.put("enddate", " ");
											new NoteAsyncTask().execute(map_content);
		
											// 之间的日期标记为出血期
											int count = (int) ((Long.parseLong(pubdate_millis) - c.getTimeInMillis()) / (24 * 3600 * 1000));
											MyLog.d("CALENDER", "count = " + count);
											for (long j = 1; j <= count; j++) {
												c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * j * 3600 * 1000);
												String chuxue_day = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
														+ (0 + c.get(Calendar.DAY_OF_MONTH));
												if (shengli_dao.queryIfExist(uid, chuxue_day)) {
													MyLog.d("CALENDER", "chuxue_day1 = " + chuxue_day);
													shengli_dao.updateShengli(uid, chuxue_day, null, null, "1");
												} else {
													shengli_dao.insertShengli(uid, chuxue_day, c.getTimeInMillis() + "", c.get(Calendar.YEAR) + "",
															(1 + c.get(Calendar.MONTH)) + "", c.get(Calendar.DAY_OF_MONTH) + "", null, null, "1");
													MyLog.d("CALENDER", "chuxue_day2 = " + chuxue_day);
												}
											}
											// 5.更新界面
											sendBroadcast(intent);
										}
									}
								}
																
								// Without an end in the previous five days nothing has been
								// written, and the user is asked to adjust the neighbouring period
								// first.
								if (!can_jilu_enddate) {
									Toast.makeText(CalendarActivity.this, "如要记录当日行经，请先修改临近经期记录!", 0).show();
									return;
								} else {
									iv_gridview_change.setVisibility(View.VISIBLE);
									// 同步当天的结束标志
									initMap();
									map_content.put("enddate", "1");
									new NoteAsyncTask().execute(map_content);
								}
							}
						}else{
							can_jilu_enddate = false;
							
							// 之后5天内有启始日期则不能记录
							for (long i = 1; i <= 5; i++) {
								c.setTimeInMillis(Long.parseLong(pubdate_millis) + 24 * i * 3600 * 1000);// 时间处理++往后一天
								String pubdate_after_5 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
										+ (0 + c.get(Calendar.DAY_OF_MONTH));
								ShengliBean shengli_after_5 = shengli_dao.queryOne(uid, pubdate_after_5);
								
								if ((shengli_after_5 != null)
										&& shengli_after_5.getStartdate() != null) {
									Toast.makeText(CalendarActivity.this, "月经不可以这么频繁", 0).show();
									return;
								} 
							}
	
							for (long i = 1; i <= 5; i++) {
								c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * i * 3600 * 1000);
								String pubdate_before_5 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
										+ (0 + c.get(Calendar.DAY_OF_MONTH));
	
								ShengliBean shengli_before_5 = shengli_dao.queryOne(uid, pubdate_before_5);
	
								if ((shengli_before_5 != null)
										&& shengli_before_5.getEnddate() != null) {
									// 前5天内有行经期结尾
									
									// 2.前14天内是否有行经期启始
									can_jilu_enddate = true;
	
									jihe.clear();
									for (long j = 1; j < 14; j++) {
										c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * j * 3600 * 1000);
										String pubdate_before_14 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
												+ (0 + c.get(Calendar.DAY_OF_MONTH));
										ShengliBean shengli_before_14 = shengli_dao.queryOne(uid, pubdate_before_14);
	
										if ((shengli_before_14 != null)
												&& shengli_before_14.getStartdate() != null) {
											String[] split = shengli_before_14.getPubdate().split("-");
											Calendar c_startdate = Calendar.getInstance();
											c_startdate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1,
													Integer.parseInt(split[2]));
	
											jihe.add(c_startdate.getTimeInMillis());
										}
									}
	
									if (jihe.size() == 0) {
										Toast.makeText(CalendarActivity.this, "还没有记录开始, 不能记录结束!", 0).show();
										return;
									} else {
										// 数据库中添加
										if (shengli_dao.queryIfExist(uid, pubdate)) {
											shengli_dao.updateShengli(uid, pubdate, null, "1", "1");
										} else {
											shengli_dao.insertShengli(uid, pubdate, pubdate_millis, year, month, day, null, "1", "1");
										}
										dao.updateCalender(uid, pubdate, year, month, day, "enddate", "1");
										updateResult();
	
										jihe.clear();
										// 前14天内的结束日期, 取最近的
										for (long j = 1; j <= 14; j++) {
											c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * j * 3600 * 1000);
											String pubdate_before_14 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
													+ (0 + c.get(Calendar.DAY_OF_MONTH));
											ShengliBean shengli_before_14 = shengli_dao.queryOne(uid, pubdate_before_14);
	
											if ((shengli_before_14 != null)
													&& shengli_before_14.getEnddate() != null) {
												String[] split = shengli_before_14.getPubdate().split("-");
												Calendar c_startdate = Calendar.getInstance();
												c_startdate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1,
														Integer.parseInt(split[2]));
	
												jihe.add(c_startdate.getTimeInMillis());
											}
										}
										long near_enddate_millis = jihe.get(0);
										MyLog.e("CALENDER", "jihe = " + jihe.toString());
	
										c.setTimeInMillis(near_enddate_millis);
										String near_enddate = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
												+ (0 + c.get(Calendar.DAY_OF_MONTH));
										// 取消原结束日期
										shengli_dao.updateShengli(uid, near_enddate, null, null, "1");
										initMapByTime(near_enddate);
										map_content.put("enddate", " ");
										new NoteAsyncTask().execute(map_content);
	
										// 之间的日期标记为出血期
										int count = (int) ((Long.parseLong(pubdate_millis) - c.getTimeInMillis()) / (24 * 3600 * 1000));
										MyLog.d("CALENDER", "count = " + count);
										for (long j = 1; j <= count; j++) {
											c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * j * 3600 * 1000);
											String chuxue_day = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
													+ (0 + c.get(Calendar.DAY_OF_MONTH));
											if (shengli_dao.queryIfExist(uid, chuxue_day)) {
												MyLog.d("CALENDER", "chuxue_day1 = " + chuxue_day);
												shengli_dao.updateShengli(uid, chuxue_day, null, null, "1");
											} else {
												shengli_dao.insertShengli(uid, chuxue_day, c.getTimeInMillis() + "", c.get(Calendar.YEAR) + "",
														(1 + c.get(Calendar.MONTH)) + "", c.get(Calendar.DAY_OF_MONTH) + "", null, null, "1");
												MyLog.d("CALENDER", "chuxue_day2 = " + chuxue_day);
											}
										}
										// 5.更新界面
										sendBroadcast(intent);
									}
								}
							}
															
							if (!can_jilu_enddate) {
								Toast.makeText(CalendarActivity.this, "如要记录当日行经，请先修改临近经期记录!", 0).show();
								return;
							} else {
								iv_gridview_change.setVisibility(View.VISIBLE);
								// 同步当天的结束标志
								initMap();
								map_content.put("enddate", "1");
								new NoteAsyncTask().execute(map_content);
							}
						
						}
					}
					
					break;
				// Opens the period-blood dialog. It has four radio groups: color, amount, clot and
				// pain.
				case 2:// 经血
					
					/**
					 * Dialog for jingxue.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog = new AlertDialog.Builder(
							CalendarActivity.this).create();
					// show() comes first because AlertDialog installs its own layout when it is
					// shown. Setting the content afterwards replaces that layout with this one.
					dialog.show();// 让dialog to 填充视图
					dialog.setContentView(R.layout.dialog_jingxue);
					// Only the close and OK buttons dismiss the dialog. A tap outside or the back
					// key leaves it open.
					dialog.setCancelable(false);// 点击背面也不能取消

					// 经血关闭
					dialog.findViewById(R.id.btn_close).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();// 取消window
								}
							});
					// 经血ok, 更新该事件控件区域的样式
					dialog.findViewById(R.id.btn_ok).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 1.保存到数据库
									String[] arr = new String[4];
									// 1.颜色
									RadioGroup rg_jingxue_color = (RadioGroup) dialog
											.findViewById(R.id.rg_jingxue_color);
									int checked_jingxue_color = rg_jingxue_color
											.getCheckedRadioButtonId();
									// The checked radio id maps to the code that updateResult
									// translates back into an icon and label.
									switch (checked_jingxue_color) {
									case R.id.rb_jingxue_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "color", "1");
										arr[0] = "1";
										break;
									case R.id.rb_jingxue_2:// 红
										dao.updateCalender(uid, pubdate, year,
												month, day, "color", "2");
										arr[0] = "2";
										break;
									case R.id.rb_jingxue_3:// 黑褐
										dao.updateCalender(uid, pubdate, year,
												month, day, "color", "3");
										arr[0] = "3";
										break;
									case R.id.rb_jingxue_4:// 深红
										dao.updateCalender(uid, pubdate, year,
												month, day, "color", "4");
										arr[0] = "4";
										break;

									default:
										break;
									}

									// 2.血量
									RadioGroup rg_xueliang = (RadioGroup) dialog
											.findViewById(R.id.rg_xueliang_color);
									int checked_xueliang = rg_xueliang
											.getCheckedRadioButtonId();
									switch (checked_xueliang) {
									case R.id.rb_xueliang1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "number", "1");
										arr[1] = "1";
										break;
									case R.id.rb_xueliang2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "number", "2");
										arr[1] = "2";
										break;
									case R.id.rb_xueliang3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "number", "3");
										arr[1] = "3";
										break;
									case R.id.rb_xueliang4:
										dao.updateCalender(uid, pubdate, year,
												month, day, "number", "4");
										arr[1] = "4";
										break;
									case R.id.rb_xueliang5:
										dao.updateCalender(uid, pubdate, year,
												month, day, "number", "5");
										arr[1] = "5";
										break;

									default:
										break;
									}

									// 3.血块大小
									RadioGroup rg_xuekuai = (RadioGroup) dialog
											.findViewById(R.id.rg_xuekuai_color);
									int checked_xuekuai = rg_xuekuai
											.getCheckedRadioButtonId();
									switch (checked_xuekuai) {
									case R.id.rb_xuekuai_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "clot", "1");
										arr[2] = "1";
										break;
									case R.id.rb_xuekuai_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "clot", "2");
										arr[2] = "2";
										break;
									case R.id.rb_xuekuai_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "clot", "3");
										arr[2] = "3";
										break;

									default:
										break;
									}

									// 4.痛经
									RadioGroup rg_tongjing = (RadioGroup) dialog
											.findViewById(R.id.rg_tongjing_color);
									int checked_tongjing = rg_tongjing
											.getCheckedRadioButtonId();
									switch (checked_tongjing) {
									case R.id.rb_tongjing_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "tongjing", "1");
										arr[3] = "1";
										break;
									case R.id.rb_tongjing_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "tongjing", "2");
										arr[3] = "2";
										break;
									case R.id.rb_tongjing_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "tongjing", "3");
										arr[3] = "3";
										break;

									default:
										break;
									}

									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									yueJingAdapter.notifyDataSetChanged();
									
									// 3.刷新
									initMap();
									
									map_content.put("color", arr[0]);
									map_content.put("number", arr[1]);
									map_content.put("clot", arr[2]);
									map_content.put("tongjing", arr[3]);
									
									// 同步数据库
									new NoteAsyncTask().execute(map_content);
									
									dialog.dismiss();
                                    // Redraws the result rows from the stored values once the
                                    // dialog is closed.
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					break;
				// Opens the discharge dialog, which works the same way as the period-blood dialog
				// but has five groups.
				case 3:// 白带
					
					/**
					 * Dialog for baidai
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog_baidai = new AlertDialog.Builder(
							CalendarActivity.this).create();
					dialog_baidai.show();// 让dialog to 填充视图
					dialog_baidai.setContentView(R.layout.dialog_baidai);
					dialog_baidai.setCancelable(false);// 点击背面也不能取消

					// 关闭
					dialog_baidai.findViewById(R.id.btn_close_baidai).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_baidai.dismiss();// 取消window
								}
							});
					// 确定, 更新该事件控件区域的样式
					dialog_baidai.findViewById(R.id.btn_ok_baidai).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 1.保存到数据库
									String[] arr = new String[5];
									// 1.颜色
									RadioGroup rg_baidai_color = (RadioGroup) dialog_baidai
											.findViewById(R.id.rg_baidai_color);
									int checked_baidai_color = rg_baidai_color
											.getCheckedRadioButtonId();
									switch (checked_baidai_color) {
									case R.id.rb_baidai_color_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaicolor", "1");
										arr[0] = "1";
										break;
									case R.id.rb_baidai_color_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaicolor", "2");
										arr[0] = "2";
										break;
									case R.id.rb_baidai_color_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaicolor", "3");
										arr[0] = "3";
										break;
									case R.id.rb_baidai_color_4:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaicolor", "4");
										arr[0] = "4";
										break;
									

									default:
										break;
									}

									// 2.量
									RadioGroup rg_baidai_number = (RadioGroup) dialog_baidai
											.findViewById(R.id.rg_baidai_number);
									int checked_baidai_number = rg_baidai_number
											.getCheckedRadioButtonId();
									switch (checked_baidai_number) {
									case R.id.rg_baidai_number_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidainumber", "1");
										arr[1] = "1";
										break;
									case R.id.rg_baidai_number_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidainumber", "2");
										arr[1] = "2";
										break;
									case R.id.rg_baidai_number_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidainumber", "3");
										arr[1] = "3";
										break;
									

									default:
										break;
									}

									// 3.气味
									RadioGroup rg_baidai_qiwei = (RadioGroup) dialog_baidai
											.findViewById(R.id.rg_baidai_qiwei);
									int checked_baidai_qiwei = rg_baidai_qiwei
											.getCheckedRadioButtonId();
									switch (checked_baidai_qiwei) {
									case R.id.rb_baidai_qiwei_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaiqiwei", "1");
										arr[2] = "1";
										break;
									case R.id.rb_baidai_qiwei_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaiqiwei", "2");
										arr[2] = "2";
										break;
									

									default:
										break;
									}

									// 4.浓度
									RadioGroup rg_baidai_nongdu = (RadioGroup) dialog_baidai
											.findViewById(R.id.rg_baidai_nongdu);
									int checked_baidai_nongdu = rg_baidai_nongdu
											.getCheckedRadioButtonId();
									switch (checked_baidai_nongdu) {
									case R.id.rb_baidai_nongdu_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidainongdu", "1");
										arr[3] = "1";
										break;
									case R.id.rb_baidai_nongdu_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidainongdu", "2");
										arr[3] = "2";
										break;
									
									default:
										break;
									}
									//5.性状
									RadioGroup rg_baidai_xingzhuang = (RadioGroup) dialog_baidai
											.findViewById(R.id.rg_baidai_xingzhuang);
									int checked_baidai_xingzhuang = rg_baidai_xingzhuang
											.getCheckedRadioButtonId();
									switch (checked_baidai_xingzhuang) {
									case R.id.rb_baidai_xingzhuang_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaixingzhuang", "1");
										arr[4] = "1";
										break;
									case R.id.rb_baidai_xingzhuang_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaixingzhuang", "2");
										arr[4] = "2";
										break;
									case R.id.rb_baidai_xingzhuang_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaixingzhuang", "3");
										arr[4] = "3";
										break;
									case R.id.rb_baidai_xingzhuang_4:
										dao.updateCalender(uid, pubdate, year,
												month, day, "baidaixingzhuang", "4");
										arr[4] = "4";
										break;
									

									default:
										break;
									}

									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									yueJingAdapter.notifyDataSetChanged();
									
									// 3.刷新
									initMap();
									
									//同步数据到远程数据库
									map_content.put("baidaicolor", arr[0]);
									map_content.put("baidainumber", arr[1]);
									map_content.put("baidaiqiwei", arr[2]);
									map_content.put("baidainongdu", arr[3]);
									map_content.put("baidaixingzhuang", arr[4]);
									new NoteAsyncTask().execute(map_content);
									
									dialog_baidai.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					break;
				// Opens the temperature dialog: a wheel for whole degrees and a wheel for the
				// decimal part.
				case 4:// 体温
					/**
					 * Dialog for tiwen.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog_wendu = new AlertDialog.Builder(
							CalendarActivity.this).create();
					dialog_wendu.show();// 让dialog to 填充视图
					dialog_wendu.setContentView(R.layout.dialog_tiwen);
					dialog_wendu.setCancelable(false);// 点击背面也不能取消

					final WheelView wendu_1 = (WheelView) dialog_wendu.findViewById(R.id.wendu_1);
	                // The wheel shows 35 to 42. Index 1 is 36, which is the initial value.
	                wendu_1.setViewAdapter(new NumericWheelAdapter(CalendarActivity.this, 35, 42));
	                wendu_1.setCurrentItem(1);
	                
	                final WheelView wendu_2 = (WheelView) dialog_wendu.findViewById(R.id.wendu_2);
	                // The labels run ".0" to ".99". Index 5 is ".5" and index 50 is ".50".
	                final String[] arr = new String[100];
	                for (int i = 0; i < 100; i++) {
	                	arr[i] = "." + i;
					}
	    
	                wendu_2.setViewAdapter(new ArrayWheelAdapter<String>(CalendarActivity.this, arr));
	                wendu_2.setCurrentItem(50);
					
					dialog_wendu.findViewById(R.id.btn_close_tiwen).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_wendu.dismiss();// 取消window
								}
							});
					// 确定, 更新该事件控件区域的样式
					dialog_wendu.findViewById(R.id.btn_ok_tiwen).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 1.保存到数据库
									
									String wendu = (wendu_1.getCurrentItem() + 35) + arr[wendu_2.getCurrentItem()];
									
									
									dao.updateCalender(uid, pubdate, year,
												month, day, "temperature", wendu);

									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									yueJingAdapter.notifyDataSetChanged();
									
									// 3.刷新
									initMap();
									
									//同步数据到远程数据库
									map_content.put("temperature", wendu);
									new NoteAsyncTask().execute(map_content);
									
									dialog_wendu.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					
					
					
					
					break;
				// Position 5 records nothing and only shows a message.
				case 5:// 怀孕
					Toast.makeText(CalendarActivity.this, "开发中, 敬请期待!", 0).show();
					break;
				default:
					break;
				
				}
			}
		});
		
		// Handles the life grid. Positions 0, 1, 3, 4 and 5 open dialogs, position 2 toggles the
		// late-night flag, and position 6 opens reminder settings.
		gv_shenghuo.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				ImageView iv_gridview_change = (ImageView) view
						.findViewById(R.id.iv_gridview_change);
				switch (position) {
				case 0:// 同房
					
					/**
					 * Dialog for tongfang.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog_tongfang = new AlertDialog.Builder(
							CalendarActivity.this).create();
					dialog_tongfang.show();// 让dialog to 填充视图
					dialog_tongfang.setContentView(R.layout.dialog_tongfang);
					dialog_tongfang.setCancelable(false);// 点击背面也不能取消

					// 关闭
					dialog_tongfang.findViewById(R.id.btn_close_tongfang).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_tongfang.dismiss();// 取消window
								}
							});
					// 确定, 更新该事件控件区域的样式
					dialog_tongfang.findViewById(R.id.btn_ok_tongfang).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 1.保存到数据库
									// 1.备孕措施
									RadioGroup rg_biyun = (RadioGroup) dialog_tongfang
											.findViewById(R.id.rg_biyun);
									int checked_biyun = rg_biyun
											.getCheckedRadioButtonId();
									// Each case writes and uploads its own code in a separate
									// request. With nothing checked, nothing is saved, but the
									// dialog still closes and broadcasts.
									switch (checked_biyun) {
									case R.id.rb_biyun_1:// 避孕套
										dao.updateCalender(uid, pubdate, year,
												month, day, "measure", "1");
										initMap();
										map_content.put("measure", "1");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_biyun_2:// 安全期
										dao.updateCalender(uid, pubdate, year,
												month, day, "measure", "2");
										initMap();
										map_content.put("measure", "2");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_biyun_3:// 服药
										dao.updateCalender(uid, pubdate, year,
												month, day, "measure", "3");
										initMap();
										map_content.put("measure", "3");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_biyun_4:// 绝育
										dao.updateCalender(uid, pubdate, year,
												month, day, "measure", "4");
										initMap();
										map_content.put("measure", "4");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_biyun_5:// 以往不备孕没措施
										dao.updateCalender(uid, pubdate, year,
												month, day, "measure", "5");
										initMap();
										map_content.put("measure", "5");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_biyun_6:// 说不清
										dao.updateCalender(uid, pubdate, year,
												month, day, "measure", "6");
										initMap();
										map_content.put("measure", "6");
										new NoteAsyncTask().execute(map_content);
										break;
									
									default:
										break;
									}

									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									shengHuoAdapter.notifyDataSetChanged();
									
									dialog_tongfang.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					break;
				case 1:// 大便
					
					/**
					 * Dialog for dabian.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog_dabian = new AlertDialog.Builder(
							CalendarActivity.this).create();
					dialog_dabian.show();// 让dialog to 填充视图
					dialog_dabian.setContentView(R.layout.dialog_dabian);
					dialog_dabian.setCancelable(false);// 点击背面也不能取消

					// 关闭
					dialog_dabian.findViewById(R.id.btn_close_dabian).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_dabian.dismiss();// 取消window
								}
							});
					// 确定, 更新该事件控件区域的样式
					dialog_dabian.findViewById(R.id.btn_ok_dabian).setOnClickListener(
							new OnClickListener() {
								// Saves the stool color, shape and smell as the fields bcolor,
								// bform and bsmell. All three go out in one upload.
								@Override
								public void onClick(View v) {
									// 1.保存到数据库
									String[] arr = new String[3];
									// 1.颜色
									RadioGroup rg_dabian_color = (RadioGroup) dialog_dabian
											.findViewById(R.id.rg_dabian_color);
									int checked_dabian_color = rg_dabian_color
											.getCheckedRadioButtonId();
									switch (checked_dabian_color) {
									case R.id.rb_dabian_color_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bcolor", "1");
										arr[0] = "1";
										break;
									case R.id.rb_dabian_color_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bcolor", "2");
										arr[0] = "2";
										break;
									case R.id.rb_dabian_color_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bcolor", "3");
										arr[0] = "3";
										break;
									case R.id.rb_dabian_color_4:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bcolor", "4");
										arr[0] = "4";
										break;
									

									default:
										break;
									}

									// 2.形状
									RadioGroup rg_dabian_xingzhuang = (RadioGroup) dialog_dabian
											.findViewById(R.id.rg_dabian_xingzhuang);
									int checked_dabian_form = rg_dabian_xingzhuang
											.getCheckedRadioButtonId();
									switch (checked_dabian_form) {
									case R.id.rg_dabian_xingzhuang_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bform", "1");
										arr[1] = "1";
										break;
									case R.id.rg_dabian_xingzhuang_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bform", "2");
										arr[1] = "2";
										break;
									case R.id.rg_dabian_xingzhuang_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bform", "3");
										arr[1] = "3";
										break;
									case R.id.rg_dabian_xingzhuang_4:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bform", "4");
										arr[1] = "4";
										break;
									case R.id.rg_dabian_xingzhuang_5:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bform", "5");
										arr[1] = "5";
										break;
									

									default:
										break;
									}

									// 3.气味
									RadioGroup rg_dabian_smell = (RadioGroup) dialog_dabian
											.findViewById(R.id.rg_dabian_smell);
									int checked_dabian_smell = rg_dabian_smell
											.getCheckedRadioButtonId();
									switch (checked_dabian_smell) {
									case R.id.rb_dabian_smell_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bsmell", "1");
										arr[2] = "1";
										break;
									case R.id.rb_dabian_smell_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "bsmell", "2");
										arr[2] = "2";
										break;
								
									default:
										break;
									}

									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									shengHuoAdapter.notifyDataSetChanged();
									
									// 3.刷新
									initMap();
									
									map_content.put("bcolor", arr[0]);
									map_content.put("bform", arr[1]);
									map_content.put("bsmell", arr[2]);
									new NoteAsyncTask().execute(map_content);
									
									
									dialog_dabian.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					
					break;
				// The marker visibility decides between clearing the flag (four-argument update,
				// blank upload) and setting it to "1".
				case 2:// 熬夜
					if (iv_gridview_change.getVisibility() == View.VISIBLE) {
						iv_gridview_change.setVisibility(View.GONE);
						// 取消该日熬夜
						dao.updateCalender(uid, pubdate, "aoye", null);
						
						initMap();
						map_content.put("aoye", " ");
						new NoteAsyncTask().execute(map_content);
					} else {
						iv_gridview_change.setVisibility(View.VISIBLE);
						// 设置该日为熬夜
						dao.updateCalender(uid, pubdate, year, month, day,
								"aoye", "1");
						sendBroadcast(intent);
						
						initMap();
						map_content.put("aoye", "1");
						new NoteAsyncTask().execute(map_content);
					}
					
					updateResult();
					sendBroadcast(intent);
					break;
				case 3:// 体重
				
					
					/**
					 * Dialog for weight.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog_weight = new AlertDialog.Builder(
							CalendarActivity.this).create();
					dialog_weight.show();// 让dialog to 填充视图
					dialog_weight.setContentView(R.layout.dialog_tizhong);
					dialog_weight.setCancelable(false);// 点击背面也不能取消

					final WheelView tizhong_1 = (WheelView) dialog_weight.findViewById(R.id.tizhong_1);
					// The wheel shows 25 to 120. Index 20 is 45, the initial value.
					tizhong_1.setViewAdapter(new NumericWheelAdapter(CalendarActivity.this, 25, 120));
					tizhong_1.setCurrentItem(20);
	                
					final WheelView tizhong_2 = (WheelView) dialog_weight.findViewById(R.id.tizhong_2);
	                final String[] tizhong_strings = new String[100];
	                for (int i = 0; i < 100; i++) {
	                	tizhong_strings[i] = "." + i;
					}
	                tizhong_2.setViewAdapter(new ArrayWheelAdapter<String>(CalendarActivity.this, tizhong_strings));
	                tizhong_2.setCurrentItem(50);
					
					dialog_weight.findViewById(R.id.btn_close_tizhong).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_weight.dismiss();// 取消window
								}
							});
					// 确定, 更新该事件控件区域的样式
					dialog_weight.findViewById(R.id.btn_ok_tizhong).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 1.保存到数据库

									String weight = (tizhong_1.getCurrentItem() + 25) + tizhong_strings[tizhong_2.getCurrentItem()];
									
									dao.updateCalender(uid, pubdate, year,
												month, day, "weight", weight);
				
									// 3.刷新
									initMap();
									
									//同步数据
									map_content.put("weight", weight);
									new NoteAsyncTask().execute(map_content);
									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									shengHuoAdapter.notifyDataSetChanged();
									
									dialog_weight.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					
					break;
				case 4:// 面膜
				
					/**
					 * Dialog for mianmo.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog_mianmo = new AlertDialog.Builder(
							CalendarActivity.this).create();
					dialog_mianmo.show();// 让dialog to 填充视图
					dialog_mianmo.setContentView(R.layout.dialog_mianmo);
					dialog_mianmo.setCancelable(false);// 点击背面也不能取消

					// 关闭
					dialog_mianmo.findViewById(R.id.btn_close_mianmo).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_mianmo.dismiss();// 取消window
								}
							});
					// 确定, 更新该事件控件区域的样式
					dialog_mianmo.findViewById(R.id.btn_ok_mianmo).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 1.保存到数据库
									// 1.面膜
									RadioGroup rg_mianmo = (RadioGroup) dialog_mianmo
											.findViewById(R.id.rg_mianmo);
									int checked_mianmo = rg_mianmo
											.getCheckedRadioButtonId();
									// The three face-mask codes 1 to 3 are each written and
									// uploaded in their own request.
									switch (checked_mianmo) {
									case R.id.rb_mianmo_1:
										dao.updateCalender(uid, pubdate, year,
												month, day, "mianmo", "1");
										initMap();
										map_content.put("mianmo", "1");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_mianmo_2:
										dao.updateCalender(uid, pubdate, year,
												month, day, "mianmo", "2");
										initMap();
										map_content.put("mianmo", "2");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_mianmo_3:
										dao.updateCalender(uid, pubdate, year,
												month, day, "mianmo", "3");
										initMap();
										map_content.put("mianmo", "3");
										new NoteAsyncTask().execute(map_content);
										break;
									
									default:
										break;
									}

									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									shengHuoAdapter.notifyDataSetChanged();
									
									dialog_mianmo.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					break;
				case 5:// 运动
					
					/**
					 * Dialog for sports.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog_yundong = new AlertDialog.Builder(
							CalendarActivity.this).create();
					dialog_yundong.show();// 让dialog to 填充视图
					dialog_yundong.setContentView(R.layout.dialog_yundong);
					dialog_yundong.setCancelable(false);// 点击背面也不能取消

					WheelView sports_1 = (WheelView) dialog_yundong.findViewById(R.id.sports_1);
					// Sixty labels, 0 to 59 hours. The initial value is 2 hours. The minute wheel
					// starts at 50 minutes.
					final String[] arr_hours = new String[60];
					for (int i = 0; i < 60; i++) { 
						arr_hours[i] = i + "小时";
					}
	                sports_1.setViewAdapter(new ArrayWheelAdapter<String>(CalendarActivity.this, arr_hours));
	                sports_1.setCurrentItem(2);
					
					WheelView sports_2 = (WheelView) dialog_yundong.findViewById(R.id.sports_2);
	                final String[] arr_minutes = new String[60];
	                for (int i = 0; i < 60; i++) { 
	                	arr_minutes[i] = i + "分钟";
					}
	                sports_2.setViewAdapter(new ArrayWheelAdapter<String>(CalendarActivity.this, arr_minutes));
	                sports_2.setCurrentItem(50);
					
					// 关闭
					dialog_yundong.findViewById(R.id.btn_close_yundong).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_yundong.dismiss();// 取消window
								}
							});
					// 确定, 更新该事件控件区域的样式
					dialog_yundong.findViewById(R.id.btn_ok_sports).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 1.保存到数据库
									
									RadioGroup rg_sports = (RadioGroup) dialog_yundong.findViewById(R.id.rg_sports);
									
									int checked_sport = rg_sports.getCheckedRadioButtonId();
									
									switch (checked_sport) {
									case R.id.rb_yundong_paobu:
										dao.updateCalender(uid, pubdate, year,
												month, day, "sports", "1");
										initMap();
										map_content.put("sports", "1");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_yundong_yujia:
										dao.updateCalender(uid, pubdate, year,
												month, day, "sports", "2");
										initMap();
										map_content.put("sports", "2");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_yundong_yumaoqiu:
										dao.updateCalender(uid, pubdate, year,
												month, day, "sports", "3");
										initMap();
										map_content.put("sports", "3");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_yundong_swim:
										dao.updateCalender(uid, pubdate, year,
												month, day, "sports", "4");
										initMap();
										map_content.put("sports", "4");
										new NoteAsyncTask().execute(map_content);
										break;
									case R.id.rb_yundong_bike:
										dao.updateCalender(uid, pubdate, year,
												month, day, "sports", "5");
										initMap();
										map_content.put("sports", "5");
										new NoteAsyncTask().execute(map_content);
										
										break;
									case R.id.rb_yundong_wangqiu:
										dao.updateCalender(uid, pubdate, year,
												month, day, "sports", "6");
										initMap();
										map_content.put("sports", "6");
										new NoteAsyncTask().execute(map_content);
									
										break;
									
									default:
										break;
									}
 
									// The duration text is built from both wheels, such as
									// "2小时50分钟". It is saved even when no sport is checked.
									String sportsdate = arr_hours[sports_1.getCurrentItem()] + arr_minutes[sports_2.getCurrentItem()];
									
									
									dao.updateCalender(uid, pubdate, year,
												month, day, "sportsdate", sportsdate);

									// 2.重新查询赋值，刷新adapter
									bean = dao.queryAll(uid, pubdate);
									shengHuoAdapter.notifyDataSetChanged();
									
									dialog_yundong.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					break;
				case 6:// 提醒
					
					// Position 6 has no stored field. It only opens RemindSettingActivity after
					// setting the entry animation through AnimationUtil.
					Intent intent_remind = new Intent(CalendarActivity.this,RemindSettingActivity.class);
					
					AnimationUtil.setLayout(R.anim.slide_in_from_bottom,
							R.anim.fade_out_animation);
					startActivity(intent_remind);
					
					break;
				default:
					break;

				}
			}
		});
		
		rl_jilu = (RelativeLayout) findViewById(R.id.rl_jilu);
		
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		scrollview_jilu = (ScrollView) findViewById(R.id.scrollview_jilu);
		
		// The four tab buttons switch the visible panel in onClick.
		rb_yuejing.setOnClickListener(this);
		rb_zhengzhuang.setOnClickListener(this);
		rb_xinqing.setOnClickListener(this);
		rb_shenghuo.setOnClickListener(this);
		
		
	}

	/**
	 * Sets the mood radio group and the note field from bean, and wires the save button that
	 * stores the mood and uploads the note.
	 */
	private void initXinQing() {

		RadioButton xq_1 = (RadioButton) findViewById(R.id.xq_1);
		RadioButton xq_2 = (RadioButton) findViewById(R.id.xq_2);
		RadioButton xq_3 = (RadioButton) findViewById(R.id.xq_3);
		RadioButton xq_4 = (RadioButton) findViewById(R.id.xq_4);
		RadioButton xq_5 = (RadioButton) findViewById(R.id.xq_5);
		et_xingqing = (EditText) findViewById(R.id.et_xinqing);

		// 初始化信情 和 签名
		String xinqing = bean.getXinqing();
		// Codes "1" to "5" check xq_1 to xq_5. With no stored mood the group is cleared, so a
		// choice from a previously selected day does not remain when initDrawer reruns.
		if (xinqing != null) {
			if (xinqing.equals("1")) {
				xq_1.setChecked(true);
			} else if (xinqing.equals("2")) {
				xq_2.setChecked(true);
			} else if (xinqing.equals("3")) {
				xq_3.setChecked(true);
			} else if (xinqing.equals("4")) {
				xq_4.setChecked(true);
			} else if (xinqing.equals("5")) {
				xq_5.setChecked(true);
			}
		} else {
			((RadioGroup) findViewById(R.id.rg_xq)).clearCheck();
		}
		findViewById(R.id.btn_ok_xq).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						RadioGroup rg_xq = (RadioGroup) findViewById(R.id.rg_xq);

						int checked_xq = rg_xq.getCheckedRadioButtonId();

						// With nothing checked the id is -1. No case matches, so no mood is
						// stored, but the note upload below still runs.
						switch (checked_xq) {
						case R.id.xq_1:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "1");

							initMap();

							map_content.put("xinqing", "1");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_2:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "2");

							initMap();

							map_content.put("xinqing", "2");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_3:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "3");

							initMap();

							map_content.put("xinqing", "3");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_4:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "4");

							initMap();

							map_content.put("xinqing", "4");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_5:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "5");

							initMap();

							map_content.put("xinqing", "5");

							new NoteAsyncTask().execute(map_content);

							break;

						}

						// The note is sent as "qianming" in a separate request. NoteAsyncTask
						// empties this field when the server answers with rmid 1.
						if (et_xingqing.getText() != null) {
							initMap();

							map_content.put("qianming", et_xingqing.getText()
									.toString());

							new NoteAsyncTask().execute(map_content);
						}

						sendBroadcast(intent);

					}
				});

	}

	/**
	 * This sets each of the fifteen check boxes from the bean and then attaches a listener to each
	 * one. The listeners of an earlier call are removed first and the new ones are added after
	 * setChecked, so the initial state does not trigger writes, uploads or broadcasts.
	 */
	private void initZhengZhuang() {
		// The fifteen boxes cb_01 to cb_15 each map to one record field. A checked box means that
		// field is non-null.
		final CheckBox cb_xuanyun = (CheckBox) findViewById(R.id.cb_01);
		final CheckBox cb_toutong = (CheckBox) findViewById(R.id.cb_02);
		final CheckBox cb_rgzhongzhang = (CheckBox) findViewById(R.id.cb_03);
		final CheckBox cb_zhuizhang = (CheckBox) findViewById(R.id.cb_04);
		final CheckBox cb_futong = (CheckBox) findViewById(R.id.cb_05);
		final CheckBox cb_yaosuan = (CheckBox) findViewById(R.id.cb_06);
		final CheckBox cb_yaoteng = (CheckBox) findViewById(R.id.cb_07);
		final CheckBox cb_fuxie = (CheckBox) findViewById(R.id.cb_08);
		final CheckBox cb_bianmi = (CheckBox) findViewById(R.id.cb_09);
		final CheckBox cb_shishao = (CheckBox) findViewById(R.id.cb_10);
		final CheckBox cb_tanleng = (CheckBox) findViewById(R.id.cb_11);
		final CheckBox cb_exin = (CheckBox) findViewById(R.id.cb_12);
		final CheckBox cb_shimian = (CheckBox) findViewById(R.id.cb_13);
		final CheckBox cb_suantong = (CheckBox) findViewById(R.id.cb_14);
		final CheckBox cb_fenci = (CheckBox) findViewById(R.id.cb_15);
		for (CheckBox cb : new CheckBox[] { cb_xuanyun, cb_toutong, cb_rgzhongzhang, cb_zhuizhang, cb_futong, cb_yaosuan,
				cb_yaoteng, cb_fuxie, cb_bianmi, cb_shishao, cb_tanleng, cb_exin, cb_shimian, cb_suantong, cb_fenci }) {
			cb.setOnCheckedChangeListener(null);
		}

		// 根据bean中的数据 初始化复选框
		if (bean.getXuanyun() != null) {
			cb_xuanyun.setChecked(true);
		} else {
			cb_xuanyun.setChecked(false);
		}
		if (bean.getTouteng() != null) {
			cb_toutong.setChecked(true);
		} else {
			cb_toutong.setChecked(false);
		}
		if (bean.getRfzhangtong() != null) {
			cb_rgzhongzhang.setChecked(true);
		} else {
			cb_rgzhongzhang.setChecked(false);
		}
		if (bean.getZhuizhang() != null) {
			cb_zhuizhang.setChecked(true);
		} else {
			cb_zhuizhang.setChecked(false);
		}
		if (bean.getFutong() != null) {
			cb_futong.setChecked(true);
		} else {
			cb_futong.setChecked(false);
		}
		if (bean.getYaobusuantong() != null) {
			cb_yaosuan.setChecked(true);
		} else {
			cb_yaosuan.setChecked(false);
		}
		if (bean.getYaoteng() != null) {
			cb_yaoteng.setChecked(true);
		} else {
			cb_yaoteng.setChecked(false);
		}
		if (bean.getFuxie() != null) {
			cb_fuxie.setChecked(true);
		} else {
			cb_fuxie.setChecked(false);
		}
		if (bean.getBianmi() != null) {
			cb_bianmi.setChecked(true);
		} else {
			cb_bianmi.setChecked(false);
		}
		if (bean.getShiyu() != null) {
			cb_shishao.setChecked(true);
		} else {
			cb_shishao.setChecked(false);
		}
		if (bean.getLengyin() != null) {
			cb_tanleng.setChecked(true);
		} else {
			cb_tanleng.setChecked(false);
		}
		if (bean.getExin() != null) {
			cb_exin.setChecked(true);
		} else {
			cb_exin.setChecked(false);
		}
		if (bean.getShimian() != null) {
			cb_shimian.setChecked(true);
		} else {
			cb_shimian.setChecked(false);
		}
		if (bean.getSuantong() != null) {
			cb_suantong.setChecked(true);
		} else {
			cb_suantong.setChecked(false);
		}
		if (bean.getFenci() != null) {
			cb_fenci.setChecked(true);
		} else {
			cb_fenci.setChecked(false);
		}

		// 设置监听事件
		cb_xuanyun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking stores "1" through the six-argument update. Unchecking clears the field
				// to null through the four-argument update. Either way the change is uploaded and
				// broadcast.
				if (isChecked) {
					dao.updateCalender(uid, pubdate, year, month, day, "xuanyun", "1");
					initMap();
					map_content.put("xuanyun", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate, "xuanyun", null);
					initMap();
					// A blank is put into the map, so the server receives the same cleared state
					// that the local store now holds.
					map_content.put("xuanyun", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_toutong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate, year, month, day, "touteng", "1");
					initMap();
					map_content.put("touteng", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate, "touteng", null);
					initMap();
					map_content.put("touteng", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_rgzhongzhang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "rfzhangtong", "1");
					initMap();
					map_content.put("rfzhangtong", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"rfzhangtong", null);
					initMap();
					map_content.put("rfzhangtong", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_zhuizhang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "zhuizhang", "1");
					initMap();
					map_content.put("zhuizhang", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"zhuizhang", null);
					initMap();
					map_content.put("zhuizhang", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_futong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "futong", "1");
					initMap();
					map_content.put("futong", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"futong", null);
					initMap();
					map_content.put("futong", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_yaosuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "yaobusuantong", "1");
					initMap();
					map_content.put("yaobusuantong", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"yaobusuantong", null);
					initMap();
					map_content.put("yaobusuantong", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_yaoteng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "yaoteng", "1");
					initMap();
					map_content.put("yaoteng", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"yaoteng", null);
					initMap();
					map_content.put("yaoteng", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_fuxie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "fuxie", "1");
					initMap();
					map_content.put("fuxie", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"fuxie", null);
					initMap();
					map_content.put("fuxie", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_bianmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "bianmi", "1");
					initMap();
					map_content.put("bianmi", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"bianmi", null);
					initMap();
					map_content.put("bianmi", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_shishao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "shiyu", "1");
					initMap();
					map_content.put("shiyu", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"shiyu", null);
					initMap();
					map_content.put("shiyu", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_tanleng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "lengyin", "1");
					initMap();
					map_content.put("lengyin", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"lengyin", null);
					initMap();
					map_content.put("lengyin", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_exin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "exin", "1");
					initMap();
					map_content.put("exin", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"exin", null);
					initMap();
					map_content.put("exin", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_shimian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "shimian", "1");
					initMap();
					map_content.put("shimian", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"shimian", null);
					initMap();
					map_content.put("shimian", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_suantong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "suantong", "1");
					initMap();
					map_content.put("suantong", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"suantong", null);
					initMap();
					map_content.put("suantong", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});

		cb_fenci.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dao.updateCalender(uid, pubdate,year, month, day, "fenci", "1");
					initMap();
					map_content.put("fenci", "1");
					new NoteAsyncTask().execute(map_content);
				} else {
					dao.updateCalender(uid, pubdate,"fenci", null);
					initMap();
					map_content.put("fenci", " ");
					new NoteAsyncTask().execute(map_content);
				}
				sendBroadcast(intent);
			}
		});
	}



	/*
	 * 初始化日历显示
	 */

	private void initCalender() {
		// 初始化时间
		initData();
		// The header text shows the year and month currently displayed, and the buttons below move
		// one month back or forward.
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
				// -1 marks that no cell is selected. A cell tap stores its position there instead.
				GloableParams.position = -1;
				// 当时间归位后选中当天时间
				Calendar calendar = Calendar.getInstance();
				pubdate = calendar.get(Calendar.YEAR) + "-"
						+ (calendar.get(Calendar.MONTH) + 1) + "-"
						+ (calendar.get(Calendar.DAY_OF_MONTH) + 0);
				// The current time becomes the base for window scans, matching the value the field
				// had before any tap.
				pubdate_millis = calendar.getTimeInMillis() + "";
				year = calendar.get(Calendar.YEAR) + "";
				month = (calendar.get(Calendar.MONTH) + 1) + "";
				day = (calendar.get(Calendar.DAY_OF_MONTH)) + "";
				// Rebuilt from year_c/month_c/day_c without the jump offsets, so the view returns
				// to today's month; jumpMonth goes back to 0 so the next swipe moves from it.
				jumpMonth = 0;
				adapter = new CalendarView(CalendarActivity.this,
						CalendarActivity.this.getResources(), year_c, month_c,
						day_c, cell_height);

				// 刷新显示现在的时间
				gridView.setAdapter(adapter);
				// Today is never in the future, so the record panel replaces the "sorry" panel.
				scrollview_jilu.setVisibility(View.VISIBLE);
				rl_sorry.setVisibility(View.GONE);
				bean = dao.queryAll(uid, pubdate);
				initDrawer();
				updateResult();
				yueJingAdapter.notifyDataSetChanged();
				shengHuoAdapter.notifyDataSetChanged();
				set_top_date();
			}
		});

		// Shows the current month in the header as soon as the grid appears.
		set_top_date(); // 初始化一开始时间日期
		initDetector();// 初始化手势识别器

		// Returning false passes the touch on, so the grid still receives item clicks while
		// detector watches for flings.
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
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
				// today_day is zero-based, so today's cell in the current month is at position
				// day_of_week + today_day.
				int today_day = c.get(Calendar.DAY_OF_MONTH) - 1;

				int show_year = Integer.parseInt(adapter.getShowYear());
				int show_month = Integer.parseInt(adapter.getShowMonth());

				// 获取当月有多少天
				c.set(Integer.parseInt(adapter.getShowYear()), // 年
						Integer.parseInt(adapter.getShowMonth()) - 1, // 月
						1); // 日
				int maximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);

				// 获取当月的第一天是星期几
				int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;

				Log.e("TEST", "该月有多少天: " + maximum);
				Log.e("TEST", "该月第一天星期几: " + day_of_week);

				// 如果检索的position段处于当月的天数段内
				if (position > (day_of_week - 1)
						&& position < (maximum + day_of_week)) {
				// 点击的时候获得的年月日数据
				pubdate = adapter.getShowYear() + "-" + adapter.getShowMonth()
						+ "-" + (position - day_of_week + 1);
				year = adapter.getShowYear();
				month = adapter.getShowMonth();
				day = (position - day_of_week + 1) + "";

				// 点击的日期的毫秒值，存入库中
				Calendar c_touch = Calendar.getInstance();
				// c_touch keeps the current time of day. pubdate_millis therefore carries it too,
				// and day offsets from it stay whole days.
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

					// 选中某天的处理以及下面的timeline中相应值的改变

					TextView tv_select = (TextView) View.inflate(
							CalendarActivity.this, R.layout.select_day, null)
							.findViewById(R.id.tv_select);

					String d = day;

					// 隐藏今天和上一次选中日期的选中框 (另一个月可能只有35格)
					if (day_of_week + today_day < gridView.getChildCount())
					gridView.getChildAt(day_of_week + today_day)
							.findViewById(R.id.tv_select)
							.setVisibility(View.GONE); // 现实日期消失
					if (itemIndex < gridView.getChildCount())
					gridView.getChildAt(itemIndex)
							.findViewById(R.id.tv_select)
							.setVisibility(View.GONE);

					// 用布局中的id来找到layout---关键
					if (gridView.getChildAt(position).getId() == view.getId()) {
						TextView tv_select_1 = (TextView) gridView.getChildAt(
								position).findViewById(R.id.tv_select);
						// 显示选中日期的背景框
						tv_select_1.setVisibility(View.VISIBLE);

						// The selected day number is drawn at 1.2 times its normal size inside the
						// frame.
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
				// Hides the record drawer and shows the placeholder, but keeps the tapped day as
				// the selection.
				scrollview_jilu.setVisibility(View.GONE);
				rl_sorry.setVisibility(View.VISIBLE);
				select_position = position;
			}

			// Reloads bean for the new pubdate and rebuilds the drawer and results, so every panel
			// reflects the tapped day.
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
		// Stores today's date parts and derives the calendar cell size from the screen width.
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
		// With a 1080-pixel width and a 60-pixel conversion, (1080-72)/7 gives 144 pixels per
		// column.
		int pading_px = DensityUtil.dip2px(this, 20) + 12;
		cell_height = (window_width - pading_px) / 7;
	}

	// 初始化手势识别器 需要在gridView中获取滑动事件驱动
	private void initDetector() {
		// A fling more than 30 raw pixels to the right shows the previous month, and more than 30
		// to the left shows the next. The two tests cannot both be true.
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
		// A new adapter is built from the offset and today's date, so the jump is always relative
		// to the current month.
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
		// Builds the header from the current adapter. A shown month of 7 ends in "7月" followed by
		// a tab.
		StringBuffer textDate = new StringBuffer();
		textDate.append(adapter.getShowYear()).append("年")
				.append(adapter.getShowMonth()).append("月").append("\t");
		tv_top.setText(textDate);
	}


	@Override
	public void onClick(View v) {
		// Built for every click but only started for the result rows. "value" is the stored code
		// minus one, so color "3" becomes 2.
		Intent intent_suggestion = new Intent(CalendarActivity.this,Activity_Suggestion.class);
		switch (v.getId()) {
		case R.id.btn_premonth:
			go_premonth();
			break;
		case R.id.btn_nextmonth:
			go_nextmonth();
			break;
		// The period tab shows the period grid and its results. The symptom and mood tabs hide all
		// result rows. The life tab shows the life grid and its results.
		case R.id.radiobtn_1:
			updateResult();
			Log.e("TEST1", "点击了生理期");
			//显示九宫格的布局
			lv_select.setVisibility(View.GONE);
			rl_select.setVisibility(View.GONE);
			gv_select.setVisibility(View.VISIBLE);
			gv_shenghuo.setVisibility(View.GONE);
			ll_zhengzhuang.setVisibility(View.GONE);
			ll_result_shengli.setVisibility(View.VISIBLE);
			ll_result_shenghuo.setVisibility(View.GONE);
			break;
		case R.id.radiobtn_2:
			lv_select.setVisibility(View.GONE);
			gv_select.setVisibility(View.GONE);
			rl_select.setVisibility(View.GONE);
			gv_shenghuo.setVisibility(View.GONE);
			ll_zhengzhuang.setVisibility(View.VISIBLE);
			dismiss_result();
			Log.e("TEST1", "点击了症状");
			break;
		case R.id.radiobtn_3:
			lv_select.setVisibility(View.GONE);
			gv_select.setVisibility(View.GONE);
			rl_select.setVisibility(View.VISIBLE);
			gv_shenghuo.setVisibility(View.GONE);
			ll_zhengzhuang.setVisibility(View.GONE);
			dismiss_result();
			Log.e("TEST1", "点击了心情");
			break;
		case R.id.radiobtn_4:
			Log.e("TEST1", "点击了生活");
			updateResult();
			lv_select.setVisibility(View.GONE);
			rl_select.setVisibility(View.GONE);
			gv_select.setVisibility(View.GONE);
			gv_shenghuo.setVisibility(View.VISIBLE);
			ll_zhengzhuang.setVisibility(View.GONE);
			ll_result_shengli.setVisibility(View.GONE);
			ll_result_shenghuo.setVisibility(View.VISIBLE);
			break;
		// Keys 1 to 9 are the period and discharge rows. Rows reach here only while updateResult
		// has made them visible, which means their field is set.
		case R.id.yuejing_rl_3:
			intent_suggestion.putExtra("key", 1);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getColor())-1);
			System.out.println("bean.getColor() == "+bean.getColor());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.yuejing_rl_4:
			intent_suggestion.putExtra("key", 2);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getNumber())-1);
			System.out.println("bean.getNumber() == "+bean.getNumber());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.yuejing_rl_5:
			intent_suggestion.putExtra("key", 3);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getClot())-1);
			System.out.println("bean.getClot() == "+bean.getClot());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.yuejing_rl_6:
			intent_suggestion.putExtra("key", 4);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getTongjing())-1);
			System.out.println("bean.getTongjing() == "+bean.getTongjing());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.yuejing_rl_7:
			intent_suggestion.putExtra("key", 5);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBaidaicolor())-1);
			System.out.println("bean.getBaidaicolor() == "+bean.getBaidaicolor());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.yuejing_rl_8:
			intent_suggestion.putExtra("key", 6);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBaidainumber())-1);
			System.out.println("bean.getBaidainumber() == "+bean.getBaidainumber());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
			break;
		case R.id.yuejing_rl_9:
			intent_suggestion.putExtra("key", 7);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBaidaiqiwei())-1);
			System.out.println("bean.getBaidaiqiwei() == "+bean.getBaidaiqiwei());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.yuejing_rl_10:
			intent_suggestion.putExtra("key", 8);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBaidainongdu())-1);
			System.out.println("bean.getBaidainongdu() == "+bean.getBaidainongdu());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.yuejing_rl_11:
			intent_suggestion.putExtra("key", 9);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBaidaixingzhuang())-1);
			System.out.println("bean.getBaidaixingzhuang() == "+bean.getBaidaixingzhuang());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		// Life rows use keys 10 to 16. Stool shape sends 11 and stool color sends 12.
		case R.id.rl_shenghuo_2:
			intent_suggestion.putExtra("key", 10);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getMeasure())-1);
			System.out.println("bean.getMeasure() == "+bean.getMeasure());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.rl_shenghuo_3:
			intent_suggestion.putExtra("key", 12);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBcolor())-1);
			System.out.println("bean.getBcolor() == "+bean.getBcolor());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.rl_shenghuo_4:
			intent_suggestion.putExtra("key", 11);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBform())-1);
			System.out.println("bean.getBform() == "+bean.getBform());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.rl_shenghuo_5:
			intent_suggestion.putExtra("key", 13);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getBsmell())-1);
			System.out.println("bean.getBsmell() == "+bean.getBsmell());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.rl_shenghuo_6:
			intent_suggestion.putExtra("key", 14);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getAoye())-1);
			System.out.println("bean.getAoye() == "+bean.getAoye());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.rl_shenghuo_8:
			intent_suggestion.putExtra("key", 15);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getMianmo())-1);
			System.out.println("bean.getMianmo() == "+bean.getMianmo());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.rl_shenghuo_9:
			intent_suggestion.putExtra("key", 16);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getSports())-1);
			System.out.println("bean.getSports() == "+bean.getSports());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("记录");
		MobclickAgent.onResume(this);
		// The theme id saved in preferences selects the title bar background. An unknown id leaves
		// it unchanged.
		int theme_id = sp.getInt("themeId", R.style.Theme1);
		switch (theme_id) {
		case R.style.Theme1:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg);
			break;
		case R.style.Theme2:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg1);
			break;

		default:
			break;
		}
			// The period length is read on every resume, so a change made in settings applies to
			// the next period-start tap.
			daynum = sp.getString("daynum", "5");
		MyLog.d("sss", "onResume + ");
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("记录");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Unregisters the receiver held by whichever CalendarView is current at destroy time.
		unregisterReceiver(adapter.getReceiver());
	}

	/**
	 * 保存的心情
	 */
	private class NoteAsyncTask extends
	AsyncTask<Map<String, String>, Void, String> {
		@Override
		protected String doInBackground(Map<String, String>... params) {
			// fastjson turns the map into a JSON object, and HttpUtil posts its text to NOTE_URL.
			String result = HttpUtil.sendJson(NOTE_URL,
					JSON.toJSON(params[0]).toString());
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					// The reply is parsed into ConEntity items, and the rmid of the first item is
					// checked. A parse failure is printed and otherwise ignored.
					int rmid = ((ConEntity) ParseXML.getUuidList(result).get(0)).getRmid();
					if (rmid == 1) {
						// Any upload that returns rmid 1 empties the note field, whichever value
						// it carried.
						et_xingqing.setText("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Starts a new map_content, so a task already given the previous map still sends it as it was.
	 * Fields are uid, current pubdate, and the fixed type, bate and tool values.
	 */
	private void initMap() {
		map_content = new HashMap<String, String>();
		map_content.put("uid", uid);
		map_content.put("pubdate", pubdate);
		map_content.put("type", "1");
		map_content.put("bate", "3.0");
		map_content.put("tool", "android");
	}
	/**
	 * Same fields as initMap but under another day's key. The period handlers use it to sync
	 * neighbouring days whose marks were moved or cleared.
	 */
	private void initMapByTime(String noteDate) {
		map_content = new HashMap<String, String>();
		map_content.put("uid", uid);
		map_content.put("pubdate", noteDate);
		map_content.put("type", "1");
		map_content.put("bate", "3.0");
		map_content.put("tool", "android");
	}
	/**生活*/
	private class ShengHuoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shenghuo_text.length;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused. Each cell
			// therefore starts with the layout's default marker state and is then set from bean.
			View view = View.inflate(CalendarActivity.this, R.layout.item_jilu_gridview, null);
			// With height 217 and text_px 60, each cell is 227 wide and 267 tall.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(height + 10, height + text_px - 10);
			view.setLayoutParams(param);
			ImageView iv_gridview = (ImageView) view.findViewById(R.id.iv_gridview);
			ImageView iv_gridview_change = (ImageView) view.findViewById(R.id.iv_gridview_change);
			TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
			String tongfang = bean.getTofang();
			String measure = bean.getMeasure();//量
			String bcolor = bean.getBcolor();//颜色
			String bform = bean.getBform();//质地
			String bsmell = bean.getBsmell();//气味
			String aoye = bean.getAoye();//奥叶
			String weight = bean.getWeight();//体重
			String mianmo = bean.getMianmo();//面膜
			String sports = bean.getSports();//运动总时间
			String sportsdate = bean.getSportsdate();//起来走走时间

			switch (position) {
			// The intercourse cell is marked when either its flag or a contraception code is
			// stored. The stool cell is marked when any of its three fields is stored.
			case 0:
				if(tongfang!=null || measure!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;
			case 1:
				if(bcolor!=null || bform!=null|| bsmell!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;
			case 2:
				if(aoye!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;
			case 3:
				if(weight!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;
			case 4:
				if(mianmo!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;
			case 5:
				if(sports!=null || sportsdate!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			tv_text.setText(shenghuo_text[position]);
			iv_gridview.setBackgroundResource(images_shenghuo[position]);
			return view;
		}
	}
	/**月经*/
	private class YueJingAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return yuejing_text.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(CalendarActivity.this, R.layout.item_jilu_gridview, null);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(height + 10, height + text_px - 10);
			view.setLayoutParams(param);
			ImageView iv_gridview = (ImageView) view.findViewById(R.id.iv_gridview);
			ImageView iv_gridview_change = (ImageView) view.findViewById(R.id.iv_gridview_change);
			String yuejing_startdate = bean.getStartdate();
			String yuejing_enddate = bean.getEnddate();
			String yuejing_color = bean.getColor();
			String yuejing_number = bean.getNumber();
			String yuejing_clot = bean.getClot();
			String yuejing_tongjing = bean.getTongjing();

			String baidai_color = bean.getBaidaicolor();
			String baidai_number = bean.getBaidainumber();
			String baidai_qiwei = bean.getBaidaiqiwei();
			String baidai_nongdu = bean.getBaidainongdu();
			String baidai_xingzhuang = bean.getBaidaixingzhuang();

			String tiwen = bean.getTemperature();

			Log.e("JILU", "yuejing_startdate :"+yuejing_startdate);
			Log.e("JILU", "yuejing_enddate :"+yuejing_enddate);
			Log.e("JILU", "tiwen :"+tiwen);
			switch (position) {
			case 0://月经开始
				if(yuejing_startdate!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;

			case 1://月经结束
				if(yuejing_enddate!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;

			case 2://月经
				// The period-blood cell is marked when any of its four dialog fields is set,
				// matching the four groups that dialog saves.
				if(yuejing_color!=null || yuejing_number!=null|| yuejing_clot!=null || yuejing_tongjing!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;

			case 3://白带
				if(baidai_color!=null || baidai_number!=null || baidai_qiwei!=null || baidai_nongdu!=null || baidai_xingzhuang!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;

			case 4://体温
				if(tiwen!=null)
				iv_gridview_change.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
			tv_text.setText(yuejing_text[position]);
			iv_gridview.setBackgroundResource(images_yuejing[position]);
			return view;
		}

	}
}
