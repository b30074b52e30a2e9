/*
 * Maps each key to a file name under the "ACache" folder in the app's cache directory; the file
 * holds the value's UTF-8 bytes. put overwrites the file, and getAsString reads the whole file
 * back, returning null when it is absent or reading fails. Because it is the cache directory, the
 * system may delete these files, and getAsString then returns null.
 */
package com.lordedor.clockphonelady.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.content.Context;

/**
 * Keeps short strings across starts, one file per key in the app's cache folder.
 */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		// The folder is created on every get, so put works on first use.
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			// put gives no result, so a failed write shows only in the log.
			MyLog.e("ACache", "put " + key + ": " + e);
		}
	}

	/** The stored string, or null when nothing is stored under the key. */
	public String getAsString(String key) {
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			while (read < bytes.length) {
				read += in.read(bytes, read, bytes.length - read);
			}
			in.close();
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
