// Stand-in for ibotta's supported-picker-dialogs (not served): a date picker dialog, handed on to
// the framework's DatePickerDialog, whose DatePicker keeps the picked date within the min and max
// dates that the caller sets.
package com.ibotta.android.support.pickerdialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class SupportedDatePickerDialog extends DatePickerDialog {

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	public SupportedDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener::onDateSet, year, monthOfYear, dayOfMonth);
	}

	public SupportedDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, themeResId, listener::onDateSet, year, monthOfYear, dayOfMonth);
	}
}
