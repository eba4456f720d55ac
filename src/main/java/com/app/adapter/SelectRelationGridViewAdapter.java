/*
 * Fills a grid of relation names from a caller-owned list, with one TextView per cell that is also
 * stored as the cell's tag and tagged with the relation id. Tapping a cell passes the current
 * follow id and the chosen RelationInfo to ChangeResult on the hosting SelectRelationNameActivity,
 * so the context must be that activity.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.database.RelationDao;
import com.app.define.RelationInfo;
import com.app.mypoy2.R;
import com.app.ui.SelectRelationNameActivity;

import java.util.List;

public class SelectRelationGridViewAdapter extends BaseAdapter {

	Context context;
	List list;
	public TextView textView;
	ImageView img;
	private RelationDao relationDB;
	/**
	 * Stays 0 until setCurrFollowID is called, and every tap sends it.
	 */
	int followID;

	public SelectRelationGridViewAdapter(Context context, List relations) {
		this.context = context;
		relationDB = new RelationDao(context);
		this.list = relations;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		
		
		
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.my_grid_view_item, null);
			textView = (TextView) view.findViewById(R.id.item_name);
			textView.setText( ((RelationInfo)list.get(i)).getRelationName());
			textView.setTag(((RelationInfo)list.get(i)).getRelationId());
			// The TextView itself is the tag because it is the only view each cell needs to look
			// up.
			view.setTag(textView);
			
		} else {
			textView = (TextView) view.getTag();
			textView.setText( ((RelationInfo)list.get(i)).getRelationName());
			textView.setTag(((RelationInfo)list.get(i)).getRelationId());
		}
		
		// The listener is set on every bind so the captured i matches the cell's current position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.get(i);
				((SelectRelationNameActivity)context).ChangeResult
				(followID, ((RelationInfo)list.get(i)));
			}
		});
		return view;
	}
	
	public void setCurrFollowID(int followID){
		this.followID=followID;
	}
}
