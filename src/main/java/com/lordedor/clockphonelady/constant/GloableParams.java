/*
 * Public static mutable fields shared across the whole process, read and written without any
 * synchronization.
 */
package com.lordedor.clockphonelady.constant;

public class GloableParams {
	public static boolean IS_DEBUG = true;
	public static String PROXY_IP = "";
	public static int PROXY_PORT = 0;

	public static int position = -1;// 点击图片的标记

	public static int ADD_ACCOUNT_CLICKED = 0;// 添加账户标记
}
