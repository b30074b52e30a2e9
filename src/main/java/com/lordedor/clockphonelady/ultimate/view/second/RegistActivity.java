/*
 * Registration screen: checks a typed name and password, hands them to RegistAsyncTask, and then
 * waits for a LOGIN_SUCCESS broadcast to close itself. The receiver is a field created at
 * construction. It is registered in initView and unregistered in onDestroy, so those two calls
 * must stay paired.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.constant.ConstantValue;
import com.lordedor.clockphonelady.ultimate.serviece.RegistAsyncTask;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册界面: 用户名和密码注册,注册成功后自动登录
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private static final String REGIST_URL = "https://ultimate.clockapp.example/2_register.php";
	private EditText et_username;
	private EditText et_password;

	@Override
	public void initView() {
		setContentView(R.layout.activity_regist);
		((TextView) findViewById(R.id.tv_title)).setText("注册");
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.bt_regist).setOnClickListener(this);
		// 注册后登录成功,关闭注册界面
		registerReceiver(receiver, new IntentFilter(ConstantValue.LOGIN_SUCCESS));
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_regist:
			String un = et_username.getText().toString().trim();
			String pw = et_password.getText().toString().trim();
			// Values of only spaces are rejected after trimming, the same check the login screen
			// makes.
			if (un.length() == 0 || pw.length() == 0) {
				Toast.makeText(this, "用户名和密码不能为空!", 0).show();
				break;
			}
			// The uid stored in the "userinfo" preferences is added as a third query value; when
			// none is saved it goes out empty, as "uid=". The name and password are encoded as on
			// the login screen, and "CLOCK" is passed as on the typed login.
			new RegistAsyncTask(this).execute(REGIST_URL + "?un=" + Uri.encode(un) + "&pw=" + Uri.encode(pw) + "&uid="
					+ getSharedPreferences("userinfo", 0).getString("uid", ""), un, pw, "CLOCK");
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the receiver registered in initView would outlive the activity.
		unregisterReceiver(receiver);
	}
}
