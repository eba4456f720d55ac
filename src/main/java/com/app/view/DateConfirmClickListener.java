/*
 * Writes the wheels' chosen date into the dialog's target text view as year/MM/dd, fills in the
 * optional zodiac and constellation labels, and closes the dialog.
 */
package com.app.view;

import android.view.View;

import com.app.util.DateText;

import java.text.DecimalFormat;

final class DateConfirmClickListener implements View.OnClickListener {
	
	DateConfirmClickListener(DateWheelDialog dateWheelDialog) {
		super();
		dialog = dateWheelDialog;
	}

	final DateWheelDialog dialog;
	public final void onClick(View view)
	{
		DecimalFormat twoDigits = new DecimalFormat("00");
		StringBuilder dateText = new StringBuilder();
		// Wheel indexes are zero-based: year index 30 with minYear 1970, month index 0 and day
		// index 4 give 2000/01/05.
		dateText.append((new StringBuilder()).append(dialog.yearWheel.getCurrentItem() + dialog.minYear).append("/").toString()).append((new StringBuilder()).append(twoDigits.format(dialog.monthWheel.getCurrentItem() + 1)).append("/").toString()).append(twoDigits.format(1 + dialog.dayWheel.getCurrentItem()));
		dialog.dateView.setText(dateText.toString());
		
		// Each label is updated only if its setter was given a non-null view.
		if(dialog.yearLabel != null){
			String year = DateText.getZodiac((dialog.yearWheel.getCurrentItem() + dialog.minYear));
			dialog.yearLabel.setText(year);
		}
		if(dialog.dayLabel != null){
			String date = DateText.getConstellation((dialog.monthWheel.getCurrentItem()+1),(dialog.dayWheel.getCurrentItem()+1));
			dialog.dayLabel.setText(date);
		}
		dialog.cancel();
	}

}
