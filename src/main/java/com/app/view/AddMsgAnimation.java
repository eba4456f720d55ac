/*
 * Hosts an inflated layout with a toggle button and three action buttons that start hidden, and
 * moves the action buttons in and out through ButtonAnimator. The toggle's touch listener is built
 * with this view. toggleExpanded picks show or hide from the public expanded flag and then flips
 * it, so the flag names what was last requested.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.mypoy.R;

public class AddMsgAnimation extends LinearLayout {
	    private RelativeLayout rootLayout;
	    private ImageButton toggleButton;
	 
	    public ImageButton firstButton;
	    public ImageButton secondButton;
	    public ImageButton thirdButton;
	    public boolean expanded = false;
	 
	    /**
	     * Adds no content: rootLayout and every button stay null, so only the attribute-set
	     * constructor below gives a working view.
	     */
	    public AddMsgAnimation(Context context) {
	        super(context);        
	    }    

	    public AddMsgAnimation(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        LayoutInflater inflater = LayoutInflater.from(context);          
	        rootLayout = (RelativeLayout)inflater.inflate(R.layout.add_msg_animated_layout, null);
	        // Inflating with a null parent leaves the root without layout params, so they are set
	        // here to fill this view.
	        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	         
	        firstButton = (ImageButton)rootLayout.findViewById(R.id.bt_1);        
	        secondButton = (ImageButton)rootLayout.findViewById(R.id.bt_2);
	        thirdButton = (ImageButton)rootLayout.findViewById(R.id.bt_3);
	        toggleButton = (ImageButton)rootLayout.findViewById(R.id.bt_add);
	        // 先测量下尺寸，以便后面做动画
	        ButtonAnimator.measureButtons(rootLayout);
	        // 最初不可见
	        firstButton.setVisibility(View.GONE);
	        secondButton.setVisibility(View.GONE);
	        thirdButton.setVisibility(View.GONE);
	   	     
	        toggleButton.setOnTouchListener(new AddMsgTouchListener(this));   
	        addView(rootLayout);          
	    }
	     
	    /**
	     * 功能描述：把动画显示和隐藏封装起来
	     */
	    public final void toggleExpanded() {
	         // Decides from the state before the flip: collapsed shows the buttons, expanded hides
	         // them, and two calls in a row return to the start.
	         if(!expanded)  {	        	
	           	 ButtonAnimator.showButtons(rootLayout);                
	             }
	         else {	        	
	        	 ButtonAnimator.hideButtons(rootLayout);               
	            }
	         expanded = !expanded;
	        }

	 
}
