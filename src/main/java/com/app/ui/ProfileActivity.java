/*
 * Shows another user's profile, identified by FollowID, and lets the signed-in user rename that
 * person, change or add a relation, or remove the relation. onCreate sends the user to
 * MyProfileActivity if the id is their own. Otherwise it binds the views and queues a profile
 * request on PortService. The views are filled only when a UserInfo broadcast reaches
 * getFollowInfoBrocast. Nickname and relation-removal requests are queued the same way, and both
 * replies are handled by the single deleteRelation receiver. Both receivers are registered in
 * onResume and unregistered in onPause, so replies are handled only while the screen is in the
 * foreground.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.database.UserDao;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.util.DateText;
import com.app.util.ImageLoader;
import com.app.view.ExtendedScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProfileActivity extends BaseActivity {

	/**
	 * Fills the profile views from the UserInfo carried by a getUserinfo.action broadcast.
	 */
	private BroadcastReceiver getFollowInfoBrocast;

	private RelativeLayout layout_left, layout_center, layout_right;

	TextView lastTimeLoginTextView, birthday, address, constellation, shengxiao;

	private Button btn_editaddress;

	Button btn_editname;

	ImageView iv_background;

	private ImageView iv_editbg, iv_shengri, tv_return;

	ImageView picHead;

	UserInfo userInfo;

	private TextView tv_save;

	private ExtendedScrollView sv_ext;

	TextView tv_name;

	EditText et_name;

	ImageLoader imageload;

	private RelativeLayout layout_newRelation, relation_name, qvxiaoguanxi;

	private LinearLayout layout_table;

	private RelativeLayout layout_recommend;

	private TableLayout layout_mymsg;

	TextView relation_text;

	RelativeLayout layout_headBar;
	/**
	 * Id of the profile owner, sent as FollowID in every request this screen makes. It comes from
	 * the intent extra, or from the signed-in user's id when the extra is absent.
	 */
	Integer FollowID;

	AppPreferences shared;

	/**
	 * Handles replies to both relation removal and nickname changes, told apart by the intent
	 * action in onReceive.
	 */
	private BroadcastReceiver deleteRelation;

	// Sections that only apply to a user already in the local user list are hidden otherwise
	private void HideUserInfo() {
		// Looks for FollowID in the locally stored user list. Comparing with equals matters
		// because both ids are Integer objects, and == would compare references outside the small
		// boxed-integer cache.
		UserDao userds = new UserDao(this);
		List<UserInfo> listUsers = userds.listUsers();
		Boolean inUserList = false;
		for (int i = 0; i < listUsers.size(); i++) {
			Integer IsTheUserID = listUsers.get(i).getUserId();
			if (IsTheUserID.equals(FollowID)) {
				inUserList = true;
				break;
			}
		}

		// For a user not in the local list, the header bar is disabled so nickname editing cannot
		// start. Only the add-relation entry is left visible.
		if (inUserList == false) {
			layout_headBar.setEnabled(false);
			btn_editname.setVisibility(View.GONE);
			layout_recommend.setVisibility(View.GONE);
			layout_table.setVisibility(View.GONE);
			layout_mymsg.setVisibility(View.GONE);
			relation_name.setVisibility(View.GONE);
			qvxiaoguanxi.setVisibility(View.GONE);
			layout_newRelation.setVisibility(View.VISIBLE);
		} else {
			layout_headBar.setEnabled(true);
			btn_editname.setVisibility(View.VISIBLE);
			layout_recommend.setVisibility(View.VISIBLE);
			layout_table.setVisibility(View.VISIBLE);
			layout_mymsg.setVisibility(View.VISIBLE);
			relation_name.setVisibility(View.VISIBLE);
			qvxiaoguanxi.setVisibility(View.VISIBLE);
			layout_newRelation.setVisibility(View.GONE);
		}
	}

	/**
	 * Each action string must match the one used by the broadcast sender exactly, or onReceive is
	 * never called.
	 */
	private IntentFilter getFollowInfoFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("getUserinfo.action");
		return filter;
	}

	private IntentFilter deleteRelationFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("setCloseRelation.action");
		return filter;
	}

	private class getFollowInfoBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Kept in a field so the relation click handlers can pass it on. Until a broadcast
			// arrives it stays null, and those handlers do nothing.
			userInfo = (UserInfo) intent.getSerializableExtra("UserInfo");

			// A broadcast without a UserInfo extra only shows a toast, and the previous view
			// contents stay as they were.
			if (userInfo == null) {
				Toast.makeText(ProfileActivity.this,
						"\u83b7\u53d6\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only status "1" fills the views and "404" shows no_user. Any other code leaves the
			// screen unchanged without a message.
			if (userInfo.getStatusCode().equals("1")) {
				String backgroundUrl = userInfo.getUserHomePicUri();
				if (!backgroundUrl.equals("") && !backgroundUrl.equals(null)) {
					iv_background.setScaleType(ScaleType.FIT_XY);
					imageload.displayImage(backgroundUrl, iv_background);

				}
				if (!userInfo.getAvatarUrl().equals("")
						&& !userInfo.getAvatarUrl().equals(null)) {
					imageload.displayImage(userInfo.getAvatarUrl(), picHead);
				}

				// A nickname that is empty or is the literal text "null" falls back to the
				// account's user name.
				if (userInfo.getNickName().equals("")
						|| userInfo.getNickName().equals("null")) {
					tv_name.setText(userInfo.getUserName());
				} else {
					tv_name.setText(userInfo.getNickName());
				}

				if (userInfo.getRelationName().equals("")
						|| userInfo.getRelationName().equals("null")) {
					relation_text.setText("家人");
				} else {
					relation_text.setText(userInfo.getRelationName());
				}

				// Last login is only overwritten when present, so the layout's own text stays
				// otherwise.
				if (!userInfo.getLastLogin().equals("")
						&& !userInfo.getLastLogin().equals("null")) {
					lastTimeLoginTextView.setText(userInfo.getLastLogin());
				}

				address.setText(userInfo.getCity());

				String bir = userInfo.getBirthday();
				if (!bir.equals("") && !bir.equals(null)) {
					// A birthday that does not match this pattern returns early, leaving birthday,
					// constellation and zodiac unset. Because this block is last, nothing else is
					// skipped.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm:ss");

					Date date = null;
					try {
						date = sdf.parse(bir);
					} catch (ParseException e) {
						e.printStackTrace();
						return;
					}

					// Date's month is zero-based and its year counts from 1900. For "1990/03/07
					// 08:00:00", getMonth is 2, giving "3" and then "03"; getDate 7 gives "07";
					// the year is 90+1900, so 1990. The screen shows 1990/03/07, the constellation
					// gets (3, 7) and the zodiac gets 1990.
					String temp_d = String.valueOf(date.getDate());
					String temp_m = String.valueOf(date.getMonth() + 1);
					String temp_y = String.valueOf(date.getYear() + 1900);
					if (date.getMonth() + 1 < 10) {
						temp_m = "0" + temp_m;
					}
					if (date.getDate() < 10) {
						temp_d = "0" + temp_d;
					}

					birthday.setText(temp_y + "/" + temp_m + "/" + temp_d);
					constellation.setText(DateText.getConstellation(
							Integer.parseInt(temp_m), Integer.parseInt(temp_d)));
					shengxiao.setText(DateText
							.getZodiac(Integer.parseInt(temp_y)));
				}

			} else if (userInfo.getStatusCode().equals("404")) {
				Toast.makeText(ProfileActivity.this, R.string.no_user,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Request type 3 carries the viewer's UserID and the profile's FollowID. The request goes on
	 * PortService's queue, and the service is started only when its running flag is false.
	 */
	private void loadFollowInfo() {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("UserID", shared.getUserId().toString());
		map.put("FollowID", FollowID.toString());

		PortService.enqueue(new ServiceRequest(3, map));
		if (!PortService.running) {
			Intent i = new Intent(ProfileActivity.this, PortService.class);
			startService(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile);
		shared = new AppPreferences(this);
		// When no FollowID extra is given, the signed-in user's id is used, which then leads to
		// the redirect below.
		FollowID = (Integer) getIntent().getSerializableExtra("FollowID");
		if (FollowID == null) {
			FollowID = shared.getUserId();
		}
		// On one's own profile this branch only redirects and finishes, so no views or receivers
		// are set up here.
		if (shared.getUserId().equals(FollowID)) {
			Intent intent = new Intent(ProfileActivity.this,
					MyProfileActivity.class);
			startActivity(intent);
			finish();
		} else {
			getFollowInfoBrocast = new getFollowInfoBrocast();
			deleteRelation = new deleteRelationBrocast();
			imageload = new ImageLoader(this);
            layout_newRelation = (RelativeLayout) findViewById(R.id.layout_newRelation);
			layout_recommend = (RelativeLayout) findViewById(R.id.layout_recommend);
			layout_table = (LinearLayout) findViewById(R.id.layout_table);
			layout_mymsg = (TableLayout) findViewById(R.id.layout_mymsg);

			layout_left = (RelativeLayout) findViewById(R.id.layout_left);
			layout_center = (RelativeLayout) findViewById(R.id.layout_center);
			layout_right = (RelativeLayout) findViewById(R.id.layout_right);

			tv_return = (ImageView) findViewById(R.id.title_leftButton1);

			tv_save = (TextView) findViewById(R.id.title_rightButton);

			lastTimeLoginTextView = (TextView) findViewById(R.id.tv_boy);
			birthday = (TextView) findViewById(R.id.tv_birth);
			address = (TextView) findViewById(R.id.tv_address);
			constellation = (TextView) findViewById(R.id.constellation);
			shengxiao = (TextView) findViewById(R.id.zodiac);
			btn_editaddress = (Button) findViewById(R.id.btn_editaddress);

			iv_shengri = (ImageView) findViewById(R.id.iv_shengri);
			sv_ext = (ExtendedScrollView) findViewById(R.id.svExt);
			// Header widgets come from public fields of the ExtendedScrollView, so their roles
			// here are set by this mapping. For example, its sendButton serves as the nickname
			// edit button and its bottomLayout as the remove-relation entry.
			iv_background = sv_ext.headerImage;
			iv_editbg = sv_ext.headerBackground;
			picHead = sv_ext.avatarImage;

			tv_name = sv_ext.nameText;
			et_name = sv_ext.inputEdit;
			btn_editname = sv_ext.sendButton;
			layout_headBar = sv_ext.headerLayout;
			relation_name = sv_ext.messageLayout;
			relation_text = sv_ext.countText;
			qvxiaoguanxi = sv_ext.bottomLayout;

			// Editing controls that do not apply when viewing someone else are hidden.
			iv_editbg.setVisibility(View.GONE);
			btn_editaddress.setVisibility(View.GONE);
			tv_save.setVisibility(View.GONE);
			iv_shengri.setVisibility(View.GONE);

			// The profile request is asynchronous, while HideUserInfo reads only the local
			// database. The visibility of each section therefore does not wait for the network.
			loadFollowInfo();

			HideUserInfo();

			btn_editname.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The edit button forwards to the header bar so both share a single edit
					// toggle.
					layout_headBar.performClick();

				}
			});

			layout_headBar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) et_name
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);

					// Header clicks toggle editing. If the edit box is showing, this click
					// confirms: an empty box just closes, and a non-empty one shows a loading
					// dialog and sends the nickname. The keyboard is hidden either way.
					if (et_name.isShown()) {
						btn_editname.setText("");
						btn_editname
								.setBackgroundResource(R.drawable.btn_edit_bg);
						btn_editname.setPadding(0, 0, 0, 0);

						if (et_name.getText().toString().equals("")
								|| et_name.getText().toString().equals(null)) {
							et_name.setVisibility(View.GONE);
						} else {
							// This dialog is dismissed in deleteRelationBrocast when the nickname
							// reply arrives.
							MyApplication.getInstance().LoadingDialog(
									ProfileActivity.this);
							setNickName(et_name.getText().toString());
						}
						imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
					} else {
						btn_editname.setText("确定");
						btn_editname
								.setBackgroundResource(R.drawable.btn_save_user_name);
						btn_editname.setPadding(11, 7, 11, 7);
						et_name.setText("");
						et_name.setHint(tv_name.getText());
						et_name.setVisibility(View.VISIBLE);
						et_name.requestFocus();
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});

			layout_newRelation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Acts only once the profile has loaded with a positive user id. This handler
					// and the relation_name handler differ only in SendTag (2 here, 1 there), and
					// both close this screen.
					if (userInfo != null) {
						List<UserInfo> list = new ArrayList<UserInfo>();
						list.add(userInfo);
						if (list.get(0).getUserId() > 0) {
							Intent i = new Intent(ProfileActivity.this,
									SelectRelationNameActivity.class);
							i.putExtra("SendTag", 2);
							// The cast to ArrayList makes putExtra take its Serializable overload.
							i.putExtra("UserInfos", (ArrayList) list);
							startActivity(i);
							finish();

						}
					}
				}
			});

			layout_recommend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ProfileActivity.this,
							RelationListActivity.class);

					// Tag 2 sends the viewer as introducer and the profile as the recommended
					// user, while layout_center uses Tag 1 with UserID.
					i.putExtra("Tag", 2);
					i.putExtra("IntroducerID", shared.getUserId());
					i.putExtra("RecommendedID", FollowID);
					startActivity(i);
				}
			});

			tv_return.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			layout_left.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ProfileActivity.this,
							ProfileMainPageActivity.class);
					i.putExtra("FollowID", FollowID);
					startActivity(i);

				}
			});

			layout_center.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ProfileActivity.this,
							RelationListActivity.class);

					i.putExtra("Tag", 1);
					i.putExtra("UserID", FollowID);
					startActivity(i);

				}
			});

			layout_right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ProfileActivity.this,
							PersonalEventFastShowActivity.class);
					// FollowID is sent as a String here, unlike the Integer extras elsewhere, so
					// the receiving screen must read it as text.
					i.putExtra("FollowID", FollowID + "");
					startActivity(i);

				}
			});

			qvxiaoguanxi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteRelation();

				}
			});

			relation_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (userInfo != null) {
						List<UserInfo> list = new ArrayList<UserInfo>();
						list.add(userInfo);
						if (list.get(0).getUserId() > 0) {
							Intent i = new Intent(ProfileActivity.this,
									SelectRelationNameActivity.class);
							i.putExtra("SendTag", 1);
							i.putExtra("UserInfos", (ArrayList) list);
							startActivity(i);
							finish();

						}
					}

				}
			});

		}
	}

	/**
	 * Request type 305 uses the viewer's id as FansID. It is sent as soon as the entry is clicked,
	 * with no confirmation step.
	 */
	final void deleteRelation() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("FansID", shared.getUserId().toString());
		map.put("FollowID", FollowID.toString());
		PortService.enqueue(new ServiceRequest(305, map));
		if (!PortService.running) {
			Intent i = new Intent(ProfileActivity.this, PortService.class);
			startService(i);
		}

	}

	private class deleteRelationBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A successful removal shows a toast and closes the screen, and any other result does
			// nothing. Every other action, which here can only be setNickName.action, is treated
			// as a nickname reply.
			if (intent.getAction().equals("setCloseRelation.action")) {
				ReplyMessage replyMessage = (ReplyMessage) intent
						.getSerializableExtra("ReplyMessage");
				if (replyMessage.getResult().equals("1")) {
					Toast.makeText(ProfileActivity.this, "取消关系成功",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				MyApplication.getInstance().DestoryDialog(ProfileActivity.this);
				ReplyMessage replyMessage = (ReplyMessage) intent
						.getSerializableExtra("ReplyMessage");
				if (replyMessage.getResult().equals("1")) {

					// On success the header takes the typed text. On failure the box stays open
					// with its text so the user can retry.
					tv_name.setText(et_name.getText());
					et_name.setVisibility(View.GONE);

					Toast.makeText(ProfileActivity.this, "设置备注成功",
							Toast.LENGTH_SHORT).show();
				} else {

					Toast.makeText(ProfileActivity.this, "设置备注失败",
							Toast.LENGTH_SHORT).show();
				}

			}
		}

	}

	/**
	 * Request type 5 carries the viewer, the profile owner and the new nickname. Its reply is
	 * handled by deleteRelationBrocast.
	 */
	final void setNickName(String Name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", shared.getUserId().toString());
		map.put("FollowID", FollowID.toString());
		map.put("NickName", Name);
		PortService.enqueue(new ServiceRequest(5, map));
		if (!PortService.running) {
			Intent i = new Intent(ProfileActivity.this, PortService.class);
			startService(i);
		}
	}

	private IntentFilter setNickNameFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("setNickName.action");
		return filter;
	}

	@Override
	protected void onPause() {
		// Receivers are active only between onResume and onPause, so a reply that arrives while
		// the screen is paused is not handled.
		unregisterReceiver(getFollowInfoBrocast);
		unregisterReceiver(deleteRelation);
		super.onPause();
	}

	/**
	 * RECEIVER_NOT_EXPORTED exists from API 33 on and keeps other apps' broadcasts from reaching
	 * these receivers. Older versions use the two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onResume() {
		registerAppReceiver(getFollowInfoBrocast, getFollowInfoFilter());
		// the same receiver handles both relation removal and nickname replies
		registerAppReceiver(deleteRelation, deleteRelationFilter());
		registerAppReceiver(deleteRelation, setNickNameFilter());
		super.onResume();
	}

}
