/*
 * Passes the request straight to the app's HTTP helper and leaves its exceptions to the caller.
 */
package com.lordedor.zizhen;

import com.lordedor.clockphonelady.utils.HttpUtil;

/**
 * The result page's GET: the reply text; throws when the request fails.
 */
public class HttpUtil2 {

	public static String requestByGet(String url) throws Exception {
		return HttpUtil.requestByGet(url);
	}
}
