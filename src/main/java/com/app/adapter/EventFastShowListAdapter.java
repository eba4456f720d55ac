/*
 * Shows MessageInfo events in reused rows through EventRowHolder: author name, theme, image, a map
 * icon and text with expressions parsed. A touch-down on a row's comment icon builds an
 * ActiveUserPopup and wires its actions to that row's message: five reactions, delete for the
 * owner only, the viewer list and comments. Server actions go into the PortService queue as
 * ServiceRequest codes 105 (delete) and 109 (reaction), starting the service if its running flag
 * is false. mPop and DelMsgPosition are shared across all rows.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.ActionButtons;
import com.app.define.MessageInfo;
import com.app.mypoy.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.ui.AllLookUsr;
import com.app.ui.MsgCommentActivity;
import com.app.util.AppPreferences;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageLoader;
import com.app.util.SdFileManager;
import com.app.view.ActiveUserPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of MessageInfo events using the EventRowHolder. Touching the comment icon opens a popup
 * with five reactions, delete, comment and a viewer list.
 */
public class EventFastShowListAdapter extends BaseAdapter {

	private List list;
	Context context;
	private ImageLoader imageloder;
	AppPreferences shared;
	private boolean isUpdate;
	ExpressionSpanner expUtil;
	private SdFileManager fileUtils;
	MessageInfo messgInfo;
	/**
	 * The popup currently shown, shared by all rows. Every action dismisses it, and a touch-down
	 * while it is showing only closes it.
	 */
	public PopupWindow mPop;
	/**
	 * Reassigned on every bind, so after getView returns it holds only the last bound row. Row
	 * handlers get their data from view tags instead.
	 */
	EventRowHolder holder = null;
	/**
	 * Set by every touch on any row's comment icon and read by the delete action, so delete
	 * removes the position of the most recently touched row.
	 */
	int DelMsgPosition = 0;

	/**
	 * Caches a row's views. EventId and EventThemeName are overwritten each time the row is bound
	 * to another message.
	 */
	class EventRowHolder {
		ImageView image, pingluen, ditu_img;

		LinearLayout book_layout, event_layout;
		TextView text, name_text, theme_text;
		View view_text;
		RelativeLayout relativeLayout_view_event;
		Integer EventId;
		String EventThemeName;

	}

	public EventFastShowListAdapter(Context c, List messages, boolean isUpdate) {
		context = c;
		list = messages;
		imageloder = new ImageLoader(context);
		this.isUpdate = isUpdate;
		fileUtils = new SdFileManager();
		shared = new AppPreferences(context);
		expUtil = new ExpressionSpanner(context);
	}

	/**
	 * Queues request 105 with the message id and the current user's id. The service is started
	 * only if its running flag is false, so the request waits in the queue for a running or newly
	 * started service.
	 */
	final void deleteEvent(Integer id) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("MsgID", id.toString());
		params.put("UserID", shared.getUserId().toString());
		PortService.enqueue(new ServiceRequest(105, params));
		if (!PortService.running) {
			Intent service = new Intent(context, PortService.class);

			context.startService(service);
		}
	}

	/**
	 * Same queue-then-start pattern with request 109. faceId is "1" to "5", set by the popup's
	 * reaction icons.
	 */
	final void sendUserBiaoqing(String faceId, Integer msgId) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("MsgID", msgId.toString());
		params.put("UserID", shared.getUserId().toString());
		params.put("FaceID", faceId);
		PortService.enqueue(new ServiceRequest(109, params));
		if (!PortService.running) {
			Intent service = new Intent(context, PortService.class);
			context.startService(service);
		}
	}

	/**
	 * Appends without notifyDataSetChanged, so the caller must notify before the new item appears.
	 */
	public void addList(MessageInfo messageInfo) {
		list.add(messageInfo);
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
	public View getView(final int position, View layoutView, ViewGroup parent) {

		// The extra listview_testitem view is added to relativeLayout_view_event only when the row
		// is first inflated, so reuse never stacks a second text view.
		if (layoutView == null) {

			holder = new EventRowHolder();

			layoutView = LayoutInflater.from(context).inflate(
					R.layout.event_newevent_list_item, null);
			holder.book_layout = (LinearLayout) layoutView
					.findViewById(R.id.book_layout);
			holder.ditu_img = (ImageView) layoutView
					.findViewById(R.id.ditu_img);
			holder.pingluen = (ImageView) layoutView
					.findViewById(R.id.pingluen);
			holder.name_text = (TextView) layoutView
					.findViewById(R.id.name_text);
			holder.event_layout = (LinearLayout) layoutView
					.findViewById(R.id.event_layout);
			holder.theme_text = (TextView) layoutView
					.findViewById(R.id.theme_text);
			holder.relativeLayout_view_event = (RelativeLayout) layoutView
					.findViewById(R.id.relativeLayout_view_event);
			holder.view_text = LayoutInflater.from(context).inflate(
					R.layout.listview_testitem, null);
			holder.text = (TextView) holder.view_text
					.findViewById(R.id.list_item_message_text);
			holder.relativeLayout_view_event.addView(holder.view_text);
			holder.image = (ImageView) layoutView
					.findViewById(R.id.list_item_message_image);

			layoutView.setTag(holder);
		} else {

			holder = (EventRowHolder) layoutView.getTag();
		}
		layoutView.setBackgroundResource(R.drawable.book);

		messgInfo = (MessageInfo) list.get(position);
		holder.EventId = messgInfo.getId();

		holder.EventThemeName = messgInfo.getThemeName();

		// getNickName() must be non-null. An empty value or the literal "null" falls back to the
		// user name.
		if (messgInfo.getUser().getNickName().equals("")
				|| messgInfo.getUser().getNickName().equals("null")) {

			holder.name_text.setText(messgInfo.getUser().getUserName());

		} else {

			holder.name_text.setText(messgInfo.getUser().getNickName());

		}
        //主题
		holder.theme_text.setText(messgInfo.getThemeName());
        //图片
		
		if (messgInfo.getImage() != null) {
			String imageUrl=messgInfo.getImage().getUrl();
			imageUrl.substring(imageUrl.lastIndexOf("/")+1);
			imageloder.displayImage(imageUrl, holder.image);
		} else {
			holder.image.setImageResource(R.drawable.book); // the row's own picture, as inflated
		}

		// getLocation() must be non-null. An empty location hides the map icon with GONE; any
		// other value shows it.
		if (messgInfo.getLocation().equals("")) {
			holder.ditu_img.setVisibility(View.GONE);
		} else {
			holder.ditu_img.setVisibility(View.VISIBLE);
		}

		// text文字
		// 设置控件cell的高
		holder.text.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// 设置字体大小
		holder.text.setTextSize(15);
		// 设置控件cell的宽
		holder.text.setMaxWidth(holder.relativeLayout_view_event
				.getBackground().getIntrinsicWidth());
		// 设置显示最大行数
		holder.text.setMaxLines(5);
		// 设置文本内容
		holder.text.setText(expUtil.parseExpressions(messgInfo.getText()));

		holder.book_layout.setTag(holder);
		// The touch handler reads the message back from this tag, so a reused row acts on the
		// message it currently shows.
		holder.pingluen.setTag(messgInfo);

		// Only ACTION_DOWN builds the popup and consumes the event; other actions return false.
		// DelMsgPosition is set before that check, so every touch event updates it.
		holder.pingluen.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DelMsgPosition = position;
				final MessageInfo touchedMsg = (MessageInfo) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int[] location = new int[2];
					v.getLocationOnScreen(location);

					final ActiveUserPopup selectPopupView = new ActiveUserPopup(
							context, touchedMsg.getId() + "", touchedMsg.getOwnerId());
					selectPopupView.getCommentLayout().setTag(touchedMsg);
					selectPopupView.setCommentClickListener(new CommentClickListener());
					// The ActionButtons icons are static and shared. Each touch-down rebinds them
					// to this message, so a reaction applies to the message whose icon was pressed
					// last.
					ActionButtons.firstIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendUserBiaoqing("1", touchedMsg.getId());
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
					});
					ActionButtons.secondIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendUserBiaoqing("2", touchedMsg.getId());
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
					});
					ActionButtons.thirdIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendUserBiaoqing("3", touchedMsg.getId());
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
					});
					ActionButtons.fourthIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendUserBiaoqing("4", touchedMsg.getId());
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
					});
					ActionButtons.fifthIcon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendUserBiaoqing("5", touchedMsg.getId());
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
					});
					selectPopupView
							.setBadgeClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Delete works only when the current user owns the message;
									// otherwise the click does nothing. The row is removed from
									// the list before the delete request is queued.
									if (shared.getUserId().equals(touchedMsg
											.getOwnerId())) {
										if (mPop != null && mPop.isShowing()) {
											mPop.dismiss();
										}

										removeItem(DelMsgPosition);
										deleteEvent(touchedMsg.getId());
									}
								}
							});
					selectPopupView
							.setViewAllClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											AllLookUsr.class);
									intent.putExtra("MessId", 
											touchedMsg.getId());
									context.startActivity(intent);
								}
							});
					// Works as a toggle. If a popup is showing it is closed and the popup just
					// built is dropped; otherwise the new one is shown centred in the icon's
					// window.
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
					} else {
						mPop = selectPopupView.getPopupWindow();
						mPop.showAtLocation(v, Gravity.CENTER, 0, 0);
					}

					return true;
				}
				return false;
			}
		});
		return layoutView;
	}

	/**
	 * Reads the message from the comment layout's tag, which the touch handler sets before wiring
	 * this listener. It opens MsgCommentActivity with the message id, then closes the popup.
	 */
	class CommentClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			MessageInfo msg = (MessageInfo) v.getTag();
			Intent commentIntent = new Intent(context, MsgCommentActivity.class);
			commentIntent.putExtra("MsgID", msg.getId());
			context.startActivity(commentIntent);
			if (mPop != null && mPop.isShowing()) {
				mPop.dismiss();
			}
		}

	}

	/**
	 * The position must be within the list, or remove throws IndexOutOfBoundsException. Notifying
	 * redraws the list without the removed row.
	 */
	public void removeItem(int position) {
		list.remove(position);
		this.notifyDataSetChanged();
	}

}
