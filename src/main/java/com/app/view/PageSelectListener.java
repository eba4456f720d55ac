/*
 * Callback receiving a page index, with the same shape as PageChangeListener.
 */
package com.app.view;

public interface PageSelectListener {

	public void  page(int index);
}
