/*
 * Pages through help images with horizontal flings, then leaves for the app. The intent supplies a
 * list of drawable ids and an IsAutoLogin flag, and each id becomes a full-size ImageView in a
 * ViewFlipper. onTouchEvent feeds touches to a GestureDetector, whose onFling moves the pages.
 * Swiping past the last image opens MainPageActivity or LoginActivity, as the flag says, and
 * finishes this screen.
 */
package com.app.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.R;

import java.util.List;

public class HelpActivity  extends BaseActivity implements GestureDetector.OnGestureListener{
	private GestureDetector detector;
	private ViewFlipper flipper;
	private Rect rect;
	/**
	 * One-based number of the page on screen, from 1 to TotalRes; reaching one past TotalRes
	 * triggers the exit.
	 */
	private int index=1;
	private List  imageResorce;
	private Intent  intent;
	private Boolean IsAutoLogin;
	private int TotalRes=0;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
		detector=new GestureDetector(this);
		flipper=(ViewFlipper)findViewById(R.id.view_flipper);
		flipper.setPadding(0, 0, 0, 0);

		// Both extras must be present: the list is read right away, and the flag is unboxed on
		// exit.
		imageResorce=(List) this.getIntent().getSerializableExtra("imageResorce");
		IsAutoLogin=(Boolean) this.getIntent().getSerializableExtra("IsAutoLogin");
		TotalRes=imageResorce.size();
		for (int i = 0; i < imageResorce.size(); i++) {	
			flipper.addView(newImageView(i,(Integer)imageResorce.get(i)));
		}
	}

	private View newImageView(int position,int resourceId) {
		ImageView view=new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		view.setLayoutParams(layoutParams);		

		view.setImageResource(resourceId);
		
		return view;

	}


	@Override
	public boolean onDown(MotionEvent e) {		
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean flag=false;
		// A leftward drag of more than 120 pixels moves forward. With three images, a fling on
		// page 3 makes index 4, which is above TotalRes, so the next screen starts instead of a
		// flip.
		if(e1.getX()-e2.getX()>120){
			index=index+1;

			this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.go_next_in));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.go_next_out));
			if (index>TotalRes) {
				if (IsAutoLogin) {
					intent=new Intent(this,MainPageActivity.class);
				}else {
					intent=new Intent(this,LoginActivity.class);
				}
				startActivity(intent);
				flipper.destroyDrawingCache();
				finish();
			}else {
				flipper.showNext();
			}
			flag=true;
		}else
			if (e1.getX()-e2.getX()<-120) {
				index=index-1;
				if (index<=0) {
					index=1;
					flag=false;
				}else {
					this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.go_forward_in));
					this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.go_forward_out));
					flipper.showPrevious();
					flag=true;
				}

			}
		return flag;

	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;

	}


	public boolean onTouchEvent(MotionEvent event) {		
		// Without this, the detector never sees touches and no fling reaches onFling.
		return detector.onTouchEvent(event);		

	}

}
