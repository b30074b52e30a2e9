/*
 * Lets a user sign in either with a typed name and password or through a ShareSDK social platform,
 * and sends both through LoginAsyncTask with a different URL and different arguments. initView
 * builds the screen and registers a receiver for ConstantValue.LOGIN_SUCCESS, so whichever path
 * succeeds, that broadcast closes this screen; onDestroy must unregister the same receiver. The
 * platform path is asynchronous: authorize makes this activity the listener, and the outcome comes
 * back through onComplete, onError or onCancel. Each of those callbacks moves to the UI thread
 * before it touches views or starts the task. Analytics page timing is paired across onResume and
 * onPause.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.constant.ConstantValue;
import com.lordedor.clockphonelady.constant.GloableParams;
import com.lordedor.clockphonelady.ultimate.serviece.LoginAsyncTask;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * 登录界面: 用户名密码登录(1_login),或第三方平台登录(4_union_login)
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener {
	private static final String LOGIN_URL = "https://ultimate.clockapp.example/1_login.php";
	private static final String UNION_LOGIN_URL = "http://ultimate.clockapp.example/4_union_login.php";
	private EditText et_username;
	private EditText et_password;

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("登录");
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_login)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_regist)).setOnClickListener(this);
		findViewById(R.id.ib_login_sina).setOnClickListener(this);
		findViewById(R.id.ib_login_qzone).setOnClickListener(this);
		findViewById(R.id.ib_login_tencent).setOnClickListener(this);
		// 登录成功后关闭登录界面
		registerReceiver(receiver, new IntentFilter(ConstantValue.LOGIN_SUCCESS));
	}

	/**
	 * Created as a field initializer, so it already exists when initView registers it; any
	 * LOGIN_SUCCESS broadcast simply finishes this activity.
	 */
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
		case R.id.bt_login:
			String un = et_username.getText().toString().trim();
			String pw = et_password.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty and stops
			// here with a short toast (duration 0 is Toast.LENGTH_SHORT).
			if (un.length() == 0 || pw.length() == 0) {
				Toast.makeText(this, "用户名和密码不能为空!", 0).show();
				break;
			}
			// 从登录界面登录就是添加一个帐号
			GloableParams.ADD_ACCOUNT_CLICKED = 1;
			// Each value is percent-encoded with Uri.encode so that spaces or '&' in a name or
			// password cannot split the query; "a b" becomes "a%20b". The fourth argument "CLOCK"
			// takes the place that the platform name holds in onComplete.
			new LoginAsyncTask(this).execute(LOGIN_URL + "?un=" + Uri.encode(un) + "&pw=" + Uri.encode(pw), un, pw, "CLOCK");
			break;
		case R.id.bt_regist:
			startActivity(new Intent(this, RegistActivity.class));
			// Finishing here means that going back from the registration screen does not return to
			// this one.
			finish();
			break;
		case R.id.ib_login_sina:
			authorize(new SinaWeibo());
			break;
		case R.id.ib_login_qzone:
			authorize(new QZone());
			break;
		case R.id.ib_login_tencent:
			authorize(new TencentWeibo());
			break;
		}
	}

	/**
	 * 第三方平台授权,得到用户信息后登录
	 */
	private void authorize(Platform plat) {
		// The listener must be set before showUser, or the result would have nowhere to go.
		plat.setPlatformActionListener(this);
		// The result does not come back from this call; it arrives later through onComplete,
		// onError or onCancel below.
		plat.showUser(null);
	}

	@Override
	public void onComplete(final Platform plat, int action, HashMap<String, Object> res) {
		// The user id and name come from the platform's stored data and are captured as finals for
		// the Runnable; the id goes in as un, and the display name fills the slot that the
		// password holds on the typed login.
		final String un = plat.getDb().getUserId();
		final String name = plat.getDb().getUserName();
		// The callback may run off the main thread, and AsyncTask.execute and toasts need the main
		// thread, hence runOnUiThread here and in onError and onCancel.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The platform name goes into the type parameter without encoding, next to the
				// fixed bate=3.0.1 value.
				String url = UNION_LOGIN_URL + "?un=" + Uri.encode(un) + "&name=" + Uri.encode(name) + "&type="
						+ plat.getName() + "&bate=3.0.1";
				new LoginAsyncTask(LoginActivity.this).execute(url, un, name, plat.getName());
			}
		});
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(LoginActivity.this, "授权失败!", 0).show();
			}
		});
	}

	@Override
	public void onCancel(Platform plat, int action) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(LoginActivity.this, "取消授权!", 0).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView; without it the receiver would stay
		// registered to a destroyed activity.
		unregisterReceiver(receiver);
	}
}
