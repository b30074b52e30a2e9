/*
 * Shows a lock screen that asks for the privacy password before a protected app can be used. It
 * binds to Privacy_Service when it starts. When the typed text matches the stored
 * "privacy_password", it asks the service through the IService binder to stop protecting the
 * package named in the "packname" extra, then closes. A wrong password only shows a toast and
 * keeps the screen up.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.serviece.IService;
import com.lordedor.clockphonelady.ultimate.serviece.Privacy_Service;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

/**
 * 隐私保护的锁屏界面: Privacy_Service 打开它,输入正确的隐私密码后暂停对该包名的保护
 */
public class Privacy_Password_Activity extends BaseActivity implements View.OnClickListener {
	private EditText et_password;
	private String packname;
	private IService iService;

	@Override
	public void initView() {
		setContentView(R.layout.activity_privacy_password);
		((TextView) findViewById(R.id.tv_title)).setText("隐私保护");
		findViewById(R.id.bt_ok).setOnClickListener(this);
		et_password = (EditText) findViewById(R.id.et_password);
		// This is null when the starting intent carries no "packname" extra, and it is passed on
		// as is.
		packname = getIntent().getStringExtra("packname");
		// 绑定在应用上,解锁后的暂停保护一直保持到应用退出
		getApplicationContext().bindService(new Intent(this, Privacy_Service.class), conn,
				Context.BIND_AUTO_CREATE);
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast straight to IService, which works only for a service running in
			// the same process.
			iService = (IService) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			iService = null;
		}
	};

	@Override
	public void onClick(View v) {
		String password = et_password.getText().toString().trim();
		// A stored password of null never equals the typed text, so with none set every attempt
		// fails; an empty entry is compared like any other.
		if (password.equals(sp.getString("privacy_password", null))) {
			// If OK is tapped before the connection arrives, the screen still closes but
			// protection is not paused.
			if (iService != null) {
				iService.callTempStopProtect(packname);
			}
			finish();
		} else {
			Toast.makeText(this, "密码错误!", 0).show();
		}
	}
}
