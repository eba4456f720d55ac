/*
 * Binds SystemLogEntry rows to a recycled messages_item layout, showing each entry's content and a
 * relative age derived from its end time. getView parses the end time with the pattern yyyy/MM/dd
 * HH:mm:ss and passes the resulting milliseconds to converTime, which compares them with the
 * current clock.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.define.SystemLogEntry;
import com.app.mypoy2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows SystemLogEntry messages with their content and a relative time taken from their end time.
 */
public class SysMessageAdapter extends BaseAdapter {
	 private Context context;	
	 private List list;
	 public SysMessageAdapter(Context context,List list){
		 this.context=context;
		 this.list=list;
		 layoutInflater=LayoutInflater.from(context);//xml布局文件转换类			 
	 }
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	private LayoutInflater layoutInflater;
	private View rowView=null;
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		rowView=v;
		if (rowView == null) {
            listItemView=new ListItemView();
			rowView=layoutInflater.inflate(R.layout.messages_item,null);
			listItemView.windowsmessges_text = (TextView) rowView.findViewById(R.id.windowsmessges_text);//消息内容
			listItemView.windowsmessges_times = (TextView) rowView.findViewById(R.id.windowsmessges_times);//时间
			 rowView.setTag(listItemView);	
		}else {		
			listItemView=(ListItemView) rowView.getTag();	
		}
		// Exceptions thrown while binding are printed and swallowed, so the row is still returned.
		// On a recycled view, any text not reached keeps the previous entry's value.
		try{
			listItemView.windowsmessges_text.setText((((SystemLogEntry)list.get(position)).getContent()).toString());
			// A SimpleDateFormat built from a pattern alone uses the device's default time zone,
			// so end times are read as local times.
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");	
			Date curDate = null;
			try {
			    curDate    = formatter.parse((((SystemLogEntry)list.get(position)).getEndTime()).toString());
			 } catch (ParseException e) {
				e.printStackTrace();
			 }	
				long  timedate    =    curDate.getTime();
				listItemView.windowsmessges_times.setText(converTime(timedate));
		}catch(Exception e){
			e.printStackTrace();
		}
        return rowView;
	}
	 
	/**
	 * 将毫秒时间戳转换为相对时间描述
	 */
	public static String converTime(long timestamp) {
		// Both sides are truncated to whole seconds before subtracting.
		long currentSeconds = System.currentTimeMillis()/1000;
		long timeGap = currentSeconds - timestamp/1000;
		String timeString = "";
		// Boundaries are strict and results are truncated. A gap of 90000 seconds gives 1天前,
		// exactly 86400 gives 24小时前, and 3599 gives 59分钟前. A gap of 60 or less, including a
		// negative gap from a future timestamp, gives 刚刚.
		if (timeGap > 24 * 60 * 60 )
		{
			timeString = timeGap / (24 * 60 * 60 ) + "天前";
		}
		else if (timeGap > 60 * 60 )
		{
			timeString = timeGap / (60 * 60 ) + "小时前";
		}
		else if (timeGap > 60 )
		{
			timeString = timeGap / 60 + "分钟前";
		}
		else
		{
			timeString ="刚刚";
		}
		return timeString;
	}


	public final class ListItemView{
		public LinearLayout logoping;
		public LinearLayout logowindows;
		public TextView messges_name;
		public ImageView messages_iconstypes;
		public ImageView messages_usremixed_feed_author_photo;
		public TextView messges_text;
		public TextView windowsmessges_text;
		public TextView messges_times;
		public TextView windowsmessges_times;
		
	}
	ListItemView listItemView=null;	
}
