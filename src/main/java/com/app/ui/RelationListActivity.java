/*
 * Shows users in one of three modes chosen by the integer "Tag" extra and lets the user tick rows.
 * Tag 1 asks the port service for the relations of UserID (request 301) and shows them without
 * ticking. Tag 2 lists locally stored users, minus RecommendedID, and sends the ticked ids as an
 * introduction (request 306). Tag 3 lists users passed in the intent and forwards the ticked ones
 * to SelectRelationNameActivity. Ticks live in selectedPositions, keyed by row position, and the
 * right header button reads them. One receiver, registered for both reply actions in onResume and
 * removed in onPause, fills the list or finishes after a successful introduction.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.RelationListAdapter;
import com.app.database.UserDao;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.service.PortService;
import com.app.service.ServiceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.app.mypoy2.R;

public class RelationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public TextView tv_title;
    public ListView lv_list;
    RelationListAdapter adapter;
    /**
     * Tag holds the mode from the intent. IntroducerID and RecommendedID are read only in Tag 2,
     * and UserID only in Tag 1; in Tag 2 UserID is copied from IntroducerID.
     */
    public int Tag, UserID, IntroducerID, RecommendedID;
    private TextView tv_send;
    /**
     * Rows currently shown. The list is replaced by the service reply in Tag 1, by the local
     * database in Tag 2 and by the intent extra in Tag 3.
     */
    public List users;
    /**
     * Maps a boxed row position to the UserInfo at that row. The same map object is handed to the
     * adapter on each reload.
     */
    public HashMap selectedPositions;
    public ImageView iv_return;
    /**
     * Built at construction; both filters get their actions in onCreate, before onResume first
     * registers them.
     */
    private BroadcastReceiver receiver = new relationBroadcastReceiver(this);
    private IntentFilter relationFilter = new IntentFilter();
    private IntentFilter introduceFilter = new IntentFilter();

    class relationBroadcastReceiver extends BroadcastReceiver {

        final RelationListActivity activity;

        relationBroadcastReceiver(RelationListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MyApplication.getInstance().DestoryDialog(activity);
            ReplyMessage replymessage;
            // Reply to request 301. A null list means the call failed.
            if (intent.getAction().equals("getUserRelation.action")) {
                activity.users = (ArrayList) intent.getSerializableExtra("UserInfos");
                if (activity.users == null) {
                    Toast.makeText(activity, R.string.TxtServerOperationFailed, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The status of the whole reply is read from the first UserInfo: 1 shows the
                    // list, 404 shows a no-result toast, and any other code changes nothing.
                    switch (Integer.valueOf(((UserInfo) activity.users.get(0)).getStatusCode())) {
                        case 1:
                            adapter.reLoadList(activity.users, Tag, selectedPositions);
                            lv_list.setAdapter(adapter);
                            break;
                        case 404:
                            Toast.makeText(activity, R.string.TxtnoResult, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
            // Reply to request 306. Result 1 means the invitations were accepted, so the screen
            // closes.
            if (intent.getAction().equals("newUserIntroduce.action")) {
                replymessage = (ReplyMessage) intent.getSerializableExtra("ReplyMessage");
                if (replymessage == null) {
                    Toast.makeText(activity, R.string.TxtServerOperationFailed, Toast.LENGTH_SHORT).show();
                } else {
                    switch (Integer.valueOf(replymessage.getResultCode())) {
                        case 1:
                            Toast.makeText(activity, R.string.TxtsuccessTxt, Toast.LENGTH_SHORT).show();
                            activity.finish();
                            break;
                        case 404:
                            Toast.makeText(activity, R.string.TxtnoResult, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relation_list);
        relationFilter.addAction("getUserRelation.action");
        introduceFilter.addAction("newUserIntroduce.action");
        users = new ArrayList();
        tv_title = (TextView) findViewById(R.id.tv_middle);
        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(this);
        adapter = new RelationListAdapter(this);
        selectedPositions = new HashMap();
        // Tag decides which extras are read below and which title and button label are shown.
        Tag = (Integer) getIntent().getExtras().get("Tag");
        if (Tag == 1) {//本身关系
            UserID = (Integer) getIntent().getExtras().get("UserID");
            tv_title.setText("家人列表");
            MyApplication.getInstance().LoadingDialog(this);
            HashMap map = new HashMap();
            map.put("UserID", String.valueOf(UserID));
            ServiceRequest serviceRequest = new ServiceRequest(
                    301, map);
            PortService.enqueue(serviceRequest);
            if (!PortService.running) {
                Intent startIntent = new Intent();
                startIntent.setClass(this, PortService.class);
                startService(startIntent);
            }

        } else if (Tag == 2) {
            IntroducerID = (Integer) getIntent().getExtras().get("IntroducerID");
            RecommendedID = (Integer) getIntent().getExtras().get("RecommendedID");
            UserID = IntroducerID;
            tv_title.setText("选择家人");
            UserDao dao = new UserDao(this);
            users = dao.listUsers();
            // Removes at most one entry, the first whose id equals RecommendedID, so the
            // recommended user is not offered as an invitee.
            for (int i = 0; i < users.size(); i++) {
                if (((UserInfo) users.get(i)).getUserId().equals(RecommendedID)) {
                    users.remove(i);
                    break;
                }
            }

            adapter.reLoadList(users, Tag, selectedPositions);
            lv_list.setAdapter(adapter);
        } else if (Tag == 3) {
            tv_title.setText("选择家人");
            // Tag 3 shows exactly the list the caller passed in "UserInfos".
            users = (ArrayList<UserInfo>) getIntent().getExtras().get(
                    "UserInfos");
            adapter.reLoadList(users, Tag, selectedPositions);
            lv_list.setAdapter(adapter);
        }
        iv_return = (ImageView) findViewById(R.id.iv_return);
        iv_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_send = (TextView) this.findViewById(R.id.tv_right);
        // The right button is hidden in Tag 1, labelled "发送" in Tag 2 and "下一步" in Tag 3, which
        // matches the two branches of its click handler.
        if (Tag == 1) {
            tv_send.setVisibility(View.GONE);
        } else if (Tag == 2) {
            tv_send.setVisibility(View.VISIBLE);
            tv_send.setText("发送");
        } else if (Tag == 3) {
            tv_send.setVisibility(View.VISIBLE);
            tv_send.setText("下一步");
        }
        tv_send.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Because the button is hidden in Tag 1, this branch serves Tag 2. Ids are joined
                // with a trailing comma in HashMap iteration order, not row order; for example,
                // ticked users 5 and 9 give "5,9," or "9,5,". No ticks sends an empty string.
                if (Tag != 3) {
                    Set set = selectedPositions.entrySet();
                    String ids = "";
                    UserInfo userInfo;
                    for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        userInfo = (UserInfo) entry.getValue();
                        ids += userInfo.getUserId() + ",";
                    }
                    MyApplication.getInstance().LoadingDialog(RelationListActivity.this);
                    HashMap map = new HashMap();
                    map.put("IntroducerID", String.valueOf(IntroducerID));
                    map.put("RecommendedID", String.valueOf(RecommendedID));
                    map.put("InviteIDs", ids);
                    ServiceRequest serviceRequest = new ServiceRequest(
                            306, map);
                    PortService.enqueue(serviceRequest);
                    if (!PortService.running) {
                        Intent startIntent = new Intent();
                        startIntent.setClass(RelationListActivity.this, PortService.class);
                        startService(startIntent);
                    }
                } else {
                    // Tag 3 needs at least one tick. users is cleared and refilled with only the
                    // ticked entries, then passed on as "UserInfos" with SendTag 2 before this
                    // screen closes.
                    if (selectedPositions.size() > 0) {
                        users.clear();
                        Set set = selectedPositions.entrySet();
                        UserInfo userInfo;
                        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            userInfo = (UserInfo) entry.getValue();
                            users.add(userInfo);
                        }
                        Intent intent = new Intent(RelationListActivity.this, SelectRelationNameActivity.class);
                        intent.putExtra("SendTag", 2);
                        intent.putExtra("UserInfos", (ArrayList) users);
                        startActivity(intent);
                        RelationListActivity.this.finish();
                    } else {
                        Toast.makeText(RelationListActivity.this, R.string.TxtrequestFriend_txt, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * selectedPositions is keyed by list position, and a second click on a row removes that row. The check
     * icon is toggled from its own current visibility, not from selectedPositions.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows cannot be ticked in Tag 1.
        ImageView imgCheck;
        if (Tag != 1) {
            if (selectedPositions.containsKey(position)) {//如果当前已选中了，再次点击取消已选
                selectedPositions.remove(position);
            } else {
                // The position is autoboxed to an Integer key, so containsKey above matches the
                // same row on a second click.
                selectedPositions.put(position, (UserInfo) users.get(position));
            }
            imgCheck = (ImageView) view.findViewById(R.id.iv_select);
            if (imgCheck.isShown()) {
                imgCheck.setVisibility(View.GONE);
            } else {
                imgCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One unregister removes the receiver for both filters added in onResume, so replies are
     * handled only while the screen is in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, relationFilter);
        registerReceiver(receiver, introduceFilter);
    }

}
