/*
 * Shows a category detail header: it reads a list of GuiMiLeiInfo items and a numeric "fid" from
 * the launching Intent, loads four string arrays from resources, and then picks a banner drawable
 * and a label for that fid. initView fixes the order of the steps: intent data and arrays come
 * first, then the view lookups, then the image options, and only then the header fill, which needs
 * all three. The first list item supplies the author, publish date, message, count and a rounded
 * cover image loaded through Universal Image Loader. The back button finishes the activity, and
 * onResume/onPause report the page to Umeng analytics.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.domain.GuiMiLeiInfo;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.utils.MyLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RingHeaderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Items passed under the "data" extra; only the element at index 0 is ever shown.
	 */
	private ArrayList<GuiMiLeiInfo> info;
	/**
	 * string1 to string4 hold the texts_shishang, texts_qinggan, texts_gouwu and texts_shenghuo
	 * arrays. setHeaderInfo reads string1 to string3 up to index 2 and string4 up to index 4, so
	 * these arrays need at least 3 and 5 entries.
	 */
	private String[] string1;
	private String[] string2;
	private String[] string3;
	private String[] string4;
	// 实例化相关的view
	TextView lei_tv;
	ImageView lei_im;
	TextView lei_autor2;
	TextView lei_time;
	TextView lei_jianjie;
	TextView lei_chengy;
	ImageView autor_head;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Kept as the raw string extra and parsed to an int only when initView calls setHeaderInfo.
	 */
	private String fid;
	private ImageButton back;
	private TextView title;// Actionbar上的title

	@Override
	public void initView() {
		setContentView(R.layout.activity_ringlei_header);
		getIntentInfo();
		initIds();
		initPhoto();
		// Integer.parseInt throws NumberFormatException if the "fid" extra is missing or not a
		// decimal integer, so the caller has to supply it; for example "48" becomes 48.
		setHeaderInfo(Integer.parseInt(fid));
	}

	// 获取intent对象
	private void getIntentInfo() {
		Intent in = getIntent();
		// Unchecked cast, so the extra has to have been put as an ArrayList of GuiMiLeiInfo. It
		// also has to be present, because setHeaderInfo calls info.size() without a null check.
		info = (ArrayList<GuiMiLeiInfo>) in.getSerializableExtra("data");
		fid = in.getStringExtra("fid");
		MyLog.i("tag", "fid=========" + fid);
		string1 = getResources().getStringArray(R.array.texts_shishang);
		string2 = getResources().getStringArray(R.array.texts_qinggan);
		string3 = getResources().getStringArray(R.array.texts_gouwu);
		string4 = getResources().getStringArray(R.array.texts_shenghuo);
	}

	// 实例化控件对象
	private void initIds() {
		lei_tv = (TextView) findViewById(R.id.lei_tv);
		lei_im = (ImageView) findViewById(R.id.lei_im);
		lei_autor2 = (TextView) findViewById(R.id.lei_autor2);
		lei_time = (TextView) findViewById(R.id.lei_time);
		lei_jianjie = (TextView) findViewById(R.id.lei_jianjie);
		lei_chengy = (TextView) findViewById(R.id.lei_chengy);
		autor_head = (ImageView) findViewById(R.id.autor_head);
		back = (ImageButton) findViewById(R.id.ib_back);
		title = (TextView) findViewById(R.id.tv_title);
		// Only the back button gets this activity as its listener, so onClick needs no view id
		// check.
		back.setOnClickListener(this);
	}

	// 配置图片设置对象
	private void initPhoto() {
		// Universal Image Loader exposes one shared instance. setHeaderInfo calls getInstance()
		// again, gets this same loader, and relies on the options built below.
		imageLoader = ImageLoader.getInstance();
		// These options apply only to the author head image. Both an empty cover URI and a failed
		// load fall back to img_phonto, and RoundedBitmapDisplayer draws the bitmap with a corner
		// radius of 160.
		options = new DisplayImageOptions.Builder()
		// 设置图片Uri为空时显示的图片
				.showImageForEmptyUri(R.drawable.img_phonto)
				// 设置图片加载失败时显示的图片
				.showImageOnFail(R.drawable.img_phonto)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(160))// 设置成圆角图片
				.build();
	}

	// 根据fid的值来设置头部的资源信息
	private void setHeaderInfo(int number) {

		// Each listed fid sets the banner drawable and shows the same array entry as both the page
		// label and the action bar title; any other value leaves the layout defaults untouched.
		// For example, fid 48 selects string1[2] and drawable shishang, while 63 selects
		// string4[3] and drawable jiayou.
		switch (number) {
		case 45:
			lei_im.setImageResource(R.drawable.shike);
			lei_tv.setText(string4[1]);
			title.setText(string4[1]);
			// The detail fields come from the first list item only and keep their layout defaults
			// when the list is empty; this same block is repeated in every case below.
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				// Loads the cover asynchronously into the round author head view with the options
				// from initPhoto; a null or empty URI or a failed download shows img_phonto
				// instead.
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);

			}
			break;
		case 46:
			lei_tv.setText(string1[1]);
			title.setText(string1[1]);
			lei_im.setImageResource(R.drawable.jianfei);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 48:
			lei_tv.setText(string1[2]);
			title.setText(string1[2]);
			lei_im.setImageResource(R.drawable.shishang);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 49:
			lei_tv.setText(string1[0]);
			title.setText(string1[0]);
			lei_im.setImageResource(R.drawable.meirong);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 50:
			lei_tv.setText(string2[0]);
			title.setText(string2[0]);
			lei_im.setImageResource(R.drawable.qinggan);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 55:
			lei_tv.setText(string3[0]);
			title.setText(string3[0]);
			lei_im.setImageResource(R.drawable.gouwu);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 56:
			lei_im.setImageResource(R.drawable.zhekou);
			lei_tv.setText(string3[1]);
			title.setText(string3[1]);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 57:
			lei_im.setImageResource(R.drawable.gerenxianzhi);
			lei_tv.setText(string3[2]);
			title.setText(string3[2]);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 59:
			lei_tv.setText(string2[1]);
			title.setText(string2[1]);
			lei_im.setImageResource(R.drawable.zhenqing);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 60:
			lei_tv.setText(string2[2]);
			title.setText(string2[2]);
			lei_im.setImageResource(R.drawable.poxi);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 61:
			lei_tv.setText(string4[0]);
			title.setText(string4[0]);
			lei_im.setImageResource(R.drawable.jiankang);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;

		case 62:
			lei_im.setImageResource(R.drawable.yule);
			lei_tv.setText(string4[2]);
			title.setText(string4[2]);

			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 63:
			lei_im.setImageResource(R.drawable.jiayou);
			lei_tv.setText(string4[3]);
			title.setText(string4[3]);

			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		case 64:
			lei_im.setImageResource(R.drawable.youzou);
			lei_tv.setText(string4[4]);
			title.setText(string4[4]);
			if (info.size() != 0) {
				lei_autor2.setText(info.get(0).getUser());
				lei_time.setText(info.get(0).getPubdate());
				lei_jianjie.setText(info.get(0).getMsg());
				lei_chengy.setText(info.get(0).getCount());
				ImageLoader.getInstance().displayImage(info.get(0).getCover(),
						autor_head, options);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Closes this screen and returns to the activity that started it.
		finish();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, so that Umeng pairs the
		// start and end into one page visit.
		MobclickAgent.onPageStart("分类详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Ends the page timing started in onResume before the session pause is reported.
		MobclickAgent.onPageEnd("分类详情");
		MobclickAgent.onPause(this);
	}
}
