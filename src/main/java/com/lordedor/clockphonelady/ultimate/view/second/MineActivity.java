/*
 * Shows the user's profile screen: nickname, avatar, a local record count, two counts fetched from
 * a server, and tiles that open analysis screens. initView builds the views and registers layout
 * listeners that measure the header and content heights. onResume reloads user data from the
 * "userinfo" preferences each time the screen returns. onTouchEvent uses the measured heights to
 * stretch the header while a finger drags down, and recoverView snaps it back. The server counts
 * come from an AsyncTask whose result is applied on the UI thread.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.WoDeZiZhenActivity;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.domain.MyInfo;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.second.analysis.WeightActivity2;
import com.lordedor.clockphonelady.ultimate.view.second.analysis.WenduActivity2;
import com.lordedor.clockphonelady.ultimate.view.second.analysis.YueJingActivity2;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.List;

public class MineActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd("我的");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		//友盟统计
		
		MobclickAgent.onPageStart("我的");
		MobclickAgent.onResume(this);
		
		// A theme id that matches neither case leaves the bar with whatever background the layout
		// gave it.
		int theme_id = sp.getInt("themeId",R.style.Theme1);
		switch(theme_id){
		case R.style.Theme1:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg);
			break;
		case R.style.Theme2:
			rl_theme_bar.setBackgroundResource(R.drawable.title_bar_bg1);
			break;
		}
		Log.d("ccc","onresume");
		// The DAO is rebuilt on every resume, so the record count reflects rows added while
		// another screen was open.
		dao = new CalenderDao(this);
		String nickname = sp.getString("uname", null);
		String photo_url = sp.getString("faceurl", null);
		// With no saved avatar URL nothing is loaded, and img_photo keeps its layout drawable.
		if (photo_url != null) {
            imageLoader.displayImage(photo_url, img_photo,options);
		}
		if (nickname != null) {
			tv_nickname.setText(nickname);
		} else {
			tv_nickname.setText("未登录");
		}
		// When no user is saved, uid is "", and both the local count query and the request URL run
		// with an empty uid.
		uid = sp.getString("uid", "");
		number = dao.queryAll(uid);
		jilu_num.setText(number+"");
		// btn_userinfo is the same view as bt_healthy_editname, so this listener replaces the
		// activity listener set in setListener. From the first resume on, the button only opens
		// Personinfo, and only when the islogin flag is true.
		btn_userinfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isLogin = sp.getBoolean("islogin", false);
				if (isLogin) {

					Intent intent = new Intent(MineActivity.this,
							Personinfo.class);
					MineActivity.this.startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				} else {
					Toast.makeText(MineActivity.this, "请先登录!",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Without a network connection no request is made, and daodao_num and jihua_num keep their
		// previous text.
		if (NetUtil.checkNet(MineActivity.this)) {
			// 请求网络数据
			new GetMyInfoAsyncTack().execute(url + uid);
		}
		UmsAgent.setPageName("我的界面");
		UmsAgent.onResume(this);
		super.onResume();
	}

	private SharedPreferences sp;
	private ImageLoader imageLoader;
	private ImageView ib_myhealthy_jingqi, ib_myhealthy_weigth,
			ib_myhealthy_tiwen, ib_myhealthy_plan, ib_myhealthy_zizhen,
			ib_myhealthy_tizhi;
	private Button btn_userinfo;
	private CalenderDao dao;
	private TextView jilu_num,tv_nickname, daodao_num, jihua_num;
	private String url = "http://api.example/49_count_jihua.php?uid=";
	private String uid = "";
	private Button bt_healthy_editname;
	private ImageView img_photo;
	private DisplayImageOptions options;
	private RelativeLayout rt_title; // 主页顶部图片区域
	private RelativeLayout rl_theme_bar;
	private float startY; // 动作按下时Y坐标
	private float preY; // 计算每一次Y坐标的增量
	/**
	 * Set by the layout listener in fangda and increased during a drag, so it holds the header's
	 * current height.
	 */
	private int titleHeight; // 是图片从初始到目前的高度
	private int preHegiht; // 保存图片上一次高度
	private int height; // 屏幕的高度
	private int noStatuBarheight; // 主界面去除狀態欄的高度
	private int contentHegiht; // 页面内容高度（去除顶部图片区域）
	private ScaleAnimation animation;// 动画放大缩小的效果图片
	private float viewX = 1; // 图片x轴缩放比例
	private float viewY = 1; // 图片y轴缩放比例
	/**
	 * Scales each drag step relative to the content height; see the worked example in
	 * onTouchEvent.
	 */
	private float SCALE_MAX = 0.4f; // 下拉图片外侧的范围
	/**
	 * True only between an ACTION_DOWN below the header and the next recoverView.
	 */
	private boolean flag; // 标志位，判定是否可以动作
	private int number = 0;

	@Override
	public void initView() {
		setContentView(R.layout.fragment_mine);
		initV();
		fangda();
	}

	/**
	 * sp, imageLoader and options are assigned here and read by onResume, so this must run before
	 * the first resume.
	 */
	private void initV() {
		initLoader();
		sp = this.getSharedPreferences("userinfo", 0);
		rl_theme_bar = (RelativeLayout) findViewById(R.id.rl_theme_bar);
		btn_userinfo = (Button) findViewById(R.id.bt_healthy_editname);
		img_photo = (ImageView) findViewById(R.id.img_tx);
		jilu_num = (TextView) findViewById(R.id.jilu_num);
		daodao_num = (TextView) findViewById(R.id.daodao_num);
		jihua_num = (TextView) findViewById(R.id.jihua_num);
		tv_nickname = (TextView) findViewById(R.id.tv_healthy_name);
		// The avatar opens Personinfo for a logged-in user and the login screen otherwise.
		img_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isLogin = sp.getBoolean("islogin", false);

				if (isLogin) {

					Intent intent = new Intent(MineActivity.this,
							Personinfo.class);
					MineActivity.this.startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				} else {
					Intent intent = new Intent(MineActivity.this,
							LoginActivity.class);
					MineActivity.this.startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				}
				
			}
		});
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fade_in_animation, R.anim.slide_right_out);
			}
		});
		TextView tv_mine_title = (TextView) findViewById(R.id.tv_mine_title);
		tv_mine_title.setText(R.string.Mine);
		findViewById(R.id.ib_mine_menu).setVisibility(View.GONE);
		bt_healthy_editname = (Button) findViewById(R.id.bt_healthy_editname);
		ib_myhealthy_jingqi = (ImageView) findViewById(R.id.ib_myhealthy_jingqi);
		ib_myhealthy_weigth = (ImageView) findViewById(R.id.ib_myhealthy_weigth);
		ib_myhealthy_tiwen = (ImageView) findViewById(R.id.ib_myhealthy_tiwen);
		ib_myhealthy_plan = (ImageView) findViewById(R.id.ib_myhealthy_plan);
		ib_myhealthy_zizhen = (ImageView) findViewById(R.id.ib_myhealthy_zizhen);
		ib_myhealthy_tizhi = (ImageView) findViewById(R.id.ib_myhealthy_tizhi);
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

	/**
	 * 顶部放大区域的相关代码
	 */
	private void fangda() {
		// 先获取屏幕高度
		rt_title = (RelativeLayout) findViewById(R.id.rt_title);
		// height is the display height in pixels. The touch code subtracts the content height from
		// it to find where the content area starts in raw screen coordinates.
		Display display = getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		// Global layout listeners fire on every layout pass. Both measurements are therefore
		// refreshed after each setLayoutParams call made while dragging.
		getWindow().findViewById(android.R.id.content)
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							public void onGlobalLayout() {
								noStatuBarheight = getWindow()
										.findViewById(android.R.id.content)
										.getHeight();
								// For example, content 1000 px high with a 300 px header gives
								// contentHegiht = 700.
								contentHegiht = noStatuBarheight - titleHeight;
							}
						});
		rt_title.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						titleHeight = rt_title.getMeasuredHeight();
					}
				});

	}

	/**
	 * 抬起通过动画恢复到原来的大小
	 */
	private void recoverView() {
		// Clearing flag stops further moves from scaling until a new ACTION_DOWN passes the
		// position check.
		flag = false;
		ViewGroup.LayoutParams lyparams1 = rt_title.getLayoutParams();
		// Restores the height recorded at ACTION_DOWN. The layout listener then re-measures
		// titleHeight from this height.
		lyparams1.height = preHegiht;
		rt_title.setLayoutParams(lyparams1);
		// Animates from the scale reached during the drag back to 1. Resetting viewX and viewY
		// makes the next drag start from an unscaled header.
		animation = new ScaleAnimation(viewX, 1, viewY, 1);
		animation.setFillAfter(true);
		rt_title.startAnimation(animation);
		viewX = 1;
		viewY = 1;
	}

	/**
	 * 设置点击相应事件
	 */
	public void onClick(View view) {
		// Only these four tiles open a screen; the other tiles and the edit button reach this
		// method but do nothing.
		switch (view.getId()) {
		case R.id.ib_myhealthy_jingqi:
			startActivity(new Intent(this, YueJingActivity2.class));
			break;
		case R.id.ib_myhealthy_weigth:
			startActivity(new Intent(this, WeightActivity2.class));
			break;
		case R.id.ib_myhealthy_tiwen:
			startActivity(new Intent(this, WenduActivity2.class));
			break;
		case R.id.ib_myhealthy_zizhen:
			startActivity(new Intent(this, WoDeZiZhenActivity.class));
			break;

		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 320 dp at density 2.0 gives
		// 640.5, which becomes 640.
		return (int) (dpValue * scale + 0.5f);

	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 641 px at density 2.0 gives 320.5 + 0.5 = 321 dp.
		return (int) (pxValue / scale + 0.5f);

	}

	// 卡通头像加载
	/**
	 * 初始化图片加载 通过options可以配置图片加载、缓存相关的属性
	 */
	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		// Both an empty URL and a failed load show the img_phonto placeholder. The bitmap is drawn
		// with rounded corners of radius 150.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_phonto)
				.showImageOnFail(R.drawable.img_phonto).cacheInMemory(true)
				.cacheOnDisc(true)// 是否緩存到sd卡上
				.displayer(new RoundedBitmapDisplayer(150))
				.build();
	}

	/**
	 * 监听onontouch事件 ，主要是监听手指的滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by child views reach here. The method returns false in every
		// case.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("down");
			preHegiht = titleHeight;// 记录下没有形变的高度
			// Subtracting (height - noStatuBarheight) converts the raw Y into content-area Y. For
			// example, with height 1920 and noStatuBarheight 1848 the offset is 72, so a raw Y of
			// 500 becomes 428; that is greater than a titleHeight of 300, so a drag starts.
			if (event.getRawY() - (height - noStatuBarheight) > titleHeight) {
				startY = event.getRawY();
				flag = true;
				preY = startY;
			}
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("up");
			recoverView();
			break;

		case MotionEvent.ACTION_MOVE:
			System.out.println("move");
			// 如果图片头部高度小于标题栏高度，重置为原背景或已放大的背景图
			if (flag && event.getRawY() - (height - noStatuBarheight) > titleHeight) {
				// sumDY is measured from the down point and decides only whether the drag is
				// downward. tempDY is the step since the previous move, and it drives the scaling.
				float sumDY = (float) (event.getRawY() - startY);
				float tempDY = (float) (event.getRawY() - preY);
				preY = event.getRawY();
				if (sumDY > 0) {// 判断是否为下拉，上提不可放大
					// 算出偏移量，每次加一点点，DY为正负决定增加或减少，SCALE_MAX为倍数范围
					float tempScale = tempDY / contentHegiht * SCALE_MAX;
					ViewGroup.LayoutParams lyparams1 = rt_title.getLayoutParams();
					titleHeight += dip2px(this, 320) * tempScale;
					lyparams1.height = titleHeight;
					rt_title.setLayoutParams(lyparams1);
					float viewXTmp = viewX;
					float viewYTmp = viewY;
					viewX += tempScale;
					viewY += tempScale;
					// Each step animates from the previous scale to the new one. setFillAfter
					// keeps the end scale showing between moves.
					animation = new ScaleAnimation(viewXTmp, viewX, viewYTmp,
							viewY);
					animation.setFillAfter(true);
					rt_title.startAnimation(animation);
				}
			} else {
				// This branch also runs on every move when no drag is active, reapplying preHegiht
				// and a scale-to-1 animation.
				recoverView();
			}
			break;
		}

		return false;
	}

	class GetMyInfoAsyncTack extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Any request failure leaves str null, and onPostExecute then skips the update.
			String str = null;
			try {
				str = HttpUtil.requestByGet(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					// Only the first parsed entry is used. An empty list throws, the exception is
					// caught, and both counts keep their old text.
					List<MyInfo> myInfos = ParseXML.getMyInfos(result);
					daodao_num.setText(myInfos.get(0).getPost());
					jihua_num.setText(myInfos.get(0).getJihua());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}

	}
}
