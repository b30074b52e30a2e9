/*
 * Builds a dialog with three stepper rows that adjust a days-before count, an hour and a minute,
 * and hands the three values to an optional listener when the complete text is tapped. Each plus
 * or minus button changes its counter by one within a fixed range and refreshes only that row's
 * text, so until a button is pressed the rows show whatever the layout defines. The constructor
 * inflates the views before attaching listeners, because setListener dereferences the fields that
 * init fills.
 */
package com.lordedor.clockphonelady.ultimate.view.second.remind;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

import java.text.DecimalFormat;

public class Remind_AlertDialog extends AlertDialog implements View.OnClickListener {

	private ImageButton ib_add1;
	private ImageButton ib_add2;
	private ImageButton ib_add3;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv_complete;
	private ImageButton ib_delete1;
	private ImageButton ib_delete2;
	private ImageButton ib_delete3;

	/**
	 * The three counters start at 0 and stay within 0–6, 0–23 and 0–59; only the checks in onClick
	 * enforce these bounds.
	 */
	private int daysBefore;
	private int hourOfDay;
	private int minuteOfHour;
	private OnCompleteListerner mListener;

	public Remind_AlertDialog(Context context) {
		super(context);
		init();
		setListener();
	}

	private void setListener() {
		ib_add1.setOnClickListener(this);
		ib_add2.setOnClickListener(this);
		ib_add3.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
		ib_delete1.setOnClickListener(this);
		ib_delete2.setOnClickListener(this);
		ib_delete3.setOnClickListener(this);
	}

	private void init() {
		View view = View.inflate(getContext(), R.layout.dialog_remind_view, null);
		ib_add1 = (ImageButton) view.findViewById(R.id.ib_add1);
		ib_add2 = (ImageButton) view.findViewById(R.id.ib_add2);
		ib_add3 = (ImageButton) view.findViewById(R.id.ib_add3);
		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv2 = (TextView) view.findViewById(R.id.tv2);
		tv3 = (TextView) view.findViewById(R.id.tv3);
		tv_complete = (TextView) view.findViewById(R.id.tv_complete);
		ib_delete1 = (ImageButton) view.findViewById(R.id.ib_delete1);
		ib_delete2 = (ImageButton) view.findViewById(R.id.ib_delete2);
		ib_delete3 = (ImageButton) view.findViewById(R.id.ib_delete3);
		// Zero spacing on all four sides, so the inflated layout fills the dialog's content area.
		setView(view, 0, 0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_add1:
				// At a bound the press is ignored and the text is left unchanged.
				if (daysBefore < 6) {
					daysBefore++;
					changeTv1();
				}
				break;
			case R.id.ib_delete1:
				if (daysBefore > 0) {
					daysBefore--;
					changeTv1();
				}
				break;
			case R.id.ib_add2:
				if (hourOfDay < 23) {
					hourOfDay++;
					changeTv2();
				}
				break;
			case R.id.ib_delete2:
				if (hourOfDay > 0) {
					hourOfDay--;
					changeTv2();
				}
				break;
			case R.id.ib_add3:
				if (minuteOfHour < 59) {
					minuteOfHour++;
					changeTv3();
				}
				break;
			case R.id.ib_delete3:
				if (minuteOfHour > 0) {
					minuteOfHour--;
					changeTv3();
				}
				break;
			case R.id.tv_complete:
				if (mListener != null) {
					// The raw counters are passed, not the labels shown, so a daysBefore of 0
					// arrives as 0 even though changeTv1 shows its first label for it.
					mListener.onComPlete(daysBefore, hourOfDay, minuteOfHour);
				}
				// The dialog closes on complete whether or not a listener is set.
				dismiss();
				break;
			default:
				break;
		}
	}

	private void changeTv3() {
		// The "00" pattern pads to two digits, so 7 is shown as 07.
		DecimalFormat format = new DecimalFormat("00");
		tv3.setText(format.format(minuteOfHour) + "分");
	}

	private void changeTv2() {
		DecimalFormat format = new DecimalFormat("00");
		tv2.setText(format.format(hourOfDay) + "时");
	}

	private void changeTv1() {
		// Each value from 0 to 6 maps to one fixed label; the default branch is not reached while
		// onClick keeps the range.
		switch (daysBefore) {
			case 0:
				tv1.setText("提前一天");
				break;
			case 1:
				tv1.setText("提前两天");
				break;
			case 2:
				tv1.setText("提前三天");
				break;
			case 3:
				tv1.setText("提前四天");
				break;
			case 4:
				tv1.setText("提前五天");
				break;
			case 5:
				tv1.setText("提前六天");
				break;
			case 6:
				tv1.setText("提前七天");
				break;
			default:
				break;
		}
	}

	/**
	 * Replaces any earlier listener; with null, complete still dismisses but reports nothing.
	 */
	public void setOnCompleteListener(OnCompleteListerner mListener) {
		this.mListener = mListener;
	}

	/**
	 * Receives the three counters once per tap on complete.
	 */
	public interface OnCompleteListerner {
		void onComPlete(int daysBefore, int hourOfDay, int minuteOfHour);
	}

}
