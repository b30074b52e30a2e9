/*
 * Lists five related apps from fixed arrays, and opens the tapped app's web page in WebViewAct.
 * The page URL is passed under "html" and the page title under "tag". getData builds one map per
 * row, and SimpleAdapter binds that map's "title", "info" and "img" keys to the row layout's three
 * views. onResume and onPause report page start and end to the analytics agent.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreAppActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.appxml);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_title.setText(R.string.more_app);
		ib_back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				MoreAppActivity.this.finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.lvmore);

		// The key array and the id array are matched by index, so "title" fills R.id.title, "info"
		// fills R.id.info and "img" fills R.id.img.
		SimpleAdapter adapter = new SimpleAdapter(this, getData(),
				R.layout.moreapp, new String[] { "title", "info", "img" },
				new int[] { R.id.title, R.id.info, R.id.img });

		listView.setAdapter(adapter);
		// 按键点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// position equals the row's index in getData's arrays. Reordering those arrays
				// without reordering these cases opens the wrong page. Any position above 4 does
				// nothing.
				switch (position) {
				case 0:
					Intent intent = new Intent(MoreAppActivity.this,
							WebViewAct.class);
					intent.putExtra("html", "http://apps.example/");
					intent.putExtra("tag","中医养生钟（普及版）");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
					break;
				case 1:
					Intent intent1 = new Intent(MoreAppActivity.this,
							WebViewAct.class);
					intent1.putExtra("html",
							"http://apps.example/zhidao_iphone.html");
					intent1.putExtra("tag","中医知道");
					startActivity(intent1);
					overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
					break;
				case 2:
					Intent intent2 = new Intent(MoreAppActivity.this,
							WebViewAct.class);
					intent2.putExtra("html",
							"http://apps.example/yangsheng_xuanxue.html");
					intent2.putExtra("tag","中医养生钟（玄学版）");
					startActivity(intent2);
					overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
					break;
				case 3:
					Intent intent3 = new Intent(MoreAppActivity.this,
							WebViewAct.class);
					intent3.putExtra("html",
							"http://apps.example/tizhi_iphone.html");
					intent3.putExtra("tag","中医体质辨识");
					startActivity(intent3);
					overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
					break;
				case 4:
					Intent intent4 = new Intent(MoreAppActivity.this,
							WebViewAct.class);
					intent4.putExtra("html",
							"http://apps.example/lehuo_iphone.html");
					intent4.putExtra("tag","中医乐活");
					startActivity(intent4);
					overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
					break;
				}

			}
		});
	}

	private TextView tv_title;
	private ImageButton ib_back;

	private Button btn;
	/**
	 * The order must match titles and infos in getData, because row i takes entry i from each
	 * array.
	 */
	private int[] pics = { R.drawable.logopj, R.drawable.zyzd,
			R.drawable.zyysz, R.drawable.zytzjc, R.drawable.lehuo };

	/**
	 * 需要动态显示的数据
	 * 
	 * @return list
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		String[] titles = new String[] {
				getResources().getString(R.string.zyyszpjb),
				getResources().getString(R.string.zyzd),
				getResources().getString(R.string.zyysz),
				getResources().getString(R.string.zytzbs),
				getResources().getString(R.string.zylh) };
		String[] infos = new String[] { "普及大众养生知识", "中医问答", "普及中医养生知识", "体质测试",
				"乐活族必备" };
		// The fixed bound of 5 reads indexes 0 to 4, so pics, titles and infos each need at least
		// five entries.
		for (int i = 0; i < 5; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			map.put("info", infos[i]);
			// The value is a drawable resource id, which SimpleAdapter sets as the ImageView's
			// image.
			map.put("img", pics[i]);
			list.add(map);
		}

		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("更多app");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("更多app");
		MobclickAgent.onPause(this);
	}
}
