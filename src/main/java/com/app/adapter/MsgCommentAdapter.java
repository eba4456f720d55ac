/*
 * Backs a comment list held newest-first, binding each comment to a recycled row that shows the
 * avatar, a display name, the text with expressions parsed, and a relative time. Tapping a row's
 * delete icon does four things: it records the position, registers a receiver for
 * "DelComment.action", shows a loading dialog and queues request 107 on PortService. When that
 * broadcast arrives, the receiver unregisters itself, dismisses the dialog and, on status "1",
 * removes the recorded position. reload replaces the whole list, and addItem prepends one comment.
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
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.MyInfoApp;
import com.app.define.CommentInfo;
import com.app.define.ReplyMessage;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageLoader;
import com.app.util.TimeAgoFormatter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 评论列表适配器
 * 
 */
public class MsgCommentAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater layoutInflater;
	private ImageLoader imageDownloader = null;
	private int MessageCount = 20;
	/**
	 * Raw list of CommentInfo objects; index 0 is the newest because addItem uses addFirst.
	 */
	LinkedList coms;// 评论集合
	/**
	 * Holder of the row currently being bound; every getView call overwrites it, so it only means
	 * something during that call.
	 */
	public CCommentItem comItem;
	BroadcastReceiver receiver = null;
	IntentFilter intentFilter = null;
	/**
	 * Position saved by the most recent delete tap and read by the receiver on success, so a
	 * second tap before the reply arrives replaces the first position.
	 */
	public int DelPosition = 0;
	private ExpressionSpanner expUtil;
	private MyInfoApp app;

	/**
	 * View holder kept in each row's tag, so findViewById runs only when a row is first inflated.
	 */
	public final class CCommentItem {

		public ImageView iv_Head;// 头像
		public TextView tv_name;//用户名
		public TextView tv_content;// 评论内容
		public TextView tv_commenttime;// 评论时间
		public ImageView iv_delcomment;// 删除评论

	}

	public MsgCommentAdapter(Context context) {
		this.mContext = context;

		coms = new LinkedList();
		layoutInflater = LayoutInflater.from(mContext);
		imageDownloader = new ImageLoader(mContext);
		expUtil = new ExpressionSpanner(mContext);
		app = (MyInfoApp) mContext.getApplicationContext();
		// The receiver is built once here, but it is registered only on a delete tap and
		// unregisters itself when the reply arrives.
		receiver = new DeleteCommentReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction("DelComment.action");
	}

	/**
	 * Sends the comment id and the current user id as strings under request 107. PortService is
	 * started only when its static running flag is false. The outcome comes back later as the
	 * "DelComment.action" broadcast, not as a return value.
	 */
	final void deleteComment(Integer commentId) {
		HashMap params = new HashMap();
		params.put("CommentID", commentId.toString());
		params.put("UserID", "" + app.getUserID());
		PortService
				.enqueue(new ServiceRequest(107, params));

		if (!PortService.running) {
			Intent serviceIntent = new Intent(mContext, PortService.class);
			mContext.startService(serviceIntent);
		}

	}

	// 增加一个评论
	public void addItem(CommentInfo comment) {
		coms.addFirst(comment);
		notifyDataSetChanged();
	}

	public int getCount() {

		return coms.size();

	}

	public Object getItem(int i) {

		return coms.get(i);

	}

	public long getItemId(int i) {

		// The position doubles as the id, so ids shift whenever comments are added or removed.
		return i;

	}

	public View getView(final int i, View view, ViewGroup viewgroup) {

		comItem = null;
		if (view == null) {

			comItem = new CCommentItem();

			view = layoutInflater.inflate(R.layout.moment_list_commentitem,
					null);

			comItem.iv_Head = (ImageView) view
					.findViewById(R.id.item_comment_iv_Head);

			comItem.tv_name = (TextView) view
					.findViewById(R.id.item_comment_tv_name);

			comItem.tv_content = (TextView) view
					.findViewById(R.id.item_comment_tv_content);

			comItem.tv_commenttime = (TextView) view
					.findViewById(R.id.item_comment_tv_commenttime);

			comItem.iv_delcomment = (ImageView) view
					.findViewById(R.id.item_comment_iv_del);

			view.setTag(comItem);
		} else {

			comItem = (CCommentItem) view.getTag();

		}
		String url = ((CommentInfo) coms.get(i)).getUser().getAvatarUrl();
		// Resetting to the default portrait first keeps a recycled row from showing the previous
		// user's avatar while the new one loads.
		comItem.iv_Head.setImageResource(R.drawable.default_portrait);
		if (!url.equals(null) && !url.equals("")) {
			comItem.iv_Head.setScaleType(ImageView.ScaleType.FIT_XY);
			imageDownloader.displayImage(url, comItem.iv_Head);
		}
		// An empty nickname, or the literal text "null", falls back to the user name. For example,
		// nickname "null" with user name "amy" shows "amy : ".
		if (!((CommentInfo) coms.get(i)).getUser().getNickName().equals("")
				&& !((CommentInfo) coms.get(i)).getUser().getNickName().equals("null")) {
			comItem.tv_name.setText(((CommentInfo) coms.get(i)).getUser().getNickName()
					+ " : ");
		} else {
			comItem.tv_name.setText(((CommentInfo) coms.get(i)).getUser()
					.getUserName()
					+ " : ");
		}
		comItem.tv_content.setText(expUtil.parseExpressions(
				((CommentInfo) coms.get(i)).getContent()));

		comItem.tv_commenttime.setText(TimeAgoFormatter
				.formatTimeAgo(((CommentInfo) coms.get(i)).getCommentTime()));
		// The listener is reinstalled on every bind so the captured i matches the row's current
		// position.
		comItem.iv_delcomment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DelPosition = i;
				// Registering here rather than in the constructor means the receiver listens only
				// while a delete is pending.
				mContext.registerReceiver(receiver, intentFilter);
				MyApplication.getInstance().LoadingDialog(mContext);
				deleteComment(((CommentInfo) coms.get(i)).getCommentId());
			}
		});

		return view;

	}

	public void reload(List comments) {

		// Clears, then copies the elements, so later changes to the caller's list are not seen
		// until the next reload.
		coms.clear();
		coms.addAll(comments);

		notifyDataSetChanged();

	}

	public void removeItem(int position) {
		coms.remove(position);
		notifyDataSetChanged();
	}

	// 删除评论的结果
	class DeleteCommentReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("DelComment.action")) {
				mContext.unregisterReceiver(receiver);
				MyApplication.getInstance().DestoryDialog(mContext);
				// A reply without a ReplyMessage extra shows the failure toast and removes
				// nothing.
				ReplyMessage msg = (ReplyMessage) intent
						.getSerializableExtra("ReplyMessage");
				if (msg == null) {
					Toast.makeText(mContext, R.string.error_reporting_failed,
							Toast.LENGTH_SHORT).show();
				} else {
					// Only status "1" removes the row at DelPosition; any other status shows the
					// delete-failed toast.
					if (msg.getStatus().equals("1")) {
						Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
						removeItem(DelPosition);
					}
					else
						Toast.makeText(mContext, R.string.error_delete_failed,
								 Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
