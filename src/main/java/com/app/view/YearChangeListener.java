package com.app.view;

import com.app.adapter.NumericWheelAdapter;

import java.util.List;

final class YearChangeListener implements OnPageIndexListener {
	private final List longMonths;
	private final List shortMonths;
	final DateWheelDialog dialog;
	
	
	
	YearChangeListener(DateWheelDialog datewheeldialog, List list, List list1) {
		super();
		dialog = datewheeldialog;
	    longMonths = list;
	    shortMonths = list1;
	}

	/**
	 * i is the new year index. Only February's length depends on the year. The day adapter is
	 * replaced even when the count is unchanged.
	 */
	public final void onIndexChanged(int i)
	{
	    int j = dialog.minYear + i;
	    if(longMonths.contains(String.valueOf(1 + dialog.monthWheel.getCurrentItem())))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
	    else
	    if(shortMonths.contains(String.valueOf(1 + dialog.monthWheel.getCurrentItem())))
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
	    else
	    if(j % 4 == 0 && j % 100 != 0 || j % 400 == 0)
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
	    else
	        dialog.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
	}

}
