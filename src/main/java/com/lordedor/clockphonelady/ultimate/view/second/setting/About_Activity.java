/*
 * Shows the app name with its installed version and opens the feedback screen.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们: 应用名称和版本,意见反馈入口
 */
public class About_Activity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.tv_title)).setText("关于我们");
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.bt_yijian).setOnClickListener(this);
		String version = "";
		try {
			// The version comes from the installed package. If the lookup fails, the line shows
			// the app name followed by a bare V.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + version);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_yijian:
			startActivity(new Intent(this, Yijian_Activity.class));
			// This is called right after startActivity so the new screen slides in while this one
			// fades out.
			overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out_animation);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关于我们");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们");
		MobclickAgent.onPause(this);
	}
}
