/*
 * Dialog with a date picker that starts on today, reports the first date change to the listener as
 * year-month-day without zero padding, then closes.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;

import com.galdezo.fastm3.R;

import java.util.Calendar;

/**
 * 选择日期的弹窗，选中的日期以 "yyyy-M-d" 交给监听者
 */
public class CalendarDialog extends Dialog {

	private CalendarInterface listener;

	public CalendarDialog(Activity activity) {
		super(activity, R.style.loading_dialog);
		setContentView(R.layout.dialog_calendar);
		setCanceledOnTouchOutside(true);
		Calendar today = Calendar.getInstance();
		DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
		// Calendar months are zero-based, so MONTH is passed as is and monthOfYear + 1 turns index
		// 2 with day 5 into a string ending in "-3-5".
		datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						if (listener != null) {
							listener.onDateComplete(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						}
						// Closes on any change even without a listener, so each opening yields at
						// most one date.
						dismiss();
					}
				});
	}

	public void setListener(CalendarInterface listener) {
		this.listener = listener;
	}
}
