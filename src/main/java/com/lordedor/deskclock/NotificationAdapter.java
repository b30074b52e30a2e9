/*
 * Reads and writes rows of the Notification table through DbHelper. Each method opens its own
 * database handle, runs one SQL statement with bound arguments, and closes the handle before
 * returning, so no connection is held between calls. Rows are split by the sep column, 1 for the
 * time-of-day reminders and 0 for the ordinary ones, and tag marks whether a reminder is switched
 * on. The three query methods differ only in their WHERE clause and build NotifyItem objects the
 * same way.
 */
package com.lordedor.deskclock;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.noteutil.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类，包括增删改查操作
 */
public class NotificationAdapter{

	// 定义操作数据库的对象
	private DbHelper dbOpenHelper;

	/**
	 * The helper is created once and reused; every method below asks it for a fresh database
	 * handle.
	 */
	public NotificationAdapter(Context context) {
		//实例化操作数据库的对象
		dbOpenHelper = new DbHelper(context);
	}

	/**
	 * 新增数据---提交操作记录的数据
	 * @param ContentItem
	 */
	public void save(NotifyItem ContentItem) {
		//获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		//构造sql语句
		String sql = "insert into Notification(name,date,time,tag,sep,aheaddays,myid) values(?,?,?,?,?,?,?)";
		//执行sql语句，传递参数
		db.execSQL(sql, new Object[] {  ContentItem.getName(),ContentItem.getDate(),ContentItem.getTime(),ContentItem.getTag(),ContentItem.getSep(),ContentItem.getAheadDays(),ContentItem.getMyId() });
		//关闭对象
		db.close();
	}

	/**
	 * 是否勾选通知的更新
	 * 
	 * @param con
	 *           NotifyItem
	 * @param c
	 *            Context
	 */
	public void updateTime(NotifyItem con, Context c) {
		// 获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Only tag changes, and the row is matched by myid, the fixed id from
		// NotifiManager.NOTIFICATION_IDS, rather than by notifyId; if no row has that myid,
		// nothing is written.
		String sql = "update Notification set tag=? where myid=?";
		// 执行sql语句，传递参数
		db.execSQL(sql, new Object[] {  con.getTag(), con.getMyId() });
		//关闭对象
		db.close();
	}
	/**
	 * 普通提醒的更新
	 * 
	 * @param con
	 *           NotifyItem
	 * @param c
	 *            Context
	 */
	public void updateMens(NotifyItem con, Context c) {
		// 获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Matched by name, so every row carrying that name gets the same date, time and aheaddays,
		// while tag and sep stay unchanged.
		String sql = "update Notification set date=?,time=?,aheaddays=? where name=?";
		// 执行sql语句，传递参数
		db.execSQL(sql, new Object[] { con.getDate(),con.getTime(),con.getAheadDays(),con.getName() });
		//关闭对象
		db.close();
	}

	/**
	 * 通过id删除通知
	 * 
	 */
	public void delete(Integer id) {	
		// 获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Removes by the notifyId column, unlike updateTime, which matches myid; an id with no row
		// deletes nothing.
		String sql = "delete from Notification where notifyId=?";
		// 执行sql语句，传递参数
		db.execSQL(sql, new Object[] { id });
		//关闭对象
		db.close();
	}

	/**
	 * 查询出所有时辰养生提醒数据
	 * 
	 * @return 列表显示的集合
	 */
	public List<NotifyItem> getAllTimeData() {
		// An empty table or no matching rows yields an empty list, never null.
		List<NotifyItem> ContentItem = new ArrayList<NotifyItem>();
		// 获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// 构造sql语句
		String sql = "select * from Notification where sep=1";

		// 用rawQuery方法执行查询
		Cursor cursor = db.rawQuery(sql, null);
		// Columns are looked up by name, so the table's column order does not matter; the
		// NotifyItem constructor takes tag before sep and aheaddays before myid, which differs
		// from the order the values are read here.
		while (cursor.moveToNext()) {
			int notifyId=cursor.getInt(cursor.getColumnIndex("notifyId"));
			String name=cursor.getString(cursor.getColumnIndex("name"));
			int sep=cursor.getInt(cursor.getColumnIndex("sep"));
			int tag=cursor.getInt(cursor.getColumnIndex("tag"));
			int aheaddays=cursor.getInt(cursor.getColumnIndex("aheaddays"));
			int myid=cursor.getInt(cursor.getColumnIndex("myid"));
			String date=cursor.getString(cursor.getColumnIndex("date"));
			String time=cursor.getString(cursor.getColumnIndex("time"));//获取数据
			ContentItem.add(new NotifyItem(notifyId, name, date, time, tag, sep,aheaddays, myid));
		}
		//关闭对象
		db.close();
		cursor.close();
		return ContentItem;
	}
	
	/**
	 * 查询勾选的时辰养生提醒
	 * 
	 */
	public List<NotifyItem> getTrueTimeData() {
		// Same as getAllTimeData but limited to time-of-day rows whose tag is 1, so only reminders
		// that are switched on are returned.
		List<NotifyItem> ContentItem = new ArrayList<NotifyItem>();
		// 获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// 构造sql语句
		String sql = "select * from Notification where sep=1 and tag=1";

		// 用rawQuery方法执行查询
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			int notifyId=cursor.getInt(cursor.getColumnIndex("notifyId"));
			String name=cursor.getString(cursor.getColumnIndex("name"));
			int sep=cursor.getInt(cursor.getColumnIndex("sep"));
			int tag=cursor.getInt(cursor.getColumnIndex("tag"));
			int myid=cursor.getInt(cursor.getColumnIndex("myid"));
			int aheaddays=cursor.getInt(cursor.getColumnIndex("aheaddays"));
			String date=cursor.getString(cursor.getColumnIndex("date"));
			String time=cursor.getString(cursor.getColumnIndex("time"));//获取数据
			ContentItem.add(new NotifyItem(notifyId, name, date, time, tag, sep,aheaddays, myid));
		}
		//关闭对象
		db.close();
		cursor.close();
		return ContentItem;
	}

	/**
	 * 查询出所有的普通提醒
	 * 
	 */
	public List<NotifyItem> getMensData() {
		// Ordinary reminders are the rows with sep=0; tag is not filtered, so checked and
		// unchecked rows both come back.
		List<NotifyItem> ContentItem = new ArrayList<NotifyItem>();
		// 获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// 构造sql语句
		String sql = "select * from Notification where sep=0";

		// 用rawQuery方法执行查询
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			int notifyId=cursor.getInt(cursor.getColumnIndex("notifyId"));
			String name=cursor.getString(cursor.getColumnIndex("name"));
			int sep=cursor.getInt(cursor.getColumnIndex("sep"));
			int tag=cursor.getInt(cursor.getColumnIndex("tag"));
			int myid=cursor.getInt(cursor.getColumnIndex("myid"));
			int aheaddays=cursor.getInt(cursor.getColumnIndex("aheaddays"));
			String date=cursor.getString(cursor.getColumnIndex("date"));
			String time=cursor.getString(cursor.getColumnIndex("time"));//获取数据
			ContentItem.add(new NotifyItem(notifyId, name, date, time, tag, sep,aheaddays, myid));
		}
		//关闭对象
		db.close();
		cursor.close();
		return ContentItem;
	}
	/**
	 * 查询出该数据表中数据的个数
	 */
	public long getCount() {
		// 获得操作数据库的对象
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// 构造sql语句
		String sql = "select count(*) from Notification";
		// 用rawQuery方法执行查询
		Cursor cursor = db.rawQuery(sql, null);
		// count(*) returns exactly one row, so moving to the first row and reading column 0 gives
		// the total across both sep values.
		cursor.moveToFirst();//将游标移动到第一行
		db.close();//关闭数据库
		long count = cursor.getLong(0);
		cursor.close();
		return count;//返回
	}
}
