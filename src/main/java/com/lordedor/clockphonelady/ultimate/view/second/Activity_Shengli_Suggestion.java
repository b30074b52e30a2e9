/*
 * Shows one day's advice within a menstrual cycle. The day's position in the cycle list comes from
 * the starting intent and is matched against four phase rules, which pick a title and an advice
 * text. initView calls initYJ, initHT, initNP and initPN in that order. Each writes the shared
 * title and notify_content fields only on a match, so a later rule overwrites an earlier one when
 * both match. The phase name taken from the title then drives two background HTTP requests:
 * JieduAsync fills a reading list and ShoppingAsync fills a product grid, each opening WebViewAct
 * on item click.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.custom.NonScrollGridView;
import com.lordedor.clockphonelady.custom.NonScrollListView;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.domain.Shopping_item;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suanfa;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;
import com.lordedor.clockphonelady.utils.AnimationUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Activity_Shengli_Suggestion extends BaseActivity implements
		View.OnClickListener {

	private NonScrollListView lv_yuedu;
	private String title;
	private String notify_content;
	/**
	 * Length of the cycle list as passed in the intent; the luteal and ovulation rules count back
	 * from its end.
	 */
	private int size;
	/**
	 * Index of the shown day in that list; index 3 is menstrual day 1, so menstrual day numbers
	 * are the position minus 2.
	 */
	private int position;
	/**
	 * Menstrual length and cycle length are kept as strings and parsed with Integer.parseInt at
	 * each use, so a non-numeric stored value throws NumberFormatException.
	 */
	private String daynum;
	private String roundnum;
	/**
	 * Image options and the shared loader, set in initPhoto before any grid cell is drawn.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private NonScrollGridView gv_shopping;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shengli_suggestion);
		initPhoto();
		daynum = sp.getString("daynum", "5");
		roundnum = sp.getString("roundnum", "25");

		// Defaults of 30 and 3 give menstrual day 1 of a 30-entry list when the extras are absent.
		size = getIntent().getIntExtra("list_size", 30);
		position = getIntent().getIntExtra("position", 3);
		TextView tv_shengli_suggestion = (TextView) findViewById(R.id.tv_shengli_suggestion);

		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		ImageButton ib_shengli_tishi = (ImageButton) findViewById(R.id.ib_shengli_tishi);
		ib_shengli_tishi.setVisibility(View.VISIBLE);
		ib_shengli_tishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_suanfa = new Intent(Activity_Shengli_Suggestion.this,Activity_Suanfa.class);
				startActivity(intent_suanfa);
				overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
			}
		});

		/**
		 * 月经期
		 */
		initYJ(position);

		/**
		 * 黄体期
		 */
		initHT(position);

		/**
		 * 卵泡期
		 */
		initNP(position);

		/**
		 * 排卵期
		 */
		initPN(position);

		// String concatenation turns a null title into the text null when no phase rule matched
		// the position.
		tv_title.setText(title + "");
		tv_shengli_suggestion.setText(notify_content);

		lv_yuedu = (NonScrollListView) findViewById(R.id.lv_yuedu);
		// 按标题的阶段名请求相关阅读和购物数据
		if (title != null) {
			// Every title set above begins with a three-character phase name, so this keeps only
			// the phase, for example 黄体期第9天 gives 黄体期, which both requests send as the title
			// parameter.
			String jieduan = title.substring(0, 3);
			// 请求下网络

			JieduAsync jieduAsync = new JieduAsync();
			// lv_yuedu is looked up before this task starts because its onPostExecute sets the
			// list's adapter.
			jieduAsync
					.execute("http://content.example/63_index_news.php?title=" + jieduan);

			// Must be found before ShoppingAsync runs, since that task's onPostExecute uses
			// gv_shopping.
			gv_shopping = (NonScrollGridView) findViewById(R.id.gv_shopping);

			// 请求购物的

			new ShoppingAsync()
					.execute("http://content.example/62_index_zhouqi.php?title=" + jieduan);

		}

	}

	/**
	 * Luteal days map one-to-one onto the nine positions from size-12 to size-4, with day = 13 -
	 * (size - position); with size 30, position 26 is day 9 and position 18 is day 1. The last
	 * three positions, size-3 to size-1, match no rule here.
	 */
	private void initHT(int position) {
		if (position == size - 3 - 1) {
			title = "黄体期第9天";
			notify_content = getResources().getString(R.string.ht_09);
		}
		if (position == size - 4 - 1) {
			title = "黄体期第8天";
			notify_content = getResources().getString(R.string.ht_08);
		}
		if (position == size - 5 - 1) {
			title = "黄体期第7天";
			notify_content = getResources().getString(R.string.ht_07);
		}
		if (position == size - 6 - 1) {
			title = "黄体期第6天";
			notify_content = getResources().getString(R.string.ht_06);
		}
		if (position == size - 7 - 1) {
			title = "黄体期第5天";
			notify_content = getResources().getString(R.string.ht_05);
		}
		if (position == size - 8 - 1) {
			title = "黄体期第4天";
			notify_content = getResources().getString(R.string.ht_04);
		}
		if (position == size - 9 - 1) {
			title = "黄体期第3天";
			notify_content = getResources().getString(R.string.ht_03);
		}
		if (position == size - 10 - 1) {
			title = "黄体期第2天";
			notify_content = getResources().getString(R.string.ht_02);
		}
		if (position == size - 11 - 1) {
			title = "黄体期第1天";
			notify_content = getResources().getString(R.string.ht_01);
		}
	}

	/**
	 * Ovulation days cover the ten positions size-22 to size-13, with day = 23 - (size -
	 * position); with size 30, position 17 is day 10 and position 8 is day 1. This runs last, so
	 * it overrides a follicular match at the same position, as at position 8 with daynum 5.
	 */
	private void initPN(int position) {
		if (position == size - 12 - 1) {
			title = "排卵期第10天";
			notify_content = getResources().getString(R.string.pn_10);
		}
		if (position == size - 13 - 1) {
			title = "排卵期第9天";
			notify_content = getResources().getString(R.string.pn_09);
		}
		if (position == size - 14 - 1) {
			title = "排卵期第8天";
			notify_content = getResources().getString(R.string.pn_08);
		}

		if (position == size - 15 - 1) {
			title = "排卵期第7天";
			notify_content = getResources().getString(R.string.pn_07);
		}
		if (position == size - 16 - 1) {
			title = "排卵期第6天";
			notify_content = getResources().getString(R.string.pn_06);
		}
		if (position == size - 17 - 1) {
			title = "排卵期第5天";
			notify_content = getResources().getString(R.string.pn_05);
		}
		if (position == size - 18 - 1) {
			title = "排卵期第4天";
			notify_content = getResources().getString(R.string.pn_04);
		}
		if (position == size - 19 - 1) {
			title = "排卵期第3天";
			notify_content = getResources().getString(R.string.pn_03);
		}
		if (position == size - 20 - 1) {
			title = "排卵期第2天";
			notify_content = getResources().getString(R.string.pn_02);
		}
		if (position == size - 21 - 1) {
			title = "排卵期第1天";
			notify_content = getResources().getString(R.string.pn_01);
		}
	}

	/**
	 * Position 3 is day 1 with yj_array[0]; positions 4 to 10 are day position-2 with
	 * yj_array[position-3], indices 1 to 7; positions from 11 up to daynum+3 reuse yj_array[7].
	 * For example, position 12 with daynum 10 is day 10 with entry 7.
	 */
	private void initYJ(int position) {
		String[] yj_array = getResources().getStringArray(R.array.yj_array);
		if (position == 3) {
			title = "月经期第1天";
			notify_content = yj_array[position - 3];
		} else if (position >= 11
				&& position <= Integer.parseInt(daynum) + 3) {
			title = "月经期第" + (position - 2) + "天";
			notify_content = yj_array[7];
		} else if (position < 11 && position > 3) {
			title = "月经期第" + (position - 2) + "天";
			notify_content = yj_array[position - 3];
		}
	}

	/**
	 * Follicular days start at position daynum + 3 and end at roundnum - 17, the day before
	 * ovulation. With daynum 5 and roundnum 30, positions 8 to 13 are days 1 to 6. With roundnum
	 * 25 only position 8 is follicular.
	 */
	private void initNP(int position) {
		String[] np_array = getResources().getStringArray(R.array.np_array);

		// The upper bound roundnum+3-15-5 simplifies to roundnum-17.
		if (position >= Integer.parseInt(daynum) + 3 && position <= Integer.parseInt(roundnum) + 3 - 15 - 5) {
			// Day numbers count from daynum+3: with daynum 5, position 10 gives 10-2-5 = 3.
			title = "卵泡期第" + (position - 2 - Integer.parseInt(daynum)) + "天";
			// From the sixth follicular day on, every day shares np_array[5]; before that the
			// index is position-3-daynum, so 0 to 4.
			if (position >= Integer.parseInt(daynum) + 3 + 5) {
				notify_content = np_array[5];
			} else {
				notify_content = np_array[position - 3 - Integer.parseInt(daynum)];
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			/**
			 * 返回
			 */
			finish();
			// Called after finish so that the closing transition uses these animations.
			overridePendingTransition(R.anim.fade_in_animation,R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Both empty URIs and failed loads show the logo; images are cached in memory and on disk.
	 */
	private void initPhoto() {
		// 图片加载
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.logo)
				.showImageOnFail(R.drawable.logo).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * Fetches the reading list in the background; any exception during the request becomes a null
	 * result, which onPostExecute, running on the UI thread, turns into a network toast.
	 */
	class JieduAsync extends AsyncTask<String, Void, String> {
		private String result;

		@Override
		protected String doInBackground(String... params) {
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
				System.out.println(" result:" + result);

				try {
					// A parse failure is caught below and only printed, leaving the list without
					// an adapter.
					final List<ConEntity> list = ParseXML.getContentList(result);
					System.out.println("症状解读 list:" + list);
					System.out.println("症状解读 list.size():" + list.size());
					lv_yuedu.setAdapter(new JieduAdapter(list));

					// 条目点击事件
					lv_yuedu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(Activity_Shengli_Suggestion.this, WebViewAct.class);
							// The clicked entry's face URL becomes the page to open and its title
							// the share text; list is captured as final so the listener reads the
							// same data the adapter shows.
							intent.putExtra("html", list.get(position).getFaceUrl());
							intent.putExtra("tag", "相关阅读");
							intent.putExtra("showshare", list.get(position).getTitle());
							AnimationUtil.setLayout(R.anim.slide_in_from_bottom, R.anim.fade_out_animation);
							startActivity(intent);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(Activity_Shengli_Suggestion.this, "请检查你的网络!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Adapts parsed reading entries to rows that show only their titles. getItem returns the
	 * position itself rather than the entry, so the click listener reads from the captured list
	 * instead.
	 */
	class JieduAdapter extends BaseAdapter {
		private List<ConEntity> list;

		public JieduAdapter(List<ConEntity> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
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
			// A new row is inflated on every call; convertView is not reused.
			View view = View.inflate(getApplicationContext(),
					R.layout.item_jiedu, null);
			TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);

			tv_tishi.setText(list.get(position).getTitle());

			return view;
		}

	}

	/**
	 * 购物的异步请求数据
	 *
	 */
	class ShoppingAsync extends AsyncTask<String, Void, String> {
		private String result;

		/**
		 * Same pattern as JieduAsync: a failed request returns null and leads to the network
		 * toast.
		 */
		@Override
		protected String doInBackground(String... params) {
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
				System.out.println(" result:" + result);

				try {
					final List<Shopping_item> list_items = ParseXML
							.getShopingList(result);
					System.out.println(list_items.size());

					gv_shopping.setAdapter(new shoppingAdapter(list_items));
					gv_shopping
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									// Unlike the reading list, the product name serves as both the
									// page tag and the share text, while its item URL is the page
									// to open.
									Intent intent = new Intent(
											Activity_Shengli_Suggestion.this,
											WebViewAct.class);
									// 获取到连接地址
									intent.putExtra("html", list_items
											.get(position).getItem_url());
									intent.putExtra("tag", list_items
											.get(position).getItem_name());
									intent.putExtra("showshare", list_items
											.get(position).getItem_name());
									AnimationUtil.setLayout(
											R.anim.slide_in_from_bottom,
											R.anim.fade_out_animation);
									startActivity(intent);
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(Activity_Shengli_Suggestion.this, "请检查你的网络!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Lays out products as square grid cells, each with a price label and an image loaded by the
	 * shared ImageLoader.
	 */
	class shoppingAdapter extends BaseAdapter {
		private List<Shopping_item> list_items;

		public shoppingAdapter(List<Shopping_item> list_items) {
			super();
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
			View view = View.inflate(getApplicationContext(),
					R.layout.item_gv_shopping, null);

			// 获取屏幕的宽
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int window_width = display.getWidth();
			// 条目宽高为去掉边距后屏幕宽的三分之一
			int pading_px = DensityUtil.dip2px(Activity_Shengli_Suggestion.this,
					40.0F);
			// Each cell is square, a third of the screen width after removing 40dp of padding; if
			// that padding converts to 120 px on a 1080 px screen, w = (1080-120)/3 = 320 px. The
			// width is measured again for every cell.
			int w = (window_width - pading_px) / 3;

			AbsListView.LayoutParams param = new AbsListView.LayoutParams(w, w);
			view.setLayoutParams(param);

			TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
			ImageView iv_shopping = (ImageView) view
					.findViewById(R.id.iv_shopping);
			tv_price.setText("￥" + list_items.get(position).getItem_price());
			// 使用加载器
			String item_picture = list_items.get(position).getItem_picture();
			System.out.println("图片地址是: " + item_picture);

			// Uses the options from initPhoto, so an empty or failing picture URL shows the logo.
			imageLoader.displayImage(item_picture, iv_shopping, options);
			return view;
		}
	}

}
