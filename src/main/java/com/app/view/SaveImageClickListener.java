package com.app.view;

import android.view.View;

final class SaveImageClickListener implements android.view.View.OnClickListener {

	final ImageBrowseView browseView;

	SaveImageClickListener(ImageBrowseView imageBrowseView) {
		browseView = imageBrowseView;
	}

	/**
	 * Each click starts a new thread, so saveTask must not touch views directly.
	 */
	@Override
	public final void onClick(View v) {
		(new Thread(browseView.saveTask)).start();
	}
}
