/*
 * Shows the relation requests waiting for the stored user. Each onResume registers two receivers
 * and calls loadData, which queues request 308 with the preference user id; onPause unregisters
 * both. The list receiver replaces testImage with the "AddRelationInfos" list, updates the count
 * label held statically by AddRelationActivity, sets the relation push counter to zero and
 * rebuilds the adapter. The confirmation receiver reloads the list when a "setUserRelation.action"
 * reply has result "1".
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.app.adapter.RequestFriendListViewAdapter;
import com.app.define.ReplyMessage;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.app.mypoy2.R;

public class RequestFriendActivity extends BaseActivity {
    ListView requestListView;
    /**
     * Despite its name, holds the request entries last received for the list.
     */
    List testImage = new ArrayList();
    private BroadcastReceiver addRelationRecouce, RequestListBrocast;
    AppPreferences shared;

    private IntentFilter getAddRelationFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("setUserRelation.action");
        return filter;
    }

    private IntentFilter getRequestRelationFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("getAddRelaionList.action");
        return filter;
    }

    /**
     * Only queues the request and starts the service when needed; the list arrives later through
     * RequestListBrocast.
     */
    final void loadData(String userID) {
        HashMap map = new HashMap();
        map.put("UserID", userID);
        ServiceRequest request = new ServiceRequest(308, map);
        PortService.enqueue(request);
        if (!PortService.running) {
            Intent startIntent = new Intent(this, PortService.class);
            startService(startIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_friend_layout);
        requestListView = (ListView) findViewById(R.id.requestLV);
        RequestListBrocast = new RequestListBrocast(this);
        addRelationRecouce = new addRelationResuoceBro(this);
        shared = new AppPreferences(this);

    }

    @Override
    protected void onPause() {
        unregisterReceiver(RequestListBrocast);
        unregisterReceiver(addRelationRecouce);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Both receivers are registered before loadData, so the list reply cannot arrive unheard,
        // and the list is refetched on every return to the screen.
        registerReceiver(RequestListBrocast, getRequestRelationFilter());
        registerReceiver(addRelationRecouce, getAddRelationFilter());
        loadData(shared.getUserId().toString());
        super.onResume();
    }

    //接收到添加关系确认回执
    class addRelationResuoceBro extends BroadcastReceiver {
        final RequestFriendActivity activity;

        addRelationResuoceBro(RequestFriendActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MyApplication.getInstance().DestoryDialog(activity);
            ReplyMessage reply = (ReplyMessage) intent.getSerializableExtra("ReplyMessage");
            if (reply == null) {
                Toast.makeText(activity, "访问网络失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only result "1" triggers a refresh; any other code leaves the list as it is.
            if (reply.getResultCode().equals("1")) {
                loadData(shared.getUserId().toString());
            }

        }

    }

    class RequestListBrocast extends BroadcastReceiver {
        final RequestFriendActivity activity;

        RequestListBrocast(RequestFriendActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.testImage = (List) intent.getSerializableExtra("AddRelationInfos");
            // A null list hides the counter and shows an error. An empty list only hides the
            // counter. A list of 3 shows "(3)".
            if (activity.testImage == null) {
                AddRelationActivity.tv_newNum.setVisibility(View.GONE);
                Toast.makeText(activity, "访问失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                if (activity.testImage.size() <= 0) {
                    AddRelationActivity.tv_newNum.setVisibility(View.GONE);
                } else {
                    AddRelationActivity.tv_newNum.setVisibility(View.VISIBLE);
                    AddRelationActivity.tv_newNum.setText("(" + activity.testImage.size() + ")");
                }
                if (activity.shared == null) {
                    activity.shared = new AppPreferences(activity);
                }
                // Viewing the list clears the stored relation push counter.
                activity.shared.setPushRelation(0);
                RequestFriendListViewAdapter adapter = new RequestFriendListViewAdapter(activity, activity.testImage);
                activity.requestListView.setAdapter(adapter);
            }


        }

    }
}
