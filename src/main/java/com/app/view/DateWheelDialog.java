/*
 * Dialog with three cyclic number wheels for year, month and day that opens on today's date. A
 * click on the picker layout writes the chosen date into the caller's text view. The year wheel's
 * index is the year minus minYear; the month and day indexes are their values minus one. Year and
 * month change listeners rebuild the day wheel's range whenever either wheel moves, using shared
 * lists of 31-day and 30-day months. context must be an Activity, because text size comes from its
 * display width.
 */
package com.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.adapter.NumericWheelAdapter;
import com.app.mypoy2.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class DateWheelDialog extends Dialog {
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private Context context;
	private LinearLayout pickerLayout;
	TextView dateView;
	TextView dayLabel;
	TextView yearLabel;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance shares the lowest selectable year, which onCreate reads from the
	 * minYear string resource.
	 */
	static int minYear = 0;
	private static int currentYear = 0;
	/**
	 * True while any of the three wheels is scrolling; ScrollStateListener toggles it.
	 */
	boolean scrolling;
	private WheelScrollListener wheelScrollListener = new ScrollStateListener(this);
	private WheelChangedListener wheelChangedListener = new EmptyWheelListener(this);

	public DateWheelDialog(Context context, TextView textView) {
		super(context, R.style.FloatDialog);
		this.context = context;
		inflater = LayoutInflater.from(context);
		dateView = textView;
	}
	
	public final void setYearLabel(TextView textView) {
		this.yearLabel = textView;
	}
	public final void setDayLabel(TextView textView) {
		this.dayLabel = textView;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_date);
		// The resource string is parsed as an integer; a non-numeric value throws
		// NumberFormatException.
		minYear = new Integer(context.getResources().getString(R.string.minYear));
		// The local currentYear declared below shadows this static field; both hold the same year.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		yearWheel = (WheelView) findViewById(R.id.yearWheel);
		monthWheel = (WheelView) findViewById(R.id.monthWheel);
		dayWheel = (WheelView) findViewById(R.id.dayWheel);
		pickerLayout = (LinearLayout) findViewById(R.id.dateLayoutId);
		pickerLayout.setOnClickListener(new DateConfirmClickListener(this));


		Calendar instance = Calendar.getInstance();
		int currentYear = instance.get(Calendar.YEAR);
		int currentMonth = instance.get(Calendar.MONTH);
		int currentDay = instance.get(Calendar.DAY_OF_MONTH);
		instance.get(Calendar.HOUR_OF_DAY);
		instance.get(Calendar.MINUTE);

		// The first array lists the 31-day month numbers and the second the
		// 30-day ones. February is in neither, so it falls to the leap-year branch.
		String longMonths[] = { "1", "3", "5", "7", "8", "10", "12" };
		String shortMonths[] = { "4", "6", "9", "11" };

		final List longMonthList = Arrays.asList(longMonths);
		final List shortMonthList = Arrays.asList(shortMonths);
			
		yearWheel = (WheelView) findViewById(R.id.yearWheel);
		// The year wheel runs from minYear to this year, and index currentYear - minYear selects
		// this year.
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, currentYear));
		yearWheel.enableCyclic();
		yearWheel.setLabel("年");
		yearWheel.setCurrentItem(currentYear - minYear);
		yearWheel.addChangedListener(wheelChangedListener);
		yearWheel.addScrollListener(wheelScrollListener);

		monthWheel = (WheelView) findViewById(R.id.monthWheel);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.enableCyclic();
		monthWheel.setLabel("月");
		// Calendar.MONTH is zero-based, which matches the month wheel's index.
		monthWheel.setCurrentItem(currentMonth);
		monthWheel.addChangedListener(wheelChangedListener);
		monthWheel.addScrollListener(wheelScrollListener);

		dayWheel = (WheelView) findViewById(R.id.dayWheel);
		dayWheel.enableCyclic();
		// Picks the day range the same way MonthChangeListener does; for example, February of 2024
		// passes the leap test and gets 29 days.
		if (longMonthList.contains(String.valueOf(currentMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonthList.contains(String.valueOf(currentMonth + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if ((currentYear % 4 == 0 && currentYear % 100 != 0)|| currentYear % 400 == 0) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel("日");
		// The day index is the day of the month minus one.
		dayWheel.setCurrentItem(currentDay - 1);
		dayWheel.addChangedListener(wheelChangedListener);
		dayWheel.addScrollListener(wheelScrollListener);

		// These listeners are registered after the initial selections are set.
		YearChangeListener yearPageListener = new YearChangeListener(this, longMonthList, shortMonthList);
		MonthChangeListener monthPageListener = new MonthChangeListener(this, longMonthList, shortMonthList);
		yearWheel.addChangedListener(yearPageListener);
		monthWheel.addChangedListener(monthPageListener);
		
		DisplayMetrics metric = new DisplayMetrics();
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
	    int width = metric.widthPixels; 
	    int width_zd = 0;
	    // Screens wider than 400 px get text size 40 and those narrower than 350 px get 18; widths
	    // from 350 to 400 leave textSize at 0.
	    if (width > 400){
	    	width_zd = 40;
	    }else{
			if (width < 350){
				width_zd = 18;
			}
		}
	

		dayWheel.textSize = width_zd;
		monthWheel.textSize = width_zd;
		yearWheel.textSize = width_zd;


	}
	

}
