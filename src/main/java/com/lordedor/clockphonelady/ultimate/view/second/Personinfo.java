/*
 * Shows the signed-in user's photo, account name and nickname from values stored in sp. The user
 * can save a new nickname, open the job or skin-type pickers, or log out. Saving and logging out
 * both send the "com.userinfo.changed" broadcast only after the stored value has changed, so
 * listeners read the new state.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.UserInfoDao;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.second.setting.Select_Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人资料: 登录用户的头像、帐号、昵称,修改昵称,职业和肤质,退出登录
 */
public class Personinfo extends BaseActivity implements View.OnClickListener {
	private EditText et_uname;

	@Override
	public void initView() {
		setContentView(R.layout.activity_personinfo);
		((TextView) findViewById(R.id.tv_title)).setText("个人资料");
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.bt_save).setOnClickListener(this);
		findViewById(R.id.bt_logout).setOnClickListener(this);
		findViewById(R.id.rl_job).setOnClickListener(this);
		findViewById(R.id.rl_pifu).setOnClickListener(this);

		// A missing photo URL and a failed load both fall back to img_phonto. Images are cached in
		// memory and on disk and drawn with rounded corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_phonto)
				.showImageOnFail(R.drawable.img_phonto).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(160)).build();
		// With no "faceurl" stored the URI is null, which shows the empty-URI placeholder.
		ImageLoader.getInstance().displayImage(sp.getString("faceurl", null),
				(ImageView) findViewById(R.id.iv_photo), options);
		((TextView) findViewById(R.id.tv_username)).setText(sp.getString("username", ""));
		et_uname = (EditText) findViewById(R.id.et_uname);
		et_uname.setText(sp.getString("uname", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_save:// 修改昵称
			String uname = et_uname.getText().toString().trim();
			// The nickname is written to the database for the stored uid, then to sp under
			// "uname", the key initView reads. An empty nickname is saved as is.
			new UserInfoDao(this).updateUserNickName(sp.getString("uid", ""), uname);
			sp.edit().putString("uname", uname).commit();
			sendBroadcast(new Intent("com.userinfo.changed"));
			Toast.makeText(this, "保存成功", 0).show();
			break;
		case R.id.rl_job:
			// Both rows open the same Select_Activity. The "select" extra, "jobs" or "pifus",
			// chooses which list it shows.
			startActivity(new Intent(this, Select_Activity.class).putExtra("select", "jobs"));
			break;
		case R.id.rl_pifu:
			startActivity(new Intent(this, Select_Activity.class).putExtra("select", "pifus"));
			break;
		case R.id.bt_logout:// 退出登录
			// Only the "islogin" flag is cleared. It is committed before the broadcast goes out.
			sp.edit().putBoolean("islogin", false).commit();
			sendBroadcast(new Intent("com.userinfo.changed"));
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人资料");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人资料");
		MobclickAgent.onPause(this);
	}
}
