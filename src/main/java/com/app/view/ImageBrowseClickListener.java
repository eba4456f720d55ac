package com.app.view;

import android.view.View;

final class ImageBrowseClickListener implements android.view.View.OnClickListener {

	final ImageBrowseView browseView;

	ImageBrowseClickListener(ImageBrowseView imageBrowseView) {
		browseView = imageBrowseView;
	}

	/**
	 * Each click starts a new thread, so browseRunnable must not touch views directly.
	 */
	@Override
	public final void onClick(View v) {
		(new Thread(browseView.browseRunnable)).start();
	}
}
