/*
 * Creates a day row for the user through CalenderDao with only its pubdate set, then writes each
 * column with its own update, in argument order.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import org.robolectric.RuntimeEnvironment;

import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;

/** Test helper: records a day through CalenderDao. */
public class Days {

	/** Records the day "Y-M-D" of uid with the given column and value pairs. */
	public static void record(String uid, String pubdate, String... keysAndValues) {
		CalenderDao dao = new CalenderDao(RuntimeEnvironment.getApplication());
		CalenderBean bean = new CalenderBean();
		bean.setPubdate(pubdate);
		dao.insertAll(uid, bean);
		// Steps over key and value pairs. The i + 1 bound skips a trailing key that has no value.
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			dao.updateCalender(uid, pubdate, keysAndValues[i], keysAndValues[i + 1]);
		}
	}
}
