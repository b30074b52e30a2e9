/*
 * Shows a single-choice list picked by the "select" intent extra: jobs, skin types or modes. The
 * row that was chosen before is marked with a check image, and tapping a row saves its index and
 * closes the screen. initView picks the array, the title and flag once. Both the adapter and the
 * click listener read flag to choose the preference key ("job", "pifu" or "moshi"), so a saved
 * index always belongs to the array that was shown.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class Select_Activity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private ImageButton ib_back;
	private ListView lv_select;
	private String[] array_selects;
	/**
	 * 1 for "jobs", 2 for "pifus", and 3 for any other value, including the "moshi" that
	 * SettingActivity sends.
	 */
	private int flag;

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_select);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		
		String[] array_jobs = {"办公族","老师","医生","户外工作者","健身教练","营养师","月嫂","其他"};
		String[] array_pifus = {"中性","干性","油性","敏感肤质","混合型肤质"};
		String[] array_moshis = {"一般模式","备孕小主妇"};
		
		// The caller must pass the "select" extra, because the comparisons below call equals on
		// it.
		String select = getIntent().getStringExtra("select");
		if(select.equals("jobs")){
			flag = 1;
			array_selects = array_jobs;
			tv_title.setText("职业");
		}else if(select.equals("pifus")){
			flag = 2;
			array_selects = array_pifus;
			tv_title.setText("肤质");
		}else{
			flag = 3;
			array_selects = array_moshis;
			tv_title.setText("模式");
		}
		ib_back.setOnClickListener(this);
		
		lv_select = (ListView) findViewById(R.id.lv_choose);
		lv_select.setAdapter(new MyAdapter());
		lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The value saved is the row position, not the text. Tapping the third job row
				// stores 2 under "job", so reordering an array changes what saved values mean.
				SharedPreferences.Editor edit = sp.edit();
				//将点击的item保存起来，用来下次打开Activity选中该item
				if(flag==1){
					edit.putInt("job", position);
				}else if(flag==2){
					edit.putInt("pifu", position);
				}else{
					edit.putInt("moshi", position);
				}
				//提交保存
				edit.commit();
				// The exit animation is set right after finish so it replaces the default
				// transition for this close.
				finish();
				//添加退出的动画
				overridePendingTransition(R.anim.fade_in_animation,
						R.anim.slide_right_out);
			}
		});
	}

	/**
	 * Rows come from array_selects. getItem and getItemId both return the position, because the
	 * position is what gets stored.
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return array_selects.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Each row is inflated fresh, so only the row chosen below has its check image
			// switched on.
			View view = View.inflate(Select_Activity.this, R.layout.item_lv_select, null);
			//找到item的标签
			TextView tv_select = (TextView) view.findViewById(R.id.tv_label);
			ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
			tv_select.setText(array_selects[position]);
			// The saved index is read with a default of -1. When nothing is saved yet, -1 matches
			// no row and no check image is shown.
			int select_position;
			if(flag==1){
				select_position = sp.getInt("job", -1);
			}else if(flag==2){
				select_position = sp.getInt("pifu", -1);
			}else{
				select_position = sp.getInt("moshi", -1);
			}
			if(select_position==position){
				iv_select.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_back:
			finish();
			break;

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end tracking are paired between onResume and onPause under the same page
		// name.
		MobclickAgent.onPageStart("职业肤质模式");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("职业肤质模式");
		MobclickAgent.onPause(this);
	}

	
}
