package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.NonScrollGridView;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suggestion;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalendarView;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.utils.AnimationUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.umeng.analytics.MobclickAgent;
import java.util.Map;

/**
 * Calendar record screen: four radio tabs switch between grid, list and result panels, and each
 * record row opens Activity_Suggestion with a key and a zero-based value.
 */
public class CalendarActivity extends Activity implements View.OnClickListener{

	private CalendarView adapter;
	private CalenderBean bean;
	private SharedPreferences sp;
	private RelativeLayout rl_theme_bar;
	private String uid;
	private String pubdate;
	private int[] images_shenghuo;
	private int[] images_yuejing;

	/**
	 * Any matching broadcast only redraws the calendar; it carries no data of its own. It must be
	 * unregistered in onDestroy, so registration is expected during creation.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// adapter must already be set when a broadcast arrives, or this throws a
			// NullPointerException.
			adapter.notifyDataSetChanged();
		}
	};

	private LinearLayout ll_result_shengli;
	private LinearLayout ll_result_shenghuo;
	private LinearLayout ll_zhengzhuang;
	private RelativeLayout rl_select;
	private NonScrollListView lv_select;
	private NonScrollGridView gv_select;
	private EditText et_xingqing;
	private int text_px;
	private int height;
	private NonScrollGridView gv_shenghuo;

	@Override
	public void onClick(View v) {
		// Built before the switch so every record row can fill in the same intent; the month and
		// tab buttons create it but never start it.
		Intent intent_suggestion = new Intent(CalendarActivity.this,Activity_Suggestion.class);
		switch (v.getId()) {
		case R.id.btn_premonth:
			go_premonth();
			break;
		case R.id.btn_nextmonth:
			go_nextmonth();
			break;
		case R.id.radiobtn_1:
			// The result panel is refreshed before it is made visible; tabs 2 and 3 hide it
			// through dismiss_result instead.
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
		case R.id.yuejing_rl_3:
			intent_suggestion.putExtra("key", 1);
			// The stored value is a one-based string choice, so subtracting 1 gives the zero-based
			// index passed on. A null or non-numeric value makes parseInt throw here, on the
			// click, before the screen opens.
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
			// Only this case also calls overridePendingTransition after startActivity, on top of
			// the AnimationUtil call that every case makes.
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
		case R.id.rl_shenghuo_2:
			intent_suggestion.putExtra("key", 10);
			intent_suggestion.putExtra("value", Integer.parseInt(bean.getMeasure())-1);
			System.out.println("bean.getMeasure() == "+bean.getMeasure());
			AnimationUtil.setLayout(R.anim.slide_left_in, R.anim.fade_out_animation);
			startActivity(intent_suggestion);
			break;
		case R.id.rl_shenghuo_3:
			// Keys 11 and 12 are swapped against the order of rl_shenghuo_3 and rl_shenghuo_4:
			// colour sends 12 and form sends 11. Keep each key paired with its getter, not with
			// the layout order.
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
	private String daynum;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("记录");
		MobclickAgent.onResume(this);
		// An unknown theme id leaves the title bar background as it is. Only Theme1 and Theme2 are
		// mapped.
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
			// Read again on every resume so changes made on other screens apply; the default is
			// "5" when nothing is stored.
			daynum = sp.getString("daynum", "5");
		MyLog.d("sss", "onResume + ");
	}

	@Override
	public void onPause() {
		// Page end is recorded before super.onPause, mirroring the start recorded after
		// super.onResume.
		MobclickAgent.onPageEnd("记录");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both this receiver and the calendar's own receiver are unregistered. Each must have been
		// registered, or unregisterReceiver throws IllegalArgumentException.
		unregisterReceiver(receiver);
		unregisterReceiver(adapter.getReceiver());
	}

	/**
	 * 保存的心情
	 */
	private class NoteAsyncTask extends
	AsyncTask<Map<String, String>, Void, String> {
		@Override
		protected String doInBackground(Map<String, String>... params) {
			// params[0] is the only map sent; callers must pass exactly one map.
			String result = HttpUtil.sendJson("http://notes.example/13_calendarnotes.php",
					JSON.toJSON(params[0]).toString());
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					int rmid = ((ConEntity) ParseXML.getUuidList(result).get(0)).getRmid();
					if (rmid == 1) {
						et_xingqing.setText("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Map<String, String> map_content;

	/**
	 * Reuses the one map_content instance, so a task already given this map sees its contents
	 * replaced. Fields are uid, current pubdate, and the fixed type, bate and tool values.
	 */
	private void initMap() {
		map_content.clear();
		map_content.put("uid", uid);
		map_content.put("pubdate", pubdate);
		map_content.put("type", "1");
		map_content.put("bate", "3.0");
		map_content.put("tool", "android");
	}
	/**
	 * Same as initMap but with an explicit note date in place of the current pubdate.
	 */
	private void initMapByTime(String noteDate) {
		map_content.clear();
		map_content.put("uid", uid);
		map_content.put("pubdate", noteDate);
		map_content.put("type", "1");
		map_content.put("bate", "3.0");
		map_content.put("tool", "android");
	}
	private String[] shenghuo_text;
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
			// A new view is inflated for every call and convertView is ignored, so no recycled row
			// can carry over a visible change marker from another position.
			View view = View.inflate(CalendarActivity.this, R.layout.item_jilu_gridview, null);
			// Each cell is height + 10 wide and height + text_px - 10 tall; for example, height
			// 100 and text_px 30 give 110 x 120.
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

			// The change marker shows when any field behind that cell is non-null. An empty string
			// still counts as recorded. Positions past 5 never show it.
			switch (position) {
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
	private String[] yuejing_text;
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
			// Cells 0 to 4 are start, end, period details, discharge details and temperature. Each
			// is marked when any of its fields is non-null.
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
