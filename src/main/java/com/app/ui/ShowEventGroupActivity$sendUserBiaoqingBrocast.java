package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.define.ReplyMessage;

//表情评论结果的监听类
class ShowEventGroupActivity$sendUserBiaoqingBrocast extends BroadcastReceiver {

    final ShowEventGroupActivity activity;

    ShowEventGroupActivity$sendUserBiaoqingBrocast(ShowEventGroupActivity activity)
    {
        this.activity = activity;
    }

    /**
     * A null reply shows a failure toast and result "1" shows a success toast. Any other result
     * shows nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ReplyMessage reply = (ReplyMessage)intent.getSerializableExtra("ReplyMessage");
        if(reply == null)
        {
            Toast.makeText(activity, "\u8868\u60C5\u8BC4\u8BBA\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5", 0).show();
        } else
        if(reply.getResult().equals("1"))
            Toast.makeText(activity, "\u8BC4\u8BBA\u6210\u529F", 0).show();
    }
}
