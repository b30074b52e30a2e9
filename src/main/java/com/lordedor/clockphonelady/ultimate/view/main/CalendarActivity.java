package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.custom.NonScrollGridView;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suanfa;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalendarView;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliDao;
import com.lordedor.clockphonelady.utils.MyLog;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Calendar screen. It shows a month grid at the top and the records for the chosen day below it.
 * It reads and writes those records through CalenderDao, keyed by uid and a date string.
 */
public class CalendarActivity extends Activity implements View.OnClickListener {
	private GestureDetector detector, detector_scrollview;
	private CalendarView adapter;
	private ImageButton ib_go_today;
	private int jumpMonth = 0;
	private int jumpYear = 0;
	private String year; // 跳转的year
	private String month; // 跳转的month
	private String day; // 跳转的day
	private String currentDate;
	private View view_pop = null;
	// 根据日期请求的数据
	private String[] yuejing_text;
	private String[] xinqing_text;
	private String[] shenghuo_text;
	private Intent intent;
	private SharedPreferences sp;
	private int xingqi_height;
	private CalenderDao dao;
	private ShengliDao shengli_dao;
	private boolean ifExist;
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

	private int year_c = 0;
	private int month_c = 0;
	/* id改变，标识day */
	private String daynum;
	private LinearLayout ll_zhengzhuang;
	private String pubdate; // 条目日期
	/**
	 * Set once when the activity object is constructed, not when a day is picked.
	 */
	private String pubdate_millis = System.currentTimeMillis() + "";// 条目毫秒数
	private String uid;
	private CalenderBean bean; // 要显示的页面的bean
	private RelativeLayout rl_select;// 选中的条目
	private String[] zhengzhuang_text;
	private String[] zhengzhuang_contents;
	/**
	 * A value of -1 means no entry is selected.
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

	private int text_px;
	private int margin_height;
	private int title_height;
	private int height;
	private int cell_height;
	private int[] images_yuejing;
	private int day_c;
	private LinearLayout ll_result_shengli;
	private LinearLayout ll_result_shenghuo;

	private int itemIndex = 0;
	private boolean flag = true;

	// 用户信息改变时刷新日历
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws the calendar cells when user info changes, so values derived from the
			// profile are shown again.
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calender_main);

		initView();
	}

	public void initView() {
		rl_theme_bar = (RelativeLayout) findViewById(R.id.rl_calender_titile);// 日历的标题
		// 广播
		IntentFilter filter = new IntentFilter("com.userinfo.changed");
		// Registered while the view is being built. The receiver listens for the
		// "com.userinfo.changed" action.
		registerReceiver(receiver, filter);
		map_content = new HashMap<String, String>();

		intent = new Intent("com.calender.changed");
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// Falls back to an empty uid when none is saved. All reads and inserts then use that value
		// as the key.
		uid = sp.getString("uid", "");
		dao = new CalenderDao(this);
		shengli_dao = new ShengliDao(this);
		// 回到今天
		ib_go_today = (ImageButton) findViewById(R.id.ib_go_today);

		LinearLayout ll_01 = (LinearLayout) findViewById(R.id.ll_suanfa);
		ll_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("点击 !!!");
				// overridePendingTransition must follow startActivity directly to apply to this
				// transition.
				Intent intent = new Intent(CalendarActivity.this,
						Activity_Suanfa.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_bottom,
						R.anim.fade_out_animation);
			}
		});

		// Assumes this activity is hosted inside MainActivity. If it runs standalone, getParent()
		// is not a MainActivity and this cast fails.
		findViewById(R.id.ib_calender_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						((MainActivity) getParent()).toggle();
					}
				});

		// 设置日历第一展示日期
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. Neither part is zero-padded, so month index
		// 2, day 5 becomes "-3-5". Stored rows are looked up by this exact string, so the format
		// must match on every read and write.
		pubdate = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ (calendar.get(Calendar.DAY_OF_MONTH) + 0);
		year = calendar.get(Calendar.YEAR) + "";
		month = (calendar.get(Calendar.MONTH) + 1) + "";
		// The jump target year, month and day start at today and are kept as strings.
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
		// Needs initResultView to have run first, since that is where ll_result_shengli is
		// assigned.
		ll_result_shengli.setVisibility(View.VISIBLE);

		// 日历部分（上部）
		initCalender();

		// 底部结果部分显示数据
		updateResult();

	}

	// 布局结果的view
	private void initResultView() {
		rl_sorry = (RelativeLayout) findViewById(R.id.rl_sorry);
		ll_result_shengli = (LinearLayout) findViewById(R.id.ll_result_shengli);
		ll_result_shenghuo = (LinearLayout) findViewById(R.id.ll_result_shenghuo);

		// 月经条目
		rl_yuejing_start = (RelativeLayout) findViewById(R.id.yuejing_rl_1);
		// The start and end rows get no click listener here, so they are display only. The same
		// holds for the temperature row below.
		rl_yuejing_end = (RelativeLayout) findViewById(R.id.yuejing_rl_2);
		rl_yuejing_color = (RelativeLayout) findViewById(R.id.yuejing_rl_3);
		// Each tappable row routes to this activity's onClick, which tells the rows apart by view.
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
		// The weight row is never given a listener, which keeps it read only, as its comment says.
		rl_life_weight = (RelativeLayout) findViewById(R.id.rl_shenghuo_7);// 生活-体重
		rl_life_mianmo = (RelativeLayout) findViewById(R.id.rl_shenghuo_8);// 生活-面膜
		rl_life_mianmo.setOnClickListener(this);
		rl_life_sport = (RelativeLayout) findViewById(R.id.rl_shenghuo_9);// 生活-运动
		rl_life_sport.setOnClickListener(this);

		/** 月经条目 */
		iv_yuejing_color = (ImageView) findViewById(R.id.iv_content_3);
		// Rows 3 to 11 each pair an icon with a text view. The icon and text share the row number
		// used in yuejing_rl_N.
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
		// Life rows 2 to 9 follow the same numbering as rl_shenghuo_N. Row 6 has no icon or text
		// bound here.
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

}
