/*
 * Shows one message and its pages, which are loaded asynchronously through PortService. onCreate
 * queues a request for the main message. MainMessageReceiver stores the reply and queues a second
 * request for the pages. EventPagesReceiver then adds one view per EventPage to the scroll layout,
 * sets the state of the gongtongweihu and gongtongbianji buttons from the message's authority, and
 * draws the page indicator. Results arrive only as broadcasts, and the four receivers are
 * registered in onResume and unregistered in onPause, so replies sent while the activity is paused
 * are not received. MainMessage and EventList are shared state: the receivers write them and the
 * click handlers read them.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.app.define.ActionButtons;
import com.app.define.SoundInfo;
import com.app.define.EventPage;
import com.app.define.MessageInfo;
import com.app.define.ReplyMessage;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.util.SdFileManager;
import com.app.view.ActiveUserPopup;
import com.app.view.AudioRecorder;
import com.app.view.PageSelectListener;
import com.app.view.ScrollLayout_reserved;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShowEventGroupActivity extends Activity implements PageSelectListener{

	/**
	 * Set by MainMessageReceiver from the service reply and null until then; the yvyin and
	 * pingluen handlers return early while it is null.
	 */
	MessageInfo MainMessage;
	/**
	 * Raw list of EventPage objects set by EventPagesReceiver; it stays null when the reply
	 * carries no pages, and page() then draws a single dot.
	 */
	List EventList;
	/**
	 * Parsed in onCreate from the String extra EventID; it stays null when that extra is absent.
	 */
	private Integer EventID;
	public ScrollLayout_reserved scroll;
	private LinearLayout pageLayout;
    private ImageView image;
    private int loaderPage = 0;
    // 菜单层pop
	public PopupWindow mPop;
	/**
	 * Static, so it holds the topbar of the most recently created instance of this activity.
	 */
	public static RelativeLayout title;
	EventViewBuilder viewfactory;
	AppPreferences shared;
	ImageView gongtongweihu;
	ImageView gongtongbianji;
	SdFileManager fileUtils;
	ImageView yvyin;
	private ImageView pingluen;
	/**
	 * Its playing flag decides whether a press on yvyin starts a new download.
	 */
	public AudioRecorder SoundUtils = new AudioRecorder();
	
	/**
	 * Runs on the worker thread started by the yvyin click, so the download never blocks the UI
	 * thread. It posts what 1 with the local path, or what 0 when downloadFile returns null.
	 */
	public Runnable runnable = new Runnable(){
		@Override
		public void run() {
            String Path = MainMessage.getAudio().getSoundUri();
            // Uses the last path segment as the local file name; a URI ending in a/b/c.amr gives
            // c.amr, and a URI without a slash gives lastIndexOf -1, so substring(0) keeps the
            // whole string.
            String fileName = Path.substring(Path.lastIndexOf("/")+1);
            File file = fileUtils.downloadFile("Sound", fileName, Path);
            // The message is obtained from handler, so handleMessage runs on the main looper that
            // handler was bound to when the activity was constructed.
            Message msg = handler.obtainMessage();
            if(file != null){
            	msg.what = 1;
            	msg.obj = file.getPath();
            }else{
            	msg.what = 0;
            }
            handler.sendMessage(msg);                       
		}   	    
	};
	
	/**
	 * Receives the download result on the UI thread and re-enables yvyin in both cases, since the
	 * click disabled it before the thread started.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        yvyin.setEnabled(true);
            if(msg.what == 1){ 
            	SoundUtils.play(msg.obj.toString());
            }else {
	             Toast.makeText(ShowEventGroupActivity.this, "语音下载失败", Toast.LENGTH_SHORT).show(); 
    	    }
		}
	};
	
	private ImageView img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_showeventgroup);
		getMainEventBrocast = new MainMessageReceiver(this);
		yvyin = (ImageView)findViewById(R.id.gongtongyvyin);
		DleteEventBro = new DeleteResultReceiver(this);
		sendUserBiaoqingBrocast = new FaceCommentResultReceiver(this);
		getEventBrocast = new EventPagesReceiver(this);
		scroll = (ScrollLayout_reserved)findViewById(R.id.gongtongScrolllayout);
		pageLayout = (LinearLayout)findViewById(R.id.gongtongPageLayout);
		title = (RelativeLayout)findViewById(R.id.topbar);
		pingluen = (ImageView)findViewById(R.id.gongtongpingluen);
		gongtongweihu=(ImageView)findViewById(R.id.gongtongweihu);
		gongtongbianji=(ImageView)findViewById(R.id.gongtongbianji);
		activity = (RelativeLayout)findViewById(R.id.gongtongActivity);
		fileUtils = new SdFileManager();
		shared = new AppPreferences(this);
		// The extra is read as a Serializable and cast to String; parseInt throws
		// NumberFormatException for non-numeric text.
		String Eventid = (String) getIntent().getSerializableExtra("EventID");
		if(Eventid != null){
			EventID = Integer.parseInt(Eventid);
		}
		// Registers this activity as the PageSelectListener handed to scroll, which is how page()
		// is reached from the scroll layout.
		scroll.setPageListener(this);
		loadMainEvent();
		viewfactory = new EventViewBuilder(this);
    	yvyin.setEnabled(true);
		yvyin.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
           	       if(MainMessage == null)
           	    	   return;
           	       SoundInfo bf = MainMessage.getAudio();
           	       // A missing SoundInfo or an empty URI only shows a toast; no download starts.
           	       if(bf == null||bf.getSoundUri().equals("")||bf.getSoundUri().equals(null)){
           	    	   Toast.makeText(ShowEventGroupActivity.this, "该珍藏集没有语音", Toast.LENGTH_SHORT).show();
                   }
           	       else{
           	    	// A download starts only while the recorder is not playing. Disabling yvyin
           	    	// until handler answers means taps made during the download are ignored.
           	    	if(!SoundUtils.playing){
           	    		Toast.makeText(ShowEventGroupActivity.this, "下载语音并播放...", Toast.LENGTH_SHORT).show();
           	    		yvyin.setEnabled(false);
                        new Thread(runnable).start();
           	    	}else{
           	    		Toast.makeText(ShowEventGroupActivity.this, "正在播放中...", Toast.LENGTH_SHORT).show();
           	    	}
           	    }
            }
         });
		// Acts only on ACTION_DOWN and returns true to consume it; every other action, and any
		// touch before MainMessage arrives, returns false.
		pingluen.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(MainMessage == null)
					return false;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					int[] location = new int[2]; 				
				      //获取控件的绝对位置 
				      view.getLocationOnScreen(location); 
					// A new popup is built on every press, carrying the message id as text and the
					// creator id.
					ActiveUserPopup activeUserPopup = new ActiveUserPopup(ShowEventGroupActivity.this,MainMessage.getId()+"",(MainMessage.getCreatorId()));
					activeUserPopup.setCommentClickListener(new OpenCommentsClickListener(ShowEventGroupActivity.this));
					// ActionButtons.firstIcon to fifthIcon are static, so their listeners are replaced on
					// every press. Each one sends its face id, "1" to "5", and closes the popup.
					ActionButtons.firstIcon.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							sendUserBiaoqing("1");
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
						
					});
					ActionButtons.secondIcon.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							sendUserBiaoqing("2");
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
						
					});
					ActionButtons.thirdIcon.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							sendUserBiaoqing("3");
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
						
					});
					ActionButtons.fourthIcon.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							sendUserBiaoqing("4");
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
						
					});
					ActionButtons.fifthIcon.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							sendUserBiaoqing("5");
							if (mPop != null && mPop.isShowing()) {
								mPop.dismiss();
							}
						}
						
					});
					// Deletes only when the stored user id equals the creator id; for anyone else
					// the badge does nothing. The outcome arrives in DeleteResultReceiver.
					activeUserPopup.setBadgeClickListener(new OnClickListener(){
						@Override
						public void onClick(View view) {
							if(shared.getUserId().equals(MainMessage.getCreatorId())){
								deleteEvent();
							}
						}
						
					});
					// Opens AllLookUsr and passes the message id under the key MessId.
					activeUserPopup.setViewAllClickListener(new OnClickListener(){
										
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(ShowEventGroupActivity.this, AllLookUsr.class);
							intent.putExtra("MessId", MainMessage.getId());
							startActivity(intent);	
						}
						
					});
					// 弹出层已显示则关闭，否则居中显示
					if (mPop != null && mPop.isShowing()) {
						mPop.dismiss();
					}
					else {
						// mPop is replaced only on the showing branch; a press that dismisses
						// still builds a new ActiveUserPopup but leaves mPop pointing at the old
						// window.
						mPop = activeUserPopup.getPopupWindow();			
						mPop.showAtLocation(view, Gravity.CENTER, 0, 0);
					}			
					return true;
				}
				return false;
			}			
		});
		// Opens the editor with the main message and the last page the current user owns, which is
		// null when they own none, and then finishes this activity.
		gongtongbianji.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowEventGroupActivity.this, WriteEventABookActivity.class);
				intent.putExtra("MainMessage", MainMessage);
				intent.putExtra("EventPageInfo", getUserPage(EventList));
				ShowEventGroupActivity.this.startActivity(intent);
				ShowEventGroupActivity.this.finish();
			}
		});
		// Opens the same editor with only the main message, so no page is passed, and finishes
		// this activity.
		gongtongweihu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowEventGroupActivity.this, WriteEventABookActivity.class);
				intent.putExtra("MainMessage", MainMessage);
				ShowEventGroupActivity.this.startActivity(intent);
				ShowEventGroupActivity.this.finish();
			}
		});
		img = (ImageView)findViewById(R.id.topbar_btn_return);
		img.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				ShowEventGroupActivity.this.finish();
			}
		});
		// This local TextView shadows the static title field, which keeps the RelativeLayout.
		TextView title = (TextView)findViewById(R.id.topbar_textview);
		title.setText("珍藏集详细");
		TextView post = (TextView)findViewById(R.id.topbar_post);
		post.setVisibility(TextView.GONE);
	}
	
	private RelativeLayout activity;
	
	@Override
	public void page(int which) {

		pageLayout.removeAllViews();
		int size = EventList==null?1:EventList.size();

		for (int i = 0; i < size; i++) {
			image = new ImageView(ShowEventGroupActivity.this);
			image.setImageDrawable(getResources().getDrawable(R.drawable.bit_off));
			image.setPadding(5, 5, 5, 5);
			image.setTag(i);
			if (i == which) {
				image.setImageDrawable(getResources().getDrawable(R.drawable.bit_on));
			}
			pageLayout.addView(image);
		}

	}
	/**
	 * Action matched by DleteEventBro.
	 */
	private IntentFilter deleteEventFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DelMessage.action");
        return intentFilter;
    }
    @Override
    protected void onPause() {
    	unregisterReceiver(getEventBrocast);
		unregisterReceiver(getMainEventBrocast);
		unregisterReceiver(sendUserBiaoqingBrocast);
		unregisterReceiver(DleteEventBro);
        if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}
        super.onPause();
    }


    @Override
    protected void onResume() {
    	registerAppReceiver(getMainEventBrocast, loadMainEventFilter());
    	registerAppReceiver(getEventBrocast, getEventFilter());
        registerAppReceiver(sendUserBiaoqingBrocast,sendUserBiaoqingFilter());
        registerAppReceiver(DleteEventBro, deleteEventFilter());
        super.onResume();
    }

    /**
     * From API 33 the receivers are registered with RECEIVER_NOT_EXPORTED, so broadcasts from
     * other apps do not reach them; older versions use the two-argument form.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
    private BroadcastReceiver DleteEventBro;
    
    /**
     * Action matched by sendUserBiaoqingBrocast, which reports face comment results.
     */
    private IntentFilter sendUserBiaoqingFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("setFace.action");
        return intentFilter;
    }
    
    private BroadcastReceiver sendUserBiaoqingBrocast;

    
    /**
     * Action matched by getEventBrocast, which delivers the page list.
     */
    private IntentFilter getEventFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("getEventPage.action");
        return intentFilter;
    } 
    
    private BroadcastReceiver getEventBrocast;   
    /**
	 * 分割群组ID
	 * 
	 * @param MemberIds
	 *            群组成员ID合集
	 * @return 分割后的群组ID
	 */
	private String[] SlipGroupID(String MemberIds) {
		// Splits on commas only, without trimming, so 5, 7 yields 5 and a leading-space 7, and the
		// second never matches 7.
		String[] groupid = MemberIds.split(",");
		return groupid;
	}
	/**
	 * 判断是否有权限编辑
	 * @param authorityIds
	 * 			有权限的用户ID合集
	 * @return 是否有权限编辑
	 */
	final boolean isAuthority(String authorityIds) {
		// True as soon as any comma-separated id equals the current user id as text; an input with
		// no commas is compared as a single id.
		boolean ret = false;
		String[] groupid = SlipGroupID(authorityIds);
		for (int j = 0; j < groupid.length; j++) {
			if (groupid[j].equals(shared.getUserId().toString())) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	
	/**
	 * 判断EventPageList中是否有自己的页面
	 * @return 是否有当前用户页面
	 */
	final boolean judgeMyIsHavePage(){
		boolean ret = false;
		// The owner check reads MainMessage first, so this needs MainMessage to be non-null. It
		// returns true when the current user owns the message or owns any entry of EventList.
		if(MainMessage.getOwner().getUserId().equals(shared.getUserId())){
			ret = true;
		}else if(EventList!=null&&EventList.size()!=0){
			for(int i = 0 ;i<EventList.size();i++){
				if(((EventPage)EventList.get(i)).getOwner().getUserId().equals(shared.getUserId())){
					return true;
				}
			}
		}
		return ret;
	}
	
	/**
	 * 获取列表中属于当前用户的最后一个页面
	 */
	final EventPage getUserPage(List list) {
		// The loop has no break, so the last match wins: for owners A, me, B, me it returns the
		// page at index 3. A null list, or no match, returns null.
		EventPage page = null;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (((EventPage) list.get(i)).getOwner().getUserId().equals(shared.getUserId())) {
					page = (EventPage) list.get(i);
				}
			}
		}
		return page;
	}
	
	/**
	 * 请求主事件信息
	 */
    private void loadMainEvent() {
		// Queues request code 100 with MsgID and UserID and starts PortService when its running
		// flag is false. MainMessageReceiver is the receiver registered for
		// getSingleMessage.action.
		HashMap<String, String> parse = new HashMap<String, String>();
		parse.put("MsgID", EventID + "");
		parse.put("UserID", shared.getUserId().toString());
		ServiceRequest task = new ServiceRequest(100, parse);
		PortService.enqueue(task);
		if (!PortService.running) {
			startService(new Intent(ShowEventGroupActivity.this, PortService.class));
		}
	}
	/**
	 * 建立Brocast，调用服务返回的数据
	 */
	private IntentFilter loadMainEventFilter() {
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("getSingleMessage.action");
	    return intentFilter;
    } 
	
	 /**
     * 加载事件组信息
     */
    final void loadEventGroup() {
   		// Called by MainMessageReceiver once MainMessage is set; it queues code 202 keyed by the
   		// message id. EventPagesReceiver is registered for getEventPage.action.
   		HashMap<String, String> parse = new HashMap<String, String>();
   		parse.put("EventID", MainMessage.getId()+"");
   		parse.put("UserID", shared.getUserId().toString());
   		ServiceRequest task = new ServiceRequest(202, parse);
   		PortService.enqueue(task);
   		if (!PortService.running) {
   			startService(new Intent(ShowEventGroupActivity.this, PortService.class));
   		}
   	}
       /**
	    * 删除事件
	    */
		final void deleteEvent() {
			// Queues code 105 for this message. DeleteResultReceiver listens for
			// DelMessage.action.
			HashMap<String, String> parse = new HashMap<String, String>();
			parse.put("MsgID", EventID.toString());
			parse.put("UserID", shared.getUserId().toString());
			ServiceRequest task = new ServiceRequest(105, parse);
			PortService.enqueue(task);
			if (!PortService.running) {
				startService(new Intent(ShowEventGroupActivity.this, PortService.class));
			}
		}
		
		private BroadcastReceiver getMainEventBrocast;

		/**
		 * faceid is one of the strings 1 to 5 sent by the ActionButtons icons; code 109 is queued
		 * and FaceCommentResultReceiver listens for setFace.action.
		 */
		final void sendUserBiaoqing(String faceid) {
			HashMap<String, String> parse = new HashMap<String, String>();
			parse.put("MsgID", EventID.toString());
			parse.put("UserID", shared.getUserId().toString());
			parse.put("FaceID", faceid);
			ServiceRequest task = new ServiceRequest(109, parse);
			PortService.enqueue(task);
			if (!PortService.running) {
				startService(new Intent(ShowEventGroupActivity.this, PortService.class));
			}
		}

	//这是从服务器获取主事件信息的监听类
	static class MainMessageReceiver extends BroadcastReceiver {

	    final ShowEventGroupActivity activity;

	   MainMessageReceiver(ShowEventGroupActivity activity)
	   {
	       this.activity = activity;
	   }

	   @Override
	   public void onReceive(Context context, Intent intent)
	   {
	       // A reply without MessageInfo sets MainMessage to null, shows a toast and stops before
	       // the page request. A reply that carries it picks the yvyin background from whether
	       // audio exists and then requests the pages.
	       activity.MainMessage = (MessageInfo)intent.getSerializableExtra("MessageInfo");
	       if(activity.MainMessage == null)
	       {
	           Toast.makeText(activity, "\u8BBF\u95EE\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", Toast.LENGTH_SHORT).show();
	       } else
	       {
	           if(activity.MainMessage.getAudio() == null)
	           {
	               activity.yvyin.setBackgroundResource(R.drawable.yvyin_off);
	           } else
	           {
	               activity.yvyin.setBackgroundResource(R.drawable.yvyin_on);
	           }
	           activity.loadEventGroup();
	       }
	   }
	}

	//删除事件结果的监听类
	static class DeleteResultReceiver extends BroadcastReceiver {

	    final ShowEventGroupActivity activity;

	   DeleteResultReceiver(ShowEventGroupActivity activity)
	   {
	       this.activity = activity;
	   }

	   @Override
	   public void onReceive(Context context, Intent intent)
	   {
	       // A null reply shows a toast. A result of 1 returns result code 200 with a null
	       // messaget extra and finishes. Any other result does nothing.
	       ReplyMessage reply = (ReplyMessage)intent.getSerializableExtra("ReplyMessage");
	       if(reply == null)
	       {
	           Toast.makeText(activity, "\u5220\u9664\u5931\u8D25\uFF0C\u53EF\u80FD\u662F\u7F51\u7EDC\u8FDE\u63A5\u9519\u8BEF", Toast.LENGTH_SHORT).show();
	       } else
	       if(reply.getResult().equals("1"))
	       {
	           Toast.makeText(activity, "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
	           Intent intent2 = new Intent(activity, com.app.ui.MainPageActivity.class);
	           intent2.putExtra("messaget", (Serializable)null);
	           activity.setResult(200, intent2);
	           activity.finish();
	       }
	   }
	}

	//表情评论结果的监听类
	static class FaceCommentResultReceiver extends BroadcastReceiver {

	    final ShowEventGroupActivity activity;

	    FaceCommentResultReceiver(ShowEventGroupActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        // A null reply shows a failure toast and a result of 1 shows a success toast; any
	        // other result stays silent.
	        ReplyMessage reply = (ReplyMessage)intent.getSerializableExtra("ReplyMessage");
	        if(reply == null)
	        {
	            Toast.makeText(activity, "\u8868\u60C5\u8BC4\u8BBA\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5", Toast.LENGTH_SHORT).show();
	        } else
	        if(reply.getResult().equals("1"))
	            Toast.makeText(activity, "\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
	    }
	}

	static class EventPagesReceiver extends BroadcastReceiver {

	    final ShowEventGroupActivity activity;

	    EventPagesReceiver(ShowEventGroupActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        // Each EventPage is linked to MainMessage before its view is built from it. A null
	        // list instead shows one view built from MainMessage with no photos. Views are
	        // appended, so a repeated reply adds to the existing pages rather than replacing them.
	        activity.EventList = (List)intent.getSerializableExtra("EventPageInfos");
	        if(activity.EventList != null)
	        {
	            for(int i = 0; i < activity.EventList.size(); i++)
	            {
	                ((EventPage)activity.EventList.get(i)).setEvent(activity.MainMessage);
	                View pageView = activity.viewfactory.getEventView(activity.EventList.get(i), activity.MainMessage.getContent(), activity.MainMessage.getAddress(), activity.MainMessage.getGeoPosition(), ((EventPage)activity.EventList.get(i)).getPhotos());
	                activity.scroll.addView(pageView);
	            }

	        } else
	        {
	            View eventView = activity.viewfactory.getEventView(activity.MainMessage, activity.MainMessage.getContent(), activity.MainMessage.getAddress(), activity.MainMessage.getGeoPosition(), null);
	            activity.scroll.addView(eventView);
	        }
	        // For authority 0, gongtongweihu is on unless the user already has a page; in that
	        // case bianji is on and weihu is disabled, otherwise bianji is disabled. For 1, only
	        // the owner's buttons change. Any other authority value leaves both buttons as the
	        // layout set them.
	        if(activity.MainMessage.getMsgAuthority() == 0)
	        {
	            activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_on);
	            if(activity.judgeMyIsHavePage())
	            {
	                activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_on);
	                activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_off);
	                activity.gongtongweihu.setEnabled(false);
	            } else
	            {
	                activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_off);
	                activity.gongtongbianji.setEnabled(false);
	            }
	        } else
	        if(activity.MainMessage.getMsgAuthority() == 1)
	        {
	            if(activity.shared.getUserId().equals(activity.MainMessage.getOwner().getUserId()))
	            {
	                activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_off);
	                activity.gongtongweihu.setEnabled(false);
	                activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_on);
	            }
	        } else
	        if(activity.MainMessage.getMsgAuthority() == 2)
	        {
	            // For authority 2, users in the authority list get both buttons on and then the
	            // same page check as authority 0. A creator outside the list keeps bianji enabled
	            // either way. Everyone else has both buttons disabled.
	            if(activity.isAuthority(activity.MainMessage.getAuthorityIds()))
	            {
	                activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_on);
	                activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_on);
	                if(activity.judgeMyIsHavePage())
	                {
	                    activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_off);
	                    activity.gongtongweihu.setEnabled(false);
	                    activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_on);
	                } else
	                {
	                    activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_off);
	                    activity.gongtongbianji.setEnabled(false);
	                }
	            } else
	            if(activity.shared.getUserId().equals(activity.MainMessage.getCreatorId()))
	            {
	                activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_on);
	                activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_on);
	                if(activity.judgeMyIsHavePage())
	                {
	                    activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_off);
	                    activity.gongtongweihu.setEnabled(false);
	                    activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_on);
	                }
	            } else
	            {
	                activity.gongtongweihu.setBackgroundResource(R.drawable.gongtongweihu_off);
	                activity.gongtongweihu.setEnabled(false);
	                activity.gongtongbianji.setBackgroundResource(R.drawable.gongtongbianji_off);
	                activity.gongtongbianji.setEnabled(false);
	            }
	        }
	        // Draws the indicator with the first dot lit, after every page view has been added.
	        activity.page(0);
	    }
	}

	static class OpenCommentsClickListener implements android.view.View.OnClickListener {
		 final ShowEventGroupActivity activity;
	 
	     OpenCommentsClickListener(ShowEventGroupActivity activity){
	    	 this.activity = activity;
	     }

	     @Override
	     public void onClick(View v) {
	    	 // Opens the comment screen for the current message and then closes the popup that
	    	 // hosted this button.
	    	 Intent intent = new Intent(activity, com.app.ui.MsgCommentActivity.class);
	    	 intent.putExtra("MsgID", activity.MainMessage.getId());
	    	 activity.startActivity(intent);
	    	 if(activity.mPop != null && activity.mPop.isShowing()) {
	    		 activity.mPop.dismiss();
	    	 }
	     }
	}
}
