package com.app.view;

public interface OpenCloseListener {
	void onOpen();

	void onClose();
}
