/*
 * Reads and writes the Diary table through DbHelper, turning rows into Diary objects and back.
 * Each method opens its own database handle, and all except getCursorScrollData close it before
 * returning. Pictures are stored in the pics column as PNG bytes and decoded back into a Bitmap on
 * read; a null bitmap is stored as SQL NULL. update also broadcasts the new content so other
 * screens can refresh.
 */
package com.lordedor.noteutil;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.lordedor.clockphonelady.Diary;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter {
	private DbHelper dbOpenHelper;

	public DiaryAdapter(Context context) {
		this.dbOpenHelper = new DbHelper(context);
	}

	public void save(Diary diary) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		String sql = "insert into Diary(title,body,time,pics) values(?,?,?,?)";
		if (diary.getBitmap()!=null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 has no effect and the whole bitmap goes
			// into the blob.
			diary.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
			db.execSQL(sql,
					new Object[] { diary.getTitle(), diary.getBody(),diary.getTime(),os.toByteArray() });
			db.close();
		} else {
			db.execSQL(sql,
					new Object[] { diary.getTitle(), diary.getBody(),diary.getTime(),null });
			db.close();	
		}
	}

	public void update(Diary diary,Context c) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// The time column is not part of the update, so a row keeps its original time, while the
		// broadcast still sends diary.getTime().
		String sql = "update Diary set title=?,body=?,pics=? where diaryId=?";
		if (diary.getBitmap()!=null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			diary.getBitmap().compress(Bitmap.CompressFormat.PNG, 100,os);
			db.execSQL(sql, new Object[] {diary.getTitle(), diary.getBody(), os.toByteArray(), diary.getId()});
			db.close();
		} else {
			db.execSQL(sql, new Object[] { diary.getTitle(), diary.getBody(),null,diary.getId()});
			db.close();
		}
		Intent bd = new Intent("com.lordedor.updatenote");
		Bundle bundle = new Bundle();
		bundle.putString("title", diary.getTitle());
		bundle.putString("body", diary.getBody().trim());
		bundle.putString("time", diary.getTime());
		bundle.putParcelable("pics", diary.getBitmap());
		bd.putExtras(bundle);
		c.sendBroadcast(bd);
	}

	public void delete(Integer id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		String sql = "delete from Diary where diaryId=?";
		db.execSQL(sql, new Object[] { id });
		db.close();
	}

	public Diary find(Integer id) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		String sql = "select * from Diary where diaryId=?";
		Cursor cursor = db.rawQuery(sql, new String[] { id.toString() });
		Diary diary = null;
		// Leaves diary null, and so returns null, when no row has this id.
		if (cursor.moveToFirst()) {
			int diaryId = cursor.getInt(cursor.getColumnIndex("diaryId"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String body = cursor.getString(cursor.getColumnIndex("body"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			// A NULL pics column yields a Diary whose bitmap is null.
			if (cursor.getBlob(cursor.getColumnIndex("pics")) != null) {
				byte[] in = cursor.getBlob(cursor.getColumnIndex("pics"));
				Bitmap bmpout = BitmapFactory.decodeByteArray(in, 0, in.length);
				diary =new Diary(diaryId, title, body,time,bmpout);
			} else {
				diary =new Diary(diaryId, title, body,time,null);
			}
		}
		cursor.close();
		db.close();
		return diary;
	}

	public List<Diary> getScrollData(int offset, int maxResult) {
		List<Diary> Diarys = new ArrayList<Diary>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// SQLite reads LIMIT a,b as offset a and count b. For example, offset 10 and maxResult 5
		// give at most rows 11 to 15, and with no ORDER BY the row order is whatever SQLite
		// returns.
		String sql = "select * from Diary limit ?,?";
		Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(offset), String.valueOf(maxResult) });
		while (cursor.moveToNext()) {
			int diaryId = cursor.getInt(cursor.getColumnIndex("diaryId"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String body = cursor.getString(cursor.getColumnIndex("body"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			if (cursor.getBlob(cursor.getColumnIndex("pics")) != null) {
				byte[] in = cursor.getBlob(cursor.getColumnIndex("pics"));
				Bitmap bmpout = BitmapFactory.decodeByteArray(in, 0, in.length);
				Diarys.add(new Diary(diaryId, title, body,time,bmpout));
			} else {
				Diarys.add(new Diary(diaryId, title, body,time,null));
			}
			Log.e("tagg", cursor.getBlob(cursor.getColumnIndex("pics")) +"   :  ");
		}
		db.close();
		cursor.close();
		return Diarys;
	}
	
	public Cursor getCursorScrollData(int offset,int maxResult) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// diaryId is renamed _id because Android's CursorAdapter requires a column with that name.
		String sql = "select diaryId as _id,title, body,time,pics from Diary limit ?,?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(offset),String.valueOf(maxResult) });
		// The cursor and its database stay open; the caller owns the cursor and has to close it.
		return cursor;
	}

	public long getCount() {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Gives the number of diary rows, which callers can pass as maxResult to load them all.
		String sql = "select count(*) from Diary";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		db.close();
		long i=cursor.getLong(0);
		cursor.close();
		return i;
	}
}
