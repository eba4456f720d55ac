/*
 * Marker interface with no methods, so implementing it needs only the declaration.
 */
package com.app.view;

public interface ActionCallback {

}
