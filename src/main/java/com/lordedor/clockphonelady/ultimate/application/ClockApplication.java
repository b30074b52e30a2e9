/*
 * Sets up process-wide state when the application starts. It configures the shared Universal Image
 * Loader singleton, places the app-private "common" preferences in the static Common.preferences
 * field, and records the running instance for getInstance().
 */
package com.lordedor.clockphonelady.ultimate.application;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.lordedor.util.Common;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ClockApplication extends FrontiaApplication	 {

	/**
	 * Stays null until onCreate runs, so getInstance() returns null before that point.
	 */
	private static ClockApplication mInstance = null;

	public boolean m_bKeyRight = true;
	public LocationClient mLocationClient;
	  public GeofenceClient mGeofenceClient;
      public static int checked_id;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化UIL缓存库

		initImageLoader(getApplicationContext());
		// Stores the preferences in a static field so other classes can read and write them
		// without a Context of their own.
		Common.preferences = getSharedPreferences("common", MODE_PRIVATE);

		mInstance = this;

	}

	/**
	 * Image loads run at priority NORM_PRIORITY - 2, which is 3. Each image is kept in memory at
	 * only one size, in an LRU cache of 2 * 1024 * 1024 = 2,097,152 bytes (2 MB). Disk cache files
	 * are named by MD5 hash, the most recently queued task is processed first (LIFO), and debug
	 * logs are written.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Returns the instance stored by onCreate, or null if onCreate has not run yet.
	 */
	public static ClockApplication getInstance() {
		return mInstance;
	}

}
