/*
 * Adapts a list of strings into full-size, centered, black-backed ImageViews for a Gallery, and
 * hands each non-empty string to an ImageLoader that fills the view in place of a stub drawable.
 * The list is kept as given, so getCount, getItem and getView all read the caller's list at the
 * time of the call.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.app.R;
import com.app.util.ImageLoader;

import java.util.List;

final class ImageBrowseAdapter extends BaseAdapter {

	final ImageBrowseView browseView;

	private Context context;

	private List items;

	private ImageLoader imageLoader;

	public ImageBrowseAdapter(ImageBrowseView imageBrowseView, Context context, List items) {
		super();
		browseView = imageBrowseView;
		this.context = context;
		this.items = items;
		// One loader serves the whole adapter and uses the same context as the image views it
		// fills.
		imageLoader = new ImageLoader(this.context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call; convertView is not reused.
		ImageView imageView = new ImageView(context);

		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ScaleType.FIT_CENTER);

		imageView.setBackgroundColor(Color.BLACK);
		imageView.setImageResource(R.drawable.stub);
		// The tag starts empty and becomes the item string only when a load is requested, so a
		// view with an empty tag shows only the stub.
		imageView.setTag("");
		// Elements must be Strings; any other type throws a ClassCastException here.
		if (!((String) items.get(position)).equals("") && !((String) items.get(position)).equals(null)) {
			imageLoader.displayImage((String) items.get(position), imageView);
			imageView.setTag(items.get(position));
		}

		return imageView;
	}
}
