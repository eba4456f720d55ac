/*
 * Activity that shows the photos whose URIs arrive in the launching intent under "PhotoURIs" in a
 * Gallery. Every listener, the task and the handler get this activity, so they can reach its
 * public position, task and handler fields.
 */
package com.app.view;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Gallery;
import android.widget.ImageView;

import com.app.mypoy2.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import com.app.mypoy2.R;

public class ImageBrowseView extends BaseActivity {
	Gallery gallery;
	private ImageView saveButton;
	private List photoUris;
	public int currentPosition = 0;
	public Runnable saveTask = new SaveImageTask(this);
	public Handler saveResultHandler = new SaveResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebrowse);
		saveButton = ((ImageView) findViewById(R.id.closeBtn));
		// The extra is cast to ArrayList, so the sender must put a serializable ArrayList; if the
		// extra is absent, photoUris stays null and the adapter gets null.
		photoUris = ((ArrayList) getIntent().getSerializableExtra("PhotoURIs"));
		gallery = ((Gallery) findViewById(R.id.gallery1));
		gallery.setAdapter(new ImageBrowseAdapter(this, this, photoUris));
		gallery.setOnItemClickListener(new ItemClickFinisher(this));
		saveButton.setOnClickListener(new SaveImageClickListener(this));
	}
}
