/*
 * Shows one diagnosis result on this screen, loaded from the "intenturl" extra, and shows two
 * counts fetched with the "id" extra. onCreate starts three independent GET tasks.
 * BianZhengAsyncTask fills the text views, and ZhunAsyncTask and BuZhunAsyncTask set zhun and
 * buzhun and the two count buttons. setYangShi turns text wrapped in xxx markers into colored
 * ClickableSpans (MyURLSpan), which open GengDuoCeShi with a keyword URL. The back key and the
 * back button both send a close broadcast and finish. The tasks can start before findViewById
 * runs, because every onPostExecute runs on the main thread after onCreate has returned.
 */
package com.lordedor.zizhen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZiZhenFourthActivity extends Activity {
	/**
	 * Base URL; onCreate appends the "id" extra once, so id "12" gives "...yanzheng.php?id=12".
	 */
	private String url_Zhun = "http://m.health-site.example/app/v21/yanzheng.php?id=";// +id
	/**
	 * Same as url_Zhun, but the id goes into the tid parameter.
	 */
	private String url_BuZhun = "http://m.health-site.example/app/v21/yanzheng.php?tid=";// +id

	/**
	 * Parsed result list; list later points to the same list, and only entry 0 is ever read.
	 */
	private List<BianZheng> bianzhengS;
	private List<BianZheng> list;
	private TextView zizhen4_xqtitle;
	private TextView zizhen4_xqinfo;
	/**
	 * Text of the first PanDuan from each count task; it stays null until that task succeeds, and
	 * zhunclick and buzhunclick parse it as an int.
	 */
	private String zhun;
	private String buzhun;

	private TextView zizhen4_bztitle;
	private TextView zizhen4_bzinfo;
	private String url;
	private Intent intent;
	private TextView zizhen4_fangjititle;
	private TextView zizhen4_fangjiinfo;
	private Button btnZiZhen;
	private static final String TAG = "ZiZhenFourthActivity";
	/**
	 * Static, and set to this activity in onCreate, so it keeps a reference to the last created
	 * instance.
	 */
	static Context ctx = null;
	private TextView zizhen4_xueweititle;
	private TextView zizhen4_xueweiinfo;
	private TextView zizhen4_qitainfo;
	private Button btn_Zhun;

	private Button btn_BuZhun;

	private List<PanDuan> zhunS;

	private List<PanDuan> buzhunS;

	private Button btn_ChongXin;

	private Button btn_Gengduo;

	/**
	 * Set from getGengduo() when the result arrives and replaced whenever a keyword span is
	 * tapped; myclick forwards whichever value was set last, or null before either happens.
	 */
	private String gengduoIntent;
	MyToast mt;
	private Boolean clickBool=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zizhen_fourth);
		ctx = this;
		mt = new MyToast(getApplicationContext());
		intent= getIntent();
		url = intent.getStringExtra("intenturl");
		String id_yanzheng = intent.getStringExtra("id");
		// Appending once is enough, because each new instance starts again from the field
		// initializers.
		url_Zhun = url_Zhun + id_yanzheng;
		url_BuZhun = url_BuZhun + id_yanzheng;
		// The task reads the url field rather than its parameter, and that field already holds the
		// same value here.
		new BianZhengAsyncTask().execute(url);
		Log.i(TAG, "1111" + url);

		zizhen4_xqtitle = (TextView) findViewById(R.id.zizhen4_xqtitle);
		zizhen4_xqinfo = (TextView) findViewById(R.id.zizhen4_xqinfo);

		zizhen4_bztitle = (TextView) findViewById(R.id.zizhen4_bztitle);
		zizhen4_bzinfo = (TextView) findViewById(R.id.zizhen4_bzinfo);

		zizhen4_fangjititle = (TextView) findViewById(R.id.zizhen4_fangjititle);
		zizhen4_fangjiinfo = (TextView) findViewById(R.id.zizhen4_fangjiinfo);
		zizhen4_xueweititle = (TextView) findViewById(R.id.zizhen4_xueweititle);
		zizhen4_xueweiinfo = (TextView) findViewById(R.id.zizhen4_xueweiinfo);
		zizhen4_qitainfo = (TextView) findViewById(R.id.zizhen4_qitainfo);
		btnZiZhen = (Button) findViewById(R.id.zizhen4morebackbtn);
		btn_Zhun = (Button) findViewById(R.id.zizhen4_zhun);
		btn_BuZhun = (Button) findViewById(R.id.zizhen4_buzhun);
		// These two tasks race with BianZhengAsyncTask, which also sets both button texts, so
		// whichever finishes last decides what the buttons show, while zhun and buzhun come only
		// from these tasks.
		new ZhunAsyncTask().execute(url_Zhun);
		new BuZhunAsyncTask().execute(url_BuZhun);
		btn_ChongXin = (Button) findViewById(R.id.zizhen4_chongxin_ceshi);
		btn_Gengduo = (Button) findViewById(R.id.zizhen4_gengduo_ceshi);

		btnZiZhen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the same action as the back key in onKeyDown before closing.
				Intent intent = new Intent();
				intent.setAction("com.zizhen.CloseReceiver");
				sendBroadcast(intent);
				finish();
			}
		});
	}

	/**
	 * Both buttons share clickBool, so one tap on either one locks both; the count only grows on
	 * screen. A tap before ZhunAsyncTask has set zhun does nothing; text that is not a number
	 * throws.
	 */
	public void zhunclick(View v) {
		if (zhun == null) {
			return;
		}
		if (!clickBool) {
			int zhunClick = Integer.parseInt(zhun) + 1;
			btn_Zhun.setText(zhunClick + "");
			clickBool=true;
		}else{
			Toast.makeText(getApplicationContext(), "您已经评价过了", 50).show();
		}

	}

	/**
	 * Mirrors zhunclick for buzhun and btn_BuZhun, and shares the same clickBool lock.
	 */
	public void buzhunclick(View v) {
		if (buzhun == null) {
			return;
		}
		if (!clickBool) {
			int buzhunClick = Integer.parseInt(buzhun) + 1;
			btn_BuZhun.setText(buzhunClick + "");
			clickBool=true;
		}else{
			Toast.makeText(getApplicationContext(), "您已经评价过了", 50).show();
		}
	}
	/**
	 * Dispatches on the view id; any other id falls to default and does nothing.
	 */
	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.zizhen4_chongxin_ceshi:
			// Starts the first screen again without finishing this one, so this screen stays on
			// the back stack.
			Intent intent1 = new Intent(this,ZiZhenFirstActivity.class);
			startActivity(intent1);
			break;
		case R.id.zizhen4_gengduo_ceshi:
			if (isConnectNet()) {
				Intent intent2 = new Intent(this,GengDuoCeShi.class);
				intent2.putExtra("head", "自测中心");
				// gengduoIntent can still be null here if the result has not loaded yet.
				intent2.putExtra("gengduoIntent", gengduoIntent);
				startActivity(intent2);
			} else {
				mt.show("网络不给力哦,请检查网络", 0);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each analytics resume call here is paired with the pause call in onPause.
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "ZiZhenFourth页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "ZiZhenFourth页");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 *  用 xxx.....  xxx  括起来 
	 *  例如
	 *  xxx扁桃体xxx 
	 *  任何需要 变色的地方 只需把 文本 前后 加上xxx即可
	 */
	private void setYangShi(TextView tv, String s) {
		// 定义正则表达式
		String reg = "xxx(.*?)xxx";
		// The non-greedy group takes the shortest text between markers; for "a xxxfooxxx b
		// xxxbarxxx", strs becomes [foo, bar].
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(s);
		// 将符合正则表达式的匹配，写入ArrayList<String>
		ArrayList<String> strs = new ArrayList<String>();
		while (matcher.find()) {
			strs.add(matcher.group(1));
		}

		// Each replaceFirst rewrites the earliest match still left; replaced text no longer
		// contains xxx, so foo's anchor is made first and bar's second.
		for (String se : strs) {
			// The captured word is both the href and the link text, so the URLSpan built by
			// fromHtml carries that word as its URL.
			s = s.replaceFirst(reg, "<a  style=\"color:#ff0000;\"  href= "
					+ se + ">" + se + "</a>");
		}

		Spannable sp1 = (Spannable) Html.fromHtml(s);
		tv.setText(sp1);

		// 让TextView的超链接可以使用
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// 用自定义的点击处理替换默认的超链接
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable spTest = (Spannable) tv.getText();
			URLSpan[] urls = spTest.getSpans(0, end, URLSpan.class);
			// Copies the text and then removes every span, including the ones fromHtml made;
			// positions are read from spTest, which keeps the original spans.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				// Replaces each URLSpan with MyURLSpan over the same range, so a tap runs onClick
				// below instead of the default link handling.
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				style.setSpan(myURLSpan, spTest.getSpanStart(url),
						spTest.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 将颜色设置为..
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fenhong)),
						spTest.getSpanStart(url), spTest.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(style);
		}

	}

	/**
	 * Holds the marked word; a tap opens GengDuoCeShi with the word as "head" and a keywords URL
	 * built from it.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			if (isConnectNet()) {
				Intent intent3 = new Intent(ZiZhenFourthActivity.this,
						GengDuoCeShi.class);
				intent3.putExtra("head", mUrl);
				 // This also changes gengduoIntent, so the more-tests button will then forward
				 // this keyword URL.
				 gengduoIntent = "http://m.health-site.example/app/v221/keywords.php?key="
						+ mUrl;
				intent3.putExtra("gengduoIntent", gengduoIntent);
				startActivity(intent3);
			}else {
				mt.show("网络不给力哦,请检查网络", 0);
			}
			

		}
	}

	/**
	 * Shows a horizontal dialog that cannot be cancelled; a background thread fills it and then
	 * dismisses it.
	 */
	public void progress() {
		final ProgressDialog p = new ProgressDialog(this);
		p.setIcon(R.drawable.icon28);
		p.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		p.setTitle("自诊结果正在计算中, 请稍候...");
		p.setMax(100);
		p.setCancelable(false);
		p.show();
		new Thread() {
			public void run() {
				// Counts from 80 to 100 inclusive: 21 steps of 30 ms each, about 630 ms in total.
				int x = 80;
				while (x <= 100) {
					p.setProgress(x++);
					try {
						sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				p.dismiss();
			}
		}.start();
	}

	/**
	 * 判断是否连接网络
	 */
	public boolean isConnectNet() {
		// 拿到连接管理器
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which the check below handles.
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			// Returns true only when the network is connected and also reports available.
			return networkInfo.isAvailable();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key gets extra handling; every key, back included, still reaches super
		// below.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			Intent intent = new Intent();
			intent.setAction("com.zizhen.CloseReceiver");
			sendBroadcast(intent);
			finish();
		}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 异步任务，连接网络，获取自测结果，并取出需要关键数据，显示在屏幕上
	 *
	 */
	class BianZhengAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			String sendGet = null;
			try {
				// Any exception is caught and only printed, so doInBackground returns null and
				// onPostExecute exits at the empty check.
				sendGet = HttpUtil2.requestByGet(url);
				Log.i(TAG, "222222" + sendGet);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return sendGet;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// bianzhengS is assigned before the logs, so an empty list makes get(0) throw
				// inside the try but stays stored, and the check below then returns.
				bianzhengS = ZiZhenService.getBianZhengList(result);
				Log.i(TAG, "333333" + bianzhengS);
				Log.i(TAG, "77777777BingZheng" + bianzhengS.get(0).getBingzheng());
				Log.i(TAG, "panduan:" + bianzhengS.get(0).getPanduan());
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "异常了" + e.toString());
			}
			if (bianzhengS == null || bianzhengS.isEmpty()) {
				return;
			}

			// A non-null panduan on the first entry means too little data, so the dialog closes
			// this screen instead of filling it.
			if (bianzhengS.get(0).getPanduan() != null) {
				Log.i(TAG, "没数据");

				DialogInterface.OnClickListener oc = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// This action differs from the one sent by the back button and back key.
						intent.setAction("com.zizhenfourth.CloseReceiver");
						sendBroadcast(intent);
						finish();
					}
				};

				// setCancelable(false) means only the button closes the dialog, and closing it
				// also finishes the screen.
				new AlertDialog.Builder(ZiZhenFourthActivity.this)
						.setIcon(R.drawable.icon28)
						.setInverseBackgroundForced(true).setCancelable(false)
						.setTitle("温馨提示:").setMessage("自诊数据不足,请重新测试!")
						.setPositiveButton("确定", oc).show();

			} else {

				Log.i(TAG, "有数据,执行了");
				Log.i(TAG, "4444BingZheng" + bianzhengS.get(0).getBingzheng());
				list = bianzhengS;
				Log.i(TAG, list.size() + "");
				String xqtitle = list.get(0).getBingzheng();
				// Fields passed through setYangShi get clickable keywords; bztitle and xueweiinfo
				// use plain setText, so xxx markers there stay literal.
				setYangShi(zizhen4_xqtitle, "病症:" + xqtitle);
				Log.i(TAG, "55555" + xqtitle);
				String xqinfo = list.get(0).getZhenghou();
				setYangShi(zizhen4_xqinfo, "症侯:" + xqinfo);
				zizhen4_bztitle.setText("辩证:" + list.get(0).getBianzheng());
				String bzinfo = list.get(0).getZhifa();
				setYangShi(zizhen4_bzinfo, "治法:" + bzinfo);
				String fangjititle = list.get(0).getMingcheng();
				setYangShi(zizhen4_fangjititle, "方剂:" + fangjititle);
				String fangjiinfo = list.get(0).getPeifang();
				setYangShi(zizhen4_fangjiinfo, "配方:" + fangjiinfo);
				String xueweititle = list.get(0).getXuewei();
				setYangShi(zizhen4_xueweititle, "穴位:" + xueweititle);
				zizhen4_xueweiinfo
						.setText("手法:" + list.get(0).getShoufa());
				String qitainfo = list.get(0).getLiaofa();
				// Unlike the other fields, this one is shown without a label.
				setYangShi(zizhen4_qitainfo, qitainfo);
				gengduoIntent = list.get(0).getGengduo();
				Log.i(TAG, "66666"+gengduoIntent);
				// Shows the counts from the result; a later ZhunAsyncTask or BuZhunAsyncTask
				// replaces this text.
				btn_Zhun.setText(list.get(0).getZhun());
				btn_BuZhun.setText(list.get(0).getBuzhun());

			}
		}

	}

	/**
	 * 异步任务 接收自诊评价网络数据
	 *
	 */
	class ZhunAsyncTask extends AsyncTask<String, Void, List<PanDuan>> {

		@Override
		protected List<PanDuan> doInBackground(String... params) {
			try {
				String sendGet = HttpUtil.requestByGet(url_Zhun);
				// Written on the worker thread into the field and then returned; the field is not
				// read anywhere else.
				zhunS = ZiZhenService.getPanDuanList(sendGet);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On any failure zhunS keeps its old value, null on the first run.
			return zhunS;
		}

		@Override
		protected void onPostExecute(List<PanDuan> result) {
			// On null or empty the button keeps its current text and zhun stays null, so zhunclick
			// does nothing.
			if (result == null || result.isEmpty()) {
				return;
			}
			// The only place zhun is set.
			zhun = result.get(0).getPanduan();
			btn_Zhun.setText(zhun);
		}

	}

	/**
	 * 异步任务 接收自诊评价网络数据
	 *
	 */
	class BuZhunAsyncTask extends AsyncTask<String, Void, List<PanDuan>> {
		@Override
		protected List<PanDuan> doInBackground(String... params) {
			try {
				String sendGet = HttpUtil.requestByGet(url_BuZhun);
				// Same pattern as ZhunAsyncTask, but for the tid URL.
				buzhunS = ZiZhenService.getPanDuanList(sendGet);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Same as ZhunAsyncTask: a failure leaves buzhunS null.
			return buzhunS;
		}

		@Override
		protected void onPostExecute(List<PanDuan> result) {
			if (result == null || result.isEmpty()) {
				return;
			}
			// The only place buzhun is set, which enables buzhunclick.
			buzhun = result.get(0).getPanduan();
			btn_BuZhun.setText(buzhun);
		}
	}

}
