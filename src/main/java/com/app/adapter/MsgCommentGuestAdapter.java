/*
 * Shows one row per reaction entry: the reacting user's avatar and a face image picked by an
 * integer face type, in rows that reuse a cached holder. Tapping an avatar compares that entry's
 * user id with the app's current user id. A match opens MyProfileActivity; otherwise
 * ProfileActivity opens with the id as "FollowID". reload replaces the whole list.
 */
package com.app.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.define.MessageFace;
import com.app.define.MyInfoApp;
import com.app.mypoy2.R;
import com.app.ui.MyProfileActivity;
import com.app.ui.ProfileActivity;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 评论的表情集合适配器
 * 
 */
public class MsgCommentGuestAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater layoutInflater;
	private ImageLoader imageDownloader = null;
	private int MessageCount = 20;
	/**
	 * Raw list of MessageFace entries.
	 */
	LinkedList faces;// 表情集合
	public CFaceItem faceItem;
	private BroadcastReceiver receiver = null;
	private IntentFilter intentFilter = null;
	public int DelPosition = 0;
	private ExpressionSpanner expUtil;
	MyInfoApp app;

	/**
	 * View holder stored in the row tag so lookups happen only on first inflation.
	 */
	public final class CFaceItem {
		public ImageView iv_Head;// 头像
		public ImageView iv_face;// 表情图

	}

	public MsgCommentGuestAdapter(Context context) {
		this.mContext = context;

		faces = new LinkedList();
		layoutInflater = LayoutInflater.from(mContext);
		imageDownloader = new ImageLoader(mContext);
		expUtil = new ExpressionSpanner(mContext);
		app = (MyInfoApp) mContext.getApplicationContext();
		intentFilter = new IntentFilter();
		intentFilter.addAction("DelComment.action");
	}

	public int getCount() {

		return faces.size();

	}

	public Object getItem(int i) {

		return faces.get(i);

	}

	public long getItemId(int i) {

		return i;

	}

	public View getView(final int i, View view, ViewGroup viewgroup) {

		faceItem = null;
		if (view == null) {

			faceItem = new CFaceItem();
			view = layoutInflater.inflate(R.layout.moment_list_commentface,
					null);
			faceItem.iv_Head = (ImageView) view
					.findViewById(R.id.item_comment_face_iv_Head);
			faceItem.iv_face = (ImageView) view
					.findViewById(R.id.item_comment_face_iv_face);
			view.setTag(faceItem);
		} else {
			faceItem = (CFaceItem) view.getTag();
		}
		String url = ((MessageFace) faces.get(i)).getUser().getAvatarUrl();
		// The default portrait is set before loading so a recycled row never keeps the previous
		// avatar.
		faceItem.iv_Head.setImageResource(R.drawable.default_portrait);
		if (!url.equals(null) && !url.equals("")) {
			faceItem.iv_Head.setScaleType(ImageView.ScaleType.FIT_XY);
			imageDownloader.displayImage(url, faceItem.iv_Head);
		}
		// Reads the user id from faces at click time through the captured i, which matches the
		// position bound most recently.
		faceItem.iv_Head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (app.getUserID().equals(
						((MessageFace) faces.get(i)).getUserId())) {
					Intent intent = new Intent(mContext,
							MyProfileActivity.class);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, ProfileActivity.class);
					intent.putExtra("FollowID",
							((MessageFace) faces.get(i))
									.getUserId());
					mContext.startActivity(intent);
				}
			}
		});
		// Visibility and bitmap are reset first because a recycled row may have been hidden by
		// type 0 or may still show an older face. A type outside 0 to 5 leaves the image visible
		// but empty.
		faceItem.iv_face.setVisibility(View.VISIBLE);
		faceItem.iv_face.setImageBitmap(null);

		// Type 0 hides the image, types 1 to 3 use faces 01 to 03, and types 4 and 5 use faces 06
		// and 07.
		switch (((MessageFace) faces.get(i)).getFaceType()) {
		case 0:
			faceItem.iv_face.setVisibility(View.GONE);
			break;
		case 1:
			faceItem.iv_face.setImageResource(R.drawable.msg_face01);
			break;
		case 2:
			faceItem.iv_face.setImageResource(R.drawable.msg_face02);
			break;
		case 3:
			faceItem.iv_face.setImageResource(R.drawable.msg_face03);
			break;
		case 4:
			faceItem.iv_face.setImageResource(R.drawable.msg_face06);
			break;
		case 5:
			faceItem.iv_face.setImageResource(R.drawable.msg_face07);
			break;
		}

		return view;

	}

	public void reload(List faceList) {

		faces.clear();
		// The elements are copied into faces, so the adapter does not follow later edits to
		// faceList.
		faces.addAll(faceList);

		notifyDataSetChanged();

	}

}
