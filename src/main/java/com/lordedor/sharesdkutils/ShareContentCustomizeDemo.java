/*
 * Before posting, appends a fixed signature to the share text for the SinaWeibo and QZone
 * platforms, and leaves the parameters of other platforms untouched.
 */
package com.lordedor.sharesdkutils;

import android.util.Log;

import cn.lordedor.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Log.e("call", "i'm call back");
		// 改写新浪微博和QQ空间的分享文本
		if ("SinaWeibo".equals(platform.getName())) {
			// The cast relies on the platform name matching its parameter class. A null text
			// becomes "null" followed by the suffix.
			SinaWeibo.ShareParams sp = (SinaWeibo.ShareParams) paramsToShare;
			String text=sp.text;
			sp.text=text+" -- from Share SDK";
			
		}
		if ("QZone".equals(platform.getName())) {
			QZone.ShareParams sp = (QZone.ShareParams) paramsToShare;
			String text=sp.text;
			sp.text=text+" -- from LordeDor";
			
		}
	}

}
