/*
 * Shows pending friend requests from a caller-owned list: sender avatar, sender user name, and
 * accept and reject buttons. Each button carries its FriendRequest in its tag. A tap shows a
 * loading dialog and queues request 303 with the request id, the sender id, the stored current
 * user id, and status "1" to accept or "0" to reject. This class neither removes the row nor
 * dismisses the dialog afterwards.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.define.FriendRequest;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class RequestFriendListViewAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes the caller makes appear after the next notifyDataSetChanged.
	 */
	private List list;
	Context context;
	/**
	 * Holder of the row being bound; every getView call overwrites it.
	 */
	private ViewSub viewSub;
	
	private ImageLoader imageloader;
	/**
	 * Supplies the current user's id, which is sent as ReceiverID.
	 */
	AppPreferences shared;
	
	public RequestFriendListViewAdapter(Context context, List list){
		this.context = context;
		this.list = list;
		imageloader = new ImageLoader(context);
		shared = new AppPreferences(context);
	}
	
	//建立关系------------------
	public void buildRelation(String RelationMsgIDstr, String SenderIDstr,
			String ReceiverIDstr, String RelationStatusstr) {
		// All four values are sent as strings under request 303. PortService is started only when
		// its running flag is false, and no result is returned here.
		HashMap params = new HashMap();
		params.put("RelationMsgID", RelationMsgIDstr);
		params.put("SenderID", SenderIDstr);
		params.put("ReceiverID", ReceiverIDstr);
		params.put("RelationStatus", RelationStatusstr);
		PortService.enqueue(new ServiceRequest(303,
				params));

		if (!PortService.running) {
			Intent serviceIntent = new Intent(context, PortService.class);
			context.startService(serviceIntent);
		}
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
		// The position serves as the id.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.moment_list_requestpage, null);
			viewSub = new ViewSub();
			viewSub.imageView = (ImageView) view.findViewById(R.id.item_relation_iv_icon);
			viewSub.textView = (TextView) view.findViewById(R.id.item_relation_tv_name);
			viewSub.jieshou = (ImageButton) view.findViewById(R.id.jieshou);
			viewSub.jvjue = (ImageButton) view.findViewById(R.id.jvjue);
			view.setTag(viewSub);
		}
		else{
			viewSub = (ViewSub) view.getTag();
		}
		// Resetting to the default portrait keeps a recycled row from showing the previous
		// sender's avatar.
		viewSub.imageView.setImageResource(R.drawable.default_portrait);
		if(!((FriendRequest)list.get(i)).getSender().getAvatarUrl().equals(null) && !((FriendRequest)list.get(i)).getSender().getAvatarUrl().equals(""))
			imageloader.displayImage(((FriendRequest)list.get(i)).getSender().getAvatarUrl(), viewSub.imageView);
		// Shows the sender's user name only, with no nickname fallback.
		viewSub.textView.setText(((FriendRequest)list.get(i)).getSender().getUserName());
		// Each button's tag holds the request object, so a click reads the request from the view
		// itself rather than from a position.
		viewSub.jieshou.setTag(list.get(i));
		viewSub.jvjue.setTag(list.get(i));
		
		viewSub.jieshou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyApplication.getInstance().LoadingDialog(context);
				FriendRequest request = (FriendRequest) v.getTag();
				String RelationMsgIDstr = String.valueOf(request.getRelationMsgId());
				String SenderIDstr = request.getSender().getUserId()
						.toString();
				String ReceiverIDstr = shared.getUserId().toString();
				// "1" accepts the request.
				String RelationStatusstr = "1";
				buildRelation(RelationMsgIDstr, SenderIDstr, ReceiverIDstr, RelationStatusstr);
			}
		});
		viewSub.jvjue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyApplication.getInstance().LoadingDialog(context);
				FriendRequest request = (FriendRequest) v.getTag();
				String RelationMsgIDstr = String.valueOf(request.getRelationMsgId());
				String SenderIDstr = request.getSender().getUserId()
						.toString();
				String ReceiverIDstr = shared.getUserId().toString();
				// "0" rejects; otherwise this matches the accept path.
				String RelationStatusstr = "0";
				buildRelation(RelationMsgIDstr, SenderIDstr, ReceiverIDstr, RelationStatusstr);
			}
		});
		return view;
	}
	
	class ViewSub{
		ImageView imageView;
		TextView textView;
		ImageButton jieshou;
		ImageButton jvjue;
	}

}
