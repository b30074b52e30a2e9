/*
 * Draws the current month's weight records for the stored uid as one value per day in WeightView.
 * A button opens the record list.
 */
package com.lordedor.clockphonelady.ultimate.view.second.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.custom.WeightView;
import com.lordedor.clockphonelady.ultimate.dao.WeightInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.Weight_Info;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 体重分析：本月每天的体重图表，记录详情见Weight_record_Activity
 */
public class WeightActivity2 extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_weight_analysis);
		((TextView) findViewById(R.id.tv_title)).setText("体重分析");
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		Button bt_record = (Button) findViewById(R.id.bt_record);
		bt_record.setOnClickListener(this);

		Calendar c = Calendar.getInstance();
		String uid = sp.getString("uid", "");
		// Year and month are passed to the query as unpadded strings. Calendar.MONTH is
		// zero-based, so March becomes "3".
		List<Weight_Info> infos = new WeightInfoDao(this).queryAll(uid,
				c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "");
		// 每天一格，没有记录的日子为0
		float[] data = new float[31];
		for (Weight_Info info : infos) {
			try {
				// A record for day 5 with weight "52.5" lands in data[4]. A day outside 1 to 31,
				// or an unparsable value, throws and is skipped by the catch. A later record for
				// the same day overwrites an earlier one.
				data[Integer.parseInt(info.getDay()) - 1] = Float.parseFloat(info.getWeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		((WeightView) findViewById(R.id.weight_view)).setData(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_record:
			startActivity(new Intent(this, Weight_record_Activity.class));
			break;
		}
	}
}
