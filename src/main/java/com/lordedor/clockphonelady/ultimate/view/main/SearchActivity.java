/*
 * Shows four fixed category lists, each row pairing a built-in icon and title with a short text
 * taken from the first cached record, and opens RingFenLeiActivity with a per-row fid when a row
 * is tapped. On creation, any cached record from GuiMiLeiDao fills the lists at once. Then, when
 * the network is up, a background GET fetches XML whose first parsed record replaces the shown
 * texts and is written back to the cache. The shared field info holds the current records, setData
 * splits its first element into info1 to info4, and the adapters read those lists, so setData must
 * run before initAdapter. Theme and analytics hooks run in onResume and onPause.
 */
package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.dao.GuiMiLeiDao;
import com.lordedor.clockphonelady.ultimate.domain.GuiMiLeiInfo;
import com.lordedor.clockphonelady.ultimate.view.second.RingFenLeiActivity;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;

public class SearchActivity extends Activity implements View.OnClickListener {
	/**
	 * Assigned in initOnItemClick, not in init, so they stay null until that method runs;
	 * initAdapter relies on this.
	 */
	private NonScrollListView list1, list2, list3, list4;
	private TextView title;
	private ImageButton ib_search_menu;
	/**
	 * Icon resources for each list; each array's length sets its adapter's row count (3, 3, 3 and
	 * 5).
	 */
	private int[] image1, image2, image3, image4;
	/**
	 * Row titles loaded from string-array resources in initData and indexed by row position, so
	 * each must be at least as long as the matching icon array.
	 */
	private String[] string1, string2, string3, string4;
	private ImageButton back;
	private String url = "http://app.backend.example/51_faxian_list.php";
	/**
	 * Records currently shown, from the local cache or from the last parsed response; only element
	 * 0 is read.
	 */
	private ArrayList<GuiMiLeiInfo> info = new ArrayList<GuiMiLeiInfo>();
	private GuiMiLeiDao dao;
	/**
	 * Per-list message texts cut from the first record of info by setData: 3, 3, 3 and 5 entries,
	 * matching the icon arrays.
	 */
	private ArrayList<String> info1, info2, info3, info4;
	private RelativeLayout rl_theme_bar;
	/**
	 * Opened in initView from the private "userinfo" file; onResume reads the theme id from it.
	 */
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search);
		initView();
	}

	/**
	 * Order matters: the list views are found in initOnItemClick and the arrays are filled in
	 * initData before any adapter is attached. The cached record is shown first so the screen has
	 * content while the network request runs.
	 */
	public void initView() {
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		rl_theme_bar = (RelativeLayout) findViewById(R.id.rl_title_bar1);
		init();
		initOnItemClick();// 监听
		initData();

		dao = new GuiMiLeiDao(this);
		info = dao.queryAll();
		// With an empty cache, the lists get no adapters until a fetch succeeds.
		if (info.size() > 0) {
			setData();
			initAdapter();
		}
		// Without a connection no request is made, and only cached data, if any, is shown.
		if (NetUtil.checkNet(this)) {
			new MyAsynTack().execute(url);
		}

	}

	private void init() {
		title = (TextView) findViewById(R.id.tv_search_title);// 标题
		ib_search_menu = (ImageButton) findViewById(R.id.ib_search_menu);// 滑动菜单
		ib_search_menu.setOnClickListener(this);// 点击事件
		// 赋值
		title.setText("闺蜜圈");

	}

	/**
	 * Icons are fixed here and titles come from resources; only the message texts change with
	 * server data.
	 */
	private void initData() {
		image1 = new int[] { R.drawable.meirong, R.drawable.jianfei,
				R.drawable.shishang }; // 美容减肥时尚
		image2 = new int[] { R.drawable.qinggan, R.drawable.zhenqing,
				R.drawable.poxi };
		image3 = new int[] { R.drawable.gouwu, R.drawable.zhekou,
				R.drawable.gerenxianzhi };
		image4 = new int[] { R.drawable.jiankang, R.drawable.shike,
				R.drawable.yule, R.drawable.jiayou, R.drawable.youzou };
		string1 = this.getResources().getStringArray(R.array.texts_shishang);
		string2 = this.getResources().getStringArray(R.array.texts_qinggan);
		string3 = this.getResources().getStringArray(R.array.texts_gouwu);
		string4 = this.getResources().getStringArray(R.array.texts_shenghuo);
	}

	private void initAdapter() {
		list1.setAdapter(new MyAdapter1());
		list2.setAdapter(new MyAdapter2());
		list3.setAdapter(new MyAdapter3());
		list4.setAdapter(new MyAdapter4());
	}

	private void initOnItemClick() {
		list1 = (NonScrollListView) findViewById(R.id.list1);
		list2 = (NonScrollListView) findViewById(R.id.list2);
		list3 = (NonScrollListView) findViewById(R.id.list3);
		list4 = (NonScrollListView) findViewById(R.id.list4);

		// Each row position maps to the fid passed to RingFenLeiActivity. The row order here must match the
		// order of image1 and string1. Positions without a case do nothing.
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					setIntent(49);
					break;
				case 1:
					setIntent(46);
					break;

				case 2:
					setIntent(48);
					break;
				}

			}

		});
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					setIntent(50);
					break;
				case 1:
					setIntent(59);
					break;

				case 2:
					setIntent(60);
					break;
				}

			}

		});
		list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					setIntent(55);
					break;
				case 1:
					setIntent(56);
					break;

				case 2:
					setIntent(57);
					break;
				}

			}

		});
		// For example, tapping the fourth row (position 3) opens RingFenLeiActivity with fid 63;
		// the five cases line up with the five entries of image4.
		list4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					setIntent(61);
					break;
				case 1:
					setIntent(45);
					break;

				case 2:
					setIntent(62);
					break;
				case 3:
					setIntent(63);
					break;
				case 4:
					setIntent(64);
					break;
				}

			}

		});
	}

	/**
	 * Fields getList1 to getList14 of the first record are split in order: 1–3 go to info1, 4–6 to
	 * info2, 7–9 to info3 and 10–14 to info4, so getList11 becomes the second message of the
	 * fourth list. Each call builds new lists, so the adapters must be rebuilt afterwards to show
	 * them.
	 */
	private void setData() {
		info1 = new ArrayList<String>();
		info1.add(info.get(0).getList1());
		info1.add(info.get(0).getList2());
		info1.add(info.get(0).getList3());
		info2 = new ArrayList<String>();
		info2.add(info.get(0).getList4());
		info2.add(info.get(0).getList5());
		info2.add(info.get(0).getList6());
		info3 = new ArrayList<String>();
		info3.add(info.get(0).getList7());
		info3.add(info.get(0).getList8());
		info3.add(info.get(0).getList9());
		info4 = new ArrayList<String>();
		info4.add(info.get(0).getList10());
		info4.add(info.get(0).getList11());
		info4.add(info.get(0).getList12());
		info4.add(info.get(0).getList13());
		info4.add(info.get(0).getList14());

	}

	/**
	 * Opens RingFenLeiActivity with the chosen row's id under the extra key "fid".
	 */
	private void setIntent(int index) {
		Intent in = new Intent(SearchActivity.this, RingFenLeiActivity.class);
		in.putExtra("fid", index);
		startActivity(in);
	}

	/**
	 * The four adapters differ only in which icon, title and message arrays they read; the row
	 * count comes from the icon array.
	 */
	class MyAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return image1.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0; the click listeners go by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			// A new row is inflated from faxian_item on each call, and position indexes image1,
			// string1 and info1 together, so info1 needs at least three entries.
			View view = LayoutInflater.from(SearchActivity.this).inflate(
					R.layout.faxian_item, null);
			ImageView image = (ImageView) view.findViewById(R.id.faxian_icon);
			TextView title = (TextView) view.findViewById(R.id.faxian_title);
			TextView msg = (TextView) view.findViewById(R.id.faxian_mess);
			image.setImageResource(image1[position]);
			title.setText(string1[position]);
			msg.setText(info1.get(position));
			return view;
		}

	}

	class MyAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return image2.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			View view = LayoutInflater.from(SearchActivity.this).inflate(
					R.layout.faxian_item, null);
			ImageView image = (ImageView) view.findViewById(R.id.faxian_icon);
			TextView title = (TextView) view.findViewById(R.id.faxian_title);
			TextView msg = (TextView) view.findViewById(R.id.faxian_mess);
			image.setImageResource(image2[position]);
			title.setText(string2[position]);
			msg.setText(info2.get(position));
			return view;
		}

	}

	class MyAdapter3 extends BaseAdapter {
		@Override
		public int getCount() {
			return image3.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			View view = LayoutInflater.from(SearchActivity.this).inflate(
					R.layout.faxian_item, null);
			ImageView image = (ImageView) view.findViewById(R.id.faxian_icon);
			TextView title = (TextView) view.findViewById(R.id.faxian_title);
			TextView msg = (TextView) view.findViewById(R.id.faxian_mess);
			image.setImageResource(image3[position]);
			title.setText(string3[position]);
			msg.setText(info3.get(position));
			return view;
		}

	}

	class MyAdapter4 extends BaseAdapter {
		@Override
		public int getCount() {
			return image4.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			View view = LayoutInflater.from(SearchActivity.this).inflate(
					R.layout.faxian_item, null);
			ImageView image = (ImageView) view.findViewById(R.id.faxian_icon);
			TextView title = (TextView) view.findViewById(R.id.faxian_title);
			TextView msg = (TextView) view.findViewById(R.id.faxian_mess);
			image.setImageResource(image4[position]);
			title.setText(string4[position]);
			msg.setText(info4.get(position));
			return view;
		}

	}

	/**
	 * Both analytics SDKs are told the page is visible before super.onResume; onPause makes the
	 * matching end calls.
	 */
	@Override
	public void onResume() {
		MobclickAgent.onPageStart("美丽摇");
		MobclickAgent.onResume(this);
		// 实现友盟分析中的启动次数等功能
		int theme_id = sp.getInt("themeId", R.style.Theme1);
		switch (theme_id) {
		case R.style.Theme1:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg);
			break;
		case R.style.Theme2:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg1);
			break;
		}
		UmsAgent.setPageName("发现界面");
		UmsAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("美丽摇");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
		super.onPause();
	}

	/**
	 * Only ib_search_menu registers this listener. The tap is passed to the hosting MainActivity's
	 * toggle, so this activity expects to run inside that parent.
	 */
	@Override
	public void onClick(View v) {
		((MainActivity) this.getParent()).toggle();

	}

	/*
	 * 异步加载网络数据
	 */
	private class MyAsynTack extends AsyncTask<String, Void, String> {

		/**
		 * Runs off the main thread and does a GET on the first URL argument; any exception becomes
		 * a null result instead of being thrown.
		 */
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				// 失败时由 onPostExecute 在主线程读取本地数据
				result = null;
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Runs on the main thread. On success the first parsed record is shown and saved; on a
		 * null result or any exception in parsing or saving, the lists are rebuilt from whatever
		 * the cache holds.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					info = (ArrayList<GuiMiLeiInfo>) ParseXML
							.getGuiMiLeiInfos(result);
					setData();
					// An empty table gets an insert; otherwise the stored data is updated with the
					// same fourteen values, so the next launch shows the latest fetched texts.
					ArrayList<GuiMiLeiInfo> data = dao.queryAll();
					if (data.size() == 0) {
						dao.insertGuiMi(info.get(0).getList1(), info.get(0)
								.getList2(), info.get(0).getList3(), info.get(0)
								.getList4(), info.get(0).getList5(), info.get(0)
								.getList6(), info.get(0).getList7(), info.get(0)
								.getList8(), info.get(0).getList9(), info.get(0)
								.getList10(), info.get(0).getList11(), info
								.get(0).getList12(), info.get(0).getList13(),
								info.get(0).getList14());
					} else {
						dao.updateGuiMi(info.get(0).getList1(), info.get(0)
								.getList2(), info.get(0).getList3(), info.get(0)
								.getList4(), info.get(0).getList5(), info.get(0)
								.getList6(), info.get(0).getList7(), info.get(0)
								.getList8(), info.get(0).getList9(), info.get(0)
								.getList10(), info.get(0).getList11(), info
								.get(0).getList12(), info.get(0).getList13(),
								info.get(0).getList14());
					}

					// Adapters are rebuilt so the rows read the new info1 to info4 lists.
					initAdapter();
				} else {
					info = dao.queryAll();
					if (info.size() > 0) {
						setData();
						initAdapter();
					}
				}
			} catch (Exception e) {
				// This fallback covers parse failures and DAO errors alike; if the cache is also
				// empty, the lists are left as they were.
				info = dao.queryAll();
				if (info.size() > 0) {
					setData();
					initAdapter();
				}
				e.printStackTrace();
			}

		}

	}
}
