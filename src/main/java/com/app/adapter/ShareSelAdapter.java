package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A selectable list of users. Each selection adds an avatar view to the supplied layout and
 * updates the count shown in selectedCountText.
 */
public class ShareSelAdapter extends BaseAdapter{
		 private LayoutInflater layoutInflater;
		 private View rowView;	
		 ImageLoader imageDownloader;
		 Context context;
		 List list;
		 ListItemView listItemView=null;
		 int biaot [];
		 LinearLayout layout;
		 HashMap selectedUserIds,selectedViews;
		 TextView selectedCountText;
		 List ltusrid,selectedIdList;
			private int viesid=0;
		 public ShareSelAdapter(Context context,List list,LinearLayout layout,TextView selectedCountText){
			 this.context=context;
			 this.list=list;
			 this.layout=layout;
			 this.selectedCountText=selectedCountText;
			 selectedUserIds=new HashMap();
			 selectedViews=new HashMap();
			 ltusrid=new ArrayList();
			 selectedIdList=new ArrayList();
			 layoutInflater=LayoutInflater.from(context);//xml布局文件转换类
			 imageDownloader = new ImageLoader(context);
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
			public View getView(final int position, View v, ViewGroup parent) {
				rowView=v;
	            // A new row is inflated on every call and the convert view is ignored. The tag
	            // read in the click listener therefore always belongs to this row.
	            listItemView=new ListItemView();
				rowView=layoutInflater.inflate(R.layout.frits_list,null);
				listItemView.retilyou2=(RelativeLayout) rowView.findViewById(R.id.retilyou2);
				listItemView.avatar = (ImageView) rowView.findViewById(R.id.characterfiends1);
				listItemView.checkMark = (ImageView) rowView.findViewById(R.id.icon_msg_sel2);
				listItemView.userNameText = (TextView) rowView.findViewById(R.id.windows_msg2); //用户名称
				listItemView.checkMark.setTag(position);
				rowView.setTag(listItemView);					
				
				String usrname = "";
				// The email is shown unless it is the literal string "null", in which case the
				// user name is shown.
				if(!((UserInfo)list.get(position)).getNickName().toString().equals("null")){
					usrname = ((UserInfo)list.get(position)).getNickName().toString();
				}else{
					usrname = ((UserInfo)list.get(position)).getUserName().toString();
				}
				listItemView.userNameText.setText(usrname);	
				imageDownloader.displayImage(((UserInfo)list.get(position)).getAvatarUrl().toString(),listItemView.avatar);
				// Selection state lives in selectedViews under "s"+position. A rebuilt row restores its
				// check mark from that map.
				if(selectedViews.containsKey("s"+position)){
					listItemView.checkMark.setVisibility(View.VISIBLE);
				}
				rowView.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
							listItemView = (ListItemView) v.getTag();
							// A hidden mark means the row is unselected, so a
							// click selects it; otherwise the click deselects it.
							if( listItemView.checkMark.getVisibility()==View.GONE){
								try{
								if((selectedUserIds!=null||selectedUserIds.size()!=0)&&!selectedUserIds.containsKey("u"+position)){
									View rowView=LayoutInflater.from(context).inflate(R.layout.shareselimg,null);	
									ImageView image = (ImageView)rowView.findViewById(R.id.selizu1);
									imageDownloader.displayImage(((UserInfo)list.get(position)).getAvatarUrl().toString(),image);
									
									layout.addView(rowView);
									// selectedUserIds holds "u"+position → userId. The count text shows its
									// size, so a position cannot be counted twice.
									selectedUserIds.put("u"+position, ((UserInfo)list.get(position)).getUserId());
									selectedViews.put("s"+position, rowView);
									selectedCountText.setText("已经选中 "+selectedUserIds.entrySet().size()+" 个家人");
									listItemView.checkMark.setVisibility(View.VISIBLE);
								}
							}catch(Exception e){}
								
							}else{
								// Deselecting undoes all three selection steps: the preview view,
								// the selectedViews entry and the selectedUserIds entry.
								if(selectedViews.containsKey("s"+position)){
									listItemView.checkMark.setVisibility(View.GONE);
									View rowView=(View) selectedViews.get("s"+position);
									layout.removeView(rowView);
									selectedViews.remove("s"+position);
									if(selectedUserIds.containsKey("u"+position)){
									 selectedUserIds.remove("u"+position);
									}
									 selectedCountText.setText("已经选中"+selectedUserIds.entrySet().size()+"个家人");
								}
								
							}
						}
				});
				
				
				
				
				
				return rowView;
				
			}
			
			
			public List getlistusrid(){
				return ltusrid;
			}
			
			/**
			 * Rebuilds the list of user ids from selectedUserIds's values in HashMap iteration order, not
			 * selection order. Each value is cast to Integer.
			 */
			public List listusrid(){
				Set set = selectedUserIds.entrySet();
				selectedIdList.clear();
				for(Iterator iterator = set.iterator(); iterator.hasNext(); ) {
			        	   Map.Entry mapentry = (Map.Entry) iterator.next();
			        	   System.out.println(mapentry.getKey()+" : "+mapentry.getValue()); 
			        	   selectedIdList.add((Integer) mapentry.getValue());
				}
				return selectedIdList;
				
			}
			public final class ListItemView{
				public RelativeLayout retilyou2;
				public ImageView avatar;
				public ImageView checkMark;
				public TextView userNameText;
			
			}

}
