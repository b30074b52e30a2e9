/*
 * Stores alarm definitions in the defineRemind table, one UserAlarmInfo per row. Rows are
 * addressed by their integer id for update and delete, and by the alarmID text for queryOne. New
 * alarms are saved switched on, while updates write whatever switch value the caller supplies.
 * Each method opens a writable database from DbHelper, does one operation, and closes it before
 * returning.
 */
package com.lordedor.clockphonelady.ultimate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lordedor.clockphonelady.common.DbHelper;
import com.lordedor.clockphonelady.ultimate.domain.UserAlarmInfo;

import java.util.ArrayList;
import java.util.List;

public class UserAlarmInfoDao {
	/**
	 * Log tag shared by the logging calls in this class.
	 */
	private static final String TAG = "UserAlarmInfoDao";
	private DbHelper helper;

	public UserAlarmInfoDao(Context context) {
		helper = new DbHelper(context);
	}

	/**
	 * ****************添加用户闹钟数据到数据库***************
	 * 
	 * @param user
	 * @return long id 返回的是插入数据在数据库中ID
	 */
	public long insertUser(UserAlarmInfo user) {
		long id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("lable", user.getLable());
		values.put("time", user.getTime());
		values.put("date", user.getDate());
		values.put("repeat", user.getRepeat());
		values.put("mode", user.getMode());
		values.put("ringing", user.getRinging());
		// Logs the alarmID being stored; the value is also written to the row just below.
		Log.i(TAG, "DAO alarmID insert:" + user.getAlarmID());
		values.put("alarmID", user.getAlarmID());
		values.put("shake", user.getShake());
		// A new alarm always starts with its switch column set to "1", whatever the passed object
		// holds in its own switch field.
		values.put("alarmSwitch", "1");
		id = db.insert("defineRemind", null, values);
		db.close();
		return id;
	}

	/**
	 * ****************删除用户在数据库中的数据信息***************
	 * 
	 * @param id
	 * @return 删除的行数
	 */
	public int deleteUser(Integer id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The Integer is turned into text for the selection argument, so 7 becomes "7". Returns
		// the number of rows deleted, 0 when no row has that id.
		int counts = db.delete("defineRemind", "id=?", new String[] { id + "" });
		db.close();
		return counts;
	}

	/**
	 * The row is chosen by the id argument, not by the id inside user. Every column except alarmID
	 * is overwritten, and alarmID is only logged. Returns the number of rows changed.
	 */
	public int updateUserAlarm(Integer id, UserAlarmInfo user) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("lable", user.getLable());
		values.put("time", user.getTime());
		values.put("date", user.getDate());
		values.put("repeat", user.getRepeat());
		Log.i(TAG, "dao mode:" + user.getMode());
		values.put("mode", user.getMode());
		values.put("ringing", user.getRinging());
		values.put("shake", user.getShake());
		values.put("alarmSwitch", user.getAlarmSwitch());
		Log.i(TAG, "update 中的alarmid :" + user.getAlarmID());
		int counts = db.update("defineRemind", values, "id=?",
				new String[] { id + "" });
		db.close();
		return counts;
	}

	/**
	 * When no row matches, an empty UserAlarmInfo is returned rather than null. When several rows
	 * share the alarmID, each pass of the loop overwrites the same object, so the last row's
	 * values win.
	 */
	public UserAlarmInfo queryOne(String alarmID) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("defineRemind", null, "alarmID=?",
				new String[] { alarmID }, null, null, null);
		UserAlarmInfo alarmInfo = new UserAlarmInfo();
		while (c.moveToNext()) {
			alarmInfo.setId(c.getInt(c.getColumnIndex("id")));
			alarmInfo.setLable(c.getString(c.getColumnIndex("lable")));
			alarmInfo.setTime(c.getString(c.getColumnIndex("time")));
			alarmInfo.setDate(c.getString(c.getColumnIndex("date")));
			alarmInfo.setRepeat(c.getString(c.getColumnIndex("repeat")));
			alarmInfo.setMode(c.getString(c.getColumnIndex("mode")));
			Log.i(TAG, "queryOne mode:"
					+ c.getString(c.getColumnIndex("mode")));
			alarmInfo.setRinging(c.getString(c.getColumnIndex("ringing")));
			alarmInfo.setAlarmID(c.getString(c.getColumnIndex("alarmID")));
			alarmInfo.setShake(c.getString(c.getColumnIndex("shake")));
			alarmInfo
					.setAlarmSwitch(c.getString(c.getColumnIndex("alarmSwitch")));
		}
		c.close();
		db.close();
		return alarmInfo;
	}

	/**
	 * ****************查询用户在数据库中的数据信息***************
	 * 
	 * @return 所有闹钟数据
	 */
	public List<UserAlarmInfo> queryAll() {
		List<UserAlarmInfo> users = new ArrayList<UserAlarmInfo>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db
				.query("defineRemind", null, null, null, null, null, null);
		while (c.moveToNext()) {
			UserAlarmInfo user = new UserAlarmInfo();
			user.setId(c.getInt(c.getColumnIndex("id")));
			user.setLable(c.getString(c.getColumnIndex("lable")));
			user.setTime(c.getString(c.getColumnIndex("time")));
			user.setDate(c.getString(c.getColumnIndex("date")));
			user.setRepeat(c.getString(c.getColumnIndex("repeat")));
			user.setMode(c.getString(c.getColumnIndex("mode")));
			user.setRinging(c.getString(c.getColumnIndex("ringing")));
			// Prints each row's alarmID to standard output while the rows are mapped.
			System.out.println("c.getString(c.getColumnIndex:"
					+ c.getString(c.getColumnIndex("alarmID")));
			user.setAlarmID(c.getString(c.getColumnIndex("alarmID")));
			user.setShake(c.getString(c.getColumnIndex("shake")));
			user.setAlarmSwitch(c.getString(c.getColumnIndex("alarmSwitch")));
			users.add(user);
		}
		c.close();
		db.close();
		return users;
	}
}
