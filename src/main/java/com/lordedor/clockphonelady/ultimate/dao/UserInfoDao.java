/*
 * Stores user records (ConEntity) in the userinfo table, matched by the uid text column.
 * insertUser writes all twelve fields. The update methods each change only their own subset of
 * columns for a given uid, and deleteUser removes by uid. queryOne reports whether a uid has a
 * row, and queryPlatform reads its flag, with "NOT_LOGIN" as the fallback. Every method opens a
 * writable database from DbHelper and closes it before returning.
 */
package com.lordedor.clockphonelady.ultimate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.clockphonelady.common.DbHelper;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDao {
	private DbHelper helper;

	public UserInfoDao(Context context) {
		helper = new DbHelper(context);
	}

	/**
	 * ****************添加用户数据到数据库***************
	 * 
	 * @param user
	 * @return long id 返回的是插入数据在数据库中ID
	 */
	public long insertUser(ConEntity user) {
		long id;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("faceurl", user.getFaceUrl());
		values.put("username", user.getUsername());
		values.put("password", user.getPassword());
		values.put("uname", user.getUname());
		values.put("startdate", user.getStartDate());
		values.put("daynum", user.getDaynum());
		values.put("roundnum", user.getRoundnum());
		values.put("age", user.getAge());
		values.put("uid", user.getUid());
		values.put("key", user.getKey());
		values.put("value", user.getValue());
		values.put("flag", user.getFlag());
		// Returns -1 when the insert fails. Nothing here checks for an existing row with the same
		// uid; queryOne can tell whether one exists.
		id = db.insert("userinfo", null, values);
		db.close();
		return id;
	}

	/**
	 * ****************删除用户在数据库中的数据信息***************
	 * 
	 * @param uid
	 * @return 删除的行数
	 */
	public int deleteUser(String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row carrying this uid and returns how many were deleted, 0 when none
		// match.
		int counts = db.delete("userinfo", "uid=?", new String[] { uid });
		db.close();
		return counts;
	}

	/**
	 * *******************修改用户上月经信息***********************
	 * 
	 * @param uid
	 * @return int update 返回的是修改的行数
	 */
	public int updateUserMC(String uid, String startdate, String daynum,
			String roundnum, String age) {

		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("startdate", startdate);
		values.put("daynum", daynum);
		values.put("roundnum", roundnum);
		values.put("age", age);
		int counts = db.update("userinfo", values, "uid=?",
				new String[] { uid });
		db.close();
		return counts;
	}

	/**
	 * *******************修改用户昵称(uname)信息***********************
	 * 
	 * @param uid
	 * @return int update 返回的是修改的行数
	 * @param nickname
	 */
	public int updateUserNickName(String uid, String nickname) {

		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uname", nickname);
		int counts = db.update("userinfo", values, "uid=?",
				new String[] { uid });
		db.close();
		return counts;
	}

	/**
	 * *******************修改用户密码(password 和 value)信息***********************
	 * 
	 * @param uid
	 * @return int update 返回的是修改的行数
	 * @param value
	 */
	public int updateUserPassword(String uid, String value) {

		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The same text is written to both the password and value columns, so after this call the
		// two stay equal for that uid.
		values.put("password", value);
		values.put("value", value);
		int counts = db.update("userinfo", values, "uid=?",
				new String[] { uid });
		db.close();
		return counts;
	}

	/**
	 * ****************查询所有用户在数据库中的数据信息***************
	 * 
	 * @return 所有用户数据
	 */
	public List<ConEntity> queryAll() {
		// Every stored user is returned in the database's default order; an empty table gives an
		// empty list.
		List<ConEntity> users = new ArrayList<ConEntity>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("userinfo", null, null, null, null, null, null);
		while (c.moveToNext()) {
			ConEntity user = new ConEntity();
			user.setFaceUrl(c.getString(c.getColumnIndex("faceurl")));
			user.setUsername(c.getString(c.getColumnIndex("username")));
			user.setPassword(c.getString(c.getColumnIndex("password")));
			user.setUname(c.getString(c.getColumnIndex("uname")));
			user.setStartDate(c.getString(c.getColumnIndex("startdate")));
			user.setDaynum(c.getString(c.getColumnIndex("daynum")));
			user.setRoundnum(c.getString(c.getColumnIndex("roundnum")));
			user.setAge(c.getString(c.getColumnIndex("age")));
			user.setUid(c.getString(c.getColumnIndex("uid")));
			user.setKey(c.getString(c.getColumnIndex("key")));
			user.setValue(c.getString(c.getColumnIndex("value")));
			user.setFlag(c.getString(c.getColumnIndex("flag")));
			users.add(user);
		}
		c.close();
		db.close();
		return users;
	}

	/**
	 * ****************查询用户在数据库中的数据信息***************
	 * 
	 * @param uid
	 * @return boolean true(是true表示该用户登陆过 )/false (不是表示未登陆）
	 */
	public boolean queryOne(String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("userinfo", null, "uid=?", new String[] { uid },
				null, null, null);
		// moveToFirst is true exactly when at least one row has this uid, so the row's contents
		// are never read.
		boolean b = c.moveToFirst();
		c.close();
		db.close();
		return b;
	}

	/**
	 * ****************查询用户在数据库的平台数据信息***************
	 * 
	 * @param uid
	 * @return String 平台如：自己QQ的登陆，微信登陆，微博登陆Flag
	 */
	public String queryPlatform(String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Only the flag column is fetched, since it is the only value this method returns.
		Cursor c = db.query("userinfo", new String[] { "flag" }, "uid=?",
				new String[] { uid }, null, null, null);
		// Returned unchanged when no row has this uid; when several match, the first row's flag is
		// used.
		String flag = "NOT_LOGIN";
		if (c.moveToFirst()) {
			flag = c.getString(c.getColumnIndex("flag"));
		}
		c.close();
		db.close();
		return flag;
	}

}
