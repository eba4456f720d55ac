/*
 * Runs a shake-to-meet screen. A detected shake plays a mirrored two-image rotation, vibrates and
 * pauses shake detection for 1500 ms. When the left image's animation ends, a 402 request is
 * queued on PortService. A "sendYOYO.action" reply with result "1" shows a loading dialog and,
 * 5000 ms later, queues a 403 request. A "getYOYO.action" broadcast then closes the dialog and
 * opens RelationListActivity with the received users. Both receivers are live only between
 * onResume and onPause, and lifting a finger on the screen sends the 402 request straight away.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.ReplyMessage;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.view.ShakeListener;
import com.app.view.OnShakeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeActivity extends BaseActivity {

	/**
	 * Taken from the application context in onCreate; startVibrato plays the pattern on it and the
	 * delayed runnable in onShake cancels it.
	 */
	Vibrator mVibrator;
	private AppPreferences shared;// 短存储
	/**
	 * Handles the shake reply broadcast; it is built in onCreate but registered only between
	 * onResume and onPause.
	 */
	private BroadcastReceiver ShakeOneBro;
	/**
	 * Handles the broadcast carrying the found users, with the same registration window as
	 * ShakeOneBro.
	 */
	private BroadcastReceiver getUserInfoList;
	public ShakeListener mShakeListener = null;
	private ImageView shake_you, shake_zuo;
	private RelativeLayout animaLayout;
	private LocationManager locationManager;

	private IntentFilter getShakeFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sendYOYO.action");
		return intentFilter;
	}

	private IntentFilter getShakeUsersFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("getYOYO.action");
		return intentFilter;
	}

	/**
	 * Only the left set carries a listener, so each run sends exactly one 402 request, about 1000
	 * ms after it starts.
	 */
	final void startAnim() {
		AnimationSet animationSet=new AnimationSet(true);
		// This image turns about its left edge at mid-height;
		// the second step starts at 500 ms, when the first ends, making the set last 1000 ms.
		RotateAnimation rotateAnimation=new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		RotateAnimation rotateAnimation2=new RotateAnimation(0, 60, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation2.setDuration(500);
		rotateAnimation2.setStartOffset(500);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(rotateAnimation2);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				loadNowShakeUser();
			}
		});
		
		shake_zuo.startAnimation(animationSet);
		AnimationSet animationSet2=new AnimationSet(true);
		// Mirrors the left image by pivoting on the right edge (pivotX 1f) with opposite angles:
		// +30 then -60 instead of -30 then +60.
		RotateAnimation rotateAnimation3=new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation3.setDuration(500);
		RotateAnimation rotateAnimation4=new RotateAnimation(0, -60, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation4.setDuration(500);
		rotateAnimation4.setStartOffset(500);
		animationSet2.addAnimation(rotateAnimation3);
		animationSet2.addAnimation(rotateAnimation4);
		shake_you.startAnimation(animationSet2);
	}

	/**
	 * Plays the same animation as a shake, so the request still goes out when it ends, but without
	 * vibration and without pausing the shake listener.
	 */
	public void linshi(View v) {
		startAnim();
	}

	/**
	 * 发送摇一摇请求（地理位置留空）
	 */
	public void loadNowShakeUser() {
		// The geo fields are sent as empty strings, so the request carries only the user id as
		// real data.
		Map<String, String> map = new HashMap<String, String>();
		map.put("UserID", shared.getUserId().toString());
		map.put("GeoAddress", "");
		map.put("GeoPosition", "");
		PortService.enqueue(new ServiceRequest(402, map));
		// The request is queued before the check, so it is already waiting whether or not the
		// service has to be started here.
		if (!PortService.running) {
			Intent i = new Intent(this, PortService.class);
			startService(i);
		}
	}

	/**
	 * 获得Shake的关系列表
	 */
	public void loadShakeRelationList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("UserID", shared.getUserId().toString());
		PortService.enqueue(new ServiceRequest(403, map));
		if (!PortService.running) {
			Intent i = new Intent(this, PortService.class);
			startService(i);
		}
	}

	/**
	 * Created with the activity, so posted runnables run on the thread that built it, the main
	 * thread.
	 */
	public Handler handler = new Handler();
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Removing this runnable's pending posts means several successful replies within the
			// 5000 ms window lead to a single 403 request, sent when the first post fires.
			handler.removeCallbacks(this);
			loadShakeRelationList();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity);
		shared = new AppPreferences(this);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		ShakeOneBro = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing reply means the request failed, so a toast is shown. A reply whose
				// result is not "1" is ignored without any message.
				ReplyMessage rm = (ReplyMessage) intent
						.getSerializableExtra("ReplyMessage");
				if (rm == null) {
					Toast.makeText(ShakeActivity.this, "访问失败，请检查网络连接",
							Toast.LENGTH_SHORT).show();
				} else {
					if (rm.getResult().equals("1")) {
						MyApplication.getInstance().LoadingDialog(
								ShakeActivity.this);
						// 稍后再拉取摇到的用户列表
						handler.postDelayed(runnable, 5000);
					}
				}
			}
		};
		getUserInfoList = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The dialog is dismissed first, whatever the list holds, including when it is
				// missing.
				MyApplication.getInstance().DestoryDialog(ShakeActivity.this);
				List<?> infos = (List<?>) intent
						.getSerializableExtra("UserInfos");
				if (infos == null) {
					Toast.makeText(ShakeActivity.this, R.string.load_failed,
							Toast.LENGTH_SHORT).show();
				} else if (infos.size() == 0) {
					Toast.makeText(ShakeActivity.this, R.string.no_load_content,
							Toast.LENGTH_SHORT).show();
				} else if (infos.size() > 0) {
					// The list is cast to ArrayList so it can be passed on as a Serializable
					// extra. Tag 3 is the value this screen passes to RelationListActivity.
					Intent intent1 = new Intent(ShakeActivity.this,
							RelationListActivity.class);
					intent1.putExtra("Tag", 3);
					intent1.putExtra("UserInfos", (ArrayList<?>) infos);
					startActivity(intent1);
				}
				
			}
		};

		((TextView) findViewById(R.id.mainTitle)).setVisibility(View.GONE);

		TextView shake_actyitiTitle=(TextView) findViewById(R.id.tvTitle);
		shake_actyitiTitle.setText("摇一摇");
		ImageView shake_listreturn = (ImageView) findViewById(R.id.ivReturn);
		shake_listreturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mVibrator = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		animaLayout = (RelativeLayout) findViewById(R.id.layAnima);
		shake_zuo = (ImageView) findViewById(R.id.shake_zuo);
		shake_you = (ImageView) findViewById(R.id.shake_you);
		// Created once here and stopped in onDestroy; onShake stops it and starts it again for
		// each shake.
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new OnShakeListener() {
			@Override
			public void onShake() {
				startAnim();
				// The listener is stopped so shaking during the animation and vibration cannot
				// start another round; it is restarted after 1500 ms, which covers the 1400 ms
				// vibration pattern, unless the screen is closing by then.
				mShakeListener.stop();
				startVibrato();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mVibrator.cancel();
						if (!isFinishing())
							mShakeListener.start();
					}
				}, 1500);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null)
			mShakeListener.stop();
	}

	@Override
	protected void onPause() {
		// Replies broadcast while the screen is paused are not delivered here, even if the delayed
		// 403 request fires in that time.
		unregisterReceiver(ShakeOneBro);
		unregisterReceiver(getUserInfoList);
		super.onPause();
	}

	@Override
	protected void onResume() {
		registerAppReceiver(ShakeOneBro, getShakeFilter());
		registerAppReceiver(getUserInfoList,
				getShakeUsersFilter());
		super.onResume();
	}

	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		// On Android 13 and later, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from
		// reaching these receivers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-up that reaches the activity sends the 402 request directly, with no animation
		// or vibration.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			loadNowShakeUser();
		}
		return super.onTouchEvent(event);
	}

	public void shake_activity_back(View v) {
		finish();
	}

	/**
	 * 震动
	 */
	public void startVibrato() {
		// Waits 500 ms, vibrates 200 ms, waits 500 ms, vibrates 200 ms, for 1400 ms in all; -1
		// plays it once without repeating.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}
}
