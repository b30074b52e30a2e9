/*
 * Builds period statistics for the stored uid from two record lists, starts and ends, and shows
 * the current year's cycle and period lengths per month in YuejingView. Each start is paired with
 * the first end that falls before the next start. The derived lengths are kept in public static
 * fields, which each initView replaces.
 */
package com.lordedor.clockphonelady.ultimate.view.second.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.custom.YuejingView;
import com.lordedor.clockphonelady.ultimate.dao.YueJingDao;
import com.lordedor.clockphonelady.ultimate.domain.MenstrualInfo;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月经分析：本年每月的周期和经期图表，记录详情见yuejing_record_Activity
 */
public class YueJingActivity2 extends BaseActivity implements View.OnClickListener {

	/** 每次月经的开始，和它的经期天数(number1)、周期天数(number2)，按时间先后 */
	public static List<MenstrualInfo> start_info = new ArrayList<MenstrualInfo>();
	public static List<Integer> number1 = new ArrayList<Integer>();
	public static List<Integer> number2 = new ArrayList<Integer>();

	/**
	 * Milliseconds in a day. Dividing a time difference by it and rounding absorbs a
	 * daylight-saving hour; for example, 23 hours gives 1.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Override
	public void initView() {
		setContentView(R.layout.activity_yuejing_analysis);
		((TextView) findViewById(R.id.tv_title)).setText("月经分析");
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		Button bt_record = (Button) findViewById(R.id.bt_record);
		bt_record.setOnClickListener(this);

		String uid = sp.getString("uid", "");
		YueJingDao dao = new YueJingDao(this);
		List<MenstrualInfo> starts = dao.queryAll(uid);
		List<MenstrualInfo> ends = dao.queryAll2(uid);
		// The static lists are replaced by fresh ones here, not cleared, so anything still holding
		// the old lists keeps the old values.
		start_info = starts;
		number1 = new ArrayList<Integer>();
		number2 = new ArrayList<Integer>();
		// 经期：开始到其后第一个结束(在下次开始之前)的天数，没有结束时取设置的经期；周期：到下次开始的天数，最后一次取设置的周期
		int daynum = parse(sp.getString("daynum", "0"));
		int roundnum = parse(sp.getString("roundnum", "0"));
		for (int i = 0; i < starts.size(); i++) {
			long start = Long.parseLong(starts.get(i).getPubdate_millons());
			// Long.MAX_VALUE marks the last start. Every later end then qualifies for it, and its
			// cycle falls back to roundnum.
			long next = i + 1 < starts.size() ? Long.parseLong(starts.get(i + 1).getPubdate_millons()) : Long.MAX_VALUE;
			int days = daynum;
			for (MenstrualInfo end : ends) {
				long e = Long.parseLong(end.getPubdate_millons());
				// Example: a start on day 0, an end on day 4 and the next start on day 28 give a
				// period of round(4) + 1 = 5 days and a cycle of 28. The first end in list order
				// inside the window wins.
				if (e >= start && e < next) {
					days = Math.round((float) (e - start) / DAY) + 1;
					break;
				}
			}
			number1.add(days);
			number2.add(next == Long.MAX_VALUE ? roundnum : Math.round((float) (next - start) / DAY));
		}

		// 图表：本年每月一列，没有记录的月份为0
		int[] zhouqi = new int[12];
		int[] jingqi = new int[12];
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < starts.size(); i++) {
			MenstrualInfo m = starts.get(i);
			// Only starts in the current year are charted. Two starts in the same month leave the
			// later one in list order.
			if (parse(m.getYear()) == year) {
				int month = parse(m.getMounth());
				zhouqi[month - 1] = number2.get(i);
				jingqi[month - 1] = number1.get(i);
			}
		}
		YuejingView yuejingView = (YuejingView) findViewById(R.id.yuejing_view);
		yuejingView.setZhouqiData(zhouqi);
		yuejingView.setJingqiData(jingqi);
	}

	private int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_record:
			startActivity(new Intent(this, yuejing_record_Activity.class));
			break;
		}
	}
}
