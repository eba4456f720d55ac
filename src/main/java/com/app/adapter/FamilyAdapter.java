/*
 * Binds a list of UserInfo entries to rows of the item_family layout, each row showing an avatar,
 * a display name and a relation button. getView inflates a row or reuses a recycled one, keeping
 * its child views in a ViewSub holder stored as the row's tag, then fills them from the entry at
 * that position. Tapping the relation button opens SelectRelationNameActivity with the whole list.
 * Tapping the avatar opens ProfileActivity for that row's user.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.define.UserInfo;
import com.app.ui.ProfileActivity;
import com.app.ui.SelectRelationNameActivity;
import com.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FamilyAdapter extends BaseAdapter
{
	Context context;
	/**
	 * Holder of the row bound most recently; each getView call overwrites it, so outside getView
	 * it only describes the last bound row.
	 */
	public ViewSub viewSub;
	/**
	 * Stored by reference from the constructor; getView casts each element to UserInfo, and the
	 * button click casts the whole list to ArrayList.
	 */
	List list;
	private ImageLoader imageloader;

	public FamilyAdapter(Context context, List list)
	{
		this.context = context;
		this.list = list;
		imageloader = new ImageLoader(context);
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position is returned as the id, so ids follow list order rather than the users.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_family, null);
			viewSub = new ViewSub();
			viewSub.imageView = (ImageView) convertView.findViewById(R.id.ivTpItem);
			viewSub.textView = (TextView) convertView.findViewById(R.id.tvName);
			viewSub.button = (Button) convertView.findViewById(R.id.Button01);
			convertView.setTag(viewSub);
		} else
		{
			viewSub = (ViewSub) convertView.getTag();
		}

		// The default picture is set first because rows are reused; a recycled row whose user has
		// no avatar URL would otherwise keep the previous user's image.
		viewSub.imageView.setImageResource(R.drawable.personalimage);
		if (((UserInfo) list.get(position)).getAvatarUrl() != null && !((UserInfo) list.get(position)).getAvatarUrl().equals(""))
		{
			imageloader.displayImage(((UserInfo) list.get(position)).getAvatarUrl(), viewSub.imageView);
		}

		// The user name is shown when the nickname is empty or is the literal text "null".
		if (!((UserInfo) list.get(position)).getNickName().equals("") && !((UserInfo) list.get(position)).getNickName().equals("null"))
		{
			viewSub.textView.setText(((UserInfo) list.get(position)).getNickName());
		} else
		{
			viewSub.textView.setText(((UserInfo) list.get(position)).getUserName());
		}

		// Relation id 0 or 1, or a relation name of the text "null", shows the fixed label in
		// white on text_btn_opacity; any other relation shows its own name in black on
		// text_btn_family.
		if (((UserInfo) list.get(position)).getRelationId().equals(1) || ((UserInfo) list.get(position)).getRelationId().equals(0) || ((UserInfo) list.get(position)).getRelationName().equals("null"))
		{
			viewSub.button.setText("家人");
			viewSub.button.setBackgroundResource(R.drawable.text_btn_opacity);
			viewSub.button.setTextColor(Color.WHITE);
		} else
		{
			viewSub.button.setText(((UserInfo) list.get(position)).getRelationName());
			viewSub.button.setBackgroundResource(R.drawable.text_btn_family);
			viewSub.button.setTextColor(Color.BLACK);
		}

		viewSub.button.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(list!=null&&list.size()>0)
				{
					Intent intent=new Intent(context,SelectRelationNameActivity.class);
					// SendTag 1 goes with the full list, not just this row's user.
					intent.putExtra("SendTag", 1);
					intent.putExtra("UserInfos",(ArrayList)list);
					context.startActivity(intent);
				}
			}
		});
		viewSub.imageView.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(context,ProfileActivity.class);
				// position is final and captured at bind time, so the tap opens the profile of the
				// user this row was last bound to.
				intent.putExtra("FollowID", ((UserInfo) list.get(position)).getUserId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewSub
	{
		ImageView imageView;
		TextView textView;
		Button button;

	}

}
