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
 * updates the count shown in seleUsrid.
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
		 HashMap map,viewmap;
		 TextView seleUsrid;
		 List ltusrid,usrname;
			private int viesid=0;
		 public ShareSelAdapter(Context contexst,List list,LinearLayout layout,TextView seleUsrid){
			 this.context=contexst;
			 this.list=list;
			 this.layout=layout;
			 this.seleUsrid=seleUsrid;
			 map=new HashMap();
			 viewmap=new HashMap();
			 ltusrid=new ArrayList();
			 usrname=new ArrayList();
			 layoutInflater=LayoutInflater.from(contexst);//xml布局文件转换类
			 imageDownloader = new ImageLoader(contexst);
		}
			
			@Override
			public int getCount() {
				return list.size();
			}
			@Override
			public Object getItem(int arg0) {
				return list.get(arg0);
			}
			@Override
			public long getItemId(int arg0) {
				return arg0;
			}
			@Override
			public View getView(final int position, View v, ViewGroup arg2) {
				rowView=v;
	            // A new row is inflated on every call and the convert view is ignored. The tag
	            // read in the click listener therefore always belongs to this row.
	            listItemView=new ListItemView();
				rowView=layoutInflater.inflate(R.layout.frits_list,null);
				listItemView.retilyou2=(RelativeLayout) rowView.findViewById(R.id.retilyou2);
				listItemView.img1 = (ImageView) rowView.findViewById(R.id.characterfiends1);
				listItemView.img2 = (ImageView) rowView.findViewById(R.id.icon_msg_sel2);
				listItemView.fiends_text2 = (TextView) rowView.findViewById(R.id.windows_msg2); //用户名称
				listItemView.img2.setTag(position);
				rowView.setTag(listItemView);					
				
				String usrname = "";
				// The email is shown unless it is the literal string "null", in which case the
				// user name is shown.
				if(!((UserInfo)list.get(position)).getNickName().toString().equals("null")){
					usrname = ((UserInfo)list.get(position)).getNickName().toString();
				}else{
					usrname = ((UserInfo)list.get(position)).getUserName().toString();
				}
				listItemView.fiends_text2.setText(usrname);	
				imageDownloader.displayImage(((UserInfo)list.get(position)).getAvatarUrl().toString(),listItemView.img1);
				// Selection state lives in viewmap under "s"+position. A rebuilt row restores its
				// check mark from that map.
				if(viewmap.containsKey("s"+position)){
					listItemView.img2.setVisibility(View.VISIBLE);
				}
				rowView.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
							listItemView = (ListItemView) v.getTag();
							// 8 is View.GONE. A hidden mark means the row is unselected, so a
							// click selects it; otherwise the click deselects it.
							if( listItemView.img2.getVisibility()==8){
								try{
								if((map!=null||map.size()!=0)&&!map.containsKey("u"+position)){
									View rowView=LayoutInflater.from(context).inflate(R.layout.shareselimg,null);	
									ImageView image = (ImageView)rowView.findViewById(R.id.selizu1);
									imageDownloader.displayImage(((UserInfo)list.get(position)).getAvatarUrl().toString(),image);
									
									layout.addView(rowView);
									// map holds "u"+position → userId. The count text shows its
									// size, so a position cannot be counted twice.
									map.put("u"+position, ((UserInfo)list.get(position)).getUserId());
									viewmap.put("s"+position, rowView);
									seleUsrid.setText("已经选中 "+map.entrySet().size()+" 个家人");
									listItemView.img2.setVisibility(View.VISIBLE);
								}
							}catch(Exception e){}
								
							}else{
								// Deselecting undoes all three selection steps: the preview view,
								// the viewmap entry and the map entry.
								if(viewmap.containsKey("s"+position)){
									listItemView.img2.setVisibility(View.GONE);
									View rowView=(View) viewmap.get("s"+position);
									layout.removeView(rowView);
									viewmap.remove("s"+position);
									if(map.containsKey("u"+position)){
									 map.remove("u"+position);
									}
									 seleUsrid.setText("已经选中"+map.entrySet().size()+"个家人");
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
			 * Rebuilds the list of user ids from map's values in HashMap iteration order, not
			 * selection order. Each value is cast to Integer.
			 */
			public List listusrid(){
				Set set = map.entrySet();
				usrname.clear();
				for(Iterator iterator = set.iterator(); iterator.hasNext(); ) {
			        	   Map.Entry mapentry = (Map.Entry) iterator.next();
			        	   System.out.println(mapentry.getKey()+" : "+mapentry.getValue()); 
			        	   usrname.add((Integer) mapentry.getValue());
				}
				return usrname;
				
			}
			public final class ListItemView{
				public RelativeLayout retilyou2;
				public ImageView img1;
				public ImageView img2;
				public TextView fiends_text2;
			
			}

}
