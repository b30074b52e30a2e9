/*
 * Serves the alarms table of DbHelper's database. query picks one row when the uri ends in an id
 * and otherwise passes the caller's selection through. insert, update and delete write to the
 * database and then notify Alarms.CONTENT_URI, which every cursor from query watches, so open
 * lists reload. update and delete always act on the id parsed from the uri.
 */
package com.lordedor.deskclock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lordedor.noteutil.DbHelper;

/**
 * The alarms table of the old alarm page under content://com.lordedor.deskclock/alarm, one
 * alarm at alarm/#. Every write tells the alarm list, whose cursor watches that address.
 */
public class AlarmProvider extends ContentProvider {
	private static final int ALARMS = 1;
	private static final int ALARM_ID = 2;
	private UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private DbHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DbHelper(getContext());
		matcher.addURI("com.lordedor.deskclock", "alarm", ALARMS);
		matcher.addURI("com.lordedor.deskclock", "alarm/#", ALARM_ID);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c;
		if (matcher.match(uri) == ALARM_ID) {
			// The id goes in as a bound argument, and for this uri form the caller's own selection
			// is dropped.
			c = db.query("alarms", projection, "_id=?",
					new String[] { String.valueOf(ContentUris.parseId(uri)) }, null, null, sortOrder);
		} else {
			c = db.query("alarms", projection, selection, selectionArgs, null, null, sortOrder);
		}
		// Because the cursor watches the list address and not the queried uri, a single-row cursor
		// is also told about every write.
		c.setNotificationUri(getContext().getContentResolver(), Alarms.CONTENT_URI);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 when it fails, and the uri built below would then end
		// in -1.
		long id = helper.getWritableDatabase().insert("alarms", null, values);
		getContext().getContentResolver().notifyChange(Alarms.CONTENT_URI, null);
		return ContentUris.withAppendedId(Alarms.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Example: an update on .../alarm/7 changes row 7 only, whatever selection the caller
		// passes, so the uri must end in a numeric id.
		int n = helper.getWritableDatabase().update("alarms", values, "_id=?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) });
		getContext().getContentResolver().notifyChange(Alarms.CONTENT_URI, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().delete("alarms", "_id=?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) });
		getContext().getContentResolver().notifyChange(Alarms.CONTENT_URI, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		// Any uri other than alarm/# reports the list type, including uris that match nothing.
		return matcher.match(uri) == ALARM_ID ? "vnd.android.cursor.item/alarm"
				: "vnd.android.cursor.dir/alarm";
	}
}
