/*
 * Lists queued page uploads with a progress bar, a start/pause button and an optional delete icon.
 * It controls the single active upload only through EventUploadService's static uploadingPageId
 * and uploadError fields, HttpUtil.currentPost and starting or stopping the service. The button's
 * tag ("1" running, "0" idle) records its state. getView sets the tag from uploadingPageId, and a
 * tap flips it. Deleting a row also removes its record through EventUploadDao.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.R;
import com.app.database.EventUploadDao;
import com.app.define.EventPageUpload;
import com.app.service.EventUploadService;
import com.app.util.ExpressionSpanner;
import com.app.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadListAdapter extends BaseAdapter {
    /**
     * Holds EventPageUpload items; getView casts each element to that type.
     */
    public List uploads = null;
    @SuppressWarnings("unchecked")
    public UploadListAdapter(Context context) {
        this.context = context;
        uploads = new ArrayList();
        layoutInflater = LayoutInflater.from(this.context);
        expUtil=new ExpressionSpanner(this.context);
    }
 
    
    /**
     * Replaces the contents rather than appending; a null listData throws from addAll after the
     * list has already been cleared.
     */
    public void UpdateData(List listData){
        uploads.clear();
        uploads.addAll(listData);
        this.notifyDataSetChanged();
    }
    
    /**
     * Read on every bind to show or hide each row's delete icon; callers must notify the adapter
     * for a change to reach rows already on screen.
     */
    public Boolean showDel=false;

    Context context;
 
    private LayoutInflater layoutInflater;

    public ExpressionSpanner expUtil;

    public int getCount() {
        if(uploads !=null)
            return uploads.size();
        else
            return 0;
    }

    /**
     * Returns null for every position, so callers must read uploads directly.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Overwritten by each getView call, so it refers only to the row most recently bound.
     */
    public ListItem listItem;

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.page_upload_listitem,
                    null);
            listItem = new ListItem();
            listItem.tv_eventname = (TextView) convertView
                    .findViewById(R.id.tv_eventname);
            listItem.tv_rate = (TextView) convertView
                    .findViewById(R.id.tv_rate);
            listItem.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progressBar);
            listItem.btn_begin = (Button) convertView
                    .findViewById(R.id.btn_begin);
            listItem.iv_close= (ImageView) convertView
                    .findViewById(R.id.iv_close);
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }
        if (showDel) {
            listItem.iv_close
                    .setVisibility(android.view.View.VISIBLE);
        } else {
            listItem.iv_close
                    .setVisibility(android.view.View.GONE);
        }
         
        float totalSize = ((EventPageUpload) uploads.get(position))
                .getTotalPic();
        float remainingSize = ((EventPageUpload) uploads.get(position))
                .getRemainingPics();
        // With 20 pictures in total and 5 remaining, this gives (15/20)*100 = 75, shown as 75%. If
        // both counts are 0, the result is NaN and the int cast yields 0.
        float percentNum = ((totalSize - remainingSize) / totalSize) * 100;
        listItem.tv_rate.setText("已上传 " + (int) percentNum + "%");
        listItem.progressBar.setProgress((int) percentNum);
        listItem.tv_eventname.setText(expUtil.parseExpressions(((EventPageUpload) uploads.get(position)).getContent()));
        // The row counts as running only when a positive uploadingPageId equals its page ID, so an
        // ID of 0 means nothing is uploading.
        if (EventUploadService.uploadingPageId > 0
                && EventUploadService.uploadingPageId == ((EventPageUpload) uploads
                        .get(position)).getPageId()) {
            listItem.btn_begin.setTag("1");
            listItem.btn_begin.setText("暂停");
        } else {
            listItem.btn_begin.setTag("0");
            listItem.btn_begin.setText("开始");
        }

        listItem.btn_begin.setOnClickListener(new View.OnClickListener() {

            // A tap flips the state shown on this button only; other rows are not redrawn until
            // the list is next notified.
            public void onClick(View v) {
                Button button = (Button) v;
                if (button.getTag().equals("1")) {
                    button.setTag("0");
                    button.setText("开始");

                    // Clears the active ID and sets uploadError to 2 before aborting the current
                    // HTTP post and stopping the service.
                    EventUploadService.uploadingPageId = 0;
                    EventUploadService.uploadError = 2;

                    HttpUtil.currentPost.abort();

                    Intent it = new Intent(context,
                            EventUploadService.class);
                    context.stopService(it);
                } else {
                    button.setTag("1");
                    button.setText("暂停");

                    // Only one upload runs at a time, so any other active upload is halted the
                    // same way before this page becomes the active one.
                    if (EventUploadService.uploadingPageId > 0) {
                        EventUploadService.uploadingPageId = 0;
                        EventUploadService.uploadError = 2;

                        HttpUtil.currentPost.abort();

                        Intent it = new Intent(context,
                                EventUploadService.class);
                        context.stopService(it);
                    }
                    // The page ID must be set before startService, which is how the service is
                    // told which page to upload.
                    EventUploadService.uploadingPageId = ((EventPageUpload) uploads
                            .get(position)).getPageId();

                    Intent intent = new Intent();
                    intent.setClass(context, EventUploadService.class);
                    context.startService(intent);
                }
            }
        });
        
        listItem.iv_close
        .setOnClickListener(new View.OnClickListener() {


            // The position is the one captured when the row was bound, so removal targets that
            // index even if the list has changed since.
            public void onClick(View v) {
                // Stops the service only when the row being deleted is the active upload.
                if (EventUploadService.uploadingPageId == ((EventPageUpload) uploads
                        .get(position)).getPageId()) {

                    EventUploadService.uploadingPageId = 0;
                    EventUploadService.uploadError = 2;

                    HttpUtil.currentPost.abort();

                    Intent it = new Intent(context,
                            EventUploadService.class);
                    context.stopService(it);
                }

                EventUploadDao eventDao = new EventUploadDao(context);
                // The stored record is deleted by page ID before the row leaves the in-memory
                // list.
                eventDao.deleteEvent(((EventPageUpload) uploads.get(position)).getPageId());
                
                uploads.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public final class ListItem { 

        public TextView tv_rate;
        public TextView tv_eventname;
        public Button btn_begin;
        public ProgressBar progressBar;
        public  ImageView iv_close;
    }

}
