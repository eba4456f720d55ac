package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that offers drags past the top and past the bottom to a ScrollOverCallback before
 * normal scrolling.
 */
public class ScrollOverListView extends ListView
{
	private int downY;
	private int topPositionLimit;
    private int bottomPosition;
    /**
     * Starts with a no-op handler, so touches work before setScrollHandler is called.
     */
    private ScrollOverCallback scrollHandler = new NoOpScrollOverListener(
			this);
    
    
    public ScrollOverListView(Context context) {
		super(context);		
		initDefaults();
	}

	public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}
	
	 /**
     * Initializes the default state of ListView: The topPosition limit and the bottomPosition are set to 0.
     */
    private void initDefaults()
    {
        // initialize your defaults
    	topPositionLimit = 0;
    	bottomPosition = 0;
    }
    
    /**
     * Set the position from the ListView bottom into the list item where the normal state of the
     * item is restored.
     *
     * @param position The position from the bottom of the list.
     */
    public final void setBottomPosition(int position)
    {
        // The adapter must be set first. Negative positions are rejected, and zero is accepted.
        if (getAdapter() == null)
        {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }

        if (position < 0)
        {
            throw new IllegalArgumentException("Bottom position must > 0");
        }

        bottomPosition = position;
    }
    
    /**
     * Set the handler to be invoked to handle touch event in this ListView.
     *
     * @param scrollHandler The instance maintaining the scrolling code.
     */
    public final void setScrollHandler(ScrollOverCallback scrollHandler)
    {
        this.scrollHandler = scrollHandler;
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        int action = ev.getAction();
        // Raw screen Y, so deltas do not shift as the list itself scrolls.
        int y = (int) ev.getRawY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Remember location of down press
        	downY = y;
            scrollHandler.handleTouch(ev);
            result = super.onTouchEvent(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            // We're being dragged
            int count = getChildCount();

            //getChildCount()返回的是当前屏幕上View的数目
            if (count == 0) {
                // With no children on screen the edge checks are skipped, since they read the
                // first and last child.
                return super.onTouchEvent(ev);
            }

            int topItemIndex = getFirstVisiblePosition();//当前可见页的第一个顶层控件的index
            // With 20 items and bottomPosition 2, total is 18. The bottom branch needs
            // topItemIndex + count >= 18.
            final int total = getAdapter().getCount() - bottomPosition;

            int firstTop = getChildAt(0).getTop();//第一项的上边距。当总项目过多时，先滑到最下，再滑到最上，这个的值会是差值
            int visibleHeight = getListPaddingTop();
            final int lastBottom = getChildAt(count - 1).getBottom();
            final int visibleBottom = getHeight() - getPaddingBottom();
            
            // Calculate our delta
            int deltaY = y - downY;//得到每次滑动的距
            // The handler gets first refusal on every move. Then a downward pull with the first
            // item fully in place, or an upward push with the last child inside the padding, goes
            // to the handler.
            if (scrollHandler.handleTouchAt(ev, deltaY)) {
                result = true;
            } else if (topItemIndex <= topPositionLimit && firstTop >= visibleHeight
                        && deltaY > 0 && scrollHandler.handleOverScroll(deltaY)) {
                result = true;
              
            } else if (topItemIndex + count >= total && lastBottom <= visibleBottom
                        && deltaY < 0 && scrollHandler.handleOverScroll(deltaY)) {
                result = true;
              
            } else {
                result = super.onTouchEvent(ev);
               
            }
            break;
        case MotionEvent.ACTION_UP:
            // When the handler reports over-bottom, the release is consumed and the list gets no
            // fling.
            if (scrollHandler.isOverBottom()) {
                downY = y;
                result = true;
            } else {
                result = super.onTouchEvent(ev);
            }
            break;
        default:
            result = super.onTouchEvent(ev);
            break;
        }

        downY = y;

        return result;
    }

    
}
