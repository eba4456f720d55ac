/*
 * Compound input panel that inflates one layout holding a button bar, four option buttons and
 * three content panels: recorder, emoji and photo picker. The constructor hides every button and
 * panel. The host then calls showPanel with a mode to reveal a set of buttons. The child views
 * report through small forwarder objects that hold this layout. Callers plug in their own handlers
 * through the setters, which only store a reference. Photo results reach the picker only if the
 * host activity passes them on through dispatchActivityResult.
 */
package com.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.app.mypoy2.R;

public class InputLayout extends RelativeLayout {
	OnTextClickListener recordingListener;
	BooleanClickListener recordingResetListener;
	OnItemClickListener emojiListener;
	MapClickListener locationListener;
	ViewCallback photoCallback;
	ActionCallback photoClearCallback;
	SendListener sendOnListener;
	RecoedOnListener recoedOnListener;
	PhotoOnListener photoOnListener;
	PanelOnListener panelOnListener;
	Context context;
	/**
	 * Stays null until the constructor runs outside edit mode.
	 */
	BroadcastReceiver receiver = null; 
	IntentFilter filter;
	public View rootView;
	public LinearLayout barLayout;
	public LinearLayout cameraLayout;
	public LinearLayout mapLayout;
	public LinearLayout emojiLayout;
	public LinearLayout voiceLayout;
	public RecorderView recorderView;
	public BiaoQingView emojiView;
	public SelectPhotoView photoView;
	public InputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// In the layout editor preview nothing is inflated, so every view field stays null and any
		// later method call that touches them would throw.
		if (!isInEditMode()) {

			// Inflating with a null parent drops the item layout's own layout_ attributes, so the
			// panel is added full width: the emoji pages need an exact width.
			this.rootView = LayoutInflater.from(context).inflate(
					R.layout.item_inputpanel, null);
			addView(this.rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.barLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_openpanel));
			this.cameraLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_camera));
			this.mapLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_biaoqing));
			this.emojiLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_picture));
			this.voiceLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_location));
			// All four option buttons start hidden; only showPanel makes them visible again.
			this.cameraLayout.setVisibility(View.GONE);
			this.mapLayout.setVisibility(View.GONE);
			this.emojiLayout.setVisibility(View.GONE);
			this.voiceLayout.setVisibility(View.GONE);
			this.recorderView = ((RecorderView) this.rootView
					.findViewById(R.id.record_linear));
			recorderView.setVisibility(View.GONE);
			this.emojiView = ((BiaoQingView) this.rootView
					.findViewById(R.id.emojiView));
			emojiView.setVisibility(View.GONE);
			this.photoView = ((SelectPhotoView) this.rootView
					.findViewById(R.id.selectPhotoView));
			this.photoView.setVisibility(View.GONE);
			
			// LocationReceiver gets this layout, and the filter matches the "MAP_ACTION" broadcast
			// action. Neither is registered inside this class.
			receiver = new LocationReceiver(this);
			filter  = new IntentFilter();
			filter.addAction("MAP_ACTION");
			
			// Each click listener is built with this layout, so it can reach the public panel
			// fields directly.
			this.cameraLayout.setOnClickListener(new TogglePhotoPanelListener(this));
			this.mapLayout
					.setOnClickListener(new OpenActiveMapListener(this));
			this.emojiLayout.setOnClickListener(new ToggleEmojiPanelListener(this));
			this.voiceLayout
					.setOnClickListener(new ToggleRecorderPanelListener(this));
			// The forwarders hold this layout; the listener fields they can reach start null and
			// are filled only when the matching setter below is called.
			this.recorderView.setRecordListener(new RecordingForwarder(this));
			this.recorderView.setRecordCallback(new RecordingResetForwarder(this));
			this.emojiView.setOnEmojiClickListener(new EmojiForwarder(this));
			this.photoView.setPhotoListener(new PhotoClickForwarder(this));
			this.photoView.setResultListener(new PhotoClearForwarder(this));
		}
	}

	/**
	 * Shows the bar, hides the recorder, emoji and photo panels, then reveals buttons by mode.
	 * Mode 0 shows camera, map, emoji and voice. Mode 1 shows camera, map and emoji. Mode 2
	 * shows map and emoji. Mode 3 shows map, emoji and voice. Any other mode shows only the
	 * bar. Buttons are only ever made visible here, so one shown by an earlier call stays visible.
	 */
	public final void showPanel(int mode) {
		this.barLayout.setVisibility(View.VISIBLE);
		this.emojiView.setVisibility(View.GONE);
		this.photoView.setVisibility(View.GONE);
		this.recorderView.setVisibility(View.GONE);
		
		switch (mode) {
		default:
			break;
		case 0:
			// There is no break, so mode 0 also runs case 3 and adds map, emoji and voice.
			this.cameraLayout.setVisibility(View.VISIBLE);
		case 3:
			this.mapLayout.setVisibility(View.VISIBLE);
			this.emojiLayout.setVisibility(View.VISIBLE);
			this.voiceLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			this.cameraLayout.setVisibility(View.VISIBLE);
			this.mapLayout.setVisibility(View.VISIBLE);
			this.emojiLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			this.mapLayout.setVisibility(View.VISIBLE);
			this.emojiLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The host activity must call this from its own onActivityResult, or SelectPhotoView never
	 * sees picker or camera results.
	 */
	public final void dispatchActivityResult(int requestCode, int resultCode,
			Intent data) {
		this.photoView.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each setter replaces any earlier listener without a null check; passing null clears it.
	 */
	public final void setRecordingListener(OnTextClickListener listener) {
		this.recordingListener = listener;
	}

	public final void setRecordingResetListener(BooleanClickListener listener) {
		this.recordingResetListener = listener;
	}

	public final void setEmojiListener(OnItemClickListener listener) {
		this.emojiListener = listener;
	}

	public final void setLocationListener(MapClickListener listener) {
		this.locationListener = listener;
	}

	/**
	 * Callback contracts for the host; this class only stores the implementations in the matching
	 * fields.
	 */
	public interface SendListener {
		void sendOnClick(String text);
	}

	public interface RecoedOnListener {
		void recoedOnClick(View v, String text);
	}

	public interface PhotoOnListener {
		void photoOnClick(View v);
	}

	public interface PanelOnListener {
		void panelOnClick(View v);
	}

	public final void setSendListener(SendListener listener) {
		this.sendOnListener = listener;
	}

	public final void setRecordListener(RecoedOnListener listener) {
		this.recoedOnListener = listener;
	}

	public final void setPhotoListener(PhotoOnListener listener) {
		this.photoOnListener = listener;
	}

	public final void setPanelListener(PanelOnListener listener) {
		this.panelOnListener = listener;
	}

	/**
	 * Only the recorder visibility changes here; the bar and the other panels keep their current
	 * state, unlike showPanel.
	 */
	public final void startRecordView() {
		this.recorderView.setVisibility(View.VISIBLE);
	}

	public final void endRecordView() {
		this.recorderView.setVisibility(View.GONE);
	}

}
