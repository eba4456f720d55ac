/*
 * Slides a Panel by stepping its right margin by params[0] pixels. The background thread publishes
 * one step per frame and sleeps between frames. Each progress update, on the UI thread, moves the
 * margin and clamps it to the range from -panelWidth to 0, then calls the open listener when the
 * margin is 0. Negative steps move toward -panelWidth and positive steps toward 0.
 */
package com.app.view;

import android.os.AsyncTask;
import android.widget.FrameLayout;

final class PanelSlideTask extends AsyncTask<Integer, Integer, Void> {

	@Override
	protected Void doInBackground(Integer... params) {
		// Ceiling of width over step: width 300 and step 40 give 300 / 40 = 7 with remainder 20,
		// so 8 frames.
		int numFrames =
				(panel.panelWidth % Math.abs(params[0]) == 0 ? panel.panelWidth / Math.abs(params[0])
						: ((panel.panelWidth / Math.abs(params[0])) + 1));

		for (int i = 0; i < numFrames; i++) {
			publishProgress(params);

			try {
				// The pause equals the step size, so 40-pixel steps wait 40 ms between frames.
				Thread.sleep(Math.abs(params[0]));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Modify the right margin
		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) panel.getLayoutParams();
		if (values[0] < 0) {
			// 当前面板滑块位置+移动速度
			params.rightMargin = Math.max(params.rightMargin+ values[0], (-panel.panelWidth));
		} else {
			// Capped at 0: margin -20 plus step 40 becomes 0, not 20.
			params.rightMargin = Math.min(params.rightMargin + values[0], 0);
		}

		// Call listeners if set
		if (params.rightMargin == 0 && panel.openListener != null) {
			// 向左滑动完成时，回调
			panel.openListener.onPanelOpened(panel);
		} else if (params.rightMargin == (-panel.panelWidth)
				&& panel.closeListener != null) {
			// the close listener declares no callback
		}

		// Set the new layout params
		panel.setLayoutParams(params);
	}

	final Panel panel;

	PanelSlideTask(Panel panel) {
		this.panel = panel;
	}
}
