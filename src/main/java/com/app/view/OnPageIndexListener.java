package com.app.view;

public interface OnPageIndexListener {

	void onIndexChanged(int index);
}
