/*
 * Stores and reads per-user, per-date records in the "calender" table through DbHelper, with each
 * row matched by uid and pubdate. insertShengli does not look for an existing row, so a
 * uid/pubdate pair stays single only if queryIfExist is checked before choosing between
 * insertShengli and updateShengli. queryOne, updateShengli and deleteOne use the same uid/pubdate
 * match, and getChuxueDate lists the days of one month whose chuxue column is set. Every method
 * opens its own database handle and closes it before returning, so no connection is shared between
 * calls.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.clockphonelady.common.DbHelper;

import java.util.ArrayList;

public class ShengliDao {

	    /**
	     * Created once per DAO; each method asks it for a writable database and closes that
	     * database before returning.
	     */
	    private DbHelper helper;

	    public ShengliDao(Context context) {
	        this.helper = new DbHelper(context);
	    }

	    /**
	     * 生理周期数据录入,
	     */
	    public long insertShengli(String uid , String pubdate , String pubdate_millis, String year , String month , String day , String startdate , String enddate , String chuxue){
	        SQLiteDatabase db = helper.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("uid", uid);
	        values.put("pubdate", pubdate);
	        values.put("pubdate_millis", pubdate_millis);
	        values.put("year", year);
	        values.put("month", month);
	        values.put("day", day);
	        values.put("startdate",startdate);
	        values.put("enddate",enddate);
	        values.put("chuxue",chuxue);
	        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
	        long rowid = db.insert("calender", null, values);
	        db.close();
	        return rowid;
	    }

	    /**
	     * 判断该用户该日期是否存在数据
	     */
	    public boolean queryIfExist(String uid,String pubdate){
	    	SQLiteDatabase db = helper.getWritableDatabase();
	    	boolean flag = false;
	    	Cursor c = db.query("calender", null, 
	    			"uid=? and pubdate=?", new String[]{uid,pubdate}, null, null, null);
	        // Any matching row makes this true; the row's columns are not read.
	        if(c.moveToFirst()){
	        	flag = true;
	        }
	        c.close();
	        db.close();
	        return flag;
	    }
	    
	    /**
	     * 更新数据
	     */
	    public int updateShengli(String uid , String pubdate , String startdate , String enddate , String chuxue){
	        SQLiteDatabase db = helper.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("startdate",startdate);
	        values.put("enddate",enddate);
	        values.put("chuxue",chuxue);
	        // Only the three value columns change, and year, month and day keep their inserted
	        // values; the count is 0 when no row matches uid and pubdate.
	        int counts = db.update("calender", values, "uid=? and pubdate=?", new String[]{uid,pubdate});
	        db.close();
	        return counts;
	    }
	    
	    /**
	     * 查询某一个的信息
	     */
	    public ShengliBean queryOne(String uid , String pubdate){
	        SQLiteDatabase db = helper.getWritableDatabase();
	        Cursor c = db.query("calender", null, 
	        		"uid=? and pubdate=?", new String[]{uid,pubdate}, null, null, null);
	        // A blank bean is returned when no row matches, so callers get a non-null object whose
	        // fields stay unset; if several rows match, only the first is read.
	        ShengliBean bean = new ShengliBean();
	        if(c.moveToFirst()){
	            bean.setUid(uid);
	            bean.setPubdate(pubdate);
	            bean.setStartdate(c.getString(c.getColumnIndex("startdate")));
	            bean.setEnddate(c.getString(c.getColumnIndex("enddate")));
	            bean.setChuxue(c.getString(c.getColumnIndex("chuxue")));
	        }
	        c.close();
	        db.close();
	        return bean;
	    }
	
	    /**
	     * 删除一个
	     */
	    public int deleteOne(String uid ,String pubdate){
	        SQLiteDatabase db = helper.getWritableDatabase();
	        int i = db.delete("calender","uid=? and pubdate=?" , new String[]{uid,pubdate});
	        db.close();
	        return i;
	    }
	    
	    /**
	     * 查询某个月用户所有出血的日期
	     */
	    public ArrayList<CalenderTag> getChuxueDate(String uid , int currentYear , int currentMonth){
	    	ArrayList<CalenderTag> tagList = new ArrayList<CalenderTag>();
 	    	SQLiteDatabase db = helper.getWritableDatabase();
	        // The ints are bound as strings from String.valueOf, so month 3 is sent as "3" and is
	        // compared with the stored month column.
	        Cursor cursor = db.query("calender", new String[]{"year","month","day","chuxue"}, 
	        		"uid=? and year=? and month=?", 
	        		new String[]{uid,String.valueOf(currentYear),String.valueOf(currentMonth)}, null, null, null);
	        while(cursor.moveToNext()){
	            String year = cursor.getString(cursor.getColumnIndex("year"));
	            String month = cursor.getString(cursor.getColumnIndex("month"));
	            String day = cursor.getString(cursor.getColumnIndex("day"));
	            String chuxue = cursor.getString(cursor.getColumnIndex("chuxue"));
	            // Rows whose chuxue column is SQL NULL are skipped; any non-null value yields a
	            // tag.
	            if(chuxue != null){
	            	CalenderTag dateTag = new CalenderTag(year,month,day);
		            tagList.add(dateTag);
	            }
	        }
	        cursor.close();
	        db.close();
	        // An empty result is returned as null rather than an empty list, so callers must
	        // null-check before iterating.
	        if(tagList == null || tagList.size() <= 0){
	        	tagList = null;
	        }
	        return tagList;
	    }
}
