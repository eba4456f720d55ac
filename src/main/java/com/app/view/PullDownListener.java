package com.app.view;

/**
 * Callbacks for PullDownView: handler message 2 calls onRefresh, and MoreClickListener calls
 * onMore.
 */
public interface PullDownListener {

	void onRefresh();

	void onMore();
}
