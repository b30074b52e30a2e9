/*
 * Runs once at launch. It records the screen size and density in static fields for the rest of the
 * app, then reads the "userinfo" preferences to decide what starts next. It also offers static
 * date helpers that convert between text dates, Calendar and milliseconds.
 */
package com.lordedor.clockphonelady;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.lordedor.clockphonelady.ultimate.serviece.Privacy_Service;
import com.lordedor.clockphonelady.ultimate.view.main.MainActivity;
import com.lordedor.clockphonelady.ultimate.view.welcome.Enter_First_Activity;

/**
 * The launcher: measures the screen for the older screens, starts the privacy lock when it is on,
 * then opens the first-run entry on the first start and the main screen after that (MainActivity
 * writes isFirst false).
 */
public class LoadingAct extends Activity {

	/**
	 * WIDTH and HEIGHT are pixel sizes, written once in onCreate; they stay 0 until this activity
	 * has run.
	 */
	public static int WIDTH;
	public static int HEIGHT;
	/**
	 * Holds the density truncated to an int, so 1.5 becomes 1 and 2.75 becomes 2.
	 */
	public static int DPIS;
	public static boolean isFirst;
	/**
	 * Keeps the exact density that dip2px needs. It is 0 before onCreate, so any call made before
	 * then returns 0.
	 */
	private static float density;

	/** dp in pixels on this screen, as measured at start. */
	public static int dip2px(float dp) {
		// Adding 0.5 rounds to the nearest pixel, so 10dp at density 1.5 gives 15 + 0.5 = 15.5,
		// which becomes 15.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * The date "y-M-d" n days later, in the same form. M counts from 0 as Calendar's months do,
	 * which is why the old alarm page moves the month down by one before and up after.
	 */
	public static String getDateAfter(String date, int n) {
		String[] ymd = date.split("-");
		Calendar c = Calendar.getInstance();
		// clear() zeroes the hour, minute, second and millisecond fields, so only the given day
		// counts. Without it the current time of day would be carried along.
		c.clear();
		c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
		// add() rolls across month and year ends, so day 31 of month index 0 plus 1 gives day 1 of
		// month index 1. The output has no zero padding.
		c.add(Calendar.DAY_OF_MONTH, n);
		return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** The time "y-M-d H:m:s" n days earlier, as "yyyy-MM-dd HH:mm:ss". */
	public static String getDateBefores(String time, int n) {
		Calendar c = Calendar.getInstance();
		// A string that is not in the "yyyy-MM-dd HH:mm:ss" form makes this throw
		// IllegalArgumentException.
		c.setTimeInMillis(getTimemillions(time));
		// Subtracting days through Calendar keeps the wall-clock time across daylight-saving
		// changes, unlike subtracting n × 86,400,000 ms.
		c.add(Calendar.DAY_OF_MONTH, -n);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
	}

	/** The time "y-M-d H:m:s" in milliseconds. */
	public static long getTimemillions(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			// Wraps the checked ParseException as an unchecked exception with the bad text as its
			// message, so callers need no try block.
			throw new IllegalArgumentException(time, e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The metrics are read before anything else runs, so dip2px works for every later screen.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		WIDTH = metrics.widthPixels;
		HEIGHT = metrics.heightPixels;
		DPIS = (int) metrics.density;
		density = metrics.density;
		SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		isFirst = prefs.getBoolean("isFirst", true);
		// The privacy service starts before the next screen opens, and only when "isPrivacy" is
		// true. It is off by default.
		if (prefs.getBoolean("isPrivacy", false)) {
			startService(new Intent(this, Privacy_Service.class));
		}
		startActivity(new Intent(this, isFirst ? Enter_First_Activity.class : MainActivity.class));
		// finish() removes the launcher from the back stack, so pressing Back on the next screen
		// does not return here.
		finish();
	}
}
