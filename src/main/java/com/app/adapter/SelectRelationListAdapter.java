/*
 * Binds a list of UserInfo records to rows that show an avatar, a user name and a relation button,
 * and reports button taps to the hosting SelectRelationNameActivity. reLoadList replaces the whole
 * data set. getView then reads each record by position. When a record has no usable relation,
 * getView writes the default relation id 1 and the name 家人 back into it. The user id of the last
 * tapped button is kept in followID, and every bind compares each row's user id with it to pick
 * the highlighted background. The Context passed in must be a SelectRelationNameActivity, because
 * the click handler casts it to that type.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.ui.SelectRelationNameActivity;
import com.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectRelationListAdapter extends BaseAdapter{
	 Context context;	
	 private View view;
	 List userInfos;
	 List RelationName = new ArrayList();
	 public ViewSubassembly viewSubassembly;
	 /**
	  * User id of the row whose button was tapped last. It is 0 until the first tap, so a row
	  * whose user id is 0 also matches from the start.
	  */
	 int followID =0;
	 private ImageLoader imageloader;
	 public SelectRelationListAdapter(Context context){
		 	this.context = context;
		    imageloader = new ImageLoader(context);
		    userInfos =new ArrayList(); 
	 }
	@Override
	public int getCount() {
		return userInfos.size();
	}
	@Override
	public Object getItem(int position) {
		return userInfos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {			
			v = LayoutInflater.from(context).inflate(R.layout.choicerelation_header, null);
			viewSubassembly = new ViewSubassembly();
			viewSubassembly.imageView = (ImageView) v.findViewById(R.id.head_photo);//头像
			viewSubassembly.textView = (TextView) v.findViewById(R.id.username);//用户名
			viewSubassembly.button = (Button) v.findViewById(R.id.addbtn);//按钮
			v.setTag(viewSubassembly);
		} else {
			viewSubassembly = (ViewSubassembly) v.getTag();
		}
		 
		// The placeholder is set before the URL check so that a recycled row does not keep the
		// previous user's avatar when the new URL is empty.
		viewSubassembly.imageView.setImageResource(R.drawable.foot);	//头像		
		if(!((UserInfo) userInfos.get(position)).getAvatarUrl().equals("")&&!((UserInfo) userInfos.get(position)).getAvatarUrl().equals(null)){	
			imageloader.displayImage(((UserInfo) userInfos.get(position)).getAvatarUrl(), viewSubassembly.imageView);
		} 
		viewSubassembly.textView.setText(((UserInfo) userInfos.get(position)).getUserName());//用户名
		
		
		
		// Relation ids 0 and 1, or the name string "null", fall to the else branch. That branch
		// shows 家人 and stores id 1 and that name in the record itself, so later reads of the list
		// see the default.
		if(!((UserInfo) userInfos.get(position)).getRelationId().equals(1)&&!((UserInfo) userInfos.get(position)).getRelationId().equals(0)&&!((UserInfo) userInfos.get(position)).getRelationName().equals("null")){
			viewSubassembly.button.setText(((UserInfo) userInfos.get(position)).getRelationName());	
			viewSubassembly.button.setBackgroundResource(R.drawable.downbtn);
			viewSubassembly.button.setTextColor(Color.BLACK);
		}else{
			viewSubassembly.button.setText("家人");
			((UserInfo) userInfos.get(position)).setRelationId(1);
			((UserInfo) userInfos.get(position)).setRelationName("家人");
			viewSubassembly.button.setBackgroundResource(R.drawable.selbtn);	
			viewSubassembly.button.setTextColor(Color.WHITE);
		}	
		// This runs after the branch above, so for the tapped row the delbtn background replaces
		// whichever background was just set.
		if(followID == (((UserInfo) userInfos.get(position)).getUserId())){
			viewSubassembly.button.setBackgroundResource(R.drawable.delbtn);	
			viewSubassembly.button.setTextColor(Color.WHITE);
		}
		viewSubassembly.button.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					followID = (((UserInfo) userInfos.get(position)).getUserId());
					((SelectRelationNameActivity)context).RelationBtnResult(((UserInfo) userInfos.get(position)).getUserId());
					 // Rebinds all rows, so the previously tapped row loses the delbtn background
					 // and the new one gains it.
					 notifyDataSetChanged();
				}
		});	
		viewSubassembly.button.setTag(userInfos.get(position));
		
		return v;
	}
	/**
	 * 重新加载列表
	 */
	public void reLoadList(List list){
		  userInfos.clear();
		  userInfos.addAll(list);
		  notifyDataSetChanged();
	}
	class  ViewSubassembly{
		 ImageView	imageView;//头像
		 TextView textView;//姓名
		 Button button;//按钮
		 TextView PhoneName;
		
	}	
}
