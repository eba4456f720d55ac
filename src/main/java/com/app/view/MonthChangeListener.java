/*
 * Rebuilds the date dialog's day wheel whenever the month wheel changes, so the day range fits the
 * new month. Months in the 31-day list get 1 to 31 and months in the 30-day list get 1 to 30.
 * February gets 29 or 28, depending on the year currently shown on the year wheel.
 */
package com.app.view;

import com.app.adapter.NumericWheelAdapter;

import java.util.List;

final class MonthChangeListener implements WheelChangedListener {
	private final List longMonths;
	private final List shortMonths;
	final DateWheelDialog dialog;
	
	

	MonthChangeListener(DateWheelDialog dateWheelDialog, List longMonthList, List shortMonthList) {
		super();
		dialog = dateWheelDialog;
	    longMonths = longMonthList;
	    shortMonths = shortMonthList;
	}

	public final void onIndexChanged(int monthIndex)
	{
	    // monthIndex is the zero-based month index, so month is 1 to 12. February's leap check uses the year
	    // wheel's current year.
	    int month = monthIndex + 1;
	    // Month numbers are compared as strings, because the shared lists hold text such as "3".
	    if(longMonths.contains(String.valueOf(month)))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
	    else
	    if(shortMonths.contains(String.valueOf(month)))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
	    else
	    if((dialog.yearWheel.getCurrentItem() + dialog.minYear) % 4 == 0 && (dialog.yearWheel.getCurrentItem() + dialog.minYear) % 100 != 0 || (dialog.yearWheel.getCurrentItem() + dialog.minYear) % 400 == 0)
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
	    else
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}
}
