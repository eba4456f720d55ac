/*
 * Empty marker interface with no methods to implement.
 */
package com.app.view;

public interface ItemSelectListener {
}
