package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.FamilyServer;

/** Plays the system's part for the app under Robolectric: starts what the app asks for, runs its loopers. */
public class AppHost {

	private static FamilyServer server;

	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final List<Activity> shown = new ArrayList<>();
	public final List<Service> services = new ArrayList<>();
	private int startId;

	private static AppHost last;

	public AppHost() {
		if (last != null) { // the previous test's process ends: its services stop
			for (Service service : last.services) {
				service.onDestroy();
			}
		}
		last = this;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try { // ActivityGroup screens: LocalActivityManager asks the host's package manager for an SDK sandbox it lacks
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
			org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
					java.lang.reflect.Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] {flags}, (proxy, method, args) -> false));
			// a new process: the app's static request queue starts empty with no worker
			((List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.app.service.PortService.class, "requestQueue")).clear();
			com.app.service.PortService.running = false;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the server replacement once per run and points the app's setting at it. */
	public static String server() {
		if (System.getProperty("mypoy.server") == null) {
			try {
				server = FamilyServer.start(0, new File("target/server-data"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("mypoy.server", server.baseUrl());
		}
		return System.getProperty("mypoy.server");
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T launch(Class<T> type, Intent intent) {
		if (intent == null) {
			intent = new Intent(app(), type);
		}
		intent.setClassName(app(), type.getName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(controller);
		controller.setup();
		shown.add(controller.get());
		return controller.get();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** One turn of the system: run due work, start asked-for services and activities, drop finished ones. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void turn() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Intent next;
		while ((next = shadowOf(app()).getNextStartedService()) != null) {
			try {
				Class type = Class.forName(next.getComponent().getClassName());
				Service live = null;
				for (Service service : services) {
					if (type.isInstance(service) && !shadowOf(service).isStoppedBySelf()) {
						live = service;
					}
				}
				if (live != null) {
					live.onStartCommand(next, 0, ++startId);
				} else {
					services.add((Service) Robolectric.buildService(type, next).create().startCommand(0, ++startId).get());
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				continue;
			}
			try {
				launch((Class) Class.forName(next.getComponent().getClassName()), next);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				ActivityController<? extends Activity> gone = (top ? stack.remove(i).pause().stop() : stack.remove(i)).destroy(); // others are stopped already
				if (top && !stack.isEmpty()) {
					try {
						shadowOf(stack.get(stack.size() - 1).get()).receiveResult(gone.getIntent(),
								shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
					} catch (NullPointerException e) {
						if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
							throw e;
						}
					}
					stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Lets the system run until the condition holds; false after the time-out. */
	public boolean until(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			turn();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	public <T extends Activity> T await(Class<T> type, long timeoutMs) {
		until(() -> type.isInstance(current()), timeoutMs);
		return type.cast(current());
	}

	/** Answers the activity's oldest request for a result, as the system app it asked would; gives the request. */
	public Intent answer(Activity activity, int resultCode, Intent data) {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
		turn();
		return request.intent;
	}

	/** Clicks the first view under root that shows the text, as the user would. */
	public static boolean click(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (click(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Saves a picture of the activity's window as target/screens/NAME.png (needs native graphics). */
	public static File picture(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		if (!root.isAttachedToWindow()) {
			root = ((ViewGroup) root).getChildAt(0);
		}
		int w = activity.getResources().getDisplayMetrics().widthPixels; // as the app lays out
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
