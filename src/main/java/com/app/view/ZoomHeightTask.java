/*
 * Background task that changes a layout's height in fixed steps. doInBackground publishes the same
 * step repeatedly, sleeping between steps. onProgressUpdate applies each step to targetLayout's
 * height on the UI thread. After the last step, a message with arg1 1 goes to the layout's
 * animHandler. The step is the first Integer passed to the task.
 */
package com.app.view;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.LinearLayout;

final class ZoomHeightTask extends AsyncTask {
	final ZoomLinarLayout layout;
	
	ZoomHeightTask(ZoomLinarLayout zoomLayout) {
		super();
		this.layout = zoomLayout;
	}
	/**
	 * Publishes the same step zoomDistance / |step| times, sleeping |step| ms in between. For
	 * example, zoomDistance 300 and step -10 gives 30 steps 10 ms apart. A step of 0 throws
	 * ArithmeticException.
	 */
	private Void animateHeight(Integer[] step)
	{
		int k;
		k = layout.collapsedHeight;
		Math.abs(step[0]);
		int stepCount = layout.zoomDistance / Math.abs(step[0]);
		for(int stepIndex = 0; stepIndex < stepCount; stepIndex++)
		{
			publishProgress(step);
	        try {
				Thread.sleep(Math.abs(step[0]));
			} catch (InterruptedException e) {
				// An interrupted sleep is printed, and the loop goes on to the next step.
				e.printStackTrace();
			}
	        // The message is sent on the final pass of the loop, so a stepCount of 0 sends no
	        // message at all.
	        if(stepIndex == stepCount - 1)
	        {
	            Message message = layout.animHandler.obtainMessage();
	            message.arg1 = 1;
	            layout.animHandler.sendMessage(message);
	        }
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
	    // The arguments are cast to Integer[]; any other array type throws ClassCastException.
	    return animateHeight((Integer[])params);
	}

	@Override
	protected final void onProgressUpdate(Object[] params)
	{
	    Integer step[] = (Integer[])params;
	    android.widget.LinearLayout.LayoutParams targetParams = (android.widget.LinearLayout.LayoutParams)layout.targetLayout.getLayoutParams();
	    // A shrinking step that would reach zero or below sets the height to 1 instead: height 5
	    // with step -10 becomes 1.
	    if(step[0] < 0 && targetParams.height + step[0] <= 0)
	    {
	        targetParams.height = 1;
	    } else
	    {
	        // Growing steps have no upper limit here.
	        targetParams.height = targetParams.height + step[0];
	    }
	    layout.targetLayout.setLayoutParams(targetParams);
	}

}
