/*
 * Shows a screen where the user picks the privacy password by typing it twice. On OK it rejects an
 * empty entry or a mismatch with a toast. Otherwise it saves the password, sets "isPrivacy" to
 * true, starts Privacy_Service and closes.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.serviece.Privacy_Service;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

/**
 * 设置隐私密码,设置后开启隐私保护
 */
public class Privacy_Setting_Activity extends BaseActivity implements View.OnClickListener {
	private EditText et_password;
	private EditText et_confirm;

	@Override
	public void initView() {
		setContentView(R.layout.activity_privacy_setting);
		((TextView) findViewById(R.id.tv_title)).setText("设置隐私密码");
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.bt_ok).setOnClickListener(this);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm = (EditText) findViewById(R.id.et_confirm);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_ok:
			// Both entries are trimmed, so spaces around the password are dropped and a password
			// made only of spaces counts as empty.
			String password = et_password.getText().toString().trim();
			String confirm = et_confirm.getText().toString().trim();
			if (password.length() == 0) {
				Toast.makeText(this, "密码不能为空!", 0).show();
			} else if (!password.equals(confirm)) {
				Toast.makeText(this, "两次输入的密码不一致!", 0).show();
			} else {
				// Both values go in one synchronous commit, so the service started next already
				// finds the password and the flag stored.
				sp.edit().putString("privacy_password", password).putBoolean("isPrivacy", true).commit();
				startService(new Intent(this, Privacy_Service.class));
				Toast.makeText(this, "隐私保护已开启!", 0).show();
				finish();
			}
			break;
		}
	}
}
