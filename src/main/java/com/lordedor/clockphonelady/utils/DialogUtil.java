/*
 * Builds a progress dialog with a wait message that the back key cannot dismiss; it is not shown
 * here, so the caller must show and dismiss it.
 */
package com.lordedor.clockphonelady.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具类
 */
public class DialogUtil {

	/**
	 * 创建一个等待中的进度对话框
	 */
	public static AlertDialog creatProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("请稍候...");
		dialog.setCancelable(false);
		return dialog;
	}
}
