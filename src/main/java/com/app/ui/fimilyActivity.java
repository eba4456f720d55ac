/*
 * Shows the family members that UserDao lists, with a count line above them, and opens
 * SelectAddRelationMethodActivity when the add-family row is tapped. The list loads in onCreate
 * and again on every onResume, so a member added on the next screen appears on return.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.FamilyAdapter;
import com.app.database.UserDao;
import com.app.mypoy.R;
import com.app.mypoy2.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class fimilyActivity extends BaseActivity {

	private List UserInfos = new ArrayList();
	private UserDao userDB;
	private ListView listview;
	private TextView tv_TotalMember;
	private RelativeLayout layout_addfamily;

	/**
	 * Builds a fresh UserDao and FamilyAdapter on each call and needs tv_TotalMember and listview
	 * already looked up. With three stored users the count text becomes "已添加家人共3人".
	 */
	private void loadAlreadyRelationUser() {
		userDB = new UserDao(this);
		UserInfos = userDB.listUsers();
		tv_TotalMember.setText("已添加家人共"+UserInfos.size()+"人");
		FamilyAdapter adapter = new FamilyAdapter(this, UserInfos);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fimilylayout);
		layout_addfamily=(RelativeLayout)findViewById(R.id.layout_addfamily);
		
		tv_TotalMember=(TextView)findViewById(R.id.tv_TotalMember);
		tv_TotalMember.setText("已添加家人");
		listview = (ListView) findViewById(R.id.list);

		loadAlreadyRelationUser();
		layout_addfamily = (RelativeLayout) this.findViewById(R.id.layout_addfamily);
		layout_addfamily.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fimilyActivity.this,SelectAddRelationMethodActivity.class);
			  startActivity(intent);
			}
		});
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads after coming back from the add screen; on first start this runs right after the
		// load in onCreate.
		loadAlreadyRelationUser();
	}

}
