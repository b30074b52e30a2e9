/*
 * Shows a tabbed feed: a horizontally scrolling GridView of category titles drives a ViewPager
 * whose pages are pull-down lists, each topped by a one-picture banner. Categories come from the
 * ChooseAdapter database, which is seeded from two string arrays when it is empty, and a
 * com.lordedor.addnewstab broadcast rebuilds every tab from it. Each tab page is built when it is
 * first selected. Building it starts two AsyncTasks: one fetches list rows and one fetches banner
 * items, and their replies pass through handler into the page's adapters before AsynContentThree
 * loads the banner picture. The page views live in shared fields, and usePage re-points them from
 * each page's tag array before any callback touches them.
 */
package com.lordedor.clockphonelady;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.chooseutil.ChooseAdapter;
import com.lordedor.chooseutil.ContentItem;
import com.lordedor.newsutil.NewsActivity;
import com.lordedor.phyutil.MyAdapter;
import com.lordedor.phyutil.NewsAdapter;
import com.lordedor.phyutil.PhyPageAdapter;
import com.lordedor.pulldown.PullDownView;
import com.lordedor.synclv.AbstructCommonFragment;
import com.lordedor.synclv.LoadStateView;
import com.lordedor.synclv.PhyItemActivity;
import com.lordedor.synclv.Snippet;
import com.lordedor.synclv.SyncImageLoader;
import com.lordedor.synclv.TModel;
import com.lordedor.synclv.TimeItemAdapter;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the row-click listener of every tab list and the pull-down listener of every
 * PullDownView the fragment builds.
 */
public class PhylibFragment extends AbstructCommonFragment implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
	public static final String TAG = "PhylibFragment";
	/**
	 * Message codes: HANDLER and HANDLER2 carry the list and banner replies into handler, and the
	 * others are passed as flags to handleOtherMessage or sendMessage.
	 */
	private static final int	HANDLER				= 0x10101010;
	private static final int	HANDLER2			= 0x01010101;
	private static final int	WHAT_DID_LOAD_DATA	= 0x11005;
	private static final int	REFRESH_LIST		= 0x10001000;
	private static final int	SHOW_LOAD_STATE_VIEW			= 0x10003;
	private static final int	HIDE_LOAD_STATE_VIEW			= 0x10004;
	private static final int	WHAT_DID_REFRESH	= 0x11006;
	private static final int	WHAT_DID_MORE		= 0x11007;

	private PullDownView mPullDownView;
	private PhyPageAdapter adapter;
	private ViewPager pager;
	private Button btn;
	private MyAdapter Gadapter;
	/**
	 * Each tab column is LoadingAct.WIDTH/(TABNUM+1) pixels wide, so 720/5 = 144 pixels with the
	 * default of 4. It is public and static, and onActivityCreated sets it back to 4.
	 */
	public static int TABNUM=4;
	private HorizontalScrollView scrollView;
	private ListView listv;
	private Toast mToast;
	private ChooseAdapter database;
	private List<ContentItem> chooseData;
	private int dishtypes;

	/**
	 * Index-aligned with listTitles. An entry stays null until its tab is first selected.
	 */
	private ArrayList<View> listViews = null;// Tab页面列表
	private ArrayList<Map<String, String>> listTitles = null;// Tab名称列表
	private int count = 1;// 分类个数

	/**
	 * Also decides which tab's tag the next load requests, because the AsyncTasks read it when
	 * they are constructed.
	 */
	private int selectedPosition = 0; // 卡片标识
	private int currentIndex = 0; // 头视图标识
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度
	private int num = 0;
	private TimeItemAdapter mAdapter;
	private List<TModel> tModels;

	private Snippet sni = new Snippet();
	/**
	 * The tab's tag is appended to this as the ID value.
	 */
	private String tabUrl = "http://www.tcm-content.example/xml/sl_list.php?ID=";// 生理list

	private LoadStateView loadStateView;

	// 广播接受动态改变
	private IntentFilter phyFilter;
	private BroadcastReceiver phyReceiver;

	/**
	 * Last raw replies of the list and banner requests, written on background threads.
	 */
	private String result;
	// 生理知识库
	private String result2;

	/**
	 * view and the page fields below it describe one page at a time and are swapped by usePage.
	 */
	private View view;
	private List<TModel> newtModels;

	private TextView title;
	private PagerTitleStrip pagerTitleStrip;

	ImageView imgView;
	private ImageView[] imageViews;
	private ArrayList<String> titles;

	SyncImageLoader syncImageLoader;
	/**
	 * Applies a loaded banner picture to whichever page usePage selected last. The title shows the
	 * first banner item's title cut to ten characters: a 14-character title becomes its first 10
	 * plus "...", while a 10-character title shows whole.
	 */
	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {
		public void onImageLoad(Integer t, Bitmap bitmap) {
			imgView.setBackgroundDrawable(new BitmapDrawable(imgView
					.getResources(), bitmap));
			if (newtModels.get(0).getTitle().toString().length() > 10) {
				title.setText(newtModels.get(0).getTitle().toString()
						.substring(0, 10)
						+ "...");
			} else {
				title.setText(newtModels.get(0).getTitle().toString());
			}
			nsa.notifyDataSetChanged();
		}

		public void onError(Integer t) {
			// On failure the banner falls back to the default background and keeps its current
			// title.
			imgView.setBackgroundResource(R.drawable.rc_item_bg);
			nsa.notifyDataSetChanged();
		}
	};
	NewsAdapter nsa;
	MyToast mt;

	/**
	 * Registers the rebuild receiver, seeds the category table when it is empty, then reads the
	 * category list that the tabs are built from.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBroadCast();
		database = new ChooseAdapter(getActivity());
		try {
			// seeded the first time the knowledge base opens, which need not be in the app's first run
			if (database.getCount() == 0) {
				insertData();
			}
		} catch (Exception e) {
			// A seeding failure, such as a non-numeric entry in R.array.values, is only printed.
			// Items saved before it stay, and chooseData reads whatever is stored.
			e.printStackTrace();
		}
		chooseData = database.getChooseData();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.phylib, container, false);
		// num fixes how many tabs onActivityCreated builds.
		num = chooseData.size();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mt = new MyToast(getActivity());
		syncImageLoader = new SyncImageLoader();
		pager = (ViewPager) getActivity().findViewById(R.id.phyvp);
		btn = (Button) getActivity().findViewById(R.id.phybtn);
		scrollView = (HorizontalScrollView) getActivity()
				.findViewById(R.id.hs);
		dishtype = (GridView) getActivity().findViewById(R.id.dishtype);// 顶部Tab内容
		// Tabs are numbered from 1 here; initListViews reads chooseData at count - 1.
		for (int j = 1; j <= num; j++) {
			initListViews(j);
		}

		adapter = new PhyPageAdapter(listViews, listTitles);

		pager.setAdapter(adapter);// 设置ViewPager适配器

		pager.setOnPageChangeListener(pageChangeListener);// ViewPager监听

		Gadapter = new MyAdapter(getActivity(), selectedPosition, listTitles);// 顶部适配器
		// 顶部Tab设置
		if (pager != null) {
			TABNUM =4;
			ViewGroup.LayoutParams params = dishtype.getLayoutParams();
			LinearLayout.LayoutParams hl = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.MATCH_PARENT);
			try {
				dishtypes = listTitles.size();

			} catch (Exception e) {
				e.printStackTrace();
			}
			// One column per tab: with WIDTH 720 and 6 tabs, 720/5 = 144 and 144 * 6 = 864 pixels.
			// That is wider than the screen, so the HorizontalScrollView scrolls it.
			params.width = LoadingAct.WIDTH/(TABNUM+1) * dishtypes;
			hl.width = LoadingAct.WIDTH/(TABNUM+1) * dishtypes;
			hl.gravity=Gravity.CENTER;
			dishtype.setColumnWidth(LoadingAct.WIDTH/(TABNUM+1));

			dishtype.setGravity (Gravity.CENTER); 
			dishtype.setLayoutParams(hl);
			dishtype.setNumColumns(listTitles.size());
			dishtype.setAdapter(Gadapter);
			// Marks tab 0 as selected to match the pager's initial page.
			Gadapter.setSelectedPosition(0);
			dishtype.setFocusable(true);// 添加这个属性后不用点头上的点也能默认选中GRIDVIEW的第一个
			dishtype.requestFocus();

			// 给GridView设置该项的点击事件
			dishtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {

					// Highlights the tapped title and moves the pager. onPageSelected then builds
					// the page if needed and scrolls the strip.
					Gadapter.setSelectedPosition(position);

					pager.setCurrentItem(position, true);
				}

			});

			RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ly.width = LoadingAct.WIDTH/(TABNUM+1);
			ly.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ly.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}

		btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), NewsActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Appends the title map for category count (1-based) before building its page. This order
	 * means listTitles.get(selectedPosition) already exists when initView's loads read the tab
	 * tag.
	 */
	private void initListViews(int count) {
		if (listViews == null)
			listViews = new ArrayList<View>();
		if (listTitles == null)
			listTitles = new ArrayList<Map<String, String>>();
		Map<String, String> item = new HashMap<String, String>();
		item.put("text", chooseData.get(count - 1).getText().toString());
		item.put("tag", "" + chooseData.get(count - 1).getTag());
		listTitles.add(item);
		// 只有第一个Tab立即创建页面，其余在选中时创建
		if (count != 1) {
			listViews.add(null);
		} else {
			listViews.add(initView());
		}
	}

	/**
	 * Creates and registers the receiver that rebuilds all tabs from the database. onDestroy
	 * unregisters it, so the two must stay paired.
	 */
	public void initBroadCast() {

		phyReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Lists are cleared and selectedPosition reset before initListViews runs, so the
				// new tab 0 page is built and its loads request tab 0's tag.
				listViews.clear();
				listTitles.clear();
				pager.removeAllViews();

				chooseData = database.getChooseData();
				num = chooseData.size();
				selectedPosition = 0;
				for (int j = 1; j <= num; j++) {
					initListViews(j);
				}

				adapter.setListViews(listViews, listTitles);
				adapter.notifyDataSetChanged();
				pager.setCurrentItem(0, true);
				ViewGroup.LayoutParams params = dishtype.getLayoutParams();
				// Recomputed as in onActivityCreated: one WIDTH/(TABNUM+1) column per category.
				int dishtypes = chooseData.size();
				params.width = LoadingAct.WIDTH/(TABNUM+1) * dishtypes;
				dishtype.setLayoutParams(params);
				dishtype.setNumColumns(listTitles.size());
				Gadapter.setSelectedPosition(0);
				Gadapter.notifyDataSetChanged();

				// Stops an ordered broadcast from reaching lower-priority receivers.
				abortBroadcast();

			}
		};

		phyFilter = new IntentFilter("com.lordedor.addnewstab");

		getActivity().registerReceiver(phyReceiver, phyFilter);

	}

	/**
	 * Inflates one tab page and starts its load. The shared fields (mPullDownView, listv,
	 * mAdapter, loadStateView) are overwritten with this page's; usePage points them back at
	 * another page.
	 */
	private View initView() {
		view = getActivity().getLayoutInflater().inflate(R.layout.viewpager11,
				null);
		mPullDownView = (PullDownView) view.findViewById(R.id.newslist);
		mPullDownView.setOnPullDownListener(this);
		listv = mPullDownView.getListView();

		listv.setOnItemClickListener(this);
		mAdapter = new TimeItemAdapter(getActivity(), listv);

		// Final, so the reload button goes back to this page rather than to whatever page the
		// shared fields hold at that time.
		final View page = view;
		loadStateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
		loadStateView.setOnReloadClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				usePage(page);
				reload();
			}
		});

		// 生理百科加入动态图片栏
		try {
			// getListHeaderView also sets title, imgView and nsa for this page, and the tag below
			// stores them. The header row is not selectable.
			listv.addHeaderView(getListHeaderView(), null, false);

			nsa.notifyDataSetChanged();
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		listv.setAdapter(mAdapter);
		mPullDownView.enableAutoFetchMore(true, 1);
		mPullDownView.setHideFooter();
		mPullDownView.setShowFooter();
		mPullDownView.setHideHeader();
		mPullDownView.setShowHeader();
		// Long-pressing a row offers three items, with ids 0, 1 and 2 in group 0.
		listv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(0, 0, 0, "拨打电话给对方");
				menu.add(0, 1, 0, "删除");
				menu.add(0, 2, 0, "转发");
			}
		});

		// Loading begins as soon as the page exists, for the tab selected at that moment. The page
		// keeps its own views, which usePage brings back when its results arrive.
		view.setTag(new Object[] { mPullDownView, mAdapter, loadStateView, title, imgView, nsa, null });
		// Tag slots: 0 pull view, 1 list adapter, 2 load-state view, 3 banner title, 4 banner
		// image, 5 banner adapter, 6 banner items (filled by handler). The tag must be set before
		// reload, whose tasks capture view and later call usePage on it.
		reload();
		return view;
	}

	/** Points the page fields at page, the page that a load, a picture, a touch or a reload is for. */
	@SuppressWarnings("unchecked")
	private void usePage(View page) {
		// Slot 6 is null until that page's banner reply arrives, so newtModels can be null after
		// this call.
		Object[] p = (Object[]) page.getTag();
		view = page;
		mPullDownView = (PullDownView) p[0];
		listv = mPullDownView.getListView();
		mAdapter = (TimeItemAdapter) p[1];
		loadStateView = (LoadStateView) p[2];
		title = (TextView) p[3];
		imgView = (ImageView) p[4];
		nsa = (NewsAdapter) p[5];
		newtModels = (List<TModel>) p[6];
	}

	// 生理百科加入动态图片栏
	private View getListHeaderView() {

		// The HEIGHT/4 height is overwritten just below: the picture is WIDTH wide and 57% as
		// tall, e.g. 720 * 57 / 100 = 410 pixels.
		android.widget.LinearLayout.LayoutParams mParams = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LoadingAct.HEIGHT / 4);
		mParams.width = LoadingAct.WIDTH;
		mParams.height = LoadingAct.WIDTH*57/100;
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.news_lvheader, null);
		ViewPager viewPager = (ViewPager) view
				.findViewById(R.id.news_layout_viewPager);
		// The banner pager itself takes a quarter of the screen height.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LoadingAct.HEIGHT / 4));
		title = (TextView) view.findViewById(R.id.newstitle);
		List<View> list = new ArrayList<View>();
		// Makes a single picture page, the one AsynContentThree fills from banner item 0.
		for (int i = 0; i < 1; i++) {
			imgView = new ImageView(getActivity());
			imgView.setLayoutParams(mParams);
			imgView.setBackgroundResource(R.drawable.rc_item_bg);
			list.add(imgView);
		}
		// Captured while initView is building the page, because initView sets view before calling
		// this method.
		final View page = PhylibFragment.this.view;
		title.setText("生理知识库");
		title.setTextColor(Color.WHITE);
		nsa = new NewsAdapter(list);
		viewPager.setAdapter(nsa);
		viewPager.setOnPageChangeListener(new NewsPageChangeListener());
		viewPager.setCurrentItem(0);
		// A tap restores this banner's own page and opens the detail screen for its first banner
		// item; nothing opens before that reply arrives. Returning false leaves the touch for the
		// ViewPager.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Log.e("picture", "点击了图片焦点");
					usePage(page);
					if (newtModels == null || newtModels.isEmpty()) {
						break;
					}
					String sub = newtModels.get(0).getSub();
					String title = newtModels.get(0).getTitle();
					String picurl = newtModels.get(0).getUrl();
					String id = newtModels.get(0).getId();

					Log.e("picture", "图片焦点url: " + picurl);
					Log.e("picture", "图片焦点sub: " + sub);
					Log.e("picture", "图片焦点title: " + title);
					Log.e("picture", "图片焦点id: " + id);

					Intent item = new Intent(getActivity(),
							PhyItemActivity.class);
					item.putExtra("phyid", id);
					item.putExtra("phyurl", picurl);

					startActivity(item);
					break;

				}
				return false;
			}
		});
		return view;
	}

	/**
	 * Saves one ContentItem per entry of R.array.keys, paired by index with R.array.values, which
	 * must hold an integer for each key. Entries 0 to 4 start with choice 1 and the rest with 0.
	 */
	private void insertData() {
		String[] strs = getResources().getStringArray(R.array.keys);
		String[] strss = getResources().getStringArray(R.array.values);
		for (int i = 0; i < strs.length; i++) {
			ContentItem item = new ContentItem();
			item.setText(strs[i]);
			if (i < 5) {
				item.setChoice(1);
			} else {
				item.setChoice(0);
			}
			item.setTag(Integer.parseInt(strss[i]));
			database.save(item);
		}
	}

	/**
	 * Empties this page's list and shows its loading state, then starts the list and banner
	 * requests. Both tasks capture view and the selected tab's tag here, on the UI thread.
	 */
	private void reload() {
		if (mAdapter != null) {
			mAdapter.clean();
		}
		if (loadStateView != null) {
			loadStateView.startLoad();
		}
		AsynContentOne acone = new AsynContentOne();
		acone.execute(0);
		AsynContentTwo actwo = new AsynContentTwo();
		actwo.execute(0);
	}

	// Tab可拖动滑动
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		// Record the direction of the last drag; onPageScrolled sets them and the next selection
		// reads them.
		private boolean left = false, right = false;
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		Animation animation = null;

		@Override
		public void onPageSelected(int position) {

			selectedPosition = position;
			dishtype.setSelection(position);
			Gadapter.setSelectedPosition(position);
			// Builds the selected tab's page on first visit. initView's loads use this position's
			// tag because selectedPosition was set just above.
			if (listViews.get(position) == null) {
				listViews.set(position, initView());
				adapter.notifyDataSetChanged();
			}

			// Keeps the selection visible in the strip. With 8 tabs of 144 pixels, a leftward move
			// to 3 (3 <= 8 - 3) scrolls to (3 - 1) * 144 = 288, and a rightward move to 5 (5 >= 3)
			// scrolls to (5 - 4 + 2) * 144 = 432. Tab 7, the last, scrolls to 7 * 144 = 1008.
			if ((selectedPosition != 0)
					&& (selectedPosition != pager.getAdapter().getCount() - 1)) {
				if (left) {
					if (selectedPosition <= pager.getAdapter().getCount()
							- (TABNUM -1)) {
						scrollView.smoothScrollTo((selectedPosition - 1) * LoadingAct.WIDTH/(TABNUM+1), 200);
					}
				} else if (right && selectedPosition >= (TABNUM -1)) {
					scrollView.smoothScrollTo((selectedPosition - TABNUM + 2) * LoadingAct.WIDTH/(TABNUM+1), 200);
				}
			} else if (selectedPosition == 0) {
				scrollView.smoothScrollTo(selectedPosition * LoadingAct.WIDTH/(TABNUM+1), 200);
			} else if (selectedPosition == pager.getAdapter().getCount() - 1) {
				scrollView.smoothScrollTo(selectedPosition * LoadingAct.WIDTH/(TABNUM+1), 200);
			}

			FragmentChangeActivity.getActivity().setTouchModeAbove(0);

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
			// Only reports about the page just before the selected one count. An offset beyond
			// WIDTH - 30 pixels (over 690 on a 720-pixel screen) sets right; anything less sets
			// left.
			if (position == selectedPosition - 1) {
				if (arg2 > LoadingAct.WIDTH - 30) {
					left = false;
					right = true;
				} else {
					left = true;
					right = false;
				}
			}

		}
	};

	/**
	 * Updates the page that usePage selected last. REFRESH_LIST ends loading and shows the empty
	 * state when no row was added; HIDE_LOAD_STATE_VIEW ends loading without that check.
	 */
	protected void handleOtherMessage(int flag) {

		switch (flag) {
		case REFRESH_LIST:

			adapter.notifyDataSetChanged();
			loadStateView.stopLoad();
			if (mAdapter != null && mAdapter.getCount() == 0) {
				loadStateView.showEmpty();
			}
			mPullDownView.setVisibility(View.VISIBLE);
			mPullDownView.notifyDidMore();

			break;

		case SHOW_LOAD_STATE_VIEW:

			loadStateView.startLoad();
			break;
		case WHAT_DID_REFRESH:
			break;
		case WHAT_DID_LOAD_DATA:
			// The count comes from the list's wrapped adapter, so it includes header rows.
			Toast.makeText(getActivity(), "" + listv.getAdapter().getCount(),
					Toast.LENGTH_LONG).show();
			break;
		case HIDE_LOAD_STATE_VIEW:

			loadStateView.stopLoad();
			mPullDownView.notifyDidMore();
			break;
		}

	}

	/**
	 * Waits two seconds on a new thread, ends the pull-down refresh of whichever page
	 * mPullDownView holds then, and sends WHAT_DID_REFRESH. No request is made.
	 */
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (mPullDownView != null) {
					mPullDownView.RefreshComplete();
				}
				sendMessage(WHAT_DID_REFRESH);
			}
		}).start();
	}

	/**
	 * Same two-second wait, then marks fetch-more as done and sends WHAT_DID_MORE.
	 */
	public void onMore() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mPullDownView.notifyDidMore();
				sendMessage(WHAT_DID_MORE);
			}
		}).start();

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read from the tapped list itself (its two header rows counted). An item with
		// no next URL opens the detail screen; otherwise the next URL opens in ActActivity.
		String nextUrl = ((TModel) parent.getItemAtPosition(position))
				.getNextUrl();
		if (nextUrl == null) {
			Intent item = new Intent(getActivity(), PhyItemActivity.class);
			item.putExtra(
					"phyid",
					((TModel) parent.getItemAtPosition(position))
							.getId());
			item.putExtra(
					"phyurl",
					((TModel) parent.getItemAtPosition(position))
							.getUrl());

			startActivity(item);
		} else {
			Intent intent = new Intent(getActivity(), ActActivity.class);
			intent.putExtra("nexturl", nextUrl);
			intent.putExtra("title",
					((TModel) parent.getItemAtPosition(position))
							.getTitle());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_in,
					R.anim.push_out);
		}
	}

	/**
	 * The tasks call this directly from onPostExecute instead of through the message queue. It
	 * therefore runs at once on the UI thread, while the shared fields still point at the task's
	 * page.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {

			case HANDLER2:
				try {
					// 添加生理百科最新模块
					newtModels = new ArrayList<TModel>();
					// Stored in the page's tag slot 6 so usePage can hand the items to later
					// banner callbacks. If parsing throws, newtModels is an empty list and the
					// slot keeps its old value.
					newtModels = sni.getPhyPicList((String) msg.obj);
					((Object[]) view.getTag())[6] = newtModels;
					
					AsynContentThree act = new AsynContentThree();
					act.execute(0);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// 生理知识库 事务推送
			case HANDLER:
				// If parsing throws, tModels stays this empty list, so no row is added and
				// REFRESH_LIST shows the empty state.
				tModels = new ArrayList<TModel>();
				try {

					tModels = sni.getPhyList((String) msg.obj);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Rows missing a title, URL or sub are skipped.
				for (int i = 0; i < tModels.size(); ++i) {
					if (tModels.get(i).getTitle() != null
							&& tModels.get(i).getUrl() != null
							&& tModels.get(i).getSub() != null) {
						mAdapter.addTime(tModels.get(i));
					} else {
						continue;
					}
				}
				mAdapter.notifyDataSetChanged();

				handleOtherMessage(REFRESH_LIST);
				break;
			}
		};
	};

	/**
	 * Fetches the list rows. A reply goes to handler as HANDLER. A null reply still sends
	 * REFRESH_LIST so the loading indicator stops, and it warns when there is no network.
	 */
	class AsynContentOne extends AsyncTask<Object, Void, String> {
		// the page and the tab's tag this load is for, taken when it starts
		View page = view;
		String tag = listTitles.get(selectedPosition).get("tag");

		@Override
		protected String doInBackground(Object... params) {
			// The URL is the list endpoint followed by the tab's tag.
			result = HttpUtil.requestByGet(tabUrl
					+ tag);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("xxx", "url是 : " + tabUrl
					+ tag);
			// The parameter shadows the field result; here both hold the same reply.
			if (result != null) {

				usePage(page);
				Message msg = new Message();
				msg.what = HANDLER;
				msg.obj = result;
				handler.handleMessage(msg);
			} else {
				usePage(page);
				handleOtherMessage(REFRESH_LIST);
				if (!isConnectNet()) {
					mt.show("网络不给力哟", 500);
				}
			}
		}
	}

	/**
	 * Fetches the banner items for the captured tab. A null reply leaves the banner at its default
	 * picture and title, and only warns when offline.
	 */
	class AsynContentTwo extends AsyncTask<Object, Void, String> {
		/**
		 * Captured at construction, as in AsynContentOne, so the reply reaches the page that
		 * started it.
		 */
		View page = view;
		String tag = listTitles.get(selectedPosition).get("tag");

		@Override
		protected String doInBackground(Object... params) {
			String s = "http://www.tcm-content.example/xml/slzsk.php?ID="
					+ tag;
			result2 = HttpUtil
					.requestByGet("http://www.tcm-content.example/xml/slzsk.php?ID="
							+ tag);
			return result2;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("xxx", "http://www.tcm-content.example/xml/slzsk.php?ID="
					+ tag);
			Log.i("xxx", "result: " + result);
			if (result != null) {
				usePage(page);
				Message msg2 = new Message();
				msg2.what = HANDLER2;
				msg2.obj = result;
				handler.handleMessage(msg2);
			} else if (!isConnectNet()) {
				mt.show("网络不给力哟", 500);
			}
		}
	}

	// 幻灯片监听器
	class NewsPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Cache the selected tab's title view and indicator group; imge has one slot per entry in
		 * pics.
		 */
		TextView tv = null;
		ViewGroup vg = null;
		ImageView[] imge = new ImageView[pics.length];

		/**
		 * Looks both views up in the currently selected tab page. Any exception is swallowed,
		 * leaving the fields as they were (null at first), and onPageSelected checks for null.
		 */
		public void initThings() {
			try {
				tv = (TextView) listViews.get(selectedPosition).findViewById(
						R.id.newstitle);
				vg = (ViewGroup) listViews.get(selectedPosition).findViewById(
						R.id.newslr1);
			} catch (Exception e) {
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			initThings();

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Each indicator is first set focused, then every one but arg0 is set unfocused, so
			// arg0 1 leaves only child 1 focused.
			for (int i = 0; i < pics.length; i++) {
				if (tv != null)
					tv.setText(titles.get(arg0));
				if (vg != null) {
					imge[i] = (ImageView) vg.getChildAt(i);
					imge[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_indicator_focused));
					if (arg0 != i) {
						imge[i].setImageDrawable(getResources().getDrawable(
								R.drawable.page_indicator_unfocused));
					}
				}
			}
		}
	}

	// 每个分类对应的分类图片Id
	private static int[] pics = { R.drawable.aaa, R.drawable.bbb,
			R.drawable.ccc, R.drawable.ddd };

	// 申明控件
	private GridView dishtype;

	// 加载焦点图片
	class AsynContentThree extends AsyncTask<Object, Void, String> {
		// taken on the UI thread, for this page: an empty reply has no picture, and ends here
		final View page = view;
		String url = newtModels.get(0).getUrl();

		@Override
		protected String doInBackground(Object... params) {
		Log.e("result", url + "-----111");
			// Started from the background thread. Each callback re-points the shared fields at
			// this page before the shared imageLoadListener writes to imgView, title and nsa.
			syncImageLoader.loadImage(0, url, new SyncImageLoader.OnImageLoadListener() {
				public void onImageLoad(Integer t, Bitmap bitmap) {
					usePage(page);
					imageLoadListener.onImageLoad(t, bitmap);
				}

				public void onError(Integer t) {
					usePage(page);
					imageLoadListener.onError(t);
				}
			}, true);
			return "";
		
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration made in onCreate through initBroadCast.
		getActivity().unregisterReceiver(phyReceiver);
		super.onDestroy();
	}

	/**
	 * True only when an active network exists and reports itself both connected and available.
	 */
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return networkInfo.isAvailable();
		}
		return false;
	}
}
