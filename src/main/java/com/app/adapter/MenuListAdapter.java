/*
 * Builds each menu row from three parallel arrays, so row n shows icons[n] and texts[n] and opens
 * screens[n]. getView binds a row, reads the unread counts from AppPreferences at that moment, and
 * sets a click listener that starts the row's activity from MainPageActivity.
 */
package com.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mypoy2.R;
import com.app.ui.AddRelationActivity;
import com.app.ui.MainPageActivity;
import com.app.ui.MessagesActivity;
import com.app.ui.MyProfileActivity;
import com.app.ui.SetMessageActivity;
import com.app.ui.SuggestionRequestActivity;
import com.app.ui.UploadListActivity;
import com.app.util.AppPreferences;

/**
 * Side menu of MainPageActivity: one row per screen, with the unread count of the
 * messages and relation rows.
 */
public class MenuListAdapter extends BaseAdapter {

	private MainPageActivity activity;
	private AppPreferences share;
	/**
	 * The three arrays are parallel, and getCount uses this one's length, so all three must keep
	 * the same length (six) and the same order.
	 */
	private int[] icons = { R.drawable.menu_info, R.drawable.menu_infomsg, R.drawable.menu_relation,
			R.drawable.menu_upload, R.drawable.menu_setting, R.drawable.menu_update };
	private String[] texts = { "我的资料", "家人动态", "我的家人", "上传列表", "通知设置", "意见反馈" };
	private Class[] screens = { MyProfileActivity.class, MessagesActivity.class, AddRelationActivity.class,
			UploadListActivity.class, SetMessageActivity.class, SuggestionRequestActivity.class };

	public MenuListAdapter(MainPageActivity activity) {
		this.activity = activity;
		share = new AppPreferences(activity);
	}

	public int getCount() {
		return icons.length;
	}

	public Object getItem(int position) {
		return screens[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adap_menulist, null);
		}
		((ImageView) convertView.findViewById(R.id.menuIcon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.menuText)).setText(texts[position]);
		// Reset on every bind because a recycled view may still hold another row's badge; only
		// positions 1 and 2 get a count, e.g. 3 comment pushes plus 2 system pushes shows 5 on row
		// 1.
		int count = 0;
		if (position == 1) {
			count = share.getPushComment() + share.getPushSys();
		} else if (position == 2) {
			count = share.getPushRelation();
		}
		TextView countText = (TextView) convertView.findViewById(R.id.smenuIcon);
		countText.setText(count + "");
		// A count of zero hides the badge with GONE, so it takes no space.
		countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// A new listener is set on every bind so that a recycled view opens its current position's
		// screen, not the screen of the row it was built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, screens[position]));
			}
		});
		return convertView;
	}
}
