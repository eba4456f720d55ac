/*
 * Map overlay that holds one marker item, drawn with the given drawable anchored at its bottom
 * center; tapping the marker gives it focus.
 */
package com.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay
{
	private Context context;
	private ArrayList items;
	
	public MarkerOverlay(Drawable drawable, Context context,OverlayItem item)
	{
		super(boundCenterBottom(drawable));
		this.context = context;
		items = new ArrayList();
		items.add(item);
		// populate is called after the item is in the list, because the overlay reads its items
		// through size and createItem.
		populate();
	}
	

	@Override
	protected final OverlayItem createItem(int position) {
		return (OverlayItem)items.get(position);
	}

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	protected final boolean onTap(int index) {
		
		OverlayItem item = (OverlayItem)items.get(index);
		setFocus(item);
		
		// Returning true reports the tap as handled.
		return true;
	}

}
