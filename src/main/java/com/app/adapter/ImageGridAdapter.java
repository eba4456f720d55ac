/*
 * Shows a grid of ImageInfo entries, each cell loading a thumbnail through MediaGallery and
 * showing a selection mark when the hosting MoreImageActivity reports that image as selected. The
 * list starts empty and is replaced through reload, which asks the grid to redraw.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.app.R;
import com.app.define.ImageInfo;
import com.app.ui.MoreImageActivity;
import com.app.util.ImageLoadListener;
import com.app.util.MediaGallery;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	public GridItem gridItem;
	private List imageList;
	private Context context;
	private MediaGallery images;
	private MoreImageActivity activity;
	
	public ImageGridAdapter(Context context) {
		this.context = context;
		images = new MediaGallery(this.context);
		this.imageList = new ArrayList();
		this.layoutInflater = LayoutInflater.from(this.context);
		// The context must be a MoreImageActivity; any other context makes this cast throw.
		activity = (MoreImageActivity)this.context;
	}
	
	@Override
	public int getCount() {
		return this.imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.item_image, null);
			this.gridItem = new GridItem();
			this.gridItem.iv_head = (ImageView)convertView.findViewById(R.id.iv_head);
			this.gridItem.iv_select = (ImageView)convertView.findViewById(R.id.iv_select);
			convertView.setTag(this.gridItem);
		}else{
			this.gridItem = (GridItem)convertView.getTag();
		}
		// The placeholder is set before the thumbnail request so a recycled cell does not keep the
		// previous image.
		this.gridItem.iv_head.setImageResource(R.drawable.default_head1);
		this.gridItem.iv_head.setScaleType(ScaleType.FIT_XY);
		// The thumbnail is looked up by image id, and the listener puts the returned bitmap on the
		// ImageView it is handed.
		images.loadThumbnail(this.gridItem.iv_head,  ((ImageInfo)this.imageList.get(position)).getImageId(), new ImageLoadListener() {
			@Override
			public void imageLoaded(ImageView imageView, Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);				
			}
		});
		
		// Selection is asked of the activity on every bind, so the mark follows the activity's
		// current selection once the grid is redrawn.
		boolean isSelect = activity.ckIsSelect(((ImageInfo)this.imageList.get(position)).getImageId());
		if(isSelect){
			this.gridItem.iv_select.setVisibility(View.VISIBLE);
		}else{
			this.gridItem.iv_select.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}
	
	public void reload(List list){
		// The given list replaces the current one by reference; it is not copied.
		this.imageList = list;
		this.notifyDataSetChanged();
	}
	
	public final class GridItem{		
		public ImageView iv_head;
		public ImageView iv_select;
	}

}
