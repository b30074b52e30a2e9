/*
 * Shows a screen with one check box that turns vibration for reminders on or off. The choice is
 * saved as the boolean "shake_status" in the shared prefs that the class gets from BaseActivity as
 * sp, and the page's start and end are reported to MobclickAgent.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 提醒方式: 提醒时是否震动(新建提醒默认跟随此设置)
 */
public class Order_Setting_Activity extends BaseActivity implements View.OnClickListener {
	private CheckBox cb_shake;

	@Override
	public void initView() {
		setContentView(R.layout.activity_order_setting);
		((TextView) findViewById(R.id.tv_title)).setText("提醒方式");
		findViewById(R.id.ib_back).setOnClickListener(this);
		cb_shake = (CheckBox) findViewById(R.id.cb_shake);
		// When nothing has been saved yet, the box starts checked.
		cb_shake.setChecked(sp.getBoolean("shake_status", true));
		cb_shake.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.cb_shake:
			// The check box has already toggled by the time the click arrives, so isChecked gives
			// the new state.
			sp.edit().putBoolean("shake_status", cb_shake.isChecked()).commit();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("提醒方式");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("提醒方式");
		MobclickAgent.onPause(this);
	}
}
