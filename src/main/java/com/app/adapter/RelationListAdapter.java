/*
 * Lists related users with avatar and display name, plus either a relation-name button or a
 * selection mark. Type 1 shows the button; types 2 and 3 show the mark for positions present in a
 * caller-supplied map. While binding, any entry with relation id 0 or relation name "null" is
 * rewritten in its own UserInfo to id 1 and the family label. Avatar taps read the user id from
 * the avatar's tag and open the user's own or another user's profile. reLoadList supplies the
 * list, mode and selection map, and must come before a type 2 or 3 render.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.define.MyInfoApp;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.ui.MyProfileActivity;
import com.app.ui.ProfileActivity;
import com.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户关系列表适配器
 * 
 */
public class RelationListAdapter extends BaseAdapter {
	Context context;
	// 已选中的位置
	private HashMap selectedPositions;

	private LayoutInflater layoutInflater;

	private ImageLoader imageDownloader = null;

	private List users;// 用户属性的集合

	/**
	 * 1 shows relation labels, 2 or 3 shows selection marks. Any other value leaves both views as
	 * the recycled row had them.
	 */
	private int Type = 1;

	private CListItem listItem;// 列表项布局

	public final class CListItem {
		public ImageView iv_head;
		public TextView tv_name;
		public Button relationName;
		public ImageView iv_select;
	}

	public RelationListAdapter(Context context) {
		this.context = context;

		users = new ArrayList();
		layoutInflater = LayoutInflater.from(this.context);

		imageDownloader = new ImageLoader(this.context);
	}

	public int getCount() {

		return users.size();

	}

	public Object getItem(int i) {

		return users.get(i);

	}

	public long getItemId(int i) {

		// Every row reports id 0.
		return 0;

	}

	public View getView(final int i, View view, ViewGroup viewgroup) {
		if (view == null) {

			listItem = new CListItem();
			view = layoutInflater.inflate(R.layout.moment_list_centeritem, null);

			listItem.iv_head = (ImageView) view
					.findViewById(R.id.item_relation_iv_icon);

			listItem.tv_name = (TextView) view
					.findViewById(R.id.item_relation_tv_name);
			listItem.relationName = (Button) view
					.findViewById(R.id.item_relation_btn_relationName);
			listItem.iv_select = (ImageView)view.findViewById(R.id.iv_select);

			view.setTag(listItem);
		} else {
			listItem = (CListItem) view.getTag();

		}
		if (Type == 1) {
			listItem.relationName.setVisibility(View.VISIBLE);
			listItem.iv_select.setVisibility(View.GONE);
		} else if (Type == 2 || Type == 3) {
			listItem.relationName.setVisibility(View.GONE);
			// 若有对象的话，转为选中状态。
			if (selectedPositions.containsKey(i)) {
				listItem.iv_select.setVisibility(View.VISIBLE);
			} else {
				listItem.iv_select.setVisibility(View.GONE);
			}
		}
		listItem.iv_head.setImageResource(R.drawable.default_portrait);
		// The user id goes into the tag so the click handler reads it from the clicked view rather
		// than from a position.
		listItem.iv_head.setTag(((UserInfo)users.get(i)).getUserId());
		String url = ((UserInfo) users.get(i)).getAvatarUrl();
		if (!url.equals(null) && !url.equals(""))
			imageDownloader.displayImage(url, listItem.iv_head);
		if (!((UserInfo) users.get(i)).getNickName().equals("")
				&& !((UserInfo) users.get(i)).getNickName().equals("null")) {
			listItem.tv_name.setText(((UserInfo) users.get(i)).getNickName());
		} else {
			listItem.tv_name.setText(((UserInfo) users.get(i)).getUserName());
		}

		// Code 0 or the phone string "null" gives the "家人" label, which is also written into the
		// stored UserInfo as code 1 and relation name, as UserDao.saveUsers does.
		if (((UserInfo) users.get(i)).getRelationId().equals(0)
				|| ((UserInfo) users.get(i)).getRelationName().equals("null")) {

			listItem.relationName.setText("家人");
			((UserInfo) users.get(i)).setRelationId(1);
			((UserInfo) users.get(i)).setRelationName("家人");
		} else {
			listItem.relationName.setText(((UserInfo) users.get(i)).getRelationName());
		}

		// 给头像添加监听事件
		listItem.iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The unboxing cast requires the tag to be an Integer; it is set from getUserId.
				int userId = (Integer) v.getTag();
	
				if (((MyInfoApp) context.getApplicationContext()).getUserID().equals(
						userId)) {
					Intent intent = new Intent(context,
							MyProfileActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, ProfileActivity.class);
					intent.putExtra("FollowID", userId);
					context.startActivity(intent);
				}
			}
		});
		return view;

	}

	// 重新加载用户的关系列表
	public void reLoadList(List userlist, int Type, HashMap selectedPositions) {
		this.selectedPositions = selectedPositions;
		this.Type = Type;
		// Empties the previously held list, which after an earlier reLoadList is the caller's own
		// object. The adapter then holds userlist itself rather than a copy.
		this.users.clear();
		this.users = userlist;

		notifyDataSetChanged();
	}

}
