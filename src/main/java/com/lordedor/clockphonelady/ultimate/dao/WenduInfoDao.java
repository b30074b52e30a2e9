/*
 * Reads the temperature records of one user from the shared "calender" table through DbHelper and
 * turns each into a WenDuInfo. Both methods run the same steps: open the database, query by uid,
 * keep only rows whose temperature column is not null, copy the fields, log each row, then close
 * the cursor and the database. Each call opens and closes its own database handle, so nothing is
 * held between calls.
 */
package com.lordedor.clockphonelady.ultimate.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lordedor.clockphonelady.common.DbHelper;
import com.lordedor.clockphonelady.ultimate.domain.WenDuInfo;

import java.util.ArrayList;
import java.util.List;

public class WenduInfoDao {
	private DbHelper helper;
	private static final String TAG = "WenduInfoDao";
	public WenduInfoDao(Context context) {
		helper = new DbHelper(context);
	}

	/**
	 * 查询所有的温度信息
	 */

	public List<WenDuInfo> queryAll(String uid, String years, String month) {

		// A new handle is fetched on each call and closed at the end, so callers must not cache
		// one across calls.
		SQLiteDatabase db = helper.getWritableDatabase();

		List<WenDuInfo> users = new ArrayList<WenDuInfo>();
		// Every column is selected; year, month and uid are matched as strings, and the rows come
		// back in ascending pubdate_millis order, so the list is in time order.
		Cursor c = db.query("calender", null, "year=? and month = ? and uid = ?",
				new String[] { years,month,uid },
				null, null, "pubdate_millis");

		WenDuInfo user = new WenDuInfo();
		while (c.moveToNext()) {
			user = new WenDuInfo();
			// The same table also holds the start and end date rows that YueJingDao reads, so rows
			// with no temperature are skipped here.
			if (c.getString(c.getColumnIndex("temperature")) != null){
				user.setTiwen(c
						.getString(c.getColumnIndex("temperature")));
				user.setYear(c.getString(c.getColumnIndex("year")));
				user.setMonth(c.getString(c.getColumnIndex("month")));
				user.setDay(c.getString(c.getColumnIndex("day")));
				user.setPubdate(c.getString(c.getColumnIndex("pubdate")));
				
				users.add(user);
			}
			
			// This log runs for every row, including skipped ones.
			Log.i(TAG, "weight:" + user.getTiwen()+"   year:" + user.getYear()
					+ "  month:" + user.getMonth()+"   day:" + user.getDay()+"  pubdate:" + user.getPubdate());
			Log.i(TAG, "======================================");
		}
		c.close();
		
		db.close();
		return users;
	}
	
	/**
	 * Works like queryAll, but with no year or month filter, so it returns every temperature row
	 * of the user; with no match the list is empty, not null.
	 */
	public List<WenDuInfo> queryAll2(String uid) {

		SQLiteDatabase db = helper.getWritableDatabase();

		List<WenDuInfo> users = new ArrayList<WenDuInfo>();
		Cursor c = db.query("calender", null, " uid = ?",
				new String[] { uid },
				null, null, "pubdate_millis");

		WenDuInfo user = new WenDuInfo();
		while (c.moveToNext()) {
			user = new WenDuInfo();
			if (c.getString(c.getColumnIndex("temperature")) != null){
				user.setTiwen(c
						.getString(c.getColumnIndex("temperature")));
				user.setYear(c.getString(c.getColumnIndex("year")));
				user.setMonth(c.getString(c.getColumnIndex("month")));
				user.setDay(c.getString(c.getColumnIndex("day")));
				user.setPubdate(c.getString(c.getColumnIndex("pubdate")));
				
				users.add(user);
			}
			
			Log.i(TAG, "weight:" + user.getTiwen()+"   year:" + user.getYear()
					+ "  month:" + user.getMonth()+"   day:" + user.getDay()+"  pubdate:" + user.getPubdate());
			Log.i(TAG, "======================================");
		}
		c.close();
		
		db.close();
		return users;
	}
}
