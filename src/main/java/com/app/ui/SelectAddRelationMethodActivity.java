/*
 * Menu screen titled "邀请更多家人" with three rows, each opening a different invite screen:
 * InviteTelActivity, InviteSendActivity or ShakeActivity. The back arrow closes it, and the right
 * header button is hidden because there is nothing to save. None of the row handlers finish this
 * activity, so going back from an invite screen returns here.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mypoy2.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import com.app.mypoy2.R;

//选择邀请之前
public class SelectAddRelationMethodActivity extends BaseActivity {
	private ImageView return_img;
	private TextView tv_name,tv_save;
	private ListView listview;
	private List testImage = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_addrelation_layout);
		return_img = (ImageView)this.findViewById(R.id.iv_return);
		tv_name = (TextView)this.findViewById(R.id.tv_middle);
		tv_save = (TextView)this.findViewById(R.id.tv_right);
		// The shared header layout has a right-side button that this screen does not use.
		tv_save.setVisibility(View.GONE);
		tv_name.setText("邀请更多家人");
		
		RelativeLayout import_mobiledetails_layout = (RelativeLayout)this.findViewById(R.id.import_mobiledetails_layout);
		RelativeLayout send_msg_layout = (RelativeLayout)this.findViewById(R.id.send_msg_layout);
		RelativeLayout share_andshark_layout = (RelativeLayout)this.findViewById(R.id.share_andshark_layout);
		import_mobiledetails_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectAddRelationMethodActivity.this,InviteTelActivity.class);
				startActivity(intent);
			}
		});
		send_msg_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectAddRelationMethodActivity.this,InviteSendActivity.class);
				startActivity(intent);
			}
		});
		share_andshark_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectAddRelationMethodActivity.this,ShakeActivity.class);
				startActivity(intent);
			}
		});
		return_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
