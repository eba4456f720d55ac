package com.app.view;

import com.app.adapter.NumericWheelAdapter;

import java.util.List;

final class YearChangeListener implements WheelChangedListener {
	private final List longMonths;
	private final List shortMonths;
	final DateWheelDialog dialog;
	
	
	
	YearChangeListener(DateWheelDialog dateWheelDialog, List longMonthList, List shortMonthList) {
		super();
		dialog = dateWheelDialog;
	    longMonths = longMonthList;
	    shortMonths = shortMonthList;
	}

	/**
	 * yearIndex is the new year index. Only February's length depends on the year. The day adapter is
	 * replaced even when the count is unchanged.
	 */
	public final void onIndexChanged(int yearIndex)
	{
	    int year = dialog.minYear + yearIndex;
	    if(longMonths.contains(String.valueOf(1 + dialog.monthWheel.getCurrentItem())))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
	    else
	    if(shortMonths.contains(String.valueOf(1 + dialog.monthWheel.getCurrentItem())))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
	    else
	    if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
	    else
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}

}
