/*
 * Creates the app's SQLite file with six tables the first time it is opened: diaries, temperature
 * readings, choose items, notifications, persons and alarms.
 */
package com.lordedor.noteutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	/**
	 * 构造函数1:需要版本的支持
	 * 
	 * @param context
	 * @param name
	 * @param factory
	 * @param version
	 */
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * 构造函数2:使用默认数据库文件 mdiary.db,版本为 1
	 * 
	 * @param context
	 */
	public DbHelper(Context context) {
		// 第一个参数,上下文
		// 第二个参数,数据库文件的名称
		// 第三个参数,cursor--基本上都是null
		// 第四个参数,版本
		super(context, "mdiary.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not yet exist, so a table added here will
		// not reach installs that already have the file.
		String sql1 = "CREATE TABLE Diary (diaryId integer primary key autoincrement, "
				+ "title varchar(20),body varchar(1000),time varchar(40),pics blob)";
		// temptime is unique, so a second reading with the same time value is rejected with a
		// constraint error.
		String sql2 = "CREATE TABLE Temperature (tempId integer primary key autoincrement, "
				+ "temptime integer unique,temperature real)";
		String sql3 = "CREATE TABLE Choose (chooseId integer primary key autoincrement, "
				+ "title varchar(20),ischoose integer,tag integer)";
		String sql4 = "CREATE TABLE Notification (notifyId integer primary key autoincrement, "
				+ "name varchar(40),date varchar(80),time varchar(40),tag integer,sep integer,aheaddays integer,myid integer)";
		String sql5 = "CREATE TABLE person(id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR(20),balance VARCHAR(20),flagid VARCHAR(20),uid VARCHAR(20),dengluflag VARCHAR(20))";
		// the old alarm page's own alarms (deskclock.AlarmProvider); daysofweek: a bit a day from Monday
		String sql6 = "CREATE TABLE alarms (_id integer primary key autoincrement, "
				+ "hour integer,minutes integer,daysofweek integer,enabled integer,label text)";
		db.execSQL(sql1);
		db.execSQL(sql2);
		db.execSQL(sql3);
		db.execSQL(sql4);
		db.execSQL(sql5);
		db.execSQL(sql6);
	}

	/**
	 * Only prints a message; no table is altered or dropped when the version changes, and the
	 * one-argument constructor always passes version 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 数据库升级时（数据库文件的版本号发生变化） ，会调用本函数
		System.out.println("DataBase Updated!!");
	}

}
