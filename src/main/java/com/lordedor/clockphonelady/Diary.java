/*
 * Holds one immutable diary row. It is filled once through the constructor and read only through
 * getters.
 */
package com.lordedor.clockphonelady;

import android.graphics.Bitmap;

/**
 * One row of the Diary table (noteutil.DiaryAdapter): title, body, time and an optional picture.
 */
public class Diary {
	private int id;
	private String title;
	private String body;
	private String time;
	/**
	 * May be null for a row without a picture, so readers check it before drawing.
	 */
	private Bitmap bitmap;

	/**
	 * The id is the row's key, used to find the same row again.
	 */
	public Diary(int id, String title, String body, String time, Bitmap bitmap) {
		this.id = id;
		this.title = title;
		this.body = body;
		this.time = time;
		this.bitmap = bitmap;
	}

	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getBody() {
		return body;
	}
	public String getTime() {
		return time;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
}
