/*
 * Binds GroupInfo rows and removes a group in two steps through the server. A tap on a row's close
 * icon posts message 1 to the handler. The handler registers RemoveGroupReceiver, shows a loading
 * dialog, stores the row position in the field index and queues service request 10 with the user
 * id and group id, starting PortService when its running flag is false. When a delUserGroup.action
 * broadcast arrives, the receiver unregisters itself and closes the dialog. On reply code 1 it
 * posts message 2, and the handler then removes the row at the position held in index and
 * refreshes the list.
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
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.GroupInfo;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Each row is one GroupInfo group. It shows the first avatars of up to four members and a close
 * icon that asks the server to remove the group.
 */
public class SharFrindsAdapter extends BaseAdapter {
	 /**
	  * editMode is static, so it is shared by every instance. Changing it affects the close icons of all
	  * rows from their next bind.
	  */
	 public static  boolean editMode=false;
	 private LayoutInflater layoutInflater;
	 private View rowView;
	 private List  members;
	 Context context;	
	 List list;
	 private ListItemView listItemView=null;
	 int biaot [];
	 private ImageLoader imageDownloader;
	 int userid;
	 int index;
	 /**
	  * Created once in the constructor and reused: it is registered again for each removal request
	  * and unregistered when a reply arrives.
	  */
	 BroadcastReceiver receiver =null;
	 IntentFilter intentFilter =null;
	 public SharFrindsAdapter(Context context,List list,int userid){
		 this.context=context;
		 // Kept by reference, so removeItem also removes the entry from the caller's list.
		 this.list=list;
		 this.userid=userid;
		 imageDownloader = new ImageLoader(context);
		 layoutInflater=LayoutInflater.from(context);//xml布局文件转换类
		 receiver = new RemoveGroupReceiver();
		 intentFilter = new IntentFilter();
		 intentFilter.addAction("delUserGroup.action");
	 }	
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int index, View v, ViewGroup parent) {
			rowView=v;
			// Every bind writes the position being bound into the shared field that message 2
			// later reads as the row to remove.
			this.index=index;
			if (rowView == null) {
	            listItemView=new ListItemView();
				rowView=layoutInflater.inflate(R.layout.myfriend_translistemtwo,null);
				listItemView.img1 = (ImageView) rowView.findViewById(R.id.characterfiends1);//头像
			
				listItemView.img2 = (ImageView) rowView.findViewById(R.id.characterfiends2);//头像
				listItemView.img3 = (ImageView) rowView.findViewById(R.id.characterfiends3);//头像
				listItemView.img4 = (ImageView) rowView.findViewById(R.id.characterfiends4);//头像
				listItemView.closeIcon = (ImageView) rowView.findViewById(R.id.closetub);
				listItemView.groupNameText = (TextView) rowView.findViewById(R.id.windows_msg2);
				listItemView.mixed_feed_track5 = (RelativeLayout) rowView.findViewById(R.id.mixed_feed_track5);
				listItemView.mixed_feed_track25 = (RelativeLayout) rowView.findViewById(R.id.mixed_feed_track25);
				listItemView.mixed_feed_track35 = (RelativeLayout) rowView.findViewById(R.id.mixed_feed_track35);
				listItemView.mixed_feed_track45 = (RelativeLayout) rowView.findViewById(R.id.mixed_feed_track45);
				rowView.setTag(listItemView);
				
			}else {		
				listItemView=(ListItemView) rowView.getTag();	
				 
			}
			if(editMode){
				listItemView.closeIcon.setVisibility(View.VISIBLE);	
			}else{
				listItemView.closeIcon.setVisibility(View.GONE);	
			}
			// Inside the listener, index names the final parameter, which shadows the field, so
			// each icon sends its own row position as message 1.
			listItemView.closeIcon.setOnClickListener(new View.OnClickListener(){
				
				public void onClick(View v) {
				    Message message=new Message();
					message.what=1;
					message.obj=index;
					handler.sendMessage(message);
				}
				
			});
			((GroupInfo)list.get(index)).getGroupName();
			listItemView.groupNameText.setText(((GroupInfo)list.get(index)).getGroupName());	
			  members=((GroupInfo)list.get(index)).getMembers();
			   members.size();
			
			   if(members.equals("")||members.equals(null)){ 
				   return rowView;
			    }else{
			    	 // Member counts 1 to 3 fill that many image views from members 0 onward. Any
			    	 // count of four or more goes to default and shows only the first four, so a
			    	 // group of 7 shows members 0 to 3.
			    	 switch(members.size()){//根据条目的序列执行
		   		
		     	case 1://当条目1的时候
		     	{	
		     		listItemView.img1.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(0)).getAvatarUrl().toString(),listItemView.img1);
		     		break; 
		   		
		     	}
		     	case 2://当条目2的时候
		     	{	
		     		listItemView.img1.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(0)).getAvatarUrl().toString(),listItemView.img1);
		     		listItemView.img2.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(1)).getAvatarUrl().toString(),listItemView.img2);
		     		break; 
		   		
		     	}
		   	
		     	case 3://当条目3的时候
		     	{	
		     		listItemView.img1.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(0)).getAvatarUrl().toString(),listItemView.img1);
		     		listItemView.img2.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(1)).getAvatarUrl().toString(),listItemView.img2);
		     		listItemView.img3.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(2)).getAvatarUrl().toString(),listItemView.img3);
		     		break; 
		   		
		     	}
		   	
		     	default://其他情况显示前4个
		     	{	
		    	 	listItemView.img1.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(0)).getAvatarUrl().toString(),listItemView.img1);
		     		listItemView.img2.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(1)).getAvatarUrl().toString(),listItemView.img2);
		     		listItemView.img3.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(2)).getAvatarUrl().toString(),listItemView.img3);
		     		listItemView.img4.setScaleType(ScaleType.FIT_CENTER);
		     		imageDownloader.displayImage(((UserInfo)((GroupInfo)list.get(index)).getMembers().get(3)).getAvatarUrl().toString(),listItemView.img4);
		     			
		     		break; 
		   		
		     	}}
			    }
		              return rowView;
						       
		}
		public final class ListItemView{
			public ImageView img1;
			public ImageView img2;
			public ImageView img3;
			public ImageView img4;
			public ImageView closeIcon;
			public TextView groupNameText;
			public RelativeLayout mixed_feed_track5;
			public RelativeLayout mixed_feed_track25;
			public RelativeLayout mixed_feed_track35;
			public RelativeLayout mixed_feed_track45;
		
		}
		/**
		 * 移除指定位置的条目
		 * @param position 当前位置
		 * @return 移除成功返回1，否则返回0
		 */
		public int removeItem(int position){
			// Success is judged by comparing the size before and after the removal. 1 is returned,
			// and the list is refreshed, only when the list actually shrank.
			int sizeBefore=list.size();
			list.remove(position);
			int removed=0;
			if(sizeBefore!=list.size()){
				removed=1;
				notifyDataSetChanged();
			}
			return removed;			
		}
 /**
  * 移除分组处理
  */		
		
		 Handler handler = new Handler(){
		    	@Override
		    	public void handleMessage(Message msg) {
		    		super.handleMessage(msg);
		    		switch (msg.what) {
		    		case 1:			//发送移除请求
		    			// Registration happens per request, and onReceive unregisters the
		    			// receiver, so each registration handles one reply.
		    			context.registerReceiver(receiver, intentFilter);
		    			MyApplication.getInstance().LoadingDialog(context);
		    			// The tapped position is kept so that message 2 knows which row to remove
		    			// once a code-1 reply comes in.
		    			index=Integer.valueOf(msg.obj.toString());
		    			HashMap map= new HashMap();
		    	        map.put("UserID", userid+"");
		    	    	map.put("GroupID",((GroupInfo)list.get((Integer.valueOf(msg.obj.toString())))).getGroupId()+"");
		    	    	// UserID and GroupID are sent as strings. The request is queued before the
		    	    	// running check, so it is queued whether or not the service is started
		    	    	// here.
		    	    	PortService.enqueue(new ServiceRequest(10, map));
		    	    	if(!PortService.running){
		    	    		Intent intent = new Intent();
		    	    		intent.setClass(context, PortService.class);
		    	    		context.startService(intent);
		    	    	}
		    			break;
		    		
		    		case 2://移除列表中的条目
		    			if(removeItem(index)==1){
		    				Toast.makeText(context, "移除成功",2000).show();
		    			}
		    		}
		    	}
		    };
		    
		    class RemoveGroupReceiver extends BroadcastReceiver{

				@Override
				public void onReceive(Context receiverContext, Intent intent) {
					// The receiver unregisters itself before anything else. It uses the adapter's
					// context rather than receiverContext for the dialog and the toasts.
					context.unregisterReceiver(receiver);
					ReplyMessage replyMessage=(ReplyMessage) intent.getSerializableExtra("ReplyMessage");			
					MyApplication.getInstance().DestoryDialog(context);//关闭对话框		
			         // A broadcast without a ReplyMessage extra closes the dialog and shows the
			         // inter_error string, and the row is kept.
			         if(replyMessage == null){
			        	 Toast.makeText(context,R.string.inter_error ,2000).show();
			         }    
			         else{
			             // Code 1 triggers the removal through message 2. Code 404 shows the
			             // tifuwuqi string, code 1006 shows the reply's own message, and any other
			             // code does nothing after the dialog is closed.
			             switch (Integer.valueOf(replyMessage.getCode())) {
			    		case 1:		//yes
			    			Message message = new Message();
			    			message.what=2;
			    			message.obj=replyMessage;
			    			handler.sendMessage(message);
			    			break;
			    			
			    		case 404:
			    			Toast.makeText(context,R.string.tifuwuqi, 2000).show();
			    			break;
			    			
			    		case 1006:///有错误信息
			    			Toast.makeText(context, replyMessage.getMessage(),2000).show();
			    			break;		
			    			
			    		default:
			    			break;
			    		}
						   }
				}
		    	
		    }
		    
}
