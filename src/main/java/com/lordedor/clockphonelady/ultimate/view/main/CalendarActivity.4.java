package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.utils.HttpUtil;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends Activity implements View.OnClickListener {

	private CalenderBean bean;
	private CalenderDao dao;
	private String uid;
	private String pubdate;
	private String year;
	private String month;
	private String day;
	private Intent intent;
	private Map<String, String> map_content;
	private EditText et_xingqing;

	private void initXinQing() {

		RadioButton xq_1 = (RadioButton) findViewById(R.id.xq_1);
		RadioButton xq_2 = (RadioButton) findViewById(R.id.xq_2);
		RadioButton xq_3 = (RadioButton) findViewById(R.id.xq_3);
		RadioButton xq_4 = (RadioButton) findViewById(R.id.xq_4);
		RadioButton xq_5 = (RadioButton) findViewById(R.id.xq_5);
		et_xingqing = (EditText) findViewById(R.id.et_xinqing);

		// 初始化信情 和 签名
		String xinqing = bean.getXinqing();
		if (xinqing != null) {
			if (xinqing.equals("1")) {
				xq_1.setChecked(true);
			} else if (xinqing.equals("2")) {
				xq_2.setChecked(true);
			} else if (xinqing.equals("3")) {
				xq_3.setChecked(true);
			} else if (xinqing.equals("4")) {
				xq_4.setChecked(true);
			} else if (xinqing.equals("5")) {
				xq_5.setChecked(true);
			}
		} else {
			xq_1.setChecked(false);
			xq_2.setChecked(false);
			xq_3.setChecked(false);
			xq_4.setChecked(false);
			xq_5.setChecked(false);
		}
		findViewById(R.id.btn_ok_xq).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						RadioGroup rg_xq = (RadioGroup) findViewById(R.id.rg_xq);

						int checked_xq = rg_xq.getCheckedRadioButtonId();

						switch (checked_xq) {
						case R.id.xq_1:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "1");

							initMap();

							map_content.put("xinqing", "1");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_2:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "2");

							initMap();

							map_content.put("xinqing", "2");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_3:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "3");

							initMap();

							map_content.put("xinqing", "3");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_4:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "4");

							initMap();

							map_content.put("xinqing", "4");

							new NoteAsyncTask().execute(map_content);

							break;

						case R.id.xq_5:
							dao.updateCalender(uid, pubdate, year, month, day,
									"xinqing", "5");

							initMap();

							map_content.put("xinqing", "5");

							new NoteAsyncTask().execute(map_content);

							break;

						}

						if (et_xingqing.getText() != null) {
							initMap();

							map_content.put("qianming", et_xingqing.getText()
									.toString());

							new NoteAsyncTask().execute(map_content);
						}

						sendBroadcast(intent);

					}
				});

	}

	private class NoteAsyncTask extends AsyncTask<Map<String, String>, Void, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {

			String json = JSON.toJSON(params[0]).toString();
			String result = HttpUtil.sendJson(
					"http://api.calendar.example/13_calendarnotes.php", json);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					List<ConEntity> list = ParseXML.getUuidList(result);
					ConEntity entity = list.get(0);

					int rmid = entity.getRmid();

					if (rmid == 1) {

						et_xingqing.setText("");

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

}
