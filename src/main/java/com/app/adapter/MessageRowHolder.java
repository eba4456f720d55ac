/*
 * Plain holder pairing one message row's views with its MessageInfo, event id and theme name; it
 * has no methods, so the code that builds a row must fill and read these package-visible fields
 * directly.
 */
package com.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.MessageInfo;

class MessageRowHolder{ 
		Integer EventId;
		MessageInfo messageInfo; 
		TextView text ;
		ImageView image;
		ImageView ditu_img;
		ImageView head;
		ImageView yvyin_img;
		TextView name_text;
		TextView theme_text;
		LinearLayout layout;
		LinearLayout event_layout;
		LinearLayout book_layout;
		RelativeLayout relativeLayout_view_event;
		View view_text;
		ImageView pingluen;
		String EventThemeName;
	}
