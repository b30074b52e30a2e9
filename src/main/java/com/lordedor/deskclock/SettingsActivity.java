/*
 * Shows the alarm settings screen, built from the settings XML inside the settingact layout, with
 * a back button that closes it. On each resume, refresh copies the system ringer-mode bit mask
 * into the silent-mode checkbox and sets the snooze list's summary. Clicks on that checkbox write
 * the bit back to system settings, and changes to the snooze list update its summary. onResume and
 * onPause also report the page to the TCAgent and MobileProbe analytics SDKs.
 */
package com.lordedor.deskclock;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.tendcloud.tenddata.TCAgent;

public class SettingsActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	private static final String KEY_ALARM_IN_SILENT_MODE =
			"alarm_in_silent_mode";
	static final String KEY_VOLUME_BEHAVIOR = "volume_button_setting";
	
	/**
	 * Mask bit for the alarm stream inside MODE_RINGER_STREAMS_AFFECTED; AudioManager.STREAM_ALARM
	 * is 4, so the bit is 1 << 4 = 16.
	 */
	private static final int ALARM_STREAM_TYPE_BIT = 1 << AudioManager.STREAM_ALARM;

	// Key for the snooze duration preference.
	static final String KEY_ALARM_SNOOZE = "snooze_duration";
	
	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingact);
		addPreferencesFromResource(R.xml.settings);
		backButton=(Button) findViewById(R.id.setbackbtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume because the system setting can change while this screen is not
		// showing.
		refresh();
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "闹钟设置页");
	}
  
  	@Override
	protected void onPause() {
		super.onPause(); 
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "闹钟设置页");
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// alarms_in_silent_mode is stored in system settings.
		boolean handled = false;
		// This checkbox's state lives in the system ringer-streams mask, so it is handled here and
		// reported as handled; other keys fall through to the default handling.
		if (KEY_ALARM_IN_SILENT_MODE.equals(preference.getKey())) {
			CheckBoxPreference pref = (CheckBoxPreference) preference;
			int ringerModeAffectedStreams = Settings.System.getInt(
					getContentResolver(),
					Settings.System.MODE_RINGER_STREAMS_AFFECTED,
					0);
			// Checked means the alarm stream is not muted by ringer mode, so its bit is cleared.
			// For example, a mask of 22 becomes 22 & ~16 = 6 when checked, and a mask of 6 becomes
			// 6 | 16 = 22 when unchecked.
			if (pref.isChecked()) {
				// Turn off this bit
				ringerModeAffectedStreams &= ~ALARM_STREAM_TYPE_BIT;
			} else {
				// Turn on this bit
				ringerModeAffectedStreams |= ALARM_STREAM_TYPE_BIT;
			}
			Settings.System.putInt(getContentResolver(),
					Settings.System.MODE_RINGER_STREAMS_AFFECTED,
					ringerModeAffectedStreams);
			handled = true;
		} else {
			handled = super.onPreferenceTreeClick(preferenceScreen, preference);
		}
		return handled;
	}
	
	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue) {
		ListPreference listPref = (ListPreference) pref;
		// Maps the chosen value to its position so the visible label, not the stored value,
		// becomes the summary; returning true lets the new value be saved.
		int idx = listPref.findIndexOfValue((String) newValue);
		listPref.setSummary(listPref.getEntries()[idx]);
		return true;
	}
	
	private void refresh() {
		CheckBoxPreference alarmInSilentModePref =
				(CheckBoxPreference) findPreference(KEY_ALARM_IN_SILENT_MODE);
		int silentModeStreams = Settings.System.getInt(getContentResolver(),
				Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0);
		// Ticked when the alarm bit is clear, the inverse of what onPreferenceTreeClick writes, so
		// the two stay in step.
		alarmInSilentModePref.setChecked((silentModeStreams & ALARM_STREAM_TYPE_BIT) == 0);
		ListPreference snoozePref = (ListPreference) findPreference(KEY_ALARM_SNOOZE);
		snoozePref.setSummary(snoozePref.getEntry());
		// Registering here makes onPreferenceChange fire for the snooze list; it is the only
		// preference given this listener, which is what lets onPreferenceChange cast to
		// ListPreference.
		snoozePref.setOnPreferenceChangeListener(this);
	}
	
	private LinearLayout createLayout(int iOrientation) { 
		LinearLayout lay = new LinearLayout(this);
		lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		//左箭头
		Button btnPrevMonth = new Button(this);
		btnPrevMonth.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
		btnPrevMonth.setBackgroundResource(R.drawable.goback);
		LinearLayout.LayoutParams lp_prevmonth = new LinearLayout.LayoutParams(-2,-2);
		lp_prevmonth.setMargins(1, 1, 8, 1);
		lp_prevmonth.gravity = Gravity.CENTER_VERTICAL;
		btnPrevMonth.setLayoutParams(lp_prevmonth);
				
		//年月
		TextView yearTextView = new TextView(this);
		yearTextView.setGravity(Gravity.CENTER_VERTICAL);
		yearTextView.setTextColor(Color.WHITE);
		yearTextView.setText("月");
		yearTextView.setTextSize(getResources().getDimension(R.dimen.calendartvheader));
		yearTextView.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
		lay.setBackgroundResource(R.drawable.acbarbj);
		lay.setOrientation(iOrientation);
		lay.setGravity(Gravity.TOP);
		return lay;
	}
}
