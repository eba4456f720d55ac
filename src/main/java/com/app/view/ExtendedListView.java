/*
 * Extends ListView with a pull-down header that stretches a full-width image and triggers refresh,
 * a hidden footer that triggers load-more when the last item shows, and an optional sticky view
 * drawn over the list beside the scrollbar thumb. The list is its own scroll listener: onScroll
 * records whether the header sits at the top, fires onMore, moves the sticky view, then forwards
 * to any outside listener. onTouchEvent drives refreshState from pulls and releases,
 * updateHeaderView renders each state, and callers close a cycle with onRefreshComplete or
 * setLoadMoreFinished.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mypoy.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述：Listview
 * 1 可自定义增加粘附头部
 * 2 可下拉刷新
 *
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Three separate state sets share these numbers: refreshState uses RELEASE_TO_REFRESH to DONE,
	 * moreState uses PULL_MORE to LOAD_COMPLETE, and scrollTopState and footerTriggered use NONE
	 * or SCROLL_UPDATE. Values are only compared within their own set, and moreState's initial 0
	 * equals PULL_MORE, so load-more is armed from the start.
	 */
	private final static int NONE = -1;
	private final static int SCROLL_UPDATE = 0;
	private final static int RELEASE_TO_REFRESH = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int PULL_MORE = 0;
	private final static int LOAD_MORE = 1;
	private final static int LOAD_COMPLETE = 2;

	private LayoutInflater inflater;
	public ImageView headerIcon;
	public ImageView arrowImage;
	private ProgressBar refreshProgress;
	private TextView refreshTipText;
	private TextView updateTimeText;
	private RotateAnimation arrowUpAnim;
	private RotateAnimation arrowDownAnim;
	private RotateAnimation loadingAnim;
	private ImageView headerWarning;
	private TextView headerWarningText;
	 
	private RelativeLayout footerView;// 加载更多

	LinearLayout headerView;// 下拉刷新
	public RelativeLayout headerContent;
	public LinearLayout messageBar;
	public TextView messageText;
	public ImageView messageIcon;
	private ImageView refreshIcon;// 下拉刷新

	private RelativeLayout moreLayout;// 下拉刷新

	private int startY; // 下拉刷新
	int hiddenPadding;
	private int hiddenScroll;
	private int headerOffset;// 下拉刷新
	private int headerContentHeight;// 下拉刷新
	private int headerMeasuredHeight;// 下拉刷新
	private int headerMeasuredWidth;// 下拉刷新

	private Context context;
	private boolean hasRefreshListener;// 下拉刷新
	private AbsListView.OnScrollListener scrollListener = null;

	int refreshState;// 下拉刷新
	private int scrollTopState;// 下拉刷新
	private int footerTriggered;// 加载更多
	private int moreState = 0;// 加载更多
	private boolean isArrowFlipped = false;// 下拉刷新
	private boolean isPulling;// 下拉刷新

	private RefreshListener refreshListener;// 下拉刷新
	public Handler handler = new Handler();// 下拉刷新
	Runnable refreshTask = new ScrollBackRunnable(this);// 下拉刷新

	/**
	 * stickyY is the sticky view's top inside the list and stickyPosition the adapter position
	 * last reported; NONE guarantees the first match notifies the listener.
	 */
	private int stickyY = 0;
	private int stickyPosition = NONE;
	/**
	 * Saved from onMeasure and reused to remeasure the sticky view during scrolling.
	 */
	private int lastWidthSpec;
	private int lastHeightSpec;
	View stickyView = null;
	private ScrollPositionListener positionListener;

	private Animation stickyShowAnim = null;
	Animation stickyHideAnim = null;

	private final Handler stickyHandler = new Handler();
	private final Runnable hideStickyTask = new HideStickyTask(this);

	public ExtendedListView(Context context) {		 
		this(context, null);
		this.context = context;
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
		this.context = context;
	}
 
	public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The list listens to itself through super; the overridden setOnScrollListener below
		// stores outside listeners instead of replacing this one.
		super.setOnScrollListener(this);
		this.context = context;

		TypedArray styled = context.obtainStyledAttributes(attrs,R.styleable.ExtendedListView);
		// Read by index within the ExtendedListView styleable: 0 is the sticky layout, with -1
		// meaning none, and 1 and 2 the show and hide animations, defaulting to the slide
		// animations.
		int stickyViewResId = styled.getResourceId(0, -1);
		int stickyShowAnimResId = styled.getResourceId(1,R.anim.slide_in_up);
		int stickyHideAnimResId = styled.getResourceId(2,R.anim.slide_out_down);
		styled.recycle();

		if (stickyViewResId != -1) {
			// Inflated without attaching, so the sticky view is not a list child; onMeasure,
			// onLayout and dispatchDraw handle it by hand.
			stickyView = LayoutInflater.from(getContext()).inflate(stickyViewResId, this, false);
			stickyView.setVisibility(View.GONE);
			requestLayout();
		}

		int duration = ViewConfiguration.getScrollBarFadeDuration();

		if (stickyShowAnimResId > 0)
			stickyShowAnim = AnimationUtils.loadAnimation(getContext(),stickyShowAnimResId);

		if (stickyHideAnimResId > 0) {
			stickyHideAnim = AnimationUtils.loadAnimation(getContext(),stickyHideAnimResId);
			// The hide animation takes as long as a scrollbar fade.
			stickyHideAnim.setDuration(duration);
			stickyHideAnim.setAnimationListener(new HideViewAnimationListener(this));
		}
		// Header and footer exist only outside the layout editor, and the Activity cast requires
		// the context to be an Activity.
		if (!isInEditMode()) {
			inflater = LayoutInflater.from(context);
			
			Display display=((Activity)context).getWindowManager().getDefaultDisplay();
	        int itemwidth = display.getWidth();
			
			headerView = (LinearLayout) inflater.inflate(R.layout.listview_header,null);

			arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
			ViewGroup.LayoutParams shareParams = arrowImage.getLayoutParams(); 
			// The arrow image becomes a square as wide as the screen, stretched to fill it.
			shareParams.width =itemwidth;
			shareParams.height =itemwidth;
			arrowImage.setLayoutParams(shareParams);
			arrowImage.setScaleType(ImageView.ScaleType.FIT_XY);
			
			headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
			headerIcon = (ImageView) headerView.findViewById(R.id.header_right_icon);
			headerWarning = (ImageView) headerView.findViewById(R.id.unread_warning_icon);
			headerWarningText = (TextView) headerView.findViewById(R.id.unread_warning_text);
			refreshIcon = (ImageView) headerView.findViewById(R.id.list_header_refresh);
			messageBar = (LinearLayout) headerView.findViewById(R.id.message_bar);
			messageIcon = (ImageView) headerView.findViewById(R.id.message_bar_icon);
			messageText = (TextView) headerView.findViewById(R.id.message_bar_text);
			headerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			headerWarning.setVisibility(View.GONE);
			headerWarningText.setVisibility(View.GONE);
			headerWarning.setOnClickListener(null);
			headerWarningText.setOnClickListener(null);
			refreshIcon.setOnClickListener(new RefreshClickListener(this));
			measureView(headerContent);
			headerContentHeight = headerContent.getMeasuredHeight();
			moreLayout = (RelativeLayout) headerView.findViewById(R.id.more_layout);
			// Same id as arrowImage, so refreshArrow is that same view: the rotations and the
			// scrollTo offsets act on one image.
			refreshArrow = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
			refreshArrow.setMinimumWidth(70);
			refreshArrow.setMinimumHeight(50);
			refreshProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
			refreshTipText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
			updateTimeText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

			// Example with a 1080 px wide screen and 120 px header content: headerOffset is 360 -
			// 120 = 240, hiddenPadding -480 and hiddenScroll -240, so the header starts pushed 480
			// px up with the image scrolled to -240.
			headerOffset = itemwidth/3;
			headerOffset -= headerContentHeight;
			moreLayout.setPadding(0, headerOffset, 0, 0);
			measureView(headerView);

			headerMeasuredHeight = headerView.getMeasuredHeight();
			headerMeasuredWidth = headerView.getMeasuredWidth();
			hiddenPadding = -(headerOffset * 2);
			hiddenScroll = -headerOffset;

			headerView.setPadding(0, hiddenPadding, 0, 0);
			arrowImage.scrollTo(0, hiddenScroll);

			Log.v("size", "width:" + headerMeasuredWidth + " height:" +headerMeasuredHeight);

			// Added unselectable as position 0, which onScroll's firstVisibleItem == 0 test
			// depends on.
			addHeaderView(headerView, null, false);
			super.setOnScrollListener(this);
			
			// Both arrow flips take 200 ms and keep their end angle; the loading spin repeats
			// until onRefreshComplete clears it.
			arrowUpAnim = new RotateAnimation(0, -180,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
			arrowUpAnim.setInterpolator(new LinearInterpolator());
			arrowUpAnim.setDuration(200);
			arrowUpAnim.setFillAfter(true);

			arrowDownAnim = new RotateAnimation(-180, 0,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
			arrowDownAnim.setInterpolator(new LinearInterpolator());
			arrowDownAnim.setDuration(200);
			arrowDownAnim.setFillAfter(true);
			
			loadingAnim = new RotateAnimation(-360, 0,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
			loadingAnim.setInterpolator(new LinearInterpolator());
			loadingAnim.setDuration(800);
			loadingAnim.setRepeatCount(Animation.INFINITE);
			loadingAnim.setFillAfter(true);

			refreshState = DONE;
			hasRefreshListener = false;

			footerView = (RelativeLayout) inflater.inflate(R.layout.listview_footer, null);
			footerView.setVisibility(View.GONE);
			addFooterView(footerView, null, false);
		}

	}
	private ImageView refreshArrow;

	/**
	 * Measures a detached view for its natural height: exact if its params give a positive height,
	 * otherwise unlimited.
	 */
	private static void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null)
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		view.measure(width,height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY): View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * Runs on each state change from touches and on completion; isArrowFlipped keeps each flip
	 * from restarting on every move event.
	 */
	final void updateHeaderView() {
		switch (refreshState) {
		case RELEASE_TO_REFRESH:
			refreshArrow.setVisibility(View.VISIBLE);
			refreshProgress.setVisibility(View.GONE);
			refreshTipText.setText("松开刷新");
			if (!isArrowFlipped) {
				isArrowFlipped = true;
				refreshArrow.clearAnimation();
				refreshArrow.startAnimation(arrowUpAnim);
			}
			break;
		case PULL_TO_REFRESH:
			refreshProgress.setVisibility(View.GONE);
			refreshArrow.setVisibility(View.VISIBLE);
			refreshTipText.setText("下拉刷新");
			if (isArrowFlipped) {
				isArrowFlipped = false;
				refreshArrow.clearAnimation();
				refreshArrow.startAnimation(arrowDownAnim);
			}
			break;
		case REFRESHING:
			refreshIcon.startAnimation(loadingAnim);
			refreshProgress.setVisibility(View.VISIBLE);
			refreshArrow.clearAnimation();
			refreshArrow.setVisibility(View.GONE);
			refreshTipText.setText("正在刷新...");
			// onRefresh runs from here, once for each release that enters REFRESHING.
			if (refreshListener != null)
			refreshListener.onRefresh();
			 
			break;
		case DONE:
			refreshProgress.setVisibility(View.GONE);
			refreshArrow.clearAnimation();
			refreshArrow.setImageResource(R.drawable.z_arrow_down);
			refreshTipText.setText("下拉刷新");
			isArrowFlipped = false;
			// Hands the header's return to refreshTask, posted on handler after 1 ms.
			handler.postDelayed(refreshTask, 1L);
			break;
		}
	}

	
	/**
	 * 功能描述：刷新完成，恢复头部并更新刷新时间
	 */
	public final void onRefreshComplete() {
		refreshIcon.clearAnimation();
		refreshState = DONE;
		// Re-arms load-more, even after setLoadMoreFinished(true) stopped it.
		moreState = PULL_MORE;
		Log.e("onRefresh MoreState==", moreState + "");
		updateHeaderView();
 
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String updateTime = df.format(date);
		updateTimeText.setText("最近更新:" + updateTime);
		
		
	}

	public final void setPositionListener(ScrollPositionListener positionListener) {
		this.positionListener = positionListener;
	}

	public final void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
		// Turns on pull handling in onTouchEvent even if listener is null; the callbacks
		// themselves are null-checked.
		hasRefreshListener = true;
	}

	public final void setLoadMoreFinished(boolean noMoreData) {
		footerView.setVisibility(View.GONE);
		// LOAD_COMPLETE blocks onMore until onRefreshComplete; PULL_MORE lets the next scroll to
		// the end fire it again.
		if (noMoreData)
			moreState = LOAD_COMPLETE;
		else
			moreState = PULL_MORE;
		Log.e("MoreState==", moreState + "");
	}

	public final void showUnreadHint(boolean isShow, int unreadCount) {
		if (isShow) {
			headerWarning.setVisibility(View.VISIBLE);
			headerWarningText.setVisibility(View.VISIBLE);
			headerWarningText.setText("你有 " + unreadCount + " 条未读信息");
		} else {
			headerWarning.setVisibility(View.GONE);
			headerWarningText.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
		// Each time the scrollbars appear, the sticky view is shown, animated only if it was
		// hidden, and the hide task is moved startDelay ms ahead, replacing any pending one, so
		// hiding waits until scrolling stops.
		boolean isScrollShowing = super.awakenScrollBars(startDelay,invalidate);

		if (isScrollShowing && stickyView != null) {
			if (stickyView.getVisibility() == View.GONE) {
				stickyView.setVisibility(View.VISIBLE);
				if (stickyShowAnim != null)
					stickyView.startAnimation(stickyShowAnim);// 做一个缓冲动画
			}
			stickyHandler.removeCallbacks(hideStickyTask);
			stickyHandler.postAtTime(hideStickyTask,AnimationUtils.currentAnimationTimeMillis() + startDelay);
		}
		return isScrollShowing;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		System.out.println("dispatchDraw.......................");
		if (stickyView != null && stickyView.getVisibility() == View.VISIBLE) {
			drawChild(canvas, stickyView, getDrawingTime());
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		System.out.println("onDetachedFromWindow.......................");
		// Drops a pending hide task so it cannot run after detachment.
		stickyHandler.removeCallbacks(hideStickyTask);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		System.out.println("onLayout.......................");
		
		
		if (stickyView != null) {
			// Keeps the sticky view at stickyY, one pixel in from the left, across layout passes.
			stickyView.layout(1, stickyY, stickyView.getMeasuredWidth()+ 1,stickyY + stickyView.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		System.out.println("onMeasure.......................");
		// Needs an adapter; the specs are kept for remeasuring in onScroll.
		if (stickyView != null && getAdapter() != null) {
			lastWidthSpec = widthMeasureSpec;
			lastHeightSpec = heightMeasureSpec;
			measureChild(stickyView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		scrollTopState = NONE;
		// The header counts as at the top when item 0 is showing and its visible rect starts at
		// its own top, so it is not clipped; only then can a move start a pull.
		if (firstVisibleItem == 0 && view.getCount() > 0) {
			Rect listRect = new Rect();
			View v = view.getChildAt(0);
			v.getLocalVisibleRect(listRect);
			if (listRect.top <= 0) {
				scrollTopState = SCROLL_UPDATE;
			} else {
				scrollTopState = NONE;
			}
		} else {
			scrollTopState = NONE;
		}
		footerTriggered = NONE;
		// Fires when the last item is visible and the list holds at least 22 items, header and
		// footer included; moving moreState off PULL_MORE makes it fire once per cycle.
		if (totalItemCount == (firstVisibleItem + visibleItemCount)	&& (totalItemCount >= 22)) {
			footerTriggered = SCROLL_UPDATE;
			if (moreState == PULL_MORE) {
				moreState = LOAD_MORE;
				footerView.setVisibility(View.VISIBLE);
				if (refreshListener != null)
					refreshListener.onMore();
			}
		}

		if (positionListener != null && stickyView != null&& totalItemCount > 0) {
			int w = getVerticalScrollbarWidth();
			// Places the sticky view at the scrollbar thumb's centre: dh is the thumb length, sy
			// its top, sh the length raised to at least twice the scrollbar width. Height 1000,
			// extent 200, range 1000, offset 400 and width 10 give dh 200, sy 400, sh 200 and a
			// centre of 500. When range equals extent and offset is 0, the float 0/0 is NaN and
			// Math.round returns 0.
			int dh = Math.round((float) getMeasuredHeight()	* computeVerticalScrollExtent()/ computeVerticalScrollRange());
			int sy = Math.round((float) (getMeasuredHeight() - dh)	* computeVerticalScrollOffset()	/ (computeVerticalScrollRange() - computeVerticalScrollExtent()));
			int sh = dh < w * 2 ? w * 2 : dh;
			sy += sh / 2;
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child != null && sy > child.getTop()	&& sy < child.getBottom()) {
					// Notifies only when the child under the centre maps to a new position, then
					// remeasures the sticky view after the listener has been handed it.
					if (stickyPosition != firstVisibleItem + i) {
						 
						stickyPosition = firstVisibleItem + i;
						positionListener.onPositionChanged(this, stickyPosition,stickyView);
						measureChild(stickyView, lastWidthSpec,lastHeightSpec);
					}
					break;
				}
			}
			stickyY = sy - stickyView.getMeasuredHeight() / 2;
			// The listener gets the unclamped top, which is then clamped to 0 through height minus
			// sticky height; a centre of 500 and sticky height 60 give 470.
			positionListener.onScollPositionChanged(this, stickyY);
			stickyY = stickyY < 0 ? 0 : stickyY;
			stickyY = stickyY > getMeasuredHeight()	- stickyView.getMeasuredHeight() ? getMeasuredHeight()	- stickyView.getMeasuredHeight() : stickyY;
			stickyView.layout(1, stickyY, stickyView.getMeasuredWidth() + 1,stickyY + stickyView.getMeasuredHeight());
		}
		// Outside listeners see each scroll after the internal handling.
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without setRefreshListener, touches go straight to ListView.
		if (hasRefreshListener) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// A release past the threshold starts a refresh and holds the header at
				// hiddenPadding + headerOffset, -240 in the 1080 px example; a shorter pull ends
				// as DONE.
				if (refreshState == RELEASE_TO_REFRESH) {
					refreshState = REFRESHING;
					headerView.setPadding(0, hiddenPadding + headerOffset, 0,0);
					updateHeaderView();
				}
				if (refreshState == PULL_TO_REFRESH) {
					refreshState = DONE;
					updateHeaderView();
				}
				isPulling = false;
				isArrowFlipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getRawY();
				int padding = tempY - startY;
				// The first move with the header at the top only records startY; later moves
				// measure the pull from it.
				if (!isPulling && scrollTopState == SCROLL_UPDATE) {
					isPulling = true;
					startY = tempY;
				} else {
					// Upward or zero pulls, and any move during a refresh, leave the header alone.
					if ((refreshState == REFRESHING) || !isPulling || (padding <= 0))
						break;
					if ((padding + hiddenPadding) < hiddenPadding)
						break;
					// Padding follows the finger until it would reach 0, under 480 px of pull in
					// the example, while the image scrolls at half that distance.
					if ((padding + hiddenPadding) < 0) {
						headerView.setPadding(0, padding + hiddenPadding, 0, 0);
						arrowImage.scrollTo(0, hiddenScroll + (padding / 2));
					}
					setSelection(0);
					// With headerOffset 240, a 300 px pull gives padding -180, not below -240, so
					// RELEASE_TO_REFRESH; a 200 px pull gives -280 and PULL_TO_REFRESH.
					if (headerView.getPaddingTop() < -headerOffset)
						refreshState = PULL_TO_REFRESH;
					else
						refreshState = RELEASE_TO_REFRESH;
					updateHeaderView();
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Stored for forwarding rather than registered, so the list keeps receiving scroll events
		// itself.
		scrollListener = listener;
	}
}
