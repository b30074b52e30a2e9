/*
 * Reuses the article screen for period articles: the constructor swaps in another endpoint and
 * other extra keys before onCreate reads them, and parse uses the period reader.
 */
package com.lordedor.synclv;

import java.util.List;

/**
 * One article of a period's list (时辰养生): shown as a knowledge article, with the extras
 * timeid and timeurl.
 */
public class TimeItemActivity extends PhyItemActivity {

	public TimeItemActivity() {
		url = "http://www.appserver.example/html/api/sl_info.php?id=";
		idKey = "timeid";
		picKey = "timeurl";
	}

	@Override
	protected List<TModel> parse(String xml) throws Exception {
		return Snippet.getTimeItem(xml);
	}
}
