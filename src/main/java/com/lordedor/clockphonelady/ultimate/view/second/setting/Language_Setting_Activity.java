/*
 * Language picker whose three rows and check boxes stand for codes 0 (simplified Chinese), 1
 * (English) and 2 (traditional Chinese). Choosing one stores the code and applies the locale
 * through LanguageUtil, then calls initView again so the layout is inflated anew and the boxes are
 * reset from the stored code. The traditional Chinese box also has its own listener that switches
 * between codes 2 and 0.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

public class Language_Setting_Activity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton ib_back;
	private TextView tv_title;
	private RelativeLayout rl_simple_chinese;
	private RelativeLayout rl_english;
	private CheckBox cb_chinese;
	private CheckBox cb_english;
	private CheckBox cb_traditional_chinese;
	private RelativeLayout rl_traditional_chinese;

	@Override
	public void initView() {
		setContentView(R.layout.activity_language_setting);
		cb_chinese = (CheckBox) findViewById(R.id.cb_chinese);
		cb_english = (CheckBox) findViewById(R.id.cb_english);
		cb_traditional_chinese = (CheckBox) findViewById(R.id.cb_traditional_chinese);
		// A CheckBox flips its checked state before the click listener runs, so isChecked gives
		// the new state: checking it selects code 2, unchecking it falls back to 0.
		cb_traditional_chinese.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cb_traditional_chinese.isChecked()){
					LanguageUtil.setLanguage(Language_Setting_Activity.this, 2);
					LanguageUtil.changleLocale(Language_Setting_Activity.this, 2);
				}else {
					LanguageUtil.setLanguage(Language_Setting_Activity.this, 0);
					LanguageUtil.changleLocale(Language_Setting_Activity.this, 0);
				}
				initView();
			}
		});
		
		// A stored code outside 0 to 2 leaves the boxes as the layout defines them.
		int language = LanguageUtil.getLanguage(this);
		switch (language) {
		case 0:
			cb_chinese.setChecked(true);
			cb_english.setChecked(false);
			cb_traditional_chinese.setChecked(false);
			break;
		case 1:
			cb_chinese.setChecked(false);
			cb_english.setChecked(true);
			cb_traditional_chinese.setChecked(false);
			break;
		case 2:
			cb_chinese.setChecked(false);
			cb_english.setChecked(false);
			cb_traditional_chinese.setChecked(true);
			break;
		default:
			break;
		}

		rl_simple_chinese = (RelativeLayout) findViewById(R.id.rl_simple_chinese);
		rl_english = (RelativeLayout) findViewById(R.id.rl_english);
		rl_traditional_chinese = (RelativeLayout) findViewById(R.id.rl_traditional_chinese);
		rl_english.setOnClickListener(this);
		rl_simple_chinese.setOnClickListener(this);
		rl_traditional_chinese.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);

		tv_title.setText(R.string.set_language);
		ib_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_simple_chinese:
			LanguageUtil.setLanguage(this, 0);
			LanguageUtil.changleLocale(this, 0);
			// initView replaces the content view, so the boxes set below are the freshly found
			// ones; these settings match what initView already derived from the stored code.
			initView();
			cb_chinese.setChecked(true);
			cb_english.setChecked(false);
			cb_traditional_chinese.setChecked(false);
			break;
		case R.id.rl_english:
			LanguageUtil.setLanguage(this, 1);
			LanguageUtil.changleLocale(this, 1);
			initView();
			cb_chinese.setChecked(false);
			cb_english.setChecked(true);
			cb_traditional_chinese.setChecked(false);
			break;
		case R.id.rl_traditional_chinese:
			LanguageUtil.setLanguage(this, 2);
			LanguageUtil.changleLocale(this, 2);
			initView();
			cb_chinese.setChecked(false);
			cb_english.setChecked(false);
			cb_traditional_chinese.setChecked(true);

			break;
		case R.id.ib_back:
			finish();
			break;
		}
	}
}
