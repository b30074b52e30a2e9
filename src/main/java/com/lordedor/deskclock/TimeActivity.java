/*
 * Lets the user switch each of the twelve time-of-day reminders on or off. onCreate loads the time
 * rows from NotificationAdapter and a string array, and getData merges them with the titles from
 * DeskClockMainActivity into one map per row. The ListView adapter draws those maps, and row
 * clicks flip the ischecked value in the map, which is the state the save button reads. Saving
 * writes each row's tag back by myid, sends the start broadcast and closes the screen.
 */
package com.lordedor.deskclock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeActivity extends Activity implements View.OnClickListener {
	/**
	 * Row count for the list, the save loop and subs; it must not exceed the database rows, the
	 * titles, the string array or NOTIFICATION_IDS.
	 */
	public static int NOTIFYNUM = 12;
	public static final String CANCLETIMENOTIFICATION = "com.lordedor.cancletimenotification";
	public static final String STARTTIMENOTIFICATION = "com.lordedor.starttimenotification";
	private Button back;// 标题栏返回按钮

	private NotificationAdapter database;// 声明数据库操作类
	/**
	 * Read once in onCreate; getData uses only its tag values, by position.
	 */
	private List<NotifyItem> ni2two;// 数据库添加数据，该集合用来控制数据的更新
	private Button save;// 写
	private ListView lv;// listview控制
	private ListAdapter adapter;// 适配器控制
	private List<Map<String, Object>> list;// listview中填写的数据，其中用到里的控件文字和checkbox是否勾选
	private String[] subs = new String[NOTIFYNUM];// 每条时辰提醒的前台显示文字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timeact);
		// 初始化数据库
		database = new NotificationAdapter(this);
		// Must hold at least NOTIFYNUM time rows, since getData reads entries 0 to 11 by index.
		ni2two = database.getAllTimeData();// 获得数据库数据
		// subs is replaced here, before getData copies it into the list, so getData must run after
		// this line.
		subs = getResources().getStringArray(R.array.timeset2);// 获得数组

		list = getData();// 给list赋值
		initView();// 初始化控件
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (Button) findViewById(R.id.timebackbtn);
		save = (Button) findViewById(R.id.timewritebtn);
		back.setOnClickListener(this);// 返回事件
		save.setOnClickListener(this);// 提交事件

		lv = (ListView) findViewById(R.id.timelist);
		adapter = new ListAdapter(this);//新建适配器
		lv.setAdapter(adapter);// listview和适配器绑定
		lv.setOnItemClickListener(onItem);// listview的点击事件

	}

	AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			CheckBox cb = (CheckBox) v.findViewById(R.id.timecheckbox);
			// The CheckBox and the map are flipped together; the map keeps the value because a
			// recycled row view may later show another position.
			if (cb.isChecked()) {
				cb.setChecked(false);
				list.get(position).put("ischecked", 0);
			} else {
				cb.setChecked(true);
				list.get(position).put("ischecked", 1);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timebackbtn:
			finish();
			break;
		case R.id.timewritebtn:
			Calendar cal2 = Calendar.getInstance();
			Log.e("tttttt",
					cal2.getTimeInMillis() + "@@@@@@@@@");
			// 将更新的数据写入数据库
			for (int i = 0; i < NOTIFYNUM; i++) {
				NotifyItem notifyItem = new NotifyItem();
				// Row i of the list is written to the database row whose myid is
				// NOTIFICATION_IDS[i], so the list order must line up with that id array; only tag
				// is set because updateTime writes nothing else.
				notifyItem.setTag((Integer) list.get(i).get("ischecked"));
				notifyItem.setMyId(NotifiManager.NOTIFICATION_IDS[i]);
				database.updateTime(notifyItem, TimeActivity.this);

			}
			Intent timeIntent = new Intent(
					"com.lordedor.starttimenotification");
			// Sent after all twelve updates, so a receiver of this action reads the new tags.
			sendOrderedBroadcast(timeIntent, null);// 通知注册
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回给定时间之后一天的日期
	 * 
	 * @param dateStr
	 *            String yyyy-MM-dd HH
	 * @return Calendar
	 */
	public Calendar getDateAfter(String dateStr, int n) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
		Date d = null;
		try {
			d = sdf.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		// Adds a fixed 24 * 60 * 60 * 1000 = 86,400,000 ms, so an input at hour 08 comes back as
		// 08:00 on the following day.
		now.setTimeInMillis(d.getTime() + 24 * 60 * 60 * 1000);
		return now;
	}

	/**
	 * 给list集合填写数据
	 * 
	 * @return List<Map<String,Object>>
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();// 新建列表
		// 填写NOTIFYNUM次
		for (int i = 0; i < NOTIFYNUM; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// 存放listview每一项控制的值
			map.put("titles", DeskClockMainActivity.titles[i]);
			map.put("subs", subs[i]);
			map.put("img", R.drawable.timehead0);
			// The tag is stored as an Integer 0 or 1; getView unboxes it and treats only 1 as
			// checked.
			map.put("ischecked", ni2two.get(i).getTag());
			list.add(map);
		}
		return list;
	}

	/**
	 * listview的适配器
	 * 
	 * 
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return NOTIFYNUM;//返回总的条目数目
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 控件view只用加载一次
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New row views are inflated once, with their child views cached in a ViewHolder on
			// the tag; recycled views reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.timelist, null);
				// 显示
				holder.title = (TextView) convertView
						.findViewById(R.id.timelisttv1);
				// 时辰内容
				holder.sub = (TextView) convertView
						.findViewById(R.id.timelisttv2);
				// 复选框
				holder.check = (CheckBox) convertView
						.findViewById(R.id.timecheckbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The checkbox is set in both branches because a recycled view still shows the state
			// of the position it last displayed.
			if ((Integer) list.get(position).get("ischecked") == 1) {
				holder.check.setChecked(true);
			} else {
				holder.check.setChecked(false);
			}

			holder.title
					.setText((String) list.get(position).get("titles"));
			holder.sub.setText((String) list.get(position).get("subs"));
			return convertView;
		}
	}

	// 控件类
	public final class ViewHolder {
		public TextView title;
		public TextView sub;
		public CheckBox check;
	}

	private BroadcastReceiver taReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lordedor.login")) {
			}
		}

	};

	@Override
	public void onResume() {
		Log.i("dddd", "onresume             ");
		IntentFilter theFilter111 = new IntentFilter();
		theFilter111
				.addAction("com.lordedor.cancletimenotification");
		registerReceiver(taReceiver, theFilter111, null, null);
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "时辰养生提醒设置页");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "时辰养生提醒设置页");
	}

	@Override
	public void onDestroy() {
		// Removes the receiver registered in onResume before the activity is torn down.
		unregisterReceiver(taReceiver);
		super.onDestroy();
	};
}
