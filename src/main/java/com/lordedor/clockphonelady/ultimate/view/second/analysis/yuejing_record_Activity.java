/*
 * Shows a menstrual history table of start date, period length and cycle length with a back
 * button. initView lays out the screen, calls prepareData and then wires the back button.
 * prepareData fills infos from monishuju, which builds random sample records and keeps only those
 * from the current year. The adapter, however, draws its rows from the static lists start_info,
 * number1 and number2 on YueJingActivity2, whose contents decide what appears here.
 */
package com.lordedor.clockphonelady.ultimate.view.second.analysis;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.domain.MenstrualInfo;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月经详情
 */

public class yuejing_record_Activity extends BaseActivity implements View.OnClickListener{

	private ImageButton ib_back;
	private TextView tv_title;
	private ImageButton ib_confirm;
	private ListView lv_menstrual_recorder;
	private List<MenstrualInfo> infos;
	
	@Override
	public void initView() {
		init_View();
		prepareData();
		setListener();
	}
	
	private void prepareData() {
		infos = monishuju();
		MyAdapter myAdapter = new MyAdapter();
		lv_menstrual_recorder.setAdapter(myAdapter);
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows start_info alone, so number1 and number2 must hold at least as
			// many entries or getView throws IndexOutOfBoundsException.
			return YueJingActivity2.start_info.size();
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
			View view ;
			ViewHolder vh ;
			// A recycled view is reused only when it is a LinearLayout, and its tag must be the
			// ViewHolder set when it was inflated.
			if (convertView != null && convertView instanceof LinearLayout) {
				view = convertView;
				vh = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(getApplicationContext(), R.layout.list_yuejing_record_item, null);
				vh = new ViewHolder();
				vh.tv_startDay = (TextView) view.findViewById(R.id.tv_startDay);
				vh.tv_daynums = (TextView) view.findViewById(R.id.tv_numdays);
				vh.tv_rounddays = (TextView) view.findViewById(R.id.tv_rounddays);
				view.setTag(vh);
			}
			vh.tv_startDay.setText(YueJingActivity2.start_info.get(position).getStartdate());
			// Appending an empty string turns each list entry into text for the TextView.
			vh.tv_daynums.setText(YueJingActivity2.number1.get(position)+"");
			vh.tv_rounddays.setText(YueJingActivity2.number2.get(position)+"");
			return view;
		}

	}
	private class ViewHolder {
		private TextView tv_startDay;
		private TextView tv_daynums;
		private TextView tv_rounddays;

	}
	
	private void setListener() {
		ib_back.setOnClickListener(this);
	}

	private void init_View() {
		setContentView(R.layout.activity_yuejing_record);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_confirm = (ImageButton) findViewById(R.id.ib_content);
		lv_menstrual_recorder = (ListView) findViewById(R.id.lv_menstrual_recorder);
		
		tv_title.setText("月经分析");
		// 保存按钮隐藏
		ib_confirm.setVisibility(View.GONE);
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
	
	/**
	 * Builds sample records for months 1 to 12 except 3, 5 and 8, giving nine entries. It then
	 * returns only those whose start year equals the current year.
	 */
	private List<MenstrualInfo> monishuju(){
		List<MenstrualInfo> infos = new ArrayList<MenstrualInfo>();
		for(int i = 1;i <= 12 ; i ++){
			if(i== 3 || i == 5 ||i== 8){
				continue;
			}
			MenstrualInfo st = new MenstrualInfo();
			// Math.random is in [0,1), so 10 + r*3 truncates to 10, 11 or 12; for example, r = 0.9
			// gives 12.7, stored as 12. The cycle formula likewise yields 20 to 29.
			int daynum = (int) (10 + Math.random() * (3));
			int roundnum =(int) (20 + Math.random() * (10));
			st.setDaynum(daynum+"");
			st.setRoundnum(roundnum+"");
			// Months 7 and 9 each get their own year prefix; every other month shares a third one.
			if(i ==7){
				st.setStartdate("2017"+"-"+i+"-"+i);
			}else if(i == 9){
				st.setStartdate("2019"+"-"+i+"-"+i);
			}else{
				st.setStartdate("2014"+"-"+i+"-"+i);
			}
			infos.add(st);
		}
		System.out.println(infos.size()+"=====");
		// The current year is compared with the text before the first hyphen of each start date.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTimeInMillis(System.currentTimeMillis());
		int current_year = c.get(Calendar.YEAR);
		List<MenstrualInfo> current_info = new ArrayList<MenstrualInfo>();
		if(infos!=null){
			for(int i = 0; i < infos.size(); i++){
				MenstrualInfo m = infos.get(i);
				String startdate = m.getStartdate();
				if(!TextUtils.isEmpty(startdate)){
					String[] split = startdate.split("-");
					String s_year = split[0];
					if(!TextUtils.isEmpty(s_year)){
						// A prefix that is not a number makes parseInt throw
						// NumberFormatException.
						int year = Integer.parseInt(s_year);
						if (current_year==year) {
							current_info.add(m);
							System.out.println("模拟数据:===月经经期:"+m.getDaynum()+"  月经周期:"+m.getRoundnum()+" 月经日期:"+m.getStartdate());
						}
					}
				}
				
			}
			return current_info;
		}
		return current_info;
		
	}
}
