/*
 * Puts the list view into refresh state 2 on a click and redraws its header.
 */
package com.app.view;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener {
	final ExtendedListView listView;
	
		
	
	RefreshClickListener(ExtendedListView extendedListView) {
		super();
		this.listView = extendedListView;
	}

	public final void onClick(View view)
	{
	    // Clicks that arrive while the list is already in state 2 do nothing, so a refresh is not
	    // restarted.
	    if(listView.refreshState != 2)
	    {
	        listView.refreshState = 2;
	        listView.updateHeaderView();
	    }
	}
}
