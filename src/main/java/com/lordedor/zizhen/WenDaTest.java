/*
 * Sends one GET to a fixed endpoint and prints the raw reply; with no assertions it passes unless
 * the request throws.
 */
package com.lordedor.zizhen;

import android.test.AndroidTestCase;

import com.lordedor.util.HttpUtil;

public class WenDaTest extends AndroidTestCase{
	private static final String TAG="ProductInfoTest";
	public void testGetServiceProductInfo() throws Exception{
		String url="http://m.service.example/app/v21/zhengzhuang.php?id=9";
		String sendGet=HttpUtil.requestByGet(url);
		System.out.println(sendGet);
	}
}
