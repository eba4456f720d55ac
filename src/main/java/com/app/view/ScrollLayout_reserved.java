/*
 * Lays its children side by side as full-width pages and switches between them with horizontal
 * drags, flings and Scroller-driven snapping. A sideways move past the touch slop is intercepted,
 * except when the touch started inside a vertical band worked out from the heights of
 * EventViewBuilder.eventDataLayout, ShowEventGroupActivity.title and EventViewBuilder.horizon.
 * Touches in that band stay with the child. onMeasure checks no measure modes. Every release
 * passes the settled page to the PageSelectListener without a null check, so setPageListener must
 * be called before the first gesture ends here.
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

import com.app.ui.ShowEventGroupActivity;
import com.app.ui.EventViewBuilder;

public class ScrollLayout_reserved extends ViewGroup
{
	private Scroller scroller;//Scroller是一个专门用于处理滚动效果的工具类
	private int pageIndex = 0;
	private PageSelectListener pageListener;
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

	public ScrollLayout_reserved(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ScrollLayout_reserved(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = this.defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); //返回的是一个距离值
	}

	/**
	 * Clamps the target to the valid pages, e.g. 5 becomes 2 with three children. The animation
	 * runs 2 ms per pixel of distance, and currentScreen changes only when an animation starts.
	 */
	private void snapToScreen(int initState)
	{
		int totalPageCount = this.getChildCount();
		int newScreen = Math.max(0, Math.min(initState, totalPageCount - 1));
		
	
		// 改变默认view
		if (getScrollX() != (getWidth() * newScreen))
		{
			int delta = newScreen * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentScreen = newScreen;
			invalidate();
		}
	}

	public final void setPageListener(PageSelectListener listener)
	{
		pageListener = listener;
	}


	/**
	 * Runs on each draw and keeps requesting frames until the Scroller reports that the animation
	 * has finished.
	 */
	public void computeScroll() //当View树获得滚动信号时，该方法会被调用
	{
		if (scroller.computeScrollOffset())//返回true代表滚动还没有完成
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();//fresh the view
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		// Once a drag is under way, each move is intercepted without checking the band again.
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
			// A touch during a running animation is intercepted at once, so the moving page can be
			// caught.
			touchState = scroller.isFinished() ? TOUCH_STATE_RESTE
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_RESTE;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) Math.abs(lastTouchX - x);
			if (deltaX > touchSlop)
			{
				//如果点击区域在可展开的控件区域，就不进行滑动。
				if(EventViewBuilder.eventDataLayout.getHeight()+ShowEventGroupActivity.title.getHeight() < lastTouchY 
						&& lastTouchY < EventViewBuilder.eventDataLayout.getHeight()+ShowEventGroupActivity.title.getHeight()+EventViewBuilder.horizon.getHeight()){
					// The band uses the y of the down event and static views, which must already
					// be set up. With heights 300, 100 and 200, a touch at y between 400 and 600
					// exclusive is never taken for paging.
					touchState = TOUCH_STATE_RESTE;	
				}else{
					touchState = TOUCH_STATE_SCROLLING;
				}
			
			}
			break;
			}

		// True sends the rest of the gesture to onTouchEvent.
		return (touchState != TOUCH_STATE_RESTE);
	}


    /**
     * 实现用于放置子组件View的回调方法,调用子View的layout()方法,为View指定其在ViewGroup中的位置,只有View的left,top,right,bottom在这个范围内,子View才会显示出来.
     * 可尝试注释掉layout()方法,看看会发生什么
     */
	@Override
	protected void onLayout(boolean changed, int l, int t, int w, int h)
	{
		// Children are placed end to end by measured width; GONE children get no slot.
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
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The modes are read but not checked, so AT_MOST or UNSPECIFIED specs are passed on to the
		// children unchanged.
		MeasureSpec.getMode(widthMeasureSpec);
		MeasureSpec.getMode(heightMeasureSpec);

		int count = getChildCount();
		for (int i = 0; i < count; i++)/* 设置子View的width,height */
		{
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Keeps the current page in view after a resize: page 1 at width 720 gives scrollX 720.
		scrollTo(currentScreen * width, 0);
		
	}

	private VelocityTracker velocityTracker;

	/**
	 * Returns true for every event. The VelocityTracker is created lazily and recycled on
	 * ACTION_UP.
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
			// The finger moving from x 500 to 480 gives scrollBy(20), so the content follows the
			// finger.
			int deltaX = (int)(lastTouchX - x);
			lastTouchX = x;
			scrollBy(deltaX, 0);
			break;

		case MotionEvent.ACTION_UP:
			VelocityTracker tracker = velocityTracker;
			tracker.computeCurrentVelocity(1000);
			// Pixels per second; above 600 toward the right goes back one page, below -600 goes
			// forward one page, and each move stays within the page range.
			int velocityX = (int) tracker.getXVelocity();
		
			if (velocityX > 600 && currentScreen > 0)
			{
				// Fling enough to move left
				snapToScreen(currentScreen - 1);
				// pageIndex follows currentScreen, and the listener hears the page after a fling and
				// after a slow drag alike.
				this.pageIndex = currentScreen;
				pageListener.page(this.pageIndex);//page change listener
			
			} else if (velocityX < -600 && currentScreen < getChildCount() - 1)
			{
				// Fling enough to move right
				snapToScreen(currentScreen + 1);
				this.pageIndex = currentScreen;
				pageListener.page(this.pageIndex);
			
			} else
			{
				int screenWidth = getWidth();
				// Nearest page: width 1080 and scrollX 1700 give (1700+540)/1080 = 2.
				int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
				snapToScreen(destScreen);
				this.pageIndex = currentScreen;
				pageListener.page(this.pageIndex);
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
