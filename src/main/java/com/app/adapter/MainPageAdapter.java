/*
 * Feeds a list view of feed messages, building each row from a reusable holder and switching
 * between a message body (type below 200) and an event body (200 and up). Pages are appended with
 * MoreData or replaced with ReLoadData, which tops short pages up to twenty with older rows.
 * Tapping a row's face icon opens a popup whose comment, face and delete actions send numbered
 * requests through PortService's queue, starting the service when its running flag is clear.
 * Delete replies arrive as a broadcast to a receiver that is registered for each delete and
 * removes the message held in DelMsg.
 */
package com.app.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.ActionButtons;
import com.app.define.MessageInfo;
import com.app.define.MyInfoApp;
import com.app.define.ReplyMessage;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.ui.MsgCommentActivity;
import com.app.ui.MyProfileActivity;
import com.app.ui.ProfileActivity;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageLoader;
import com.app.view.ActiveUserPopup;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainPageAdapter extends BaseAdapter {
	
	Context mContext;
	/**
	 * Rows in display order; a raw list whose elements are cast to MessageInfo wherever they are
	 * read.
	 */
	LinkedList msgs;
	private LayoutInflater layoutInflater;
	private ImageLoader imageDownloader = null;
	private ExpressionSpanner expUtil;
	private int MessageCount = 20;		//分页显示信息个数
	/**
	 * Holder of the row most recently bound by getView; every getView call overwrites it.
	 */
	public CMsgItem msgItem;
	/**
	 * Popup last shown from a face icon; the popup's buttons check it before dismissing, and the
	 * face icon uses it to toggle the popup.
	 */
	public PopupWindow mPop;
	MyInfoApp app;
	
	/**
	 * Created once and reused: each delete registers it, and it unregisters itself when a matching
	 * broadcast arrives.
	 */
	BroadcastReceiver receiver = null;
	IntentFilter intentFilter = null;
	/**
	 * Message whose face popup was opened last. The delete receiver removes this message once the
	 * server confirms, wherever a reload has moved it.
	 */
	Object DelMsg = null;

	public MainPageAdapter(Context context) {
		mContext = context;
		msgs = new LinkedList();
		layoutInflater = LayoutInflater.from(context);
		imageDownloader = new ImageLoader(context);
		expUtil = new ExpressionSpanner(context);
		// The cast requires the application object to be a MyInfoApp, which supplies the current
		// user ID for requests and ownership checks.
		app = (MyInfoApp) mContext.getApplicationContext();
		
		receiver = new DeleteMsgReceiver();
		intentFilter = new IntentFilter();
		// Only this action is listened for; the reply carries a ReplyMessage extra.
		intentFilter.addAction("DelMessage.action");
	}
	
	class DeleteMsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("DelMessage.action")) {
				// Unregistering first keeps each registration to one reply, so the next delete can
				// register the same receiver again.
				mContext.unregisterReceiver(receiver);
				// Closes the loading dialog that the delete listener opened.
				MyApplication.getInstance().DestoryDialog(mContext);
				ReplyMessage msg = (ReplyMessage) intent.getSerializableExtra("ReplyMessage");
				// A reply without a ReplyMessage is shown as a connection error and the list is
				// left unchanged.
				if(msg == null)
				{
					Toast.makeText(mContext, R.string.tost_error_connect, Toast.LENGTH_SHORT).show();
				}
				else{
					// Result code "1" counts as deleted; any other code shows an error toast and
					// leaves the list as it is.
					if(msg.getResultCode().equals("1"))
					{
						Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
						
						// List.remove(Object) drops the first element equal to DelMsg; when none
						// matches, the list stays unchanged but is still redrawn.
						msgs.remove(DelMsg);
						notifyDataSetChanged();
					}
					else{
						Toast.makeText(mContext, R.string.tost_error_find, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		
	}
	
	/**
	 * Only queues request 105 with the message ID and current user ID; the list changes later, in
	 * DeleteMsgReceiver.
	 */
	final void deleteMsg(Integer messageid)
	{
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("MsgID", messageid.toString());
		requestData.put("UserID", "" + app.getUserID());
		PortService.enqueue(new ServiceRequest(105, requestData));
		// When the running flag is set, the request is only queued and no start call is made.
		if (!PortService.running) {
			Intent intent = new Intent(mContext, PortService.class);
			mContext.startService(intent);
		}
	}
	
	/**
	 * Queues request 109 for a face reaction; faceid is the button number "1" to "5" set by the
	 * popup listeners in getView.
	 */
	final void sendUserBiaoqing(String faceid, Integer msgid)
	{
		Map<String, String> requestData = new HashMap<String, String>();
		requestData.put("MsgID", msgid.toString());
		requestData.put("UserID", "" + app.getUserID());
		requestData.put("FaceID", faceid);
		PortService.enqueue(new ServiceRequest(109, requestData));
		if (!PortService.running) {
			Intent intent = new Intent(mContext, PortService.class);
			mContext.startService(intent);
		}
	}

	/**
	 * Appends the page after the current rows in the order given; an empty list only triggers a
	 * redraw.
	 */
	public void MoreData(List list) {

		for (int i = 0; i < list.size(); i++) {
			msgs.addLast(list.get(i));
		}

		notifyDataSetChanged();
	}

	/**
	 * Replaces all rows with list. When list has fewer than MessageCount items, it is first topped
	 * up from the front of the current rows: with 5 new and 30 old items, max is 15, old items 0
	 * to 14 are appended and 20 rows result; with only 3 old items, all 3 are appended, giving 8.
	 * No check is made against items already in list.
	 */
	public void ReLoadData(List list) {

		if(list.size() < MessageCount)
		{
			int max = MessageCount - list.size();
			for(int i = 0; i < max; i++)
			{
				// Same as i < msgs.size(): copying stops once the old rows run out.
				if(i+1 <= msgs.size())
				{
					// Adds to the caller's list object itself, so the caller sees the padding too.
					list.add(msgs.get(i));
				}
			}
		}
		
		// Cleared only after padding, because padding reads the old rows.
		msgs.clear();
		msgs.addAll(list);

		notifyDataSetChanged();
	}

	public int getCount() {
		return msgs.size();
	}

	public Object getItem(int position) {
		return msgs.get(position);
	}

	/**
	 * The position doubles as the ID, so IDs change whenever rows are reloaded or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each section below first resets the view's visibility or image, because a recycled
	 * convertView still shows the previous message's state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		msgItem = null;
		// Views are looked up once per inflated row and kept in its tag; recycled rows skip the
		// lookups.
		if (convertView == null) {
			msgItem = new CMsgItem();

			convertView = layoutInflater.inflate(R.layout.layout_mainpage_item, null);
			msgItem.layout_msgbody = (LinearLayout) convertView.findViewById(R.id.layout_msgbody);
			msgItem.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
			msgItem.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			msgItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			msgItem.tv_relation = (TextView) convertView.findViewById(R.id.tv_relation);
			msgItem.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			msgItem.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			msgItem.iv_address = (ImageView) convertView.findViewById(R.id.iv_address);
			msgItem.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
			
			msgItem.layout_eventbody = (LinearLayout) convertView.findViewById(R.id.layout_eventbody);
			msgItem.tv_event_name = (TextView) convertView.findViewById(R.id.tv_event_name);
			msgItem.tv_event_title = (TextView) convertView.findViewById(R.id.tv_event_title);
			msgItem.iv_event_pic = (ImageView) convertView.findViewById(R.id.iv_event_pic);
			msgItem.iv_event_address = (ImageView) convertView.findViewById(R.id.iv_event_address);
			msgItem.iv_event_face = (ImageView) convertView.findViewById(R.id.iv_event_face);
			
			convertView.setTag(msgItem);
		} else {
			msgItem = (CMsgItem) convertView.getTag();
		}
		
		// The same type test is repeated below to pick the message-body or event-body version of
		// each view.
		if(((MessageInfo) msgs.get(position)).getType() < 200)
		{
			msgItem.layout_msgbody.setVisibility(View.VISIBLE);
			msgItem.layout_eventbody.setVisibility(View.GONE);
		}
		else
		{
			msgItem.layout_msgbody.setVisibility(View.GONE);
			msgItem.layout_eventbody.setVisibility(View.VISIBLE);
		}
		
		//昵称填充
		TextView nickName = null;
		if(((MessageInfo) msgs.get(position)).getType() < 200)
		{
			nickName = msgItem.tv_name;
		}
		else
		{
			nickName = msgItem.tv_event_name;
		}
		// Falls back to the account name when the nickname is empty or the literal text "null".
		if(((MessageInfo) msgs.get(position)).getUser().getNickName().equals("") || ((MessageInfo) msgs.get(position)).getUser().getNickName().equals("null"))
		{
			nickName.setText(((MessageInfo) msgs.get(position)).getUser().getName());
		}
		else
		{
			nickName.setText(((MessageInfo) msgs.get(position)).getUser().getNickName());
		}
		
		//图片填充
		String imgUrl = "";
		ImageView picView = null;
		if(((MessageInfo) msgs.get(position)).getType() < 200)
		{
			picView = msgItem.iv_pic;
		}
		else
		{
			picView = msgItem.iv_event_pic;
		}
		// Hidden first so that a recycled row without a picture does not show the old one.
		picView.setVisibility(View.GONE);
		//地址富文本消息
		if (((MessageInfo) msgs.get(position)).getType() == 102 && !((MessageInfo) msgs.get(position)).getLocation().equals("")) {
				imgUrl = MyApplication.getInstance().MapLink(((MessageInfo) msgs.get(position)).getLocation(), 480, 480);
				if(!imgUrl.equals(null) && !imgUrl.equals(""))
				{
					picView.setVisibility(View.VISIBLE);
					picView.setScaleType(ScaleType.FIT_CENTER);
					imageDownloader.displayImage(imgUrl, picView);
				}
		}
		//图片富文本消息
		else{
				if(((MessageInfo) msgs.get(position)).getImage() != null)
				{
					imgUrl = ((MessageInfo) msgs.get(position)).getImage().getUrl();
					if(!imgUrl.equals(null) && !imgUrl.equals(""))
					{
						picView.setVisibility(View.VISIBLE);
						picView.setScaleType(ScaleType.FIT_CENTER);
						imageDownloader.displayImage(imgUrl, picView);
					}
				}
		}
		
		ImageView addressIcon = null;
		if(((MessageInfo) msgs.get(position)).getType() < 200)
		{
			addressIcon = msgItem.iv_address;
		}
		else
		{
			addressIcon = msgItem.iv_event_address;
		}
		// The address icon is only a marker: it is shown whenever the address is non-empty.
		if(((MessageInfo) msgs.get(position)).getAddress().equals("") || ((MessageInfo) msgs.get(position)).getAddress().equals(null))
		{
			addressIcon.setVisibility(View.GONE);
		}
		else{
				addressIcon.setVisibility(View.VISIBLE);
		}
		
		if(((MessageInfo) msgs.get(position)).getType() < 200)
		{
			msgItem.iv_mark.setImageResource(R.drawable.iconmark); // the plain mark, as inflated
			// Types 101 and 102 replace the default mark; other message types keep it.
			if (((MessageInfo) msgs.get(position)).getType() == 101) {

				msgItem.iv_mark.setImageResource(R.drawable.bg_mainpage_head_forward);
			}
			if (((MessageInfo) msgs.get(position)).getType() == 102) {

				msgItem.iv_mark.setImageResource(R.drawable.bg_mainpage_head_address);
			}
			
			String headUrl = ((MessageInfo) msgs.get(position)).getUser().getAvatarUrl();
			// The default avatar is set first so a recycled row shows it until the download
			// finishes, and keeps it when there is no URL.
			msgItem.iv_head.setImageResource(R.drawable.avatar_default);
			if (!headUrl.equals(null) && !headUrl.equals("")) {
				msgItem.iv_head.setScaleType(ScaleType.FIT_XY);
				imageDownloader.displayImage(headUrl, msgItem.iv_head);
			}
			
			// Reads msgs at click time, so it acts on whatever message is at this position then.
			// The current user's own avatar opens MyProfileActivity; anyone else's opens
			// ProfileActivity with FollowID.
			msgItem.iv_head.setOnClickListener(new OnClickListener(){
				
				public void onClick(View v) {
					if(app.getUserID().equals(((MessageInfo) msgs.get(position)).getUserId()))
					{
						Intent intent = new Intent(mContext , MyProfileActivity.class);
						mContext.startActivity(intent);
					}
					else{
							Intent intent = new Intent(mContext , ProfileActivity.class);
							intent.putExtra("FollowID", ((MessageInfo) msgs.get(position)).getUserId());
							mContext.startActivity(intent);
					}
				}
				
			});
			
			//关系标记
			msgItem.tv_relation.setVisibility(View.VISIBLE);
			// The relation label is shown only when relationId is above zero.
			if(((MessageInfo) msgs.get(position)).getUser().getRelationId() > 0)
			{
				msgItem.tv_relation.setText(((MessageInfo) msgs.get(position)).getUser().getRelationName());
			}
			else{
				msgItem.tv_relation.setVisibility(View.GONE);
			}
			
			msgItem.tv_content.setVisibility(View.VISIBLE);
			if(!((MessageInfo) msgs.get(position)).getContent().equals("") && !((MessageInfo) msgs.get(position)).getContent().equals(null))
			{
				// parseExpressions turns the raw content into the styled text that is displayed.
				msgItem.tv_content.setText(expUtil.parseExpressions(((MessageInfo) msgs.get(position)).getContent()));
			}
			else{
					msgItem.tv_content.setVisibility(View.GONE);
			}
			
		}
		else
		{
				// Event rows set only the title, from getEventContent; head, mark, relation and
				// content are not touched.
				msgItem.tv_event_title.setText(expUtil.parseExpressions(((MessageInfo) msgs.get(position)).getEventContent()));
		}
		
		ImageView faceIcon = null;
		if(((MessageInfo) msgs.get(position)).getType() < 200)
		{
			faceIcon = msgItem.iv_face;
		}
		else
		{
			faceIcon = msgItem.iv_event_face;
		}
		
		// Each tap rebuilds the popup and rewires the shared ActionButtons icons to this message,
		// even when the tap only closes a popup that is already open.
		faceIcon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Opening the popup sets the message that a later delete confirmation removes.
				DelMsg = msgs.get(position);
				
				// Held final so the face and delete listeners act on the message that was tapped,
				// not on whatever is at this position later.
				final MessageInfo messageInfo = (MessageInfo) msgs.get(position);
				ActiveUserPopup popup = new ActiveUserPopup(mContext, String.valueOf(((MessageInfo) msgs.get(position)).getMessageId()),
						((MessageInfo) msgs.get(position)).getUserId());
				// The comment listener reads the message back from this tag.
				popup.getCommentLayout().setTag(msgs.get(position));
				popup.setCommentClickListener(new OnClickListener(){

					public void onClick(View v) {
						final MessageInfo messageInfo = (MessageInfo) (v.getTag());
						Intent intent = new Intent(mContext , MsgCommentActivity.class);
						intent.putExtra("MsgID" , messageInfo.getMessageId());
						mContext.startActivity(intent);
						if (mPop != null && mPop.isShowing()) {
							mPop.dismiss();
						}
					}
					
				});
				
				OnClickListener face1Listener = new OnClickListener(){

					public void onClick(View v) {
						
						sendUserBiaoqing("1",messageInfo.getMessageId());
						if (mPop != null && mPop.isShowing()) {
							mPop.dismiss();
						}
						
					}
					
				};
				// The ActionButtons icons are static, so these listeners replace the ones set by
				// any earlier tap; faces 1 to 5 send their number as FaceID.
				ActionButtons.firstIcon.setOnClickListener(face1Listener);
				
				OnClickListener face2Listener = new OnClickListener(){

					public void onClick(View v) {
						
						sendUserBiaoqing("2",messageInfo.getMessageId());
						if (mPop != null && mPop.isShowing()) {
							mPop.dismiss();
						}
					}
					
				};
				ActionButtons.secondIcon.setOnClickListener(face2Listener);
				
				OnClickListener face3Listener = new OnClickListener(){

					public void onClick(View v) {
						
						sendUserBiaoqing("3",messageInfo.getMessageId());
						if (mPop != null && mPop.isShowing()) {
							mPop.dismiss();
						}
					}
					
				};
				ActionButtons.thirdIcon.setOnClickListener(face3Listener);
				
				OnClickListener face4Listener = new OnClickListener(){

					public void onClick(View v) {
						
						sendUserBiaoqing("4",messageInfo.getMessageId());
						if (mPop != null && mPop.isShowing()) {
							mPop.dismiss();
						}
					}
					
				};
				ActionButtons.fourthIcon.setOnClickListener(face4Listener);
				
				OnClickListener face5Listener = new OnClickListener(){

					public void onClick(View v) {
						
						sendUserBiaoqing("5",messageInfo.getMessageId());
						if (mPop != null && mPop.isShowing()) {
							mPop.dismiss();
						}
					}
					
				};
				ActionButtons.fifthIcon.setOnClickListener(face5Listener);
				
				OnClickListener deleteListener = new OnClickListener(){

					public void onClick(View v) {
						
						// On another user's message the tap does nothing and the popup stays open.
						if(app.getUserID().equals(messageInfo.getUserId()))
						{
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
							//注册广播接收器
							mContext.registerReceiver(receiver, intentFilter);
							MyApplication.getInstance().LoadingDialog(mContext);
							deleteMsg(messageInfo.getMessageId());
						}
					}
					
				};
				
				//删除按钮：仅本人消息可删除
				popup.setBadgeClickListener(deleteListener);
				
				//弹层处理
				if (mPop != null && mPop.isShowing()) {
					// A tap while a popup is showing only closes it; the next tap shows the newly
					// built popup.
					mPop.dismiss();
				}
				else{
					mPop = popup.getPopupWindow();
					// Centred on screen; the tapped view v is passed as the parent the window is
					// shown over.
					mPop.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds both the message-body and the event-body views of one row, so getView can switch
	 * between them without further lookups.
	 */
	public final class CMsgItem {
		public LinearLayout layout_msgbody;
		public ImageView iv_mark;
		public ImageView iv_head;
		public TextView tv_name;
		public TextView tv_relation;
		public ImageView iv_address;
		public TextView tv_content;
		public ImageView iv_pic;
		public ImageView iv_face;
		
		public LinearLayout layout_eventbody;
		public TextView tv_event_name;
		public TextView tv_event_title;
		public ImageView iv_event_pic;
		public ImageView iv_event_address;
		public ImageView iv_event_face;
	}
	
	/**
	 * Removes by index and redraws; the index must lie between 0 and getCount() minus one, or
	 * LinkedList throws.
	 */
	public void removeItem(int position)
	{
		this.msgs.remove(position);
		notifyDataSetChanged();
	}

}
