package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.define.EventPage;

import java.util.List;

/**
 * Fills the scroll with one view per event page, or a single main-message view when no list came
 * back. It then styles and enables the maintain and edit buttons by message type. MainMessage must
 * already be set.
 */
class ShowEventGroupActivity$getEventBrocast extends BroadcastReceiver {

    final ShowEventGroupActivity activity;

    ShowEventGroupActivity$getEventBrocast(ShowEventGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Views are appended without clearing the scroll, so each broadcast adds more.
        activity.EventList = (List)intent.getSerializableExtra("EventPageInfos");
        if(activity.EventList != null)
        {
            for(int i = 0; i < activity.EventList.size(); i++)
            {
                ((EventPage)activity.EventList.get(i)).setEvent(activity.MainMessage);
                View activity1 = activity.viewfactory.getEventView(activity.EventList.get(i), activity.MainMessage.getContent(), activity.MainMessage.getAddress(), activity.MainMessage.getPlace(), ((EventPage)activity.EventList.get(i)).getDetail());
                activity.scroll.addView(activity1);
            }

        } else
        {
            View eventView = activity.viewfactory.getEventView(activity.MainMessage, activity.MainMessage.getContent(), activity.MainMessage.getAddress(), activity.MainMessage.getPlace(), null);
            activity.scroll.addView(eventView);
        }
        // Type 0 keeps maintain active unless the user already has a page, and in that case
        // editing is active instead. Type 1 changes the buttons only for the owner. Type 2 applies
        // the same page check to authorized users and the creator, and disables both buttons for
        // everyone else. Any other type leaves the buttons untouched.
        if(activity.MainMessage.getMsgAuthority() == 0)
        {
            activity.gongtongweihu.setBackgroundResource(0x7f02005f);
            if(activity.judgeMyIsHavePage())
            {
                activity.gongtongbianji.setBackgroundResource(0x7f02005d);
                activity.gongtongweihu.setBackgroundResource(0x7f02005e);
                activity.gongtongweihu.setEnabled(false);
            } else
            {
                activity.gongtongbianji.setBackgroundResource(0x7f02005c);
                activity.gongtongbianji.setEnabled(false);
            }
        } else
        if(activity.MainMessage.getMsgAuthority() == 1)
        {
            if(activity.shared.getUserId().equals(activity.MainMessage.getOwner().getUserId()))
            {
                activity.gongtongweihu.setBackgroundResource(0x7f02005e);
                activity.gongtongweihu.setEnabled(false);
                activity.gongtongbianji.setBackgroundResource(0x7f02005d);
            }
        } else
        if(activity.MainMessage.getMsgAuthority() == 2)
        {
            if(activity.isAuthority(activity.MainMessage.getAuthorityIds()))
            {
                activity.gongtongweihu.setBackgroundResource(0x7f02005f);
                activity.gongtongbianji.setBackgroundResource(0x7f02005d);
                if(activity.judgeMyIsHavePage())
                {
                    activity.gongtongweihu.setBackgroundResource(0x7f02005e);
                    activity.gongtongweihu.setEnabled(false);
                    activity.gongtongbianji.setBackgroundResource(0x7f02005d);
                } else
                {
                    activity.gongtongbianji.setBackgroundResource(0x7f02005c);
                    activity.gongtongbianji.setEnabled(false);
                }
            } else
            if(activity.shared.getUserId().equals(activity.MainMessage.getCreatorId()))
            {
                activity.gongtongweihu.setBackgroundResource(0x7f02005f);
                activity.gongtongbianji.setBackgroundResource(0x7f02005d);
                if(activity.judgeMyIsHavePage())
                {
                    activity.gongtongweihu.setBackgroundResource(0x7f02005e);
                    activity.gongtongweihu.setEnabled(false);
                    activity.gongtongbianji.setBackgroundResource(0x7f02005d);
                }
            } else
            {
                activity.gongtongweihu.setBackgroundResource(0x7f02005e);
                activity.gongtongweihu.setEnabled(false);
                activity.gongtongbianji.setBackgroundResource(0x7f02005c);
                activity.gongtongbianji.setEnabled(false);
            }
        }
        // Redraws the indicator with the first page selected.
        activity.page(0);
    }
}
