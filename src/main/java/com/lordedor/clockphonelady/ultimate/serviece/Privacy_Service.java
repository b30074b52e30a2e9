/*
 * Once created, runs a worker thread that checks the package of the frontmost task's top activity
 * every 100 ms. While that package is this app and no pause name is set, it launches
 * Privacy_Password_Activity with the package name. Bound clients set the pause name through
 * IService. Unbinding clears it and resumes the prompts, and onDestroy clears the loop flag to end
 * the thread.
 */
package com.lordedor.clockphonelady.ultimate.serviece;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Privacy_Password_Activity;
import com.lordedor.clockphonelady.utils.MyLog;

public class Privacy_Service extends Service {

	private static final String TAG = "Privacy_Service";
	private ActivityManager am;
	/**
	 * Only null-ness is checked, so any non-null name pauses the prompt for every pass.
	 */
	private String stop_packageName;
	private boolean flag;

	@Override
	public IBinder onBind(Intent intent) {
		MyLog.d(TAG, "服务被绑定了!");
		// Each bind gets a new binder, but all binders write the same service field.
		return new MyBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Clearing the name on unbind lets the worker thread start prompting again.
		stop_packageName = null;
		MyLog.d(TAG, "服务解绑了!");
		return super.onUnbind(intent);
	}

	private class MyBinder extends Binder implements IService {

		/**
		 * 调用该方法,向服务中添加一个,暂停实时监控的包名
		 */
		@Override
		public void callTempStopProtect(String packname) {
			addTempStopPackname(packname);
		}
	}

	private void addTempStopPackname(String packname) {
		stop_packageName = packname;
	}

	public Privacy_Service() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		startPrivacy();
	}

	private void startPrivacy() {
		final Intent intent = new Intent(this, Privacy_Password_Activity.class);
		// NEW_TASK is needed to start an activity from a Service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		new Thread(){
			public void run() {
				flag = true;
				while (flag) {
					//得到当前任务栈栈顶Activity的包名
					final ActivityManager.RunningTaskInfo taskinfo = am.getRunningTasks(1).get(0);

					String packname = taskinfo.topActivity.getPackageName();
					/*
					如果当前运行的包名和加锁的包名一致时,就弹出一个新的activity,
					该activity为密码输入界面
					 */
					if(getPackageName().equals(packname)){

						// 没有暂停保护的包名时才弹出密码界面
						if(Privacy_Service.this.stop_packageName == null){
							// The same Intent object is reused on every pass, and its extra is
							// overwritten each time.
							intent.putExtra("packname", packname);
							// The activity is started on every 100 ms pass while the condition
							// holds.
							startActivity(intent);
						}
					}

					try {
						// An interrupt is only logged, and the loop keeps running until flag is
						// cleared.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The worker thread exits after finishing its current pass.
		flag = false;
	}
}
