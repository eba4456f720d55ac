/*
 * Robolectric tests for three custom views: PullDownView's pull-to-refresh and its fetch-more at
 * the list's end, ShakeListener's response to accelerometer readings, and DateWheelDialog's day
 * counts along with the date, zodiac and sign it writes. The idle helper advances the main looper
 * by 50 ms, touch sends events at x 100, and accelerate feeds a reading after a short real wait.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void touch(PullDownView view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	/**
	 * Moving to row 20 and then back to 39 makes a fresh arrival at the end, so each call checks
	 * whether a new onMore is allowed.
	 */
	private static void backToEnd(ListView list) {
		list.setSelection(20);
		idle();
		list.setSelection(39);
		idle();
	}

	@Test
	public void pullDownListRefreshesWhenPulledAndAsksForMoreAtItsEndUntilTheLastPage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownView pull = new PullDownView(activity);
		final int[] calls = new int[2];
		pull.setPullDownListener(new PullDownListener() {
			public void onRefresh() {
				calls[0]++;
			}

			public void onMore() {
				calls[1]++;
			}
		});
		pull.enableAutoFetchMore(true, 1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		ListView list = pull.getListView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		activity.setContentView(pull);
		pull.prepare();
		idle();
		// Setting up at the top of the list must not ask for more.
		assertEquals(0, calls[1]);

		// A drag from y 10 to 330 pulls the header far enough that releasing it triggers a
		// refresh.
		touch(pull, MotionEvent.ACTION_DOWN, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 150);
		touch(pull, MotionEvent.ACTION_MOVE, 330);
		touch(pull, MotionEvent.ACTION_UP, 330);
		// The refresh callback can arrive later, so the loop sleeps and idles up to 200 times,
		// about 2 s, until it is seen.
		for (int i = 0; i < 200 && calls[0] == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, calls[0]);
		pull.notifyDidRefresh();
		idle();
		// notifyDidRefresh collapses the header back to height 0.
		assertEquals(0, pull.headerParams.height);

		list.setSelection(39);
		idle();
		// Reaching the end asks for more once; until notifyDidMore is called, returning to the end
		// asks nothing further.
		assertEquals(1, calls[1]);
		backToEnd(list);
		assertEquals(1, calls[1]);
		pull.notifyDidMore();
		idle();
		backToEnd(list);
		assertEquals(2, calls[1]);
		// After notifyNoMore, reaching the end never asks again, the more button is disabled and
		// shows the last-page label; the refresh count stays at 1.
		pull.notifyNoMore();
		idle();
		backToEnd(list);
		assertEquals(2, calls[1]);
		assertFalse(pull.moreButton.isEnabled());
		assertEquals("最后一页", pull.moreText.getText().toString());
		assertEquals(1, calls[0]);
	}

	/**
	 * Each reading follows an idle and an 80 ms real sleep, so successive events arrive at least
	 * that far apart.
	 */
	private static void accelerate(SensorManager manager, float x, float y, float z) throws InterruptedException {
		idle();
		Thread.sleep(80);
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).build());
	}

	@Test
	public void shakeListenerCallsOnShakeOnlyOnAStrongChangeWhileStarted() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShakeListener shake = new ShakeListener(app);
		final int[] shakes = new int[1];
		shake.setOnShakeListener(new OnShakeListener() {
			public void onShake() {
				shakes[0]++;
			}
		});
		accelerate(manager, 0, 0, 9.8f);
		accelerate(manager, 2, 1, 9.8f);
		// A change from 0, 0, 9.8 to 2, 1, 9.8 is too small to count as a shake.
		assertEquals(0, shakes[0]);
		accelerate(manager, 18, -6, 3);
		// The jump to 18, -6, 3 counts as exactly one shake.
		assertEquals(1, shakes[0]);
		// Readings between stop and start are ignored; after start, the same reading counts again.
		shake.stop();
		accelerate(manager, -18, 6, 9.8f);
		assertEquals(1, shakes[0]);
		shake.start();
		accelerate(manager, -18, 6, 9.8f);
		assertEquals(2, shakes[0]);
	}

	@Test
	public void dateWheelFitsFebruaryToTheYearAndConfirmsDateSignAndZodiac() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView date = new TextView(activity);
		TextView zodiac = new TextView(activity);
		TextView sign = new TextView(activity);
		DateWheelDialog dialog = new DateWheelDialog(activity, date);
		dialog.setYearLabel(zodiac);
		dialog.setDayLabel(sign);
		dialog.show();
		// Year items count from 1900, so index 100 is 2000, and month index 1 is February: 29 days
		// in the leap year 2000, 28 in 1990, with day labels starting at "1".
		dialog.yearWheel.setCurrentItem(2000 - 1900);
		dialog.monthWheel.setCurrentItem(1);
		assertEquals(29, dialog.dayWheel.adapter.getItemsCount());
		dialog.yearWheel.setCurrentItem(1990 - 1900);
		assertEquals(28, dialog.dayWheel.adapter.getItemsCount());
		assertEquals("1", dialog.dayWheel.adapter.getItem(0));
		// Month index 3 is April with 30 days; index 2 is March with 31.
		dialog.monthWheel.setCurrentItem(3);
		assertEquals(30, dialog.dayWheel.adapter.getItemsCount());
		dialog.monthWheel.setCurrentItem(2);
		assertEquals(31, dialog.dayWheel.adapter.getItemsCount());
		// Day index 20 is the 21st. Tapping dateLayoutId writes 1990/03/21 and fills the labels:
		// 1990 is a horse year and March 21 falls in Aries. The dialog then closes.
		dialog.dayWheel.setCurrentItem(20);
		dialog.findViewById(com.app.mypoy2.R.id.dateLayoutId).performClick();
		assertEquals("1990/03/21", date.getText().toString());
		assertEquals("马", zodiac.getText().toString());
		assertEquals("白羊座", sign.getText().toString());
		assertFalse(dialog.isShowing());
	}
}
