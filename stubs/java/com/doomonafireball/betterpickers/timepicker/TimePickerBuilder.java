package com.doomonafireball.betterpickers.timepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

/**
 * Stand-in for betterpickers' TimePickerBuilder (a UI library no registry serves): show() puts a
 * time picker dialog, in the given style, into the given fragment manager. Only the members that
 * the project calls.
 */
public class TimePickerBuilder {
	private FragmentManager manager;
	private int styleResId;

	public TimePickerBuilder setFragmentManager(FragmentManager manager) {
		this.manager = manager;
		return this;
	}

	public TimePickerBuilder setStyleResId(int styleResId) {
		this.styleResId = styleResId;
		return this;
	}

	public void show() {
		PickerDialog dialog = new PickerDialog();
		dialog.setStyle(DialogFragment.STYLE_NORMAL, styleResId);
		dialog.show(manager, "time_dialog");
	}

	/** The dialog: a time picker. */
	public static class PickerDialog extends DialogFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			// This is a plain Android TimePicker, whereas betterpickers shows its own keypad
			// picker, styled by styleResId.
			return new TimePicker(getActivity());
		}
	}
}
