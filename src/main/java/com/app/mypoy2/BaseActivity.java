package com.app.mypoy2;

import android.app.Activity;

/** Common base of the app's screens. */
public class BaseActivity extends Activity {
}
