/*
 * Shows a screen of tabs read from the ChooseAdapter store: a GridView of tab titles inside a
 * HorizontalScrollView sits above a ViewPager with one page per tab, and each tab's page holds a
 * pull-down list filled over HTTP. Four parallel lists (listViews, listViews2, listTitles, isLoad)
 * are indexed by tab position, and selectedPosition is shared by the grid highlight, the page
 * listener and reload. Pages start as blank placeholders; initView builds the real list page for
 * the first tab at once and for other tabs when they are first selected, and reload fetches that
 * page's data on a background thread. A "com.lordedor.addnewstab" broadcast runs loadBC, which
 * clears the lists and posts message 19 so myHandler rebuilds every page from the store.
 */
package com.lordedor.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.chooseutil.ChooseAdapter;
import com.lordedor.chooseutil.ContentItem;
import com.lordedor.clockphonelady.FragmentChangeActivity;
import com.lordedor.clockphonelady.LoadingAct;
import com.lordedor.clockphonelady.R;
import com.lordedor.newsutil.NewsActivity;
import com.lordedor.pulldown.PullDownView;
import com.lordedor.pulldown.PullDownView.OnPullDownListener;
import com.lordedor.synclv.AbstructCommonFragment;
import com.lordedor.synclv.LoadStateView;
import com.lordedor.synclv.PhyItemActivity;
import com.lordedor.synclv.Snippet;
import com.lordedor.synclv.SyncImageLoader;
import com.lordedor.synclv.TModel;
import com.lordedor.synclv.TimeItemAdapter;
import com.lordedor.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体检库界面
 */
public class PhylibFragment extends AbstructCommonFragment implements
		OnItemClickListener, OnPullDownListener {
	/**
	 * Ends equal to num after a build loop whenever num is at least 1, because the last loop pass
	 * stores j; for num = 4 the final pass sets it to 4.
	 */
	private int count = 1;
	/**
	 * Number of tab columns that fit beside the button; each column is LoadingAct.WIDTH / (TABNUM
	 * + 1) wide, so with WIDTH 1080 a column is 216 px.
	 */
	public static int TABNUM = 4;// 里面可以放几个栏目 默认4个
	/**
	 * Index of the current tab; MyAdapter paints it red, reload uses its tag in the URL and
	 * initView stores a newly built page in this slot.
	 */
	private int selectedPosition = 0;// 当前 选择 是第几个栏目
	private int currentIndex = 0;
	private int offset = 0;// 动画图片偏移量
	private int num = 0;// 栏目数
	/**
	 * Copy of listTitles.size() used to size the grid in onActivityCreated; message 19 uses a
	 * local of the same name instead.
	 */
	private int dishtypes;// 网格中的栏目数

	public PhylibFragment() {
		super();
	}

	private static int[] pics = { R.drawable.aaa, R.drawable.bbb,
			R.drawable.ccc, R.drawable.ddd };// 图片数组

	private Snippet sni = new Snippet();

	private ViewPager pager;
	private PagerTabStrip pagerTabStrip;
	private PagerTitleStrip pagerTitleStrip;
	private ImageView[] imageViews;
	private Button btn;
	private HorizontalScrollView scrollView;
	private GridView dishtype;
	private ListView listv;
	private int bmpW;// 动画图片宽度
	private PhyPageAdapter adapter;// 适配器
	private MyAdapter Gadapter;
	private TimeItemAdapter mAdapter;
	private PullDownView mPullDownView;
	private TextView title;
	private LoadStateView loadStateView;
	private ArrayList<String> titles;// 存放每个新闻标题
	/**
	 * Holds true once a tab's real list page has replaced its placeholder; onPageSelected builds
	 * the page only while this is false.
	 */
	private ArrayList<Boolean> isLoad;// 是否加载过
	private ArrayList<View> listViews = null;
	/**
	 * Kept in step with listViews; NewsPageChangeListener looks up views in the selected entry.
	 */
	private ArrayList<View> listViews2 = null;
	private ArrayList<Map<String, String>> listTitles = null;
	private List<TModel> tModels;
	private List<TModel> newtModels;
	/**
	 * True while the first tab is being built, so initView writes slot 0; onPageSelected clears it
	 * before lazy builds so slot selectedPosition is used instead, and loadBC sets it back.
	 */
	private boolean isNew = true;
	private String result;
	private String result2;
	/**
	 * Codes handled by handleOtherMessage; REFRESH_LIST is the one posted by reload's thread once
	 * data is parsed.
	 */
	private static final int HIDE_LOAD_STATE_VIEW = 65540;// 隐藏LoadStateView
	private static final int SHOW_LOAD_STATE_VIEW = 65539;
	private static final int REFRESH_LIST = 65537;// 刷新ListView
	private static final int WHAT_DID_REFRESH = 69638;
	private static final int WHAT_DID_MORE = 69639;
	private static final int WHAT_DID_LOAD_DATA = 69637;
	/**
	 * Created lazily by reload and set back to null by its own run or by the grid and button
	 * clicks, so each reload gets a fresh Thread, which can only be started once.
	 */
	Thread loadThread; // 获取内容数据线程
	Thread loadBroadCast;
	private ChooseAdapter database;
	private List<ContentItem> chooseData;
	SyncImageLoader syncImageLoader;
	private Toast mToast;
	/**
	 * The selected tab's "tag" value is appended to make the list request.
	 */
	private String tabUrl = "http://www.phylib.example/xml/sl_list.php?ID=";
	private BroadcastReceiver phyReceiver;
	private IntentFilter phyFilter;

	/**
	 * 17: 刷新页卡；19: 栏目变更后重建所有页卡
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				adapter.notifyDataSetChanged();
				break;
			case 19:
				// Same build loop as onActivityCreated: pass 1 builds the real first page, every
				// later pass adds a placeholder; for num = 3, pass 1 builds, passes 2 and 3 add
				// placeholders and count becomes 3.
				for (int j = 1; j <= num; j++) {
					if (j == 1) {
						initListViews(j);
					} else if (j < num - 1) {
						initNewListViews(j);
					} else {
						initNewListViews(j);
						count = j;
					}
					mAdapter.notifyDataSetChanged();
				}
				// The pager adapter caches its size, so it must be handed the rebuilt lists before
				// it is notified.
				adapter.setListViews(listViews, listTitles);
				pager.setCurrentItem(0, true);
				adapter.notifyDataSetChanged();
				ViewGroup.LayoutParams params = dishtype.getLayoutParams();
				int dishtypes = listTitles.size();
				// Resizes the grid to one column width per tab; with WIDTH 1080, TABNUM 4 and 6
				// tabs, 1080 / 5 * 6 = 1296 px.
				params.width = LoadingAct.WIDTH / (TABNUM + 1) * dishtypes;
				dishtype.setLayoutParams(params);
				dishtype.setNumColumns(listTitles.size());
				Gadapter.setSelectedPosition(0);
				Gadapter.notifyDataSetChanged();
				// Clears the finished broadcast thread so the next loadBC call creates and starts
				// a new one.
				if (loadBroadCast != null && loadBroadCast.isAlive()) {
					loadBroadCast.interrupt();
					loadBroadCast = null;
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 18: 刷新列表数据
	 */
	Handler header = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 18 is posted by handleOtherMessage so the list adapter is notified from this
			// handler rather than from the loading thread.
			switch (msg.what) {
			case 18:
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the tab-change receiver before the store is opened; getActivity() must already
		// be available at this point.
		initBroadCast();
		database = new ChooseAdapter(getActivity());
		try {
			// On first launch the store is seeded from resource arrays; a failure there is printed
			// and the existing rows are read anyway.
			if (LoadingAct.isFirst) {
				insertData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		chooseData = database.getChooseData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The tab count is fixed here and drives the page build loop in onActivityCreated.
		num = chooseData.size();
		return inflater.inflate(R.layout.phylib, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		syncImageLoader = new SyncImageLoader();
		pager = (ViewPager) getActivity().findViewById(R.id.phyvp);
		btn = (Button) getActivity().findViewById(R.id.phybtn);
		scrollView = (HorizontalScrollView) getActivity().findViewById(R.id.hs);
		dishtype = (GridView) getActivity().findViewById(R.id.dishtype);

		// Builds one page entry per tab; only pass 1 calls initView, so only the first tab loads
		// data now.
		for (int j = 1; j <= num; j++) {
			if (j == 1) {
				initListViews(j);
			} else if (j < num - 1) {
				initNewListViews(j);
			} else {
				initNewListViews(j);
				count = j;
			}
		}
		// The adapter shares these list objects but caches their size, which equals num after the
		// loop.
		adapter = new PhyPageAdapter(listViews, listTitles);// 创建适配器
		pager.setAdapter(adapter);// 适配器添加
		pager.setOnPageChangeListener(pageChangeListener);// 添加监听器

		Gadapter = new MyAdapter(getActivity());
		if (pager != null) {
			// Resets the visible column count before any widths are computed from it.
			TABNUM = 4;
			ViewGroup.LayoutParams params = dishtype.getLayoutParams();
			LayoutParams hl = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			try {
				dishtypes = listTitles.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Grid width is one column width per tab; for 8 tabs and WIDTH 1080 that is 216 * 8 =
			// 1728 px, wider than the screen, so the scroll view pans it.
			params.width = LoadingAct.WIDTH / (TABNUM + 1) * dishtypes;

			hl.width = LoadingAct.WIDTH / (TABNUM + 1) * dishtypes;
			hl.gravity = Gravity.CENTER;
			dishtype.setColumnWidth(LoadingAct.WIDTH / (TABNUM + 1));

			dishtype.setGravity(Gravity.CENTER);
			dishtype.setLayoutParams(hl);
			dishtype.setNumColumns(listTitles.size());
			dishtype.setAdapter(Gadapter);

			Gadapter.setSelectedPosition(0);
			dishtype.setFocusable(true);
			dishtype.requestFocus();

			// Tapping a tab stops any running load and drops the current list references; moving
			// the pager then fires onPageSelected, which builds the page if it is not loaded yet.
			dishtype.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (loadThread != null) {
						mAdapter.notifyDataSetChanged();
						loadThread.interrupt();
						loadThread = null;
					}
					if (mPullDownView != null) {
						mPullDownView.destroyFoot();
						mAdapter.notifyDataSetChanged();
						mPullDownView = null;
					}
					listv = null;
					mAdapter = null;
					Gadapter.setSelectedPosition(position);
					pager.setCurrentItem(position, true);
				}
			});

			// The button takes one column width at the top right, so TABNUM columns plus the
			// button fill the screen width.
			RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ly.width = LoadingAct.WIDTH / (TABNUM + 1);

			ly.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ly.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			btn.setLayoutParams(ly);
		}

		// Stops both loader threads and drops the list references before opening NewsActivity, so
		// a later reload or broadcast starts fresh threads.
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadThread != null) {
					mAdapter.notifyDataSetChanged();
					loadThread.interrupt();
					loadThread = null;
				}
				if (loadBroadCast != null) {
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					adapter.notifyDataSetChanged();
					Gadapter.notifyDataSetChanged();
					loadBroadCast.interrupt();
					loadBroadCast = null;
				}
				if (mPullDownView != null) {
					mPullDownView.destroyFoot();
					mAdapter.notifyDataSetChanged();
					mPullDownView = null;
				}
				listv = null;
				mAdapter = null;
				Intent intent = new Intent(getActivity(), NewsActivity.class);
				startActivity(intent);

			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/*
	 * 初始化ListViews 第一次初始化
	 */
	private void initListViews(int count) {
		// Each call appends exactly one entry to each parallel list, keeping index i the same tab
		// in all of them.
		if (listViews == null)
			listViews = new ArrayList<View>();
		if (listViews2 == null)
			listViews2 = new ArrayList<View>();
		if (listTitles == null)
			listTitles = new ArrayList<Map<String, String>>();
		if (isLoad == null)
			isLoad = new ArrayList<Boolean>();
		isLoad.add(false);
		View v = new View(getActivity());
		listViews2.add(v);
		Map<String, String> item = new HashMap<String, String>();
		// Always reads the first stored tab, whatever count is passed.
		item.put("text", chooseData.get(0).getText().toString());
		item.put("tag", chooseData.get(0).getTag() + "");

		listTitles.add(item);
		listViews.add(v);
		// Runs with isNew still true, so initView replaces the placeholder just added at index 0
		// with the real list page.
		initView();
	}

	/*
	 * 初始化其余栏目的ListViews
	 */
	private void initNewListViews(int count) {
		if (listViews == null)
			listViews = new ArrayList<View>();
		if (listViews2 == null)
			listViews2 = new ArrayList<View>();
		if (listTitles == null)
			listTitles = new ArrayList<Map<String, String>>();
		if (isLoad == null)
			isLoad = new ArrayList<Boolean>();
		isLoad.add(false);
		View v = new View(getActivity());
		listViews2.add(v);
		Map<String, String> item = new HashMap<String, String>();
		// Tab j takes store row j - 1, so pass 2 reads row 1.
		item.put("text", chooseData.get(count - 1).getText().toString());
		item.put("tag", chooseData.get(count - 1).getTag() + "");
		listTitles.add(item);
		listViews.add(v);
		// Message 17 makes the pager re-query its pages after the new placeholder is added.
		Message msg = new Message();
		msg.what = 17;
		myHandler.sendMessage(msg);
	}

	/**
	 * 栏目数据加载
	 */
	void loadBC() {
		// Reuses a thread that is still running; the handler's case 19 nulls the field once the
		// rebuild is done.
		if (loadBroadCast == null) {
			loadBroadCast = new Thread(new Runnable() {
				public void run() {

					// Clears the page lists and reloads the tab rows, then leaves the rebuild to
					// myHandler through message 19.
					isNew = true;
					listViews.clear();
					listViews2.clear();
					listTitles.clear();
					chooseData = database.getChooseData();
					num = chooseData.size();
					selectedPosition = 0;
					Message msg = new Message();
					msg.what = 19;

					myHandler.sendMessage(msg);
				}
			});
		}
		if (!loadBroadCast.isAlive()) {
			loadBroadCast.start();
		}
	}

	public void initBroadCast() {
		phyReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				loadBC();
				// Stops an ordered broadcast from reaching lower-priority receivers.
				this.abortBroadcast();
			}
		};
		phyFilter = new IntentFilter("com.lordedor.addnewstab");
		// Registered with the activity, so tab changes announced as "com.lordedor.addnewstab"
		// trigger loadBC while this fragment exists.
		getActivity().registerReceiver(phyReceiver, phyFilter);
	}

	// 初始化数据
	private View initView() {
		// Inflates a list page, wires its pull-down, item-click, reload and context-menu handlers,
		// starts loading data for selectedPosition, and stores the page in the matching slot of
		// the parallel lists.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.viewpager11, null);
		mPullDownView = (PullDownView) view.findViewById(R.id.newslist);
		mPullDownView.setOnPullDownListener(this);
		listv = mPullDownView.getListView();
		listv.setOnItemClickListener(this);
		// Replaces the fragment-wide list adapter, so loadDate and handleOtherMessage afterwards
		// work on this page's list.
		mAdapter = new TimeItemAdapter(getActivity(), listv);
		loadStateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
		loadStateView.setOnReloadClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				reload();
			}
		});
		try {
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		listv.setAdapter(mAdapter);
		// Turns on automatic fetch-more for the pull-down list.
		mPullDownView.enableAutoFetchMore(true, 1);
		mPullDownView.setHideFooter();
		mPullDownView.setShowFooter();
		mPullDownView.setHideHeader();
		mPullDownView.setShowHeader();
		listv.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo menuInfo) {
				menu.add(0, 0, 0, "拨打电话给对方");
				menu.add(0, 1, 0, "删除");
				menu.add(0, 2, 0, "转发");

			}
		});
		// Loads data before the page is stored; reload reads selectedPosition, so the slot written
		// below and the tab fetched match.
		reload();
		if (isNew) {
			// The slot must already exist; initListViews or initNewListViews added it, so set does
			// not go past the end.
			listViews.set(0, view);
			listViews2.set(0, view);
			isLoad.set(0, true);
			Message msg = new Message();
			msg.what = 17;
			myHandler.sendMessage(msg);
		} else {
			// Lazy build after a page is selected: the placeholder at the selected index becomes
			// the real page, and message 17 makes the pager show it.
			listViews.set(selectedPosition, view);
			listViews2.set(selectedPosition, view);
			isLoad.set(selectedPosition, true);
			Message msg = new Message();
			msg.what = 17;
			myHandler.sendMessage(msg);
		}
		return view;

	}

	/**
	 * 加载照片
	 */
	public void loadImage() {
		// Passes zero limits to the image loader, then unlocks it.
		syncImageLoader.setLoadLimit(0, 0);
		syncImageLoader.unlock();

	}

	/**
	 * 自定义适配器类 可设置栏目名称
	 * 
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		private MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Reuses the row's ViewHolder when a recycled view is given; only the title at
		 * selectedPosition is red, the rest use R.color.gvt.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.phygd, null);
				holder.title = (TextView) convertView.findViewById(R.id.pgdtv1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (selectedPosition == position) {
				holder.title.setTextColor(Color.RED);

			} else {
				holder.title.setTextColor(getActivity().getResources()
						.getColor(R.color.gvt));
			}
			holder.title.setText(listTitles.get(position).get("text"));
			return convertView;
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int position) {
			return listTitles.get(position);
		}

		public int getCount() {
			return listTitles.size();
		}

		/**
		 * Writes the fragment's shared selectedPosition, so the grid highlight, page listener and
		 * reload all see the change.
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
	}

	/**
	 * 自定义适配器类
	 * 
	 */
	public class MyNewsAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		private MyNewsAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Inflates a row and caches its five views in a NewsViewHolder, reusing the holder when
		 * the view is recycled.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			NewsViewHolder holder;
			if (convertView == null) {
				holder = new NewsViewHolder();
				convertView = mInflater.inflate(R.layout.viewpager12, null);
				holder.newsTitle1 = (TextView) convertView
						.findViewById(R.id.newstitle1);
				holder.newsTitle2 = (TextView) convertView
						.findViewById(R.id.newstitle2);
				holder.newsMsg = (TextView) convertView
						.findViewById(R.id.newsmsg);
				holder.newsImg1 = (ImageView) convertView
						.findViewById(R.id.newsinfo);
				holder.newsImg2 = (ImageView) convertView
						.findViewById(R.id.newsflag);
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}

			return convertView;
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int position) {
			return listTitles.get(position);
		}

		public int getCount() {
			return listTitles.size();
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
	}

	public class MysNewsAdapter extends HeaderViewListAdapter {

		public MysNewsAdapter(ArrayList<ListView.FixedViewInfo> headerViewInfos,
				ArrayList<ListView.FixedViewInfo> footerViewInfos,
				ListAdapter adapter) {
			super(headerViewInfos, footerViewInfos, adapter);
		}
	}

	/**
	 * 适配器
	 * 
	 */
	class PhyPageAdapter extends PagerAdapter {

		/**
		 * Snapshot of listTitles.size() taken by the constructor and setListViews; later list
		 * growth does not change it until setListViews runs again.
		 */
		private int size;
		private ArrayList<View> listViews; // content
		private ArrayList<Map<String, String>> listTitles; // title

		public PhyPageAdapter(ArrayList<View> listViews,
				ArrayList<Map<String, String>> listTitles) {
			this.listViews = listViews;
			this.listTitles = listTitles;
			size = listTitles == null ? 0 : listTitles.size();
		}

		public void setListViews(ArrayList<View> listViews,
				ArrayList<Map<String, String>> listTitles) {
			this.listViews = listViews;
			this.listTitles = listTitles;
			size = listTitles == null ? 0 : listTitles.size();
		}

		public int getCount() {
			return size;
		}

		/**
		 * Positions are reduced modulo size before removing the matching page view; any exception
		 * is printed and ignored.
		 */
		public void destroyItem(View arg0, int arg1, Object arg2) {
			try {
				if (size == 1 && arg1 % size == 1) {
					((ViewPager) arg0).removeView(listViews.get(0));
				} else {
					((ViewPager) arg0).removeView(listViews.get(arg1 % size));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void finishUpdate(View arg0) {
		}

		/**
		 * Adds the page view at child index 0 and returns the same view as the key, which
		 * isViewFromObject compares by identity; an exception returns null.
		 */
		public Object instantiateItem(View arg0, int arg1) {
			Object o = null;
			try {
				((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
				o = size == 1 && arg1 % size == 1 ? listViews.get(0)
						: listViews.get(arg1 % size);
			} catch (Exception e) {
			}
			return o;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, which is
			// how a placeholder gets swapped for a freshly built page.
			return POSITION_NONE;
		}

		public void setPrimaryItem(View container, int position, Object object) {

		}

	}

	class NewsPageChangeListener implements OnPageChangeListener {

		TextView tv = null;// 文字
		ViewGroup vg = null;// 点
		ImageView[] imge = new ImageView[pics.length];// 点

		/**
		 * Finds the title and dot container inside the selected page; if the lookup throws, both
		 * stay null and onPageSelected skips them.
		 */
		public void initThings() {
			try {
				tv = (TextView) listViews2.get(selectedPosition).findViewById(
						R.id.newstitle);
				vg = (ViewGroup) listViews2.get(selectedPosition).findViewById(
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

		// 当前选择的Page
		@Override
		public void onPageSelected(int position) {
			// Each dot is first set focused and then reset to unfocused unless its index equals
			// the position, so only dot number position ends up focused.
			for (int i = 0; i < pics.length; i++) {
				if (tv != null) {
					tv.setText(titles.get(position));
				}
				if (vg != null) {
					imge[i] = (ImageView) vg.getChildAt(i);
					imge[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_indicator_focused));
					if (position != i) {
						imge[i].setImageDrawable(getResources().getDrawable(
								R.drawable.page_indicator_unfocused));
					}
				}
			}
		}
	}

	/**
	 * 页面改变事件监听
	 * 
	 */
	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		private boolean left = false;// 往左移动
		private boolean right = false;// 往右移动
		// Evaluates to 0, since offset and bmpW are both 0 when this initializer runs.
		private int one = offset * 2 + bmpW;// 页 * 柱状移动图的距离
		Animation animation = null;

		public void onPageSelected(int arg0) {
			selectedPosition = arg0;// 当前选择的是第几个选项
			dishtype.setSelection(arg0);
			Gadapter.notifyDataSetChanged();
			// A page is built only the first time it is selected; isNew is cleared first so
			// initView writes to selectedPosition, not slot 0.
			if (isLoad.get(arg0) != null) {
				if (!isLoad.get(arg0)) {
					isNew = false;
					initView();
				}
			}
			// Interior tabs scroll the title strip by direction; the first and last tabs scroll
			// straight to their own column.
			if (selectedPosition != 0
					&& selectedPosition != pager.getAdapter().getCount() - 1) {
				if (left) {
					if (selectedPosition <= pager.getAdapter().getCount()
							- (TABNUM - 1)) {
						// Moving left keeps one column visible before the selected one; with
						// TABNUM 4, 8 tabs and WIDTH 1080, selecting 3 scrolls to 2 * 1080 / 5 =
						// 432, until the selection passes 8 - 3 = 5.
						scrollView.smoothScrollTo((selectedPosition - 1)
								* LoadingAct.WIDTH / (TABNUM + 1), 200);
					}
				} else if (right) {
					if (selectedPosition >= TABNUM - 1) {
						// Moving right keeps one column visible after the selected one; selecting
						// 5 gives (5 - 4 + 2) * 1080 / 5 = 648, so columns 3 to 6 show, once the
						// selection is at least 3.
						scrollView.smoothScrollTo((selectedPosition - TABNUM
								+ 2)
								* LoadingAct.WIDTH / (TABNUM + 1), 200);
					}
				}
			} else {
				if (selectedPosition == 0) {
					scrollView.smoothScrollTo(selectedPosition
							* LoadingAct.WIDTH / (TABNUM + 1), 200);
				} else if (selectedPosition == pager.getAdapter().getCount() - 1) {
					scrollView.smoothScrollTo(selectedPosition
							* LoadingAct.WIDTH / (TABNUM + 1), 200);
				}
			}

			// 下面一行修改侧滑菜单的触摸模式
			FragmentChangeActivity.getActivity().setTouchModeAbove(0);
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Direction flags change only while the page left of the current one is reported; an
			// offset within 30 px of a full screen width counts as moving right, anything smaller
			// as moving left, and onPageSelected reads the flags from earlier scroll events.
			if (arg0 == selectedPosition - 1) {
				if (arg2 > LoadingAct.WIDTH - 30) {
					left = false;
					right = true;
				} else {
					left = true;
					right = false;
				}

			}

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private void insertData() {
		// keys and values are parallel arrays; rows 0 to 4 get choice 1 and the rest choice 0, so
		// 8 keys give five chosen and three not, and a non-numeric value throws to onCreate's
		// catch.
		String keys[] = getResources().getStringArray(R.array.keys);
		String[] strss = getResources().getStringArray(R.array.values);
		ContentItem tt = null;
		for (int i = 0; i < keys.length; i++) {
			tt = new ContentItem();
			tt.setText(keys[i]);
			if (i < 5) {
				tt.setChoice(1);
			} else {
				tt.setChoice(0);
			}

			tt.setTag(Integer.parseInt(strss[i]));
			database.save(tt);
		}

	}

	private void reload() {
		// Empties the current list and shows the loading state before the fetch starts.
		if (mAdapter != null) {
			mAdapter.clean();
		}
		if (loadStateView != null) {
			loadStateView.startLoad();
		}
		if (loadThread == null) {

			loadThread = new Thread(new Runnable() {

				public void run() {
					try {
						// Fetches the list for the selected tab's tag and adds it to mAdapter; the
						// second request's result is parsed into newtModels; any failure is
						// printed and REFRESH_LIST is still posted.
						result = HttpUtil.requestByGet(tabUrl
								+ listTitles.get(selectedPosition).get("tag")); // 内容
						loadDate(result);
						result2 = HttpUtil
								.requestByGet("http://www.phylib.example/xml/slzsk.php?ID="
										+ listTitles.get(selectedPosition).get(
												"tag"));
						loadNewDate(result2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					sendMessage(REFRESH_LIST);

					// Inside run this is the current thread, so it is alive; the field is cleared
					// so the next reload creates a new thread.
					if (loadThread != null) {
						if (loadThread.isAlive()) {
							loadThread.interrupt();
							loadThread = null;
						}

					}
				}
			});
		}
		if (!loadThread.isAlive()) {
			loadThread.start();
		}
	}

	public void loadDate(String result) throws Exception {
		tModels = new ArrayList<TModel>();
		// Parses the response and appends each model to the current list adapter; tModels keeps
		// them for onItemClick.
		tModels = Snippet.getPhyList(result);
		for (int i = 0; i < tModels.size(); i++) {
			mAdapter.addTime(tModels.get(i));
		}
	}

	public void loadNewDate(String result) throws Exception {
		newtModels = new ArrayList<TModel>();
		newtModels = Snippet.getPhyPicList(result);
	}

	/**
	 * 网格项视图缓存
	 * 
	 * 
	 */
	static class ViewHolder {
		public TextView title;
	}

	static class NewsViewHolder {
		public TextView newsTitle1;
		public TextView newsMsg;
		public TextView newsTitle2;
		public ImageView newsImg1;
		public ImageView newsImg2;
	}

	@Override
	protected void handleOtherMessage(int what) {
		switch (what) {
		// Notifies the list through message 18, stops the loading view, shows the empty state if
		// no rows arrived, and reveals the list; WHAT_DID_REFRESH and WHAT_DID_MORE have no case
		// here.
		case REFRESH_LIST:
			Message msg = new Message();
			msg.what = 18;
			header.sendMessage(msg);

			loadStateView.stopLoad();
			if (mAdapter != null) {
				if (mAdapter.getCount() == 0) {
					loadStateView.showEmpty();
				}
			}
			mPullDownView.setVisibility(View.VISIBLE);
			mPullDownView.notifyDidMore();

			break;
		case SHOW_LOAD_STATE_VIEW:
			loadStateView.startLoad();
			break;
		case HIDE_LOAD_STATE_VIEW:
			loadStateView.stopLoad();
			mPullDownView.notifyDidMore();
			break;
		case WHAT_DID_LOAD_DATA:
			Toast.makeText(getActivity(), "" + listv.getAdapter().getCount(),
					Toast.LENGTH_LONG).show();
			break;

		}
	}

	/**
	 * 刷新事件监听器
	 */
	@Override
	public void onRefresh() {
		// Waits two seconds, ends the pull-down refresh if a list page exists, then posts
		// WHAT_DID_REFRESH.
		new Thread(new Runnable() {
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

	@Override
	public void onMore() {
		// Waits two seconds, then tells the pull-down list that loading more has finished.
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

	/**
	 * 每条新闻的点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent item=new Intent(getActivity(),PhyItemActivity.class);
		// The clicked position is shifted down by one before indexing tModels, so position 1 opens
		// tModels.get(0), from the most recently loaded tab.
		item.putExtra("phyid", tModels.get(arg2-1).getId());
		item.putExtra("phyurl", tModels.get(arg2-1).getUrl());
		
		startActivity(item);

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
