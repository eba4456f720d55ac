/*
 * Lays out a horizontal sliding menu once, after the scroll view's first global layout. It
 * unregisters itself, lets the callback measure, removes the children from the container and
 * re-adds each with the size the callback gives for its index. It then records child 0's width as
 * maxScrollX, shows the scroll and list views and scrolls to that offset.
 */
package com.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  private MenuLayoutCallback layoutCallback;
  private ViewGroup container;
  private View[] childViews;
  final MenuHorizontalScrollView menuView;
  
  
  public MenuLayoutListener(MenuHorizontalScrollView menuView, ViewGroup container, View[] childViews, MenuLayoutCallback layoutCallback){
    
	this.menuView=menuView;
	this.container = container;
    this.childViews = childViews;
    this.layoutCallback = layoutCallback;
  }
  
  public final void onGlobalLayout()
  {
    // Removed first so the layout passes set off by the addView calls below don't run this again.
    this.menuView.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    
    this.layoutCallback.measure();
    
    // Removes as many views from index 0 as there are children, so the container is expected to
    // start with exactly these children.
    this.container.removeViewsInLayout(0, this.childViews.length);
    
    int childWidth = this.menuView.scrollView.getMeasuredWidth();
    int childHeight = this.menuView.scrollView.getMeasuredHeight();
    
    int[] position = new int[2];
    
    // maxScrollX ends up as child 0's width; with MenuLayoutHelper, width 480 and button 80, that
    // is 400.
    this.menuView.maxScrollX = 0;
    for (int i = 0; i < this.childViews.length; i++)
    {
      this.layoutCallback.layoutChild(i, childWidth, childHeight, position);
      this.childViews[i].setVisibility(View.VISIBLE);
      // The same position array is overwritten for each child, so it is read right after each
      // layoutChild call.
      this.container.addView(this.childViews[i], position[0], position[1]);
      if (i == 0)
        this.menuView.maxScrollX += position[0];
    }
    // Both views are shown only after every child has been re-added with its size.
    this.menuView.scrollView.setVisibility(View.VISIBLE);
    this.menuView.listView.setVisibility(View.VISIBLE);
    // The menu starts shut: once the re-added children are laid out, the view rests at maxScrollX.
    this.menuView.scrollView.post(new Runnable() {
      public void run() {
        menuView.scrollView.scrollTo(menuView.maxScrollX, 0);
      }
    });
  }
}
