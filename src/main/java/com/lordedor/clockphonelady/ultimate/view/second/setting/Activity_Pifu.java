/*
 * Theme picker that marks the current theme with a tick image, saves a new theme through ThemeUtil
 * when a row is tapped, rebuilds the screen and broadcasts com.cniis.theme_changed. Rows and
 * styles are crossed: rl_theme1 and iv_01 stand for Theme2, rl_theme2 and iv_02 for Theme1, and
 * rl_theme3 and iv_03 for Theme3.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class Activity_Pifu extends BaseActivity implements View.OnClickListener {
	private ImageButton ib_back;
	private TextView tv_title;
	private ImageView iv_01;
	private ImageView iv_02;
	private ImageView iv_03;

	@Override
	public void initView() {
		setContentView(R.layout.activity_theme);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back.setOnClickListener(this);
		tv_title.setText(R.string.set_personal);

		iv_01 = (ImageView) findViewById(R.id.iv_pfp_1);
		iv_02 = (ImageView) findViewById(R.id.iv_pfp_2);
		iv_03 = (ImageView) findViewById(R.id.iv_pfp_3);

		// With no stored themeId the screen assumes Theme3; an unknown value hits default and
		// leaves the ticks as the layout declares them.
		int theme_id = sp.getInt("themeId", R.style.Theme3);
		
		switch (theme_id) {
		case R.style.Theme1:
			iv_01.setVisibility(View.GONE);
			iv_03.setVisibility(View.GONE);
			iv_02.setVisibility(View.VISIBLE);
			break;
		case R.style.Theme2:
			iv_02.setVisibility(View.GONE);
			iv_03.setVisibility(View.GONE);
			iv_01.setVisibility(View.VISIBLE);
			break;
		case R.style.Theme3:
			iv_01.setVisibility(View.GONE);
			iv_02.setVisibility(View.GONE);
			iv_03.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		RelativeLayout rl_theme1 = (RelativeLayout) findViewById(R.id.rl_theme1);
		RelativeLayout rl_theme2 = (RelativeLayout) findViewById(R.id.rl_theme2);
		RelativeLayout rl_theme3 = (RelativeLayout) findViewById(R.id.rl_theme3);
		rl_theme1.setOnClickListener(this);
		rl_theme2.setOnClickListener(this);
		rl_theme3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.rl_theme1:
			ThemeUtil.setThemeId(this, R.style.Theme2);
			// initView inflates the layout again and finds the ticks anew, so the visibility is
			// set afterward on the new views.
			initView();
			iv_01.setVisibility(View.VISIBLE);
			iv_02.setVisibility(View.GONE);
			iv_03.setVisibility(View.GONE);
			break;
		case R.id.rl_theme2:
			ThemeUtil.setThemeId(this, R.style.Theme1);
			initView();
			iv_02.setVisibility(View.VISIBLE);
			iv_01.setVisibility(View.GONE);
			iv_03.setVisibility(View.GONE);
			break;
		case R.id.rl_theme3:
			ThemeUtil.setThemeId(this, R.style.Theme3);
			initView();
			iv_03.setVisibility(View.VISIBLE);
			iv_01.setVisibility(View.GONE);
			iv_02.setVisibility(View.GONE);
			break;
		}
		// This broadcast goes out after every click, the back button included.
		Intent intent_theme_changed = new Intent("com.cniis.theme_changed");
		sendBroadcast(intent_theme_changed);
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("皮肤设置");   //统计页面
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("皮肤设置");
		MobclickAgent.onPause(this);
	}
}
