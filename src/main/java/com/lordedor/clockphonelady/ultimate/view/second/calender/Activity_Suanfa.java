/*
 * Shows a fixed layout titled "名词解释" with a back button that closes the screen using a fade-in and
 * slide-right transition, and reports page start, page end and session time to MobclickAgent.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class Activity_Suanfa extends BaseActivity {
	private TextView tv_title;
	private ImageButton ib_back;

	@Override
	public void initView() {
		setContentView(R.layout.activity_suanfa);
		tv_title = (TextView)findViewById(R.id.tv_title);
		ib_back = (ImageButton)findViewById(R.id.ib_back);
		tv_title.setText("名词解释");
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish() so these two animations replace the default
				// transition for this closing screen.
				overridePendingTransition(R.anim.fade_in_animation, R.anim.slide_right_out);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("名词解释"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume, so the two calls pair up.
		MobclickAgent.onPageEnd("名词解释"); 
		MobclickAgent.onPause(this);
	}
}
