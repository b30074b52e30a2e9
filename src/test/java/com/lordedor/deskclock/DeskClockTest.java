/*
 * Exercises two alarm-side pieces under Robolectric: the settings screen and NotifyReceiver. The
 * settings test drives the silent-mode checkbox and the snooze list through clicks on the
 * preference ListView. NotifyReceiver turns broadcast intents into notifications whose ids come
 * from the "id" extra. Those notifications are read back through the shadow NotificationManager,
 * and shown() inflates their custom content view to read the text the user would see.
 */
package com.lordedor.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.LoadingAct;
import com.lordedor.clockphonelady.R;

@RunWith(RobolectricTestRunner.class)
public class DeskClockTest {

	@Test
	public void alarmSettingsSetSilentModeAndSnooze() {
		// setup() takes the activity through create, start and resume, so the preference list is
		// bound before it is read.
		SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(android.R.id.list);
		// Running queued main-looper work lets the list lay out its rows, so getChildAt(0) and
		// getChildAt(1) have views to click.
		ShadowLooper.idleMainLooper();
		CheckBoxPreference silent = (CheckBoxPreference) page.findPreference("alarm_in_silent_mode");
		// The checkbox starts checked, so the click on position 0 is expected to clear it.
		assertTrue(silent.isChecked());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(silent.isChecked());
		// Only bit 4 (1 << 4 = 16, the alarm stream's bit) is masked out, so other bits in the
		// stored value do not matter; the default 0 makes the assert fail if the setting was never
		// written.
		assertEquals(1 << 4, Settings.System.getInt(page.getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0) & (1 << 4));

		// Clicking the ListPreference at position 1 opens its choice dialog, which is checked
		// through the latest shadow dialog.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		// the picked entry reaches the page as the dialog hands it on
		ListPreference snooze = (ListPreference) page.findPreference("snooze_duration");
		// The listener is called directly with "15" rather than tapping a dialog row, and it must
		// return true for the value to be accepted.
		assertTrue(snooze.getOnPreferenceChangeListener().onPreferenceChange(snooze, "15"));
		assertEquals("15分钟", snooze.getSummary().toString());
	}

	@Test
	public void theReceiverPostsTheSlotAndPeriodNotices() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotifyReceiver receiver = new NotifyReceiver();
		// Tag 1 with index i=0 is expected to show the first entry of R.array.tvvv, posted under
		// id 2.
		receiver.onReceive(app, new Intent().putExtra("tag", 1).putExtra("i", 0).putExtra("id", 2));
		// Tag 2 with ahead=3 puts the day count into the period notice text, posted under id 1.
		receiver.onReceive(app, new Intent().putExtra("tag", 2).putExtra("ahead", 3).putExtra("id", 1));
		// An intent with only an id is expected to post nothing, as the assertNull for id 5
		// checks.
		receiver.onReceive(app, new Intent().putExtra("id", 5));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(app.getResources().getStringArray(R.array.tvvv)[0], shown(app, shadowOf(manager).getNotification(2)));
		assertEquals("预计您3天后月经来临", shown(app, shadowOf(manager).getNotification(1)));
		assertNull(shadowOf(manager).getNotification(5));
		// the notice rings, vibrates and lights, and a tap opens the app at its launcher
		Notification period = shadowOf(manager).getNotification(1);
		// defaults is a bit mask, so OR-ing the three flags means sound, vibration and lights all
		// use the system defaults.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
				period.defaults);
		// Sending the PendingIntent makes Robolectric record the launch, which
		// getNextStartedActivity then returns.
		period.contentIntent.send();
		assertEquals(LoadingAct.class.getName(),
				shadowOf((Application) app).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Applies the notification's RemoteViews into a throwaway FrameLayout parent and returns the
	 * text of its notification_name view; it relies on the notice having a custom contentView and
	 * a TextView under that id.
	 */
	private String shown(Context app, Notification notice) {
		return ((TextView) notice.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_name))
				.getText().toString();
	}
}
