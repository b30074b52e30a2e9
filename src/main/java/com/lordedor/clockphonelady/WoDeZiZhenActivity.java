/*
 * Shows the user's list of past self-test records. onCreate reads the stored uid and starts
 * WoDeZiZhenAsyncTask. That task's onPostExecute does one of two things: it parses the reply into
 * zizhenS and attaches MyAdapter, or, when the server sends its fixed no-parameter reply, it shows
 * a dialog that broadcasts the close action and finishes. Rows are shown in reverse list order,
 * and tapping one opens WoDeZiZhenItem with that row's jgid. CloseReceiver listens for the same
 * close action that this screen and WoDeZiZhenItem send, so either of them can finish this screen.
 */
package com.lordedor.clockphonelady;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RecoverySystem;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;
import com.lordedor.zizhen.WoDeZiZhenBean;
import com.lordedor.zizhen.ZiZhenService;

import java.util.List;

public class WoDeZiZhenActivity extends Activity implements RecoverySystem.ProgressListener {
	// 日志标签
	private static final String TAG = "WoDeZiZhenActivity";
	private Button butBack;
	private Context ctx;
	@SuppressWarnings("unused")
	private ProgressDialog progDlg;
	private String url;
	private Intent intent;
	private ListView listview;
	// 注册一个广播
	private CloseReceiver closeReceiver;
	MyToast mt;

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezizhen);
		intent = getIntent();

		SharedPreferences sharedPreferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// With no stored "uid", the fixed default uid is used, so the list request always
		// carries some uid.
		String sp = sharedPreferences.getString("uid", "10219");
		url = "http://m.selftest.example/app/v21/liebiao.php?uid=" + sp;
		Log.e("userinfo", "url: " + url);
		Log.e("userinfo", "uid: " + sp);
		// The task starts before listview is looked up. This works because onPostExecute runs on
		// the main thread, which is still inside onCreate, so listview is assigned by the time the
		// result arrives.
		new WoDeZiZhenAsyncTask().execute(url); // 启动进行网络访问刷新界面

		butBack = (Button) findViewById(R.id.wodezizhen_backbtn);
		listview = (ListView) findViewById(R.id.listview_wodezizhen);
		listview.setOnItemClickListener(onItem);

		// 返回按钮
		butBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WoDeZiZhenActivity.this.finish();
			}
		});

		mt = new MyToast(getApplicationContext());

		// 注册一个广播
		closeReceiver = new CloseReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"com.chongxinceshi.CloseReceiver");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(closeReceiver, intentFilter);
	}

	/**
	 * Finishes this screen whenever the close action is broadcast, including the broadcast sent by
	 * this screen's own dialog.
	 */
	public class CloseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			WoDeZiZhenActivity.this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns true only when there is an active network that is both connected and available; a
	 * null active network yields false.
	 */
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(ctx.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			// 判断是否能够连接
			boolean isConnected = networkInfo.isConnected();
			if (isConnected) {
				boolean isAvailable = networkInfo.isAvailable();
				return isAvailable;
			}
		}
		return false;
	}

	AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Connectivity is checked first because WoDeZiZhenItem fetches its content from the
			// network as soon as it starts; without a network the user only gets a toast and stays
			// here.
			if (isConnectNet()) {
				Intent intent = new Intent(WoDeZiZhenActivity.this,
						WoDeZiZhenItem.class);
				// getItemAtPosition goes through MyAdapter.getItem, which applies the same
				// reversed index as getView, so the bean matches the row that was tapped.
				WoDeZiZhenBean bean = (WoDeZiZhenBean) parent
						.getItemAtPosition(position);
				String jgid = bean.getJgid();
				intent.putExtra("jgid", "" + jgid);
				Log.i(TAG, jgid);
				WoDeZiZhenActivity.this.startActivity(intent);
			} else {
				mt.show("网络不给力哦,请检查网络", Toast.LENGTH_SHORT);
			}
		}
	};

	class WoDeZiZhenAsyncTask extends AsyncTask<String, Void, String> {

		private String sendGet;

		// 不能更新ui操作
		@Override
		protected String doInBackground(String... params) {
			try {
				// The params argument is ignored and the url field is used. If the request throws,
				// sendGet stays null, and onPostExecute reports that as a network problem.
				sendGet = HttpUtil.requestByGet(url);
				Log.i(TAG, "sendget" + sendGet);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sendGet;
		}

		// 可以完成更新ui
		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				mt.show("网络不给力哦,请检查网络", Toast.LENGTH_SHORT);
				return;
			}
			if (!(result.equals("请传递参数"))) {
				try {
					// If parsing throws, the method returns without setting an adapter, so the
					// list stays empty and no message is shown.
					zizhenS = ZiZhenService.getWoDeZiZhenList(result);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				Log.i(TAG, zizhenS.size() + "");
				// zizhenS must be set before the adapter exists, because every adapter method
				// reads it.
				adapter = new MyAdapter();
				listview.setAdapter(adapter);
			} else {
				// The dialog cannot be cancelled, so OK is the only way out. OK broadcasts the
				// close action to every registered screen and then finishes this one.
				final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//主界面关掉
						Intent intent = new Intent();
						intent.setAction("com.chongxinceshi.CloseReceiver");
						sendBroadcast(intent);
						WoDeZiZhenActivity.this.finish();
					}
				};
				new AlertDialog.Builder(WoDeZiZhenActivity.this)
						.setIcon(R.drawable.icon28)
						.setInverseBackgroundForced(true).setCancelable(false)
						.setTitle("温馨提示:").setMessage("无记录,请先测试")
						.setPositiveButton("确定", listener).show();
			}

		}
	}
	
	
	// 创建Adapter来完成显示内容
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			Log.i(TAG, zizhenS.size() + "");
			return zizhenS.size();
		}

		// 列表倒序显示,条目与getView保持一致
		@Override
		public Object getItem(int position) {
			// Reversed index: with 3 items, position 0 maps to index 2 and position 2 maps to
			// index 0, so the last entry returned by the server is shown first.
			Log.i(TAG, zizhenS.get(zizhenS.size() - position - 1) + "");
			return zizhenS.get(zizhenS.size() - position - 1);
		}

		@Override
		public long getItemId(int position) {
			Log.i(TAG, Integer.parseInt(zizhenS.get(position).getId()) + "");
			return Integer.parseInt(zizhenS.get(position).getId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(WoDeZiZhenActivity.this,
					R.layout.listview_wodezizhen_item, null);
			TextView tv1 = (TextView) view.findViewById(R.id.shijian_wodezizhen);
			TextView tv2 = (TextView) view.findViewById(R.id.bingzheng_wodezizhen);
			TextView tv3 = (TextView) view.findViewById(R.id.bianzheng_wodezizhen);
			
			tv1.setText(zizhenS.get(zizhenS.size() - position - 1).getAddtime());
			tv2.setText("病症 : " + zizhenS.get(zizhenS.size() - position - 1).getJibing());
			tv3.setText(zizhenS.get(zizhenS.size() - position - 1).getBianzheng());
			
			return view;
		}
	}

	/**
	 * Required by RecoverySystem.ProgressListener; it does nothing.
	 */
	@Override
	public void onProgress(int progress) {
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		closeReceiver = null;
		super.onDestroy();
	}

	/**
	 * Shows a non-cancelable horizontal dialog. A background thread steps it from 1 to 100, one
	 * step every 30 ms (about 3 seconds), and then dismisses it.
	 */
	public void progress() {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setIcon(R.drawable.icon28);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("我们正在努力加载中, 请稍候...");
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				for (int i = 1; i <= 100; i++) {
					dialog.setProgress(i);
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				dialog.dismiss();
			}
		}.start();
	}

	/**
	 * Stays null until the first successful parse; it is written in onPostExecute and read by
	 * MyAdapter, both on the main thread.
	 */
	private List<WoDeZiZhenBean> zizhenS;// 保存服务器返回的内容
	private MyAdapter adapter;
}
