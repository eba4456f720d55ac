/*
 * Adds a pull-down header to the top of the scroll view's content and hides most of it with
 * negative top padding. Dragging down from the top shrinks that padding to reveal the header,
 * while the square header image scrolls at half the pull distance. On release, scrollBackTask, a
 * ScrollViewBounceRunnable built with this view, is posted on handler. The public fields expose
 * the header's views for callers to fill.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.mypoy.R;

/**
 * 功能描述：ScrollView
 * 可下拉的头部图片
 *
 */
public class ExtendedScrollView extends ScrollView {
	public ImageView headerBackground;
	public ImageView headerImage;
	public RelativeLayout headerLayout;
	public ImageView avatarImage;
	public TextView nameText;
	public EditText inputEdit;
	public Button sendButton;
	public RelativeLayout messageLayout;
	public TextView countText;
	public RelativeLayout bottomLayout;

	private Context context;
	private LinearLayout contentView;
	LinearLayout headerView;

	private int startY;
	private boolean isPulling;

	private int headerHeight;
	private int pullThreshold;
	int hiddenPadding;
	private int hiddenImageScroll;

	public Handler handler = new Handler();
	Runnable scrollBackTask = new ScrollViewBounceRunnable(this);

	public ExtendedScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public ExtendedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		// Without a child, or in the layout editor, contentView stays null and onTouchEvent
		// behaves as a plain ScrollView.
		if (getChildCount() > 0) {
			if (!isInEditMode()) {
				// The first child must be a LinearLayout; the header goes in at its index 0, above
				// the existing content.
				contentView = ((LinearLayout) getChildAt(0));
				headerView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.detailscrollview_head,null);
				
				headerImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
				headerBackground = (ImageView) headerView.findViewById(R.id.header_background);
				headerLayout = (RelativeLayout) headerView.findViewById(R.id.header_content);
				avatarImage = (ImageView) headerView.findViewById(R.id.avatar_image);
				nameText = (TextView) headerView.findViewById(R.id.name_text);
				inputEdit = (EditText) headerView.findViewById(R.id.input_edit);
				sendButton = (Button) headerView.findViewById(R.id.send_button);
				messageLayout = (RelativeLayout) headerView.findViewById(R.id.message_layout);
				countText = (TextView) headerView.findViewById(R.id.count_text);
				bottomLayout = (RelativeLayout) headerView.findViewById(R.id.bottom_layout);
				contentView.addView(headerView, 0);// 在父容器中先增加个头部
				
				// The context must be an Activity for this cast; the header image becomes a
				// screen-wide square, stretched to fit.
				Display display=((Activity)context).getWindowManager().getDefaultDisplay();
		        int itemwidth = display.getWidth();
		        
		        ViewGroup.LayoutParams shareParams = headerImage.getLayoutParams(); 
		        shareParams.width =itemwidth;
		        shareParams.height =itemwidth;
		        headerImage.setLayoutParams(shareParams);
		        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		        
		   
				// Measures header_content before attachment for its natural height, exact only
				// when its params give a positive height.
				ViewGroup.LayoutParams p = headerLayout.getLayoutParams();
				if (p == null)
					p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);

				int height = p.height;
				headerLayout.measure(width,
						height > 0 ? MeasureSpec.makeMeasureSpec(height,
								MeasureSpec.EXACTLY) : MeasureSpec
								.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

				headerHeight = headerLayout.getMeasuredHeight();
				// A 720 px screen with a 100 px header gives pullThreshold 240 - 100 = 140,
				// hiddenPadding -280 and hiddenImageScroll -140.
				pullThreshold = itemwidth / 3;
				pullThreshold -= headerHeight;

				hiddenPadding = -(pullThreshold * 2);
				hiddenImageScroll = -(pullThreshold);

				headerView.setPadding(0, hiddenPadding, 0, 0);
				headerImage.scrollTo(0, hiddenImageScroll);

			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentView == null)
			return super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Release schedules scrollBackTask after 1 ms and clears isPulling, so the next move
			// begins a new pull.
			if ((headerView.getPaddingTop() >= hiddenPadding)) {
				handler.postDelayed(scrollBackTask, 1L);
			}
			isPulling = false;
			Log.e("在up时候记录下位置", "upupup");
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getRawY();
			int padding = tempY - startY;
			// A pull starts on the first move with the view scrolled to the top; that event only
			// records startY.
			if ((getScrollY() <= 0) && (!isPulling)) {
				isPulling = true;
				startY = tempY;
				Log.e("在move时候记录下startY位置", startY+"");
			} else {
				Log.e("在moving", padding+"");
				// Only pulls from 0 up to just under -hiddenPadding move the header: with -280, a
				// 100 px pull sets padding -180 and image scroll -140 + 50 = -90, while 300 px
				// leaves the last position. The event still goes on to ScrollView's own handling.
				if ((isPulling) && (padding >= 0)	&& (padding + hiddenPadding >= hiddenPadding)
						&& (padding + hiddenPadding < 0)) {
					headerView.setPadding(0, padding + hiddenPadding, 0, 0);
					headerImage.scrollTo(0, hiddenImageScroll + (padding / 2));// 图片下拉只有一半的速度
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
