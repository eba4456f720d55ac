package com.app.view;

/**
 * Marker interface that declares no methods.
 */
public interface ViewCallback {

}
