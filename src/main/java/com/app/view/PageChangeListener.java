/*
 * Callback receiving a page index; BiaoQingPageListener implements it with an empty body.
 */
package com.app.view;

public interface PageChangeListener {

	public void  page(int index);
}
