/*
 * Lays its children side by side as full-width pages and shows one page at a time by scrolling
 * horizontally to currentScreen times the width. onInterceptTouchEvent takes a gesture away from
 * the children once the finger moves farther sideways than the touch slop; onTouchEvent then drags
 * the content with the finger. On release, a fast fling moves one page, and a slower drag settles
 * on the nearest page. snapToScreen starts a Scroller animation that computeScroll advances frame
 * by frame. After each release, pageIndex is set to currentScreen and passed to the listener, if
 * one is set.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup
{
	private Scroller scroller;//Scroller是一个专门用于处理滚动效果的工具类
	private int pageIndex = 0;
	private PageChangeListener pageListener;
	private int currentScreen;//当前页的Index，从0开始
	private float lastTouchX;
	private float lastTouchY;
	private int defaultScreen = 0;
	private int touchSlop;//滑动的最小值
	/**
	 * Holds TOUCH_STATE_RESTE or TOUCH_STATE_SCROLLING; it is shared by the intercept and touch
	 * handlers.
	 */
	private int touchState = 0;
	static final int TOUCH_STATE_RESTE = 0;
	static final int TOUCH_STATE_SCROLLING = 1;
	private boolean scrollEnabled = true;

	public ScrollLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = this.defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); //返回的是一个距离值
	}

	/**
	 * Clamps the target to the valid pages; with 3 children, a target of 5 becomes 2 and -1
	 * becomes 0. currentScreen changes only when an animation is actually started.
	 */
	private void snapToScreen(int initState)
	{
		int totalPageCount = this.getChildCount();
		int newScreen = Math.max(0, Math.min(initState, totalPageCount - 1));
		
	
		// 改变默认view
		if (getScrollX() != (getWidth() * newScreen))
		{
			// The animation lasts 2 ms per pixel; with width 1080 and scrollX 1620, a target of
			// page 2 gives delta 540 and 1080 ms.
			int delta = newScreen * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentScreen = newScreen;
			invalidate();
		}
	}

	public final void setPageListener(PageChangeListener listener)
	{
		pageListener = listener;
	}


	/**
	 * Runs during each draw; while the Scroller is still moving, it applies the next position and
	 * asks for another frame, so the animation keeps going until the Scroller finishes.
	 */
	public void computeScroll() //当View树获得滚动信号时，该方法会被调用
	{
		if (scroller.computeScrollOffset())//返回true代表滚动还没有完成
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();//fresh the view
		}
	}

	/**
	 * Returning true takes the rest of the gesture from the child and sends it to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != TOUCH_STATE_RESTE))
		{
			return true;
		}
		
		float x = ev.getX();
		float y = ev.getY();

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			// A touch that lands while an animation is still running is intercepted at once, so
			// the user catches the moving page.
			touchState = scroller.isFinished() ? TOUCH_STATE_RESTE
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_RESTE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal travel is compared with the slop; vertical travel never starts a
			// page drag.
			int deltaX = (int) Math.abs(lastTouchX - x);
			if (deltaX > touchSlop)
			{
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;
			}

		return (touchState != TOUCH_STATE_RESTE);
	}


    /**
     * 实现用于放置子组件View的回调方法,调用子View的layout()方法,为View指定其在ViewGroup中的位置,只有View的left,top,right,bottom在这个范围内,子View才会显示出来.
     * 可尝试注释掉layout()方法,看看会发生什么
     */
	@Override
	protected void onLayout(boolean changed, int l, int t, int w, int h)
	{
		// With each child 1080 wide, the first non-GONE child covers 0..1080 and the next covers
		// 1080..2160; GONE children take no slot.
		int startLeft = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE)//假设某个View没有被隐藏,就需要为他指定在ScrollLayout的位置,不然就看不到这个view
			{
				int childWidth = childView.getMeasuredWidth();
				childView.layout(startLeft, 0, startLeft + childWidth,
						childView.getMeasuredHeight());
				startLeft += childWidth;
			}
		}
	}

    /**
     * 测量该View应该有多少的width,和heigth
     */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		
		// Both dimensions must be EXACTLY or measuring throws, because every child gets the
		// parent's own specs and so becomes exactly one page wide.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthModel = MeasureSpec.getMode(widthMeasureSpec);
		if (widthModel != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int heigthModel = MeasureSpec.getMode(heightMeasureSpec);
		if (heigthModel != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++)/* 设置子View的width,height */
		{
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Keeps the current page in view after a size change, e.g. page 2 at width 720 gives
		// scrollX 1440.
		scrollTo(currentScreen * width, 0);
		
	}

	private VelocityTracker velocityTracker;

	/**
	 * Always returns true, so this view keeps every later event of a gesture it has taken. The
	 * VelocityTracker is obtained on the first event and recycled on ACTION_UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
			{
				scroller.abortAnimation();
			}
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left scrolls the content right: last x 500 and new x 480 give
			// scrollBy(20).
			int deltaX = (int)(lastTouchX - x);
			lastTouchX = x;
			scrollBy(deltaX, 0);
			break;

		case MotionEvent.ACTION_UP:
			VelocityTracker tracker = velocityTracker;
			// Velocity is measured in pixels per second; a positive value means the finger moved
			// right, toward the previous page.
			tracker.computeCurrentVelocity(1000);
			int velocityX = (int) tracker.getXVelocity();
		
			if (velocityX > 600 && currentScreen > 0)
			{
				// Fling enough to move left
				snapToScreen(currentScreen - 1);
				// pageIndex follows currentScreen, and the listener, when one is set, hears the page
				// after a fling and after a slow drag alike.
				this.pageIndex = currentScreen;
				if (pageListener != null) pageListener.page(this.pageIndex);//page change listener
			
			} else if (velocityX < -600 && currentScreen < getChildCount() - 1)
			{
				// Fling enough to move right
				snapToScreen(currentScreen + 1);
				this.pageIndex = currentScreen;
				if (pageListener != null) pageListener.page(this.pageIndex);
			
			} else
			{
				int screenWidth = getWidth();
				// Rounds to the nearest page: width 1080 and scrollX 1700 give (1700+540)/1080 =
				// 2, while scrollX 1500 gives 1.
				int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
				snapToScreen(destScreen);
				this.pageIndex = currentScreen;
				if (pageListener != null) pageListener.page(this.pageIndex);
			}

			if (velocityTracker != null)
			{
				velocityTracker.recycle();
				velocityTracker = null;
			
			}

			touchState = TOUCH_STATE_RESTE;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_RESTE;
		}
		return true;

	}
}
