/*
 * Shows a list of JiBing rows fetched from a fixed endpoint and opens ZiZhenSecondActivity for the
 * tapped row. onCreate wires the back button and starts JiBingAsyncTask, which downloads and
 * parses the list off the UI thread into the shared jibingS field, after which onPostExecute
 * builds JiBingAdapter over it. A tap stores its position in flag and, when online, passes the
 * row's id and jibing as extras; on return the adapter is reattached so the tapped row redraws as
 * pressed.
 */
package com.lordedor.zizhen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;

import java.util.List;

public class ZiZhenFirstActivity extends Activity{
	private static final String TAG = "ZiZhenFirstActivity";
	private Button btnZiZhen;//自诊第一个页面的回退按钮
	private ImageView greenImage;
	private JiBingAdapter adapter;
	private ListView listView;
	private List<JiBing> jibingS;//从服务器获得的数据
	private ProgressDialog progDlg;
	MyToast mt;
	String url="http://m.service.example/app/v21/jibing.php?id=3";
	/**
	 * Position of the last tapped row; -1 matches no position, so no row starts highlighted.
	 */
	private int flag=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zizhen);
		Log.i(TAG, "onCreate");
		btnZiZhen = (Button)findViewById(R.id.zizhenmorebackbtn);//获取回退按钮  
		btnZiZhen.setOnClickListener(new View.OnClickListener() { //用匿名内部类注册监听器
			@Override
			public void onClick(View v) {
				
				 ZiZhenFirstActivity.this.finish();
				 
			} 

		});
		
		listView = (ListView)this.findViewById(R.id.lvzizhen);

		// Runs asynchronously; the list stays empty until onPostExecute attaches an adapter, so
		// taps cannot occur before data arrives.
		new JiBingAsyncTask().execute(url);
		listView.setOnItemClickListener(onItem);
		mt = new MyToast(getApplicationContext());
		
		
	}
	/**
	 * ListView 自诊页面疾病项item被点击时的监听器
	 */
	OnItemClickListener onItem=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			flag=position;
			
			if(isConnectNet()){
				// The id extra is the adapter's getItemId value turned into text, e.g. a row whose
				// JiBing id is "12" sends "12".
				Intent intent=new Intent(ZiZhenFirstActivity.this,ZiZhenSecondActivity.class);
				JiBing item=(JiBing) parent.getItemAtPosition(position);//通过position参数传过来的是一个整型数据，
				//这里是用来获取当前点击的item的值，该item中含有要获取的《症状》中关于某一《自诊b首页的item信息
				intent.putExtra("id", id+"");
				String jibing=item.getJibing();
				
				intent.putExtra("jibing", jibing);
				startActivityForResult(intent, 0);
			}else{
				mt.show("网络不给力哦,请检查网络", Toast.LENGTH_SHORT);
			}
			
		}
	};
//判断网络是否连通
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	 protected void onActivityResult(int requestCode, int resultCode,
	            Intent data) {
		 Log.i(TAG, "onActivityResult");
		 // Reattaching the adapter makes the ListView rebuild its rows, so getView marks the row
		 // stored in flag.
		 listView.setAdapter(adapter);
	            
	    }

	@Override
	protected void onResume() {
		
		super.onResume();
		Log.i(TAG, "onResume");
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		Log.i(TAG, "onPause");
	}
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		
		super.onStop();
		Log.i(TAG, "onStop");
	}
	/**
	 * 进度条
	 */
	public void progress(){
		//生成进度对话框
		final  ProgressDialog dialog=new ProgressDialog(this);
		dialog.setIcon(R.drawable.icon28);//设置图标
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//STYLE_HORIZONTAL--》长进度条，STYLE_SPINNER---》旋转进度条
		dialog.setTitle("我们正在努力加载中, 请稍候...");
		dialog.setMax(100);//设置进度条最大值
		dialog.setCancelable(false);
		dialog.show();
		//子线程更新进度
		new Thread(){
			public void run() {
				 // Steps 1 to 100 with a 30 ms pause each, so the bar fills in about 3 seconds
				 // regardless of any real work, then closes.
				 for(int i=1;i<=100;i++){
					 dialog.setProgress(i);
					 try {
						sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				 }
				 dialog.dismiss();
			}
		}.start();
	}
	
	private class JiBingAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list, as when the download or parsing failed before assignment, gives zero
			// rows instead of an exception.
			return jibingS == null ? 0 : jibingS.size();
		}

		@Override
		public Object getItem(int position) {
			return jibingS.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			// Requires each id to be decimal integer text; this value becomes the id argument of
			// onItemClick.
			return Integer.parseInt(jibingS.get(position).getId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(ZiZhenFirstActivity.this, R.layout.morezizhen, null);
			TextView tv1=(TextView) view.findViewById(R.id.titlezizhen);
			TextView tv2=(TextView) view.findViewById(R.id.infozizhen);
			greenImage=(ImageView) view.findViewById(R.id.green_IV);
			tv1.setText(jibingS.get(position).getJibing());//放入数据源中的《症状》
			tv2.setText(jibingS.get(position).getJbexplain());//放入数据源中某一《症状》的《描述》
			
			//点击状态颜色的改变
			if(flag==position){
				//按下去
				greenImage.setImageResource(R.drawable.zizhen1_pressed);
			}
			return view;
		}  
		 
	}
	class JiBingAsyncTask extends AsyncTask<String,Void, List>{

		@Override
		protected List<JiBing> doInBackground(String... params) {
			try{
				// Uses the url field rather than params, so the value passed to execute only
				// matters because it is the same string.
				String sendGet=HttpUtil.requestByGet(url);
			
				
				jibingS=ZiZhenService.getJiBingList(sendGet);
			}catch (Exception e){
				e.printStackTrace();
			}
			// If an exception occurred, returns whatever jibingS held before, null on the first
			// run; onPostExecute ignores this result and reads the field.
			return jibingS;
		}

		@Override
		protected void onPostExecute(List result) {
			// Runs on the UI thread after doInBackground, so the adapter sees the list that the
			// background step assigned.
			adapter=new JiBingAdapter();
			listView.setAdapter(adapter);
		}
		
	}
}
