/*
 * Shows the text for one of twelve periods chosen by the starting Intent and lets the user share
 * it through the OnekeyShare dialog. onCreate reads the period index, loads the share texts and
 * links, fills the title and six text views, wires the buttons, then writes the logo to a JPEG on
 * a background thread so its path can go with a share. The one index selects the same slot in sc,
 * shareContent, shareUrl and the chosen content array, so those resources must stay aligned. Share
 * outcomes arrive through the PlatformActionListener callbacks, which post a Message to handler.
 */
package com.lordedor.clockphonelady;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lordedor.onekeyshare.OnekeyShare;
import cn.lordedor.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ContentAct extends Activity implements PlatformActionListener {

	private Button back,share,other;
	private TextView title;
	/**
	 * Index into every per-period array, read from the "shichenn" extra; it is 0 when the extra is
	 * absent.
	 */
	private int shichen;
	/**
	 * One view per leading entry of the loaded content array, so that array must hold at least six
	 * strings.
	 */
	private TextView[] info=new TextView[6];
	private String content[],shareContent[];
	private String[]sc;//十二时辰名称
	private Handler handler;
	/**
	 * Static, so it persists beyond one activity; initImagePath sets it on a worker thread and
	 * showShare reads it. It is null before the first successful write and after a failed one.
	 */
	public static String TEST_IMAGE_MAIN;
	private static final String FILE_NAME = "/contentpic.jpg";
	private String[] shareUrl;//分享链接

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		shichen=getIntent().getIntExtra("shichenn", 0);
		shareContent=getResources().getStringArray(R.array.sharecontent);
		shareUrl=getResources().getStringArray(R.array.shareurl);
		initViews();
		setBtnOnclicks();
		// The image is written off the main thread so bitmap decoding and file output do not hold
		// up the screen; a share started before it finishes sees whatever TEST_IMAGE_MAIN holds at
		// that moment.
		new Thread(){
			public void run() {
				initImagePath();
			};
		}.start();
	}
	
	private void initViews(){
		back=(Button)findViewById(R.id.conbackbtn);
		title=(TextView)findViewById(R.id.contitle);
		sc=getResources().getStringArray(R.array.shichen);
		title.setText(sc[shichen]+getString(R.string.yangsheng));
		share=(Button)findViewById(R.id.conwritebtn);
		other=(Button)findViewById(R.id.othershichen);
		int[]tvids={R.id.content1,R.id.content2,R.id.content3,R.id.content4,
				R.id.content5,R.id.content6};
		for(int i=0;i<tvids.length;i++){
			info[i]=(TextView)findViewById(tvids[i]);
		}
		// Must run before the loop below, which reads content by the same position as the view.
		getContetnArray(shichen);
		for (int i = 0; i < tvids.length; i++) {
			// The last four views get a six-space indent; content1 and content2 are shown
			// unchanged.
			if(R.id.content3==tvids[i]||R.id.content4==tvids[i]||R.id.content5==tvids[i]
					||R.id.content6==tvids[i]){
				info[i].setText("      "+content[i]);
			}else {
				info[i].setText(content[i]);
			}
		}
	}
	
	/**
	 * Maps index 0..11 to content1..content12; any other value leaves content as it was.
	 */
	private void getContetnArray(int i){
		if(i==0){
			content=getResources().getStringArray(R.array.content1);
		}else if (i==1) {
			content=getResources().getStringArray(R.array.content2);
		}else if (i==2) {
			content=getResources().getStringArray(R.array.content3);
		}else if (i==3) {
			content=getResources().getStringArray(R.array.content4);
		}else if (i==4) {
			content=getResources().getStringArray(R.array.content5);
		}else if (i==5) {
			content=getResources().getStringArray(R.array.content6);
		}else if (i==6) {
			content=getResources().getStringArray(R.array.content7);
		}else if (i==7) {
			content=getResources().getStringArray(R.array.content8);
		}else if (i==8) {
			content=getResources().getStringArray(R.array.content9);
		}else if (i==9) {
			content=getResources().getStringArray(R.array.content10);
		}else if (i==10) {
			content=getResources().getStringArray(R.array.content11);
		}else if (i==11) {
			content=getResources().getStringArray(R.array.content12);
		}
	}
	
	private void setBtnOnclicks(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Both the back and the other-period buttons only close this screen and return to whatever
		// started it.
		other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(false, null);
			}
		});
	}
	
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "时辰养生2级页面");
	};

	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "时辰养生2级页面");
	};
	
	private void showShare(boolean silent, String platform) {
		String titleUrl = shareUrl[shichen];
		 OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon28, getResources()
				.getString(R.string.app_name));
		oks.setAddress("12345678901");
		// The title joins the first two pieces of content[0] split on a full-width comma or
		// semicolon, so "A，B；C" becomes "A B"; without such a separator, reading piece [1] throws.
		oks.setTitle(content[0].split("，|；")[0]+" "+content[0].split("，|；")[1]);
		Log.e("call", content[0]+"----"+content[0].split("，|；")[0]+"----"+content[0].split("，|；")[1]);
		// An empty or missing per-period link falls back to one fixed URL for title, url and site.
		if (titleUrl != null&&titleUrl.length()!=0) {
			oks.setTitleUrl(titleUrl);
			oks.setUrl(titleUrl);
			oks.setSiteUrl(titleUrl);
		} else {
			oks.setTitleUrl("http://www.sharesite.example/pictDetail_149_1911");
			oks.setUrl("http://www.sharesite.example/pictDetail_149_1911");
			oks.setSiteUrl("http://www.sharesite.example/pictDetail_149_1911");
		}
		oks.setText(shareContent[shichen]);
		// Null here when the image write failed or has not yet run.
		oks.setImagePath(TEST_IMAGE_MAIN);

		oks.setAppPath("http://www.appsite.example/html/APPyingyong/lirenban/");
		oks.setComment(getResources().getString(R.string.share));
		oks.setSite(getResources().getString(R.string.app_name));
		oks.setVenueName("Northea st in China");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setAppName("丽人养生钟");
		// The share button always passes false and no platform, so the user picks the platform in
		// the dialog.
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
			Log.e("eeee", platform.toString());
		}

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeMain());
		oks.show(this);
	}

	// 微博分享分享的内容
	public class ShareContentCustomizeMain implements
			ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// For the two weibo platforms the period's link is appended after " -- ", so "tip"
			// becomes "tip -- <link>"; other platforms keep the text set in showShare.
			if ("SinaWeibo".equals(platform.getName())) {
				// 新浪微博
				SinaWeibo.ShareParams sp = (SinaWeibo.ShareParams) paramsToShare;
				String text = sp.text;
				sp.text = text + " -- "
						+ shareUrl[shichen];
			}
			if ("TencentWeibo".equals(platform.getName())) {
				// 腾讯微博
				TencentWeibo.ShareParams sp = (TencentWeibo.ShareParams) paramsToShare;
				String text = sp.text;
				sp.text = text + " -- "
						+ shareUrl[shichen];
			}
		}
	}
	
	// ///////////////////////////分享回调接口//////////////////////////
	@Override
	public void onCancel(Platform plat, int action) {
		Log.e("eeee",action + "====");
		// arg1 codes the outcome, 3 for cancel, 1 for complete and 2 for error, and arg2 carries
		// the action.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Log.e("eeee",res + "----");
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		Log.e("eeee",t.toString());
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		handler.sendMessage(msg);
	}
	
	private void initImagePath() {
		try {
			// External storage is used only when it is mounted and its root exists; otherwise the
			// app's private files directory holds the image.
			if ("mounted".equals(android.os.Environment.getExternalStorageState())
					&& android.os.Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE_MAIN = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
						+ FILE_NAME;
			} else {
				TEST_IMAGE_MAIN = getApplication().getFilesDir().getAbsolutePath()
						+ FILE_NAME;
			}
			File file = new File(TEST_IMAGE_MAIN);
			// createNewFile returns false without error when the file already exists, and the
			// stream below overwrites it either way.
			file.createNewFile();
			Bitmap pic = BitmapFactory.decodeResource(
					getResources(), R.drawable.logo);
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality setting.
			pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE_MAIN = null;
		}
	}
	
	/**
	 * Turns a Platform action constant into its name for logging; values outside the listed cases
	 * give "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch(action) {
		case Platform.ACTION_AUTHORIZING: return "ACTION_AUTHORIZING";
		case Platform.ACTION_GETTING_FRIEND_LIST: return "ACTION_GETTING_FRIEND_LIST";
		case Platform.ACTION_FOLLOWING_USER: return "ACTION_FOLLOWING_USER";
		case Platform.ACTION_SENDING_DIRECT_MESSAGE: return "ACTION_SENDING_DIRECT_MESSAGE";
		case Platform.ACTION_TIMELINE: return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR: return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE: return "ACTION_SHARE";
		default: return "UNKNOWN";
		}
	}
}
