/*
 * Defines a callback that receives each platform with its share parameters, so content can differ
 * per platform.
 */
package cn.lordedor.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 图文分享内容定制的回调<br>
 * 应用自身如果需要对任意的平台设置不同的内容，可以设置
 * 回调来实现
 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
