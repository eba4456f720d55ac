/*
 * Collects one invitee's email or phone number and forwards it to SelectRelationNameActivity as a
 * one-element UserInfo list, with SendTag 2. Touching either field clears the other, and the send
 * handler accepts input only when exactly one of the two trimmed values is non-empty.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.MyInfoApp;
import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import com.app.mypoy2.R;

/*
 * 输入邮箱和手机
 */
public class InviteSendActivity extends BaseActivity{
	private String UserID, relationID;
	private MyInfoApp app;
	private ImageView  btn_return;
	private TextView btn_send,tv_name;
	EditText et_email,et_phone;
	private View layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_send);
		
		tv_name = (TextView) findViewById(R.id.tv_header_title);
		tv_name.setText("添加家人");
		et_email = (EditText) findViewById(R.id.et_email);
		// Returning false leaves the touch to the EditText's own handling, so it still gains
		// focus. et_phone is assigned below, before any touch can arrive.
		et_email.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_phone.setText("");
				return false;
			}	
		});	
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_email.setText("");
				return false;
			}
			
		});
		btn_return = (ImageView) findViewById(R.id.btn_return);
		btn_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_send = (TextView) findViewById(R.id.btn_write);
		btn_send.setText("下一步");
		btn_send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes input that is only whitespace count as empty.
				String email = et_email.getText().toString().trim();
				String phone = et_phone.getText().toString().trim();
				if (email.equals("") && phone.equals("")) {
					Toast.makeText(InviteSendActivity.this, R.string.email_phone_empty, Toast.LENGTH_SHORT).show();
				}else if(!email.equals("") && phone.equals("")){
					List<UserInfo> UserInfos = new ArrayList<UserInfo>();
					UserInfo userinfo = new UserInfo();
					// The user id and relation id are fixed at 1, and the entered email doubles as
					// the user name.
					userinfo.setUserId(1); 
					userinfo.setUserName(email);
					userinfo.setEmail(email);
					userinfo.setPhone("");
					userinfo.setAvatarUrl("");
					userinfo.setRelationId(1);
					userinfo.setRelationName("家人");
					UserInfos.add(userinfo);
					Intent intent = new Intent(InviteSendActivity.this,SelectRelationNameActivity.class);
					intent.putExtra("SendTag",2);
					// The list travels as an ArrayList under "UserInfos", alongside SendTag 2.
					intent.putExtra("UserInfos",(ArrayList<UserInfo>)UserInfos);
					startActivity(intent);
				}else if(email.equals("") && !phone.equals("")){
					List<UserInfo> UserInfos = new ArrayList<UserInfo>();
					UserInfo userinfo = new UserInfo();
					// This mirrors the email branch, with the phone number used as both user name
					// and phone.
					userinfo.setUserId(1); 
					userinfo.setUserName(phone);
					userinfo.setEmail("");
					userinfo.setPhone(phone);
					userinfo.setAvatarUrl("");
					userinfo.setRelationId(1);
					userinfo.setRelationName("家人");
					UserInfos.add(userinfo);
					Intent intent = new Intent(InviteSendActivity.this,SelectRelationNameActivity.class);
					intent.putExtra("SendTag",2);
					intent.putExtra("UserInfos",(ArrayList<UserInfo>)UserInfos);
					startActivity(intent);
				}else{
					// Reached only when both fields are filled.
					Toast.makeText(InviteSendActivity.this, R.string.email_phone_again, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	/**
	 * onPause and onResume only delegate to the base class.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
