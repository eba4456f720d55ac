/*
 * Lets the user pick who can see a post and returns the choice to the caller with result code 201
 * and the extras calseid, groid and groidname. calseid holds the scope: 0 for row 1, 1 for row 3,
 * and 2 for a specific family group. onCreate reads the starting values from the intent, wires the
 * views in loing and queues a type 9 group request to PortService. The groups return as a
 * getUserGroup.action broadcast, received only between onResume and onPause, and reach the grid
 * through handler message 1. Row 2 opens ShareSelActivity, and a 202 result from it is forwarded
 * to the caller unchanged.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.SharFrindsAdapter;
import com.app.define.GroupInfo;
import com.app.define.UserInfo;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.view.CreateGroupDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.app.mypoy2.R;

/**
 * 活动分享界面
 */
public class ShareindsActivity extends Activity {
	/**
	 * Created lazily by getIntentFilter and reused on every resume.
	 */
	private IntentFilter intentFilter = null;
	/**
	 * A new receiver is created on each onResume and unregistered in onPause.
	 */
	private BroadcastReceiver receiver = null;

	AppPreferences appPreferences = null;

	private ImageView tankimg;// 返回
	private RelativeLayout layout1;// 布局
	private RelativeLayout layout2;// 布局
	private RelativeLayout layout3;// 布局
	ImageView limg_itx1; // 图
	ImageView limg_itx2; // 图
	ImageView limg_itx3; // 图
	ImageView img_item1; // 图
	ImageView img_item2; // 图
	ImageView img_item3; // 图
	private ImageView editsent;
	GridView tankGridView;
	public SharFrindsAdapter saradpter = null;
	/**
	 * Stays 0 until a group is tapped in the grid or picked after a refresh.
	 */
	public String groid = "0";
	public String groidname;
	/**
	 * Scope code parsed as an integer in loing; its value decides which row shows the checked
	 * image.
	 */
	public String calseid = "0";
	/**
	 * Set to 1 in onActivityResult; the handler then selects the last group of the next list it
	 * receives.
	 */
	int resultReturned = 0; // 用於判斷回傳到true成功利用
	private String messid = "";
	private TextView tv_text1;
	TextView tv_text2;
	private TextView tv_text3;
   // 可见类别
	private TextView tvx_text1;
	private TextView tvx_text2;
	private TextView tvx_text3;
	/**
	 * A value of 1 switches the three scope labels to the family wording.
	 */
	public String stypeid;
	private TextView tanksend;

	/**
	 * The filter holds only the one action that carries the group list.
	 */
	private IntentFilter getIntentFilter() {
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("getUserGroup.action");
		}
		return intentFilter;
	}

	/**
	 * Must run after setContentView and after onCreate has read stypeid, calseid and groidname,
	 * since it dereferences all three.
	 */
	private void loing() {
		tankGridView = (GridView) findViewById(R.id.GridView2);
		tankGridView.setOnItemClickListener(new ItemClickListener(this));
		layout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		layout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		layout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		tankimg = (ImageView) findViewById(R.id.webtnBack);
		editsent = (ImageView) findViewById(R.id.img_edite);

		limg_itx3 = (ImageView) findViewById(R.id.img_itx3);
		limg_itx2 = (ImageView) findViewById(R.id.img_itx2);
		limg_itx1 = (ImageView) findViewById(R.id.img_itx1);

		img_item3 = (ImageView) findViewById(R.id.img_item3);
		img_item2 = (ImageView) findViewById(R.id.img_item2);
		img_item1 = (ImageView) findViewById(R.id.img_item1);
		tanksend = (TextView) findViewById(R.id.title_finish);
		tanksend.setText("发送");
		// The send button is labelled but hidden, and its click listener does nothing.
		tanksend.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("分享给谁");

		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tvx_text3 = (TextView) findViewById(R.id.tvx_text3);
		tvx_text2 = (TextView) findViewById(R.id.tvx_text2);
		tvx_text1 = (TextView) findViewById(R.id.tvx_text1);

		if (stypeid.equals("1")) {
			tvx_text1.setText("所有家人可看,仅自己维护");
			tvx_text2.setText("所有家人可看，指定家人维护");
			tvx_text3.setText("只有自己可看，及自己维护");
		}

		// Integer.valueOf throws NumberFormatException for a non-numeric calseid, and numbers
		// other than 0, 1 and 2 leave the indicators as laid out. The checked drawable marks the
		// selected row, and only that row's item image is visible; for case 2 the row 2 label is
		// built from groidname.
		switch (Integer.valueOf(calseid)) {
		case 0:
			limg_itx1.setBackgroundResource(R.drawable.img_butt);
			limg_itx2.setBackgroundResource(R.drawable.img_butf);
			limg_itx3.setBackgroundResource(R.drawable.img_butf);
			img_item1.setVisibility(View.VISIBLE);
			img_item2.setVisibility(View.GONE);
			img_item3.setVisibility(View.GONE);
			break;
		case 1:
			limg_itx1.setBackgroundResource(R.drawable.img_butf);
			limg_itx2.setBackgroundResource(R.drawable.img_butf);
			limg_itx3.setBackgroundResource(R.drawable.img_butt);
			img_item1.setVisibility(View.GONE);
			img_item2.setVisibility(View.GONE);
			img_item3.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_text2.setText("指定" + groidname + "可见");
			limg_itx1.setBackgroundResource(R.drawable.img_butf);
			limg_itx2.setBackgroundResource(R.drawable.img_butt);
			limg_itx3.setBackgroundResource(R.drawable.img_butf);
			img_item1.setVisibility(View.GONE);
			img_item2.setVisibility(View.VISIBLE);
			img_item3.setVisibility(View.GONE);
			break;
		}

		tankimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tanksend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		// Handled in onActivityResult, which switches on the result code and ignores the 202
		// request code.
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShareindsActivity.this,
						ShareSelActivity.class);
				// 把参数传递个ShareSelActivity
				intent.putExtra("listuid", (Serializable) null);
				startActivityForResult(intent, 202);
			}
		});
		// 设置公开范围
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Choosing row 1 returns at once with result 201 and the current groid and
				// groidname, so groidname must be non-null. The intent only carries the result
				// data; ThinkAddActivity is not started by it.
				calseid = "0";
				limg_itx1.setBackgroundResource(R.drawable.img_butt);
				limg_itx2.setBackgroundResource(R.drawable.img_butf);
				limg_itx3.setBackgroundResource(R.drawable.img_butf);
				img_item1.setVisibility(View.VISIBLE);
				img_item2.setVisibility(View.GONE);
				img_item3.setVisibility(View.GONE);

				Intent intent = new Intent(ShareindsActivity.this,
						ThinkAddActivity.class);
				intent.putExtra("calseid", calseid.toString());
				intent.putExtra("groid", groid.toString());
				intent.putExtra("groidname", groidname.toString());
				setResult(201, intent);
				finish();

			}
		});
		layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same as row 1, but with scope 1.
				calseid = "1";
				limg_itx1.setBackgroundResource(R.drawable.img_butf);
				limg_itx2.setBackgroundResource(R.drawable.img_butf);
				limg_itx3.setBackgroundResource(R.drawable.img_butt);
				img_item1.setVisibility(View.GONE);
				img_item2.setVisibility(View.GONE);
				img_item3.setVisibility(View.VISIBLE);
				Intent intent = new Intent(ShareindsActivity.this,
						ThinkAddActivity.class);
				intent.putExtra("calseid", calseid.toString());
				intent.putExtra("groid", groid.toString());
				intent.putExtra("groidname", groidname.toString());
				setResult(201, intent);
				finish();
			}
		});
		// 编辑组
		editsent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering or leaving edit mode resets the scope to row 1. editMode is
				// static, so the toggle is shared by every SharFrindsAdapter and outlives this
				// activity.
				calseid = "0";
				limg_itx1.setBackgroundResource(R.drawable.img_butt);
				limg_itx2.setBackgroundResource(R.drawable.img_butf);
				limg_itx3.setBackgroundResource(R.drawable.img_butf);
				img_item1.setVisibility(View.VISIBLE);
				img_item2.setVisibility(View.GONE);
				img_item3.setVisibility(View.GONE);

				// Before the first group list arrives there is no adapter, so a tap only resets
				// the scope.
				if (saradpter != null) {
					if (!SharFrindsAdapter.editMode) {
						SharFrindsAdapter.editMode = true;
						saradpter.notifyDataSetChanged();

					} else {
						SharFrindsAdapter.editMode = false;
						saradpter.notifyDataSetChanged();

					}

				}

			}
		});

	}

	/**
	 * Returns the currently selected group id, 0 until one is chosen.
	 */
	public String GrUsrId() {
		return groid;
	}

	/**
	 * 获取家人组信息并初始化GridVeiw
	 */
	public void ladate() {
		// The request is queued first, and the service is started only when its running flag is
		// false.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("UserID", appPreferences.getUserId().toString());
		PortService.enqueue(new ServiceRequest(9, params));
		if (PortService.running == false) {
			Intent service = new Intent();
			service.setClass(this, PortService.class);
			startService(service);
		}
	}

	public void login_mainweixin(View view) {
		finish();
	}

	/**
	 * Only result code 202 is handled; a cancelled or any other result is ignored. For 202 data
	 * must be non-null, and its three extras are passed on as result 201 before finishing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 回傳碼，可查知該activity處理結果的回報。
		/* 再取回相關的資料 */
		switch (resultCode) {
		case 202:
			resultReturned = 1;
			Intent intent = new Intent(ShareindsActivity.this,
					ThinkAddActivity.class);
			intent.putExtra("calseid", data.getStringExtra("calseid"));
			intent.putExtra("groid", data.getStringExtra("groid"));
			intent.putExtra("groidname", data.getStringExtra("groidname"));
			setResult(201, intent);
			finish();
			break;

		}
	}

	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shar_inds);
		appPreferences = new AppPreferences(this);
		// The intent extras must exist and contain all three keys, or get(...).toString() throws
		// NullPointerException. mesttypeid becomes the starting scope.
		stypeid = getIntent().getExtras().get("stypeid").toString();
		calseid = getIntent().getExtras().get("mesttypeid").toString();
		groidname = getIntent().getExtras().get("groidname").toString();

		loing();
		// 获取家庭组
		ladate();

		// The handler is assigned before onResume registers the receiver, so it exists by the time
		// any group broadcast arrives. Created on the main thread, it updates the grid on the UI
		// thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					List<GroupInfo> tasks = (List<GroupInfo>) msg.obj;
					// Each delivered list replaces the adapter.
					saradpter = new SharFrindsAdapter(ShareindsActivity.this,
							tasks, appPreferences.getUserId());
					tankGridView.setAdapter(saradpter);
					// 处理到群组后，回调，显示群组
					if (resultReturned == 1) {
						calseid = "2";
						// The receiver passes only non-empty lists, so taking the last group is
						// always in range.
						GroupInfo info = tasks.get(tasks.size() - 1);
						groid = info.getGroupId().toString();
						groidname = info.getGroupName().toString();
						limg_itx1.setBackgroundResource(R.drawable.img_butf);
						limg_itx2.setBackgroundResource(R.drawable.img_butt);
						limg_itx3.setBackgroundResource(R.drawable.img_butf);
						img_item1.setVisibility(View.GONE);
						img_item2.setVisibility(View.VISIBLE);
						img_item3.setVisibility(View.GONE);
						tv_text2.setText("指定" + groidname + "可见");
					}

					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume.
		unregisterReceiver(this.receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.receiver = new SharFiadBroadcastReceiver(this);
		this.registerReceiver(this.receiver, getIntentFilter());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Static nested listener that reaches the activity through an explicit reference.
	 */
	static class ItemClickListener implements AdapterView.OnItemClickListener {
		ItemClickListener(ShareindsActivity activity) {
			this.activity = activity;
		}

		final ShareindsActivity activity;

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// groid and groidname are updated before either branch, so a tap in edit mode also
			// changes the selected group.
			GroupInfo info = (GroupInfo) activity.saradpter.getItem(position);
			activity.groid = info.getGroupId().toString();
			activity.groidname = info.getGroupName().toString();
			// In edit mode the group's member user ids are joined with commas, e.g. 3, 7 and 9
			// give 3,7,9, and passed to CreateGroupDialog in mode 1; no members give an empty
			// string.
			if (SharFrindsAdapter.editMode) {
				String showStr = "";
				for (int i = 0; i < info.getMembers().size(); i++) {
					if (info.getMembers().size() == 0) {
						showStr += ((UserInfo) info.getMembers().get(i)).getUserId();
						break;
					}
					if (info.getMembers().size() - 1 == i) {
						showStr += ((UserInfo) info.getMembers().get(i)).getUserId();
						break;
					} else {
						showStr += ((UserInfo) info.getMembers().get(i)).getUserId() + ",";
					}
				}
				// 编辑组
				new CreateGroupDialog(1, activity, showStr.toString()).show();
			} else {
				// Outside edit mode, the tapped group becomes scope 2 and is returned to the
				// caller as result 201.
				activity.calseid = "2";
				activity.limg_itx1.setBackgroundResource(R.drawable.img_butf);
				activity.limg_itx2.setBackgroundResource(R.drawable.img_butt);
				activity.limg_itx3.setBackgroundResource(R.drawable.img_butf);
				activity.img_item1.setVisibility(View.GONE);
				activity.img_item2.setVisibility(View.VISIBLE);
				activity.img_item3.setVisibility(View.GONE);
				activity.tv_text2.setText("指定" + activity.groidname + "可见");
				Intent intent = new Intent(activity, ThinkAddActivity.class);
				intent.putExtra("calseid", activity.calseid.toString());
				intent.putExtra("groid", activity.groid.toString());
				intent.putExtra("groidname", activity.groidname.toString());
				activity.setResult(201, intent);
				activity.finish();
			}
		}
	}

	static class SharFiadBroadcastReceiver extends BroadcastReceiver {
		SharFiadBroadcastReceiver(ShareindsActivity activity) {
			this.activity = activity;
		}

		final ShareindsActivity activity;

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent i) {

			// A missing extra shows the failure toast, and an empty list shows the no-family-group
			// toast.
			List<GroupInfo> groups = (ArrayList<GroupInfo>) i
					.getSerializableExtra("UserGroupInfos");
			if (groups == null) {
				Toast.makeText(activity, R.string.text_failMsg, 2000).show();
			} else {
				if (groups.size() == 0) {
					Toast.makeText(activity, "没有家庭组..", 2000).show();
				} else {
					// The status of the first group decides the whole list: 1 hands it to the
					// handler, 404 shows the server-error string, and any other value does
					// nothing.
					switch (Integer.valueOf(groups.get(0).getStatus())) {
					case 1:

						Message message = new Message();
						message.what = 1;
						message.obj = groups;
						activity.handler.sendMessage(message);
						break;
					case 404:

						Toast.makeText(activity, R.string.tifuwuqi, 2000)
								.show();
						break;
					}
				}

			}
		}
	}
}
