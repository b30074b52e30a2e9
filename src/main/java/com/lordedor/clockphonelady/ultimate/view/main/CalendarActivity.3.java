package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.NonScrollGridView;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliDao;
import com.lordedor.clockphonelady.ultimate.view.second.remind.RemindSettingActivity;
import com.lordedor.clockphonelady.utils.AnimationUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class CalendarActivity extends Activity implements OnClickListener {

	private CalenderBean bean;
	private int title_height;// 标题高度
	private int xingqi_height;// 星期高度
	private int cell_height;// 日历格子高度
	private CalenderDao dao;
	private String day;
	private String daynum;
	private NonScrollGridView gv_select;
	private NonScrollGridView gv_shenghuo;
	private int height;
	private int[] images_shenghuo;
	private int[] images_yuejing;
	private Intent intent;
	private RelativeLayout rl_calender_titile;
	private LinearLayout ll_1;
	private int margin_height;
	private LinearLayout ll_zhengzhuang;
	private NonScrollListView lv_select;
	private Map<String, String> map_content;
	private String month;
	private String pubdate;
	private RelativeLayout rl_content;
	private RelativeLayout rl_jilu;
	private RelativeLayout rl_select;
	private ScrollView scrollview_jilu;
	private ShengHuoAdapter shengHuoAdapter;
	private String[] shenghuo_text;
	private ShengliDao shengli_dao;
	private int text_px;
	private String uid;
	private String[] xinqing_text;
	private String year;
	private YueJingAdapter yueJingAdapter;
	private String[] yuejing_text;
	private String pubdate_millis = System.currentTimeMillis() + "";
	
	/**
	 * 同步数据的AsyncTask
	 *
	 */
	private class NoteAsyncTask extends
			AsyncTask<Map<String, String>, Void, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// 进行网络请求
			String path = "https://sync.example/13_calendarnotes.php";
			// Runs off the UI thread; the raw response is handed to onPostExecute, which treats
			// null as "no reply" and does nothing.
			String result = HttpUtil.sendJson(path, JSON.toJSON(params[0])
					.toString());

			return result;
		}

		/**
		 * Runs on the UI thread, so it may touch views; any parse failure is printed and otherwise
		 * ignored, leaving the UI unchanged.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					// Only the first parsed entity is read; an empty list throws and lands in the
					// catch below.
					ConEntity entity = (ConEntity) ParseXML.getUuidList(result).get(0);
					int i = entity.getRmid();

					// rmid 1 is the only value acted on; every other code is ignored without
					// feedback.
					switch (i) {
					case 1: {
						// 同步成功
						et_xingqing.setText("");
					}
						break;

					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	/**
	 * Looks up the record panels, builds both option grids and wires every click handler; must run
	 * after the layout is set so findViewById can resolve the ids.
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
		title_height = rl_calender_titile.getHeight();//标题高度
		
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		xingqi_height = ll_1.getHeight();//星期高度
		// The offset is the sum of title, weekday row and one calendar cell; measured heights are
		// 0 until the views have been laid out.
		margin_height = title_height + xingqi_height + cell_height;

		/*计算图片的大小以适应屏幕*/
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		// getWidth is the raw pixel width of the default display, used as the base for the icon
		// size below.
		int window_width = display.getWidth();// 获取屏幕宽度的像素
		//将左右两边留空70dp, 剩余的区域分为四等份, 并且按照比例缩放
		int pading_px = DensityUtil.dip2px(this, 70);
		text_px = DensityUtil.dip2px(this, 20);
		// Example: 1080 px wide at density 3 leaves 1080 - 210 = 870 px, so each of four columns
		// is 217 px.
		height = (window_width - pading_px)/4;
		
		// Order must match yuejing_text and the click positions 0 to 5 handled in gv_select's
		// listener.
		images_yuejing = new int[]{
				R.drawable.yuejing_start,
				R.drawable.yuejing_end,
				R.drawable.yuejing_blood,
				R.drawable.yuejing_baidai,
				R.drawable.yuejing_tiwen,
				R.drawable.yuejing_hy
		};
		
		// Order must match shenghuo_text and the click positions 0 to 6 handled in gv_shenghuo's
		// listener.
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
		

		yueJingAdapter = new YueJingAdapter();
		gv_select.setAdapter(yueJingAdapter);
		
		shengHuoAdapter = new ShengHuoAdapter();
		gv_shenghuo.setAdapter(shengHuoAdapter);
		
		initZhengZhuang();
		initXinQing();
		
		gv_select.setOnItemClickListener(new OnItemClickListener() {

			private boolean can_jilu_enddate;

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageView iv_gridview_change = (ImageView) view
						.findViewById(R.id.iv_gridview_change);
				// Positions follow the order of images_yuejing and yuejing_text.
				switch (position) {
				case 0:// 增加月经开始
				
					// The visible check icon is the only source of the toggle state: visible means
					// the day is already marked as a period start.
					if (iv_gridview_change.getVisibility() == View.VISIBLE) {
						
						iv_gridview_change.setVisibility(View.GONE);
						initMap();
						map_content.put("startdate", " ");
						// The blank string, not null, is what tells the server to clear startdate
						// for this day.
						new NoteAsyncTask().execute(map_content);
						
						// 1.将该日对应的startdate清零
						shengli_dao.updateShengli(uid, pubdate, null, null, null);
						
						// 2.查最近的已记录但没有收尾日期的行经期并记录(收尾)
						Calendar c = Calendar.getInstance();
						// Collects end dates found 1 to 13 days ahead in ascending order, so index
						// 0 is the nearest end.
						List<Long> jihe = new ArrayList<Long>();
						// 从当前时间取得到未来14天的集合中是否有行经期结尾的记录, 有则做处理
						for (long i = 1; i < 14; i++) {
							// i is long, so 24 * i * 3600 * 1000 is computed in long; one day is
							// 86,400,000 ms, and i = 3 moves 259,200,000 ms ahead.
							c.setTimeInMillis(Long.parseLong(pubdate_millis)
									+ 24 * i * 3600 * 1000);

							// Dates are keyed as unpadded "year-month-day", for example
							// "2024-3-5"; Calendar months are 0-based, hence the + 1.
							String pubdate_after_14 = c.get(Calendar.YEAR) + "-"
									+ (1 + c.get(Calendar.MONTH)) + "-"
									+ (0 + c.get(Calendar.DAY_OF_MONTH));
							ShengliBean shengli_after_14 = shengli_dao
									.queryOne(uid, pubdate_after_14);
							if ((shengli_after_14 != null)
									&& shengli_after_14.getEnddate() != null) {
								//得到结尾时间
								String[] split = shengli_after_14.getPubdate()
										.split("-");
								Calendar c_enddate = Calendar.getInstance();
								// Rebuilds the end day from its stored key; the hour and minute
								// come from the current time, which keeps the later day difference
								// whole.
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
							// The end row's start, end and bleeding values are all reset to null,
							// so that day is no longer part of any period.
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
							// Clears the calendar-side flag only when an end was found and removed
							// above.
							dao.updateCalender(uid, pubdate, "startdate", null);

							// 5.更新界面
							sendBroadcast(intent);
						}

					} else {
						// A day already inside a bleeding stretch cannot begin a new period.
						boolean b = shengli_dao.queryIfExist(uid, pubdate);
						if (b) {
							ShengliBean shengli = shengli_dao.queryOne(uid, pubdate);
							if(shengli.getChuxue() != null){
								Toast.makeText(CalendarActivity.this, "处于出血期,不能记录月经开始!", 0).show();
								return;
							}
						}

						// 判断从启始日前1-5天中是否有行经期的结尾（有则跳出）
						Calendar c = Calendar.getInstance();

						// Rejects a start when any of the previous 5 days is a period end, so two
						// periods never sit closer than that.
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
						// Only records whether an end exists in the next 14 days; the loop does
						// not stop early.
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
								c_startdate_after_14.setTimeInMillis(Long
										.parseLong(pubdate_millis)
										+ 24 * i * 3600 * 1000);

								// 找到了就记录,没找到就是空
							}
						}
						
						// An end ahead with no start ahead falls through both branches: nothing is
						// written and no message is shown.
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

								// The later start day keeps its bleeding mark but loses its start
								// flag, because today becomes the start of that period.
								shengli_dao.updateShengli(uid, pubdate_after_14,
										null, null, "1");
								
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
									// Days with no row yet get a new row with their own millis and
									// date parts; existing rows only gain the bleeding flag.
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
							// The window is 5 days plus the user's period length; daynum must hold
							// a number or parseLong throws.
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

							// A start already in this window would overlap the predicted period,
							// so the new start is refused.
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
								// The predicted end is daynum - 1 days after today, so with daynum
								// 5 the end falls 4 days later and the period spans 5 days.
								long tuisuan_enddate_millis = Long
										.parseLong(pubdate_millis)
										+ (Long.parseLong(daynum) - 1) * 24 * 60 * 60 * 1000;

								c.setTimeInMillis(tuisuan_enddate_millis);
								String tuisuan_enddate = c.get(Calendar.YEAR)
										+ "-" + (1 + c.get(Calendar.MONTH)) + "-"
										+ (0 + c.get(Calendar.DAY_OF_MONTH));

								if (shengli_dao
										.queryIfExist(uid, tuisuan_enddate)) {
									// The trailing values set enddate and bleeding ("1", "1")
									// while leaving startdate unset.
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
				case 1:// 月经结束日期
					// A visible icon means today is already an end; tapping again moves the end
					// back one day.
					if (iv_gridview_change.getVisibility() == View.VISIBLE) {
						Calendar c = Calendar.getInstance();
						// 取消月经结束
						iv_gridview_change.setVisibility(View.GONE);
						shengli_dao.updateShengli(uid, pubdate, null, null, null);
						
						// Exactly one day earlier; it becomes the new end and keeps the bleeding
						// mark.
						c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * 3600 * 1000);
						String enddate_before = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-" + (0 + c.get(Calendar.DAY_OF_MONTH));
						// 前一天标记为结束
						MyLog.e("sss", "enddate_before = "+enddate_before);
						shengli_dao.updateShengli(uid, enddate_before, null, "1", "1");
						sendBroadcast(intent);
						
						// Two syncs follow: a blank end for today, then "1" for the previous day.
						initMap();
						map_content.put("enddate", " ");
						new NoteAsyncTask().execute(map_content);
						
						// 同步前一天的结束标志
						initMapByTime(enddate_before);
						map_content.put("enddate", "1");
						new NoteAsyncTask().execute(map_content);
					} else {
						Calendar c = Calendar.getInstance();
						
						// 保存已记录了月经结束天数的集合
						List<Long> jihe = new ArrayList<Long>();
						ShengliBean shengliBean = shengli_dao.queryOne(uid, pubdate);
						if(shengliBean != null){
							// Today is already inside a bleeding stretch, so the end is pulled in
							// to today instead of being added.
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
								Long near_enddate_millis = jihe.get(0);
								c.setTimeInMillis(near_enddate_millis);
								// 1.调整收尾启始日期,并更新db
								String near_enddate = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-" + (0 + c.get(Calendar.DAY_OF_MONTH));
								
								ShengliBean queryOne = shengli_dao.queryOne(uid, pubdate);
								// A start day cannot also be the end, since a period must span at
								// least two days.
								if(queryOne.getStartdate() != null){
									Toast.makeText(CalendarActivity.this, "行经期应为2至14天!", 0).show();
									return;
								}else{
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
								}

							}else{
								// Stays false unless an end is found in the previous 5 days; that
								// case extends an existing period.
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
		
								for (long i = 1; i <= 5; i++) {
									c.setTimeInMillis(Long.parseLong(pubdate_millis) - 24 * i * 3600 * 1000);
									String pubdate_before_5 = c.get(Calendar.YEAR) + "-" + (1 + c.get(Calendar.MONTH)) + "-"
											+ (0 + c.get(Calendar.DAY_OF_MONTH));
									ShengliBean shengli_before_5 = shengli_dao.queryOne(uid, pubdate_before_5);
		
									// An end in the previous 5 days means today extends that
									// period, which is allowed only if its start lies within 13
									// days before.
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
		
										// Without an earlier start there is no period to extend.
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
																
								// Reached with false only when no end lay in the previous 5 days.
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
							// Same checks as for an existing non-bleeding row, applied when today
							// has no row at all.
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
				case 2:// 经血
					
					/**
					 * Dialog for jingxue.
					 */
					
					// 1.创建dialog 设置填充
					final AlertDialog dialog = new AlertDialog.Builder(
							CalendarActivity.this).create();
					// The content view is set after show so the dialog window exists when the
					// custom layout replaces the default one.
					dialog.show();// 让dialog to 填充视图
					dialog.setContentView(R.layout.dialog_jingxue);
					// Back and outside taps cannot dismiss it; the close and ok buttons are the
					// only exits.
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
									
									// Unselected groups leave their arr slot null, and that null
									// is put into the synced map.
									map_content.put("color", arr[0]);
									map_content.put("number", arr[1]);
									map_content.put("clot", arr[2]);
									map_content.put("tongjing", arr[3]);
									
									// 同步数据库
									new NoteAsyncTask().execute(map_content);
									
									dialog.dismiss();
                                    updateResult();
									sendBroadcast(intent);
								}
							});
					break;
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
									

									// All four color choices are written both to the local record
									// and to arr; when no color button is checked, arr[0] stays
									// null and that null is what gets synced.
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
	                // The adapter covers 35 to 42 inclusive, so item index 0 is 35 degrees and the
	                // value must be rebuilt as index + 35 on save.
	                wendu_1.setViewAdapter(new NumericWheelAdapter(CalendarActivity.this, 35, 42));
	                wendu_1.setCurrentItem(1);
	                
	                final WheelView wendu_2 = (WheelView) dialog_wendu.findViewById(R.id.wendu_2);
	                final String[] arr = new String[100];
	                // Index i becomes "." + i without zero padding, so index 5 gives ".5" and
	                // index 50 gives ".50"; the picked string is appended as-is to the whole
	                // degrees.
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
				case 5:// 怀孕
					Toast.makeText(CalendarActivity.this, "开发中, 敬请期待!", 0).show();
					break;
				default:
					break;
				
				}
			}
		});
		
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
									// Each checked option writes and syncs on its own; with
									// nothing checked, neither the database nor the server is
									// updated.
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
				case 2:// 熬夜
					// The icon state again decides the toggle; clearing sends a blank value and
					// marking sends "1".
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
					
					// Runs for both branches; the marking branch has already broadcast once, so it
					// broadcasts twice.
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
					// The adapter covers 25 to 120 inclusive; index 20 is 45, so the dialog opens
					// at "45.50" once the decimal wheel's item 50 is appended.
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
									// As with contraception, syncing happens only inside a matched
									// option.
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
									
									// Only the checked sport is synced; with no sport checked, the
									// duration below is still saved locally.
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
 
									// Joins the two labels, for example "2小时50分钟" for the initial
									// items; the duration is stored locally but not put into the
									// synced map.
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
					
					// The transition animation is set before startActivity so it applies to this
					// launch.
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
		
		// The four tab buttons share this activity's onClick.
		rb_yuejing.setOnClickListener(this);
		rb_zhengzhuang.setOnClickListener(this);
		rb_xinqing.setOnClickListener(this);
		rb_shenghuo.setOnClickListener(this);
		
		
	}
}
