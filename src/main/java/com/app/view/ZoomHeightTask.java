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
	 * Publishes the same step savedIndex / |step| times, sleeping |step| ms in between. For
	 * example, savedIndex 300 and step -10 gives 30 steps 10 ms apart. A step of 0 throws
	 * ArithmeticException.
	 */
	private Void animateHeight(Integer[] i)
	{
		int k;
		k = layout.collapsedHeight;
		Math.abs(i[0]);
		int j = layout.savedIndex / Math.abs(i[0]);
		for(int l = 0; l < j; l++)
		{
			publishProgress(i);
	        try {
				Thread.sleep(Math.abs(i[0]));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	        // The visibility message goes out only after the last step. If the count is 0, nothing
	        // is sent.
	        if(l == j - 1)
	        {
	            Message message = layout.animHandler.obtainMessage();
	            int j1 = 1;
	            message.arg1 = j1;
	            layout.animHandler.sendMessage(message);
	        }
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object[] aobj)
	{
	    return animateHeight((Integer[])aobj);
	}

	@Override
	protected final void onProgressUpdate(Object[] aobj)
	{
	    Integer ainteger[] = (Integer[])aobj;
	    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)layout.targetLayout.getLayoutParams();
	    // A shrinking height is clamped to 1 pixel rather than reaching 0 or below.
	    if(ainteger[0] < 0 && layoutparams.height + ainteger[0] <= 0)
	    {
	        layoutparams.height = 1;
	    } else
	    {
	        layoutparams.height = layoutparams.height + ainteger[0];
	    }
	    layout.targetLayout.setLayoutParams(layoutparams);
	}

}
