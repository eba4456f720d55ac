/*
 * Horizontal scroll view that slides a side menu open or closed. addMenuViews puts the menu items
 * into the first child and waits for layout. Touch handling then decides which gestures it claims
 * and snaps to one of two positions on release. onScrollChanged picks the snap target from the
 * current offset, scrollToTarget moves there, and the static atEdge records whether that target is
 * the start. setMenuButton and addMenuViews must run before any scroll or touch, because both
 * handlers read listView and menuButton.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;

public class MenuHorizontalScrollView extends HorizontalScrollView  
{  
	
	/**
	 * Pixel margin, compared with raw screen X in onTouchEvent and used to bias the snap midpoint
	 * in onScrollChanged.
	 */
	final private int edgeWidth = 80;
	
	ListView listView;
	
	/**
	 * These keep the last ACTION_DOWN position across events of a gesture; both are -1 until the
	 * first down.
	 */
	private float downX = -1, downY = -1;
	
    /**
     * Static, so every instance shares it. It is true exactly when the last snap target was 0, the
     * start position.
     */
    public static boolean atEdge;  
    
    ImageButton menuButton;
    
    MenuHorizontalScrollView scrollView;  
      
    int maxScrollX;
    
    private int lastScrollX;
    
    private int scrollTarget;
    
      
    public MenuHorizontalScrollView(Context context)  
    {  
        super(context);  
        initView();
    }  
  
    
    public MenuHorizontalScrollView(Context context,AttributeSet attr)  
    {  
        super(context,attr);  
        initView();
    }
    
    public MenuHorizontalScrollView(Context context,AttributeSet attr,int defStyleAttr)  
    {  
        super(context,attr,defStyleAttr);  
        initView();
    }  
    
    private void initView() {
    	// 设置无渐变边框  
        this.setHorizontalFadingEdgeEnabled(false);  
        this.setVerticalFadingEdgeEnabled(false);  
        this.scrollView = this;  
        // The view starts invisible. Each new instance also resets the shared atEdge to false.
        this.scrollView.setVisibility(View.INVISIBLE);  
      
        MenuHorizontalScrollView.atEdge = false;
        
	}   
    
    /** 
     * 自动从当前坐标滚动到目标坐标 
     */  
    private void scrollToTarget() {
    	// atEdge tracks where the view is heading, not where it is now, so it changes before the
    	// smooth scroll ends.
    	if(scrollTarget==0) {
    		atEdge = true;
    	}
    	else {
    		atEdge = false;
    	}
        this.scrollView.smoothScrollTo(this.scrollTarget, 0);  
	}
    
    // Toggles between the start position and the position past the list
    public final void resetScroll()
    {
    	// Example with list width 480 and button width 60: if atEdge is false the target is 0; if
    	// it is true the target is 480 - 60 = 420, and scrollToTarget then clears atEdge.
    	if(atEdge==false) {
    		this.scrollTarget=0;
    	}
    	else {
    		this.scrollTarget= this.listView.getMeasuredWidth() - menuButton.getMeasuredWidth();
    	}
    	scrollToTarget();
    }
    
    public final void setMenuButton(ImageButton button) {
    	this.menuButton = button;
    }
    
    /**
     * The first child must be a ViewGroup. The items are added invisible, and sizing them is left
     * to MenuLayoutListener once the global layout pass completes.
     */
    public final void addMenuViews(View[] views , MenuLayoutCallback cb ,ListView list ) {  
        this.listView = list;
        // 获取控件菜单父View  
        ViewGroup menu = (ViewGroup) getChildAt(0);  
          
        int length = views.length;  
        for (int i = 0; i < length; i++) {  
            views[i].setVisibility(View.INVISIBLE);
            menu.addView(views[i]);  
        }  
          
        // 待ScrollView完整布局完成后才能进行Menu item显示调整  
        MenuLayoutListener layoutListener = new MenuLayoutListener(this, menu, views, cb);  
        ViewTreeObserver vto = getViewTreeObserver();  
        vto.addOnGlobalLayoutListener(layoutListener);  
          
    }
    
    // Touches over the menu button are handled normally; elsewhere touches near the
    // left edge, or while the target is the start position, are always intercepted
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	
	    	boolean handled = true;
	    	int action = ev.getAction();
	    	if(action == MotionEvent.ACTION_DOWN) {
	    		 // downX is in screen coordinates while downY is relative to this view; both are
	    		 // then compared with the button's right and bottom edges in its parent.
	    		 downX = (int) ev.getRawX();  
	    		 downY = (int) ev.getY();
	    	}
    	
	    if(downX<=menuButton.getRight() && downY<=menuButton.getBottom()) {
	    	handled = super.onInterceptTouchEvent(ev);
	    }
	    else {
    		// A gesture that starts within 40 px of the screen's left edge is always claimed, so
    		// children never see it.
    		if(downX<40) {
	    		return handled;
	    	}
	    	else {
	    		if(atEdge == true) {
	    			return handled;
	    		}
	    		else {
	    			handled = super.onInterceptTouchEvent(ev);
	    		}
	    	}
	    }
	    	
    	return handled;
    	
    }
    
    @Override
    protected  void  onScrollChanged(int  l,  int  t,  int  oldl,  int  oldt)    
    {  
        super.onScrollChanged(l,  t,  oldl,  oldt);  
        
        // Example: list 480, button 60, edgeWidth 80 gives (480 - 60 - 80) / 2 = 170. An offset
        // under 170 snaps to 0, anything else snaps to 420.
        if(l<(this.listView.getMeasuredWidth()-menuButton.getMeasuredWidth()-edgeWidth)/2) {
        	this.scrollTarget = 0;
        }
        else {
        	this.scrollTarget = this.listView.getMeasuredWidth() - menuButton.getMeasuredWidth();
        }
        lastScrollX = l;
        
    }  
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

    	int rawX = (int) ev.getRawX();
    	   
    	boolean handled = false;
    	
    	
    	if(ev.getAction()==MotionEvent.ACTION_DOWN) {
    		 downX = (int) ev.getRawX();  
    	}
    	
    	
    	// maxScrollX is only read here, so these guards depend on whatever value it holds.
    	if(lastScrollX == 0) {
    		if(rawX<maxScrollX) {
    			return handled;
    		}
    	}
    	if(lastScrollX == maxScrollX*2) {
    		if(rawX>edgeWidth) {
    			return handled;
    		}
    	}
    	
    	// Unless the view is heading to the start, gestures that began more than 40 px from the
    	// left edge are ignored.
    	if(atEdge==false) {
    		if(downX>40) {
    			return handled;
    		}
    		
    		
    	}
    	// On release the normal fling is replaced by a smooth snap to the target chosen in
    	// onScrollChanged.
    	if(ev.getAction() == MotionEvent.ACTION_UP) {
    		scrollToTarget();
            handled = true;
    	}
    	else {
    		handled = super.onTouchEvent(ev);
    	}
 
        return handled;
    }
    
  
}
