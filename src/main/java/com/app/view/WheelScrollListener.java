package com.app.view;

public interface WheelScrollListener {
	void onScrollingStarted();

	void onScrollingFinished();
}
