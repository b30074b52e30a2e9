/*
 * Each loadImage call starts its own thread, which reads the picture through loadImageFromUrl and
 * posts the result back to the main looper as onImageLoad or onError. Bitmaps go into one static
 * map shared by all instances, keyed by URL and held by soft references, so the system may reclaim
 * them under memory pressure and they are then downloaded again.
 */
package com.lordedor.synclv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads pictures from the net off the UI thread and hands them to the listener on the UI thread.
 */
public class SyncImageLoader {

	public interface OnImageLoadListener {
		public void onImageLoad(Integer t, Bitmap bitmap);
		public void onError(Integer t);
	}

	/**
	 * Guarded by synchronizing on the map itself, since several loader threads use it at once.
	 */
	private static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Handler handler = new Handler(Looper.getMainLooper());
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = Integer.MAX_VALUE;

	/** Only the items from start to stop load, unless a load is a first load. */
	public void setLoadLimit(int start, int stop) {
		mStartLoadLimit = start;
		mStopLoadLimit = stop;
	}

	/** Lifts the limit: every item loads again. */
	public void unlock() {
		setLoadLimit(0, Integer.MAX_VALUE);
	}

	/** Loads url for item t; firstLoad loads it whatever the limit. */
	public void loadImage(final Integer t, final String url, final OnImageLoadListener listener,
			final boolean firstLoad) {
		// Example: with a limit of 5 to 10, item 12 is skipped unless firstLoad is true; both ends
		// are inclusive.
		if (!firstLoad && (t < mStartLoadLimit || t > mStopLoadLimit)) {
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(url, true);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							listener.onImageLoad(t, bitmap);
						} else {
							listener.onError(t);
						}
					}
				});
			}
		}.start();
	}

	/** The picture at url, or null when it cannot be had; useCache keeps it in memory. */
	public static Bitmap loadImageFromUrl(String url, boolean useCache) {
		// The lock covers only the map access, not the download, so different URLs can be fetched
		// in parallel.
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(url);
			if (useCache && ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (useCache && bitmap != null) {
				synchronized (imageCache) {
					imageCache.put(url, new SoftReference<Bitmap>(bitmap));
				}
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
