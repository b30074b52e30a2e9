/*
 * Replaces the privacy password stored in sp under "privacy_password" after checking the old
 * password and a matching confirmation.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

/**
 * 修改隐私密码: 原密码正确才能设置新密码
 */
public class Change_privacy_password extends BaseActivity implements View.OnClickListener {
	private EditText et_old;
	private EditText et_password;
	private EditText et_confirm;

	@Override
	public void initView() {
		setContentView(R.layout.activity_change_privacy_password);
		((TextView) findViewById(R.id.tv_title)).setText("修改隐私密码");
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.bt_ok).setOnClickListener(this);
		et_old = (EditText) findViewById(R.id.et_old);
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
			String old = et_old.getText().toString().trim();
			String password = et_password.getText().toString().trim();
			// The checks run in order and stop at the first failure: old password, then empty new
			// password, then mismatch. With nothing stored, the lookup returns its null default,
			// so no old entry can match.
			if (!old.equals(sp.getString("privacy_password", null))) {
				Toast.makeText(this, "原密码错误!", 0).show();
			} else if (password.length() == 0) {
				Toast.makeText(this, "新密码不能为空!", 0).show();
			} else if (!password.equals(et_confirm.getText().toString().trim())) {
				Toast.makeText(this, "两次输入的密码不一致!", 0).show();
			} else {
				// The new value is committed before the screen closes.
				sp.edit().putString("privacy_password", password).commit();
				Toast.makeText(this, "密码修改成功!", 0).show();
				finish();
			}
			break;
		}
	}
}
