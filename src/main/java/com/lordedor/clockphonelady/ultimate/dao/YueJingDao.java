/*
 * Reads menstrual start and end records of one user from the same "calender" table that
 * WenduInfoDao uses. queryAll gathers rows marked by a non-null startdate, and queryAll2 rows
 * marked by a non-null enddate. Both order by pubdate_millis and open and close their own database
 * handle per call, so a caller pairs the two lists itself.
 */
package com.lordedor.clockphonelady.ultimate.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.clockphonelady.common.DbHelper;
import com.lordedor.clockphonelady.ultimate.domain.MenstrualInfo;

import java.util.ArrayList;
import java.util.List;

public class YueJingDao {
	private DbHelper helper;

	public YueJingDao(Context context) {
		helper = new DbHelper(context);
	}

	public List<MenstrualInfo> queryAll(String uid) {
		
		SQLiteDatabase db = helper.getWritableDatabase();
		List<MenstrualInfo> users = new ArrayList<MenstrualInfo>();
		Cursor c = db.query("calender", null, " uid = ?",new String[] { uid },
				null, null,"pubdate_millis");

		MenstrualInfo user = new MenstrualInfo();
		while (c.moveToNext()) {
			user = new MenstrualInfo();
			// The startdate column only marks the row; the value stored as the start date is the
			// row's pubdate.
			if (c.getString(c.getColumnIndex("startdate")) != null) {
				user.setStartdate(c.getString(c.getColumnIndex("pubdate")));
				// The millisecond value stays a string as read from the cursor.
				user.setPubdate_millons(c.getString(c.getColumnIndex("pubdate_millis")));
				user.setMounth(c.getString(c.getColumnIndex("month")));
				user.setDay(c.getString(c.getColumnIndex("day")));
				user.setYear(c.getString(c.getColumnIndex("year")));
				
				users.add(user);
			}
		}
		c.close();
		db.close();
		return users;
	}
	/**
	 * Only pubdate_millis and the end date (again taken from pubdate) are set here; year, month
	 * and day stay unset on these objects.
	 */
	public List<MenstrualInfo> queryAll2(String uid) {
		
		SQLiteDatabase db = helper.getWritableDatabase();
		List<MenstrualInfo> users = new ArrayList<MenstrualInfo>();
		Cursor c = db.query("calender", null, " uid = ?",new String[] { uid },
				null, null,"pubdate_millis");

		MenstrualInfo user = new MenstrualInfo();
		while (c.moveToNext()) {
			user = new MenstrualInfo();
			if (c.getString(c.getColumnIndex("enddate")) != null) {
				user.setPubdate_millons(c.getString(c.getColumnIndex("pubdate_millis")));
				user.setEnddate(c.getString(c.getColumnIndex("pubdate")));
				users.add(user);
			}
		}
		c.close();
		db.close();
		return users;
	}
}
