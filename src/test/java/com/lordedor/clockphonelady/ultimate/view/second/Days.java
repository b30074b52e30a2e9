package com.lordedor.clockphonelady.ultimate.view.second;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;

/** Test helpers: records a day through CalenderDao, and waits for the app's background work. */
public class Days {

	public interface Condition {
		boolean holds();
	}

	/** Records the day "Y-M-D" of uid with the given column and value pairs. */
	public static void record(String uid, String pubdate, String... keysAndValues) {
		CalenderDao dao = new CalenderDao(RuntimeEnvironment.getApplication());
		CalenderBean bean = new CalenderBean();
		bean.setPubdate(pubdate);
		dao.insertAll(uid, bean);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			dao.updateCalender(uid, pubdate, keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
