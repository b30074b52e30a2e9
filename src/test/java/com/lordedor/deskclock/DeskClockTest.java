package com.lordedor.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.LoadingAct;
import com.lordedor.clockphonelady.R;

@RunWith(RobolectricTestRunner.class)
public class DeskClockTest {

	private static final String[] NAMES = { "zi", "chou", "yin", "mou", "chen", "si", "wu", "wei", "shen", "you", "xu", "hai" };

	@Test
	public void theTickedSlotsAreStoredAndAnnounced() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationAdapter table = new NotificationAdapter(app);
		for (int i = 0; i < 12; i++) {
			int tag = (i == 6 || i == 7 || i == 10) ? 1 : 0;
			table.save(new NotifyItem(0, NAMES[i], "", (i == 0 ? 23 : 2 * i - 1) + ":00:00", tag, 1, 0,
					NotifiManager.NOTIFICATION_IDS[i]));
		}
		TimeActivity page = Robolectric.buildActivity(TimeActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.timelist);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getResources().getStringArray(R.array.timeset1)[0],
				((TextView) list.getChildAt(0).findViewById(R.id.timelisttv1)).getText().toString());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.timecheckbox)).isChecked());
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.timecheckbox)).isChecked());
		page.findViewById(R.id.timewritebtn).performClick();

		List<Integer> on = new ArrayList<Integer>();
		for (NotifyItem item : table.getTrueTimeData()) {
			on.add(item.getMyId());
		}
		assertEquals("[2, 3, 8, 9, 18]", on.toString());
		Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(TimeActivity.STARTTIMENOTIFICATION, sent.getAction());
		assertTrue(page.isFinishing());
	}

	@Test
	public void alarmSettingsSetSilentModeAndSnooze() {
		SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(android.R.id.list);
		ShadowLooper.idleMainLooper();
		CheckBoxPreference silent = (CheckBoxPreference) page.findPreference("alarm_in_silent_mode");
		assertTrue(silent.isChecked());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(silent.isChecked());
		assertEquals(1 << 4, Settings.System.getInt(page.getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0) & (1 << 4));

		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		// the picked entry reaches the page as the dialog hands it on
		ListPreference snooze = (ListPreference) page.findPreference("snooze_duration");
		assertTrue(snooze.getOnPreferenceChangeListener().onPreferenceChange(snooze, "15"));
		assertEquals("15分钟", snooze.getSummary().toString());
	}

	@Test
	public void theReceiverPostsTheSlotAndPeriodNotices() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotifyReceiver receiver = new NotifyReceiver();
		receiver.onReceive(app, new Intent().putExtra("tag", 1).putExtra("i", 0).putExtra("id", 2));
		receiver.onReceive(app, new Intent().putExtra("tag", 2).putExtra("ahead", 3).putExtra("id", 1));
		receiver.onReceive(app, new Intent().putExtra("id", 5));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(app.getResources().getStringArray(R.array.tvvv)[0], shown(app, shadowOf(manager).getNotification(2)));
		assertEquals("预计您3天后月经来临", shown(app, shadowOf(manager).getNotification(1)));
		assertNull(shadowOf(manager).getNotification(5));
		// the notice rings, vibrates and lights, and a tap opens the app at its launcher
		Notification period = shadowOf(manager).getNotification(1);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
				period.defaults);
		period.contentIntent.send();
		assertEquals(LoadingAct.class.getName(),
				shadowOf((Application) app).getNextStartedActivity().getComponent().getClassName());
	}

	private String shown(Context app, Notification notice) {
		return ((TextView) notice.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_name))
				.getText().toString();
	}
}
