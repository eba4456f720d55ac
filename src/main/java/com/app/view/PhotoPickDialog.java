package com.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Camera / album / cancel chooser. The camera writes to outputUri (request code 2); the album
 * (pickType 1) or MoreImageActivity (pickType 2) and the crop answer with request code 3.
 */
public class PhotoPickDialog extends Dialog {
	Context context;
	int pickType;
	Uri outputUri;
	int outputWidth;
	int outputHeight;
	int aspectX;
	int aspectY;

	public PhotoPickDialog(Activity context, int pickType, Uri outputUri) {
		super(context);
		this.context = context;
		this.pickType = pickType;
		this.outputUri = outputUri;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button camera = new Button(context);
		camera.setText("拍照");
		camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoPickDialog.this.outputUri);
				((Activity) PhotoPickDialog.this.context).startActivityForResult(intent, 2);
				cancel();
			}
		});
		layout.addView(camera);
		Button album = new Button(context);
		album.setText("从相册选择");
		album.setOnClickListener(new PhotoChoiceClickListener(this));
		layout.addView(album);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new CancelClickListener(this));
		layout.addView(cancel);
		setContentView(layout);
	}

	/** Output size of a crop; 0, 0 means no crop. */
	public void setCropSize(int width, int height) {
		outputWidth = width;
		outputHeight = height;
		aspectX = width;
		aspectY = height;
	}

	/** Crops the picture at uri into outputUri; the result comes back with request code 3. */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		((Activity) context).startActivityForResult(intent, 3);
	}
}
