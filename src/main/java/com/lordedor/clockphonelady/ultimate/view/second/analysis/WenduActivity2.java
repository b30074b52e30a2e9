/*
 * Draws the current month's temperature records for the stored uid as one value per day in
 * WenduView. A button opens the record list.
 */
package com.lordedor.clockphonelady.ultimate.view.second.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.custom.WenduView;
import com.lordedor.clockphonelady.ultimate.dao.WenduInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.WenDuInfo;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 体温分析：本月每天的体温图表，记录详情见Wendu_record_Activity
 */
public class WenduActivity2 extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_wendu_analysis);
		((TextView) findViewById(R.id.tv_title)).setText("体温分析");
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		Button bt_record = (Button) findViewById(R.id.bt_record);
		bt_record.setOnClickListener(this);

		Calendar c = Calendar.getInstance();
		String uid = sp.getString("uid", "");
		// The query gets the year and a one-based month as plain strings, for example "2014" and
		// "11".
		List<WenDuInfo> infos = new WenduInfoDao(this).queryAll(uid,
				c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "");
		// 每天一格，没有记录的日子为0
		float[] data = new float[31];
		for (WenDuInfo info : infos) {
			try {
				// A record for day 12 reading "36.8" goes to data[11]. Records with a day beyond
				// 31 or text that is not a number are skipped by the catch. Two records on one day
				// leave the later one in list order.
				data[Integer.parseInt(info.getDay()) - 1] = Float.parseFloat(info.getTiwen());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		((WenduView) findViewById(R.id.wendu_view)).setData(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_record:
			startActivity(new Intent(this, Wendu_record_Activity.class));
			break;
		}
	}
}
