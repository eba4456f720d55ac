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
	OnTextClickListener panelListener;
	BooleanClickListener sendListener;
	OnItemClickListener photoListener;
	MapClickListener recordListener;
	ViewCallback locationListener;
	ActionCallback mapListener;
	SendListener sendOnListener;
	RecoedOnListener recoedOnListener;
	PhotoOnListener photoOnListener;
	PanelOnListener panelOnListener;
	Context context;
	BroadcastReceiver receiver = null; 
	IntentFilter filter;
	public View rootView;
	public LinearLayout barLayout;
	public LinearLayout cameraLayout;
	public LinearLayout emojiLayout;
	public LinearLayout photoLayout;
	public LinearLayout locationLayout;
	public RecorderView recorderView;
	public BiaoQingView emojiView;
	public SelectPhotoView photoView;
	public InputLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		// In the layout editor nothing is inflated and every view field stays null, so showPanel
		// would throw a NullPointerException there.
		if (!isInEditMode()) {

			// Inflating with a null parent drops the item layout's own layout_ attributes, so the
			// panel is added full width: the emoji pages need an exact width.
			this.rootView = LayoutInflater.from(paramContext).inflate(
					R.layout.item_inputpanel, null);
			addView(this.rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.barLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_openpanel));
			this.cameraLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_camera));
			this.emojiLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_biaoqing));
			this.photoLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_picture));
			this.locationLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.linear_location));
			// Every button and sub-panel starts hidden. showPanel later reveals a subset.
			this.cameraLayout.setVisibility(View.GONE);
			this.emojiLayout.setVisibility(View.GONE);
			this.photoLayout.setVisibility(View.GONE);
			this.locationLayout.setVisibility(View.GONE);
			this.recorderView = ((RecorderView) this.rootView
					.findViewById(R.id.record_linear));
			recorderView.setVisibility(View.GONE);
			this.emojiView = ((BiaoQingView) this.rootView
					.findViewById(R.id.emojiView));
			emojiView.setVisibility(View.GONE);
			this.photoView = ((SelectPhotoView) this.rootView
					.findViewById(R.id.selectPhotoView));
			this.photoView.setVisibility(View.GONE);
			
			receiver = new LocationReceiver(this);
			filter  = new IntentFilter();
			// This filter matches only the "MAP_ACTION" action.
			filter.addAction("MAP_ACTION");
			
			this.cameraLayout.setOnClickListener(new PanelIClickListener(this));
			this.emojiLayout
					.setOnClickListener(new OpenActiveMapListener(this));
			this.photoLayout.setOnClickListener(new PanelHClickListener(this));
			this.locationLayout
					.setOnClickListener(new PanelGClickListener(this));
			this.recorderView.setRecordListener(new StringForwarder(this));
			this.recorderView.setRecordCallback(new BooleanForwarder(this));
			this.emojiView.setOnEmojiClickListener(new StringClickForwarder(this));
			this.photoView.setPhotoListener(new PhotoClickForwarder(this));
			this.photoView.setResultListener(new CloseClickForwarder(this));
		}
	}

	/**
	 * Shows the bar, hides the recorder, emoji and photo panels, then reveals buttons by mode.
	 * Mode 0 shows camera, emoji, photo and location. Mode 1 shows camera, emoji and photo. Mode 2
	 * shows emoji and photo. Mode 3 shows emoji, photo and location. Any other mode shows only the
	 * bar. Buttons are only ever made visible here, so one shown by an earlier call stays visible.
	 */
	public final void showPanel(int paramInt) {
		this.barLayout.setVisibility(View.VISIBLE);
		this.emojiView.setVisibility(View.GONE);
		this.photoView.setVisibility(View.GONE);
		this.recorderView.setVisibility(View.GONE);
		
		switch (paramInt) {
		default:
			break;
		case 0:
			// There is no break, so mode 0 also runs case 3 and adds emoji, photo and location.
			this.cameraLayout.setVisibility(View.VISIBLE);
		case 3:
			this.emojiLayout.setVisibility(View.VISIBLE);
			this.photoLayout.setVisibility(View.VISIBLE);
			this.locationLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			this.cameraLayout.setVisibility(View.VISIBLE);
			this.emojiLayout.setVisibility(View.VISIBLE);
			this.photoLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			this.emojiLayout.setVisibility(View.VISIBLE);
			this.photoLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void dispatchActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		// Only the photo panel receives activity results.
		this.photoView.onActivityResult(paramInt1, paramInt2, paramIntent);
	}

	public final void setPanelListener(OnTextClickListener paramOnTextClickListener) {
		this.panelListener = paramOnTextClickListener;
	}

	public final void setSendListener(BooleanClickListener paramBooleanClickListener) {
		this.sendListener = paramBooleanClickListener;
	}

	public final void setPhotoListener(OnItemClickListener paramOnItemClickListener) {
		this.photoListener = paramOnItemClickListener;
	}

	public final void setRecordListener(MapClickListener paramMapClickListener) {
		this.recordListener = paramMapClickListener;
	}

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

	public final void startRecordView() {
		this.recorderView.setVisibility(View.VISIBLE);
	}

	public final void endRecordView() {
		this.recorderView.setVisibility(View.GONE);
	}

}
