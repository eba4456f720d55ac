/*
 * Lists image albums as rows, each showing an ImageInfo's name, its count in parentheses and a
 * thumbnail that MediaGallery loads by image ID. The list starts empty and reload swaps it out
 * whole.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.define.ImageInfo;
import com.app.mypoy2.R;
import com.app.util.ImageLoadListener;
import com.app.util.MediaGallery;

import java.util.ArrayList;
import java.util.List;

public class MoreImageAdapter extends BaseAdapter {
	
	public ListItem listItem;
	private List imageList;
	private LayoutInflater layoutInflater;
	private Context context;
	private MediaGallery images;
	
	public MoreImageAdapter(Context context) {
		this.context=context;
		images = new MediaGallery(context);
		imageList = new ArrayList();
		layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return imageList.size();
	}

	public Object getItem(int position) {
		return imageList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_other_portp_item,null);
			listItem = new ListItem();
			listItem.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			listItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		// For example, name "Camera" with count 12 shows "Camera  (12)", with two spaces before
		// the bracket.
		listItem.tv_name.setText(((ImageInfo) imageList.get(position)).getName()+"  ("+((ImageInfo) imageList.get(position)).getCount()+")");
		// Placeholder shown until the thumbnail arrives; it replaces the picture that a recycled
		// row still holds.
		listItem.iv_head.setImageResource(R.drawable.pic_default);
		images.loadThumbnail(listItem.iv_head, ((ImageInfo) imageList.get(position)).getImageId(), new ImageLoadListener() {
			
			// Sets the bitmap on the ImageView that the loader passes back.
			public void imageLoaded(ImageView iv, Bitmap bm) {
				iv.setImageBitmap(bm);
			}
		});
		return convertView;
	}

	public final class ListItem {
		public ImageView iv_head;
		public TextView tv_name;
	}

	public void reload(List newImgs){
		
		// Keeps the caller's list object itself, so later changes to it show up after the next
		// notify.
		this.imageList = newImgs;
		notifyDataSetChanged();
	}
}
