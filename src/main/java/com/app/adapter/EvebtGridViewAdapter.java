/*
 * Shows UserInfo entries in a grid of reused cells, each with an avatar and a display name. A cell
 * has two click targets. The avatar opens ProfileActivity for that user. The rest of the cell
 * opens PersonalEventFastShowActivity with the user id sent as a String. Both handlers read the
 * user from view tags set on each bind, not from the position.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.define.UserInfo;
import com.app.mypoy.R;
import com.app.ui.PersonalEventFastShowActivity;
import com.app.ui.ProfileActivity;
import com.app.util.ImageLoader;

import java.util.List;

public class EvebtGridViewAdapter extends BaseAdapter {

	private List list;
	Context context;
	private ImageLoader imageloader;
	private TextView textView;
	private ImageView imageView;
	private Button button;

	public EvebtGridViewAdapter(Context c, List users) {
		context = c;
		list = users;
		imageloader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final UserInfo user = (UserInfo) list.get(position);
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.evnet_gridview_item, null);
		}
		    ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
			TextView textView = (TextView) v.findViewById(R.id.textView);

			imageloader.displayImage(user.getAvatarUrl(), imageView);

			// The nickname must be non-null. An empty nickname or the literal text "null" falls
			// back to the user name.
			if (user.getNickName().equals("") || user.getNickName().equals("null")) {

				textView.setText(user.getUserName());

			} else {

				textView.setText(user.getNickName());

			}
			textView.setGravity(Gravity.CENTER);

			// 单击监听
			imageView.setTag(user);
			// The handler reads the user back from the avatar's tag, so a reused cell opens the
			// user it currently shows.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View avatar) {
					UserInfo u = (UserInfo) avatar.getTag();

					Intent usrIntent = new Intent(context,
							ProfileActivity.class);
					usrIntent.putExtra("FollowID", u.getUserId());
					context.startActivity(usrIntent);
				}
			});
		//点击事件
		v.setTag(((UserInfo) list.get(position)).getUserId());
	    // The handler casts this tag back to Integer and sends it as a String built by
	    // concatenation. The avatar path passes getUserId() to putExtra unchanged.
	    v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View cell) {
				final int userId = (Integer)cell.getTag();
				Intent UserEventIntent = new Intent(context, PersonalEventFastShowActivity.class);
				UserEventIntent.putExtra("FollowID", ""+userId);
				context.startActivity(UserEventIntent);
			}
		});
		return v;
	}

}
