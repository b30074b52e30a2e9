/*
 * Keeps one row per user and day in the SQLite table calender, matched in every update and lookup
 * by the pair uid and pubdate, and maps those rows to and from CalenderBean. Each method gets a
 * database from the shared DbHelper, runs one insert, update or query, closes its cursor and then
 * the database, so no connection or cursor outlives a call. insertAll also derives year, month,
 * day and pubdate_millis from pubdate; getTagDate filters on year and month, and queryStartDates
 * sorts by pubdate_millis. The insert methods do not look for an existing row themselves;
 * queryIfExist reports whether one exists for a uid and pubdate.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.clockphonelady.common.DbHelper;
import com.lordedor.clockphonelady.utils.MyLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalenderDao {

	/**
	 * The only state the class keeps; every method asks it for a writable database and closes that
	 * database before returning, so one instance can serve any number of calls made one after
	 * another.
	 */
	private DbHelper helper;

	public CalenderDao(Context context) {
		helper = new DbHelper(context);
	}

	// 插入一条记录，key和value都不为空时一并写入，返回新行的id
	public long insertCalender(String uid, String pubdate,
			String pubdate_millis, String key, String value) {
		// pubdate_millis is stored exactly as the caller passes it, unlike insertAll, which
		// computes it. year, month and day are not written here; getTagDate filters on those
		// columns, and only the seven-argument updateCalender sets them on a row made this way.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("pubdate", pubdate);
		values.put("pubdate_millis", pubdate_millis);

		// key is used directly as a column name, so it must name a column of calender. When either
		// key or value is null, only the three identifying columns go into the row.
		if (key != null && value != null) {
			values.put(key, value);
		}

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; that value is
		// passed back unchanged.
		long id = db.insert("calender", null, values);
		db.close();
		return id;
	}

	/**
	 * 插入一整条记录，返回新行的id
	 * */
	public long insertAll(String uid, CalenderBean bean) {
		// A single insert with every bean field, so one new row holds the whole day; nothing
		// checks for a row with the same uid and pubdate first.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		/** 从pubdate中拆出年月日。 **/
		String pubdate = bean.getPubdate();

		// pubdate must be year-month-day with three integer parts. Fewer parts throws
		// ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and a
		// null pubdate throws NullPointerException; each happens before anything is inserted.
		String[] split = pubdate.split("-");
		// Calendar months count from zero, hence the minus one: "2015-3-8" splits into 2015, 3 and
		// 8 and becomes set(2015, 2, 8). set replaces only the date fields, so the hour, minute,
		// second and millisecond of the current moment stay in the millis written below.
		Calendar c = Calendar.getInstance();
		c.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1,
				Integer.parseInt(split[2]));

		values.put("uid", uid);
		values.put("pubdate", pubdate);
		values.put("pubdate_millis", c.getTimeInMillis() + "");
		// The split text is stored, not the parsed numbers, so "2015-03-08" stores month "03",
		// while getTagDate compares month against String.valueOf(3), which is "3".
		values.put("year", split[0]);
		values.put("month", split[1]);
		values.put("day", split[2]);

		// startdate and enddate go into the insert only when they equal "1"; any other value, null
		// included, leaves that column out of the row's values.
		if (bean.getStartdate() != null && bean.getStartdate().equals("1")) {
			values.put("startdate", bean.getStartdate());
		}

		if (bean.getEnddate() != null && bean.getEnddate().equals("1")) {
			values.put("enddate", bean.getEnddate());
		}

		// Every other field is copied as the bean returns it, null included, so unset bean fields
		// become NULL columns.
		values.put("color", bean.getColor());
		values.put("number", bean.getNumber());
		values.put("clot", bean.getClot());
		values.put("tongjing", bean.getTongjing());
		values.put("baidaicolor", bean.getBaidaicolor());
		values.put("baidainumber", bean.getBaidainumber());
		values.put("baidaiqiwei", bean.getBaidaiqiwei());
		values.put("baidainongdu", bean.getBaidainongdu());
		values.put("temperature", bean.getTemperature());
		values.put("tofang", bean.getTofang());
		values.put("measure", bean.getMeasure());
		values.put("weight", bean.getWeight());
		values.put("sports", bean.getSports());
		values.put("sportsdate", bean.getSportsdate());

		values.put("aoye", bean.getAoye());
		values.put("touteng", bean.getTouteng());
		values.put("suantong", bean.getSuantong());
		values.put("fuxie", bean.getFuxie());
		values.put("xuanyun", bean.getXuanyun());
		values.put("rfzhangtong", bean.getRfzhangtong());
		values.put("fenci", bean.getFenci());
		values.put("futong", bean.getFutong());
		values.put("yaobusuantong", bean.getYaobusuantong());
		values.put("bianmi", bean.getBianmi());
		values.put("shiyu", bean.getShiyu());

		values.put("lengyin", bean.getLengyin());
		values.put("shimian", bean.getShimian());
		values.put("exin", bean.getExin());
		values.put("zhuizhang", bean.getZhuizhang());
		values.put("xinqing", bean.getXinqing());

		values.put("bcolor", bean.getBcolor());
		values.put("bform", bean.getBform());
		values.put("bsmell", bean.getBsmell());
		values.put("mianmo", bean.getMianmo());
		values.put("baidaixingzhuang", bean.getBaidaixingzhuang());
		values.put("yaoteng", bean.getYaoteng());
		values.put("chuxue", bean.getChuxue());

		long id = db.insert("calender", null, values);
		db.close();
		return id;
	}

	/**
	 * Rewrites the data fields of the rows matching uid and the bean's pubdate. uid, pubdate,
	 * pubdate_millis, year, month and day are not in the values, so they keep what was stored. The
	 * int row count from update is returned widened to long; 0 means no row matched.
	 */
	public long updateAll(String uid, CalenderBean bean) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		// Because update only touches the columns present in ContentValues, a bean whose startdate
		// or enddate is not "1" leaves an already stored mark in place instead of clearing it.
		if (bean.getStartdate() != null && bean.getStartdate().equals("1")) {
			values.put("startdate", bean.getStartdate());
		}

		if (bean.getEnddate() != null && bean.getEnddate().equals("1")) {
			values.put("enddate", bean.getEnddate());
		}

		// These fields are overwritten without checks, so a bean that carries only some fields
		// sets the others to NULL in the stored row.
		values.put("color", bean.getColor());
		values.put("number", bean.getNumber());
		values.put("clot", bean.getClot());
		values.put("tongjing", bean.getTongjing());
		values.put("baidaicolor", bean.getBaidaicolor());
		values.put("baidainumber", bean.getBaidainumber());
		values.put("baidaiqiwei", bean.getBaidaiqiwei());
		values.put("baidainongdu", bean.getBaidainongdu());
		values.put("temperature", bean.getTemperature());
		values.put("tofang", bean.getTofang());
		values.put("measure", bean.getMeasure());
		values.put("weight", bean.getWeight());
		values.put("sports", bean.getSports());
		values.put("sportsdate", bean.getSportsdate());

		values.put("aoye", bean.getAoye());
		values.put("touteng", bean.getTouteng());
		values.put("suantong", bean.getSuantong());
		values.put("fuxie", bean.getFuxie());
		values.put("xuanyun", bean.getXuanyun());
		values.put("rfzhangtong", bean.getRfzhangtong());
		values.put("fenci", bean.getFenci());
		values.put("futong", bean.getFutong());
		values.put("yaobusuantong", bean.getYaobusuantong());
		values.put("bianmi", bean.getBianmi());
		values.put("shiyu", bean.getShiyu());

		values.put("lengyin", bean.getLengyin());
		values.put("shimian", bean.getShimian());
		values.put("exin", bean.getExin());
		values.put("zhuizhang", bean.getZhuizhang());
		values.put("xinqing", bean.getXinqing());

		values.put("bcolor", bean.getBcolor());
		values.put("bform", bean.getBform());
		values.put("bsmell", bean.getBsmell());
		values.put("mianmo", bean.getMianmo());
		values.put("baidaixingzhuang", bean.getBaidaixingzhuang());
		values.put("yaoteng", bean.getYaoteng());
		values.put("chuxue", bean.getChuxue());

		int count = db.update("calender", values, "uid=? and pubdate=?",
				new String[] { uid, bean.getPubdate() });
		db.close();
		return count;
	}

	public int updateCalender(String uid, String pubdate, String key,
			String value) {
		// Writes the single column named by key for the rows matching uid and pubdate and returns
		// how many rows changed; 0 means no row exists yet for that day.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(key, value);
		int counts = db.update("calender", values, "uid=? and pubdate=?",
				new String[] { uid, pubdate });
		db.close();
		return counts;
	}

	public int updateCalender(String uid, String pubdate, String year,
			String month, String day, String key, String value) {
		// Besides the one column, year, month and day are rewritten with the values given; they
		// are not checked against pubdate, and getTagDate finds the row by these columns.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("year", year);
		values.put("month", month);
		values.put("day", day);
		values.put(key, value);
		int counts = db.update("calender", values, "uid=? and pubdate=?",
				new String[] { uid, pubdate });
		db.close();
		return counts;
	}

	public boolean queryIfExist(String uid, String pubdate) {
		// All columns are fetched though only presence matters; moveToFirst is true as soon as the
		// query returned at least one row.
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("calender", null, "uid=? and pubdate=?",
				new String[] { uid, pubdate }, null, null, null);
		boolean b = false;
		if (c.moveToFirst()) {
			b = true;
		}
		c.close();
		db.close();
		return b;
	}

	public String queryOne(String uid, String pubdate, String key) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// The projection holds only key, which is used as a column name and so must exist in
		// calender.
		Cursor c = db.query("calender", new String[] { key }, "uid=? and pubdate=?",
				new String[] { uid, pubdate }, null, null, null);

		String value = null;

		// null comes back both when no row matches and when the stored value is NULL. With several
		// matches only the first row of the cursor is read.
		if (c.moveToFirst()) {
			value = c.getString(c.getColumnIndex(key));
		}

		c.close();
		db.close();

		return value;
	}

	/**
	 * 查询uid 的天数和
	 * */

	public int queryAll(String uid) {

		// Counts the uid's rows that carry data, building each bean with the same setters and the
		// same test as queryWhole, so on unchanged data the count equals queryWhole(uid).size().
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("calender", null, "uid=?", new String[] { uid },
				null, null, null);

		int i = 0;

		while (c.moveToNext()) {
			// A fresh bean per row keeps values from an earlier row out of this row's toString
			// test.
			CalenderBean calender = new CalenderBean();
			// bate, tool and uid get the same fixed values as in queryWhole before the test, so
			// the two methods compare identically built beans.
			calender.setBate("3.0");
			calender.setTool("android");
			calender.setUid(uid);

			calender.setPubdate(c.getString(c.getColumnIndex("pubdate")));
			calender.setStartdate(c.getString(c.getColumnIndex("startdate")));
			calender.setEnddate(c.getString(c.getColumnIndex("enddate")));
			calender.setColor(c.getString(c.getColumnIndex("color")));
			calender.setNumber(c.getString(c.getColumnIndex("number")));
			calender.setClot(c.getString(c.getColumnIndex("clot")));

			calender.setTongjing(c.getString(c.getColumnIndex("tongjing")));
			calender.setBaidaicolor(c.getString(c
					.getColumnIndex("baidaicolor")));
			calender.setBaidainumber(c.getString(c
					.getColumnIndex("baidainumber")));
			calender.setBaidaiqiwei(c.getString(c.getColumnIndex("baidaiqiwei")));
			calender.setBaidainongdu(c
					.getString(c.getColumnIndex("baidainongdu")));

			calender.setTemperature(c.getString(c.getColumnIndex("temperature")));

			calender.setTofang(c.getString(c.getColumnIndex("tofang")));
			calender.setMeasure(c.getString(c.getColumnIndex("measure")));
			calender.setWeight(c.getString(c.getColumnIndex("weight")));
			calender.setSports(c.getString(c.getColumnIndex("sports")));
			calender.setSportsdate(c.getString(c.getColumnIndex("sportsdate")));
			calender.setAoye(c.getString(c.getColumnIndex("aoye")));
			calender.setTouteng(c.getString(c.getColumnIndex("touteng")));
			calender.setSuantong(c.getString(c.getColumnIndex("suantong")));
			calender.setFuxie(c.getString(c.getColumnIndex("fuxie")));
			calender.setXuanyun(c.getString(c.getColumnIndex("xuanyun")));
			calender.setRfzhangtong(c.getString(c
					.getColumnIndex("rfzhangtong")));
			calender.setFenci(c.getString(c.getColumnIndex("fenci")));
			calender.setFutong(c.getString(c.getColumnIndex("futong")));
			calender.setYaobusuantong(c.getString(c
					.getColumnIndex("yaobusuantong")));
			calender.setBianmi(c.getString(c.getColumnIndex("bianmi")));
			calender.setShiyu(c.getString(c.getColumnIndex("shiyu")));
			calender.setLengyin(c.getString(c.getColumnIndex("lengyin")));
			calender.setShimian(c.getString(c.getColumnIndex("shimian")));
			calender.setExin(c.getString(c.getColumnIndex("exin")));
			calender.setZhuizhang(c.getString(c.getColumnIndex("zhuizhang")));
			calender.setXinqing(c.getString(c.getColumnIndex("xinqing")));

			calender.setBcolor(c.getString(c.getColumnIndex("bcolor")));
			calender.setBform(c.getString(c.getColumnIndex("bform")));
			calender.setBsmell(c.getString(c.getColumnIndex("bsmell")));
			calender.setMianmo(c.getString(c.getColumnIndex("mianmo")));
			calender.setBaidaixingzhuang(c.getString(c
					.getColumnIndex("baidaixingzhuang")));
			calender.setYaoteng(c.getString(c.getColumnIndex("yaoteng")));
			calender.setChuxue(c.getString(c.getColumnIndex("chuxue")));
			// Rows are counted when the bean's toString differs from this literal or the day is
			// marked as bleeding (chuxue, which toString leaves out). Any change to
			// CalenderBean.toString changes which rows count.
			String calender_null = "nullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnull";
			MyLog.d("CALENDER", "xx =" + calender.toString());

			if (!calender.toString().equals(calender_null) || calender.getChuxue() != null) {
				++i;
			}
		}

		c.close();
		db.close();
		return i;
	}

	/**
	 * 查询uid 的全部
	 * */
	public List<CalenderBean> queryWhole(String uid) {
		// No ORDER BY is given, so the list follows the cursor's row order; with no matching or
		// passing rows the result is an empty list rather than null.
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("calender", null, "uid=?", new String[] { uid },
				null, null, null);

		List<CalenderBean> list = new ArrayList<CalenderBean>();

		while (c.moveToNext()) {
			// Each kept bean is a separate object carrying the fixed bate and tool values plus
			// every stored column, ready to be sent or shown as a whole day.
			CalenderBean calender = new CalenderBean();
			calender.setBate("3.0");
			calender.setTool("android");
			calender.setUid(uid);

			calender.setPubdate(c.getString(c.getColumnIndex("pubdate")));
			calender.setStartdate(c.getString(c.getColumnIndex("startdate")));
			calender.setEnddate(c.getString(c.getColumnIndex("enddate")));
			calender.setColor(c.getString(c.getColumnIndex("color")));
			calender.setNumber(c.getString(c.getColumnIndex("number")));
			calender.setClot(c.getString(c.getColumnIndex("clot")));

			calender.setTongjing(c.getString(c.getColumnIndex("tongjing")));
			calender.setBaidaicolor(c.getString(c
					.getColumnIndex("baidaicolor")));
			calender.setBaidainumber(c.getString(c
					.getColumnIndex("baidainumber")));
			calender.setBaidaiqiwei(c.getString(c.getColumnIndex("baidaiqiwei")));
			calender.setBaidainongdu(c
					.getString(c.getColumnIndex("baidainongdu")));

			calender.setTemperature(c.getString(c.getColumnIndex("temperature")));

			calender.setTofang(c.getString(c.getColumnIndex("tofang")));
			calender.setMeasure(c.getString(c.getColumnIndex("measure")));
			calender.setWeight(c.getString(c.getColumnIndex("weight")));
			calender.setSports(c.getString(c.getColumnIndex("sports")));
			calender.setSportsdate(c.getString(c.getColumnIndex("sportsdate")));
			calender.setAoye(c.getString(c.getColumnIndex("aoye")));
			calender.setTouteng(c.getString(c.getColumnIndex("touteng")));
			calender.setSuantong(c.getString(c.getColumnIndex("suantong")));
			calender.setFuxie(c.getString(c.getColumnIndex("fuxie")));
			calender.setXuanyun(c.getString(c.getColumnIndex("xuanyun")));
			calender.setRfzhangtong(c.getString(c
					.getColumnIndex("rfzhangtong")));
			calender.setFenci(c.getString(c.getColumnIndex("fenci")));
			calender.setFutong(c.getString(c.getColumnIndex("futong")));
			calender.setYaobusuantong(c.getString(c
					.getColumnIndex("yaobusuantong")));
			calender.setBianmi(c.getString(c.getColumnIndex("bianmi")));
			calender.setShiyu(c.getString(c.getColumnIndex("shiyu")));
			calender.setLengyin(c.getString(c.getColumnIndex("lengyin")));
			calender.setShimian(c.getString(c.getColumnIndex("shimian")));
			calender.setExin(c.getString(c.getColumnIndex("exin")));
			calender.setZhuizhang(c.getString(c.getColumnIndex("zhuizhang")));
			calender.setXinqing(c.getString(c.getColumnIndex("xinqing")));

			calender.setBcolor(c.getString(c.getColumnIndex("bcolor")));
			calender.setBform(c.getString(c.getColumnIndex("bform")));
			calender.setBsmell(c.getString(c.getColumnIndex("bsmell")));
			calender.setMianmo(c.getString(c.getColumnIndex("mianmo")));
			calender.setBaidaixingzhuang(c.getString(c
					.getColumnIndex("baidaixingzhuang")));
			calender.setYaoteng(c.getString(c.getColumnIndex("yaoteng")));
			calender.setChuxue(c.getString(c.getColumnIndex("chuxue")));
			// Rows whose bean toString equals this literal and that carry no bleeding mark are left
			// out of the list. The test depends on how CalenderBean.toString renders its fields.
			String calender_null = "nullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnull";
			MyLog.d("CALENDER", "xx =" + calender.toString());

			if (!calender.toString().equals(calender_null) || calender.getChuxue() != null) {
				list.add(calender);
			}
		}

		c.close();
		db.close();
		return list;
	}

	/** 查询所有数据 **/
	public CalenderBean queryAll(String uid, String pubdate) {

		// Returns a bean even when no row matches; its fields are then left at whatever a new
		// CalenderBean holds, so a caller has to check queryIfExist or the fields. Unlike the
		// loaders above, bate and tool are not set and uid is read from the row.
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("calender", null, "uid=? and pubdate=?",
				new String[] { uid, pubdate }, null, null, null);

		// The bean is created once outside the loop, so when several rows match, each one
		// overwrites the previous and the last row's values are returned.
		CalenderBean calender = new CalenderBean();

		while (c.moveToNext()) {

			calender.setUid(c.getString(c.getColumnIndex("uid")));
			calender.setPubdate(c.getString(c.getColumnIndex("pubdate")));
			calender.setStartdate(c.getString(c.getColumnIndex("startdate")));
			calender.setEnddate(c.getString(c.getColumnIndex("enddate")));
			calender.setColor(c.getString(c.getColumnIndex("color")));
			calender.setNumber(c.getString(c.getColumnIndex("number")));
			calender.setClot(c.getString(c.getColumnIndex("clot")));

			calender.setTongjing(c.getString(c.getColumnIndex("tongjing")));
			calender.setBaidaicolor(c.getString(c
					.getColumnIndex("baidaicolor")));
			calender.setBaidainumber(c.getString(c
					.getColumnIndex("baidainumber")));
			calender.setBaidaiqiwei(c.getString(c.getColumnIndex("baidaiqiwei")));
			calender.setBaidainongdu(c
					.getString(c.getColumnIndex("baidainongdu")));

			calender.setTemperature(c.getString(c.getColumnIndex("temperature")));

			calender.setTofang(c.getString(c.getColumnIndex("tofang")));
			calender.setMeasure(c.getString(c.getColumnIndex("measure")));
			calender.setWeight(c.getString(c.getColumnIndex("weight")));
			calender.setSports(c.getString(c.getColumnIndex("sports")));
			calender.setSportsdate(c.getString(c.getColumnIndex("sportsdate")));
			calender.setAoye(c.getString(c.getColumnIndex("aoye")));
			calender.setTouteng(c.getString(c.getColumnIndex("touteng")));
			calender.setSuantong(c.getString(c.getColumnIndex("suantong")));
			calender.setFuxie(c.getString(c.getColumnIndex("fuxie")));
			calender.setXuanyun(c.getString(c.getColumnIndex("xuanyun")));
			calender.setRfzhangtong(c.getString(c
					.getColumnIndex("rfzhangtong")));
			calender.setFenci(c.getString(c.getColumnIndex("fenci")));
			calender.setFutong(c.getString(c.getColumnIndex("futong")));
			calender.setYaobusuantong(c.getString(c
					.getColumnIndex("yaobusuantong")));
			calender.setBianmi(c.getString(c.getColumnIndex("bianmi")));
			calender.setShiyu(c.getString(c.getColumnIndex("shiyu")));
			calender.setLengyin(c.getString(c.getColumnIndex("lengyin")));
			calender.setShimian(c.getString(c.getColumnIndex("shimian")));
			calender.setExin(c.getString(c.getColumnIndex("exin")));
			calender.setZhuizhang(c.getString(c.getColumnIndex("zhuizhang")));
			calender.setXinqing(c.getString(c.getColumnIndex("xinqing")));

			calender.setBcolor(c.getString(c.getColumnIndex("bcolor")));
			calender.setBform(c.getString(c.getColumnIndex("bform")));
			calender.setBsmell(c.getString(c.getColumnIndex("bsmell")));
			calender.setMianmo(c.getString(c.getColumnIndex("mianmo")));
			calender.setBaidaixingzhuang(c.getString(c
					.getColumnIndex("baidaixingzhuang")));
			calender.setYaoteng(c.getString(c.getColumnIndex("yaoteng")));
			calender.setChuxue(c.getString(c.getColumnIndex("chuxue")));

		}
		c.close();
		db.close();
		return calender;
	}

	/**
	 * 年 月 日 来添加对应的标签，比如月经，大姨妈等等
	 * @param currentYear 2015 
	 * @param currentMonth 3 或者 10
	 */
	public ArrayList<CalenderTag> getTagDate(String uid, int currentYear,
			int currentMonth) {
		// Produces one CalenderTag per stored day of the given month that has data, taking year,
		// month and day from the row itself.
		ArrayList<CalenderTag> tagList = new ArrayList<CalenderTag>();
		CalenderTag dateTag;
		CalenderBean calender;
		SQLiteDatabase db = helper.getWritableDatabase();
		// The ints are bound as text: 2015 and 3 become "2015" and "3" and must equal the stored
		// year and month strings exactly.
		Cursor c = db.query("calender", null, "uid=? and year=? and month=?", new String[] { uid,String.valueOf(currentYear),String.valueOf(currentMonth) }, null,
				null, null);
		
		while(c.moveToNext()){
			String year = c.getString(c.getColumnIndex("year"));
			String month = c.getString(c.getColumnIndex("month"));
			String day = c.getString(c.getColumnIndex("day"));
			dateTag = new CalenderTag(year, month, day);
			// The bean serves only the emptiness test below. Only the toString comparison decides
			// here; chuxue is neither read nor checked, and uid, pubdate, bate and tool are not
			// set.
			calender = new CalenderBean();
			calender.setStartdate(c.getString(c.getColumnIndex("startdate")));
			calender.setEnddate(c.getString(c.getColumnIndex("enddate")));
			calender.setColor(c.getString(c.getColumnIndex("color")));
			calender.setNumber(c.getString(c.getColumnIndex("number")));
			calender.setClot(c.getString(c.getColumnIndex("clot")));

			calender.setTongjing(c.getString(c.getColumnIndex("tongjing")));
			calender.setBaidaicolor(c.getString(c
					.getColumnIndex("baidaicolor")));
			calender.setBaidainumber(c.getString(c
					.getColumnIndex("baidainumber")));
			calender.setBaidaiqiwei(c.getString(c.getColumnIndex("baidaiqiwei")));
			calender.setBaidainongdu(c
					.getString(c.getColumnIndex("baidainongdu")));

			calender.setTemperature(c.getString(c.getColumnIndex("temperature")));

			calender.setTofang(c.getString(c.getColumnIndex("tofang")));
			calender.setMeasure(c.getString(c.getColumnIndex("measure")));
			calender.setWeight(c.getString(c.getColumnIndex("weight")));
			calender.setSports(c.getString(c.getColumnIndex("sports")));
			calender.setSportsdate(c.getString(c.getColumnIndex("sportsdate")));
			calender.setAoye(c.getString(c.getColumnIndex("aoye")));
			calender.setTouteng(c.getString(c.getColumnIndex("touteng")));
			calender.setSuantong(c.getString(c.getColumnIndex("suantong")));
			calender.setFuxie(c.getString(c.getColumnIndex("fuxie")));
			calender.setXuanyun(c.getString(c.getColumnIndex("xuanyun")));
			calender.setRfzhangtong(c.getString(c
					.getColumnIndex("rfzhangtong")));
			calender.setFenci(c.getString(c.getColumnIndex("fenci")));
			calender.setFutong(c.getString(c.getColumnIndex("futong")));
			calender.setYaobusuantong(c.getString(c
					.getColumnIndex("yaobusuantong")));
			calender.setBianmi(c.getString(c.getColumnIndex("bianmi")));
			calender.setShiyu(c.getString(c.getColumnIndex("shiyu")));
			calender.setLengyin(c.getString(c.getColumnIndex("lengyin")));
			calender.setShimian(c.getString(c.getColumnIndex("shimian")));
			calender.setExin(c.getString(c.getColumnIndex("exin")));
			calender.setZhuizhang(c.getString(c.getColumnIndex("zhuizhang")));
			calender.setXinqing(c.getString(c.getColumnIndex("xinqing")));

			calender.setBcolor(c.getString(c.getColumnIndex("bcolor")));
			calender.setBform(c.getString(c.getColumnIndex("bform")));
			calender.setBsmell(c.getString(c.getColumnIndex("bsmell")));
			calender.setMianmo(c.getString(c.getColumnIndex("mianmo")));
			calender.setBaidaixingzhuang(c.getString(c
					.getColumnIndex("baidaixingzhuang")));
			calender.setYaoteng(c.getString(c.getColumnIndex("yaoteng")));
			
			String calender_null = "nullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnullnull";
			MyLog.d("CALENDER", "xx =" + calender.toString());
			//先查询相关数据，如果有有数据显示再添加到List中
			if (!calender.toString().equals(calender_null)) {
				tagList.add(dateTag);
			}
		}
		c.close();
		db.close();
		// A month with no tagged day returns null rather than an empty list, so callers must check
		// for null before using the result.
		if(tagList == null || tagList.size() <= 0){
			tagList = null;
		}
		return tagList;
	}
	
	/**
	 * 查询类型为开始的日期
	 */
	
	public ArrayList<String> queryStartDates(String uid){
		// Returns the pubdate text of every row for uid whose startdate is filled, ascending by
		// pubdate_millis. insertAll writes that column as the epoch millis text, while
		// insertCalender rows carry whatever the caller passed.
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("calender", new String[]{"startdate","pubdate"}, "uid = ?", new String[]{uid}, null, null, "pubdate_millis");
		ArrayList<String> list = new ArrayList<String>();
		while(c.moveToNext()){
			String startdate = c.getString(c.getColumnIndex("startdate"));
			// trim().isEmpty() drops whitespace-only values as well as null; any other text
			// counts, not just the "1" that insertAll and updateAll write.
			if(startdate != null && !startdate.trim().isEmpty()){
				list.add(c.getString(c.getColumnIndex("pubdate")));
			}
		}
		c.close();
		db.close();
		return list;
	}
}
