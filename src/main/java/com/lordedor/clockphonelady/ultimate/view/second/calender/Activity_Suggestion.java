/*
 * Shows an analysis and a suggestion for one recorded symptom or habit, picked by two int extras:
 * "key" selects the topic and "value" selects the option within it. initView first loads every
 * text array from resources and binds the views. A switch then fills the label, icon, analysis and
 * suggestion, and stores a topic word in keyString. JieduAsync then sends a GET request with that
 * word, parses the reply with ParseXML into ConEntity items, and lists their titles in a
 * non-scrolling list. Tapping a row opens WebViewAct on that item's URL, while onResume and
 * onPause report the page to MobclickAgent.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.second.WebViewAct;
import com.lordedor.clockphonelady.utils.AnimationUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 详细建议的页面
 *
 */
public class Activity_Suggestion extends BaseActivity implements View.OnClickListener {
	/**
	 * Bound by initIds, which initView calls before the switch writes to them.
	 */
	private ImageView iv_label;
	private TextView tv_label;
	private TextView tv_analysis;
	private TextView tv_suggestion;
	private TextView tv_title;
	private ImageButton ib_back;
	private NonScrollListView lv_jiedu;
	
	/**
	 * Analysis and suggestion arrays come in pairs per topic and are read with the same index, so
	 * entry i of one must match entry i of its partner.
	 */
	private String[] array_colors;
	private String[] array_color_suggestions;
	private String[] array_numbers;
	private String[] array_number_suggestions;
	private String[] array_clots;
	private String[] array_clot_seggestions;
	private String[] array_tongjings;
	private String[] array_tongjing_suggestions;
	private String[] array_baidai_color_suggestions;
	private String[] array_baidai_colors;
	private String[] array_baidai_numbers;
	private String[] array_baidai_number_suggestions;
	private String[] array_baidu_qiweis;
	private String[] array_baidu_qiwei_suggestions;
	private String[] array_baidu_nongdus;
	private String[] array_baidu_nongdu_suggestions;
	private String[] array_baidu_shapes;
	private String[] array_baidu_shape_suggestions;
	private String[] array_bcolors;
	private String[] array_bcolor_suggestions;
	private String[] array_bxingzhuangs;
	private String[] array_bxingzhuang_suggestions;
	private String[] array_bqiweis;
	private String[] array_bqiwei_suggestions;
	/**
	 * Topics 14 and 15 have one text each, not an array; their switch cases read the same string
	 * resources directly, so "value" never picks among texts for them.
	 */
	private String str_aoye;
	private String aoye_suggestion;
	private String[] array_yundongs;
	private String[] array_yundong_suggestions;
	/**
	 * Contraception options have no paired suggestion array; case 10 shows a fixed "无建议" as the
	 * suggestion instead.
	 */
	private String[] array_aiais;
	private String[] array_yunqianjianchas;
	private String mianmo;
	private String mianmo_suggestion;

	@Override
	public void initView() {
		// Must run before any findViewById, or the lookups in this method and in initIds would
		// find no views.
		setContentView(R.layout.activity_suggestion);
		
		tv_title = (TextView)findViewById(R.id.tv_title);
		ib_back = (ImageButton)findViewById(R.id.ib_back);
		
		// The title uses a string resource; the remaining views are filled later by the switch.
		tv_title.setText(R.string.tishi);
		ib_back.setOnClickListener(this);
		
		// 初始化所有字符串数组变量
		initStrings();
		
		// 初始化控件
		initIds();
		
		Intent intent = getIntent();
		// "value" is used directly as an array index in most cases, so it must be below the length
		// of that topic's arrays. Both extras default to 100 when absent.
		int key = intent.getIntExtra("key", 100);
		int value = intent.getIntExtra("value", 100);
		// Example: key 2, value 3 sets the label "经血血量: 较多", the analysis array_numbers[3], the
		// suggestion array_number_suggestions[3], and keyString "经血".
		switch (key) {
		case 1: // 经血：颜色
			// keyString is the topic word sent in the later request. Several keys share one word:
			// keys 1–4 use the menstrual-blood and cramp words, and keys 5–9 all use "白带".
			keyString = "经血";
			switch (value) {
			case 0: // 淡
				tv_label.setText("经血颜色: 浅淡");
				break;
			case 1: // 正常
				tv_label.setText("经血颜色: 正常");
				break;
			case 2:
				tv_label.setText("经血颜色: 鲜红");
				break;
			case 3:
				tv_label.setText("经血颜色: 暗红");
				break;
			}
			// The icon depends only on the topic, so it is set after the inner switch, whatever
			// the value.
			iv_label.setImageResource(R.drawable.yuejing_blood);
			tv_analysis.setText(array_colors[value]);
			tv_suggestion.setText(array_color_suggestions[value]);
			
			break;
		case 2: // 经血：数量
			keyString = "经血";
			switch (value) {
			case 0:
				tv_label.setText("经血血量: 很少");
				break;
			case 1:
				tv_label.setText("经血血量: 较少");
				break;
			case 2:
				tv_label.setText("经血血量: 正常");
				break;
			case 3:
				tv_label.setText("经血血量: 较多");
				break;
			case 4:
				tv_label.setText("经血血量: 很多");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_blood);
			tv_analysis.setText(array_numbers[value]);
			tv_suggestion.setText(array_number_suggestions[value]);

			break;
		case 3: // 经血：血块
			keyString = "经血";
			switch (value) {
			case 0:
				tv_label.setText("经血血块: 较少");
				break;
			case 1:
				tv_label.setText("经血血块: 有些");
				break;
			case 2:
				tv_label.setText("经血血块: 较多");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_blood);
			tv_analysis.setText(array_clots[value]);
			tv_suggestion.setText(array_clot_seggestions[value]);

			break;
		case 4: // 痛经
			keyString = "痛经";
			switch (value) {
			case 0: // 无
				tv_label.setText("痛经: 无");
				break;
			case 1: // 微疼
				tv_label.setText("痛经: 微疼");
				break;
			case 2: // 很疼
				tv_label.setText("痛经: 很疼");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_blood);
			tv_analysis.setText(array_tongjings[value]);
			tv_suggestion.setText(array_tongjing_suggestions[value]);
			
			break;
		case 5: // 白带色泽
			keyString = "白带";
			switch (value) {
			case 0: // 浅黄
				tv_label.setText("白带颜色: 浅黄");
				break;
			case 1: // 黄
				tv_label.setText("白带颜色: 黄");
				break;
			case 2: // 带血
				tv_label.setText("白带颜色: 带血");
				break;
			case 3: // 灰绿
				tv_label.setText("白带颜色: 灰绿");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_baidai);
			tv_analysis.setText(array_baidai_colors[value]);
			tv_suggestion.setText(array_baidai_color_suggestions[value]);
			
			break;
		case 6: // 白带数量
			keyString = "白带";
			switch (value) {
			case 0: // 少
				tv_label.setText("白带量: 少");
				break;
			case 1: // 正常
				tv_label.setText("白带量: 正常");
				break;
			case 2: // 多
				tv_label.setText("白带量: 多");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_baidai);
			tv_analysis.setText(array_baidai_numbers[value]);
			tv_suggestion.setText(array_baidai_number_suggestions[value]);

			break;
		case 7: // 白带气味
			keyString = "白带";
			switch (value) {
			case 0: // 无味
				tv_label.setText("白带气味: 无味");
				break;
			case 1: // 异味
				tv_label.setText("白带气味: 异味");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_baidai);
			tv_analysis.setText(array_baidu_qiweis[value]);
			tv_suggestion.setText(array_baidu_qiwei_suggestions[value]);

			break;
		case 8: // 白带浓度
			keyString = "白带";
			switch (value) {
			case 0: // 清晰
				tv_label.setText("白带浓度: 清晰");
				break;
			case 1: // 粘稠
				tv_label.setText("白带浓度: 粘稠");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_baidai);
			tv_analysis.setText(array_baidu_nongdus[value]);
			tv_suggestion.setText(array_baidu_nongdu_suggestions[value]);
			
			break;
		case 9: // 白带形状
			keyString = "白带";
			switch (value) {
			case 0: // 蛋清状
				tv_label.setText("白带形状: 蛋清状");
				break;
			case 1: // 丝绸状
				tv_label.setText("白带形状: 丝绸状");
				break;
			case 2: // 渣状
				tv_label.setText("白带形状: 渣状");
				break;
			case 3: // 泡沫状
				tv_label.setText("白带形状: 泡沫状");
				break;
			}
			iv_label.setImageResource(R.drawable.yuejing_baidai);
			tv_analysis.setText(array_baidu_shapes[value]);
			tv_suggestion.setText(array_baidu_shape_suggestions[value]);
			
			break;
		case 10: // 避孕措施
			keyString = "避孕";
			switch (value) {
			case 0:
				tv_label.setText("避孕措施: 爱爱无措施");
				break;
			case 1: // 避孕套
				tv_label.setText("避孕措施: 安全套");
				break;
			case 2:
				tv_label.setText("避孕措施: 避孕药");
				break;
			case 3:
				tv_label.setText("避孕措施: 体外射精");
				break;
			case 4: // 紧急避孕药
				tv_label.setText("避孕措施: 紧急避孕药");
				break;
			case 5:
				tv_label.setText("避孕措施: 其他");
				break;
			}
			iv_label.setImageResource(R.drawable.shenghuo_tongfang);
			tv_analysis.setText(array_aiais[value]);
			// Fixed text, because no suggestion array exists for this topic.
			tv_suggestion.setText("无建议");
			
			break;
		case 11: // 大便形状
			keyString = "大便";
			switch (value) {
			case 0: // 香蕉状
				tv_label.setText("大便形状: 香蕉状");
				break;
			case 1: // 块状
				tv_label.setText("大便形状: 块状");
				break;
			case 2: // 泥状
				tv_label.setText("大便形状: 泥状");
				break;
			case 3: // 水状
				tv_label.setText("大便形状: 水状");
				break;
			case 4: // 硬邦邦状
				tv_label.setText("大便形状: 硬邦邦状");
				break;
			case 5: // 半链状
				tv_label.setText("大便形状: 半链状");
				break;
			}
			iv_label.setImageResource(R.drawable.shenghuo_dabian);
			tv_analysis.setText(array_bxingzhuangs[value]);
			tv_suggestion.setText(array_bxingzhuang_suggestions[value]);
			
			break;
		case 12: // 大便颜色
			keyString = "大便";
			switch (value) {
			case 0:
				tv_label.setText("大便颜色: 黄色");
				break;
			case 1:
				tv_label.setText("大便颜色: 黑色或褐色");
				break;
			case 2:
				tv_label.setText("大便颜色: 黏血便");
				break;
			case 3:
				tv_label.setText("大便颜色: 油浓便");
				break;
			}
			iv_label.setImageResource(R.drawable.shenghuo_dabian);
			tv_analysis.setText(array_bcolors[value]);
			tv_suggestion.setText(array_bcolor_suggestions[value]);
			
			break;
		case 13: // 大便气味
			keyString = "大便";
			switch (value) {
			case 0:
				tv_label.setText("大便气味: 一般");
				break;
			case 1:
				tv_label.setText("大便气味: 恶臭");
				break;
			}
			iv_label.setImageResource(R.drawable.shenghuo_dabian);
			tv_analysis.setText(array_bqiweis[value]);
			tv_suggestion.setText(array_bqiwei_suggestions[value]);
			
			break;
		case 14: // 熬夜
			// This case ignores "value" entirely; the label, analysis and suggestion are the same
			// for every option.
			keyString = "熬夜";
			tv_label.setText("熬夜");
			iv_label.setImageResource(R.drawable.shenghuo_aoye);
			tv_analysis.setText(R.string.aoye);
			tv_suggestion.setText(R.string.aoye_suggestion);

			break;
		case 15: // 面膜
			keyString = "面膜";
			// Here "value" only changes the label; the analysis and suggestion below are shared by
			// all three mask types.
			switch (value) {
			case 0: // 补水
				tv_label.setText("面膜: 补水");
				break;
			case 1: // 保湿
				tv_label.setText("面膜: 保湿");
				break;
			case 2: // 美白
				tv_label.setText("面膜: 美白");
				break;
			}
			iv_label.setImageResource(R.drawable.shenghuo_mianmo);
			tv_analysis.setText(R.string.mianmo);
			tv_suggestion.setText(R.string.mianmo_suggestion);
			
			break;
		case 16: // 运动
			keyString = "运动";
			switch (value) {
			case 0: // 跑步
				tv_label.setText("运动: 跑步");
				break;
			case 1: // 瑜伽
				tv_label.setText("运动: 瑜伽");
				break;
			case 2: // 羽毛球
				tv_label.setText("运动: 羽毛球");
				break;
			case 3: // 游泳
				tv_label.setText("运动: 游泳");
				break;
			case 4: // 单车
				tv_label.setText("运动: 单车");
				break;
			case 5: // 网球
				tv_label.setText("运动: 网球");
				break;
			}
			iv_label.setImageResource(R.drawable.shenghuo_yundong);
			tv_analysis.setText(array_yundongs[value]);
			tv_suggestion.setText(array_yundong_suggestions[value]);

			break;
		}
		
		// Runs after the static texts are set, so they show while the related list loads.
		// keyString fills both query parameters.
		new JieduAsync().execute("http://api.vendor.example/59_zhengzhuang.php?ID=" + keyString +"&key=" + keyString);
		// Prints the same request string to standard output.
		System.out.println("http://api.vendor.example/59_zhengzhuang.php?ID=" + keyString +"&key=" + keyString);
	}

	// 初始化控件
	private void initIds() {
		// These IDs belong to activity_suggestion, so setContentView must already have run.
		iv_label = (ImageView)findViewById(R.id.iv_label);
		tv_label = (TextView)findViewById(R.id.tv_label);
		tv_analysis = (TextView)findViewById(R.id.tv_analysis);
		tv_suggestion = (TextView)findViewById(R.id.tv_suggestion);
		lv_jiedu = (NonScrollListView)findViewById(R.id.lv_jiedu);
	}
	
	// 初始化所有字符串数组变量
	private void initStrings() {
		// 经血颜色
		array_colors = getResources().getStringArray(R.array.array_color);
		
		// 经血颜色建议
		array_color_suggestions = getResources().getStringArray(R.array.array_color_suggestion);
		
		// 经血数量
		array_numbers = getResources().getStringArray(R.array.array_number);
		
		// 经血数量建议
		array_number_suggestions = getResources().getStringArray(R.array.array_number_suggestion);
		
		// 经血血块
		array_clots = getResources().getStringArray(R.array.array_clot);
		
		
		// 经血血块建议
		array_clot_seggestions = getResources().getStringArray(R.array.array_clot_seggestion);
		
		// 痛经
		array_tongjings = getResources().getStringArray(R.array.array_tongjing);
		
		// 痛经建议
		array_tongjing_suggestions = getResources().getStringArray(R.array.array_tongjing_suggestion);
		
		// 白带颜色
		array_baidai_colors = getResources().getStringArray(R.array.array_baidai_color);
		
		// 白带颜色建议
		array_baidai_color_suggestions = getResources().getStringArray(R.array.array_baidai_color_suggestion);
		
		// 白带数量
		array_baidai_numbers = getResources().getStringArray(R.array.array_baidai_number);
		
		// 白带数量建议
		array_baidai_number_suggestions = getResources().getStringArray(R.array.array_baidai_number_suggestion);
		
		// 白带气味
		array_baidu_qiweis = getResources().getStringArray(R.array.array_baidu_qiwei);
		
		// 白带气味建议
		array_baidu_qiwei_suggestions = getResources().getStringArray(R.array.array_baidu_qiwei_suggestion);
		
		// 白带浓度
		array_baidu_nongdus = getResources().getStringArray(R.array.array_baidu_nongdu);
		
		// 白带浓度建议
		array_baidu_nongdu_suggestions = getResources().getStringArray(R.array.array_baidu_nongdu_suggestion);
		
		// 白带形状
		array_baidu_shapes = getResources().getStringArray(R.array.array_baidu_shape);
		
		// 白带形状建议
		array_baidu_shape_suggestions = getResources().getStringArray(R.array.array_baidu_shape_suggestion);
		
		// 大便颜色
		array_bcolors = getResources().getStringArray(R.array.array_bcolor);
		
		// 大便颜色建议
		array_bcolor_suggestions = getResources().getStringArray(R.array.array_bcolor_suggestion);
		
		// 大便形状
		array_bxingzhuangs = getResources().getStringArray(R.array.array_bxingzhuang);
		
		// 大便形状建议
		array_bxingzhuang_suggestions = getResources().getStringArray(R.array.array_bxingzhuang_suggestion);
		
		// 大便气味
		array_bqiweis = getResources().getStringArray(R.array.array_bqiwei);
		
		// 大便气味建议
		array_bqiwei_suggestions = getResources().getStringArray(R.array.array_bqiwei_suggestion);
		
		// 熬夜
		str_aoye = getString(R.string.aoye);
		
		// 熬夜建议
		aoye_suggestion = getString(R.string.aoye_suggestion);
		
		// 面膜
		mianmo = getString(R.string.mianmo);
		
		// 面膜建议
		mianmo_suggestion = getString(R.string.mianmo_suggestion);

		// 运动
		array_yundongs = getResources().getStringArray(R.array.array_yundong);
		
		// 运动建议
		array_yundong_suggestions = getResources().getStringArray(R.array.array_yundong_suggestion);
		
		// 避孕
		array_aiais = getResources().getStringArray(R.array.array_aiai);
		
		// 孕前检查
		array_yunqianjianchas = getResources().getStringArray(R.array.array_yunqianjiancha);
	}

	/**
	 * The back button is the only view registered with this listener; other IDs fall through with
	 * no effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			// Placed right after finish() so the closing uses the fade-in and slide-right pair.
			overridePendingTransition(R.anim.fade_in_animation, R.anim.slide_right_out);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page name reported to analytics; onPause ends the same name.
		MobclickAgent.onPageStart("日历匹配"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("日历匹配"); 
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Written by the switch in initView and read when the request string is built at the end of
	 * that method.
	 */
	private String keyString;
	/**
	 * Fetches related reading for keyString off the main thread, then fills lv_jiedu on the UI
	 * thread in onPostExecute.
	 */
	class JieduAsync extends AsyncTask<String, Void, String> {
		private String result;

		@Override
		protected String doInBackground(String... params) {
			// Any exception from the request becomes a null result, which onPostExecute treats as
			// a network failure.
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
			// A null result means the request threw, so only the toast below is shown.
			if (result != null) {
				System.out.println("症状解读 result:" + result);
				List<ConEntity> list;
				try {
					// If parsing throws, the catch below only prints the trace, and no adapter or
					// click listener is set.
					list = ParseXML.getContentList(result);
					System.out.println("症状解读 list:" + list);
					System.out.println("症状解读 list.size():" + list.size());

					// The adapter keeps this same list, so row positions and list indices match
					// for the click handler.
					lv_jiedu.setAdapter(new JieduAdapter(list));
					
					// 点击事件
					lv_jiedu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							Intent intent = new Intent(Activity_Suggestion.this, WebViewAct.class);
							// The item's face URL goes to WebViewAct as "html"; the title goes as
							// "showshare", and "相关阅读" goes as "tag".
							intent.putExtra("html", list.get(position).getFaceUrl());
							intent.putExtra("tag", "相关阅读");
							intent.putExtra("showshare",list.get(position).getTitle());
							// Passes the slide-in-from-bottom and fade-out animation pair to
							// AnimationUtil before the new screen starts.
							AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
							startActivity(intent);
							
						}
					});
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Shown whenever the background request produced no result.
				Toast.makeText(Activity_Suggestion.this, "请检查你的网络!",
						Toast.LENGTH_SHORT).show();
			}

		}

	}
	
	/**
	 * One row per ConEntity, each showing only the entity's title.
	 */
	class JieduAdapter extends BaseAdapter {
		private List<ConEntity> list;

		public JieduAdapter(List<ConEntity> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// The row count comes straight from the list passed to the constructor.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the entity; the click handler reads entities from
			// the list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new item_jiedu row for each call and fills its tv_tishi with the title at
			// this position.
			View view = View.inflate(getApplicationContext(),
					R.layout.item_jiedu, null);
			TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
			tv_tishi.setText(list.get(position).getTitle());
			return view;
		}
	}
}
