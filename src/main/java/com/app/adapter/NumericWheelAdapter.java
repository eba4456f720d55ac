/*
 * Presents the whole numbers from min to max inclusive as wheel items, with index 0 mapping to
 * min.
 */
package com.app.adapter;

/**
 * The numbers min through max as wheel items.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int min;
	private int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		// Inclusive range: min 1 and max 12 give 12 items.
		return max - min + 1;
	}

	public String getItem(int index) {
		return Integer.toString(min + index);
	}

	/**
	 * The width of the longer end, e.g. min 5 and max 100 give 3; a negative end counts its minus
	 * sign.
	 */
	public int getMaximumLength() {
		return Math.max(Integer.toString(min).length(), Integer.toString(max).length());
	}
}
