/*
 * Lets the user change a nickname. The save button builds an update request from the typed text
 * and the "userid" extra, and a background task sends it. When the first entry of the reply has
 * rmid 1, the new name is broadcast, stored under NICKNAME in the shared preferences, and the
 * screen closes. A null reply, a parse failure or no network all show the same no-data toast and
 * leave the screen open. The url field is written in onClick and read by the task, so it must be
 * set before execute is called.
 */
package com.lordedor.settingact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.lordedor.bean.ConEntity;
import com.lordedor.bean.ParseXML;
import com.lordedor.clockphonelady.R;
import com.lordedor.util.Common;
import com.lordedor.util.HttpUtil;
import com.lordedor.util.MyToast;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class SettingPerNickName extends FragmentActivity implements
		OnClickListener {

	private Button back;
	private Button save;
	private EditText et1;
	private String nick;
	private String url;
	private List<ConEntity> lc;
	private MyToast mt;
	public static final String EDITNICKNAME="com.lordedor.editnickname";
	/**
	 * When this receiver is handed an ordered broadcast with the login action, it aborts it, so
	 * receivers of lower priority never see it.
	 */
	private BroadcastReceiver spnReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lordedor.login")) {

				abortBroadcast();
			}
			if (intent.getAction().equals("com.lordedor.login")) {

			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingpernick);
		// This value is used as the user ID. It goes into the request's ID parameter unencoded,
		// while the new name is passed through Uri.encode.
		nick=getIntent().getStringExtra("userid");
		initViews();
	}

	private void initViews() {
		back=(Button)findViewById(R.id.spnbackbtn);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		save=(Button)findViewById(R.id.spnsavebtn);
		save.setOnClickListener(this);
		et1=(EditText)findViewById(R.id.spnet);
		mt=new MyToast(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spnbackbtn:
			finish();
			break;
		case R.id.spnsavebtn:
			// Empty input sends nothing and gives no feedback. For example, typing "a b" yields
			// newun=a%20b.
			if((et1.getText()!=null)&&(et1.getText().length()!=0)){
			url="http://www.clock-app.example/html/api/update_un.php?ID="+nick+"&newun="+Uri.encode(et1.getText().toString());
			myAsynContent mac=new myAsynContent();
			mac.execute("");
			}
			break;
		}
	}
	/**
	 * 检测网络
	 */
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) { // 注意，这个判断一定要的哦，要不然会出错
			return networkInfo.isConnected() ? networkInfo.isAvailable() : false;
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "修改昵称页面");
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "修改昵称页面");
	}
	class myAsynContent extends AsyncTask<Object, Void, String> {
		boolean append;

		@Override
		protected String doInBackground(Object... params) {
			// This runs off the UI thread and reads the url set by the click that started this
			// task. A null result is reported in onPostExecute as no data.
			String result = HttpUtil.requestByGet(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				mt.show(getResources().getString(R.string.nonetnodata), 100);
			} else {
				try {
					lc = ParseXML.getNickNameList(result);
					if(isConnectNet()){
						// An empty list throws here and lands in the catch that shows the no-data
						// toast. Any rmid other than 1 leaves the screen open with no message.
						if (lc.get(0).getRmid()==1) {
							Intent bro=new Intent(EDITNICKNAME);
							bro.putExtra("nickname", et1.getText().toString());
							sendOrderedBroadcast(bro, null);
							Common.preferences.edit().putString("NICKNAME", et1.getText().toString()).commit();
							finish();
							// This is called right after finish so that the closing animation
							// replaces the default one.
							overridePendingTransition(R.anim.anim_fromleft_toup6,
									R.anim.anim_down_toright6);
						}
					}else{
						mt.show(getResources().getString(R.string.nonetnodata), 100);
					}
				} catch (Exception e) {
					mt.show(getResources().getString(R.string.nonetnodata), 100);
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
}
