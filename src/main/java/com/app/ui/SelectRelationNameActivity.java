/*
 * Lets the user pick a family relation for each user passed in the "UserInfos" extra, then either
 * submits those relations or sends e-mail or SMS invitations, as chosen by the "SendTag" extra.
 * Relations read from RelationDao are split by level into three grids inside a sliding Panel whose
 * main content is the user list. RelationBtnResult marks which user is being edited and toggles
 * the panel, and ChangeResult writes a picked relation back into users and redraws the list. Each
 * send queues a request on PortService and starts the service if its running flag is false.
 * Replies come back as broadcasts handled by sendBroadcastReceiver, which is registered only
 * between onResume and onPause.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.database.RelationDao;
import com.app.adapter.SelectRelationGridViewAdapter;
import com.app.adapter.SelectRelationListAdapter;
import com.app.define.MyInfoApp;
import com.app.define.RelationInfo;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.view.Panel;
import com.app.view.ZoomLinarLayout;
import com.app.view.OnPanelOpenedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectRelationNameActivity extends BaseActivity implements OnPanelOpenedListener {
	
	
	
	/**
	 * User list shown as the panel's content; it is fed by relationAdapter from the users list.
	 */
	private ListView list; 
	private BroadcastReceiver getRelationName;
	/**
	 * Source of the relation rows, read once in SetRelationList.
	 */
	private RelationDao relationDB;
	
	/**
	 * 顶部的完成按钮
	 */
	private TextView tv_send;
	
	private TextView theme_text;
	
	private MyInfoApp app;
	
	
	
	public ZoomLinarLayout zhangbeiLayout;
	public ImageView zhangbei_imageView;
	/**
	 * Static, so each onCreate replaces the grid reference seen by every instance of this
	 * activity.
	 */
	public  static GridView zhangbei_GridView;
	public SelectRelationGridViewAdapter zhangbeiAdapter;
	
	public ZoomLinarLayout tongbeiLayout;
	public ImageView tongbei_imageView;
	public  static GridView tongbei_GridView;
	public SelectRelationGridViewAdapter tongbeiAdapter;
	
	public ZoomLinarLayout wanbeiLayout;
	public ImageView wanbei_imageView;
	public  static GridView wanbei_GridView;
	public SelectRelationGridViewAdapter wanbeiAdapter;
	
	
	
	/**
	 * 存放当前设置关系的用户
	 */
	 public List<UserInfo> users = new ArrayList<UserInfo>();
	 /**
	  * Static ID of the user last passed to RelationBtnResult; it is handed to all three grid
	  * adapters.
	  */
	 public static int FollowID = 0;
	 
	 
	 /**
	  * Adapter for the user list; ChangeResult reloads it after a relation changes.
	  */
	 public SelectRelationListAdapter relationAdapter;

	 private Panel panel;
	 
	 LinearLayout scroRelationLayout;
	 
	 
	 /**
	  * One receiver instance handles all three reply actions; it is registered once per filter in
	  * onResume.
	  */
	 private BroadcastReceiver receiver = new sendBroadcastReceiver();
	 private IntentFilter intentFilterAmend = new IntentFilter();   //设置关系
	 private IntentFilter intentFilterEmail = new IntentFilter();
	 private IntentFilter intentFilterPhone = new IntentFilter();
	 
	 
	 /**
	  * Read from the "SendTag" extra: 1 submits relation changes, 2 sends invitations, and any
	  * other value leaves the done button with nothing to do.
	  */
	 public Integer SendTag;
	 
	 
	 /** 屏幕高*/
	 int pingmuHight;
	 /**  屏幕宽*/
	 int pingmuWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectrelationname);
		
		
		// The application object is cast to MyInfoApp; it supplies the current user ID put into
		// every request.
		app = (MyInfoApp)this.getApplicationContext();
		
		
		// These three actions are the ones onReceive branches on; each filter is registered
		// separately in onResume.
		intentFilterAmend.addAction("amendUserRelation.action");
		intentFilterEmail.addAction("sendEmail.action");
		intentFilterPhone.addAction("sendSMS.action");
		
		
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pingmuWidth = dm.widthPixels; // 获取屏幕分辨率宽度
		
		pingmuHight = dm.heightPixels; // 获取屏幕分辨率高度
		
	
		tv_send = (TextView) super.findViewById(R.id.tv_send);
		theme_text = (TextView) super.findViewById(R.id.theme_text);
		
		
		ImageView back = (ImageView) super.findViewById(R.id.imageview_back);
		relationDB=new RelationDao(this);
		 SendTag = (Integer) getIntent().getSerializableExtra("SendTag");
		 
		 // Replaces the empty initial list with the caller's list; the list adapter, ChangeResult
		 // and all three send methods work on this same list.
		 users = (ArrayList<UserInfo>) getIntent().getSerializableExtra("UserInfos");
		 
		 
		tv_send.setText("完成");
		theme_text.setText("关系设置");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectRelationNameActivity.this.finish();
				
				
			}
		});
		list = (ListView)this.findViewById(R.id.relation_ListView2);
		scroRelationLayout = (LinearLayout)findViewById(R.id.scroRelationLayout);
		
		
		// The user list becomes the panel's main content, and this activity receives the panel's
		// open callback.
		panel = (Panel) super.findViewById(R.id.panel);
		panel.setContent(list);
		panel.setStateListener(this);
		
		
		
		LayoutInflater LayoutF = LayoutInflater.from(SelectRelationNameActivity.this);
		// Inflated with no parent and attached through panel.addChildView, so its views are looked
		// up on viewR and not on the activity.
		View viewR = LayoutF.inflate(R.layout.activity_selectrelationname2,null); 
		zhangbeiLayout = (ZoomLinarLayout)viewR.findViewById(R.id.scroLayout);
		tongbeiLayout = (ZoomLinarLayout)viewR.findViewById(R.id.scroLayout02);
		wanbeiLayout = (ZoomLinarLayout)viewR.findViewById(R.id.scroLayout03);
		 
		
		zhangbei_imageView = (ImageView)viewR.findViewById(R.id.zhangbei_imageView);
		tongbei_imageView = (ImageView)viewR.findViewById(R.id.tongbei_imageView);
		wanbei_imageView = (ImageView)viewR.findViewById(R.id.wanbei_imageView);
		
		zhangbeiLayout.setup(this, -1, zhangbeiLayout);
		tongbeiLayout.setup(this, 1, tongbeiLayout);
		wanbeiLayout.setup(this, 1, wanbeiLayout);
		// LayoutParams sizes are in pixels: a fixed width of 230 with full parent height, applied
		// to the elder section only.
		LinearLayout.LayoutParams laypram = new LinearLayout.LayoutParams(230, LinearLayout.LayoutParams.FILL_PARENT);
		
		
		zhangbeiLayout.setLayoutParams(laypram);
		 
		zhangbei_GridView = (GridView)viewR.findViewById(R.id.zhangbeiGridView);
		zhangbei_GridView.setColumnWidth(130);
		
		tongbei_GridView = (GridView)viewR.findViewById(R.id.tongbeiGridView);
		tongbei_GridView.setColumnWidth(130);
		
		
		wanbei_GridView = (GridView)viewR.findViewById(R.id.wanbeiGridView);
		wanbei_GridView.setColumnWidth(130);
		
		
		
		// SetRelationList sets adapters on the three grids, so it must run after the grids are
		// found above.
		panel.addChildView(viewR);
		SetRelationList();
		
		
		relationAdapter = new SelectRelationListAdapter(this);
		relationAdapter.reLoadList(users);
		
        list.setAdapter(relationAdapter);
		
		// Only one section is open at a time: tapping a header collapses the other two, then
		// expands this one if its height is 1 or less. The target height leaves room for three
		// headers, e.g. a measured height of 900 and a header image 60 tall give 900 - 60 * 3 =
		// 720. All three listeners use the elder header image's height.
		zhangbei_imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tongbeiLayout.collapseTarget();
				wanbeiLayout.collapseTarget();
				
				if(zhangbeiLayout.getLayoutParams().height <= 1)
				{
					zhangbeiLayout.animateZoom(scroRelationLayout.getMeasuredHeight() - zhangbei_imageView.getBackground().getIntrinsicHeight() * 3 ,zhangbei_GridView);
				}
				
			}
		});
		
		tongbei_imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				zhangbeiLayout.collapseTarget();
				wanbeiLayout.collapseTarget();
				
				if(tongbeiLayout.getLayoutParams().height <= 1)
					tongbeiLayout.animateZoom(scroRelationLayout.getMeasuredHeight() - zhangbei_imageView.getBackground().getIntrinsicHeight() * 3 ,tongbei_GridView);
			}
		});
		
		wanbei_imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				zhangbeiLayout.collapseTarget();
				tongbeiLayout.collapseTarget();
				
				if(wanbeiLayout.getLayoutParams().height <= 1)
					wanbeiLayout.animateZoom(scroRelationLayout.getMeasuredHeight() - zhangbei_imageView.getBackground().getIntrinsicHeight() * 3 ,wanbei_GridView);
					
			}
		});
		
		 
		 // Done button: the action depends on SendTag, and for tag 2 the channel depends on the
		 // first user's contact fields.
		 tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(SendTag.equals(1))
				{
					sendAmendRelation();
				}
				else
					
					if(SendTag.equals(2))
					{
						// Only users.get(0) chooses the channel: a non-empty e-mail sends e-mail
						// to every user, otherwise a non-empty phone sends SMS to every user, and
						// if both are empty nothing is sent.
						if(!users.get(0).getEmail().equals(""))
						{
							sendEmail();
						}
						else
							if(!users.get(0).getPhone().equals(""))
							{
								sendSMS();
							}
						
						
						
					}

			}
		});
		
		
	}
	
	 /**
	  * 按关系类型分组：大于5为长辈，等于5为同辈，小于5为晚辈
	  */
	 private void SetRelationList()
	 {
		 
		 // The relation list is reread on each call. Example: levels 7, 5 and 3 go to the elder,
		 // same-generation and junior grids in that order.
		 List<RelationInfo> relationInfoList = relationDB.listRelations(); 
		 List<RelationInfo> zhangbeiList = new ArrayList<RelationInfo>();
		 List<RelationInfo> tongbeiList = new ArrayList<RelationInfo>();
		 List<RelationInfo> wanbeiList = new ArrayList<RelationInfo>();
		 
		 for(int j = 0; j < relationInfoList.size();j++)
		 {
			 if(relationInfoList.get(j).getLv() < 5)
			 {
				 
				 wanbeiList.add(relationInfoList.get(j)); 
			 }
			 else
			 {
				 if(relationInfoList.get(j).getLv() > 5)
					 {
					 zhangbeiList.add(relationInfoList.get(j)); 
					 
					 }
				 else
					 tongbeiList.add(relationInfoList.get(j)); 
			 }
			 
		 }
		 
		 // Adapters are kept in fields so RelationBtnResult can pass the current follow ID to each
		 // of them.
		 zhangbeiAdapter = new SelectRelationGridViewAdapter(SelectRelationNameActivity.this, zhangbeiList);
		 zhangbei_GridView.setAdapter(zhangbeiAdapter);
		 
		 tongbeiAdapter = new SelectRelationGridViewAdapter(SelectRelationNameActivity.this, tongbeiList);
		 tongbei_GridView.setAdapter(tongbeiAdapter);
		 
		 wanbeiAdapter = new SelectRelationGridViewAdapter(SelectRelationNameActivity.this, wanbeiList);
		 wanbei_GridView.setAdapter(wanbeiAdapter);
	 }
	
	
	/**
	 * 发送修改关系请求
	 */
	final void sendAmendRelation()
	{
		// With an empty users list nothing is sent and no loading dialog appears.
		if (users.size() > 0) {
			// The loading dialog is dismissed in the receiver's onReceive, whatever action
			// arrives.
			MyApplication.getInstance().LoadingDialog(SelectRelationNameActivity.this);

			// User and relation IDs are joined in the same order with a trailing comma, so
			// position n in one string pairs with position n in the other: users 12 and 15 with
			// relations 3 and 8 give "12,15," and "3,8,".
			String userID = "";
			String relationID = "";
			for (int i = 0; i < users.size(); i++) {
				userID += ((UserInfo) users.get(i)).getUserId() + ",";
				relationID += users.get(i).getRelationId() + ",";
			}

			HashMap<String, String> args = new HashMap<String, String>();
			args.put("FansID", String.valueOf(app.getUserID()));//当前用户ID
			args.put("FollowIDs", userID);
			args.put("RelationIDs", relationID);

			PortService.enqueue(new ServiceRequest(304, args));

			// The service is started here only when its running flag is false.
			if (!PortService.running) {
				Intent intent = new Intent();
				intent.setClass(SelectRelationNameActivity.this,
						PortService.class);
				SelectRelationNameActivity.this.startService(intent);
			}
			
			}
	}
	
	/**
	 * 发送邀请邮件
	 */
	final void sendEmail()
	{

		 // The e-mail endpoint takes one address and code, so each ticked user gets a request.
		 if (users.size() > 0) {
			 // One dialog is shown for all per-user requests; the first reply to arrive dismisses
			 // it and, on success, finishes the activity.
			 MyApplication.getInstance().LoadingDialog(SelectRelationNameActivity.this);

			 for (int i = 0; i < users.size(); i++) {
			 // A new map is built per user, so each queued request holds its own arguments.
			 HashMap<String, String> args = new HashMap<String, String>();
				args.put("ReceiveEMAIL", ((UserInfo) users.get(i)).getEmail());//收件邮箱
				args.put("SenderID", String.valueOf(app.getUserID()));
				args.put("RelationID", String.valueOf(((UserInfo) users.get(i)).getRelationId()));
				
				PortService.enqueue(new ServiceRequest(401, args));
			 }
				if (!PortService.running) {
						Intent intent = new Intent();
						intent.setClass(SelectRelationNameActivity.this,
							PortService.class);
						SelectRelationNameActivity.this.startService(intent);
				}
		}
	}
	
	/**
	 * 发送邀请短信
	 */
	final void sendSMS()
	{
		if (users.size() > 0) {
			MyApplication.getInstance().LoadingDialog(SelectRelationNameActivity.this);
			// Phones and relation IDs are joined in the same order with trailing commas, as in
			// sendAmendRelation, and sent as one request.
			String sendPhones = "";
			String relationID = "";
			for (int i = 0; i < users.size(); i++) {
				sendPhones += ((UserInfo) users.get(i)).getPhone() + ",";
				relationID += users.get(i).getRelationId() + ",";
			}

			HashMap<String, String> args = new HashMap<String, String>();
			args.put("ReceiveNUs", sendPhones);
			args.put("SenderID", String.valueOf(app.getUserID()));
			args.put("RelationIDs", relationID);

			PortService.enqueue(new ServiceRequest(400, args));

			if (!PortService.running) {
				Intent intent = new Intent();
				intent.setClass(SelectRelationNameActivity.this,
						PortService.class);
				SelectRelationNameActivity.this.startService(intent);
			
			}
		}
	}
	
	
	/**
	 * 改变tag的关系值，
	 * @param fllowID
	 * @param relation
	 */
	public void ChangeResult(int fllowID,RelationInfo relation )
	{
		
		// Only the first user whose ID equals fllowID is updated; the loop breaks after that match
		// whether or not anything changed.
		for(int j= 0;j < users.size();j++)
		{
			if(users.get(j).getUserId().equals(fllowID))
			{
				// Picking the relation the user already has changes nothing and skips the list
				// reload.
				if(!users.get(j).getRelationId().equals(relation.getRelationId()))
				{
					
					
					
					users.get(j).setRelationId(relation.getRelationId());
					users.get(j).setRelationName(relation.getRelationName());
					
					// Reloading with the same list redraws the row that shows the new relation
					// name.
					relationAdapter.reLoadList(users);
					
				
				}
				break;
			}
		}
	}
	
	
	/**
	 * Records the user being edited, passes that ID to all three grid adapters, opens the elder
	 * section by simulating a header tap (which collapses the other two), then toggles the panel.
	 */
	public void RelationBtnResult( int Userid)
	{
		
		
		FollowID = Userid;
		zhangbeiAdapter.setCurrFollowID(FollowID);
		
		tongbeiAdapter.setCurrFollowID(FollowID);
		
		wanbeiAdapter.setCurrFollowID(FollowID);
		
		zhangbei_imageView.performClick();
		panel.toggleSlide();
		
	}

	

	/**
	 * Required by OnPanelOpenedListener; no action is taken when the panel opens.
	 */
	@Override
	public void onPanelOpened(View view) {
			
	}
	
	
	
	
	private class sendBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The loading dialog is dismissed before the action is checked, so any received
			// broadcast clears it.
			MyApplication.getInstance().DestoryDialog(SelectRelationNameActivity.this);
			if (intent.getAction().equals("amendUserRelation.action")) {
				ReplyMessage msg = (ReplyMessage) intent
						.getSerializableExtra("ReplyMessage");

				// A missing ReplyMessage extra is reported as a failed request, and the activity
				// stays open so the user can retry.
				if (msg == null) {
					Toast.makeText(SelectRelationNameActivity.this,
							R.string.FUNC_REQUEST_FAIL, Toast.LENGTH_SHORT).show();
				} else {
					// Status "1" means success, and the screen closes; any other status shows the
					// failure text and stays open.
					if (msg.getStatus().equals("1")) {
						Toast.makeText(SelectRelationNameActivity.this,
								R.string.FUNC_AMENDUSERRELATION_SUCCESS, Toast.LENGTH_SHORT).show();

						SelectRelationNameActivity.this.finish();

					} else {
						Toast.makeText(SelectRelationNameActivity.this,
								R.string.FUNC_AMENDUSERRELATION_FAIL, Toast.LENGTH_SHORT).show();
					}
				}
			}
			else if(intent.getAction().equals("sendEmail.action") || intent.getAction().equals("sendSMS.action")){
				ReplyMessage msg = (ReplyMessage) intent
						.getSerializableExtra("ReplyMessage");
				if (msg == null) {
					Toast.makeText(SelectRelationNameActivity.this,
							R.string.FUNC_REQUEST_FAIL, Toast.LENGTH_SHORT).show();
				} else {
					if (msg.getStatus().equals("1")) {
						// 友盟统计  成功发送邀请信息    event 标识
						MobclickAgent.onResume(SelectRelationNameActivity.this);
							MobclickAgent.onEvent(SelectRelationNameActivity.this, "addRelation");
						MobclickAgent.onPause(SelectRelationNameActivity.this);

						// The count shown is users.size(), not the number of replies received.
						Toast.makeText(SelectRelationNameActivity.this,
								"您已邀请"+ users.size() +"个家人加入族迹，请耐心等候对方的回应。", Toast.LENGTH_SHORT).show();

						SelectRelationNameActivity.this.finish();

					} else {
						// A failed invitation shows the same failure string as a failed relation
						// change.
						Toast.makeText(SelectRelationNameActivity.this,
								R.string.FUNC_AMENDUSERRELATION_FAIL, Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			
		}
	}
	
	
	@Override
	protected void onPause() {
		// One unregisterReceiver call removes all three filters registered for this receiver in
		// onResume.
		unregisterReceiver(receiver);
		super.onPause();
	}


	@Override
	protected void onResume() {
		// The same receiver is registered with three filters, one per reply action.
		registerAppReceiver(receiver, intentFilterAmend);
		registerAppReceiver(receiver, intentFilterEmail);
		registerAppReceiver(receiver, intentFilterPhone);
		
		super.onResume();
	}

	private void registerAppReceiver(BroadcastReceiver r, IntentFilter filter) {
		// On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching
		// the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(r, filter);
		}
	}


}
