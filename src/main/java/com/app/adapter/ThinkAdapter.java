/*
 * Feeds a ListView from one LinkedList of UserLogEntry records, which MoreData appends to,
 * ReLoadData replaces and removeItem trims, each followed by notifyDataSetChanged. getView reuses
 * rows through a ListItemView kept in each row's tag. It then binds the replying user's name and
 * avatar, a relative time from converTime, the log text and an icon picked by log type. The static
 * systemTabShown flag is shared by every instance and switches binding off. ReLoadData also stores
 * the first and last log IDs on the MyInfoApp application object, so it needs a non-empty result.
 */
package com.app.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.define.UserLogEntry;
import com.app.define.MyInfoApp;
import com.app.ui.ProfileActivity;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ThinkAdapter extends BaseAdapter { 
	Context context; 
	public String UserID;
	private ListView mlistView;
	public MyInfoApp app;
 
	/**
	 * Untyped list; every read casts its elements to UserLogEntry, so another element type fails
	 * when a row is bound or a reload records IDs.
	 */
	public  LinkedList allMessageInfo=null;
	private LayoutInflater layoutInflater;
 
	private ImageLoader imageDownloader;  
 
 
 
    private  ExpressionSpanner expUtil; 
    public static final String TEXT_FORMAT =
    	    "<font color='#1479ad'>%s</font> : <font color='#4c4c4c'><b>%s</b></font>";
  
    public  Integer maxWidth; 
    public  Integer maxHeight; 

        
    public ThinkAdapter(Context context,String userid,ListView listview) {
    	this.context = context;
    	UserID=userid;
    	mlistView=listview;
    	allMessageInfo= new LinkedList();
    	layoutInflater = LayoutInflater.from(this.context  );
    	imageDownloader=new ImageLoader(this.context);
    	app=(MyInfoApp)context.getApplicationContext(); 
    	
    } 
    
  
 
    /**
     * Takes epoch milliseconds and returns a coarse relative label in whole days, hours or
     * minutes, truncating toward zero, or the "just now" text for gaps of 60 seconds or less,
     * including timestamps in the future.
     */
    public static String converTime(long timestamp){   
    		long currentSeconds=System.currentTimeMillis()/1000;  
    		// The current time is taken in seconds, so the timestamp is divided by 1000 to match
    		// before subtracting.
    		long timeGap=currentSeconds-timestamp/1000;//与现在时间相差秒数 
    		String timeStr=null; 
    		// The comparisons are strict: a gap of 90000 s gives 90000/86400 = 1 day, but exactly
    		// 86400 s falls to the hour branch and gives 24 hours.
    		if(timeGap>24*60*60){//1天以上
    			timeStr=timeGap/(24*60*60)+"天前";   
    		}else if(timeGap>60*60){//1小时-24小时
    			timeStr=timeGap/(60*60)+"小时前";  
    		}else if(timeGap>60){//1分钟-60分钟
    			timeStr=timeGap/60+"分钟前";   
    		}else{//60秒以内
    			timeStr="刚刚"; 
    		} 
    		return timeStr; 
    	} 
    /**
     * Appends in the given order and notifies once after the whole batch. Any element that is not
     * a UserLogEntry throws, leaving the items before it already appended.
     */
    public void MoreData(List logs){
    	  for(int i=0;i<logs.size();i++){  
          	allMessageInfo.addLast((UserLogEntry)logs.get(i));
          }
    	this.notifyDataSetChanged();  
    }
    
    public static boolean systemTabShown=false;
    private int MessageCount;
    /**
     * Replaces the whole list with logs, which it may first pad in place, so the caller's list is
     * changed too.
     */
    public void ReLoadData(List logs){
    	// Tops logs up toward MessageCount with entries from the front of the current list. For
    	// example, MessageCount 10, 7 new logs and 2 current items give missing 3, but only items
    	// 0 and 1 are added.
    	if(logs.size()<MessageCount){
    		int missing=MessageCount-logs.size();
    		for(int i=0;i<missing;i++){
        		if((i+1)<=allMessageInfo.size()){
    			 logs.add((UserLogEntry) allMessageInfo.get(i));	
        		}
    		}
    	}
    	allMessageInfo.clear();
    	allMessageInfo.addAll(logs);
        // With an empty result, these get calls throw before notifyDataSetChanged runs.
        app.setLastLogId(((UserLogEntry) allMessageInfo.get(allMessageInfo.size()-1)).getLogId().toString());
        app.setFirstLogId(((UserLogEntry) allMessageInfo.get(0)).getLogId().toString());  
        this.notifyDataSetChanged();
        // Scrolls back to the first row after every reload.
        this.mlistView.setSelection(0);
    }
     
    public int getCount() {
    	return   allMessageInfo.size();
    }

    public Object getItem(int position) { 
        return allMessageInfo.get(position);  
    }

    /**
     * Every row reports ID 0, so the list has no stable item IDs.
     */
    public long getItemId(int position) {
        return 0; 
    } 
    /**
     * Shared across calls and overwritten by each getView, so these hold only the row being bound
     * at that moment.
     */
    private View rowView;
    ListItemView listItemView=null; 
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);  
			switch (msg.what) {
			case 0: 
			    break; 
			}
		}

	};
	private Integer CurrPosition=0;
	private Integer scrossfirst=0;
	private View CurrView=null; 
	public final class ListItemView { 

		public   LinearLayout logoping; 
		public   LinearLayout logowindows;  
		public   ImageView messages_usremixed_feed_author_photo;
		public   TextView messges_name;
		public   TextView messges_times;
		public   TextView messges_text;
		public   ImageView messages_iconstypes;
		public TextView windowsmessges_text;
		public TextView windowsmessges_times; 
	}
	private BroadcastReceiver receiver = null; 
	private IntentFilter intentFilter = null;
	
    /**
     * Binds the row at position, reusing convertView when given. The click listener and every
     * field lookup index allMessageInfo directly.
     */
    public View getView(int position, View convertView,final ViewGroup parent) {
    	this.rowView=	convertView;
    	
        if (rowView == null) {// 新建行视图并把控件缓存在tag中
        	listItemView = new ListItemView();
        	rowView = layoutInflater.inflate(R.layout.mylistview, null);
        	listItemView.logoping=(LinearLayout)rowView.findViewById(R.id.logoping);
        	listItemView.logowindows=(LinearLayout)rowView.findViewById(R.id.logowindows);
        	listItemView.messages_usremixed_feed_author_photo=(ImageView)rowView.findViewById(R.id.messages_usremixed_feed_author_photo);
        	listItemView.messges_name=(TextView)rowView.findViewById(R.id.messges_name);
        	listItemView.messges_times=(TextView)rowView.findViewById(R.id.messges_times);
           	listItemView.messges_text=(TextView)rowView.findViewById(R.id.messges_text);
         	listItemView.messages_iconstypes=(ImageView)rowView.findViewById(R.id.messages_iconstypes);
          	listItemView.windowsmessges_text=(TextView)rowView.findViewById(R.id.windowsmessges_text);
        	listItemView.windowsmessges_times=(TextView)rowView.findViewById(R.id.windowsmessges_times);
        	
 
        	rowView.setTag(listItemView);

        } else { 
        	
        	listItemView = (ListItemView)rowView.getTag(); 
        }  
        
        // When systemTabShown is set, the row is returned without rebinding, so a recycled view keeps the
        // content it had.
        if(!systemTabShown)  
    	{
    		try{
    			String names;
    			// Compares against the literal text "null" and falls back to the user name only in
    			// that case. A null nickname object throws and is caught below.
    			if(!((UserLogEntry)allMessageInfo.get(position)).getReplyUser().getNickName().toString().equals("null")){
    			names=((UserLogEntry)allMessageInfo.get(position)).getReplyUser().getNickName().toString(); 
    			}else{
    			names=((UserLogEntry)allMessageInfo.get(position)).getReplyUser().getUserName().toString();	
    			} 
    		listItemView.logoping.setVisibility(View.VISIBLE);
    		listItemView.logowindows.setVisibility(View.GONE);
    		  
    		imageDownloader.displayImage(((UserLogEntry)allMessageInfo.get(position)).getReplyUser().getAvatarUrl().toString(),listItemView.messages_usremixed_feed_author_photo );  
        	// The listener looks the entry up again when tapped, so it opens the profile of
        	// whatever entry sits at this position at that time.
        	listItemView.messages_usremixed_feed_author_photo.setOnClickListener(new View.OnClickListener() {
    		    public void onClick(View v) { 
    		    	Intent intent = new Intent(context,ProfileActivity.class);
    				intent.putExtra("FollowID",((UserLogEntry)allMessageInfo.get(position)).getReplyUser().getUserId());
    				context.startActivity(intent); 
    		    }
    	    });  
        	listItemView.messges_name.setText(names); 
        	// getCreateTime must match this exact pattern. A parse failure is handled by the
        	// comment below.
        	SimpleDateFormat  sdf = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");   
    		Date createDate=null;
    		// If parsing fails, createDate stays null and getTime throws. The outer catch then ends this
    		// bind, so the time, text and icon keep the recycled values.
    		try {
    			createDate = sdf.parse(((UserLogEntry)allMessageInfo.get(position)).getCreateTime().toString());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    		long times=createDate.getTime(); 
    		listItemView.messges_times.setText(converTime(times)); 
    		listItemView.messges_text.setText(((UserLogEntry)allMessageInfo.get(position)).getLogInfo().toString()); 
    		listItemView.messages_iconstypes.setVisibility(View.VISIBLE); 
    		 // Types 201 to 205 show the like icon, 301 to 306 the comment icon, 206 the follow
    		 // icon, and any other type hides the icon. Because visibility is reset to VISIBLE
    		 // first, a recycled hidden icon reappears when needed.
    		 if(((UserLogEntry)allMessageInfo.get(position)).getLogType()>=201&&((UserLogEntry)allMessageInfo.get(position)).getLogType()<=205){
            		listItemView.messages_iconstypes.setBackgroundResource(R.drawable.tag_like);
            	}else if(((UserLogEntry)allMessageInfo.get(position)).getLogType()>=301&&((UserLogEntry)allMessageInfo.get(position)).getLogType()<=306){
            		listItemView.messages_iconstypes.setBackgroundResource(R.drawable.tag_comment);
            	}else if(((UserLogEntry)allMessageInfo.get(position)).getLogType()==206){
            		listItemView.messages_iconstypes.setBackgroundResource(R.drawable.tag_follow);
            	}else{
            		listItemView.messages_iconstypes.setVisibility(View.GONE);  
            	}  
    		}catch(Exception ex)
    		{
    			ex.printStackTrace();	
    		}  
    	}
        
        return	rowView;
    	
    	
    }
    /**
     * Throws for an out-of-range index, since LinkedList.remove(int) checks bounds.
     */
    public void removeItem(int position){
        allMessageInfo.remove(position);
        notifyDataSetChanged();
     }
     
}
