/*
 * Shows the detail page of one item and lets the user share it. onCreate reads the numeric
 * "mainid" and the "mainurl" image address from the intent. reload fetches the item's XML on a
 * worker thread into tModels and posts REFRESH_LIST, which handleOtherMessage turns into a sized
 * image, the title and a subtitle view. A second thread saves the image at mainurl to a local
 * JPEG, whose path is kept in the static TEST_IMAGE_MAIN for the share sheet. Sharing needs
 * tModels to hold at least one entry, because the share link and the text customizer read its
 * first element.
 */
package com.lordedor.synclv;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lordedor.onekeyshare.OnekeyShare;
import cn.lordedor.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lordedor.clockphonelady.LoadingAct;
import com.lordedor.clockphonelady.R;
import com.lordedor.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class MainItemActivity extends AbstructCommonActivity implements
		OnClickListener,PlatformActionListener {
	RelativeLayout rl;
	ImageView img;
	TextView title;
	Button btnBack;
	Button btnShare;
	/**
	 * These are message flags handled by handleOtherMessage. REFRESH_LIST is sent after every
	 * fetch, whether or not it succeeded.
	 */
	private static final int REFRESH_LIST = 0x10001;
	private static final int SHOW_LOAD_STATE_VIEW = 0x10003;
	private static final int HIDE_LOAD_STATE_VIEW = 0x10004;
	LoadStateView loadStateView;
	String result;
	private static String url = "http://www.health-feed.example/xml/sl_info.php?id=";
	int num;
	SyncImageLoader syncImageLoader;
	String mainurl;
	List<TModel> tModels;
	String wapurl;
	/**
	 * This field is static, so it is shared by all instances. It is set to null when saving the
	 * image fails.
	 */
	public static String TEST_IMAGE_MAIN;
	private static final String FILE_NAME = "/mainpic.jpg";
	private Platform plat;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainitem);
		// A missing or non-numeric extra makes parseInt throw NumberFormatException here, before
		// any view is set up.
		num = Integer.parseInt(getIntent().getStringExtra("mainid"));
		mainurl = getIntent().getStringExtra("mainurl");
		rl = (RelativeLayout) findViewById(R.id.mainitemrl);
		img = (ImageView) findViewById(R.id.mainitemimg);
		title = (TextView) findViewById(R.id.mainitemtitle);
		btnBack = (Button) findViewById(R.id.mibackbtn);
		btnShare = (Button) findViewById(R.id.misharebtn);
		btnBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		syncImageLoader = new SyncImageLoader();
		loadStateView = (LoadStateView) this
				.findViewById(R.id.downloadStatusBox);
		loadStateView.setOnReloadClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				reload();
			}
		});
		// The first fetch starts here, and the reload button of the load-state view repeats it.
		reload();
		// 后台下载分享用的图片
		new Thread(){
			public void run() {
				initImagePath();
			};
		}.start();
		
	}
	private void reload(){
		loadStateView.startLoad();
		new Thread(new Runnable() {	
			@Override
			public void run() {
				// Exceptions are swallowed, so REFRESH_LIST is always sent and the loading view
				// always stops. On failure tModels keeps its previous value, which is null on the
				// first load.
				try {
					result = HttpUtil
							.requestByGet(url + num);
					loadDate(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				sendMessage(REFRESH_LIST);
			}
		}).start();
		
	}
	public void loadDate(String result) throws Exception {
		tModels = Snippet.getPhyItem(result);
	}

	@Override
	protected void handleOtherMessage(int flag) {
		switch (flag) {
		case REFRESH_LIST:
			// With no parsed entry, only the loading view is stopped and the page stays empty.
			if (tModels != null && tModels.size() != 0) {
				RelativeLayout.LayoutParams lpimg = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lpimg.width = LoadingAct.WIDTH;
				// Keeps a 490:280 aspect ratio using integer division. For example, a width of
				// 1080 gives 1080*280/490 = 617.
				lpimg.height = LoadingAct.WIDTH * 280 / 490;
				lpimg.addRule(RelativeLayout.BELOW, R.id.mainitemtitle);
				lpimg.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lpimg.setMargins(LoadingAct.dip2px(16), LoadingAct.dip2px(8),
						LoadingAct.dip2px(16), 1);
				img.setLayoutParams(lpimg);
				img.setMaxHeight(lpimg.height);
				img.setMaxWidth(lpimg.width);
				img.setMinimumHeight(lpimg.height);
				img.setMinimumWidth(lpimg.width);
				img.setAdjustViewBounds(true);
				img.setBackgroundResource(R.drawable.rect);
				img.setImageDrawable(this.getResources().getDrawable(
						R.drawable.rc_item_bg));
				title.setText(tModels.get(0).getTitle());
				TextView tv1 = new TextView(this);
				tv1.setText(tModels.get(0).getSub());
				// Gives the subtitle, which is created in code, a fixed ID. It is laid out below
				// the image through the image's ID.
				tv1.setId(69921);
				tv1.setTextColor(getResources().getColor(R.color.gvt));
				tv1.setPadding(8, 6, 8, 6);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				lp1.addRule(RelativeLayout.BELOW, img.getId());
				rl.addView(tv1, lp1);

				// The placeholder set above stays until the listener swaps in the loaded bitmap,
				// or restores the placeholder on error.
				syncImageLoader.loadImage(0, mainurl, imageLoadListener, true);
			}
			loadStateView.stopLoad();
			break;
		case SHOW_LOAD_STATE_VIEW:
			loadStateView.startLoad();
			break;
		case HIDE_LOAD_STATE_VIEW:
			loadStateView.stopLoad();
			break;
		}
	}

	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {

		@Override
		public void onImageLoad(Integer t, Bitmap bitmap) {
			img.setImageBitmap(bitmap);

		}

		@Override
		public void onError(Integer t) {
			img.setImageDrawable(MainItemActivity.this.getResources()
					.getDrawable(R.drawable.rc_item_bg));

		}
	};

	public void loadImage() {
		syncImageLoader.setLoadLimit(0, 0);
		syncImageLoader.unlock();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mibackbtn:
			finish();
			break;
		case R.id.misharebtn:
			// showShare reads tModels.get(0), so the share sheet only opens once an item has been
			// parsed.
			if (tModels != null && tModels.size() != 0) {
				showShare(false, null);
			}
			break;
		}
	}
	private void showShare(boolean silent, String platform) {
		String titleUrl = tModels.get(0).getUrl();
Log.e("call", "----"+tModels.get(0).getUrl());
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon28, this.getResources().getString(R.string.app_name));
		oks.setAddress("12345678901");
		oks.setTitle("丽人养生钟");
		// 链接，titleUrl为空则设置默认链接
		if (titleUrl != null && titleUrl.length() != 0) {
			oks.setTitleUrl(titleUrl);// 标题跳转
			oks.setUrl(titleUrl);// 点击分享的链接
			 oks.setSiteUrl(titleUrl);
		} else {
			oks.setTitleUrl("http://t.cn/z8xv3TN");// 标题跳转
			oks.setUrl("http://t.cn/z8xv3TN");// 点击分享的链接
			oks.setSiteUrl("http://t.cn/z8xv3TN");
		}
		// The share text is the title shown on screen. The image path is null when saving the
		// local copy failed.
		oks.setText(title.getText().toString());
		oks.setImagePath(TEST_IMAGE_MAIN);
		oks.setImageUrl(mainurl);
		oks.setAppPath("http://www.clock-app.example/html/APPyingyong/lirenban/");
		oks.setComment(this.getResources().getString(R.string.share));
		oks.setSite(this.getResources().getString(R.string.app_name));
		oks.setVenueName("Northea st in China");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setAppName("丽人养生钟");
		// 是否直接分享
		oks.setSilent(silent);
		// 指定分享平台
		if (platform != null) {
			oks.setPlatform(platform);
			Log.e("eeee",platform.toString());
		}
		ShareContentCustomizeMain main=new ShareContentCustomizeMain();
		oks.setShareContentCustomizeCallback(main);
		oks.show(MainItemActivity.this);
	}
			
			/**
			 * Maps a platform action code to a readable name for logging. Codes not listed give
			 * "UNKNOWN".
			 */
			public static String actionToString(int action) {
				String s;
				switch (action) {
				case 1:
					s = "ACTION_AUTHORIZING";
					break;
				case 2:
					s = "ACTION_GETTING_FRIEND_LIST";
					break;
				case 6:
					s = "ACTION_FOLLOWING_USER";
					break;
				case 5:
					s = "ACTION_SENDING_DIRECT_MESSAGE";
					break;
				case 9:
					s = "ACTION_SHARE";
					break;
				case 7:
					s = "ACTION_TIMELINE";
					break;
				case 8:
					s = "ACTION_USER_INFOR";
					break;
				default:
					s = "UNKNOWN";
					break;
				}
				return s;
			}

			@Override
			public void onCancel(Platform plat, int action) {
				Log.e("eeee", action+"====");
				// The three callbacks pack the outcome into arg1 (1 complete, 2 error, 3 cancel),
				// the action code into arg2 and the platform into obj, then pass the message to
				// handler.
				Message msg = new Message();
				msg.arg1 = 3;
				msg.arg2 = action;
				msg.obj = plat;
				handler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				Log.e("eeee", res+"----");
				Message msg = new Message();
				msg.arg1 = 1;
				msg.arg2 = action;
				msg.obj = plat;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Platform palt, int action, Throwable t) {
				t.printStackTrace();
				Log.e("eeee", t.toString());
				Message msg = new Message();
				msg.arg1 = 2;
				msg.arg2 = action;
				msg.obj = palt;
				handler.sendMessage(msg);
				
			}
		private void initImagePath() {
		try {
			// Prefers external storage when it is mounted and its root exists, and otherwise uses
			// the app's private files directory. Either way the file is named mainpic.jpg.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE_MAIN = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE_MAIN = getApplication().getFilesDir()
						.getAbsolutePath() + FILE_NAME;
			}
			File file = new File(TEST_IMAGE_MAIN);
			file.createNewFile();
			// Downloads the image again on this thread and writes it as JPEG at quality 100,
			// replacing the file's earlier contents.
			Bitmap pic = SyncImageLoader.loadImageFromUrl(mainurl, false);
			FileOutputStream fos = new FileOutputStream(file);
			pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE_MAIN = null;
		}
	}

    // 新浪微博和腾讯微博的分享文本后附加链接
		public class ShareContentCustomizeMain implements ShareContentCustomizeCallback{

			/**
			 * Appends " -- " and the item's link to the text, for the SinaWeibo and TencentWeibo
			 * platforms only. Like the share button, this needs tModels to hold an entry.
			 */
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if ("SinaWeibo".equals(platform.getName())) {
					SinaWeibo.ShareParams sp = (SinaWeibo.ShareParams) paramsToShare;
					String text=sp.text;
					sp.text=text+" -- "+tModels.get(0).getUrl();
					
				}
				if ("TencentWeibo".equals(platform.getName())) {
					TencentWeibo.ShareParams sp = (TencentWeibo.ShareParams) paramsToShare;
					String text=sp.text;
					sp.text=text+" -- "+tModels.get(0).getUrl();
					
				}
			}
			
		}
}
