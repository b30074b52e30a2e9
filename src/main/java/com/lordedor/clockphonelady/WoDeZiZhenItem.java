/*
 * Shows one diagnosis result, chosen by the jgid extra from the list screen. onCreate starts three
 * AsyncTasks. BianZhengAsyncTask fills the text views through setYangShi, and the other two fetch
 * the "accurate" and "inaccurate" counts into zhun and buzhun. setYangShi turns text wrapped in
 * xxx markers into coloured links; clicking one opens GengDuoCeShi with a keyword URL built from
 * the link. The two rating buttons let the user add one to a single count, once per screen. The
 * retest button broadcasts the close action, which finishes the list screen, and then finishes
 * this one.
 */
package com.lordedor.clockphonelady;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;
import com.lordedor.zizhen.GengDuoCeShi;
import com.lordedor.zizhen.PanDuan;
import com.lordedor.zizhen.ZhenDuanJieGuoBean;
import com.lordedor.zizhen.ZiZhenService;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WoDeZiZhenItem extends Activity {
	// 日志标签
	private static final String TAG = "WoDeZiZhenItem";
	/**
	 * zhun and buzhun stay null until their tasks succeed. gengduoIntent is set by the result task
	 * and overwritten by each link click.
	 */
	private String jgid, zhun, buzhun, gengduoIntent;
	private Intent intent;
	private String url, url_Zhun = "http://m.selftest.example/app/v21/yanzheng.php?id=1",
			url_BuZhun = "http://m.selftest.example/app/v21/yanzheng.php?tid=1";

	private TextView zizhen4_xqtitle, zizhen4_xqinfo, zizhen4_bztitle,
					zizhen4_bzinfo, zizhen4_fangjititle, zizhen4_fangjiinfo,
					zizhen4_xueweititle, zizhen4_xueweiinfo, zizhen4_qitainfo;
	private Button btnZiZhen, btn_Gengduo, btn_Zhun, btn_BuZhun, btn_ChongXin;
	private List<ZhenDuanJieGuoBean> bianzhengS;
	private List<PanDuan> zhunS, buzhunS;

	static Context ctx = null;

	MyToast mt;
	// 是否点击评定,交互效果所用
	private Boolean clickBool = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezizhen_item);
		ctx = WoDeZiZhenItem.this;
		mt = new MyToast(getApplicationContext());

		intent = getIntent();
		// A missing extra gives null, which string concatenation turns into the text "null" in the
		// URL.
		jgid = intent.getStringExtra("jgid");
		url = "http://m.selftest.example/app/v21/jieguo.php?jgid=" + jgid;
		zizhen4_xqtitle = (TextView) findViewById(R.id.zhenduanjieguo_xqtitle);
		zizhen4_xqinfo = (TextView) findViewById(R.id.zhenduanjieguo_xqinfo);
		zizhen4_bztitle = (TextView) findViewById(R.id.zhenduanjieguo_bztitle);
		zizhen4_bzinfo = (TextView) findViewById(R.id.zhenduanjieguo_bzinfo);
		zizhen4_fangjititle = (TextView) findViewById(R.id.zhenduanjieguo_fangjititle);
		zizhen4_fangjiinfo = (TextView) findViewById(R.id.zhenduanjieguo_fangjiinfo);
		zizhen4_xueweititle = (TextView) findViewById(R.id.zhenduanjieguo_xueweititle);
		zizhen4_xueweiinfo = (TextView) findViewById(R.id.zhenduanjieguo_xueweiinfo);
		zizhen4_qitainfo = (TextView) findViewById(R.id.zhenduanjieguo_qitainfo);

		btnZiZhen = (Button) findViewById(R.id.zhenduanjieguo_backbtn);
		btn_Zhun = (Button) findViewById(R.id.zhenduanjieguo_zhun);
		btn_BuZhun = (Button) findViewById(R.id.zhenduanjieguo_buzhun);
		// 获取评定的数据
		new BianZhengAsyncTask().execute(url);
		new ZhunAsyncTask().execute(url_Zhun);
		new BuZhunAsyncTask().execute(url_BuZhun);
		
		btn_ChongXin = (Button) findViewById(R.id.zhenduanjieguo_chongxin_ceshi);
		btn_Gengduo = (Button) findViewById(R.id.zhenduanjieguo_gengduo_ceshi);

		// 返回自诊中心
		btnZiZhen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WoDeZiZhenItem.this.finish();
			}
		});

		// 重新测试按钮事件
		btn_ChongXin.setOnClickListener(new View.OnClickListener() {
			Fragment newContent = null;
			@Override
			public void onClick(View v) {
				//主界面关掉
				Intent intent = new Intent();
				// The same action that WoDeZiZhenActivity's CloseReceiver listens for, so the list
				// screen closes as well.
				intent.setAction("com.chongxinceshi.CloseReceiver");
				sendBroadcast(intent);
				WoDeZiZhenItem.this.finish();
			}
		});

		// 跳转更多测试界面
		btn_Gengduo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// gengduoIntent is still null if the result task has not finished and no link has
				// been clicked.
				if (isConnectNet()) {
					Intent moreIntent = new Intent(WoDeZiZhenItem.this,GengDuoCeShi.class);
					moreIntent.putExtra("head", "自测中心");
					moreIntent.putExtra("gengduoIntent", gengduoIntent);
					WoDeZiZhenItem.this.startActivity(moreIntent);
				} else {
					mt.show("网络不给力哦,请检查网络", Toast.LENGTH_SHORT);
				}
			}
		});

	}

	// 获取点准的数据
	class ZhunAsyncTask extends AsyncTask<String, Void, List<PanDuan>> {

		@Override
		protected List<PanDuan> doInBackground(String... params) {
			try {
				// The params argument is ignored. If the request or parsing throws, zhunS keeps
				// its previous value, which is null the first time, and onPostExecute then does
				// nothing.
				String sendGet = HttpUtil.requestByGet(url_Zhun);
				zhunS = ZiZhenService.getPanDuanList(sendGet);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return zhunS;
		}

		@Override
		protected void onPostExecute(List<PanDuan> result) {
			if (result == null || result.isEmpty()) {
				return;
			}
			// Only the first entry's value is kept; BuZhunAsyncTask below does the same for
			// buzhun.
			zhun = result.get(0).getPanduan();
		}
	}

	// 获取点不准的数据
	class BuZhunAsyncTask extends AsyncTask<String, Void, List<PanDuan>> {

		@Override
		protected List<PanDuan> doInBackground(String... params) {
			try {
				String sendGet = HttpUtil.requestByGet(url_BuZhun);
				buzhunS = ZiZhenService.getPanDuanList(sendGet);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return buzhunS;
		}

		@Override
		protected void onPostExecute(List<PanDuan> result) {
			if (result == null || result.isEmpty()) {
				return;
			}
			buzhun = result.get(0).getPanduan();
		}
	}
	// 点准、点不准的点击事件,只能评价一次
	public void zhunclick(View v) {
		// Clicks made before ZhunAsyncTask has delivered a value are ignored.
		if (zhun == null) {
			return;
		}
		if (!clickBool) {
			// For example, zhun "12" makes the button show 13. Only the local button text changes;
			// no request is sent. buzhunclick works the same way on buzhun.
			int zhunClick = Integer.parseInt(zhun) + 1;
			btn_Zhun.setText(zhunClick + "");
			clickBool = true;
		} else {
			Toast.makeText(getApplicationContext(), "您已经评价过了", 50).show();
		}
	}

	public void buzhunclick(View v) {
		if (buzhun == null) {
			return;
		}
		if (!clickBool) {
			int buzhunClick = Integer.parseInt(buzhun) + 1;
			btn_BuZhun.setText(buzhunClick + "");
			clickBool = true;
		} else {
			Toast.makeText(getApplicationContext(), "您已经评价过了", 50).show();
		}
	}

	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(ctx.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) { // 注意，这个判断一定要的，不然会出错
			boolean isConnected = networkInfo.isConnected();
			if (isConnected) {
				boolean isAvailable = networkInfo.isAvailable();
				return isAvailable;
			}
		}
		return false;
	}

	class BianZhengAsyncTask extends
			AsyncTask<String, Void, List<ZhenDuanJieGuoBean>> {

		@Override
		protected List<ZhenDuanJieGuoBean> doInBackground(String... params) {
			try {
				// If the request or parsing throws, bianzhengS keeps its previous value and
				// onPostExecute treats null or empty as nothing to show, leaving the layout's own
				// text in place.
				String sendGet = HttpUtil.requestByGet(url);
				bianzhengS = ZiZhenService.getZhenDuanJieGuoList(sendGet);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bianzhengS;
		}

		@Override
		protected void onPostExecute(List<ZhenDuanJieGuoBean> result) {
			if (result == null || result.isEmpty()) {
				return;
			}
			 Log.i(TAG, result.toString());
			
			// 答案详情:
			String Bingzheng = result.get(0).getBingzheng();
			setYangShi(zizhen4_xqtitle, "病症:" + Bingzheng);
			String Zhenghou = result.get(0).getZhenghou();
			setYangShi(zizhen4_xqinfo, "症侯:" + Zhenghou);
			// 辨证:
			zizhen4_bztitle.setText("辨证:" + result.get(0).getBianzheng());
			String Zhifa = result.get(0).getZhifa();
			setYangShi(zizhen4_bzinfo, "治法:" + Zhifa);
			// 方剂
			String Fangji = result.get(0).getMingcheng();
			setYangShi(zizhen4_fangjititle, "方剂:" + Fangji);
			String Peifang = result.get(0).getPeifang();
			setYangShi(zizhen4_fangjiinfo, "配方:" + Peifang);
			// 穴位
			zizhen4_xueweititle.setText("穴位:暂无");
			zizhen4_xueweiinfo.setText("手法:" + result.get(0).getShoufa());
			// 其他分析
			setYangShi(zizhen4_qitainfo, result.get(0).getLiaofa());
			// 更多跳转
			gengduoIntent = result.get(0).getGengduo();
			// 点准
			btn_Zhun.setText(result.get(0).getZhun());
			// 点不准
			btn_BuZhun.setText(result.get(0).getBuzhun());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 把xxx包围的文字变成可点击的链接
	private void setYangShi(TextView tv, String s) {
		// HTML标签
		Pattern patter1 = Pattern.compile("xxx(.*?)xxx");
		// Collects the text between each pair of xxx markers, in order; the non-greedy group stops
		// each match at the nearest closing marker.
		Matcher mat1 = patter1.matcher(s);
		ArrayList<String> ma = new ArrayList<String>();
		while (mat1.find()) {
			ma.add(mat1.group(1));
		}

		// Each replaceFirst hits the first pair still left, so the pairs are replaced in the same
		// order they were collected. For example, "xxxAxxx and xxxBxxx" becomes link A and then
		// link B, each using the word as both href and label.
		for (String ms : ma) {
			s = s.replaceFirst("xxx(.*?)xxx", "<a " + " style=\"color:#ff0000;\" "
					+ " href= " + ms + ">" + ms + "</a>");
		}
		// Html.fromHtml turns each anchor into a URLSpan; the movement method set below is what
		// makes spans in the TextView respond to clicks.
		Spannable htmlSpannable = (Spannable) Html.fromHtml(s);
		tv.setText(htmlSpannable);
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		// 超链接颜色改变
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// Copies the text and drops every span, then puts back a MyURLSpan and a colour span
			// over each former URLSpan range. A click therefore opens the in-app screen instead of
			// following the href.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) { // span是否为下划线或是点击事件，可以进行判断
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				// 改变字间的颜色
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						getResources().getColor(R.color.fenhong));
				style.setSpan(colorSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(style);
		}
	}

	// 点击事件触发跳转更多测试,回调设置setMovementMethod
	private class MyURLSpan extends ClickableSpan {
		/**
		 * Holds the href read from the original URLSpan, which is the word that was between the
		 * xxx markers.
		 */
		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			if (isConnectNet()) {
				Intent nIntent = new Intent(WoDeZiZhenItem.this,
						GengDuoCeShi.class);
				nIntent.putExtra("head", mUrl);
				// Overwrites the shared gengduoIntent, so a later press of the more-tests button
				// reuses the last clicked keyword's URL.
				gengduoIntent = "http://m.selftest.example/app/v221/keywords.php?key="
						+ mUrl;
				nIntent.putExtra("gengduoIntent", gengduoIntent);
				WoDeZiZhenItem.this.startActivity(nIntent);
			} else {
				mt.show("网络不给力哦,请检查网络", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracked under the same page label used in onPause; the resume and pause calls must stay
		// matched.
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "ZiZhenFourth页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "ZiZhenFourth页");
	}
}
