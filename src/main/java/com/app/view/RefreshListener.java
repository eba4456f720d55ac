/*
 * Callback pair for refreshing and for loading more; implementers supply both actions.
 */
package com.app.view;

public interface RefreshListener {
	void onRefresh();
	void onMore();
}
