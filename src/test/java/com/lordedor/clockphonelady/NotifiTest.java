package com.lordedor.clockphonelady;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lordedor.clockphonelady.ultimate.view.welcome.Enter_First_Activity;
import com.lordedor.deskclock.NotifyReceiver;

/** NotifiManager's notice: it rings, vibrates and lights, and a tap opens the app at its launcher. */
@RunWith(RobolectricTestRunner.class)
public class NotifiTest {

	@Test
	public void theNoticeRingsAndItsTapOpensTheLauncher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the period reminder's alarm
		app.sendBroadcast(new Intent(app, NotifyReceiver.class).putExtra("tag", 2).putExtra("ahead", 2).putExtra("id", 1));
		ShadowLooper.idleMainLooper();
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
				notice.defaults);
		notice.contentIntent.send();
		Intent tapped = shadowOf(app).getNextStartedActivity();
		assertEquals(LoadingAct.class.getName(), tapped.getComponent().getClassName());
		// the launcher goes on as at a start: the first run opens the entry page
		LoadingAct start = Robolectric.buildActivity(LoadingAct.class, tapped).setup().get();
		assertEquals(Enter_First_Activity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
