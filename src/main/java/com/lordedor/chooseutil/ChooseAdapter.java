/*
 * Wraps SQLite access to the Choose table through a DbHelper, turning rows into ContentItem
 * objects and items back into rows. Each write method opens a writable database, runs one
 * parameterised statement and closes it, so calls share no open connection. The read methods map
 * the chooseId, title, ischoose and tag columns the same way, and getChooseData keeps only rows
 * whose ischoose is 1. getCursorScrollData differs: it hands back an open Cursor with chooseId
 * aliased to _id, so the caller owns closing it.
 */
package com.lordedor.chooseutil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.noteutil.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter {
	/**
	 * Created once per adapter; each method asks it for a database handle when called.
	 */
	private DbHelper dbOpenHelper;

	public ChooseAdapter(Context context) {
		this.dbOpenHelper = new DbHelper(context);
	}

	/**
	 * 增加自选项
	 * @param customer
	 */
	public void save(ContentItem customer) {
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		String sql = "insert into Choose(title,ischoose,tag) values(?,?,?)";
		// Whatever isChoice() returns is bound as ischoose; a Java Boolean is stored as 1 or 0,
		// and getChooseData later matches rows on ischoose=1.
		Object[] bindArgs = {customer.getText(),customer.isChoice(),customer.getTag()};
		db.execSQL(sql, bindArgs);
		db.close();
	}
	
	/**
	 * Rewrites title and tag of the row whose chooseId equals con.getId(); the ischoose flag is
	 * left as it was.
	 */
	public void updateTitle(ContentItem con,Context c){
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		String sql = "update Choose set title=?,tag=? where chooseId=?";
		Object[] bindArgs = {con.getText(),con.getTag(),con.getId()};
		db.execSQL(sql, bindArgs);
		db.close();
	}
	
	/**
	 * Only the ischoose flag changes here, so toggling a choice never touches title or tag.
	 */
	public void updateChoice(ContentItem con,Context c){
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		String sql = "update Choose set ischoose=? where chooseId=?";
		Object[] bindArgs = {con.isChoice(),con.getId()};
		db.execSQL(sql, bindArgs);
		db.close();
	}

	/**
	 * 删除自选项
	 * @param id
	 */
	public void delete(Integer id) {
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		String sql = "delete from Choose where chooseId=?";
		Object[] bindArgs = { id };
		db.execSQL(sql, bindArgs);
		db.close();
	}

	/**
	 * 根据id查找自选项
	 * @param id
	 * @return 找不到时返回null
	 */
	public ContentItem find(Integer id) {
		SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
		String sql = "select * from Choose where chooseId=?";
		// The id is bound as a string argument; a null id fails at toString() before any query
		// runs.
		Cursor cursor = db.rawQuery(sql,
				new String[] { id.toString() });
		if (cursor.moveToFirst()) {
			int customer_id = cursor.getInt(cursor
					.getColumnIndex("chooseId"));
			String customer_text = cursor.getString(cursor
					.getColumnIndex("title"));
			int ischoose = cursor.getInt(cursor
					.getColumnIndex("ischoose"));
			int tag = cursor.getInt(cursor
					.getColumnIndex("tag"));
			// Only the first matching row is read; when nothing matches, null is returned.
			cursor.close();
			db.close();
			return new ContentItem(customer_id, customer_text,ischoose,tag);
		}
		cursor.close();
		db.close();
		return null;
	}

	/**
	 * 分页查询
	 * 
	 * @param offset
	 *            跳过前面多少条记录
	 * @param maxResult
	 *            每页的最大数
	 * @return 查询结果集
	 */
	public List<ContentItem> getScrollData(int offset, int maxResult) {
		List<ContentItem> customers = new ArrayList<ContentItem>();
		SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
		// SQLite's LIMIT offset,count form: offset 20 with maxResult 10 returns the 21st through
		// 30th rows in whatever order the table yields them.
		String sql = "select * from Choose limit ?,?";
		Cursor cursor = db.rawQuery(
				sql,
				new String[] { String.valueOf(offset), String.valueOf(maxResult) });
		while (cursor.moveToNext()) {
			int customer_id = cursor.getInt(cursor
					.getColumnIndex("chooseId"));
			String customer_name = cursor.getString(cursor
					.getColumnIndex("title"));
			int ischoose = cursor.getInt(cursor
					.getColumnIndex("ischoose"));
			int tag = cursor.getInt(cursor
					.getColumnIndex("tag"));
			customers.add(new ContentItem(customer_id, customer_name,ischoose,tag));
		}
		db.close();
		cursor.close();
		return customers;
	}
	
	/**
	 * 获取自选要显示的数据
	 * @return 已选中的项
	 */
	public List<ContentItem> getChooseData(){
		List<ContentItem> customers = new ArrayList<ContentItem>();
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		String sql = "select * from Choose where ischoose=1";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			int customer_id = cursor.getInt(cursor
					.getColumnIndex("chooseId"));
			String customer_name = cursor.getString(cursor
					.getColumnIndex("title"));
			int ischoose = cursor.getInt(cursor
					.getColumnIndex("ischoose"));
			int tag = cursor.getInt(cursor
					.getColumnIndex("tag"));
			customers.add(new ContentItem(customer_id, customer_name,ischoose,tag));
		}
		db.close();
		cursor.close();
		return customers;
	}

	/**
	 * The cursor comes back open and its database is not closed here; the _id alias lets it feed
	 * Android cursor adapters, which require that column name.
	 */
	public Cursor getCursorScrollData(int offset, int maxResult) {
		SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
		String sql = "select chooseId as _id,title,ischoose,tag from Choose limit ?,?";
		Cursor cursor = db.rawQuery(
				sql,
				new String[] { String.valueOf(offset), String.valueOf(maxResult) });
		return cursor;
	}

	/**
	 * 查询出总的记录数的方法
	 * @return 返回总的记录数
	 */
	public long getCount() {
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		String sql = "select count(*) from Choose";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		db.close();
		// count(*) yields exactly one row, so column 0 holds the total, 0 for an empty table.
		long i = cursor.getLong(0);
		cursor.close();
		return i;
	}
}
