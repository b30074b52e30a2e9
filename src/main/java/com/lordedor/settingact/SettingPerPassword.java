/*
 * Screen where a signed-in user changes their password. Tapping save checks the three fields
 * against each other and against the password stored in shared preferences. It then builds a GET
 * request with the user id from the launching intent and runs it on an AsyncTask. On a success
 * code the task announces the new password to this app by broadcast, stores it and closes the
 * screen.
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

public class SettingPerPassword extends FragmentActivity implements
		OnClickListener {
	private Button back;
	private Button save;
	private EditText et1;
	private EditText et2;
	private EditText et3;
	private String userid;
	private String passold;
	private String passnew;
	private String url;
	private List<ConEntity> lc;
	private MyToast mt;
	public static final String EDITPASSWORD = "com.lordedor.editpsssword";
	/**
	 * For the "com.lordedor.login" action this aborts the ordered broadcast, so receivers of lower
	 * priority do not get it.
	 */
	private BroadcastReceiver sppReceiver = new BroadcastReceiver() {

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
		setContentView(R.layout.settingperpsssword);
		userid = getIntent().getStringExtra("userid");
		// Stays null if no password was ever stored, and then the save button does nothing.
		passold = Common.preferences.getString("USERPASSWORD", null);
		initViews();
	}

	private void initViews() {
		back = (Button) findViewById(R.id.sppbackbtn);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		save = (Button) findViewById(R.id.sppsavebtn);
		save.setOnClickListener(this);
		et1 = (EditText) findViewById(R.id.sppet1);
		et2 = (EditText) findViewById(R.id.sppet2);
		et3 = (EditText) findViewById(R.id.sppet3);
		mt = new MyToast(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sppbackbtn:
			finish();
			break;
		case R.id.sppsavebtn:
			// Saving needs all three fields non-empty, the new password typed the same twice, and
			// the old one equal to the stored password; if any check fails nothing happens and no
			// message is shown.
			if ((et1.getText() != null) && (et1.getText().length() != 0)
					&& (et2.getText() != null) && (et2.getText().length() != 0)
					&& (et3.getText() != null) && (et3.getText().length() != 0)
					&& et2.getText().toString().equals(et3.getText().toString())&&(passold!=null)&&passold.equals(et1.getText().toString())) {
				passnew = et3.getText().toString();
				// Uri.encode escapes characters such as & and = so a password cannot split the
				// query string; userid is appended as given.
				url = "https://www.clock-app.example/html/api/update_pw.php?ID=" + userid
						+ "&oldpw=" + Uri.encode(passold) + "&newpw=" + Uri.encode(passnew);
				myAsynContent mac = new myAsynContent();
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
			// The network counts only when it is both connected and available.
			return networkInfo.isConnected() ? networkInfo.isAvailable() : false;
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "修改密码页面");
	}

    @Override
    protected void onPause() {
        super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "修改密码页面");
    }
	class myAsynContent extends AsyncTask<Object, Void, String> {
		boolean append;

		@Override
		protected String doInBackground(Object... params) {
			// A null result goes to the no-network message in onPostExecute.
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
					if (isConnectNet()) {
						// Only an rmid of 1 counts as success; any other value leaves the screen
						// open with no message. An empty parsed list throws here and is caught
						// below, which shows the error message.
						if (lc.get(0).getRmid() == 1) {
							 mt.show("修改成功", 100);
							Intent bro = new Intent(EDITPASSWORD);
							// Limiting the broadcast to this package keeps the new password inside
							// the app.
							bro.setPackage(getPackageName());
							bro.putExtra("password", et3.getText().toString());
							sendOrderedBroadcast(bro, null);
							// commit() writes at once, so the next change on this screen is
							// checked against the new password.
							Common.preferences.edit()
									.putString("USERPASSWORD",
											et3.getText().toString()).commit();
							finish();
							// Called right after finish() so these animations are used as the
							// screen closes.
							overridePendingTransition(
									R.anim.anim_fromleft_toup6,
									R.anim.anim_down_toright6);
						}
					} else {
						mt.show(getResources().getString(R.string.nonetnodata),
								100);
					}
				} catch (Exception e) {
					mt.show(getResources().getString(R.string.nonetnodata),
							100);
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

}
