/*
 * A ContentProvider over the person table of DbHelper's database. onCreate registers three URI
 * patterns, and each operation switches on the matched code. For the single-row pattern, the id is
 * turned into an id=? selection and the code falls through into the table case. Changes made
 * through delete, insert and update notify observers of the URI they were given. Any pattern
 * without a case in a method ends in IllegalArgumentException.
 */
package com.lordedor.settingact;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lordedor.noteutil.DbHelper;

/**
 * Exposes the person table under authority com.itheima.sqlite.provider; the helper's database
 * stays open, since every call and the cursors that query returns share it.
 */
public class AccountProvider extends ContentProvider {
	/**
	 * These are the match codes. PERSON_ID is a single row, PERSON is the whole table, and STUDENT
	 * is registered but has no case in any method.
	 */
	private static final int PERSON = 1;
	private static final int PERSON_ID = 0;
	private static final int STUDENT = 2;
	/**
	 * An unregistered URI matches as NO_MATCH and goes to each default branch.
	 */
	private UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private DbHelper helper;

	@Override
	public boolean onCreate() {
		System.out.println("onCreate");
		helper = new DbHelper(getContext());
		// The # wildcard matches only a numeric last segment, so person/11 gets PERSON_ID while
		// the bare person path gets PERSON.
		matcher.addURI("com.itheima.sqlite.provider", "person/#", PERSON_ID);
		matcher.addURI("com.itheima.sqlite.provider", "person", PERSON);
		matcher.addURI("com.itheima.sqlite.provider", "student", STUDENT);
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (matcher.match(uri)) {
		// There is no break here. The caller's selection is replaced by the parsed id, and the
		// code continues into the PERSON delete. For example, person/11 becomes selection id=?
		// with args {"11"}.
		case PERSON_ID:// delete from person where id=?
			long id = ContentUris.parseId(uri);
			selection = "id=?";
			selectionArgs = new String[] { id + "" };
		case PERSON:
			int number = db.delete("person", selection, selectionArgs);
			// The change is announced for the exact URI passed in, so a row URI notifies observers
			// of that row URI.
			getContext().getContentResolver().notifyChange(uri, null);// 发送uri代表的数据发生变化的通知
			return number;
		default:
			throw new IllegalArgumentException("Uri无法识别: " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		// A row URI returns an item MIME type and the table URI returns a dir type. Any other URI
		// throws, so result never leaves the method as null.
		String result = null;
		switch (matcher.match(uri)) {
		case PERSON_ID:
			result = "vnd.android.cursor.item/person";
			break;
		case PERSON:
			result = "vnd.android.cursor.dir/person";
			break;
		default:
			throw new IllegalArgumentException("Uri无法识别: " + uri);
		}
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (matcher.match(uri)) {
		case PERSON: {
			// id is passed as the null-column hack so that empty values can still insert a row.
			// SQLiteDatabase.insert returns -1 on failure, and that -1 would then be appended to
			// the returned URI.
			long id = db.insert("person", "id", values);
			getContext().getContentResolver().notifyChange(uri, null);
			//content://com.itheima.sqlite.provider/person/11
			return ContentUris.withAppendedId(uri, id);
		}
		default:
			throw new IllegalArgumentException("Uri无法识别: " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		switch (matcher.match(uri)) {
		case PERSON_ID:
			// As in delete, the row id overrides any selection given by the caller, and the code
			// falls through to the table query.
			long id = ContentUris.parseId(uri);
			selection = "id=?";
			selectionArgs = new String[] { id + "" };
		case PERSON:
			Cursor c = db.query("person", projection, selection, selectionArgs,
					null, null, sortOrder);
			// The cursor is returned open, and the caller must close it.
			return c;
		default:
			throw new IllegalArgumentException("Uri无法识别: " + uri);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (matcher.match(uri)) {
		case PERSON_ID:// update person set name=?, balance=? where id=?
			// The row case falls through into PERSON, so only the row with that id is updated.
			long id = ContentUris.parseId(uri);
			selection = "id=?";
			selectionArgs = new String[] { id + "" };
		case PERSON: {
			int number = db.update("person", values, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);// 发送uri代表的数据发生变化的通知
			return number;
		}
		default:
			throw new IllegalArgumentException("Uri无法识别: " + uri);
		}

	}

}
