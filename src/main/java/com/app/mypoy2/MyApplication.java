/*
 * A lazily created singleton that keeps at most one open ProgressDialog. It also collects
 * activities and builds a static map URL. The map URL is, for example, BASE_URL +
 * "staticmap?center=G&width=200&height=100" for w 200 and h 100.
 */
package com.app.mypoy2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.app.define.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/** Shared helpers: the one loading dialog, the opened activities, the static map picture URL. */
public class MyApplication {
	private static MyApplication instance;
	private ProgressDialog dialog;
	private List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void LoadingDialog(Context context) {
		// Any earlier dialog is dismissed first, so only one is ever open.
		closeDialog();
		dialog = ProgressDialog.show(context, null, "正在加载...");
	}

	/**
	 * The context is ignored; this behaves exactly like closeDialog.
	 */
	public void DestoryDialog(Context context) {
		closeDialog();
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public String MapLink(String geo, int w, int h) {
		return ApiUrls.BASE_URL + "staticmap?center=" + geo + "&width=" + w + "&height=" + h;
	}
}
