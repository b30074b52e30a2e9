/*
 * Drives a screen that shows today's date, weather and PM2.5 for the located city, a gallery of
 * cycle days with the current phase, a star-sign card, an announcement, mood replies and shop
 * items chosen by phase. initView binds the views, registers a broadcast receiver, starts location
 * and builds the first gallery; onResume then calls refresh_home, which reloads the latest start
 * date from CalenderDao, rebuilds list_jilu through initdata and rebinds the gallery through
 * initShengliView. Today's gallery index, 3 + day_1, is shared by initdata, ImageAdapter, setOther
 * and the initYJ, initHT, initNP and initPN text methods. ImageAdapter stores today's phase under
 * "today" in the "userinfo" preferences, and the shop request reads it back from there. Network
 * data arrives through AsyncTask subclasses whose onPostExecute updates views on the main thread;
 * the weather and announcement tasks fall back to values kept in ACache.
 */
package com.lordedor.clockphonelady.ultimate.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.Gallery.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.domain.HuoDongInfo;
import com.lordedor.clockphonelady.ultimate.domain.Shopping_item;
import com.lordedor.clockphonelady.ultimate.domain.ShouYePlan;
import com.lordedor.clockphonelady.ultimate.domain.StarInfo;
import com.lordedor.clockphonelady.ultimate.view.main.shouye.BiaoPanData;
import com.lordedor.clockphonelady.ultimate.view.main.shouye.BiaoPanview;
import com.lordedor.clockphonelady.ultimate.view.second.Activity_Shengli_Suggestion;
import com.lordedor.clockphonelady.ultimate.view.second.StarActivity;
import com.lordedor.clockphonelady.ultimate.view.second.WebViewAct;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;
import com.lordedor.clockphonelady.utils.ACache;
import com.lordedor.clockphonelady.utils.AnimationUtil;
import com.lordedor.clockphonelady.utils.CalenderUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.lordedor.clockphonelady.utils.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ClockActivity extends Activity implements OnClickListener {

	/**
	 * Log tag passed to MyLog.d in initdata and to MyLog.i in StatAsyncTack.
	 */
	private static final String TAG = "ClockFragment";
	/** 本地日历中获取到的当天的日 **/
	private int today, days, lastdays;
	/**
	 * Lengths in days of the two ranges that init_image, init_image_center and init_text place
	 * after the lastdays range, one before and one after the fixed 7-day range.
	 */
	private int safeday_1, safeday_2;
	/*** 月经期长度 **/
	private String daynum;
	/*** 整个周期长度 **/
	private String roundnum;
	/*** 月经开始日期 **/
	private String startdate;
	/**
	 * startdate parsed as yyyy-MM-dd in initdata; it keeps its previous value when startdate is
	 * null or a later parse fails.
	 */
	private Date date;
	/** 定位得到的城市*/
	private String cityname;
	private Gallery gallery;
	private BiaoPanview biaopan;
	/*** 今天所处的阶段 **/
	private String str_jieduan;
	/**
	 * Phase read back from the "today" preference in refresh_home, with 月经期 as default;
	 * ShangPingAsync puts it in the shop query and ShangPinAdapter picks each row's label from it.
	 */
	private String jieduan;
	/** 周期总数 */
	private int circle;
	/** 选择的星座序号 */
	private int index = 0;
	/**
	 * Source of the stored start dates and of today's record in refresh_home.
	 */
	private CalenderDao dao;
	/**
	 * Replaced on every initShengliView call; refresh_home also calls its getView directly for
	 * today's index.
	 */
	private ImageAdapter imageAdapter;
	/**
	 * Start dates returned by CalenderDao for the current uid, refreshed on each refresh_home.
	 */
	private ArrayList<String> list_startdates;
	/**
	 * Last element of list_startdates, or null when the user has none; initdata prefers it over
	 * the startdate preference.
	 */
	private String near_startdate;
	/** 是否已滑动过 gallery */
	int flag_scroll =0 ;
	private RelativeLayout clock_1;
	private RelativeLayout clock_2;

	/** 距下次周期开始的天数 */
	private int day_2;
	private int danger_pre;
	/**
	 * Latest parsed weather row, set in WeatherAsyncTack.
	 */
	private BiaoPanData data;
	private int danger_pre_2;
	private int danger_next;
	private int danger_next_2;
	/**
	 * Started in getLocation; its listener is what triggers the weather request.
	 */
	public LocationClient mLocationClient;
	public GeofenceClient mGeofenceClient;
	private MyLocationListener mMyLocationListener;
	private ImageView pm_image;
	private TextView tv_PM;
	private TextView tv_shichen;
	private TextView tv_shichen_yangsheng;
	private String url;
	private NonScrollListView lv1;
	private NonScrollListView lv2;
	private NonScrollListView lv3;
	private TextView tv_xq_jilu_1;
	private TextView tv_xq_jilu_2;
	private TextView tv_xq_jilu_3;
	private TextView tv_xq_jilu_4;
	private LinearLayout ll_jilu_xq;
	private TextView tv_title04;
	private RelativeLayout rl_jilu_1;
	private TextView tv_time_2;
	private TextView tv_time_3;
	private TextView tv_time_4;
	private TextView tv_shenglixinxi;
	private TextView tv_faxian;
	private TextView tv_huodongdetail;
	/**
	 * Row count shared by the three list adapters; it is fixed at 2 here.
	 */
	private int dataNum=2;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private TextView tv_tianqi;
	private TextView tv_city;
	private TextView tv_wuran;
	private TextView tv_title_jihua;
	/**
	 * Keeps the last weather and announcement values so the screen can be filled in when no
	 * network answer arrives.
	 */
	private ACache aCache;
	private TextView tv_07;
	private TextView tv_08;
	private Button chage_clock_theme;
	/**
	 * The "userinfo" preferences: cycle settings, uid, theme, city and today's phase.
	 */
	private SharedPreferences sp;
	/**
	 * Editor of sp; ImageAdapter writes "today" through it.
	 */
	private SharedPreferences.Editor edit_2;
	/**
	 * Editor of share ("star_info"): star index, star URL and star title.
	 */
	private SharedPreferences.Editor edit;
	private SharedPreferences share;
	private StarInfo info;
	private FrameLayout fr_center;
	private int sexday=7;
	private RelativeLayout rl_xingzuo;
	private RelativeLayout rl_theme_bar;
	private TextView star_love;
	private TextView star_title;
	private TextView star_health;
	private String uid;
	private TextView tv_before;
	private TextView tv_behind;
	private TextView tv_notify;
	private int rl_height;
	private int rl_width;
	
	/**
	 * Weather endpoint; MyLocationListener appends the city name with 市 removed.
	 */
	private String url_1="http://api.wellness-service.example/xingzuo/tianqijiekou.php?city=";
	/**
	 * Star-sign endpoint; the stored or broadcast sign index is appended.
	 */
	private String url_2="http://api.wellness-service.example/xingzuo/xingzuojiekou.php?xz=";
	private TextView tv_remind;

	/**
	 * Display width in pixels, read once in initView. Gallery cells are sized from it:
	 * window_width/7-5 for ordinary days and window_width/4+5 for the selected one, so a width of
	 * 720 gives 97 and 185.
	 */
	private int window_width;

	private String url_huodong="http://api.wellness-service.example/43_index_gonggao.php";
	private String url_shopping="http://api.wellness-service.example/57_taobao.php";
	private String url_xinqing;
	/**
	 * Last gallery position passed to onItemSelected; tv_notify hands it to
	 * Activity_Shengli_Suggestion.
	 */
	private int position_shouce;
	private TextView tv_message;
	private MyPageAdapter viewpageAdapter;
	/**
	 * Pages built by prepareData and served by MyPageAdapter.
	 */
	private ArrayList<View> viewList;
	private TextView tv_shuzi_time;
	private TextView tv_notify_content;
	/**
	 * Day labels ("M-d") for the gallery, rebuilt by initdata: three days before the current
	 * cycle, roundnum cycle days, then the first three days of the next cycle. Every phase test in
	 * this class works on indexes into this list, so its size is roundnum+6.
	 */
	List<String>  list_jilu=new LinkedList<String>();
	/**
	 * Adapter that shows each list_jilu label in the item_gallery layout; getItem returns the
	 * position, not the label, and a new view is inflated for every row.
	 */
	private BaseAdapter adapter = new BaseAdapter() {
		private TextView tv_1;
		private TextView tv_2;
		private RelativeLayout rl_bg;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(ClockActivity.this, R.layout.item_gallery, null);
			tv_1 = (TextView)view.findViewById(R.id.tv_1);
			rl_bg = (RelativeLayout)view.findViewById(R.id.rl_bg);
			tv_1.setText(list_jilu.get(position));
			return view;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public int getCount() {
			return list_jilu.size();
		}
	};
	
	/**
	 * All setup happens in initView; the gallery is built once here and again on every onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Order matters here. aCache and pm_logo are ready before getLocation starts, because the
	 * location listener may read both, and tv_before, tv_notify and gallery are found before
	 * initShengliView writes to them.
	 */
	public void initView() {
		setContentView(R.layout.fragment_clock);
		sp = this.getSharedPreferences("userinfo", this.MODE_PRIVATE);
		initPhoto();
		// Display.getWidth is the pixel width of the default display; it is read once, so the cell
		// sizes do not follow later size changes.
		WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    window_width = display.getWidth();
		
	    share = this.getSharedPreferences("star_info", this.MODE_PRIVATE);
		edit = share.edit();
		// The tab listeners set up in init_content use tv_PM and tv_shenglixinxi, which are only
		// found further down; this works because the listeners read those fields when clicked, not
		// when registered.
		init_content();
		dao = new CalenderDao(this);
		rl_theme_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		edit_2 = sp.edit();
		tv_title_jihua = (TextView) findViewById(R.id.tv_title_jihua);
		tv_shouye_jihua = (TextView) findViewById(R.id.tv_shouye_jihua);
		tv_tianqi = (TextView) findViewById(R.id.tv_tianqi);
		tv_wuran = (TextView) findViewById(R.id.tv_wuran);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_remind = (TextView) findViewById(R.id.tv_remind);
		ib_shopping = (ImageButton) findViewById(R.id.ib_shopping);
		pm_image = (ImageView) findViewById(R.id.pm_image);
		pm_logo = (ImageView) findViewById(R.id.pm_logo);
		pm_logo.setVisibility(View.VISIBLE);
		// Measuring now gives pm_logo a measured width, which the PM2.5 padding math reads before
		// the first layout pass.
		pm_logo.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		aCache = ACache.get(this);
		
		getLocation();
		// Pixel sizes of 50 dp and 53 dp for the current density.
		rl_width=DensityUtil.dip2px(this, 50);
		rl_height=DensityUtil.dip2px(this, 53);

		tv_time_2 = (TextView) findViewById(R.id.tv_time_2);
		tv_time_3 = (TextView) findViewById(R.id.tv_time_3);
		tv_time_4 = (TextView) findViewById(R.id.tv_time_4);
		Button btn_note=(Button) findViewById(R.id.btn_note);
		btn_note.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches MainActivity to tab 1; tv_title04 below is wired to the same call.
				MainActivity.changeTab(1);
			}
		});
		Calendar calendar_ = Calendar.getInstance();
		String str = "";
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the switch maps those to 周日
		// through 周六.
		int j = calendar_.get(Calendar.DAY_OF_WEEK);

		switch (j) {
		case 1:
			str = "周日";
			break;
		case 2:
			str = "周一";
			break;
		case 3:
			str = "周二";
			break;
		case 4:
			str = "周三";
			break;
		case 5:
			str = "周四";
			break;
		case 6:
			str = "周五";
			break;
		case 7:
			str = "周六";
			break;
		}
		// Calendar months are zero-based, hence the +1. There is no zero padding, so a
		// single-digit month or day stays one digit.
		tv_time_2.setText(calendar_.get(Calendar.YEAR) + "-"
				+ (calendar_.get(Calendar.MONTH) + 1) + "-"
				+ calendar_.get(Calendar.DAY_OF_MONTH) + "   " + str);
		tv_time_3.setText(calendar_.get(Calendar.DAY_OF_MONTH) + "日");
		tv_time_4.setText(str);
		tv_title04 = (TextView) findViewById(R.id.tv_title04);
		tv_title04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.changeTab(1);
			}
		});
		tv_shenglixinxi = (TextView) findViewById(R.id.tv_shenglixinxi);
		tv_PM = (TextView) findViewById(R.id.tv_PM);
		tv_zhishu = (TextView) findViewById(R.id.tv_zhishu);
		tv_xq_jilu_1 = (TextView) findViewById(R.id.tv_xq_jilu_1);
		tv_xq_jilu_2 = (TextView) findViewById(R.id.tv_xq_jilu_2);
		tv_xq_jilu_3 = (TextView) findViewById(R.id.tv_xq_jilu_3);
		tv_xq_jilu_4 = (TextView) findViewById(R.id.tv_xq_jilu_4);
		ll_jilu_xq = (LinearLayout) findViewById(R.id.ll_jilu_xq);
		ll_jilu_xq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.changeTab(2);
			}
		});
		tv_faxian = (TextView) findViewById(R.id.tv_faxian);
		tv_07 = (TextView) findViewById(R.id.tv_07);
		tv_huodongdetail = (TextView) findViewById(R.id.tv_huodongdetail);
		lv_shangpin = (NonScrollListView) findViewById(R.id.lv_shangpin);
		((TextView) findViewById(R.id.tv_clock_title))
		.setText(R.string.Clock);
		// getParent() must be a MainActivity, because the cast throws ClassCastException
		// otherwise; both menu buttons toggle it.
		findViewById(R.id.ib_clock_menu).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity)getParent()).toggle();
					}
				});
		findViewById(R.id.ib_clock_menu1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity)getParent()).toggle();
					}
				});

		// 生理期模块
		gallery = (Gallery) findViewById(R.id.gallery);
		fr_center = (FrameLayout) findViewById(R.id.fr_center);
		tv_period = (TextView) findViewById(R.id.tv_period);
		tv_before = (TextView) findViewById(R.id.tv_before);
		tv_behind = (TextView) findViewById(R.id.tv_behind);
		tv_notify = (TextView) findViewById(R.id.tv_notify);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_notify_content = (TextView) findViewById(R.id.tv_notify_content);

		// One receiver handles both actions: a chosen star sign and a request to rerun
		// refresh_home.
		IntentFilter filter = new IntentFilter("com.cniis.xuanze_star");
		filter.addAction("com.cniis.refresh_home");
		registerReceiver(receiver, filter);
		// Opens the health guide for the day last selected in the gallery, passing position_shouce
		// and the list size.
		tv_notify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(ClockActivity.this,
						Activity_Shengli_Suggestion.class);
				intent.putExtra("list_size", list_jilu.size());
				intent.putExtra("position", position_shouce);
				AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
				startActivity(intent);

			}
		});

		// initdata must run first, because initShengliView reads the list_jilu and day_2 that it
		// fills.
		initdata();
		initShengliView();
		// With a connection the star, announcement and shop-link requests start here. Without one,
		// only the cached announcement is shown.
		if (NetUtil.checkNet(this)) {
			if (share.getString("star_index", "") != null) {
				new StatAsyncTack().execute(url_2
						+ share.getString("star_index", ""));
			}
			new HuodongAsyncTack().execute(url_huodong);
			new shoppingAsyncTask().execute(url_shopping);
		}else{
			String acache_title_huodong=aCache.getAsString("title_huodong");
			String acache_miaoshu=aCache.getAsString("miaoshu");
			String acache_url_huodong=aCache.getAsString("url_huodong");
			System.out.println("acache: "+acache_title_huodong+"//"+acache_miaoshu+"//"+acache_url_huodong);
			
			// The cached announcement is used only when title, description and URL are all
			// present; a partial cache leaves the layout's default text.
			if (acache_title_huodong!=null&&acache_miaoshu!=null&&acache_url_huodong!=null) {
				tv_faxian.setText(acache_title_huodong);
				tv_huodongdetail.setText(acache_miaoshu);
				
				tv_huodongdetail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ClockActivity.this,WebViewAct.class);
						System.out.println("url活动: "+acache_url_huodong);
						intent.putExtra("html", acache_url_huodong);
						intent.putExtra("tag", "");
						intent.putExtra("showshare", acache_title_huodong);
						AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * The listener is registered before start, and setAddrType("all") asks for address fields,
	 * because MyLocationListener reads getCity.
	 */
	private void getLocation() {
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");// 返回的定位结果包含地址信息
		mMyLocationListener = new MyLocationListener();
		mLocationClient.setLocOption(option);
		// 注册位置监听器
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();
		mGeofenceClient = new GeofenceClient(this);
	}

	/**
	 * Fills the weather, PM2.5, city and tip views from ACache, each one only when all its cached
	 * parts exist. PM2.5 moves pm_logo along a 240 dp bar: left padding = dip2px(240)/500 × value
	 * + half the logo width. At density 2 a value of 100 gives 96 px plus half the width, and
	 * values from 0 to 500 span the bar.
	 */
	private void setDefaultTianqi() {
		if (aCache!=null) {
			if (aCache.getAsString("qiwen")!=null&&aCache.getAsString("tianqi")!=null&&aCache.getAsString("fengxiang")!=null) {
				tv_tianqi.setText(aCache.getAsString("qiwen")+" "+aCache.getAsString("tianqi")+" "+aCache.getAsString("fengxiang"));
			}
			if (aCache.getAsString("zhiliang")!=null&&aCache.getAsString("chengdu")!=null) {
				tv_wuran.setText("PM2.5 "+aCache.getAsString("zhiliang")+" "+aCache.getAsString("chengdu"));
			}
			if (aCache.getAsString("cityname")!=null) {
				tv_city.setText(aCache.getAsString("cityname"));
			}
			if (aCache.getAsString("tishi")!=null) {
				tv_remind.setText(" "+aCache.getAsString("tishi"));
			}
			int w=pm_logo.getMeasuredWidth();
			if (aCache.getAsString("zhiliang")!=null) {
				// The cached zhiliang must be an integer string, since Integer.parseInt reads it.
				float left=(DensityUtil.dip2px(this, 240)/500f)*Integer.parseInt(aCache.getAsString("zhiliang"))+(w/2);
				pm_logo.setPadding((int)left, 0, 0, 0);
			}
		}
		
	}

	/**
	 * Binds the two-tab panel and the three small lists. The tabs are two click targets that swap
	 * which of rl_sl and rl_2 is visible and trade the highlight background and text colours
	 * between them.
	 */
	private void init_content() {
		rl_jilu_1 = (RelativeLayout) findViewById(R.id.rl_jilu_1);
		rl_xingzuo = (RelativeLayout) findViewById(R.id.rl_xingzuo);
		rl_xingzuo.setOnClickListener(this);
		final LinearLayout ll_viewpage01 = (LinearLayout) findViewById(R.id.ll_viewpage01);
		final LinearLayout ll_viewpage02 = (LinearLayout) findViewById(R.id.ll_viewpage02);
		final RelativeLayout rl_sl = (RelativeLayout) findViewById(R.id.rl_sl);
		final RelativeLayout rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
		ll_viewpage01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_sl.setVisibility(View.VISIBLE);
				rl_2.setVisibility(View.GONE);
				tv_PM.setTextColor(getResources().getColor(R.color.white));
				tv_shenglixinxi.setTextColor(getResources().getColor(R.color.light_pink));
				ll_viewpage01.setBackgroundResource(R.drawable.bg_h);
				ll_viewpage02.setBackgroundResource(R.drawable.bg_w);
			}
		});
		ll_viewpage02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_2.setVisibility(View.VISIBLE);
				rl_sl.setVisibility(View.GONE);
				tv_shenglixinxi.setTextColor(getResources().getColor(R.color.white));
				tv_PM.setTextColor(getResources().getColor(R.color.light_pink));
				ll_viewpage02.setBackgroundResource(R.drawable.bg_h);
				ll_viewpage01.setBackgroundResource(R.drawable.bg_w);
			}
		});
		lv1 = (NonScrollListView) findViewById(R.id.lv1);
		MyListAdapter1 adapter1 = new MyListAdapter1();
		lv1.setAdapter(adapter1);
		lv1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) {
				System.out.println("click"+position);
			}
		});
		lv2 = (NonScrollListView) findViewById(R.id.lv2);
		MyListAdapter2 adapter2 = new MyListAdapter2();
		lv2.setAdapter(adapter2);
		lv3 = (NonScrollListView) findViewById(R.id.lv3);
		MyListAdapter3 adapter3 = new MyListAdapter3();
		lv3.setAdapter(adapter3);
		star_health = (TextView) findViewById(R.id.stat_health);
		star_title = (TextView) findViewById(R.id.star_title);
		star_love = (TextView) findViewById(R.id.star_love);
	}

	/**
	 * Called on create and on every resume. Each call sets a fresh ImageAdapter and attaches the
	 * listeners again, so the gallery always shows the list_jilu that initdata just built.
	 */
	@SuppressWarnings("deprecation")
	private void initShengliView() {
		
		imageAdapter = new ImageAdapter(this);
		gallery.setAdapter(imageAdapter);
		
		final TextView tv_center = (TextView) findViewById(R.id.tv_center);
		TextView view1 = (TextView) findViewById(R.id.tv_days);

 
		// size-3-day_2 equals 3+day_1, today's index. With roundnum 28 and day_1 10, size is 34
		// and day_2 18, so 34-3-18 = 13. These direct calls run while flag_scroll is 0, and that
		// makes them the ones that write tv_before.
		if (list_jilu!=null) {
			// The order YJ, HT, NP, PN matters: where initYJ's fixed range of indexes 4 to 10
			// overlaps the follicular range, initNP runs later and its text is the one that stays.
			initYJ(list_jilu.size()-3-day_2);
			initHT(list_jilu.size()-3-day_2);
			initNP(list_jilu.size()-3-day_2);
			initPN(list_jilu.size()-3-day_2);
 			gallery.setSelection(list_jilu.size()-day_2-3);
		}
		
		// 条目监听
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Only real cycle days, indexes 3 to size-4, open the guide; the three extra days
				// on each side do nothing. With size 34 that means indexes 3 to 30.
				if (position>=3&&position<=list_jilu.size()-3-1) {
					Intent intent = new Intent(ClockActivity.this,Activity_Shengli_Suggestion.class);
					intent.putExtra("list_size", list_jilu.size());
					intent.putExtra("position", position );
					AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
					startActivity(intent);
				}
			}
		});

		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, final int position,
					long id) {
				// Recorded even when view is null; when view is null nothing else in this method
				// runs.
				position_shouce=position;
				if (view !=null) {
					// From here on tv_before keeps today's text, and initYJ and the others only
					// update tv_notify for the selected day.
					flag_scroll = 1;
					initYJ(position);
					initHT(position);
					initNP(position);
					initPN(position);
					// The children follow ImageAdapter's layout: child 0 is the date and child 1
					// the hidden phase label, which is shown only for the selected cell.
					RelativeLayout rl = (RelativeLayout) view;
					final TextView tv_1 = (TextView) rl.getChildAt(0);
					final TextView tv_2 = (TextView) rl.getChildAt(1);
					tv_2.setVisibility(View.VISIBLE);
					tv_1.setVisibility(View.VISIBLE);
					tv_1.setPadding(DensityUtil.dip2px(ClockActivity.this, 9.5f), 0, 0,0);
					tv_1.setGravity(Gravity.CENTER_HORIZONTAL);
					tv_1.setTextSize(DensityUtil.dip2px(ClockActivity.this, 8));
					rl.setGravity(Gravity.CENTER);

					tv_1.setText(list_jilu.get(position));

					// The extra days cannot stay selected: indexes 0 to 2 move to 3, and indexes
					// from size-3 up move to size-4. For example, 32 in a list of 34 moves to 30.
					if (position <=2) {
						gallery.setSelection(3);
					} else if (position >=list_jilu.size()-3) {
						gallery.setSelection(list_jilu.size()-3-1);
					}

					// Number of cells the gallery currently has on screen. It is used below to
					// work out which list index each cell shows.
					int count = parent.getChildCount();// 一屏幕显示出来的最大个数
					System.out.println("parent.getChildCount() === " + count);
 
					// The selected cell is enlarged to window_width/4+5; every other visible cell
					// is set back to window_width/7-5 below.
					view.setLayoutParams(new LayoutParams(window_width/4+5,  window_width/4+5));
					//设置偏置效果
					for (int i = 0; i < parent.getChildCount(); i++) {
						// Every other visible cell has its phase label hidden and its padding
						// cleared, and gets the background that setOther picks for the list index
						// it shows.
						final RelativeLayout rl_other = (RelativeLayout) parent .getChildAt(i);
						if (rl_other != rl) {
							final TextView tv_other_1 = (TextView) rl_other.getChildAt(0);
							TextView tv_other_2 = (TextView) rl_other.getChildAt(1);
							tv_other_1.setVisibility(View.VISIBLE);
							tv_other_1.setTextSize(DensityUtil.dip2px(ClockActivity.this, 8));// 设置天字的格式
							tv_other_2.setVisibility(View.GONE);
							tv_other_1.setPadding(0, 0, 0, 0);
							rl_other.setLayoutParams(new LayoutParams(window_width/7-5,window_width/7-5));
							
							System.out.println("postion 的值 : "+position);
							// This assumes the selected cell is the middle child. With an odd
							// count, child i shows position-count/2+i: for count 7 and position
							// 13, child 0 shows 10. With an even count it is one more: for count 6
							// and position 13, child 0 shows 11. Only children 0 to 6 are handled.
							if (count%2!=0) {
								if (i == 0) {
									setOther(position-count/2, rl_other, tv_other_1);
								}else if (i==1) {
									setOther(position-count/2+1, rl_other, tv_other_1);
								}else if (i==2) {
									setOther(position-count/2+2, rl_other, tv_other_1);
								}else if (i==3) {
									setOther(position-count/2+3, rl_other, tv_other_1);
								}else if (i==4) {
									setOther(position-count/2+4, rl_other, tv_other_1);
								}	else if (i==5) {
									setOther(position-count/2+5, rl_other, tv_other_1);
								}	else if (i==6) {
									setOther(position-count/2+6, rl_other, tv_other_1);
								}
							}else {
								if (i == 0) {
									setOther(position-count/2+1, rl_other, tv_other_1);
								}else if (i==1) {
									setOther(position-count/2+2, rl_other, tv_other_1);
								}else if (i==2) {
									setOther(position-count/2+3, rl_other, tv_other_1);
								}else if (i==3) {
									setOther(position-count/2+4, rl_other, tv_other_1);
								}else if (i==4) {
									setOther(position-count/2+5, rl_other, tv_other_1);
								}	else if (i==5) {
									setOther(position-count/2+6, rl_other, tv_other_1);
								}	else if (i==6) {
									setOther(position-count/2+7, rl_other, tv_other_1);
								}
							}
						} else {
							System.out.println("i === " + i);
						}
					}
					// 居中文字描述
					if (list_jilu != null && list_jilu.size() != 0) {

						// The phase ranges by index, for size = roundnum+6, are: 黄体期 for the nine
						// indexes size-12 to size-4, 排卵期 for the ten indexes size-22 to size-13,
						// 月经期 from 2 up to daynum+2, and 卵泡期 for the rest. With roundnum 28 and
						// daynum 5 that gives 22-30, 12-21, 3-7 and 8-11. daynum must parse as an
						// int, because every index outside the first two ranges reaches that test.
						if (position < list_jilu.size()-3&& position>= list_jilu.size()-3-9) {
							
							tv_2.setText("黄体期");
							tv_1.setTextColor(getResources().getColor(R.color.ht));
							tv_2.setTextColor(getResources().getColor(R.color.ht));
							tv_center.setTextColor(getResources().getColor(R.color.ht));
							rl.setBackgroundResource(R.drawable.ht);
							
						} else if (position < list_jilu.size()-3-9&& position>= list_jilu.size()-3-19) {
							
							tv_2.setText("排卵期");
							tv_1.setTextColor(getResources().getColor(R.color.yy));
							tv_2.setTextColor(getResources().getColor(R.color.yy));
							tv_center.setTextColor(getResources().getColor(R.color.yy));
							rl.setBackgroundResource(R.drawable.yy);
							
						} else if (position >= 2 && position<Integer.parseInt(daynum) + 3) {
							
							// The menstrual cell is drawn in light_pink with the yj background.
							// The date, the phase label and tv_center all share each phase's
							// colour.
							tv_2.setText("月经期");
							tv_1.setTextColor(getResources().getColor(R.color.light_pink));
							tv_2.setTextColor(getResources().getColor(R.color.light_pink));
							tv_center.setTextColor(getResources().getColor(R.color.light_pink));
							rl.setBackgroundResource(R.drawable.yj);
							
						} else  {
							
							tv_2.setText("卵泡期");
							tv_1.setTextColor(getResources().getColor(R.color.np));
							tv_2.setTextColor(getResources().getColor(R.color.np));
							tv_center.setTextColor(getResources().getColor(R.color.np));
							rl.setBackgroundResource(R.drawable.np);
							
						} 
					
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	/**
	 * 按位置设置非居中条目的背景
	 */
	@SuppressWarnings("deprecation")
	private void setOther(int position, RelativeLayout rl_other,	TextView tv_other_1) {
		// Uses the same ranges as onItemSelected, plus two extra cases. Indexes 0 to 2, the end of
		// the previous cycle, get the luteal image. Indexes from size-3 up, the first days of the
		// next cycle, fall to the final branch and get the menstrual image.
		if (list_jilu != null && list_jilu.size() != 0) {

			if (position< 3 ) {
				
				rl_other.setBackgroundResource(R.drawable.img_ht);
			
			}else if(position < list_jilu.size()-3&& position>= list_jilu.size()-3-9) {
				
				rl_other.setBackgroundResource(R.drawable.img_ht);
				
			} else if(position <=list_jilu.size()-3-9&& position>= list_jilu.size()-3-19) {
				
				rl_other.setBackgroundResource(R.drawable.img_plq);
				
			} else if (position >=2 && position <Integer.parseInt(daynum) + 3) {
				
				rl_other.setBackgroundResource(R.drawable.img_yjq);
				
			} else if (position <=list_jilu.size() - 3-19  && position >= Integer.parseInt(daynum)+ 3) {
				
				rl_other.setBackgroundResource(R.drawable.img_lp);
				
			} else {
				
				// Reached by indexes from size-3 upward, which are the next cycle's day 1 to 3.
				rl_other.setBackgroundResource(R.drawable.img_yjq);
			}
			// Every cell drawn here gets white text, whatever its phase.
			tv_other_1.setTextColor(Color.WHITE);
		}
	}

/**
 * 初始化数据
 */
	private void initdata() {
		// 记录今天日期
		Calendar calendar = Calendar.getInstance();
		// today and days are only logged here; the cycle math below works in milliseconds.
		today = calendar.get(Calendar.DATE);
		// 本月最大天数
		days = CalenderUtil.getCurrentMonthLastDay();
		Log.i("QQQ", "today" + today);
		Log.i("QQQ", "days" + days);
		SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);

		if (!sp.getBoolean("islogin", false)) {
			SharedPreferences sp_notlogin = getSharedPreferences("userinfo",MODE_PRIVATE);
			daynum = sp_notlogin.getString("daynum", null);
			roundnum = sp_notlogin.getString("roundnum", null);
			startdate = sp_notlogin.getString("startdate", null);
		} else {
			daynum = sp.getString("daynum", null);
			roundnum = sp.getString("roundnum", null);
			startdate = sp.getString("startdate", null);
		}
		
		// A start date from CalenderDao, set by refresh_home, is used in place of the startdate
		// preference.
		if (near_startdate != null) {
			System.out.println("");
			
			startdate=near_startdate;
		} else {
			startdate = sp.getString("startdate", null);
		}

		MyLog.e("TAG", "startdate1" + startdate);
		MyLog.e("TAG", "roundnum1" + roundnum);
		MyLog.e("TAG", "daynum1" + daynum);
		MyLog.d(TAG, "daynum : " + daynum + "---roundnum : " + roundnum+ "---startdate + " + startdate);
		// 周期

		if (daynum != null && roundnum != null && startdate != null) {
			circle = Integer.parseInt(roundnum);
			lastdays = Integer.parseInt(daynum);
		}

		try {
			if (startdate != null) {
				// The date is parsed at local midnight of that day. A failed parse is printed and
				// leaves date unchanged.
				date = new SimpleDateFormat("yyyy-MM-dd").parse(startdate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Without a parsed date and a cycle length no list is built, so list_jilu keeps its
		// previous contents and day_2 its previous value.
		if (date != null && roundnum != null) {
			// Moving the start back 300 whole cycles keeps the difference positive even when the
			// start date lies in the future, and leaves the remainder below unchanged. For
			// example, roundnum 28 and a start 10 days ago give 8400 + 10 = 8410 days.
			long startdate_millis = date.getTime() - 300L * (Long.parseLong(roundnum)*24L*3600L*1000L);
			long today_millis = System.currentTimeMillis();
			/*****开始时间和当前时间相差的天数***/
			long delta_day = (int) ((today_millis - startdate_millis)/(1L*24L*60L*60L*1000L));

			// Whole days come from truncating division, so any partial day is dropped. The
			// remainder is the 0-based day within the current cycle: 8410 % 28 = 10, so today is
			// cycle day 11.
			long day_1 = delta_day % Integer.parseInt(roundnum); // 已走过的周期天
			MyLog.e("GD", "day_1 : " + day_1);
			/**列表第一天：本周期开始前3天**/
			long startdate__millis = today_millis - (3 + day_1)*24l * 60 * 60 * 1000;
			
			// The list is cleared first, so each call rebuilds it instead of appending to it.
			if (list_jilu!=null||list_jilu.size()!=0) {
				list_jilu.clear();
				MyLog.e("GD", "清空list");
			}
			MyLog.e("GD", "ROUNDNUM"+roundnum);
			// 一共列出 周期天数+6 天
			for (long i = 0; i < Integer.parseInt(roundnum)+6; i++) {
				Calendar c_ = Calendar.getInstance();
				// Each entry is the first day plus i days, at the current time of day. With
				// roundnum 28 the list has 34 entries, and today sits at index 3+day_1 = 13; day_2
				// then counts the days left in the cycle, 28-10 = 18.
				long l_millis = startdate__millis + i*24l * 60 * 60 * 1000;
				c_.setTimeInMillis(l_millis);
				MyLog.e("GD","c_ : "+new Date(l_millis).toLocaleString() + "+++position ="+ i);
				// Calendar months are zero-based, so +1; the labels look like M-d with no padding.
				list_jilu.add(c_.get(Calendar.MONTH)+1+"-"+c_.get(Calendar.DAY_OF_MONTH));
			}
			//今天的位置 居中显示
			day_2 = (int)(Integer.parseInt(roundnum) - day_1);
		}
	}
/**点击监听 */
	@Override
	public void onClick(View v) {
		// rl_xingzuo is the only view in the code shown that registers this activity as its
		// listener. With no stored sign it opens StarActivity; otherwise it opens the stored
		// star_url page titled 星座运势.
		switch (v.getId()) {
		case R.id.rl_xingzuo:
			if (share.getString("star_index", "").equals("")) {
				Intent in = new Intent(this,StarActivity.class);
				AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
				startActivity(in);
				
			}else {
				Intent in = new Intent(this,WebViewAct.class);
				in.putExtra("html", share.getString("star_url", ""));
				in.putExtra("tag", "星座运势");
				AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
				startActivity(in);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent page timing starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("至美首页"); 
		MobclickAgent.onResume(this);
		// Picks the title bar background from the stored theme id, with Theme1 as default; any
		// other id keeps the current background.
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
		// The rest of the resume work lives in refresh_home, so the refresh_home broadcast can
		// rerun it.
		refresh_home();
	}

	/**
	 * Reloads everything that depends on stored records: the latest start date, today's record
	 * count, the mood summary, then the gallery and the shop list.
	 */
	private void refresh_home() {
		uid = sp.getString("uid", null);
		// Without a uid the DAO is not queried, and near_startdate keeps its previous value.
		if (uid != null) {
			list_startdates = dao.queryStartDates(uid);
			System.out.println("list_startdates: "+list_startdates);
			if (list_startdates == null || list_startdates.size() == 0) {
				near_startdate = null;
			}else {
				// Takes the last element in the order CalenderDao returns.
				near_startdate = list_startdates.get(list_startdates.size()-1);
				System.out.println("near_startdate: "+near_startdate);
			}

			Calendar calendar = Calendar.getInstance();
			// Key for today's record, built as year-month-day with no zero padding.
			String pubdate = calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ (calendar.get(Calendar.DAY_OF_MONTH) + 0);
			// queryAll must return a bean, because its toString is used directly.
			CalenderBean bean = dao.queryAll(uid, pubdate);
			String string = bean.toString();
			int length_1 = string.length();
			System.out.println("length_1 = "+length_1);
			String string2 = string.replace("null", "");
			int length_2 = string2.length();
			System.out.println("length_2 = "+length_2);
			// Counts the "null" substrings in the bean's text. Each one removed shortens the text
			// by 4, so 35 nulls shorten it by 140 and give count 35. The shown number is 38 minus
			// that count, so 35 nulls show 3 items. Any field text that itself contains "null" is
			// counted as well.
			int count = (length_1 - length_2)/4;
			System.out.println("count = "+count);
			int number = 38-count;
			// When number is 0 the title shows that nothing has been recorded today.
			if (number != 0) {
				tv_title04.setText("今天记录了 "+ number+" 项");
			}else {
				tv_title04.setText("今天还没有记录");
			}
		}
		// Opens the messaging app with a body made of a fixed prefix and tv_message's current
		// chance text, read at click time.
		rl_jilu_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
				intent.putExtra("sms_body", "今天怀孕的几率"+tv_message.getText().toString());
				
				AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
				startActivity(intent);
			}
		});
		if (uid != null) {
			// url is kept in the field for the plan endpoint; only the mood request is started
			// here.
			url = "http://api.wellness-service.example/45_index_jihua.php?uid=" + uid;
			MyLog.e("SHOUYE", "url" + url);
			url_xinqing = "http://api.wellness-service.example/44_index_xinqing.php?uid="+uid;
			MyLog.e("SHOUYE", "xq" + url_xinqing);
			new XinqingAsyncTack().execute(url_xinqing);
			
		}
		
		UmsAgent.setPageName("养生钟界面");
		UmsAgent.onResume(this);
		// Reset so that the gallery rebuild below writes tv_before for today again.
		flag_scroll = 0;
		initdata();
		initShengliView();
		// The gallery builds its views only at its next layout, so today's view is built here to
		// write today's phase to "today" (and the chance to tv_message) before it is read.
		if (list_jilu.size() != 0) {
			imageAdapter.getView(list_jilu.size()-day_2-3, null, gallery);
		}
		
		// Read right after ImageAdapter commits "today"; 月经期 is used when nothing was written.
		jieduan = sp.getString("today", "月经期");
		System.out.println("jieduan_"+jieduan);
		// jieduan comes from "today", which ImageAdapter writes for today's view.
		new ShangPingAsync().execute("http://api.wellness-service.example/61_index_taolehui.php?title="+jieduan);
		
	}

	@Override
	public void onPause() {
		// Ends the page timing that onResume starts, then pauses both analytics agents before the
		// superclass call.
		MobclickAgent.onPageEnd("至美首页"); 
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 按周期阶段设置默认背景
	 */
	private void init_image(int position, int danger,View view) {
		// Tests the 1-based day position+1 against four back-to-back ranges starting at danger:
		// lastdays long, then safeday_1, then 7, then safeday_2. For example, danger 1, lastdays
		// 5, safeday_1 8 and safeday_2 8 give limits 6, 14, 21 and 29. Every branch sets
		// day_default, so only cells inside the ranges are touched.
		int i_pre = danger + lastdays;
		int j_pre = danger + lastdays + safeday_1;
		int k_pre = danger + lastdays + safeday_1 + 7;
		int l_pre = danger + lastdays + safeday_1 + 7 + safeday_2;
		if (position + 1 >= danger && position + 1 < i_pre) {
			view.setBackgroundResource(R.drawable.day_default);
		} else if (position + 1 >= i_pre && position + 1 < j_pre) {
			view.setBackgroundResource(R.drawable.day_default);
		} else if (position + 1 >= j_pre && position + 1 < k_pre) {
			view.setBackgroundResource(R.drawable.day_default);
		} else if (position + 1 >= k_pre && position + 1 < l_pre) {
			view.setBackgroundResource(R.drawable.day_default);
		}
	}
	/**
	 * 按周期阶段设置居中条目背景
	 */
	@SuppressWarnings("deprecation")
	private void init_image_center(int position, int danger, View view) {
		// Uses the same limits as init_image but picks a different image per range. In the last
		// test position itself, not position+1, is compared with l_pre, so with l_pre 29, position
		// 28 (day 29) still matches.
		int i_pre = danger + lastdays;
		int j_pre = danger + lastdays + safeday_1;
		int k_pre = danger + lastdays + safeday_1 + 7;
		int l_pre = danger + lastdays + safeday_1 + 7 + safeday_2;
		if (position + 1 >= danger && position + 1 < i_pre) {
			view.setBackgroundResource(R.drawable.image_danger);
		} else if (position + 1 >= i_pre && position + 1 < j_pre) {
			view.setBackgroundResource(R.drawable.image_safe);
		} else if (position + 1 >= j_pre && position + 1 < k_pre) {
			view.setBackgroundResource(R.drawable.image_pregnant);
		} else if (position + 1 >= k_pre && position < l_pre) {
			view.setBackgroundResource(R.drawable.image_safe);
		}
	}
	/**
	 * 按周期阶段设置文字
	 */
	private void init_text(int position, int danger, TextView tv) {
		// Uses the same ranges as init_image_center, in text form: 月经日, 安全期, 排卵日, then 安全期 again.
		// Positions outside all ranges leave tv unchanged.
		int i_pre = danger + lastdays;
		int j_pre = danger + lastdays + safeday_1;
		int k_pre = danger + lastdays + safeday_1 + 7;
		int l_pre = danger + lastdays + safeday_1 + 7 + safeday_2;
		if (position + 1 >= danger && position + 1 < i_pre) {
			tv.setText("月经日");
		} else if (position + 1 >= i_pre && position + 1 < j_pre) {
			tv.setText("安全期");
		} else if (position + 1 >= j_pre && position + 1 < k_pre) {
			tv.setText("排卵日");
		} else if (position + 1 >= k_pre && position < l_pre) {
			tv.setText("安全期");
		}
	}

	private TextView tv_period;
	/**
	 * List that ShangPingAsync fills with the current phase's shop items.
	 */
	private NonScrollListView lv_shangpin;
	private TextView tv_zhishu;
	
	/**
	 * 设置时辰信息并准备表盘页面
	 */
	private void prepareData() {
		// Builds the single dial page for viewList and shows the time and the two-hour period (时辰)
		// for the current hour. tv_shuzi_time, tv_shichen and tv_shichen_yangsheng must be bound
		// before this runs, because it writes to them directly.
		viewList = new ArrayList<View>();
		// 计算时辰
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// Minutes are not padded, so five past nine shows as 9:5.
		tv_shuzi_time.setText(hour+":"+minute);
		
		LinearLayout view1;
		// Each 时辰 spans two hours starting at an odd hour: 23 and 0 are 子, 1-2 丑, 3-4 寅, and so on
		// up to 21-22 亥.
		switch (hour) {
		case 0:
			tv_shichen.setText("子");
			tv_shichen_yangsheng.setText("子时睡得足, 黑眼圈不露");
			break;
		case 1:
			tv_shichen.setText("丑");
			tv_shichen_yangsheng.setText("丑时不睡晚, 脸上不长斑");
			break;
		case 2:
			tv_shichen.setText("丑");
			tv_shichen_yangsheng.setText("丑时不睡晚, 脸上不长斑");
			break;
		case 3:
			tv_shichen.setText("寅");
			tv_shichen_yangsheng.setText("寅时睡得熟, 色红静气足");
			break;
		case 4:
			tv_shichen.setText("寅");
			tv_shichen_yangsheng.setText("寅时睡得熟, 色红静气足");
			break;
		case 5:
			tv_shichen.setText("卯");
			tv_shichen_yangsheng.setText("卯时大肠蠕, 排毒渣滓出");
			break;
		case 6:
			tv_shichen.setText("卯");
			tv_shichen_yangsheng.setText("卯时大肠蠕, 排毒渣滓出");
			break;
		case 7:
			tv_shichen.setText("辰");
			tv_shichen_yangsheng.setText("辰时吃早餐, 营养身体安");
			break;
		case 8:
			tv_shichen.setText("辰");
			tv_shichen_yangsheng.setText("辰时吃早餐, 营养身体安");
			break;
		case 9:
			tv_shichen.setText("巳");
			tv_shichen_yangsheng.setText("巳时脾经旺, 造血养身体");
			break;
		case 10:
			tv_shichen.setText("巳");
			tv_shichen_yangsheng.setText("巳时脾经旺, 造血养身体");
			break;
		case 11:
			tv_shichen.setText("午");
			tv_shichen_yangsheng.setText("午时一小憩, 安神养精气");
			break;
		case 12:
			tv_shichen.setText("午");
			tv_shichen_yangsheng.setText("午时一小憩, 安神养精气");
			break;
		case 13:
			tv_shichen.setText("未");
			tv_shichen_yangsheng.setText("未时分清浊, 饮水能降火");
			break;
		case 14:
			tv_shichen.setText("未");
			tv_shichen_yangsheng.setText("未时分清浊, 饮水能降火");
			break;
		case 15:
			tv_shichen.setText("申");
			tv_shichen_yangsheng.setText("申时津液足, 养阴身体舒");
			break;
		case 16:
			tv_shichen.setText("申");
			tv_shichen_yangsheng.setText("申时津液足, 养阴身体舒");
			break;
		case 17:
			tv_shichen.setText("酉");
			tv_shichen_yangsheng.setText("酉时肾藏精, 纳华元气清");
			break;
		case 18:
			tv_shichen.setText("酉");
			tv_shichen_yangsheng.setText("酉时肾藏精, 纳华元气清");
			break;
		case 19:
			tv_shichen.setText("戌");
			tv_shichen_yangsheng.setText("戌时护心脏, 减压心舒畅");
			break;

		case 20:
			tv_shichen.setText("戌");
			tv_shichen_yangsheng.setText("戌时护心脏, 减压心舒畅");
			break;

		case 21:
			tv_shichen.setText("亥");
			tv_shichen_yangsheng.setText("亥时百脉通, 养身养娇容");
			break;
		case 22:
			tv_shichen.setText("亥");
			tv_shichen_yangsheng.setText("亥时百脉通, 养身养娇容");
			break;
		case 23:
			tv_shichen.setText("子");
			tv_shichen_yangsheng.setText("子时睡得足, 黑眼圈不露");
			break;
		}

		// The page is inflated with the application context, and its dial and weather text views
		// are kept in fields.
		view1 = (LinearLayout) View.inflate(getApplicationContext(),
				R.layout.biaopan_view, null);
		biaopan = (BiaoPanview) view1.findViewById(R.id.biaopan);
		tv_tianqi_content = (TextView) view1.findViewById(R.id.tv_tianqi_content);
		viewList.add(view1);
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 35 dp gives 52.5 + 0.5, truncated to 53 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding: at density 1.5, 100 px gives 66.67 + 0.5,
	 * truncated to 67 dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * Luteal day n sits at index size-13+n, for n from 1 to 9: with size 34, index 22 is day 1 and
	 * index 30 (size-4) is day 9. tv_notify always follows the index; tv_before changes only while
	 * flag_scroll is 0.
	 */
	private void initHT(int position) {
		if (position == list_jilu.size() - 3-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第9天");
			}
			tv_notify.setText("黄体期第9天健康手册");
		}
		if (position == list_jilu.size() - 4 -1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第8天");
			}
			tv_notify.setText("黄体期第8天健康手册");
		}
		if (position == list_jilu.size() - 5-1 ) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第7天");
			}
			tv_notify.setText("黄体期第7天健康手册");
		}
		if (position == list_jilu.size() - 6-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第6天");
			}
			tv_notify.setText("黄体期第6天健康手册");
		}
		if (position == list_jilu.size() - 7-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第5天");
			}
			tv_notify.setText("黄体期第5天健康手册");
		}
		if (position == list_jilu.size() - 8-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第4天");
			}
			tv_notify.setText("黄体期第4天健康手册");
		}
		if (position == list_jilu.size() - 9-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第3天");
			}
			tv_notify.setText("黄体期第3天健康手册");
		}
		if (position == list_jilu.size() - 10-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第2天");
			}
			tv_notify.setText("黄体期第2天健康手册");
		}
		if (position == list_jilu.size() - 11-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是黄体期第1天");
			}
			tv_notify.setText("黄体期第1天健康手册");
		}
	}

	/**
	 * Ovulation day n sits at index size-23+n, for n from 1 to 10: with size 34, index 12 is day 1
	 * and index 21 is day 10. Indexes outside that range leave both views unchanged.
	 */
	private void initPN(int position) {
		if (position == list_jilu.size()-12-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第10天");
			}
			tv_notify.setText("排卵期第10天健康手册");

		}   
		 if (position == list_jilu.size()-13-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第9天");
			}
			tv_notify.setText("排卵期第9天健康手册");
		}   
		 if (position == list_jilu.size()-14-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第8天");
			}
			tv_notify.setText("排卵期第8天健康手册");
		}   
		 if (position == list_jilu.size()-15-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第7天");
			}
			tv_notify.setText("排卵期第7天健康手册");
		}   
		 if (position == list_jilu.size()-16-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第6天");
			}
			tv_notify.setText("排卵期第6天健康手册");
		}   
		 if (position == list_jilu.size() -17-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第5天");
			}
			tv_notify.setText("排卵期第5天健康手册");
		}   
		 if (position== list_jilu.size() -18-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第4天");
			}
			tv_notify.setText("排卵期第4天健康手册");
		}   
		 if (position== list_jilu.size()-19-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第3天");
			}
			tv_notify.setText("排卵期第3天健康手册");
		}   
		 if (position== list_jilu.size()-20-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第2天");
			}
			tv_notify.setText("排卵期第2天健康手册");
		}   
		 if (position== list_jilu.size()-21-1) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是排卵期第1天");
			}
			tv_notify.setText("排卵期第1天健康手册");
		}
	}

	/**
	 * Days are numbered position-2, so index 3 is the start day and index 6 is day 4. Indexes 4 to
	 * 10 are numbered as menstrual days whatever daynum is; from 11 up they count only as far as
	 * index daynum+3. daynum must parse once position reaches 11.
	 */
	private void initYJ(int position) {
		String[] yj = getResources().getStringArray(R.array.yj_array);
		if (position == 3) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是月经开始日");
			}
			tv_notify.setText("月经期第1天健康手册");
		}  else if (position >=11 && position<= Integer.parseInt(daynum)+3) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是月经开始第"+(position-2)+"天");
			}   
			tv_notify.setText("月经期第"+(position-2)+"天健康手册");
		} else if (position < 11&& position >3) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是月经开始第"+(position-2)+"天");
			}   
			tv_notify.setText("月经期第"+(position-2)+"天健康手册");
		}
	}

	private void initNP(int position) {
		// Unlike initYJ, this method checks daynum and roundnum for null before parsing them, so
		// it does nothing when the settings are missing.
		String[] np = getResources().getStringArray(R.array.np_array);
		// Follicular days run from index daynum+3 up to roundnum-17 (that is, size-23, the day
		// before 排卵期). They are numbered position-2-daynum. For example, with daynum 5, index 8 is
		// day 1.
		if (daynum != null && roundnum != null && position >= Integer.parseInt(daynum) + 3&& position <= Integer.parseInt(roundnum) + 3 - 15 - 5) {
			if (flag_scroll == 0) {
				tv_before.setText("预计今日是卵泡期第"+(position-2-Integer.parseInt(daynum))+"天");
			}   
			tv_notify.setText("卵泡期第"+(position-2-Integer.parseInt(daynum))+"天健康手册");
		}
	}

	private void initPhoto() {
		imageLoader = ImageLoader.getInstance();
		// Options for shop pictures: the logo replaces empty or failed URIs, and loaded images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.logo)
				.showImageOnFail(R.drawable.logo)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	private TextView tv_tianqi_content;
	private ImageButton ib_shopping;
	private TextView tv_shouye_jihua;
	private ImageView pm_logo;
	
	/**
	 * Loads the announcement, shows the first parsed item, and caches its title, description and
	 * URL for offline use.
	 */
	private class HuodongAsyncTack extends AsyncTask<String, Void, String> {

		private String title_huodong;
		private String url_huodong;

		@Override
		protected String doInBackground(String... params) {
			// Any request exception is printed and turned into a null result, which onPostExecute
			// treats as offline.
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			MyLog.e("SHOUYE", "result 活动: " + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					// Only the first parsed item is used. A parse error or an empty list throws
					// here, and the catch then shows 今天没有公告!.
					ArrayList<HuoDongInfo> data = (ArrayList<HuoDongInfo>) ParseXML.getHuoDongInfo(result);
					title_huodong = data.get(0).getTitle();
					url_huodong = data.get(0).getUrl();
					String miaoshu = data.get(0).getMiaoshu();
					if (!TextUtils.isEmpty(title_huodong)) {
						tv_07.setText("");
						tv_faxian.setText(title_huodong);
						aCache.put("title_huodong", title_huodong);
					}
					if (!TextUtils.isEmpty(miaoshu)) {
						tv_huodongdetail.setText(miaoshu);
						aCache.put("miaoshu", miaoshu);
					}
				} catch (Exception e) {
					tv_faxian.setText("今天没有公告!");
					e.printStackTrace();
				}
				
				// url_huodong is still null if parsing failed before it was read, and in that case
				// no link is attached.
				if (!TextUtils.isEmpty(url_huodong)) {
					aCache.put("url_huodong", url_huodong);
					tv_huodongdetail.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ClockActivity.this,WebViewAct.class);
							System.out.println("url活动: "+url_huodong);
							intent.putExtra("html", url_huodong);
							intent.putExtra("tag", "");
							intent.putExtra("showshare", title_huodong);
							AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
							startActivity(intent);
						}
					});
				}
			}else {
				// With no response, the announcement is shown from the cache on the same terms as
				// in initView.
				String acache_title_huodong=aCache.getAsString("title_huodong");
				String acache_miaoshu=aCache.getAsString("miaoshu");
				String acache_url_huodong=aCache.getAsString("url_huodong");
				System.out.println("acache: "+acache_title_huodong+"//"+acache_miaoshu+"//"+acache_url_huodong);
				
				if (acache_title_huodong!=null&&acache_miaoshu!=null&&acache_url_huodong!=null) {
					tv_faxian.setText(acache_title_huodong);
					tv_huodongdetail.setText(acache_miaoshu);
					
					tv_huodongdetail.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ClockActivity.this,WebViewAct.class);
							System.out.println("url活动: "+acache_url_huodong);
							intent.putExtra("html", acache_url_huodong);
							intent.putExtra("tag", "");
							intent.putExtra("showshare", acache_title_huodong);
							AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
							startActivity(intent);
						}
					});
				}
			}
			super.onPostExecute(result);
		}
	}
	
	//生理期 gallery 的 Adapter
	public class  ImageAdapter  extends BaseAdapter{
	    private Context mContext;
	    int mGalleryItemBackground;
	    public ImageAdapter(Context context) {
	        mContext = context;
	    }
	    @Override
	    public int getCount() {
	        return list_jilu.size();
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
	    	
	    	// A new cell is built on every call, and convertView is not reused. The cell is a
	    	// RelativeLayout whose first child is the date TextView (id 2) and whose second child
	    	// is the phase label placed below it; onItemSelected reads the two by that order.
	    	RelativeLayout rl=new RelativeLayout(ClockActivity.this);
	    	TextView tv=new TextView(ClockActivity.this);
	    	tv.setId(2);
	    	TextView tv_1=new TextView(ClockActivity.this);
	    	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    	params.addRule(RelativeLayout.BELOW, 2);
	    	tv_1.setLayoutParams(params);
	    	tv_1.setGravity(Gravity.CENTER);
	    	// Text sizes pass dp-to-pixel values to setTextSize, which treats them as sp, so the
	    	// sizes grow with density.
	    	tv.setTextSize(DensityUtil.dip2px(mContext , 7));//设置字体大小
	    	tv_1.setTextSize(DensityUtil.dip2px(mContext , 9));
	    	tv.setText(list_jilu.get(position));
	    	tv.setTextColor(getResources().getColor(R.color.white));
	    	tv_1.setVisibility(View.GONE);
	    	rl.addView(tv);
	    	rl.addView(tv_1);
	    	tv_1.setVisibility(View.GONE);
	    	rl.setGravity(Gravity.CENTER);
	    	
	    	// Ordinary cell size; onItemSelected enlarges only the selected cell.
	    	rl.setLayoutParams(new Gallery.LayoutParams(window_width/7-5,  window_width/7-5));
	    	
	    	// setOther gives each new cell its default background for its index.
	    	setOther(position, rl, tv);
	    	
		    	// Only today's cell, index size-day_2-3 (that is, 3+day_1), records the phase. It
		    	// is committed under "today" in sp and then read back to set the pregnancy-chance
		    	// text. For example, with roundnum 28 and today at 13, the stored phase is 排卵期 and
		    	// tv_message shows 相当高.
		    	if (list_jilu.size()-day_2-3==position&&list_jilu!=null&&list_jilu.size()!=0) {
					if (position < 3 ) {
						
						edit_2.putString("today", "黄体期");
					}else if (position < list_jilu.size()-3&& position>= list_jilu.size()-3-9) {
						
						edit_2.putString("today", "黄体期");
					} else if (position <=list_jilu.size()-3-9&& position>= list_jilu.size()-3-19) {
						
						edit_2.putString("today", "排卵期");
					} else if (position > 2 && position <Integer.parseInt(daynum) + 3) {
						
						edit_2.putString("today", "月经期");
					} else if (position <=list_jilu.size() - 3-19  && position >= Integer.parseInt(daynum)+ 3) {
						
						edit_2.putString("today", "卵泡期");
					} else {
						
						edit_2.putString("today", "月经期");
					}
		        	// commit writes synchronously, so refresh_home's read of "today" right after
		        	// its own getView call sees this value.
		        	edit_2.commit();
		        	str_jieduan = sp.getString("today", "无");
					System.out.println("今天是 =="+str_jieduan);
					if (str_jieduan.equals("排卵期")) {
						tv_message.setText("相当高");
					}else if (str_jieduan.equals("月经期")) {
						tv_message.setText("相当低");
					} else if (str_jieduan.equals("卵泡期")) {
						tv_message.setText("较低");
					} else if (str_jieduan.equals("黄体期"))	{
						tv_message.setText("低");
					}
		        	
				}

	    	return rl;
	    } 
	}
	
	
	
	/**
	 * Shows dataNum rows of the lv1_item layout, with no per-row data.
	 */
	private class MyListAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return dataNum;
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
			View view = View.inflate(getApplicationContext(), R.layout.lv1_item, null);
			return view;
		}

	}

	/**
	 * Same as MyListAdapter1, for lv2.
	 */
	private class MyListAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return dataNum;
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
			View view = View.inflate(getApplicationContext(), R.layout.lv1_item, null);
			return view;
		}

	}

	/**
	 * Builds dataNum TextView rows of fixed text followed by the row index, each 35 dp high, on
	 * the platform edit-box background.
	 */
	private class MyListAdapter3 extends BaseAdapter {

		@Override
		public int getCount() {
			return dataNum;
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
			TextView view = new TextView(ClockActivity.this);
			view.setText("理想丰满回复你发的《生如夏花》"+position);
			view.setTextSize(14);
			// Height comes from this class's own dip2px, so 35 dp at density 2 is 70 px.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getApplicationContext(), 35));
			view.setGravity(Gravity.CENTER_VERTICAL);
			view.setLayoutParams(layoutParams);
			view.setBackgroundResource(android.R.drawable.editbox_background);
			return view;
		}

	}
	
	/**
	 * With a city name, it stores the name as "city" in sp and requests the weather; without one,
	 * it fills the weather views from the cache in the same way as setDefaultTianqi.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			cityname = location.getCity();
			System.out.println("location: " + cityname);
			
			if (cityname != null) {
				Editor edit = sp.edit();
				edit.putString("city", cityname);
				edit.commit();
				// replace removes every 市 character, so a city name ending in 市 is sent without
				// it.
				new WeatherAsyncTack().execute(url_1 + cityname.replace("市", ""));
			}else {
				if (aCache.getAsString("qiwen")!=null&&aCache.getAsString("tianqi")!=null&&aCache.getAsString("fengxiang")!=null) {
					tv_tianqi.setText(aCache.getAsString("qiwen")+" "+aCache.getAsString("tianqi")+" "+aCache.getAsString("fengxiang"));
				}
				if (aCache.getAsString("zhiliang")!=null&&aCache.getAsString("chengdu")!=null) {
					tv_wuran.setText("PM2.5 "+aCache.getAsString("zhiliang")+" "+aCache.getAsString("chengdu"));
				}
				if (aCache.getAsString("cityname")!=null) {
					tv_city.setText(aCache.getAsString("cityname"));
				}
				if (aCache.getAsString("tishi")!=null) {
					tv_remind.setText(" "+aCache.getAsString("tishi"));
				}
				int w=pm_logo.getMeasuredWidth();
				if (aCache.getAsString("zhiliang")!=null) {
					float left=(DensityUtil.dip2px(ClockActivity.this, 240)/500f)*Integer.parseInt(aCache.getAsString("zhiliang"))+(w/2);
					pm_logo.setPadding((int)left, 0, 0, 0);
				}
			}
		}

		/**
		 * Point-of-interest results are ignored.
		 */
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Fetches weather for the appended city, caches each field as a string, and updates the
	 * weather views and the PM2.5 marker; when there is no response it redraws from the cache.
	 */
	private class WeatherAsyncTack extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					System.out.println("result ===" + result);
					// Only the first parsed row is used; an empty list throws, and the views then
					// keep their current text.
					ArrayList<BiaoPanData> list = ParseXML.getBiaoPanDatas(result);
					data = list.get(0);
					System.out.println(list.toString());

					// Each value is cached as text via +"", which is what the cache readers and
					// Integer.parseInt of zhiliang expect.
					aCache.put("qiwen", data.getQiwen()+"");
					aCache.put("tianqi", data.getTianqi()+"");
					aCache.put("fengxiang", data.getFengxiang()+"");
					aCache.put("chengdu", data.getChengdu()+"");
					aCache.put("zhiliang", data.getZhiliang()+"");
					aCache.put("tishi", data.getTishi()+"");
					aCache.put("cityname", cityname+"");
					tv_tianqi.setText(data.getQiwen() + " "+ data.getTianqi()+ " "+ data.getFengxiang());
					tv_wuran.setText("PM2.5 " + data.getZhiliang() + " "+ data.getChengdu());
					tv_city.setText(cityname);
					tv_remind.setText(" "+data.getTishi().trim());
					int w=pm_logo.getMeasuredWidth();
					// Uses the same bar mapping as setDefaultTianqi, applied to the fresh value.
					float left=(DensityUtil.dip2px(ClockActivity.this, 240)/500f)*data.getZhiliang()+(w/2);
					pm_logo.setPadding((int)left, 0, 0, 0);
					
				} catch (Exception e) {
					System.out.println("解析异常了!!");
					e.printStackTrace();
				}
			} else {
				if (aCache.getAsString("qiwen")!=null&&aCache.getAsString("tianqi")!=null&&aCache.getAsString("fengxiang")!=null) {
					tv_tianqi.setText(aCache.getAsString("qiwen")+" "+aCache.getAsString("tianqi")+" "+aCache.getAsString("fengxiang"));
				}
				if (aCache.getAsString("zhiliang")!=null&&aCache.getAsString("chengdu")!=null) {
					tv_wuran.setText("PM2.5 "+aCache.getAsString("zhiliang")+" "+aCache.getAsString("chengdu"));
				}
				tv_city.setText(aCache.getAsString("cityname"));
				if (aCache.getAsString("tishi")!=null) {
					tv_remind.setText(" "+aCache.getAsString("tishi"));
				}
				int w=pm_logo.getMeasuredWidth();
				if (aCache.getAsString("zhiliang")!=null) {
					float left=(DensityUtil.dip2px(ClockActivity.this, 240)/500f)*Integer.parseInt(aCache.getAsString("zhiliang"))+(w/2);
					pm_logo.setPadding((int)left, 0, 0, 0);
				}
			}
		}
	}

	/**
	 * xuanze_star carries the chosen sign index. A positive index is stored together with its
	 * detail URL and the star card reloads; 0, or -1 when the extra is missing, shows a toast
	 * instead. refresh_home reruns the full refresh.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.cniis.xuanze_star")) {
				index = intent.getIntExtra("index", -1);
				if (index > 0) {
					edit.putString("star_index", index + "");
					edit.putString("star_url","http://mobile.wellness-service.example/xingzuo/xiangxi.php?id="+index);
					edit.commit();
					new StatAsyncTack().execute(url_2 + index);
				} else {
					Toast.makeText(ClockActivity.this, "您还没选择星座哦！", 0).show();
				}
			}else if (intent.getAction().equals("com.cniis.refresh_home")) {
				refresh_home();
			}
		}
	};

	/**
	 * Message 1 carries a StarInfo from StatAsyncTack; it fills the star card and keeps the title
	 * in "star_info". The Handler is created with the activity, so it runs on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				info = (StarInfo) msg.obj;
				star_title.setText(info.getTitle());
				edit.putString("star_title", info.getTitle());
				edit.commit();
				star_love.setText(info.getAiqing());
				star_health.setText(info.getJiankang());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Fetches the star-sign text and passes the first parsed item to handler.
	 */
	private class StatAsyncTack extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			// A failed request returns this empty string rather than null, so onPostExecute still
			// tries to parse it; a parse error is printed, an empty list sends nothing, and the
			// card keeps its text.
			String result = "";
			try {
				result = HttpUtil.requestByGet(params[0]);
				MyLog.i(TAG, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					ArrayList<StarInfo> list = ParseXML.getStatInfo(result);
					if (list.size() > 0) {
						handler.obtainMessage(1, list.get(0)).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fetches the mood-post summary for the uid and fills the four tv_xq_jilu views from the first
	 * parsed item: the listener count, then the replier and the post title, or fallback texts when
	 * those are empty.
	 */
	private class XinqingAsyncTack extends AsyncTask<String, Void, String> {

		private String count_xinqing;
		private String title_xinqing;
		private String username_xinqing;

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			MyLog.e("SHOUYE", "xinqing" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					ArrayList<HuoDongInfo> data = (ArrayList<HuoDongInfo>) ParseXML.getHuoDongInfo(result);
					count_xinqing = data.get(0).getCount();
					username_xinqing = data.get(0).getUsername();
					title_xinqing = data.get(0).getTitle();
					// An empty count shows that no one is listening yet; the replier line needs
					// both a name and a title, otherwise it shows 暂时没有回复.
					if (!TextUtils.isEmpty(count_xinqing)) {
						MyLog.e("SHOUYE", "count" + count_xinqing);
						tv_xq_jilu_1.setText(count_xinqing+"位闺蜜在倾听");
					}else {
						tv_xq_jilu_1.setText("还没有姐妹在倾听!");
					}
					
					if (!TextUtils.isEmpty(username_xinqing) && !TextUtils.isEmpty(title_xinqing)) {
						tv_xq_jilu_2.setText(username_xinqing);
						tv_xq_jilu_3.setText("回复你发的");
						tv_xq_jilu_4.setText(" 《" + title_xinqing + "》");
					} else {
						tv_xq_jilu_2.setText("");
						tv_xq_jilu_3.setText("暂时没有回复");
						tv_xq_jilu_4.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Serves the pages in viewList. Each page object is the View itself, so isViewFromObject is an
	 * identity test, and instantiateItem and destroyItem add and remove that same view.
	 */
	class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}
	}

	/**
	 * Fetches shop items for the current phase.
	 */
	class ShangPingAsync extends AsyncTask<String, Void, String>{

		private String result;
		@Override
		protected String doInBackground(String... params) {
			try {
				// The argument passed to execute is ignored; the URL is rebuilt from jieduan when
				// the task runs, so the value used is the one jieduan holds at that moment.
				String string_url = "http://api.wellness-service.example/61_index_taolehui.php?title=" + jieduan;
				result= HttpUtil.requestByGet(string_url);
				System.out.println("uuuu: "+string_url);
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result!= null) {
				System.out.println(" result:" + result);
				try {
					// Each response replaces the adapter; tapping an item opens its URL in
					// WebViewAct, titled with the item name.
					final List<Shopping_item> list_items= ParseXML.getShopingList(result);
					System.out.println(list_items.size());
					lv_shangpin.setAdapter(new ShangPinAdapter(list_items));
					lv_shangpin.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,	int position, long id) {
							Intent intent = new Intent(ClockActivity.this,WebViewAct.class);
							intent.putExtra("html", list_items.get(position).getItem_url());
							intent.putExtra("tag", list_items.get(position).getItem_name());
							intent.putExtra("showshare",list_items.get(position).getItem_name());
							AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
							startActivity(intent);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();

				}
			} else {
				Toast.makeText(ClockActivity.this, "请检查你的网络!", 0).show();
			}
		}
	}
	/**商品adapter*/
	class ShangPinAdapter extends BaseAdapter {
		/**
		 * Items from one response, held by reference.
		 */
		private List<Shopping_item> list_items;

		public ShangPinAdapter(List<Shopping_item> list_items) {
			this.list_items = list_items;
		}

		@Override
		public int getCount() {
			return list_items.size();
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
			// A new row view is inflated for every call.
			View view = View.inflate(getApplicationContext(),R.layout.item_lv_shangpin, null);
			TextView tv_shangpin_name = (TextView) view.findViewById(R.id.tv_shangpin_name);
			TextView tv_biaoqian = (TextView)view.findViewById(R.id.tv_biaoqian);
			TextView tv_shangpin_price=(TextView)view.findViewById(R.id.tv_shangpin_price);
			ImageView iv_shangpin=(ImageView)view.findViewById(R.id.iv_shangpin);
			tv_shangpin_name.setText(list_items.get(position).getItem_name());
			// The label follows jieduan when the row is drawn: 月经期 gives 日用品, 卵泡期 and 排卵期 give
			// 保健品, and anything else, 黄体期 included, gives 化妆品.
			if (jieduan.equals("月经期")) {
				tv_biaoqian.setText("日用品");
			}else if (jieduan.equals("卵泡期")) {
				tv_biaoqian.setText("保健品");
			} else if (jieduan.equals("排卵期")) {
				tv_biaoqian.setText("保健品");
			}else {
				tv_biaoqian.setText("化妆品");
			}
			
			tv_shangpin_price.setText("￥"+list_items.get(position).getItem_price());
			String item_picture = list_items.get(position).getItem_picture();
			// Uses the options from initPhoto, so the logo stands in for missing or failed
			// pictures.
			imageLoader.displayImage(item_picture, iv_shangpin, options); 
			return view;
		}
	}
	
	
	/**
	 * Loads the shop-entry link, parsed with the star-sign parser, and binds ib_shopping to open
	 * it in WebViewAct.
	 */
	private class shoppingAsyncTask extends AsyncTask<String, Void, String>{

		private String result;
		@Override
		protected String doInBackground(String... params) {
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result!=null) {
				try {
					ArrayList<StarInfo> list_taobao = ParseXML.getStatInfo(result);
					StarInfo info_taobao=list_taobao.get(0);
					String taobao_url=info_taobao.getUrl();
					System.out.println("urltaobao: "+taobao_url);
					if (taobao_url != null) {
						// Every "||" becomes "&", so a=1||b=2 becomes a=1&b=2.
						final String url_=taobao_url.replace("||", "&");
						ib_shopping.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ClockActivity.this,WebViewAct.class);
								intent.putExtra("html", url_);
								intent.putExtra("tag", "");
								AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
								startActivity(intent);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ClockActivity.this, "请检查您的网络!", 0).show();
				}
			}else {
				Toast.makeText(ClockActivity.this, "请检查您的网络!", 0).show();
			}
			
		}
	}

	/**
	 * Parses the plan summary. When count is non-empty it shows the count and the plan text; any
	 * parse error shows the not-yet-claimed texts instead.
	 */
	private class ShouYePlanAsyncTack extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			MyLog.e("SHOUYE", "result" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					ArrayList<ShouYePlan> data = (ArrayList<ShouYePlan>) ParseXML.getShouYePlan(result);
					// Only the first parsed item is read; an empty list throws and lands in the
					// catch below.
					String count = data.get(0).getCount();
					String jihua = data.get(0).getJihua();
					if (!TextUtils.isEmpty(count)) {
						tv_title_jihua.setText("你今天领取了" + count + "个计划");
						tv_shouye_jihua.setText(jihua);
					}
				} catch (Exception e) {
					tv_title_jihua.setText("你今天还没有领取计划!");
					tv_shouye_jihua.setText("快去领取计划吧");
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
	}
}
