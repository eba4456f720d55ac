package com.app.view;

import com.app.adapter.NumericWheelAdapter;

import java.util.List;

final class MonthChangeListener implements OnPageIndexListener {
	private final List longMonths;
	private final List shortMonths;
	final DateWheelDialog dialog;
	
	

	MonthChangeListener(DateWheelDialog datewheeldialog, List list, List list1) {
		super();
		dialog = datewheeldialog;
	    longMonths = list;
	    shortMonths = list1;
	}

	public final void onIndexChanged(int i)
	{
	    // i is the zero-based month index, so j is 1 to 12. February's leap check uses the year
	    // wheel's current year.
	    int j = i + 1;
	    if(longMonths.contains(String.valueOf(j)))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
	    else
	    if(shortMonths.contains(String.valueOf(j)))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
	    else
	    if((dialog.yearWheel.getCurrentItem() + dialog.minYear) % 4 == 0 && (dialog.yearWheel.getCurrentItem() + dialog.minYear) % 100 != 0 || (dialog.yearWheel.getCurrentItem() + dialog.minYear) % 400 == 0)
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
	    else
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}
}
