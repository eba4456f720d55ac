package com.app.define;

import android.widget.ImageView;

/** The five face buttons of the pop-up (layout pop), set by ActiveUserPopup. */
public class ActionButtons {
	public static ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
}
