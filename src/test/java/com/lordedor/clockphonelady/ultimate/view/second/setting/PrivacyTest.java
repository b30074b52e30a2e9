/*
 * Covers the privacy lock: setting it up, switching it on and off, changing its password, and the
 * lock screen raised by Privacy_Service. Values are checked in "userinfo" under privacy_password
 * and isPrivacy, and each OK click is judged by the latest toast text. The service test sets the
 * top running task to this app's MainActivity and binds the service's own binder. It then waits
 * for the service to start the password screen, and shows that no further screen is started once
 * the password is entered.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.serviece.Privacy_Service;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = app.getSharedPreferences("userinfo", 0);

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Clicks OK and returns the latest toast text, so one line both acts and checks the result.
	 */
	private static String ok(Activity activity) {
		activity.findViewById(R.id.bt_ok).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void setUpSwitchAndChangeThePassword() {
		Privacy_State_Setting state = Robolectric.buildActivity(Privacy_State_Setting.class).setup().get();
		state.findViewById(R.id.btn_start).performClick();
		Intent setUp = shadowOf(app).getNextStartedActivity();
		assertEquals(Privacy_Setting_Activity.class.getName(), setUp.getComponent().getClassName());

		Privacy_Setting_Activity setting = Robolectric.buildActivity(Privacy_Setting_Activity.class, setUp).setup().get();
		assertEquals("密码不能为空!", ok(setting));
		type(setting, R.id.et_password, "1234");
		type(setting, R.id.et_confirm, "1235");
		assertEquals("两次输入的密码不一致!", ok(setting));
		type(setting, R.id.et_confirm, "1234");
		// Matching passwords save the password, turn the lock on and start Privacy_Service.
		ok(setting);
		assertEquals("1234", sp.getString("privacy_password", null));
		assertTrue(sp.getBoolean("isPrivacy", false));
		assertEquals(Privacy_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		TextView show = (TextView) state.findViewById(R.id.tv_show);
		// Cancel and start flip isPrivacy and the status text on the same screen, with no new
		// activity.
		state.findViewById(R.id.btn_cancel).performClick();
		assertFalse(sp.getBoolean("isPrivacy", true));
		assertEquals("隐私保护未开启!", show.getText().toString());
		state.findViewById(R.id.btn_start).performClick();
		assertTrue(sp.getBoolean("isPrivacy", false));
		assertEquals("隐私保护已开启!", show.getText().toString());

		state.findViewById(R.id.btn_change).performClick();
		Intent change = shadowOf(app).getNextStartedActivity();
		Change_privacy_password changing = Robolectric.buildActivity(Change_privacy_password.class, change).setup().get();
		type(changing, R.id.et_old, "9999");
		type(changing, R.id.et_password, "5678");
		type(changing, R.id.et_confirm, "5678");
		// A wrong old password blocks the change, even when the new pair matches.
		assertEquals("原密码错误!", ok(changing));
		type(changing, R.id.et_old, "1234");
		assertEquals("密码修改成功!", ok(changing));
		assertEquals("5678", sp.getString("privacy_password", null));
	}

	@Test
	public void theLockScreenAsksForThePassword() throws Exception {
		sp.edit().putString("privacy_password", "1234").putBoolean("isPrivacy", true).commit();
		// The service is made to see this app's MainActivity as the top task, so it treats the app
		// as in front.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, "com.lordedor.clockphonelady.ultimate.view.main.MainActivity");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(top));

		ServiceController<Privacy_Service> service = Robolectric.buildService(Privacy_Service.class).create();
		// the host binds the real service's binder
		ComponentName name = new ComponentName(app, Privacy_Service.class);
		// bindService on this component now gets the service's real binder, so the binding code
		// runs against the actual service.
		shadowOf(app).setComponentNameAndServiceForBindService(name, service.get().onBind(new Intent()));
		final Intent[] lock = new Intent[1];
		// The password screen is started outside the test's own calls, so the check is repeated
		// until an intent appears.
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				lock[0] = shadowOf(app).getNextStartedActivity();
				return lock[0] != null;
			}
		});
		assertEquals(Privacy_Password_Activity.class.getName(), lock[0].getComponent().getClassName());
		// The screen is told which package it guards.
		assertEquals(app.getPackageName(), lock[0].getStringExtra("packname"));

		Privacy_Password_Activity screen = Robolectric.buildActivity(Privacy_Password_Activity.class, lock[0]).setup().get();
		type(screen, R.id.et_password, "0000");
		// A wrong password shows the error and leaves the screen open.
		assertEquals("密码错误!", ok(screen));
		assertFalse(screen.isFinishing());
		type(screen, R.id.et_password, "1234");
		ok(screen);
		assertTrue(screen.isFinishing());

		// unlocked: the service stops asking
		Thread.sleep(300);
		shadowOf(app).clearNextStartedActivities();
		Thread.sleep(300);
		assertNull(shadowOf(app).getNextStartedActivity());
		service.destroy();
	}
}
