/*
 * Lets the user pick users from the local list and start a group with them. About 100 ms after
 * onCreate, a runnable reads every user from UserDao and posts them as message 1. The handler then
 * builds ShareSelAdapter over the list and the selection views. Until that happens sharsad is
 * null, so the send button does nothing. On send, the selected ids are joined with commas and
 * passed to CreateGroupDialog with mode 2, or a toast asks for a selection first.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.ShareSelAdapter;
import com.app.database.UserDao;
import com.app.mypoy2.R;
import com.app.util.AppPreferences;
import com.app.view.CreateGroupDialog;

import java.util.List;

public class ShareSelActivity extends Activity {
	ListView exlistView1;
	Handler handler;
	ShareSelAdapter sharsad;
	TextView seleUsrid;
	LinearLayout horLayout;
	private AppPreferences Sharde;// 短存储
	/**
	 * Holds the comma-joined ids of the last send click; it is reset to empty at the start of each
	 * click.
	 */
	String usrid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharsel_main);
		Sharde = new AppPreferences(this);
		horLayout = (LinearLayout) findViewById(R.id.horLayout);
		exlistView1 = (ListView) findViewById(R.id.shardlistView);
		tankimg = (ImageView) findViewById(R.id.tank_return);
		tanksend = (TextView) findViewById(R.id.tank_send);
		seleUsrid = (TextView) findViewById(R.id.seleUsrid);
		tanksend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/**
				 * 新建群组：把选中的用户id用逗号拼接后传给对话框设置群名称
				 */

				if (sharsad == null)
					return;
				// Joins the ids with a comma after every entry except the last; for example, [7,
				// 9, 12] becomes "7,9,12" and a single 7 becomes "7". An empty list leaves usrid
				// empty, which leads to the toast.
				List<?> listid = sharsad.listusrid();
				usrid = "";
				for (int i = 0; i < listid.size(); ++i) {
					if (listid.size() == 0) {
						usrid = usrid + listid.get(i);
						break;
					} else if ((listid.size() - 1) == i) {
						usrid = usrid + listid.get(i);
						break;
					}
					usrid = usrid + listid.get(i) + ",";
				}
				if (usrid == "" || usrid.equals("")) {
					Toast.makeText(ShareSelActivity.this, "请先选择好友...",
							2000).show();
				} else {
					new CreateGroupDialog(2,
							ShareSelActivity.this, usrid.toString()).show();
				}
			}
		});
		// Only message 1 is acted on; its obj must be the user list, which becomes the adapter's
		// data.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				List users = (List) msg.obj;
				switch (msg.what) {
				case 1:
					sharsad = new ShareSelAdapter(ShareSelActivity.this, users,
							horLayout, seleUsrid);
					exlistView1.setAdapter(sharsad);
					break;
				}
				super.handleMessage(msg);
			};
		};
		tankimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 延迟加载好友列表
		new Handler().postDelayed(new Runnable() {
			public void run() {
				UserDao fDao = new UserDao(ShareSelActivity.this);
				Message msg = new Message();
				msg.obj = fDao.listUsers();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}, 100);

	}

	private IntentFilter intentFilter = null;
	private BroadcastReceiver receiver = null;
	private ImageView tankimg;
	private TextView tanksend;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
