/*
 * Lists the user's stored temperature records with a back button. initView first builds the
 * layout. prepareData then reads the uid from the "userinfo" preferences, loads records with
 * WenduInfoDao.queryAll2 and attaches the adapter only when there are any. The inner adapter reads
 * the shared infos list by position and reuses row views through a ViewHolder kept in each view's
 * tag.
 */
package com.lordedor.clockphonelady.ultimate.view.second.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.WenduInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.WenDuInfo;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 记录详情
 */

public class Wendu_record_Activity extends BaseActivity implements View.OnClickListener{

	private ImageButton ib_back;
	private TextView tv_title;
	private ListView lv_weight_recorder;
	private List<WenDuInfo> infos;
	@Override
	public void initView() {
		// Order matters: prepareData uses lv_weight_recorder, which init_View looks up after
		// setting the content view.
		init_View();
		prepareData();
		
	}
	
	private void prepareData() {
		SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		Calendar c = Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH) + 1;
		// A missing uid becomes the empty string and is passed to the DAO unchanged.
		String uid = sp.getString("uid", "");
		WenduInfoDao wenduInfoDao = new WenduInfoDao(this);
		infos= wenduInfoDao.queryAll2(uid);
		// A null or empty result leaves the list without an adapter, which also keeps getCount
		// from reading a null list.
		if(infos!= null && infos.size() >0){
			MyAdapter myAdapter = new MyAdapter();
			lv_weight_recorder.setAdapter(myAdapter);
		}
	}
	
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder vh;
			// Only LinearLayout views are reused; their tag must hold the ViewHolder set in the
			// inflate branch below.
			if (convertView != null && convertView instanceof LinearLayout) {
				view = convertView;
				vh = (ViewHolder) view.getTag();
			} else {
				// New rows are inflated without a parent, and their TextViews are cached once in
				// the tag.
				view = View.inflate(getApplicationContext(), R.layout.list_wendu_record_item, null);
				vh = new ViewHolder();
				vh.tv_startDay = (TextView) view.findViewById(R.id.tv_startDay);
				vh.tv_tiwen = (TextView) view.findViewById(R.id.tv_tiwen);
				vh.tv_tuicejieduan = (TextView) view.findViewById(R.id.tv_tuicejieduan);
				view.setTag(vh);
			}
			
			WenDuInfo wenDuInfo = infos.get(position);
			String pubdate = wenDuInfo.getPubdate();
			String tiwen = wenDuInfo.getTiwen();
			// Both date and temperature must be present; otherwise the row stays blank. The stage
			// field is never filled.
			vh.tv_startDay.setText("");
			vh.tv_tiwen.setText("");
			// Both fields are cleared first because a recycled row would otherwise keep the
			// previous record's values.
			if(!TextUtils.isEmpty(pubdate)&&!TextUtils.isEmpty(tiwen)){
				vh.tv_startDay.setText(pubdate);
				if(!TextUtils.isEmpty(tiwen)){
					vh.tv_tiwen.setText(tiwen);
				}
			}
		
			return view;
		}

	}
	private class ViewHolder {
		private TextView tv_startDay;
		private TextView tv_tiwen;
		private TextView tv_tuicejieduan;

	}
	private void setListener() {
		ib_back.setOnClickListener(this);
	}

	private void init_View() {
		setContentView(R.layout.activity_wendu_record);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		lv_weight_recorder = (ListView) findViewById(R.id.lv_weight_recorder);
		
		tv_title.setText("记录详情");
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;

		default:
			break;
		}
	}
}
