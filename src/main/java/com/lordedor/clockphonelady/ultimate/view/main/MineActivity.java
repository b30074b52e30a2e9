/*
 * Shows the "Mine" screen inside a parent MainActivity, which it reaches through getParent(): a
 * profile header, record counts, and entry buttons for the period, weight and temperature screens.
 * onCreate finds the views and adds layout listeners; each onResume then reloads theme, nickname,
 * photo and uid from the "userinfo" preferences, the local count from CalenderDao and, when
 * online, two server counts through an AsyncTask. Touch events forwarded by the parent stretch the
 * title area while the finger drags down below it. That gesture shares titleHeight, preHegiht,
 * flag and viewX/viewY with recoverView, which restores the saved height and scale.
 */
package com.lordedor.clockphonelady.ultimate.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.MyInfo;
import com.lordedor.clockphonelady.ultimate.view.second.Personinfo;
import com.lordedor.clockphonelady.ultimate.view.second.analysis.WeightActivity2;
import com.lordedor.clockphonelady.ultimate.view.second.analysis.WenduActivity2;
import com.lordedor.clockphonelady.ultimate.view.second.analysis.YueJingActivity2;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.List;

/**
 * 完成的是我的模块的前三个按钮 体温 例假 体重
 */
public class MineActivity extends Activity implements OnClickListener {
	private ScaleAnimation animation;// 缩放动画
	private RelativeLayout rt_title;
	private int height;// 手机的高度
	private int titleHeight;// 标题的高度
	private int preHegiht;// 移动前的高度
	private int contentHegiht;// 内容的高度
	private float startY;// 手指按下去y的值
	private float preY;// 上次移动的y值
	private boolean flag;// 标识是否可以进行缩放
	private float viewX = 1.f, viewY = 1.f;// 缩放的比例
	/**
	 * Each move step grows the scale by the move distance divided by contentHegiht, times this
	 * factor.
	 */
	private float SCALE_MAX = 0.4f;// 缩放系数
	private int noStatuBarheight;// 标题栏高度+内容的高度
	private Button bt_healthy_editname;
	private ImageView ib_myhealthy_jingqi;// 例假记录
	private ImageView ib_myhealthy_weigth;// 体重记录
	private ImageView ib_myhealthy_tiwen;// 体温记录
	private ImageView ib_myhealthy_zizhen;
	private ImageView ib_myhealthy_plan;// 计划
	private ImageView ib_myhealthy_tizhi;// 体质
	private CalenderDao dao;
	private String uid = "";
	private int number = 0;// 本地存储到的日记的条数
	private TextView jilu_num;
	private TextView daodao_num;
	private TextView jihua_num;
	/**
	 * The uid read in onResume is appended to this URL before each request.
	 */
	private String url = "http://api.example/49_count_jihua.php?uid=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mine);
		initView();
	}

	private RelativeLayout rl_theme_bar;
	private SharedPreferences sp;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageView img_photo;
	private TextView tv_nickname;
	private Button btn_userinfo;// 个人信息

	public void initView() {

		initV();
		fangda();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("我的"); // 统计页面
		MobclickAgent.onResume(this);
		// The theme id defaults to Theme1; any id other than Theme1 or Theme2 leaves the bar
		// background unchanged.
		int theme_id = sp.getInt("themeId", R.style.Theme1);
		switch (theme_id) {
		case R.style.Theme1:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg);
			break;
		case R.style.Theme2:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg1);
			break;

		default:
			break;
		}
		Log.d("ccc", "onresume");
		// Every resume sets the title back to 180 dp, converted to pixels by DensityUtil.
		ViewGroup.LayoutParams lp = rt_title.getLayoutParams();
		lp.height = DensityUtil.dip2px(MineActivity.this, 180);
		rt_title.setLayoutParams(lp);
		// 记录的条数
		dao = new CalenderDao(this);
		String nickname = sp.getString("uname", null);
		String photo_url = sp.getString("faceurl", null);

		if (photo_url != null) {
			imageLoader.displayImage(photo_url, img_photo, options);
		}
		if (nickname != null) {
			tv_nickname.setText(nickname);
		} else {
			tv_nickname.setText("未登录");
		}
		// With no stored uid this is the empty string, which is then used for both the local query
		// and the request URL.
		uid = sp.getString("uid", "");
		number = dao.queryAll(uid);
		jilu_num.setText(number + "");
		// btn_userinfo is the same view as bt_healthy_editname, so this listener replaces the one
		// setListener attached, because a view holds only one click listener.
		btn_userinfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean isLogin = sp.getBoolean("islogin", false);
				if (isLogin) {

					Intent intent = new Intent(MineActivity.this,
							Personinfo.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				} else {
					// A duration of 0 equals Toast.LENGTH_SHORT.
					Toast.makeText(MineActivity.this, "请先登录!", 0).show();
				}
			}
		});
		
		// Offline, the post and plan counts keep whatever text they already show.
		if (NetUtil.checkNet(this)){
			new GetMyInfoAsyncTack().execute(url+uid);//获取次数
		}

		UmsAgent.setPageName("我的界面");
		UmsAgent.onResume(this);

		super.onResume();
	}

	private void initV() {
		initLoader();
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		rl_theme_bar = (RelativeLayout) findViewById(R.id.rl_theme_bar);
		btn_userinfo = (Button) findViewById(R.id.bt_healthy_editname);
		img_photo = (ImageView) findViewById(R.id.img_tx);
		jilu_num = (TextView) findViewById(R.id.jilu_num);
		daodao_num = (TextView) findViewById(R.id.daodao_num);
		jihua_num = (TextView) findViewById(R.id.jihua_num);
		tv_nickname = (TextView) findViewById(R.id.tv_healthy_name);
		// 设置监听
		MainActivity.MyOnTouchListener myOnTouchListener = new MainActivity.MyOnTouchListener() {

			@Override
			public boolean onTouch(MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					System.out.println("down");
					// The height at touch-down is saved on every down so recoverView can restore
					// it.
					preHegiht = titleHeight;
					// Screen height minus content height gives the content's top offset, so the
					// left side is the touch's y inside the content; e.g. height 1920, content
					// 1800, raw 500 gives 380, which starts a stretch only if the title is shorter
					// than 380 px.
					if (event.getRawY() - (height - noStatuBarheight) > titleHeight) {
						startY = event.getRawY();
						flag = true;
						preY = startY;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					System.out.println("move");
					if (flag) {

						if (event.getRawY() - (height - noStatuBarheight) > titleHeight) {
							float distY = event.getRawY() - startY;
							float currDy = event.getRawY() - preY;
							preY = event.getRawY();
							// Only a drag below the start point grows the title; moving back above
							// it changes nothing until the finger leaves the area.
							if (distY > 0) {
								// E.g. a 30 px step with contentHegiht 1500 gives 0.008; at
								// density 2, 320 dp is 640 px, so the height grows by 5 px after
								// int truncation and the scale goes from 1 to 1.008.
								float scaleRatio = (float) currDy
										/ contentHegiht * SCALE_MAX;

								ViewGroup.LayoutParams lp = rt_title
										.getLayoutParams();
								titleHeight = (int) (titleHeight + scaleRatio
										* dip2px(MineActivity.this, 320));
								lp.height = titleHeight;
								rt_title.setLayoutParams(lp);
								float preViewX = viewX;
								viewX = viewX + scaleRatio;
								float preViewY = viewY;
								viewY = viewY + scaleRatio;
								// Each step animates only from the previous scale to the new one,
								// and fill-after keeps the result in place.
								animation = new ScaleAnimation(preViewX, viewX,
										preViewY, viewY);
								animation.setFillAfter(true);
								rt_title.startAnimation(animation);
							}

							break;
						}
					}
					// Reached when no stretch is active or the finger has moved back into the
					// title area, so the header snaps back.
					recoverView();
					break;
				case MotionEvent.ACTION_UP:
					System.out.println("up");
					recoverView();
					break;
				}
				return false;
			}

		};
		((MainActivity) getParent())
				.registerMyOnTouchListener(myOnTouchListener);
		((TextView) findViewById(R.id.tv_mine_title)).setText(R.string.Mine);
		// The menu button calls toggle() on the parent MainActivity.
		findViewById(R.id.ib_mine_menu).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						((MainActivity) getParent()).toggle();
					}
				});

		bt_healthy_editname = (Button) findViewById(R.id.bt_healthy_editname);
		ib_myhealthy_jingqi = (ImageView) findViewById(R.id.ib_myhealthy_jingqi);
		ib_myhealthy_weigth = (ImageView) findViewById(R.id.ib_myhealthy_weigth);
		ib_myhealthy_tiwen = (ImageView) findViewById(R.id.ib_myhealthy_tiwen);
		ib_myhealthy_plan = (ImageView) findViewById(R.id.ib_myhealthy_plan);
		ib_myhealthy_zizhen = (ImageView) findViewById(R.id.ib_myhealthy_zizhen);
		ib_myhealthy_tizhi = (ImageView) findViewById(R.id.ib_myhealthy_tizhi);
		// Runs after every button field is found, since setListener calls methods on each of them.
		setListener();

	}

	private void setListener() {
		bt_healthy_editname.setOnClickListener(this);
		ib_myhealthy_jingqi.setOnClickListener(this);
		ib_myhealthy_weigth.setOnClickListener(this);
		ib_myhealthy_tiwen.setOnClickListener(this);
		ib_myhealthy_plan.setOnClickListener(this);
		ib_myhealthy_zizhen.setOnClickListener(this);
		ib_myhealthy_tizhi.setOnClickListener(this);
	}

	/** 放大布局中内容 */
	private void fangda() {
		rt_title = (RelativeLayout) findViewById(R.id.rt_title);
		WindowManager wm = this.getWindowManager();
		// This is the full display height in pixels, used with the content height to locate the
		// content's top.
		height = wm.getDefaultDisplay().getHeight();
		getWindow().findViewById(Window.ID_ANDROID_CONTENT)
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// This is recomputed on every layout pass, so contentHegiht follows the
						// current titleHeight while the title stretches.
						noStatuBarheight = getWindow()
								.findViewById(Window.ID_ANDROID_CONTENT)
								.getHeight();
						contentHegiht = noStatuBarheight - titleHeight;

					}
				});

		rt_title.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// After each layout, titleHeight is reset to the title's measured height,
						// so later move steps build on the real size.
						titleHeight = rt_title.getMeasuredHeight();

					}
				});
	}

	// 恢复初始状态
	private void recoverView() {
		// Clearing the flag stops stretching until the next down below the title.
		flag = false;
		ViewGroup.LayoutParams lp = rt_title.getLayoutParams();
		lp.height = preHegiht;
		rt_title.setLayoutParams(lp);
		// Animates from the current scale back to 1; the fields are reset afterwards so the next
		// gesture starts at 1.
		animation = new ScaleAnimation(viewX, 1, viewY, 1);
		animation.setFillAfter(true);
		rt_title.startAnimation(animation);
		viewX = 1.f;
		viewY = 1.f;
	}

	@Override
	public void onClick(View v) {
		// Only the period, weight and temperature ids open a screen; any other id matches no case
		// and does nothing.
		switch (v.getId()) {

		case R.id.ib_myhealthy_jingqi:
			startActivity(new Intent(MineActivity.this, YueJingActivity2.class));
			break;

		case R.id.ib_myhealthy_weigth:
			startActivity(new Intent(MineActivity.this, WeightActivity2.class));
			break;

		case R.id.ib_myhealthy_tiwen:
			startActivity(new Intent(MineActivity.this, WenduActivity2.class));
			break;

		}
	}

	/**
	 * dip值转换为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 320 dp at density 1.5 gives
		// 480.5, which becomes 480.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 象素值转换为dip值
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// This is the same rounding in reverse: 100 px at density 1.5 gives 66.67 + 0.5, which
		// becomes 67.
		return (int) (pxValue / scale + 0.5f);
	}

	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		// The default photo shows for an empty URI or a failed load; images are cached in memory
		// and on disc and drawn with rounded corners of radius 150.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_phonto)
				.showImageOnFail(R.drawable.img_phonto).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(150))
				.build();

	}
	/**
	 * The GET runs on a background thread; parsing and view updates happen in onPostExecute on the
	 * UI thread.
	 */
	private class GetMyInfoAsyncTack extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// Any request exception is printed and leaves the result null, so onPostExecute
				// skips the update.
				result = HttpUtil.requestByGet(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null){
				
				try {
					// Only the first parsed entry is used; an empty list or a bad reply throws,
					// and the catch leaves both counts unchanged.
					List<MyInfo> list = ParseXML.getMyInfos(result);
					daodao_num.setText(list.get(0).getPost());
					jihua_num.setText(list.get(0).getJihua());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
		
	}
}
