/*
 * Runs a shake-to-reveal screen. A ShakeListener shake or a tap on the button frame plays a frame
 * animation and a sound, then opens a SlidingDrawer whose WebView loads a fixed page. The isOpen
 * flag links the steps: a shake or tap sets it, it makes the drawer-open listener load the page,
 * the drawer closing clears it, and it decides whether back closes the drawer or finishes the
 * activity. The sound is loaded on a worker thread into soundPoolMap, and every access to that map
 * synchronizes on the map itself.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.utils.ShakeListener;

import java.io.IOException;
import java.util.HashMap;

public class ShakeActivity extends BaseActivity implements View.OnClickListener {
	ShakeListener mShakeListener = null;
	private ImageView t;

	private AnimationDrawable animationDrawable;
	private SoundPool pool;
	/**
	 * Key 0 maps to the SoundPool id of the glass sound once loading finishes; the map stays empty
	 * if loading fails.
	 */
	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
	private RelativeLayout mTitle;
	private ImageButton imageButton;
	private SlidingDrawer mDrawer;
	private ImageButton mDrawerBtn;
	private WebView view;
	private final String url = "http://m.shakeapp.example/meiliyao/";
	/**
	 * True from a shake or button tap until the drawer closes.
	 */
	private boolean isOpen = false;
	// 消息1：打开抽屉
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mDrawer.open();
				break;
			default:
				break;
			}
		}
	};
	private TextView title;
	private FrameLayout fr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {

		setContentView(R.layout.shake);
		t = (ImageView) findViewById(R.id.shake_image); // 这就是用来执行动画的
																	// 那个ImageView
		view = (WebView) findViewById(R.id.content);
		//title
		title=(TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.beautiful_shake));
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new shakeLitener());
		mTitle = (RelativeLayout) findViewById(R.id.layout_title);
		imageButton = (ImageButton) findViewById(R.id.ib_back);
		imageButton.setOnClickListener(this);
		// 加载声音文件
		loadSound();
		mDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
		fr = (FrameLayout) findViewById(R.id.button);
		fr.setOnClickListener(this);

		// 打开刷新
		mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				// Loads the page only when the open followed a shake or a tap; an open with isOpen
				// false, such as a manual drag, loads nothing.
				if (isOpen) {
					ShakeThread thread = new ShakeThread();
					thread.start();
				}
			}
		});
		// 关闭刷新
		mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				isOpen = false;
			}
		});
	}

	/**
	 * 
	 * shake and shake
	 */
	private void shakeAndShake() {
		isOpen = true;
		startAnim();

		// The sound is loaded on a background thread, so an early shake plays no sound until it is
		// ready.
		playSound();
		// The delay equals the full animation length; for example, four frames of 150 ms give 600
		// ms before the page load starts and the drawer opens.
		int duration = 0;
		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
			duration += animationDrawable.getDuration(i);
		}

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 启动一个线程，使用webview加载url

				ShakeThread thread = new ShakeThread();
				thread.start();
				mDrawer.open();
			}
		}, duration);
	}

	private void shakeAgin() {
		startAnim();
		playSound();
		// Message 1 opens the drawer after a fixed 2000 ms rather than the animation length. The
		// open listener then loads the page, because the caller has already set isOpen.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	private void playSound() {
		Integer soundId;
		synchronized (soundPoolMap) {
			soundId = soundPoolMap.get(0);
		}
		if (soundId != null) {
			// Plays with left and right volume 1, priority 0, no loop (0) and normal playback rate
			// 1.
			pool.play(soundId, 1, 1, 0, 0, 1);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.i("TAG", "on resume");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("TAG", "on destroy");
		if (mShakeListener != null) {
			// Stops the ShakeListener created in initView once the activity is gone.
			mShakeListener.stop();
		}
	}

	// 动画
	private void startAnim() {
		// The shake_image drawable must be an AnimationDrawable or this cast throws. setVisible
		// with restart true rewinds it to the first frame, so each shake plays the whole sequence.
		animationDrawable = (AnimationDrawable) t.getDrawable();
		animationDrawable.setVisible(true, true);
		animationDrawable.start();
	}

	// 加载声音

	private void loadSound() {

		// Allows one stream at a time on the system audio stream; srcQuality 0 is the default.
		pool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
		new Thread() {
			public void run() {

				try {
					int soundId = pool.load(getAssets().openFd("sound/glass.mp3"), 1);
					synchronized (soundPoolMap) {
						soundPoolMap.put(0, soundId);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			};

		}.start();

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ib_back:
			if(isOpen){
				// Closing fires the close listener, which clears isOpen, so a second back press
				// finishes the activity.
				mDrawer.close();
			}else{
				finish();
			}
			
			break;

		case R.id.button:
			isOpen=true;
			shakeAgin();
			break;

		default:
			break;
		}
	}

	// 监听器
	private class shakeLitener implements ShakeListener.OnShakeListener {
		@Override
		public void onShake() {
			Log.i("TAG", "shake listener");
			// Closing first lets the delayed runnable open the drawer again after the animation.
			if (mDrawer.isOpened()) {
				mDrawer.close();
			}
			shakeAndShake();
		}
	}

	class ShakeThread extends Thread {

		@Override
		public void run() {
			// A WebView takes calls on the main thread only.
			view.post(new Runnable() {
				@Override
				public void run() {
					view.loadUrl(url);
				}
			});
		}

	}
}
