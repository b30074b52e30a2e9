/*
 * Reads weight entries from the calender table for one uid, in ascending pubdate_millis order.
 * queryAll narrows the rows to one year and month, and queryAll2 returns every month. Both methods
 * skip rows whose weight column is null, map the rest into Weight_Info objects, and log each row
 * they visit. The database is opened from DbHelper and closed before the list is returned.
 */
package com.lordedor.clockphonelady.ultimate.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lordedor.clockphonelady.common.DbHelper;
import com.lordedor.clockphonelady.ultimate.domain.Weight_Info;

import java.util.ArrayList;
import java.util.List;

public class WeightInfoDao {
	private static final String TAG = "WeightInfoDao";
	private DbHelper helper;

	public WeightInfoDao(Context context) {
		helper = new DbHelper(context);
	}

	public List<Weight_Info> queryAll(String uid, String year, String month) {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<Weight_Info> users = new ArrayList<Weight_Info>();
		// All three conditions must hold. year and month are bound as text, so they must equal the
		// stored text exactly.
		Cursor c = db.query("calender", null, "year=? and month = ? and uid = ?", new String[] { year, month, uid },
				null, null, "pubdate_millis");
		Weight_Info user = new Weight_Info();
		while (c.moveToNext()) {
			// A fresh object for each row keeps the list entries from sharing one instance.
			user = new Weight_Info();
			// A row with a null weight, such as one holding only sports data, is skipped and not
			// added to the list.
			if (c.getString(c.getColumnIndex("weight")) != null) {
				user.setId(c.getInt(c.getColumnIndex("id")));
				user.setWeight(c.getString(c.getColumnIndex("weight")));
				user.setYear(c.getString(c.getColumnIndex("year")));
				user.setMonth(c.getString(c.getColumnIndex("month")));
				user.setDay(c.getString(c.getColumnIndex("day")));
				user.setPubdate(c.getString(c.getColumnIndex("pubdate")));
				// The column is named "sportsdate", while the setter is setSportdate.
				user.setSportdate(c.getString(c.getColumnIndex("sportsdate")));
				user.setSports(c.getString(c.getColumnIndex("sports")));
				users.add(user);
			}
			// Runs for every row, including skipped ones; for those, the logged fields are the
			// unset values of the fresh object.
			Log.i(TAG,

					"weight:" + user.getWeight() + "   year:" + user.getYear() + "  month:" + user.getMonth()
							+ "   day:" + user.getDay() + "  pubdate:" + user.getPubdate() + "  sportdate:"
							+ user.getSportdate() + "  sports:" + user.getSports());
			Log.i(TAG, "======================================");
		}

		c.close();
		db.close();
		return users;

	}

	/**
	 * Same mapping, filtering and logging as queryAll, but over every year and month stored for
	 * the uid.
	 */
	public List<Weight_Info> queryAll2(String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<Weight_Info> users = new ArrayList<Weight_Info>();
		// Only uid filters the rows, again ordered by pubdate_millis ascending.
		Cursor c = db.query("calender", null, "uid = ?", new String[] { uid },
				null, null, "pubdate_millis");
		Weight_Info user = new Weight_Info();
		while (c.moveToNext()) {
			user = new Weight_Info();
			if (c.getString(c.getColumnIndex("weight")) != null) {
				user.setId(c.getInt(c.getColumnIndex("id")));
				user.setWeight(c.getString(c.getColumnIndex("weight")));
				user.setYear(c.getString(c.getColumnIndex("year")));
				user.setMonth(c.getString(c.getColumnIndex("month")));
				user.setDay(c.getString(c.getColumnIndex("day")));
				user.setPubdate(c.getString(c.getColumnIndex("pubdate")));
				user.setSportdate(c.getString(c.getColumnIndex("sportsdate")));
				user.setSports(c.getString(c.getColumnIndex("sports")));
				users.add(user);
				}
				Log.i(TAG,

						"weight:" + user.getWeight() + "   year:" + user.getYear() + "  month:" + user.getMonth() + "   day:"
								+ user.getDay() + "  pubdate:" + user.getPubdate() + "  sportdate:" + user.getSportdate()
								+ "  sports:" + user.getSports());
				Log.i(TAG, "======================================");
		}

		c.close();
		db.close();
		return users;

	}

}
