/*
 * Hosts the app's main screen: a tab host whose four tabs each run a separate activity through a
 * LocalActivityManager, switched by a bottom radio group, plus a right-side sliding menu holding a
 * MenuFragment. onCreate resolves the stored theme and language, builds the views, then starts two
 * background requests. One sends the stored uid and baiduid to a server. The other fetches version
 * info and, when it is newer than the installed version code, opens a dialog that can download,
 * verify and install the new APK. A theme-changed broadcast makes the next onResume repaint the
 * tab buttons, a fragment broadcast opens FragmentChangeActivity, and touch events are also passed
 * to listeners registered at runtime.
 */
package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.FragmentChangeActivity;
import com.lordedor.clockphonelady.MenuFragment;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.second.ShakeActivity;
import com.lordedor.clockphonelady.ultimate.view.second.setting.LanguageUtil;
import com.lordedor.clockphonelady.ultimate.view.second.setting.ThemeUtil;
import com.lordedor.clockphonelady.utils.AnimationUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends SlidingFragmentActivity {

	public static final String TAB_HOME = "至美";
	public static final String TAB_JILU = "记录";

	public static final String TAB_GUIMIQUAN = "闺蜜圈";

	public static final String TAB_MINE = "我的";
	public static final String TAB_SHAKE = "美丽摇";
	private List<Fragment> fragments;
	public TabHost mth;
	private RadioGroup rg_bottom;
	/**
	 * Static so that the static changeTab can reach them without an instance; they hold the
	 * buttons of the MainActivity whose initView ran last.
	 */
	private static RadioButton rb_clock;
	private static RadioButton rb_calender;
	private static RadioButton rb_search;
	private static RadioButton rb_shake;
	private static final String TAG = "MainActivity";
	private SharedPreferences sp;
	private boolean flag_resume = true;
	private Bundle savedInstanceState2;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 调用自动更新的方法
		UmsAgent.update(this);
		// Registered here and released in onDestroy, so the theme flag can be raised even while
		// this activity is paused or stopped.
		IntentFilter filter = new IntentFilter("com.cniis.theme_changed");
		registerReceiver(receiver, filter);
		savedInstanceState2 = savedInstanceState;
		// initView must run before the next lines because it is what assigns sp; reading baiduid
		// or uid earlier would hit a null sp.
		initView(savedInstanceState2);
		
		baiduid = sp.getString("baiduid", "");
		uid = sp.getString("uid", "");

		// Missing ids default to empty, so the query then carries both keys without values;
		// request errors are swallowed inside the task.
		new PushAsynTack()
				.execute(new String[] { url + uid + "&baiduid=" + baiduid });
		
		//请求版本更新的数据，并弹出进度条
		new UpdateAsyncTask().execute(new String[] { "http://app.example/58_update_bate.php" });

	}

	private void initView(Bundle savedInstanceState) {
		// Theme and language are resolved before setContentView, so both are in place before the
		// layout is inflated.
		int id = ThemeUtil.getThemeId(this);
		ThemeUtil.setThemeId(this, id);
		int language = LanguageUtil.getLanguage(this);
		LanguageUtil.changleLocale(MainActivity.this, language);
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// isFirst is written false on every start, so the log below always prints false.
		sp.edit().putBoolean("isFirst", false).commit();
		MyLog.i(TAG, "isFirst = " + sp.getBoolean("isFirst", true));

		setContentView(R.layout.main);
		rb_clock = (RadioButton) findViewById(R.id.rb_clock);
		rb_calender = (RadioButton) findViewById(R.id.rb_calender);
		rb_search = (RadioButton) findViewById(R.id.rb_search);
		rb_shake = (RadioButton) findViewById(R.id.rb_shake);
		// The manager hosts the tab activities inside this one; dispatchCreate passes on the saved
		// state.
		mlam = new LocalActivityManager(this, false);
		mlam.dispatchCreate(savedInstanceState);

		mth = (TabHost) findViewById(R.id.tabhost);
		// setup must receive the manager because the tabs below use Intents as their content.
		mth.setup(mlam);
		TabSpec ts1 = mth.newTabSpec(TAB_HOME).setIndicator(TAB_HOME);

		// 第一次加进去的TabSpec就是显示的默认的那个界面。
		ts1.setContent(new Intent(this, ClockActivity.class));
		mth.addTab(ts1);
		TabSpec ts2 = mth.newTabSpec(TAB_JILU).setIndicator(TAB_JILU);
		ts2.setContent(new Intent(this, CalendarActivity.class));
		mth.addTab(ts2);
		TabSpec ts3 = mth.newTabSpec(TAB_GUIMIQUAN).setIndicator(
				TAB_GUIMIQUAN);
		ts3.setContent(new Intent(this, SearchActivity.class));
		mth.addTab(ts3);

		TabSpec ts4 = mth.newTabSpec(TAB_SHAKE).setIndicator(TAB_SHAKE);
		ts4.setContent(new Intent(this, ShakeActivity.class));
		mth.addTab(ts4);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_bottom);
		// Maps each bottom button to the tab with the matching tag; any other id falls to default
		// and changes nothing.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_clock:
					mth.setCurrentTabByTag(TAB_HOME);
					break;
				case R.id.rb_calender:
					mth.setCurrentTabByTag(TAB_JILU);
					break;
				case R.id.rb_search:
					mth.setCurrentTabByTag(TAB_GUIMIQUAN);
					Log.d("select ID", "===={" + checkedId); // 这个东西实际上是id

					break;
				case R.id.rb_shake:
					mth.setCurrentTabByTag(TAB_SHAKE);
					Log.d("select ID", "===={" + checkedId); // 这个东西实际上是id
					break;
				default:
					break;
				}

			}
		});
		// Set after the listener is attached, so checking it goes through onCheckedChanged and
		// selects TAB_HOME, which is already the first tab.
		rb_clock.setChecked(true);
		initSlidingMenu(savedInstanceState);
		// Attached after the initial check, so startup sends no refresh broadcast; later returns
		// to the home tab do.
		mth.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				if (tabId.equals(TAB_HOME)) {
					Log.d("ccc", "点击了首页， 刷新首页数据！！");
					// 发送更新首页的广播
					Intent intent_refresh_home = new Intent(
							"com.cniis.refresh_home");
					MainActivity.this.sendBroadcast(intent_refresh_home);
				}

			}
		});

	}

	private void initSlidingMenu(Bundle savedInstanceState) {
		// 设置左滑菜单的视图界面
		setBehindContentView(R.layout.menu_frame);
		// The transaction puts MenuFragment into the menu_frame container supplied by
		// setBehindContentView just above.
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		MenuFragment mFrag = new MenuFragment();
		t.replace(R.id.menu_frame, mFrag);
		t.commit();
		// SlidingMenu是开源的一个动画可拉开类库，在android.support.v4包基础上修改而成，
		// 而且支持各种Activity因和Fragment的替代品，如果快速地开发一个侧滑或者TabSwitcher主界面效果，是个很好的选择
		SlidingMenu sm = getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// The menu sits on the right, opens only by dragging from the edge margin, fades by 0.35
		// while sliding, and takes its behind offset from slidingmenu_offset.
		sm.setMode(SlidingMenu.RIGHT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		// 强烈推荐在Activity的onResume和onPause这两个函数中分别添加MobclickAgent.onResume
		// (this)和MobclickAgent.onPause(this)统计时长
		super.onPause();
		MobclickAgent.onPause(this);
		// Pairs with the registration in onResume, so fragment requests are handled only while
		// this activity is in the foreground.
		unregisterReceiver(fragReceiver);
		mlam.dispatchPause(isFinishing());
		// A transition is applied only when both animation ids are non-zero, and
		// AnimationUtil.clear is called right after applying it.
		if (AnimationUtil.ANIM_IN != 0 && AnimationUtil.ANIM_OUT != 0) {
			// 实现切换动画效果
			super.overridePendingTransition(AnimationUtil.ANIM_IN,
					AnimationUtil.ANIM_OUT);
			// 清空数据
			AnimationUtil.clear();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		registerReceiver(fragReceiver, new IntentFilter("com.lordedor.fragchange"));
		mlam.dispatchResume();

		// True at start and set by the theme-changed broadcast. The tab backgrounds are applied
		// once on the next resume, then the flag is cleared.
		if (flag_resume) {
			int id = ThemeUtil.getThemeId(this);
			ThemeUtil.setThemeId(this, id);

			// An id matching none of the three styles leaves the backgrounds as they are, yet the
			// flag is still cleared below.
			switch (id) {
			case R.style.Theme1:

				rb_clock.setBackgroundResource(R.drawable.clock_bg1);
				rb_calender.setBackgroundResource(R.drawable.calender_bg1);
				rb_search.setBackgroundResource(R.drawable.search_bg1);
				rb_shake.setBackgroundResource(R.drawable.shake_bg1);
				break;
			case R.style.Theme2:

				rb_clock.setBackgroundResource(R.drawable.clock_bg);
				rb_calender.setBackgroundResource(R.drawable.calender_bg);
				rb_search.setBackgroundResource(R.drawable.search_bg);
				rb_shake.setBackgroundResource(R.drawable.shake_bg);
				break;
			case R.style.Theme3:

				rb_clock.setBackgroundResource(R.drawable.clock_bg2);
				rb_calender.setBackgroundResource(R.drawable.calender_bg2);
				rb_search.setBackgroundResource(R.drawable.search_bg2);
				rb_shake.setBackgroundResource(R.drawable.shake_bg2);
				break;
			default:
				break;

			}
			flag_resume = false;
		}

	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyLog.d("test", "收到了广播,关闭自己");
			// Only raises the flag; the repaint itself waits for the next onResume, which clears
			// it again.
			flag_resume = true;
		}
	};
	/**
	 * Created in initView and forwarded create, pause and resume, so the embedded tab activities
	 * follow those steps of this activity's lifecycle.
	 */
	LocalActivityManager mlam;

	/**
	 * The menu's rows 首页, 知识库 and 时辰养生 are fragments: they open in FragmentChangeActivity.
	 */
	private BroadcastReceiver fragReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The int extra frag is passed on unchanged, or 1 when the broadcast carries none.
			startActivity(new Intent(MainActivity.this, FragmentChangeActivity.class).putExtra("frag",
					intent.getIntExtra("frag", 1)));
		}
	};

	/**
	 * 分发触摸事件给所有注册了MyOnTouchListener的监听
	 */

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every registered listener sees the event first; their boolean results are ignored, so
		// none can stop the normal dispatch below.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 保存注册后的监听
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MainActivity.MyOnTouchListener>(
			10);

	/**
	 * 注册用户手指监听，当用户触摸时回调MyOnTouchListener的onTouch(event)方法
	 * 
	 * @param onTouchListener
	 */
	public void registerMyOnTouchListener(MyOnTouchListener onTouchListener) {
		// No duplicate check: adding the same listener twice makes it receive each event twice.
		onTouchListeners.add(onTouchListener);
	}

	/**
	 * 删除用户已经注册的用手指触摸监听
	 * 
	 * @param onTouchListener
	 */
	public void unregisterMyOnTouchListener(MyOnTouchListener onTouchListener) {
		// ArrayList.remove drops only the first equal entry, so a listener added twice needs two
		// calls.
		onTouchListeners.remove(onTouchListener);
	}

	/**
	 * 切换Tab
	 * 
	 * @param pageNumber
	 */
	public static void changeTab(int pageNumber) {
		// Checking a button fires the radio group listener, which switches the tab; 0 to 3 select
		// the four buttons in tab order and other values are ignored. initView must have run
		// first, since it sets the static buttons.
		switch (pageNumber) {
		case 0:
			rb_clock.setChecked(true);
			break;
		case 1:
			rb_calender.setChecked(true);
			break;
		case 2:
			rb_search.setChecked(true);
			break;
		case 3:
			rb_shake.setChecked(true);
			break;

		default:
			break;
		}

	}

	public interface MyOnTouchListener {
		public boolean onTouch(MotionEvent ev);
	}

	/**
	 * 获取一个配置文件里的一个键值对的值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	private String getMetaDataValue(String name, String defaultValue) {
		String value = getMetaDataValue(name);
		return (value == null) ? defaultValue : value;
	}

	/**
	 * Reads an entry of the application's manifest meta-data and returns its toString, so an
	 * integer entry of 5 comes back as "5". An unknown package or a missing key raises a
	 * RuntimeException.
	 */
	private String getMetaDataValue(String name) {
		Object value = null;
		PackageManager packageManager = getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(name);
			}
		} catch (NameNotFoundException e) {
			throw new RuntimeException(
					"Could not read the name in the manifest file.", e);
		}
		if (value == null) {
			throw new RuntimeException("The name '" + name
					+ "' is not defined in the manifest file's meta data.");
		}
		return value.toString();
	}

	/**
	 * 获取当前应用的版本号，读取失败时返回100
	 * 
	 * @return
	 */
	private int getVersionCode() {
		PackageManager manager = this.getPackageManager();
		int versionCode = 100;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private class PushAsynTack extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String res = null;
			try {
				// Runs off the main thread; any exception yields null.
				res = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				res = null;
				e.printStackTrace();
			}
			return res;
		}

	}

	private String url="http://app.example/55_baidu.php?uid=";
	private String baiduid = "";
	private String uid = "";
	/**
	 * Shared by UpdateAsyncTask, which creates the dialog and tv_pogress, and DownLoadAsync, which
	 * writes into tv_pogress and dismisses the dialog. DownLoadAsync starts only from the dialog's
	 * update button, so both are set by then.
	 */
	private Dialog dialog;
	private TextView tv_pogress;

	class UpdateAsyncTask extends AsyncTask<String, Void, String> {

		private TextView tv_gengxin;
		private LinearLayout ll_btns;
		private ProgressBar p1;
		private TextView tv_update_content;

		@Override
		protected String doInBackground(String... params) {
			String res = null;
			try {
				res = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				res = null;
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// The first ConEntity's rmid is taken as the latest version code and its rmsg
					// as the update notes; an empty list or a parse error throws, is caught below,
					// and no dialog appears.
					List<ConEntity> versionCodes = ParseXML
							.getRegisterList(result);
					int versionCode = versionCodes.get(0).getRmid();
					String updateInfo = versionCodes.get(0).getRmsg();
					System.out.println("versionCode = " + versionCode);
					System.out.println("getVersionCode() = " + getVersionCode());
					System.out.println("updateInfo = " + updateInfo);
					// Example: installed 5 and remote 6 opens the dialog; remote 6 against
					// installed 6, or a lower remote value, does nothing.
					if (getVersionCode() < versionCode) {
							dialog = new AlertDialog.Builder(MainActivity.this).create();
							// The lookups below only find their views after setContentView
							// installs progress_bar. Not cancelable, so it closes only through
							// btn_nexttime or the end of the download.
							dialog.show();
							dialog.setContentView(R.layout.progress_bar);
							dialog.setCancelable(false);
							p1 = (ProgressBar) dialog
									.findViewById(R.id.progressBar1);
							ll_btns = (LinearLayout) dialog
									.findViewById(R.id.ll_btns);
							tv_pogress = (TextView) dialog
									.findViewById(R.id.tv_progress);
							tv_update_content = (TextView) dialog
									.findViewById(R.id.tv_update_content);
							tv_update_content.setText(updateInfo + "");
							tv_gengxin = (TextView) dialog
									.findViewById(R.id.tv_gengxin);
							Button btn_update = (Button) dialog
									.findViewById(R.id.btn_update);
							Button btn_nexttime = (Button) dialog
									.findViewById(R.id.btn_nexttime);
							btn_update.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

									// Swaps the prompt for the progress views before the download
									// starts; with the buttons hidden, no second download can be
									// started from this dialog.
									ll_btns.setVisibility(TextView.GONE);
									tv_gengxin.setVisibility(TextView.GONE);
									tv_update_content.setVisibility(TextView.GONE);
									p1.setVisibility(TextView.VISIBLE);
									tv_pogress.setVisibility(TextView.VISIBLE);
									new DownLoadAsync()
											.execute("http://app.xiaomi.com/download/57359");
								}
							});
							btn_nexttime
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	class DownLoadAsync extends AsyncTask<String, Integer, Integer> {
		/**
		 * Counts read calls; it is published, but onProgressUpdate works from the file size
		 * instead.
		 */
		private int j;
		private File file;
		/**
		 * Taken from the response; it is -1 when the length is unknown, and then the size check
		 * below never passes.
		 */
		private int contentLength;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			int flag = 0;
			try {
				URL url = new URL(params[0]);
				URLConnection conn = url.openConnection();
				contentLength = conn.getContentLength();
				System.out.println("contentlength: " + contentLength);
				InputStream is = conn.getInputStream();
				if (is != null) {
					file = new File(Environment.getExternalStorageDirectory(),
							"zeamate.apk");
					if (file.exists()) {
						// Any earlier download at the same path is removed before writing.
						file.delete();
					}
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int ch;
					// read returns up to 1024 bytes per call; only ch bytes are written because
					// the last chunk is usually shorter.
					while ((ch = is.read(buf)) != -1) {
						fos.write(buf, 0, ch);
						j++;
						publishProgress(j);
					}
					fos.close();
					is.close();
				}
				// flag becomes 1 only when the written size equals contentLength and the archive
				// matches this app's package and signatures; a signature mismatch also deletes the
				// file, and any IOException leaves flag at 0.
				if (file != null) {
					if (file.length() == contentLength) {
						if (isSignedLikeThisApp(file)) {
							flag = 1;
						} else {
							file.delete();
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// On success the installer is opened and this activity finishes; either way the toast
			// shows the result code and the dialog is dismissed.
			if (result == 1) {
				Toast.makeText(getApplicationContext(), "下载成功" + result,
						Toast.LENGTH_SHORT).show();
				installApk(file);
			} else {
				Toast.makeText(getApplicationContext(), "下载失败" + result,
						Toast.LENGTH_SHORT).show();
			}
			dialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (file != null) {
				if (file.exists()) {
					long curDownSize = file.length();
					// Percent is the bytes on disk over the expected length, e.g. 512000 of
					// 1024000 gives 50; the published values are not used.
					long total = curDownSize * 100 / contentLength;
					tv_pogress.setText(total + "%");
				}
			}
		}
	}

	/**
	 * 检查下载的apk是否与当前应用的包名和签名一致
	 * 
	 * @param apk
	 * @return
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// Rejects an archive the package manager cannot parse, one with no signatures, or one for
		// another package name.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares both signature arrays element by element in order, so the
			// same package signed with a different key returns false.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装apk
	 * 
	 * @param file
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer,
		// and finish then closes this screen behind it.
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}
}
