/*
 * Shows the symptom list for one disease picked on the previous screen. onCreate reads the disease
 * name and id from the launching intent, builds the query URL and starts ZhengZhuangAsyncTask.
 * That task downloads XML, parses it with ZiZhenService.getZhengZhuangList into zhengzhuangS, and
 * then installs a ZhengZhuangAdapter over that shared list. Tapping a row while online stores its
 * position in flag and opens ZiZhenThirdActivity; on return the adapter is set again so the tapped
 * row is redrawn with the red marker. A broadcast with action com.zizhen.CloseReceiver finishes
 * this screen from elsewhere.
 */
package com.lordedor.zizhen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;

import java.util.List;

/*
 * 第二主界面,显示选中症状信息
 */
public class ZiZhenSecondActivity extends Activity {
	private static final String TAG = "ZiZhenSecondActivity";
	private TextView title; // 标题
	private Button btnZiZhen; // 返回
	private ListView listView; // 列表
	/**
	 * Filled by the background task and read by the adapter; it stays null if the download or
	 * parse throws, and getCount turns that into an empty list.
	 */
	private List<ZhengZhuang> zhengzhuangS; // 疾病
	private ZhengZhuangAdapter adapter; // 疾病列表适配器
	private Intent intent; // 传递过来的值
	private String url;
	private String idZhengZhuang;
	private CloseReceiver closeReceiver;// 广播接收者
	MyToast mt;
	
	/**
	 * Position of the last row opened, or -1 before any tap, so no row is marked until the user
	 * has opened one.
	 */
	private int flag=-1;

	@Override
	protected void onDestroy() {			//程序退出的时候销毁注册的receiver
		// Pairs with the registerReceiver call at the end of onCreate; the receiver must have been
		// registered there before it can be removed here.
		unregisterReceiver(closeReceiver);
		closeReceiver = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zizhen_second);

		Log.i(TAG, "onCreate");

		// 获取传递过来的值
		intent = getIntent();

		// 初始化
		title = (TextView) findViewById(R.id.zizhen2moretitle);
		title.setText(intent.getStringExtra("jibing")); // 显示选中疾病的名称

		idZhengZhuang = intent.getStringExtra("id");
		url = "http://m.clinic-data.example/app/v21/zhengzhuang.php?id="
				+ idZhengZhuang;

		// 返回
		btnZiZhen = (Button) findViewById(R.id.zizhen2morebackbtn);
		btnZiZhen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.lvzizhen2);

		new ZhengZhuangAsyncTask().execute(url);
		listView.setOnItemClickListener(onItem);
		mt = new  MyToast(getApplicationContext());
		
		closeReceiver = new CloseReceiver();//创建一个广播接收者
		IntentFilter intentFilter = new IntentFilter(
				"com.zizhen.CloseReceiver");//注册接收者
		registerReceiver(closeReceiver, intentFilter);//传过去
	}

	AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// With no connection the tap only shows a toast, and flag keeps its old value.
			if(isConnectNet()){
				flag = position;			//获取被选中选项在list里面的位置
				Intent intent = new Intent(ZiZhenSecondActivity.this,
						ZiZhenThirdActivity.class);

				ZhengZhuang p = (ZhengZhuang) parent.getItemAtPosition(position);
				// id is the value returned by getItemId, the row's parsed numeric id; for an id
				// string of 17 the extra is the string 17.
				intent.putExtra("id", id + "");
				String jibing = p.getJibing();
				intent.putExtra("jibing", jibing);
				Log.i(TAG, jibing+id);

				// Started for a result so that onActivityResult runs when the user comes back,
				// whatever result code is returned.
				startActivityForResult(intent,0);
			}else{
				mt.show("网络不给力哦,请检查网络", 0);
			}
		}
	};
	
	/**
	 * 判断网络是否在连接
	 */
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
		// True only when an active network exists and is both connected and available; with no
		// active network the result is false.
		return networkinfo != null && networkinfo.isConnected() ? networkinfo
				.isAvailable() : false;
	}
	
	/**
	 * 从ZiZhenThirdActivity返回后重新设置adapter,让getView刷新选中标记
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Setting the same adapter again makes the list rebuild every row, so getView compares
		// each position with the flag stored at tap time.
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 症状列表的适配器
	 */
	private class ZhengZhuangAdapter extends BaseAdapter {
		private ImageView redImage;
		@Override
		public int getCount(){
			if (zhengzhuangS == null) {			//加载失败时列表为空
				return 0;
			}
			Log.i(TAG, zhengzhuangS.size() + "");
			return zhengzhuangS.size();
		}

		@Override
		public Object getItem(int position) {
			Log.i(TAG, zhengzhuangS.get(position) + "");
			return zhengzhuangS.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i(TAG, zhengzhuangS.get(position).getId());
			// The id arrives as text from the XML; a missing or non-numeric id throws
			// NumberFormatException here.
			return Integer.parseInt(zhengzhuangS.get(position).getId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused, so a row
			// shows the marker only when its own position equals flag.
			View view = View.inflate(ZiZhenSecondActivity.this,
					R.layout.morezizhen_second, null);
			TextView tv1 = (TextView) view.findViewById(R.id.titlezizhen2);
			TextView tv2 = (TextView) view.findViewById(R.id.infozizhen2);
			TextView tv3 = (TextView) view.findViewById(R.id.xiangqingzizhen2);
			redImage = (ImageView) view.findViewById(R.id.red_IV);
			
			tv1.setText(zhengzhuangS.get(position).getJibing());
			tv2.setText(zhengzhuangS.get(position).getExplain());
			tv3.setText(zhengzhuangS.get(position).getCanyu() + "人参与");
			
			if (flag == position) {			//把每循环的一个位置和flag进行比较
				redImage.setImageResource(R.drawable.zizhen2_liebiao_pressed);
			}
			return view;
		}
	}

	class ZhengZhuangAsyncTask extends
			AsyncTask<String, Void, List> {
		@Override
		protected List<ZhengZhuang> doInBackground(String... strings) {
			try {
				String content = HttpUtil.requestByGet(url);
				zhengzhuangS = ZiZhenService.getZhengZhuangList(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return zhengzhuangS;
		}

		@Override
		protected void onPostExecute(List s) {
			// Built even when the task failed; the list is then null and the adapter reports zero
			// rows.
			adapter = new ZhengZhuangAdapter();
			listView.setAdapter(adapter);
		}
	}

	public class CloseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
	
	/**
	 * Shows a non-cancelable horizontal progress dialog that a worker thread advances from 1 to
	 * 100, one step every 30 ms, so it dismisses itself after about 3 seconds.
	 */
	public void progress(){
		final ProgressDialog    pd = new ProgressDialog(ZiZhenSecondActivity.this);
		pd.setIcon(R.drawable.icon28);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setTitle("我们正在努力加载中, 请稍候...");
		pd.setMax(100);
		pd.setCancelable(false);
		pd.show();
		new Thread(){ 
			public void run() { 
				for (int i = 1; i <= 100; i++) {
					pd.setProgress(i);
					try {
						sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				pd.dismiss();
			}; 
		}.start();
	}

}
