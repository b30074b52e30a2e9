/*
 * Runs a multiple-choice questionnaire: it downloads the question set for the id passed in the
 * launching intent, shows one question at a time with two to four radio options, and after the
 * last answer opens ZiZhenFourthActivity with a URL that encodes every answer. WenDaAsyncTask
 * fills list, then onPostExecute sizes notes and arrList to match and calls resetData to draw
 * question zero. Each option click in MyListener stores the choice in arrList and an answer
 * pattern in notes, advances currentNum and posts RESET_DATA so the handler redraws the next
 * question 300 ms later. pre and next move only between questions already reached, and either of
 * two close broadcasts finishes the activity.
 */
package com.lordedor.zizhen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZiZhenThirdActivity extends Activity {

	private Button info_btn;
	private Button btnZiZhen;

	private TextView title, num_title, tv_title;
	private RadioButton rb1, rb2, rb3, rb4, rb5;
	private String url;
	/**
	 * Options of the question currently displayed; resetData replaces it, and MyListener reads it
	 * to pick the answer encoding and, on the last question, the option count.
	 */
	private List<Sub_Button> sub_button;
	/** 把数据转换为list */
	private ArrayList<WenDa> list;

	/** 当前题目的下标 */
	private int currentNum = 0;
	/** 当前题目已选答案的序号 */
	private int num;
	// 保存结果 1/0
	private String notes[];
	private String shiling, tishi;
	// 每道题选中的选项序号，"0"表示未选
	private ArrayList<String> arrList;

	/**
	 * Rebuilt from scratch on each submit, so tapping the last question again does not append the
	 * answers twice.
	 */
	private StringBuffer sb;
	private LinearLayout third_middle;
	private Intent intent;
	private String intenturl;

	/**
	 * Question-set id from the intent; it goes into the download URL and the result URL, and is
	 * passed on to the next activity.
	 */
	private String idWenda;

	/** notes中当前题目答案的位置 */
	int s = 0;
	// 声明一个MyToast自定义类控制Toast信息
	MyToast mt;

	/**
	 * Finishes this activity when its action is broadcast; closeReceiver1 does the same for a
	 * second action, and onDestroy unregisters both.
	 */
	private CloseReceiver closeReceiver;

	private CloseReceiver closeReceiver1;

	private static final int RESET_DATA = 0;
	private static final String TAG = "ZiZhenThirdActivity";

	/* 延时刷新题目的消息处理 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			/* 根据不同消息类型处理 */
			switch (msg.what) {
			// Only MyListener sends this, with a 300 ms delay; while it is pending, further option
			// clicks are ignored.
			case RESET_DATA:
				resetData();
				break;
			}
		}
	};

	// 重写onDestory方法
	protected void onDestroy() {
		// Each unregister matches one registration made in onCreate.
		this.unregisterReceiver(closeReceiver);
		closeReceiver = null;
		this.unregisterReceiver(closeReceiver1);
		closeReceiver1 = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zizhen_third);
		Log.i(TAG, "third");
		intent = getIntent();
		title = (TextView) this.findViewById(R.id.zizhen3moretitle);
		title.setText(intent.getStringExtra("jibing"));
		idWenda = intent.getStringExtra("id");
		Log.i(TAG, idWenda);
		url = "http://m.app-host.example/app/v21/wenda.php?id=" + idWenda;

		// Loads in the background; nothing that reads list may run until onPostExecute has filled
		// it.
		new WenDaAsyncTask().execute(url);

		num_title = (TextView) this.findViewById(R.id.num_title);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		info_btn = (Button) this.findViewById(R.id.zizhen3_info_button);

		rb1 = (RadioButton) this.findViewById(R.id.rb1);
		rb2 = (RadioButton) this.findViewById(R.id.rb2);
		rb3 = (RadioButton) this.findViewById(R.id.rb3);
		rb4 = (RadioButton) this.findViewById(R.id.rb4);
		rb5 = (RadioButton) this.findViewById(R.id.rb5);

		// rb3 and rb4 stay hidden until resetData finds a question with more than two options.
		rb3.setVisibility(View.GONE);
		rb4.setVisibility(View.GONE);

		// rb3 and rb4 get their listener in resetData when they are shown.
		rb1.setOnClickListener(new MyListener());
		rb2.setOnClickListener(new MyListener());

		sb = new StringBuffer();
		third_middle = (LinearLayout) this.findViewById(R.id.third_middle);
		/* 返回按钮 */
		btnZiZhen = (Button) this.findViewById(R.id.zizhen3morebackbtn);

		// 初实例化自定义Toast类对象
		mt = new MyToast(getApplicationContext());

		/************** 点击返回关闭页面 **********/
		btnZiZhen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/************** 注册广播接收器 ***************/
		closeReceiver = new CloseReceiver();
		// Two separate actions are registered, each with its own receiver instance.
		IntentFilter intentFilter = new IntentFilter(
				"com.zizhen.CloseReceiver");
		this.registerReceiver(closeReceiver, intentFilter);

		closeReceiver1 = new CloseReceiver();
		IntentFilter intentFilter1 = new IntentFilter(
				"com.zizhenfourth.CloseReceiver");
		this.registerReceiver(closeReceiver1, intentFilter1);
	}

	/**
	 * 监测网络连接情况：
	 * 
	 * @return 当前网络状态的真假值
	 */
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// True only when there is an active network that is both connected and available; no
		// active network gives false.
		if (networkInfo != null && networkInfo.isConnected()) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/* 上一题 */
	public void pre(View v) {
		// Going back changes only currentNum; the stored answer is shown again, and a new click
		// overwrites it.
		if (currentNum == 0) {
			Toast.makeText(getApplicationContext(), "温馨提示:已经是第一题了",
					Toast.LENGTH_SHORT).show();
		} else {
			currentNum--;
			resetData();
		}
	}

	/**
	 * Redraws the question at currentNum from list and arrList; it needs both filled and each
	 * question to have at least two options, since options 0 and 1 are read unconditionally.
	 */
	private void resetData() {
		Animation animation = AnimationUtils.loadAnimation(
				ZiZhenThirdActivity.this, R.anim.push_in_quick);
		third_middle.startAnimation(animation);

		// arrList holds "0" for unanswered or the 1-based index of the chosen option; 0 checks rb5
		// instead of any answer button.
		num = Integer.parseInt(arrList.get(currentNum));

		Log.i(TAG, num + "");

		switch (num) {
		case 0:
			rb5.setChecked(true);
			break;
		case 1:
			rb1.setChecked(true);
			Log.i(TAG, "1true");
			break;
		case 2:
			rb2.setChecked(true);
			Log.i(TAG, "2true");
			break;
		case 3:
			rb3.setChecked(true);
			Log.i(TAG, "3true");
			break;
		case 4:
			rb4.setChecked(true);
			Log.i(TAG, "4true");
			break;
		default:
			break;
		}

		Log.i(TAG, currentNum + "rest");

		/******** 题目标题 ********/
		String title = list.get(currentNum).getTitle();
		// 1-based counter, e.g. currentNum 2 of 5 questions displays 3/5.
		num_title.setText((currentNum + 1) + "/" + list.size() + "  ");
		tv_title.setText(title);

		sub_button = list.get(currentNum).getSub_button();

		/******** 动态设置RadioButton内容 ********/
		rb1.setText("   " + sub_button.get(0).getDaan());
		rb1.setTextColor(getResources().getColor(R.color.black));

		rb2.setText("   " + sub_button.get(1).getDaan());
		rb2.setTextColor(getResources().getColor(R.color.black));

		// Both extra options are hidden first so a two-option question after a four-option one
		// does not keep stale buttons.
		if (rb3.getVisibility() == View.VISIBLE) {
			rb3.setVisibility(View.GONE);
			if (rb4.getVisibility() == View.VISIBLE) {
				rb4.setVisibility(View.GONE);
			}

		}

		// rb4 is shown only inside the rb3 branch, so a visible rb4 implies a visible rb3;
		// MyListener relies on this to tell two, three and four options apart.
		if (sub_button.size() > 2) {
			rb3.setVisibility(View.VISIBLE);

			rb3.setText("   " + sub_button.get(2).getDaan());
			rb3.setTextColor(getResources().getColor(R.color.black));
			rb3.setOnClickListener(new MyListener());

			if (sub_button.size() > 3) {
				rb4.setVisibility(View.VISIBLE);

				rb4.setText("   " + sub_button.get(3).getDaan());
				rb4.setTextColor(getResources().getColor(R.color.black));
				rb4.setOnClickListener(new MyListener());
			}
		}
	}

	/* 下一题 */
	public void next(View v) {
		// Index of the last question.
		int size = list.size() - 1;
		if (currentNum == size) {
			// 已经是最后一题,
			Toast.makeText(getApplicationContext(), "温馨提示:已经是最后一题了",
					Toast.LENGTH_SHORT).show();
		} else {
			// Moves only onto a question that already has a stored answer, one reached before and
			// left with pre; an unanswered next question is reached only by picking an option.
			if (arrList.get(currentNum + 1) == "0") {
				// 下一题尚未作答
				Toast.makeText(getApplicationContext(), "温馨提示:请先选择题目!",
						Toast.LENGTH_SHORT).show();
			} else {
				currentNum++;
				resetData();
			}
		}
	}

	class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 上一次选择后题目尚未刷新时忽略点击
			if (handler.hasMessages(RESET_DATA)) {
				return;
			}
			// 答案写入当前题目的位置,回到上一题重新作答时覆盖原答案
			s = currentNum;
			// Every question except the last is recorded and advanced; the last one builds and
			// submits the result instead.
			if (currentNum < list.size() - 1) {

				// Two options: when the first option reads "是", one digit is stored (rb1 gives
				// "1_", rb2 "0_"); otherwise a two-digit pattern such as "0_1_".
				if (rb3.getVisibility() == View.GONE) {
					switch (v.getId()) {
					case R.id.rb1:
						arrList.set(currentNum, "1");
						if (sub_button.get(0).getDaan().equals("是")) {
							notes[s] = "1_";
						} else {
							notes[s] = "1_0_";
						}
						Log.i(TAG, currentNum
								+ "................................." + s);
						Log.i(TAG, "vlue...." + notes[s] + ",weizhi....." + s);
						break;
					case R.id.rb2:
						arrList.set(currentNum, "2");
						if (sub_button.get(0).getDaan().equals("是")) {
							notes[s] = "0_";
						} else {
							notes[s] = "0_1_";
						}
						Log.i(TAG, currentNum
								+ "................................." + s);
						Log.i(TAG, "vlue...." + notes[s] + ",weizhi....." + s);
						break;
					}

				}

				else {

					// Three or four options store one digit per option with a single 1, e.g. rb3
					// among four gives "0_0_1_0_".
					if (rb4.getVisibility() == View.VISIBLE) {
						switch (v.getId()) {
						case R.id.rb1:
							arrList.set(currentNum, "1");
							notes[s] = "1_0_0_0_";
							Log.i(TAG, currentNum
									+ "................................."
									+ s);
							Log.i(TAG,
									"vlue...." + notes[s] + ",weizhi....." + s);
							break;
						case R.id.rb2:
							arrList.set(currentNum, "2");
							notes[s] = "0_1_0_0_";
							Log.i(TAG, currentNum
									+ "................................."
									+ s);
							Log.i(TAG,
									"vlue...." + notes[s] + ",weizhi....." + s);
							break;
						case R.id.rb3:
							arrList.set(currentNum, "3");
							notes[s] = "0_0_1_0_";
							Log.i(TAG, currentNum
									+ "................................."
									+ s);
							Log.i(TAG,
									"vlue...." + notes[s] + ",weizhi....." + s);
							break;
						case R.id.rb4:
							arrList.set(currentNum, "4");
							notes[s] = "0_0_0_1_";
							Log.i(TAG, currentNum
									+ "................................."
									+ s);
							Log.i(TAG,
									"vlue...." + notes[s] + ",weizhi....." + s);
							break;
						}
					} else {
						switch (v.getId()) {
						case R.id.rb1:
							arrList.set(currentNum, "1");
							notes[s] = "1_0_0_";
							Log.i(TAG, currentNum
									+ "................................."
									+ s);
							Log.i(TAG,
									"vlue...." + notes[s] + ",weizhi....." + s);
							break;
						case R.id.rb2:
							arrList.set(currentNum, "2");
							notes[s] = "0_1_0_";
							Log.i(TAG, currentNum
									+ "................................."
									+ s);
							Log.i(TAG,
									"vlue...." + notes[s] + ",weizhi....." + s);
							break;
						case R.id.rb3:
							arrList.set(currentNum, "3");
							notes[s] = "0_0_1_";
							Log.i(TAG, currentNum
									+ "................................."
									+ s);
							Log.i(TAG,
									"vlue...." + notes[s] + ",weizhi....." + s);
							break;
						}
					}
				}
				// The redraw waits 300 ms in handler, and the hasMessages check at the top of
				// onClick blocks clicks until it runs.
				currentNum++;
				s++;
				handler.sendEmptyMessageDelayed(RESET_DATA, 300);
			} else {
				Log.i(TAG, sub_button.size() + ".....size");
				// Offline, nothing is submitted and the answers stay in place, so the user can tap
				// again.
				if (isConnectNet()) {
					/*
					 * 点击结果按钮：依次取出notes的值拼接到sb，形如"1_0_..."
					 */
					sb = new StringBuffer();
					// Stops before the last index because the last question's answer is never
					// stored in notes; it is derived from the clicked view below.
					for (int i = 0; i < notes.length - 1; i++) {
						sb.append(notes[i]);
						Log.i(TAG, notes[i] + "...第" + i + "/r/n");
					}

					// 最后一题的答案: only the two-option case whose first option is not "是" ends
					// with an underscore. The three- and four-option ones do not.
					int last = v.getId() == R.id.rb1 ? 1 : v.getId() == R.id.rb2 ? 2
							: v.getId() == R.id.rb3 ? 3 : 4;
					// last maps rb1 to rb3 to 1 to 3 and any other view to 4. Example: with "1_"
					// and "0_1_0_" stored and rb3 picked on a four-option last question, sb
					// becomes "1_0_1_0_0_0_1_0".
					if (sub_button.size() == 2) {
						if (sub_button.get(0).getDaan().equals("是")) {
							sb.append(last == 1 ? "1" : "0");
						} else {
							sb.append(last == 1 ? "1_0_" : "0_1_");
						}

					} else if (sub_button.size() == 3) {
						sb.append(last == 1 ? "1_0_0" : last == 2 ? "0_1_0" : "0_0_1");
					} else if (sub_button.size() == 4) {
						sb.append(last == 1 ? "1_0_0_0" : last == 2 ? "0_1_0_0"
								: last == 3 ? "0_0_1_0" : "0_0_0_1");
					}

					Log.i(TAG, "builder: " + sb.toString());

					// uid falls back to an empty string when no user id was saved in the userinfo
					// preferences.
					SharedPreferences spf = getSharedPreferences("userinfo", 0);
					String uid = spf.getString("uid", "");

					// The query carries the answer string as id, the question-set id as bid and
					// the uid; ZiZhenFourthActivity receives it as the intenturl extra.
					intenturl = "http://m.app-host.example/app/v21/core1.php?id="
							+ sb.toString() + "&bid=" + idWenda + "&uid=" + uid;
					Intent intent = new Intent(ZiZhenThirdActivity.this,
							ZiZhenFourthActivity.class);
					Log.i(TAG, "intenurl:...." + intenturl);
					intent.putExtra("intenturl", intenturl);
					intent.putExtra("id", idWenda);
					Log.i(TAG, "发送");
					startActivity(intent);
					Log.i(TAG, "发送完成");
				} else {
					mt.show("网络不给力哦,请检查网络", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	protected void onRestart() {
		super.onRestart();
	}

	class WenDaAsyncTask extends AsyncTask<String, Void, List> {
		private List<WenDa> json;

		@Override
		protected List<WenDa> doInBackground(String... params) {
			try {
				// Reads the url field rather than params; on any exception json stays null, which
				// onPostExecute treats as a network failure.
				String sendGet = HttpUtil.requestByGet(url);
				JSONObject jsinfo = new JSONObject(sendGet);
				String helps = jsinfo.getString("jibingzice");
				json = JSON.parseArray(helps, WenDa.class);
				Log.i(TAG, json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(List result) {
			// A null result closes the screen after the toast.
			if (result == null) {
				mt.show("网络不给力哦,请检查网络", Toast.LENGTH_SHORT);
				finish();
				return;
			}
			list = (ArrayList<WenDa>) result;
			// notes and arrList are sized to the question count, with every arrList entry starting
			// at "0", before resetData draws question zero.
			notes = new String[list.size()];
			Log.i(TAG, list.size() + "");
			arrList = new ArrayList<String>(list.size());
			for (int i = 0; i < list.size(); i++) {
				arrList.add("0");
			}
			Log.i(TAG, arrList.toString());
			resetData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both agents get the same page label here and in onPause.
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "ZiZhenThird页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "ZiZhenThird页");
	}

	public class CloseReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			ZiZhenThirdActivity.this.finish();
		}
	}

	/* 进度条 */
	public void progress() {
		// The dialog cannot be cancelled and starts at 90, advancing one step every 30 ms up to
		// 100, so the background thread dismisses it after about 330 ms.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setIcon(R.drawable.icon28);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("我们正在努力加载中, 请稍候...");
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		// 开始新线程，模拟加载数据
		new Thread() {
			public void run() {
				for (int i = 90; i <= 100; i++) {
					dialog.setProgress(i);
					// 每隔30毫秒改变一次进度条
					try {
						sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// 对话框消失
				dialog.dismiss();

			};
		}.start();
	}

}
