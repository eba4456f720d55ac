/*
 * Shows the current user's upload records and keeps the list fresh by reloading it from
 * `EventUploadDao` on a timer. `onCreate` loads the list once and schedules `runnable` after 3
 * seconds. `runnable` then re-posts itself every 2 seconds and pushes a fresh query into the
 * adapter. The edit button switches the adapter's delete controls on and off. The callbacks are
 * removed on the return button and in `onDestroy`.
 */
package com.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.adapter.UploadListAdapter;
import com.app.database.EventUploadDao;
import com.app.define.MyInfoApp;
import com.app.mypoy2.BaseActivity;

import java.util.List;
import com.app.mypoy2.R;

public class UploadListActivity extends BaseActivity {
    
	ListView lv_list;
	public UploadListAdapter adapter;
	private ImageView btn_return;
	TextView tv_edit;
	private TextView tv_name;
	private MyInfoApp app;
	public EventUploadDao db;
	int UserID=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_list);
		btn_return = (ImageView) findViewById(R.id.btn_return);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("上传列表");
		lv_list = (ListView) findViewById(R.id.lv_list);
		adapter = new UploadListAdapter(this);
		btn_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removing the callbacks before finishing stops the self-reposting refresh loop.
				handler.removeCallbacks(runnable);
				finish();
			}

		});
		// The tag holds the mode: "0" is normal and "1" is edit with delete controls shown. The
		// click handler toggles between the two.
		tv_edit.setTag("0");
		tv_edit.setText("编辑");
		tv_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 切换删除按钮的显示
				if (tv_edit.getTag().equals("0")) {
					tv_edit.setTag("1");
					tv_edit.setText("完成");
					adapter.showDel = true;
					adapter.notifyDataSetChanged();
				}else{
					tv_edit.setTag("0");
					tv_edit.setText("编辑");
					adapter.showDel = false;
					adapter.notifyDataSetChanged();
				}
			}
		});
		app = (MyInfoApp)this.getApplicationContext();
		// The application object must be a `MyInfoApp`, otherwise the cast throws. Its user id
		// filters both the first load and every refresh.
		UserID = app.getUserID();
		db = new EventUploadDao(this);
		List list = db.listByUser(UserID);
		adapter.UpdateData(list);
		lv_list.setAdapter(adapter);
		// The first refresh runs after 3000 ms and each later one 2000 ms after the previous, so
		// reloads happen at 3 s, 5 s, 7 s and so on.
		handler.postDelayed(runnable, 3000);
	}

	@Override
	protected void onDestroy() {
		// Without this the runnable would keep re-posting itself and querying after the screen is
		// gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	public Handler handler = new Handler();  
    // 定时刷新上传列表
    public Runnable runnable = new Runnable() {  
        @Override  
        public void run() {  
        	// The next run is scheduled before querying, so the loop continues whatever the query
        	// returns.
        	handler.postDelayed(this, 2000);  
    		List list = db.listByUser(UserID);
    		adapter.UpdateData(list);
        }  
    };  
}
