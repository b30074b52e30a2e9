/*
 * Builds the settings screen: rows that open other settings screens, a cache-size label, a
 * checkbox for traditional Chinese and a round profile photo. initView applies the stored theme
 * before inflating, sends every row to the one onClick switch, and measures the cache directory
 * with getSize. onResume calls initView again and then loads the "faceurl" preference into
 * iv_photo through the image loader. The screen is therefore rebuilt each time it comes back to
 * the foreground. Toggling the language checkbox saves a language code through LanguageUtil and
 * rebuilds the screen by calling initView directly.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.second.LoginActivity;
import com.lordedor.clockphonelady.ultimate.view.second.Personinfo;
import com.lordedor.clockphonelady.utils.FileUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "SettingActivity";
	private TextView tv_title;
	private ImageButton ib_back;
	private TextView tv_cache;
	/**
	 * The "userinfo" preference file, the same one ThemeUtil uses. This screen reads "islogin" and
	 * "faceurl" from it.
	 */
	private SharedPreferences sp;
	private ImageView iv_photo;

	private ImageLoader imageLoader;
	private String faceurl;
	/**
	 * Built in initLoader. An empty URI or a failed load shows img_phonto, and the displayer
	 * rounds the photo with a radius of 160.
	 */
	DisplayImageOptions options;
	
	@Override
	public void initView() {
		// The loader and options are set up first because onResume uses them right after calling
		// initView.
		initLoader();
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		
		//跟随sp中的themeid
		int themeId = ThemeUtil.getThemeId(this);
		// The theme has to be set before setContentView so the inflated views use it. Reading and
		// then writing the same id reapplies the saved theme, which is Theme3 when none is saved.
		ThemeUtil.setThemeId(this, themeId);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cniis.login_success");

		// Because this runs on every initView call, each call replaces the whole layout, and all
		// the views below are looked up and wired again.
		setContentView(R.layout.setting);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_cache = (TextView) findViewById(R.id.tv_cache);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		
		RelativeLayout rl_setting = (RelativeLayout) findViewById(R.id.relative1);//帐号设置
		RelativeLayout rl_language = (RelativeLayout) findViewById(R.id.relative3);//语言
		RelativeLayout rl_personal = (RelativeLayout) findViewById(R.id.relative4);//模式
		RelativeLayout rl_order = (RelativeLayout) findViewById(R.id.relative5);//提醒方式
		RelativeLayout rl_privacy = (RelativeLayout) findViewById(R.id.relative6);
		RelativeLayout relative_jiemian = (RelativeLayout) findViewById(R.id.relative_jiemian);//皮肤
		RelativeLayout relative_personal = (RelativeLayout) findViewById(R.id.relative_personal);//个性化
		RelativeLayout rl_clean_cache = (RelativeLayout) findViewById(R.id.relative10);//清理缓存
		RelativeLayout rl_about = (RelativeLayout) findViewById(R.id.relative14);//关于我们
		RelativeLayout rl_accounts = (RelativeLayout) findViewById(R.id.relative_accounts);//帐号管理
		RelativeLayout rl_clear = (RelativeLayout) findViewById(R.id.relative_clear);//清理缓存
		
		rl_clear.setOnClickListener(this);
		relative_personal.setOnClickListener(this);
		relative_jiemian.setOnClickListener(this);
		rl_clean_cache.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_privacy.setOnClickListener(this);
		rl_language.setOnClickListener(this);
		rl_personal.setOnClickListener(this);
		rl_order.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		rl_accounts.setOnClickListener(this);
		
		
		tv_title.setText(R.string.setting);
		ib_back.setOnClickListener(this);

		File file = getCacheDir();
		// getSize returns megabytes. A cache of 1,572,864 bytes gives 1.5, which the "#0.00"
		// pattern shows as "1.50 MB".
		double size = getSize(file);
		
		DecimalFormat df = new DecimalFormat("#0.00");
		String string_size = df.format(size);

		tv_cache.setText(string_size+" MB");
		
		final CheckBox cb_traditional_chinese = (CheckBox) findViewById(R.id.cb_traditional_chinese);
		
		cb_traditional_chinese.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Checked saves language code 2 and switches the locale to it; unchecked saves and
				// switches to code 0. initView then rebuilds the layout so its strings follow the
				// new locale.
				if(cb_traditional_chinese.isChecked()){
					//繁体中文
					LanguageUtil.setLanguage(SettingActivity.this, 2);
					LanguageUtil.changleLocale(SettingActivity.this, 2);
				}else{
					LanguageUtil.setLanguage(SettingActivity.this, 0);
					LanguageUtil.changleLocale(SettingActivity.this, 0);
				}
				initView();
			}
		});
		// Codes 0 and 1 both leave the box unchecked and only 2 checks it. Any other code leaves
		// the box as the layout inflated it.
		int language = LanguageUtil.getLanguage(this);
		switch (language) {
		case 0:
			cb_traditional_chinese.setChecked(false);
			break;
		case 1:
			cb_traditional_chinese.setChecked(false);
			break;
		case 2:
			cb_traditional_chinese.setChecked(true);
			break;

		default:
			break;
		}
	}
	
	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_phonto) // resource or drawable
				.showImageOnFail(R.drawable.img_phonto) // resource or drawable
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(160)).build();// 显示圆角图片

	}

	/**
	 * On a broadcast, both loader caches are cleared so that the image at faceurl is fetched again
	 * rather than served from cache. It is then shown again if a URL is known.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLog.d("test", "收到了广播,更新图片");
			//清理缓存
			imageLoader.clearMemoryCache();  
            imageLoader.clearDiscCache();
            if(faceurl!=null){
            	imageLoader.displayImage(faceurl, iv_photo, options);
            }
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_back:
			finish();
			break;
		case R.id.relative1:// 跳到帐号设置界面
			// "islogin" defaults to false, so with no saved value the row opens the login screen
			// and shows a prompt toast.
			Boolean isLogin = sp.getBoolean("islogin", false);
			Intent intent1 = null;
			if(isLogin){
				intent1= new Intent(SettingActivity.this, Personinfo.class);
			}else{
				intent1= new Intent(SettingActivity.this, LoginActivity.class);
				Toast.makeText(this, "请先登录", 0).show();
			}
			startActivity(intent1);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.fade_out_animation);
			break;
		case R.id.relative5:
			Intent intent_order = new Intent(SettingActivity.this, Order_Setting_Activity.class);
			startActivity(intent_order);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.fade_out_animation);
			break;
		case R.id.relative6:
			Intent intent2 = new Intent(SettingActivity.this, Privacy_State_Setting.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.fade_out_animation);
			break;
		case R.id.relative_accounts:
			Intent intent_accounts = new Intent(SettingActivity.this, AccountManagerActivity.class);
			startActivity(intent_accounts);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.fade_out_animation);
			break;
		case R.id.relative_personal:// 个人化
			// This row opens the same Privacy_State_Setting screen as relative6.
			Intent intent_personal = new Intent(SettingActivity.this, Privacy_State_Setting.class);
			startActivity(intent_personal);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.fade_out_animation);
			break;
		case R.id.relative3:// 语言
			startActivity(new Intent(SettingActivity.this, Language_Setting_Activity.class));
			break;
		case R.id.relative4:// 模式
			// "moshi" matches neither "jobs" nor "pifus" in Select_Activity, so that screen shows
			// the mode list and saves under "moshi".
			startActivity(new Intent(SettingActivity.this, Select_Activity.class).putExtra("select", "moshi"));
			break;
		case R.id.relative_clear://清理缓存
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			// show() runs before setContentView so the dialog already exists when its content is
			// replaced with the custom layout. The buttons are then looked up inside the dialog,
			// not the activity.
			dialog.show();
			dialog.setContentView(R.layout.dialog_delete_cache);
			Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
			Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
			
			btn_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					File file = getCacheDir();
					// The size is measured before the folder is deleted, so the toast reports how
					// much was removed.
					double size = getSize(file);
					
					DecimalFormat df = new DecimalFormat("#0.00");
					String string_size = df.format(size);
					
					FileUtil.DeleteFolder(file.getPath());
					dialog.dismiss();
					Toast.makeText(SettingActivity.this, "清除了"+string_size+"MB缓存", 0).show();
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.relative_jiemian://皮肤
			Intent intent_language = new Intent(SettingActivity.this, Activity_Pifu.class);
			startActivity(intent_language);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.fade_out_animation);
			break;
		case R.id.relative14://关于我们
			Intent intent_about = new Intent(SettingActivity.this, About_Activity.class);
			startActivity(intent_about);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.fade_out_animation);
			break;
		}
	}

	@Override
	public void onResume() {

		// Analytics page tracking starts here and ends in onPause.
		MobclickAgent.onPageStart("设置界面");
		MobclickAgent.onResume(this);
		UmsAgent.setPageName("设置界面");
		UmsAgent.onResume(this);
		
		// The screen is rebuilt first and the photo loaded second, because initView looks up
		// iv_photo again. Loading earlier would target a view that is no longer shown.
		initView();
		faceurl = sp.getString("faceurl", null);
		MyLog.d(TAG, "faceurl: "+faceurl);
		if(faceurl!=null){
			imageLoader.displayImage(faceurl, iv_photo, options);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("设置界面");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 得到缓存的大小(MB)
	 */
	public double getSize(File f) {
		double size = 0.0;
		if (f.exists()) {
			
			if (f.isFile()) {
				size = f.length()/1024.0/1024.0;
			} else {
				File[] flist = f.listFiles();
				for (File file : flist) {
					size += getSize(file);
				}
			}
		}
		
		return size;
	}


}
