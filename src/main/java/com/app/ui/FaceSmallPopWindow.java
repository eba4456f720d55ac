/*
 * Builds a small popup of five face images: the constructor inflates face_bt_small_selected, wraps
 * it in a PopupWindow sized to its content, and gives each image its own click listener that holds
 * this window. Callers register an onFaceClickListener with setOnFaceClickListener, show the popup
 * centred over a parent view's window, and close it with PopClose.
 */
package com.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.mypoy2.R;

/**
 * 选择表情的弹出窗口
 * 
 */
public class FaceSmallPopWindow {

	public Context mContext;
	public View view;
	private PopupWindow pop;
	private ImageView face_weixiao;// 微笑
	private ImageView face_guzhang;// 鼓掌
	private ImageView face_kelian;// 可怜
	private ImageView face_wuyu;// 无语
	private ImageView face_xin;// 心
	/**
	 * Set only through setOnFaceClickListener; it stays null until a caller registers one.
	 */
	onFaceClickListener faceListener;// 按钮点击的监听事件

	public void setOnFaceClickListener(onFaceClickListener faceListener) {
		this.faceListener = faceListener;
	}

	public FaceSmallPopWindow(Context context) {
		this.mContext = context;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.face_bt_small_selected, null);
		face_weixiao = (ImageView) view.findViewById(R.id.face_weixiao);// 微笑
		face_guzhang = (ImageView) view.findViewById(R.id.face_guzhang);// 鼓掌
		face_kelian = (ImageView) view.findViewById(R.id.face_kelian);// 可怜
		face_wuyu = (ImageView) view.findViewById(R.id.face_wuyu);// 无语
		face_xin = (ImageView) view.findViewById(R.id.face_xin);// 心
		// 初始化它的弹窗 大小
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		face_weixiao.setOnClickListener(new SmileFaceClickListener(this));
		
		face_guzhang.setOnClickListener(new ApplauseFaceClickListener(this));
		
		face_kelian.setOnClickListener(new PitifulFaceClickListener(this));
		
		face_wuyu.setOnClickListener(new SpeechlessFaceClickListener(this));
		
		face_xin.setOnClickListener(new HeartFaceClickListener(this));
	}

	/**
	 * 弹出popWindow
	 */
	public void PopShow(View parent) {
		// The parent only supplies the window; the popup is centred with no offset.
		pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 关闭popWindow
	 */
	public void PopClose() {
		// Guarded so that closing a popup that is already hidden does nothing.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * 是否处于显示状态
	 */
	public boolean IsShow() {
		return pop.isShowing();
	}

	public interface onFaceClickListener {
		/**
		 * face：1为微笑，2为鼓掌，3为可怜，4为无语，5为心
		 */
		public void onclickListenr(int face);
	}
}
