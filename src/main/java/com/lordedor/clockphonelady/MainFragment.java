/*
 * Drives a main screen that shows a picture with a caption and two text lines, and checks for a
 * newer app version. NetAsyncTask fetches the picture feed into the shared field result, then
 * posts message 37137 to handler, which parses it into tModels, sets cen1 and asks syncImageLoader
 * for the image that imageLoadListener puts on center_pic. The two text lines arrive by broadcast
 * from MainTxtService and are saved to Common.preferences, so initViews can restore them on the
 * next creation. At creation a background thread loads city codes and, if online, calls
 * checkVersion, whose reply reaches onHttpPostFinish.
 */
package com.lordedor.clockphonelady;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.bean.CityCode;
import com.lordedor.clockphonelady.ultimate.view.second.WebViewAct;
import com.lordedor.net.HttpPostTask;
import com.lordedor.net.OnHttpPostListener;
import com.lordedor.synclv.MainItemActivity;
import com.lordedor.synclv.Snippet;
import com.lordedor.synclv.SyncImageLoader;
import com.lordedor.synclv.TModel;
import com.lordedor.util.CircularImage;
import com.lordedor.util.Common;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MainTxtService;
import com.lordedor.util.MyToast;
import com.lordedor.util.XmlUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

public class MainFragment extends Fragment implements OnHttpPostListener {

	/**
	 * The handler matches this by the literal 2321, so changing only this value would stop
	 * checkVersion from ever sending its version request.
	 */
	public static int ID_USER = 2321;
	public static final String ACTION_INTENT_CENTERTV3 = "com.lordedor.centertv3";
	public static int LINERHEIGHT = 0;
	public static final String CHECKDATA = "com.lordedor.bai.datacastlady";
	public static final String SERVICEDATA = "com.lordedor.bai.dataservicelady";
	public static final String CHECKINTERNET = "com.lordedor.bai.internetcastlady";
	public static final String SERVICEINTERNET = "com.lordedor.bai.internetservicelady";
	public static final String TAG = "Main";
	public static final String ACTION_INTENT_UPDATENOTE = "com.lordedor.updatenote";
	Animation animation;
	private Thread myT;
	private List<TModel> tModels;
	private ImageView imgFirst;

	private TextView cen1;
	private TextView cen2;
	private TextView cen3;
	CircularImage center_pic;
	private SyncImageLoader syncImageLoader;
	final String CENTERPICURL = "http://content.example/xml/shouye.php?keyword=";
	final String CHECKVERSION = "http://update.example/baoku/xml/other/clocklirenphone.php";
	/**
	 * Written by NetAsyncTask on its background thread and read by handler on its own thread; the
	 * 37137 case reads this field, not the message's obj.
	 */
	private String result;
	MyToast mt;
	private NetAsyncTask nat;
	
public  Handler myHandler;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Titles longer than 10 characters keep their first 9 plus "...", so a 12-character
			// title shows 9 characters and "..."; a title of exactly 10 is shown whole.
			case 37137:
				try {
					tModels = Snippet.getCenterPic(result);
					if (tModels != null && tModels.get(0) != null
							&& tModels.get(0).getTitle() != null) {
						if (tModels.get(0).getTitle().length() > 10) {
							cen1.setText(tModels.get(0).getTitle()
									.subSequence(0, 9)
									+ "...");
						} else {
							cen1.setText(tModels.get(0).getTitle());
						}
					}
					if (tModels != null && tModels.get(0) != null
							&& tModels.get(0).getUrl() != null) {
						syncImageLoader.loadImage(0, tModels.get(0).getUrl(),
								imageLoadListener, false);
					}// 加载图片
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;	
			// Sending the request from here creates and starts the HttpPostTask on the handler's
			// thread, not on the background thread that called checkVersion; paras must already be
			// filled, which checkVersion does before posting.
			case 2321:
				HttpPostTask hptc = new HttpPostTask();
				hptc.setOnHttpPostListener(MainFragment.this);
				hptc.execute(CHECKVERSION,paras);
				break;
			default:
				break;
			}
		}			
	};
	/**
	 * Always loaded with index 0: a success wraps the bitmap in a drawable, and a failure sets the
	 * default background on the circular image.
	 */
	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {

		@Override
		public void onImageLoad(Integer t, Bitmap bitmap) {

			if (center_pic != null) {
				center_pic.setImageDrawable(new BitmapDrawable(center_pic.getResources(),
						bitmap));
			}
		}

		@Override
		public void onError(Integer t) {
			if (center_pic != null) {
				center_pic.setBackgroundResource(R.drawable.rc_item_bg);
			}
		}
	};
	private Dialog dialog;
	private List<CityCode> data;
	public Calendar myCalendar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		syncImageLoader = new SyncImageLoader();
		myT = new Thread();
		myT.start();
		animation = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.rotates);
		// City codes are parsed off the main thread, and the version check runs only if a network
		// is up at that moment; no retry happens later.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (data == null) {
					data = new ArrayList<CityCode>();
				}
				data.addAll(XmlUtils.parserXML(getActivity(), R.raw.city_code));// 读取城市代码
				if (isConnectNet()) {
					checkVersion();
				}
			}
		}).start();
		// Created once per fragment instance and started at the end of initViews.
		nat = new NetAsyncTask();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 开启获取文字的服务
		MainTxtService.FLAGG = true;
		Intent maintxt = new Intent(getActivity(), MainTxtService.class);
		getActivity().startService(maintxt);
		return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mt = new MyToast(getActivity());
		initViews();
	}

	class ViewHolder {
		TextView editcity;
		Button button;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * True only when an active network exists and is both connected and available; with no active
	 * network it returns false.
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

	// 获取中间图片的数据
	public class NetAsyncTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Integer... params) {
			try {
				// Set once work starts, so a later call to initViews on this same task skips
				// execute.
				isRun = true;
				result = HttpUtil.requestByGet(CENTERPICURL + "月经期");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		boolean isRunning() {
			return isRun;
		}

		boolean isRun = false;

		@Override
		protected void onPostExecute(String result) {
			// A null result shows a toast only when the device is also offline; a failed fetch
			// while online shows nothing.
			if (result != null) {
				Message msg = new Message();
				msg.what = 37137;
				msg.obj = result;
				handler.sendMessage(msg);
			} else if (!isConnectNet()) {
				mt.show("网络不给力哟", 500);
			}
		}
	}

	@SuppressWarnings("unused")
	private String addZero(int h, int m) {
		String sh = String.valueOf(h);
		String sm = String.valueOf(m);
		if (sh.length() == 1) {
			sh = 0 + sh;
		}
		if (sm.length() == 1) {
			sm = 0 + sm;
		}
		return sh + ":" + sm;
	}

	@Override
	public void onResume() {
		// Four actions are registered on every resume, but onReceive acts only on
		// "com.lordedor.maintxt".
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_INTENT_CENTERTV3);
		intentFilter.addAction(CHECKDATA);
		intentFilter.addAction(CHECKINTERNET);
		intentFilter.addAction("com.lordedor.maintxt");
		getActivity()
				.registerReceiver(mIntentReceiver, intentFilter, null, null);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mIntentReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "hh" extra is split on the full-width comma: for "a，b，c" cen2 gets "a", cen3
			// gets "b", both are saved, and "c" is ignored because the method returns after the
			// second token.
			if (intent.getAction().equals("com.lordedor.maintxt")) {
				String sp = "，";
				StringTokenizer token = new StringTokenizer(intent
						.getStringExtra("hh"), sp);
				int i = 0;
				while (token.hasMoreTokens()) {
					String string = token.nextToken();
					if (i == 0) {
						cen2.setText(string);
						Common.preferences.edit()
								.putString("CENTWO", string).commit();
						i++;
						continue;
					} else if (i == 1) {
						cen3.setText(string);
						Common.preferences.edit()
								.putString("CENTHREE", string).commit();
						return;
					}
				}
				// Reached only when the extra has fewer than two tokens, because the second token
				// returns early.
				abortBroadcast();
			}
		}
	};

	private void initViews() {
		// The views are looked up through the activity, so this must run after onCreateView has
		// inflated the layout, as onActivityCreated ensures.
		cen1 = (TextView) getActivity().findViewById(R.id.center_tv4);
		cen2 = (TextView) getActivity().findViewById(R.id.center_tv5);
		cen3 = (TextView) getActivity().findViewById(R.id.center_tv6);
		try {
			// Shows the last lines saved by the receiver, or fixed default text when none has been
			// saved yet.
			if (Common.preferences.getString("CENTWO", null) != null) {
				cen2.setText(Common.preferences.getString("CENTWO",
						null));
			} else {
				cen2.setText("巳时脾经旺");
			}
			if (Common.preferences.getString("CENTHREE", null) != null) {
				cen3.setText(Common.preferences.getString("CENTHREE",
						null));
			} else {
				cen3.setText("造血身体壮");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		android.widget.RelativeLayout.LayoutParams cpParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Size in pixels is the center_point bitmap's size less LoadingAct.DPIS * 20, e.g. a
		// 300-pixel-wide bitmap with DPIS 2 gives 260.
		cpParams.width = BitmapFactory.decodeResource(getResources(),
				R.drawable.center_point).getWidth()
				- LoadingAct.DPIS * 20;
		cpParams.height = BitmapFactory.decodeResource(getResources(),
				R.drawable.center_point).getHeight()
				- LoadingAct.DPIS * 20;
		cpParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		center_pic = (CircularImage) getActivity().findViewById(
				R.id.center_pic);
		center_pic.setImageDrawable(getResources().getDrawable(
				R.drawable.rc_item_bg));

		try {// 此处中间图片标注
			// On first creation tModels is still null here because the fetch starts at the end of
			// this method; this branch redisplays data if the views are rebuilt after a fetch.
			if (tModels != null && tModels.get(0) != null
					&& tModels.get(0).getTitle() != null) {
				if (tModels.get(0).getTitle().length() > 10) {
					cen1.setText(tModels.get(0).getTitle().subSequence(0, 9)
							+ "...");
				} else {
					cen1.setText(tModels.get(0).getTitle());
				}
			}
			if (tModels != null && tModels.get(0) != null
					&& tModels.get(0).getUrl() != null) {
				syncImageLoader.loadImage(0, tModels.get(0).getUrl(),
						imageLoadListener, false);
			}// 加载图片
		} catch (Exception e) {
			e.printStackTrace();
		}
		center_pic.setLayoutParams(cpParams);
		center_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An entry with getIsUrl 0 opens MainItemActivity with its id and url; any other
				// value opens its next url in WebViewAct, but only while online.
				if (tModels != null) {
					if (tModels.get(0).getIsUrl() == 0) {
							Intent intent = new Intent(getActivity(),
									MainItemActivity.class);
							intent.putExtra("mainid", tModels.get(0).getId());
							intent.putExtra("mainurl", tModels.get(0).getUrl());
							startActivity(intent);
					} else {
						if (isConnectNet()) {
							Intent intent1 = new Intent(getActivity(),
									WebViewAct.class);
							intent1.putExtra("html", tModels.get(0)
									.getNextUrl().toString());
							intent1.putExtra("tag", "女性养生课堂");
							startActivity(intent1);
						} else {
							mt.show(getActivity().getResources().getString(
									R.string.nonetnodata), 100);
						}
					}
				} else {
					mt.show(getActivity().getResources().getString(
							R.string.uselessnetnodata), 100);
				}
			}
		});

		// Starts the fetch only if this task's background work has not begun.
		if (!nat.isRunning()) {
			nat.execute(0);
		}

	}

	public void loadImage() {
		syncImageLoader.setLoadLimit(0, 0);
		syncImageLoader.unlock();
	}
	/**
	 * Returns an empty string if the package lookup fails, which then never equals a server
	 * version.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			PackageManager packageManager = getActivity()
					.getPackageManager();// 获取packagemanager
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getActivity().getPackageName(), 0);
			versionName = packageInfo.versionName;// 版本名称
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	Hashtable<String, Object> paras;
	/**
	 * Called on the creation background thread; it only fills paras and posts ID_USER, leaving the
	 * request to the handler.
	 */
	private void checkVersion() {
		paras = new Hashtable<String, Object>();
		paras.put("now", getVersionName());
		paras.put("system", "android");
		Message msg = new Message();
		msg.what = ID_USER;
		handler.sendMessage(msg);
	}

	@Override
	public void onHttpPostFinish(Hashtable<String, String> result) {
		String regMes;
		String versionID;
		// A null reply does nothing; a reply without "rmid" shows a network-error toast.
		if (result!=null) {
			versionID = result.get("rmid");
			regMes = result.get("rmsg");
			if (versionID != null) {
				// Any mismatch by exact string prompts an update, whatever the order of the
				// versions; "rmsg" is opened as the update address on "yes".
				if (!versionID.equals(getVersionName())) {
					new AlertDialog.Builder(getActivity())
							.setTitle("版本信息")
							.setMessage("您当前版本不是最新的，是否现在更新？")
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int arg1) {
											dialog.dismiss();
										}
									})
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int arg1) {
											// 打开新的网页
											Uri update_uri = Uri.parse(regMes);
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													update_uri);
											startActivity(intent);
										}
									}).show();
					
				}
			} else {
				Toast.makeText(getActivity(), "网络错误，无法检查版本信息",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Back-to-exit flag: the first back press sets it, and mHandler clears it 2000 ms later unless
	 * a second press comes first.
	 */
	boolean isExit = false;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		};
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(getActivity().getApplicationContext(),
						"再按一次退出程序", Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				// A second back press within the window finishes the activity and then ends the
				// process.
				getActivity().finish();
				System.exit(0);
			}
		}
		// Always returns false, whichever key is pressed.
		return false;
	}
	
}
