/*
 * Builds a popup for one message that shows up to ten commenter avatars with rank icons, plus an
 * owner badge. The constructor inflates R.layout.pop, finds every child view, and builds a
 * PopupWindow that wraps that view. It prepares a CommentReceiver with an IntentFilter for
 * "setMessageAndComment.action" and an UpdateHandler, then schedules a CommentRequestTask for 200
 * ms later. The receiver is kept in package fields so other code can register it. When a result
 * arrives, the receiver passes it to the handler, which fills the avatar slots and calls
 * applyRank. Callers attach click listeners through the setters and show or dismiss the popup
 * through getPopupWindow.
 */
package com.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.define.ActionButtons;
import com.app.define.MyInfoApp;
import com.app.util.AppPreferences;
import com.app.util.ImageLoader;
import com.app.mypoy2.R;

public final class ActiveUserPopup
{
    /**
     * Gets what-1 messages from CommentReceiver and writes into the avatar and rank views of this
     * popup.
     */
    Handler    updateHandler;
    Context    context;
    ImageLoader imageLoader;
    private View rootView;
    private PopupWindow popupWindow;
    AppPreferences userSession;
    protected Animation fadeAnimation;
    private MyInfoApp appInfo;
    /**
     * Package-visible so that CommentReceiver can unregister this same instance once its first
     * broadcast arrives.
     */
    BroadcastReceiver resultReceiver=null;
    IntentFilter resultFilter=null;
    private IntentFilter cachedFilter=null;
    LinearLayout commentLayout;
    ImageView avatar1;
    ImageView avatar2;
    ImageView avatar3;
    ImageView avatar4;
    ImageView avatar5;
    ImageView avatar6;
    ImageView avatar7;
    ImageView avatar8;
    ImageView avatar9;
    ImageView avatar10;
    String messageId;
    ImageView rank1;
    ImageView rank2;
    ImageView rank3;
    ImageView rank4;
    ImageView rank5;
    ImageView rank6;
    ImageView rank7;
    ImageView rank8;
    ImageView rank9;
    ImageView rank10;
    private Button viewAllButton;
    /**
     * Compared with the session's user id in the constructor to decide whether the owner badge is
     * shown.
     */
    private int creatorId;
    private ImageView ownerBadge;
	
	public ActiveUserPopup(Context context,final String messageId,final int creatorId)
	{
	    this.context=context;
	    this.messageId=messageId;
	    this.creatorId=creatorId;
	    appInfo = (MyInfoApp)(context.getApplicationContext()); 
	    this.imageLoader=new ImageLoader(context);
	    this.userSession=new AppPreferences(context);
		// Loaded once here and shared by every rank icon that applyRank animates.
		this.fadeAnimation=AnimationUtils.loadAnimation(context, R.anim.alpha);
		LayoutInflater inflater = LayoutInflater.from(this.context);
	    // Inflated with no parent, so the PopupWindow below becomes the only container for this
	    // view.
	    rootView = inflater.inflate(R.layout.pop,null);
	    // These are static fields, so each new popup overwrites the icons stored by the previous
	    // one.
	    ActionButtons.firstIcon = (ImageView) rootView.findViewById(R.id.action_a);
	    ActionButtons.secondIcon = (ImageView) rootView.findViewById(R.id.action_b);
	    ActionButtons.thirdIcon = (ImageView)rootView.findViewById(R.id.action_c);
	    ActionButtons.fourthIcon = (ImageView) rootView.findViewById(R.id.action_d);
	    ActionButtons.fifthIcon = (ImageView)rootView.findViewById(R.id.action_e);
	    avatar1=(ImageView) rootView.findViewById(R.id.user_1);
	    avatar2=(ImageView) rootView.findViewById(R.id.user_2);
	    avatar3=(ImageView) rootView.findViewById(R.id.user_3);
	    avatar4=(ImageView) rootView.findViewById(R.id.user_4);
	    avatar5=(ImageView) rootView.findViewById(R.id.user_5);
	    avatar6=(ImageView) rootView.findViewById(R.id.user_6);
	    avatar7=(ImageView) rootView.findViewById(R.id.user_7);
	    avatar8=(ImageView) rootView.findViewById(R.id.user_8);
	    avatar9=(ImageView) rootView.findViewById(R.id.user_9);
	    avatar10=(ImageView) rootView.findViewById(R.id.user_10);
	    rank1=(ImageView) rootView.findViewById(R.id.rank_1);
	    rank2=(ImageView) rootView.findViewById(R.id.rank_2);
	    rank3=(ImageView) rootView.findViewById(R.id.rank_3);
	    rank4=(ImageView) rootView.findViewById(R.id.rank_4);
	    rank5=(ImageView) rootView.findViewById(R.id.rank_5);
	    rank6=(ImageView) rootView.findViewById(R.id.rank_6);
	    rank7=(ImageView) rootView.findViewById(R.id.rank_7);
	    rank8=(ImageView) rootView.findViewById(R.id.rank_8);
	    rank9=(ImageView) rootView.findViewById(R.id.rank_9);
	    rank10=(ImageView) rootView.findViewById(R.id.rank_10);
	    viewAllButton=(Button) rootView.findViewById(R.id.popup_close);
	    ownerBadge=(ImageView) rootView.findViewById(R.id.userBagde);
	    commentLayout=(LinearLayout) rootView.findViewById(R.id.comment_layout);
	    // Sized to wrap the inflated content; no position is chosen here, and the window stays
	    // hidden until a caller shows it.
	    popupWindow = new PopupWindow(rootView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    popupWindow.setAnimationStyle(R.style.PopupAnimation); 
	    resultReceiver=new CommentReceiver(this);
	    resultFilter=new IntentFilter();
	    // The action must match the one the result broadcaster uses, or CommentReceiver never
	    // fires.
	    resultFilter.addAction("setMessageAndComment.action");
	    // For example, creatorId 42 with a session user id of 42 makes the badge VISIBLE; any
	    // other pairing sets it to GONE, which also frees its space in the layout.
	    if(creatorId==this.userSession.getUserId())
	    {
	      ownerBadge.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	      ownerBadge.setVisibility(View.GONE);
	    }
	    // Created with the no-argument Handler constructor, so it binds to this thread's Looper,
	    // and the results are applied on the thread that built the popup.
	    updateHandler =new UpdateHandler(this);
        Handler handler = new Handler();
        // Posting with a 200 ms delay lets the constructor return, and the caller attach
        // listeners, before the request task runs on this thread's queue.
        handler.postDelayed(new CommentRequestTask(this), 200);
		}
	public final LinearLayout getCommentLayout()
	{
	  return commentLayout;
	}
	/**
	 * The class never shows the popup itself; callers use this window to display it and dismiss
	 * it.
	 */
	public final PopupWindow getPopupWindow()
	{
	  return popupWindow;
	}
    /**
     * Each setter replaces the single click listener of its view, so calling a setter twice keeps
     * only the later listener.
     */
    public final void setBadgeClickListener(OnClickListener listener)
    {
    	ownerBadge.setOnClickListener(listener);
    }
	public final void setViewAllClickListener(OnClickListener listener)
	{
		viewAllButton.setOnClickListener(listener);
	}
	public final void setCommentClickListener(OnClickListener listener)
	{
		commentLayout.setOnClickListener(listener);
	}
	/**
	 * Rank values 1 to 5 each pick a drawable, make the view visible and start the shared fade.
	 * Any other value, such as 0, a negative or 6, hides the view with GONE. For example, rank 3
	 * shows the kelian drawable.
	 */
	final void applyRank(int rank,ImageView rankView)
	{
	  switch(rank)
	  {
	    case 1:
	      rankView.setVisibility(View.VISIBLE);
	      rankView.setBackgroundResource(R.drawable.weixiao);
	      rankView.startAnimation(fadeAnimation);
	      break;
        case 2:
          rankView.setVisibility(View.VISIBLE);
          rankView.setBackgroundResource(R.drawable.guzhang);
	      rankView.startAnimation(fadeAnimation);
          break;
        case 3:
          rankView.setVisibility(View.VISIBLE);
          rankView.setBackgroundResource(R.drawable.kelian);
	      rankView.startAnimation(fadeAnimation);
          break;
        case 4:
          rankView.setVisibility(View.VISIBLE);
          rankView.setBackgroundResource(R.drawable.wuyu);
	      rankView.startAnimation(fadeAnimation);
          break;
        case 5:
          rankView.setVisibility(View.VISIBLE);
          rankView.setBackgroundResource(R.drawable.xin);
	      rankView.startAnimation(fadeAnimation);
          break;
        default:
          rankView.setVisibility(View.GONE);
	  }
	}
}
