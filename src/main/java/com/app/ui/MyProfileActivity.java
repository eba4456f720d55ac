/*
 * Profile editor. onCreate binds the views and prepares two temporary image URIs with their
 * pickers, one for the avatar and one for the background. It then loads the profile with request
 * 3. The receiver is registered in onResume and unregistered in onPause, and it handles both the
 * load and save replies. The dialog field records which picker was opened last, and
 * onActivityResult uses it to choose the URI and target view. Saving checks the name, then sends
 * request 4. That request carries the paths of pictures cropped since the last reply, or empty
 * strings.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.util.ImageLoader;
import com.app.util.SdFileManager;
import com.app.view.DateWheelDialog;
import com.app.view.PhotoPickDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * The user's own profile: loaded with request 3, saved with request 4 (name, birthday, city,
 * interest, avatar, background) and refreshed from "setUserinfo.action".
 */
public class MyProfileActivity extends BaseActivity {

	private ImageView iv_bg, iv_editbg, picHead, iv_shengri, tv_return;
	private EditText et_name, et_address, et_interest;
	private TextView tv_birth, tv_save;
	private AppPreferences shared;
	private ImageLoader imageLoader;
	PhotoPickDialog headDialog, bgDialog, dialog;
	Uri headUri, bgUri;
	String headPath = "", bgPath = "";
	BroadcastReceiver receiver;

	/**
	 * Both replies arrive through this one filter; only the save reply closes the loading dialog.
	 */
	private IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("getUserinfo.action");
		filter.addAction("setUserinfo.action");
		return filter;
	}

	/**
	 * Builds a file URI for a temporary image through SdFileManager, and returns null when its
	 * baseDir is empty.
	 */
	public Uri initPhotoUri(String imgName) {
		SdFileManager sdfm = new SdFileManager();
		if (sdfm.baseDir.equals("") || sdfm.baseDir == null) {
			return null;
		}
		File imgFile = null;
		try {
			imgFile = sdfm.createFile(imgName, "");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Uri.fromFile(imgFile);
	}

	/**
	 * The request is queued first; the service is started only when its running flag is false.
	 */
	private void sendRequest(int type, HashMap<String, String> map) {
		PortService.enqueue(new ServiceRequest(type, map));
		if (!PortService.running) {
			startService(new Intent(MyProfileActivity.this, PortService.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one arriving before any picker was opened, changes nothing.
		if (resultCode == RESULT_CANCELED || dialog == null) {
			return;
		}
		// The URI belongs to whichever picker was opened last.
		Uri uri = dialog == headDialog ? headUri : bgUri;
		// Result 2 hands the URI to that picker's cropImage; result 3 takes the image stored at
		// the URI.
		if (requestCode == 2) {
			if (dialog == headDialog) {
				dialog.cropImage(uri);
			} else {
				dialog.cropImage(uri);
			}
		}
		if (requestCode == 3 && uri != null) {
			if (dialog == headDialog) {
				// Keeping the path lets the next save send this picture; the preview is decoded
				// from the same file.
				headPath = uri.getPath();
				picHead.setImageBitmap(BitmapFactory.decodeFile(headPath));
			} else {
				bgPath = uri.getPath();
				iv_bg.setImageBitmap(BitmapFactory.decodeFile(bgPath));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myprofile);
		shared = new AppPreferences(this);
		imageLoader = new ImageLoader(this);
		tv_return = (ImageView) findViewById(R.id.title_leftButton1);
		tv_save = (TextView) findViewById(R.id.title_rightButton);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		iv_editbg = (ImageView) findViewById(R.id.iv_editbg);
		picHead = (ImageView) findViewById(R.id.picHead);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_birth = (TextView) findViewById(R.id.tv_birth);
		iv_shengri = (ImageView) findViewById(R.id.iv_shengri);
		et_address = (EditText) findViewById(R.id.et_address);
		et_interest = (EditText) findViewById(R.id.et_interest);
		receiver = new ProfileReceiver();

		headUri = initPhotoUri("tempHead.jpg");
		bgUri = initPhotoUri("tempBG.jpg");
		headDialog = new PhotoPickDialog(this, 1, headUri);
		// The avatar is cropped to 54x54 and the background to 640x640.
		headDialog.setCropSize(54, 54);
		bgDialog = new PhotoPickDialog(this, 1, bgUri);
		bgDialog.setCropSize(640, 640);

		picHead.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Setting the field before showing the picker is what lets onActivityResult tell
				// the two pickers apart.
				dialog = headDialog;
				dialog.show();
			}
		});
		iv_editbg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog = bgDialog;
				dialog.show();
			}
		});
		iv_shengri.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new DateWheelDialog(MyProfileActivity.this, tv_birth).show();
			}
		});
		tv_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String name = et_name.getText().toString();
				// Trimming is used only for the empty check. The untrimmed name is sent, and
				// length() counts UTF-16 chars. For example, six Chinese characters pass and seven
				// are rejected.
				if (name.trim().equals("")) {
					Toast.makeText(MyProfileActivity.this, "昵称不能为空或者空格", Toast.LENGTH_SHORT).show();
				} else if (name.length() > 6) {
					Toast.makeText(MyProfileActivity.this, "昵称不能超过六个字节", Toast.LENGTH_SHORT).show();
				} else {
					MyApplication.getInstance().LoadingDialog(MyProfileActivity.this);
					String birthday = tv_birth.getText().toString();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("UserID", shared.getUserId().toString());
					map.put("UserName", name);
					// These paths are empty unless a picture was cropped since the last reply,
					// because ProfileReceiver resets them.
					map.put("UserPicURI", headPath);
					map.put("UserHomePicURI", bgPath);
					map.put("City", et_address.getText().toString());
					// The server keeps birthdays as "yyyy/MM/dd HH:mm:ss".
					map.put("Birthday", birthday.equals("") ? "" : birthday + " 00:00:00");
					map.put("Interest", et_interest.getText().toString());
					sendRequest(4, map);
				}
			}
		});

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", shared.getUserId().toString());
		// Both the viewer and the followed user are the stored id, so the load returns one's own
		// record.
		map.put("FollowID", shared.getUserId().toString());
		sendRequest(3, map);
	}

	/**
	 * Fills the screen from the user in either reply.
	 */
	class ProfileReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfo info = (UserInfo) intent.getSerializableExtra("UserInfo");
			if (intent.getAction().equals("setUserinfo.action")) {
				MyApplication.getInstance().DestoryDialog(MyProfileActivity.this);
			}
			// A null user or a status other than "1" shows the failure message and leaves the
			// fields unchanged.
			if (info == null || !"1".equals(info.getStatusCode())) {
				Toast.makeText(MyProfileActivity.this, R.string.TxtServerOperationFailed, Toast.LENGTH_SHORT).show();
				return;
			}
			et_name.setText(info.getUserName());
			String bir = info.getBirthday();
			// Keeps the date part of the server value, for example "1990/05/01 00:00:00" becomes
			// "1990/05/01".
			tv_birth.setText(bir.length() > 10 ? bir.substring(0, 10) : bir);
			et_address.setText(info.getCity());
			et_interest.setText(info.getInterest());
			// An empty URL leaves the current picture in place.
			if (!info.getAvatarUrl().equals("")) {
				imageLoader.displayImage(info.getAvatarUrl(), picHead);
			}
			if (!info.getUserHomePicUri().equals("")) {
				imageLoader.displayImage(info.getUserHomePicUri(), iv_bg);
			}
			// Clearing the paths after any good reply means a later save sends empty picture
			// fields unless a new picture is cropped.
			headPath = "";
			bgPath = "";
		}
	}

	@Override
	protected void onPause() {
		// Paired with onResume, so replies broadcast while the screen is paused are not received.
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		registerReceiver(receiver, getIntentFilter());
		super.onResume();
	}
}
