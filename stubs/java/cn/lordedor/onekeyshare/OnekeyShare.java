package cn.lordedor.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * Stand-in for ShareSDK's one-key share panel (the sharing services are not rebuilt here):
 * show() lets the user pick a platform (or takes the one set), lets the
 * ShareContentCustomizeCallback adjust the text for it, then hands the title, text and link to
 * the system's share chooser (ACTION_SEND).
 */
public class OnekeyShare {

	static final String[] PLATFORMS = { SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME };
	static final String[] PLATFORM_TITLES = { "新浪微博", "腾讯微博", "QQ空间" };

	private String title;
	private String titleUrl;
	private String text;
	private String platform;
	private ShareContentCustomizeCallback callback;

	/**
	 * Each setter with an empty body drops its argument in this stub, whereas ShareSDK's
	 * OnekeyShare keeps the value for the share.
	 */
	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setUrl(String url) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setAppPath(String appPath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setAppName(String appName) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		if (platform != null) {
			share(context, platform);
			return;
		}
		new AlertDialog.Builder(context).setTitle("分享")
				.setItems(PLATFORM_TITLES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, PLATFORMS[which]);
					}
				}).show();
	}

	private void share(Context context, String name) {
		Platform.ShareParams params = SinaWeibo.NAME.equals(name) ? new SinaWeibo.ShareParams()
				: TencentWeibo.NAME.equals(name) ? new TencentWeibo.ShareParams() : new QZone.ShareParams();
		params.text = text;
		if (callback != null) {
			// The callback gets a plain Platform of that name, so an instanceof test for SinaWeibo
			// fails here, whereas ShareSDK passes the platform's own class.
			callback.onShare(new Platform(name), params);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, titleUrl == null ? params.text : params.text + " " + titleUrl);
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
