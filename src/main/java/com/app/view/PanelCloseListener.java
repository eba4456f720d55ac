/*
 * Empty interface; PanelSlideTask checks for one but has nothing to call.
 */
package com.app.view;

public interface PanelCloseListener {
}
