/*
 * Shows one of two child screens inside activityLayout: the family list from fimilyActivity or the
 * relation requests from RequestFriendActivity, each started through this ActivityGroup's
 * LocalActivityManager with its decor view added as the content. The family screen is shown first;
 * tapping a header clears the layout, updates the title, label colors and header backgrounds, and
 * inserts the chosen screen. The pending relation count stored in AppPreferences is read once in
 * onCreate for the badge beside the request header.
 */
package com.app.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mypoy2.R;
import com.app.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class AddRelationActivity extends ActivityGroup {
	LinearLayout activityLayout;
	List testHald = new ArrayList();
	private ImageView return_img;
	TextView tv_name;
	RelativeLayout jiarenLayout;
	RelativeLayout requestCount;
	public TextView tv_jiaren;
	public TextView tv_qinshuqingqiu;
	/**
	 * Static, so it holds the badge view of whichever instance ran onCreate last.
	 */
	public static TextView tv_newNum;
	private TextView tv_save;
	private AppPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_addrelation);
		tv_name = (TextView) findViewById(R.id.tv1_memper);
		tv_save = (TextView) findViewById(R.id.add_save);
		tv_save.setVisibility(View.GONE);
		tv_jiaren = (TextView) findViewById(R.id.tv_jiaren);
		tv_qinshuqingqiu = (TextView) findViewById(R.id.tv_qinshuqingqiu);
		tv_newNum = (TextView) findViewById(R.id.tv_newNum);
		share = new AppPreferences(AddRelationActivity.this);
		// A positive count shows as, say, "(3)"; zero or less writes "(0)" but hides the badge.
		if (share.getPushRelation() > 0) {

			tv_newNum.setText("(" + share.getPushRelation() + ")");
			tv_newNum.setVisibility(View.VISIBLE);

		} else {
			tv_newNum.setText("(" + 0 + ")");
			tv_newNum.setVisibility(View.GONE);
		}

		activityLayout = (LinearLayout) findViewById(R.id.activityLayout);
		jiarenLayout = (RelativeLayout) findViewById(R.id.leftLay);
		requestCount = (RelativeLayout) findViewById(R.id.rightLay);

		// The ids "jiaren" and "requestfriend" key each child in the LocalActivityManager; the
		// click handlers reuse them, so a reselected tab addresses the same child entry.
		activityLayout.addView(getLocalActivityManager().startActivity("jiaren", new Intent(AddRelationActivity.this, fimilyActivity.class)).getDecorView());
		tv_name.setText("我的家人");
		// The selected label is white and the other black; this starting state must stay in step
		// with the family header's click handler below.
		tv_jiaren.setTextColor(Color.WHITE);
		tv_qinshuqingqiu.setTextColor(Color.BLACK);
		tv_newNum.setTextColor(Color.BLACK);
		jiarenLayout.setBackgroundResource(R.drawable.zl_jrtitle_left);
		requestCount.setBackgroundResource(R.drawable.zl_jrtitle_right_click);

		jiarenLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing first leaves exactly one child screen in activityLayout and detaches
				// the other decor view, so it can be added again later without already having a
				// parent.
				activityLayout.removeAllViews();
				tv_name.setText("我的家人");
				tv_jiaren.setTextColor(Color.WHITE);
				tv_qinshuqingqiu.setTextColor(Color.BLACK);
				tv_newNum.setTextColor(Color.BLACK);
				jiarenLayout.setBackgroundResource(R.drawable.zl_jrtitle_left);
				requestCount.setBackgroundResource(R.drawable.zl_jrtitle_right_click);
				activityLayout.addView(getLocalActivityManager().startActivity("jiaren",new Intent(AddRelationActivity.this, fimilyActivity.class)).getDecorView());

			}
		});

		requestCount.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				activityLayout.removeAllViews();
				tv_name.setText("亲属请求");
				tv_jiaren.setTextColor(Color.BLACK);
				tv_qinshuqingqiu.setTextColor(Color.WHITE);
				// The badge count takes the request label's color, so it turns white along with
				// it.
				tv_newNum.setTextColor(Color.WHITE);
				jiarenLayout.setBackgroundResource(R.drawable.zl_jrtitle_left_addclick);
				requestCount.setBackgroundResource(R.drawable.zl_jrtitle_right);
				activityLayout.addView(getLocalActivityManager().startActivity("requestfriend", new Intent(AddRelationActivity.this, RequestFriendActivity.class)).getDecorView());

			}
		});

		return_img = (ImageView) findViewById(R.id.interact_msg_back_img);

		return_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the group also destroys the child activities it started.
				AddRelationActivity.this.finish();

			}
		});

	}
}
