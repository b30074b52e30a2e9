/*
 * Shows how many calendar notes the signed-in user has on the server and on the phone, and syncs
 * them when the cloud button is tapped. initView loads uid and type from the "userinfo"
 * preferences and starts two background counts, one over HTTP with an XML reply and one from the
 * local database; whichever finishes second writes the unsynced difference. A tap spins the
 * button, uploads every local note as JSON, then downloads the server's notes and updates or
 * inserts each one by pubdate. It then saves the sync time and calls initView again to refresh
 * every count.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.GuiMiLeiInfo;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云同步
 */
public class Activity_Cloud extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private ImageButton ib_back;
	private String uid;
	private String type;
	private TextView tv_count_cloud;
	private int data_cloud_number;
	/**
	 * Ends in "?" because the count and download tasks append "uid=...&type=..." directly after
	 * it.
	 */
	private String url_count_cloud = "http://app-server.example/48_count_calendarnotes.php?";
	private TextView tv_count_phone;

	/**
	 * Each count task sets its own flag in onPostExecute, which runs on the main thread, so only
	 * the second one to finish sees both flags true and fills in the remaining count.
	 */
	private boolean flag_cloud;
	private boolean flag_phone;
	private int data_phone_number;
	private TextView tv_remain;

	private SharedPreferences sp;
	private TextView tv_last_time;
	private ImageButton ib_cloud;
	private CalenderDao dao;
	private String url_download_data = "https://app-server.example/47_yun_download.php?";

	private Animation anim;

	@Override
	public void initView() {
		setContentView(R.layout.activity_cloud);
		dao = new CalenderDao(Activity_Cloud.this);
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		init_Common();
		// 加载动画
		anim = AnimationUtils.loadAnimation(this, R.anim.rotate_update);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		ib_cloud = (ImageButton) findViewById(R.id.ib_cloud);
		ib_cloud.setOnClickListener(this);

		tv_count_cloud = (TextView) findViewById(R.id.tv_count_cloud);
		tv_count_phone = (TextView) findViewById(R.id.tv_count_phone);
		tv_remain = (TextView) findViewById(R.id.tv_remain);
		tv_last_time = (TextView) findViewById(R.id.tv_last_time);
		// A missing uid stays null, and string concatenation then puts the text null into the
		// request queries.
		uid = sp.getString("uid", null);
		type = sp.getString("type", "1");
		new CountCloudAsyncTask().execute(url_count_cloud);
		new CountPhoneAsyncTask().execute();

		// Holds the "y-m-d, H:mm" text saved by DownloadDataAsyncTask, or a placeholder before the
		// first sync.
		tv_last_time.setText(sp.getString("last_cloud", "还未使用过云同步!"));

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("云同步"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("云同步"); // 保证 onPageEnd 在onPause
											// 之前调用,因为 onPause
											// 中会保存信息
		MobclickAgent.onPause(this);
	}

	private void init_Common() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_title.setText("云同步");
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fade_in_animation,
						R.anim.slide_right_out);
			}
		});
	}

	private class CountCloudAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0] + "uid="
						+ uid + "&type=" + type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("result ===" + result);
			if (result != null) {
				try {
					List<GuiMiLeiInfo> quckStartGuideList = ParseXML
							.getGuiMiLeiInfo(result);
					// Only the first parsed entry is read; an empty list makes get(0) throw, which
					// is caught below and leaves the previous cloud count in place.
					String count = quckStartGuideList.get(0).getCount();
					System.out.println("count ===" + count);
					if (count != null) {
						tv_count_cloud.setText(count + " ");
						// The text is set before parsing, so a non-numeric count still shows on
						// screen while data_cloud_number keeps its old value.
						data_cloud_number = Integer.parseInt(count);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(Activity_Cloud.this, "请检查您的网络!", Toast.LENGTH_SHORT)
						.show();
			}
			// The flag is set even after a failed request, so the remaining figure still appears,
			// computed with a cloud count of 0.
			flag_cloud = true;
			if (flag_phone) {
				// Math.abs makes the difference direction-free: cloud 12 and phone 9 gives 3, and
				// cloud 9 and phone 12 also gives 3.
				tv_remain.setText("剩余 "
						+ Math.abs(data_cloud_number - data_phone_number)
						+ " 条未同步");
			}
		}
	}

	/**
	 * 获取手机有多少条数据
	 * 
	 */
	private class CountPhoneAsyncTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			// Opens its own CalenderDao instead of using the field, and counts only the rows for
			// this uid.
			CalenderDao dao = new CalenderDao(Activity_Cloud.this);
			int count = dao.queryAll(uid);
			return count;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result != null) {
				tv_count_phone.setText(result + " ");
				data_phone_number = result;
			}
			// 两个任务都完成后
			flag_phone = true;
			if (flag_cloud) {
				tv_remain
						.setText("剩余 "
								+ Math.abs(data_cloud_number
										- data_phone_number) + " 条未同步");
			}
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ib_cloud:
			if (anim != null) {
				ib_cloud.startAnimation(anim);
			}

			// Builds {"dataList":[...]}, the same key that DownloadDataAsyncTask reads back from
			// the server reply.
			List<CalenderBean> datalist = dao.queryWhole(uid);
			Map<String, List<CalenderBean>> map = new HashMap<String, List<CalenderBean>>();
			map.put("dataList", datalist);
			Object j = JSON.toJSON(map);
			System.out.println(j.toString());
			new uploadAsyncTask().execute(j.toString());
			break;

		default:
			break;
		}
	}
	
	// 上传日历数据
	private class uploadAsyncTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			// The reply is only printed, and the method returns "" in every case, so the download
			// step runs whatever the upload outcome was.
			String result = HttpUtil.sendJson("https://app-server.example/56_yun_upload.php",
					params[0]);
			try {	
				System.out.println(result);
			} catch (Exception e) {
				System.out.println("错误了!");
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The download starts only after the upload task ends, so the notes pulled back
			// already include this upload.
			new DownloadDataAsyncTask().execute(url_download_data);
		}
	}
	
	private class DownloadDataAsyncTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.requestByGet(params[0] + "uid="
						+ uid + "&type=" + type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String dataList_str = jsonObject.getString("dataList");
					List<CalenderBean> list = JSON.parseArray(dataList_str, CalenderBean.class);
					for (int i = 0; i < list.size(); i++) {
						// Pubdate is the match key: a local row with the same uid and pubdate is
						// overwritten, and any other note is added as a new row.
						boolean ifExist = dao.queryIfExist(uid, list.get(i).getPubdate());
						if (ifExist) {
							dao.updateAll(uid, list.get(i));
						} else {
							dao.insertAll(uid, list.get(i));
						}
					}
					System.out.println("list ===" + list.toString());
				} catch (JSONException e) {
					System.out.println("list ===错误");
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence the +1; month, day and hour stay unpadded, while
			// the minute is padded so that 7 becomes "07".
			String ymd = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
					+ (c.get(Calendar.DAY_OF_MONTH) + 0);
			NumberFormat nf = new DecimalFormat("00");
			String time = c.get(Calendar.HOUR_OF_DAY) + ":"
					+ nf.format(c.get(Calendar.MINUTE));
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("last_cloud", ymd + ", " + time);
			edit.commit();
			// Re-running initView inflates a fresh layout and restarts both count tasks, so the
			// counts and the last-sync text refresh; ib_cloud now points to the new button.
			initView();
    		ib_cloud.clearAnimation();
    		Toast.makeText(getApplicationContext(), "同步完成!", Toast.LENGTH_SHORT).show();
		}
	}

	
	/** 
     * 把InputStream 转换为字符串函数 
     */  
    public static  String InputStreamTOString(InputStream in) throws Exception{  
    	  
    	// Collects every chunk before decoding, so multi-byte UTF-8 characters that are split
    	// across 1024-byte reads still decode correctly.
    	ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] data = new byte[1024];  
        int count = -1;  
        while((count = in.read(data,0,1024)) != -1)  
            outStream.write(data, 0, count);  
          
        return new String(outStream.toString("utf-8"));  
    }  

}
