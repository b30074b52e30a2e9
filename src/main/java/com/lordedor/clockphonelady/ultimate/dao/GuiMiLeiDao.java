/*
 * Stores and reads three tables through DbHelper. guimi_list1 holds fourteen text columns, list1
 * to list14. guimi_head holds header rows matched by fid, and guimi_list2 holds entry rows matched
 * by fid. Every method opens a writable database from the helper, does one insert, update or
 * query, and closes the database before returning, so no connection outlives a call. Queries map
 * each row into a GuiMiLeiInfo or RingInfoBean and return them in a list. Inserts return the new
 * row id and updates return the number of rows changed.
 */
package com.lordedor.clockphonelady.ultimate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.clockphonelady.common.DbHelper;
import com.lordedor.clockphonelady.ultimate.domain.GuiMiLeiInfo;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoBean;

import java.util.ArrayList;

public class GuiMiLeiDao {
	/**
	 * One helper per DAO instance; each method asks it for a fresh writable database.
	 */
	private DbHelper helper;

	public GuiMiLeiDao(Context context) {
		helper = new DbHelper(context);

	}

	// 插入闺蜜数据
	public long insertGuiMi(String list1, String list2, String list3,
			String list4, String list5, String list6, String list7,
			String list8, String list9, String list10, String list11,
			String list12, String list13, String list14) {
		long id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("list1", list1);
		values.put("list2", list2);
		values.put("list3", list3);
		values.put("list4", list4);
		values.put("list5", list5);
		values.put("list6", list6);
		values.put("list7", list7);
		values.put("list8", list8);
		values.put("list9", list9);
		values.put("list10", list10);
		values.put("list11", list11);
		values.put("list12", list12);
		values.put("list13", list13);
		values.put("list14", list14);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		id = db.insert("guimi_list1", null, values);
		db.close();
		return id;

	}

	/**
	 * The update has no where clause, so the same fourteen values are written into every row of
	 * guimi_list1. The returned count is the number of rows changed, which is 0 when the table is
	 * empty.
	 */
	public int updateGuiMi(String list1, String list2, String list3,
			String list4, String list5, String list6, String list7,
			String list8, String list9, String list10, String list11,
			String list12, String list13, String list14) {
		int id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("list1", list1);
		values.put("list2", list2);
		values.put("list3", list3);
		values.put("list4", list4);
		values.put("list5", list5);
		values.put("list6", list6);
		values.put("list7", list7);
		values.put("list8", list8);
		values.put("list9", list9);
		values.put("list10", list10);
		values.put("list11", list11);
		values.put("list12", list12);
		values.put("list13", list13);
		values.put("list14", list14);
		id = db.update("guimi_list1", values, null, null);
		db.close();
		return id;

	}

	/**
	 * Reads every row of guimi_list1 in the order the database returns them; an empty table gives
	 * an empty list.
	 */
	public ArrayList<GuiMiLeiInfo> queryAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<GuiMiLeiInfo> result = new ArrayList<GuiMiLeiInfo>();
		Cursor c = db
				.query("guimi_list1", null, null, null, null, null, null);
		while (c.moveToNext()) {
			GuiMiLeiInfo calender = new GuiMiLeiInfo();
			// Columns are found by name, so their order in the table does not matter to this
			// mapping.
			calender.setList1(c.getString(c.getColumnIndex("list1")));
			calender.setList2(c.getString(c.getColumnIndex("list2")));
			calender.setList3(c.getString(c.getColumnIndex("list3")));
			calender.setList4(c.getString(c.getColumnIndex("list4")));
			calender.setList5(c.getString(c.getColumnIndex("list5")));
			calender.setList6(c.getString(c.getColumnIndex("list6")));
			calender.setList7(c.getString(c.getColumnIndex("list7")));
			calender.setList8(c.getString(c.getColumnIndex("list8")));
			calender.setList9(c.getString(c.getColumnIndex("list9")));
			calender.setList10(c.getString(c.getColumnIndex("list10")));
			calender.setList11(c.getString(c.getColumnIndex("list11")));
			calender.setList12(c.getString(c.getColumnIndex("list12")));
			calender.setList13(c.getString(c.getColumnIndex("list13")));
			calender.setList14(c.getString(c.getColumnIndex("list14")));
			result.add(calender);
		}
		c.close();
		db.close();
		return result;
	}

	// 插入闺蜜背景数据
	public long insertHead(String fid, String url, String user, String number,
			String date, String msg) {
		long id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fid", fid);
		values.put("head_cover", url);
		values.put("head_user", user);
		values.put("head_count", number);
		values.put("head_time", date);
		values.put("head_msg", msg);
		id = db.insert("guimi_head", null, values);
		db.close();
		return id;

	}

	/**
	 * Only count, cover, msg, user and pubdate are copied into each result; fid is used as the
	 * filter and is not set on the returned objects. An unknown fid yields an empty list.
	 */
	public ArrayList<GuiMiLeiInfo> queryHead(String fid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<GuiMiLeiInfo> result = new ArrayList<GuiMiLeiInfo>();
		Cursor c = db.query("guimi_head", null, "fid=?", new String[] { fid },
				null, null, null);
		while (c.moveToNext()) {
			GuiMiLeiInfo calender = new GuiMiLeiInfo();
			calender.setCount(c.getString(c.getColumnIndex("head_count")));
			calender.setCover(c.getString(c.getColumnIndex("head_cover")));
			calender.setMsg(c.getString(c.getColumnIndex("head_msg")));
			calender.setUser(c.getString(c.getColumnIndex("head_user")));
			calender.setPubdate(c.getString(c.getColumnIndex("head_time")));
			result.add(calender);
		}
		// The cursor is closed before its database so the query's resources are released first.
		c.close();
		db.close();
		return result;
	}

	/**
	 * Returns the number of rows changed, so 0 means no header row exists yet for this fid. fid is
	 * also written back, with the same value it was matched on.
	 */
	public int updatetHead(String fid, String url, String user, String number,
			String date, String msg) {
		int id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fid", fid);
		values.put("head_cover", url);
		values.put("head_user", user);
		values.put("head_count", number);
		values.put("head_time", date);
		values.put("head_msg", msg);
		// Only the rows in guimi_head whose fid matches the one passed in are overwritten.
		id = db.update("guimi_head", values, "fid=?", new String[] { fid });
		db.close();
		return id;

	}

	// 插入闺蜜二级数据
	public long insertList(String fid, String title, String content,
			String time, String look, String autor) {
		long id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fid", fid);
		values.put("title", title);
		values.put("time", time);
		values.put("look", look);
		values.put("content", content);
		values.put("autor", autor);
		id = db.insert("guimi_list2", null, values);
		db.close();
		return id;

	}

	/**
	 * If several guimi_list2 rows share the fid, all of them receive the same title, content,
	 * time, look and autor values. The returned count tells how many were changed, with 0 when
	 * none match.
	 */
	public int updateList(String fid, String title, String content,
			String time, String look, String autor) {
		int id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fid", fid);
		values.put("title", title);
		values.put("time", time);
		values.put("look", look);
		values.put("content", content);
		values.put("autor", autor);
		// Only the rows of guimi_list2 whose fid matches the one passed in are overwritten.
		id = db.update("guimi_list2", values, "fid=?", new String[] { fid });
		db.close();
		return id;

	}

	/**
	 * Each RingInfoBean carries autor, content, look, title, the time as its date, and fid.
	 */
	public ArrayList<RingInfoBean> queryList(String fid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<RingInfoBean> result = new ArrayList<RingInfoBean>();
		// Rows come back in the database's default order; a fid with no entries gives an empty
		// list.
		Cursor c = db.query("guimi_list2", null, "fid=?", new String[] { fid },
				null, null, null);
		while (c.moveToNext()) {
			RingInfoBean calender = new RingInfoBean();
			calender.setAutor(c.getString(c.getColumnIndex("autor")));
			calender.setContent(c.getString(c.getColumnIndex("content")));
			calender.setLook(c.getString(c.getColumnIndex("look")));
			calender.setTitle(c.getString(c.getColumnIndex("title")));
			calender.setData(c.getString(c.getColumnIndex("time")));
			calender.setFid(c.getString(c.getColumnIndex("fid")));

			result.add(calender);
		}
		c.close();
		db.close();
		return result;
	}

}
