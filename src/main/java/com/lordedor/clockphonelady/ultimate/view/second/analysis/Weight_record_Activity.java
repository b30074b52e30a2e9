/*
 * Shows the user's stored weight records in a list with a back button. initView builds the layout
 * and reads the uid from the "userinfo" preferences. It then loads records through
 * WeightInfoDao.queryAll2 and attaches the adapter only when records exist. The inner adapter
 * reads the activity's infos list by position and fills reused row views through a ViewHolder kept
 * in each row's tag.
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
import com.lordedor.clockphonelady.ultimate.dao.WeightInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.Weight_Info;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 记录详情
 */

public class Weight_record_Activity extends BaseActivity implements View.OnClickListener{

	private ImageButton ib_back;
	private TextView tv_title;
	private ListView lv_weight_recorder;
	/**
	 * Loaded once in initView and read directly by the adapter, so it is non-null and non-empty
	 * whenever the adapter is attached.
	 */
	private List<Weight_Info> infos;
	@Override
	public void initView() {
		init_View();
		SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		Boolean islogin = sp.getBoolean("islogin", false);
		Calendar c = Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH) + 1;
		// A missing uid falls back to the empty string, which is passed to the DAO unchanged.
		String uid = sp.getString("uid", "");
		WeightInfoDao weightInfoDao = new WeightInfoDao(this);
		infos = weightInfoDao.queryAll2(uid);
		// With no records, no adapter is set and the list stays empty; this guard also keeps
		// getCount from reading a null list.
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
			// A recycled view is reused only when it is a LinearLayout; its tag is then taken to
			// be the ViewHolder stored when it was inflated.
			if (convertView != null && convertView instanceof LinearLayout) {
				view = convertView;
				vh = (ViewHolder) view.getTag();
			} else {
				// New rows are inflated without a parent, and their three TextViews are looked up
				// once and cached in the tag.
				view = View.inflate(getApplicationContext(), R.layout.list_weight_record_item, null);
				vh = new ViewHolder();
				vh.tv_startDay = (TextView) view.findViewById(R.id.tv_startDay);
				vh.tv_weight = (TextView) view.findViewById(R.id.tv_weight);
				vh.tv_sport = (TextView) view.findViewById(R.id.tv_sport);
				view.setTag(vh);
			}
			
			Weight_Info weight_info = infos.get(position);
			String pubdate = weight_info.getPubdate();
			String weight = weight_info.getWeight();
			String sports = weight_info.getSports();
			String sportdate = weight_info.getSportdate();
			// Rows without a publish date stay blank, as do empty weight or sports fields.
			vh.tv_startDay.setText("");
			vh.tv_weight.setText("");
			vh.tv_sport.setText("");
			// Clearing first matters because a reused row still holds the previous record's text;
			// weight and sport are checked only inside the date branch.
			if(!TextUtils.isEmpty(pubdate)){
				vh.tv_startDay.setText(weight_info.getPubdate());
				if(!TextUtils.isEmpty(weight)){
					vh.tv_weight.setText(weight_info.getWeight());
				}
				if(!TextUtils.isEmpty(sports)){
					vh.tv_sport.setText(sportdate);

				}
			}
		
			return view;
		}

	}
	private class ViewHolder {
		private TextView tv_startDay;
		private TextView tv_weight;
		private TextView tv_sport;

	}
	private void setListener() {
		ib_back.setOnClickListener(this);
	}

	/**
	 * Must run before the records are loaded: it sets the content view so the list and buttons can
	 * be found, then registers the back listener.
	 */
	private void init_View() {
		setContentView(R.layout.activity_weight_record);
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
