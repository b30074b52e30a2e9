/*
 * Switches privacy protection on or off and shows its state. The flag isPrivacy and the password
 * privacy_password live in the userinfo preferences; starting protection needs a non-blank
 * password, otherwise the password setup screen opens instead. Turning it on or off writes the
 * flag with commit and starts or stops Privacy_Service to match.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.serviece.Privacy_Service;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class Privacy_State_Setting extends BaseActivity implements
		View.OnClickListener {
	private ImageButton ib_back;
	private TextView tv_title;
	private TextView tv_show;
	private Button btn_start;
	private Button btn_cancel;
	private Button btn_change;
	private SharedPreferences sp;
	private boolean isPrivacy;
	@Override
	public void initView() {
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// The flag is read once here; later clicks update tv_show directly instead of reading it
		// again.
		isPrivacy = sp.getBoolean("isPrivacy", false);
		setContentView(R.layout.activity_privacy_state);
		tv_show = (TextView) findViewById(R.id.tv_show);
		if (!isPrivacy) {
			tv_show.setText("隐私保护未开启!");
		} else {
			tv_show.setText("隐私保护已开启!");
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_title.setText("隐私保护");
		ib_back.setOnClickListener(this);

		btn_start = (Button) findViewById(R.id.btn_start);
		btn_change = (Button) findViewById(R.id.btn_change);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_start.setOnClickListener(this);
		btn_change.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			String password = sp.getString("privacy_password", null);
			// A null or whitespace-only password counts as unset, so the user is sent to set one
			// and protection stays off for now.
			if (password == null || password.trim().length() == 0) {
				Intent i = new Intent(Privacy_State_Setting.this,
						Privacy_Setting_Activity.class);
				startActivity(i);
			}else {
				// commit writes synchronously, so the flag is stored before the service is
				// started.
				sp.edit().putBoolean("isPrivacy", true).commit();
				startService(new Intent(this, Privacy_Service.class));
				tv_show.setText("隐私保护已开启!");
			}
			break;
		case R.id.btn_change:
			String password1 = sp.getString("privacy_password", null);
			// The change screen opens once any password is stored.
			if (password1!=null) {
				Intent intent = new Intent(Privacy_State_Setting.this,
						Change_privacy_password.class);
				startActivity(intent);
				break;
			}
			else {
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(Privacy_State_Setting.this, "还未设置密码,请点击开启保护", 0).show();
			}
		case R.id.btn_cancel:
			sp.edit().putBoolean("isPrivacy", false).commit();
			stopService(new Intent(this, Privacy_Service.class));
			tv_show.setText("隐私保护未开启!");
			break;
		case R.id.ib_back:
			finish();
			break;
		}
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("隐私密码");   //统计页面
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("隐私密码");
		MobclickAgent.onPause(this);
	}
}
