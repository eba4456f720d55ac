/*
 * Creates temp.jpg through SdFileManager and stores its Uri in photoUri, then opens the gallery's
 * PICK intent for external images under request code 2. Unlike the camera path, this Uri isn't
 * given to the intent, so the chosen image comes back as the result's data.
 */
package com.app.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.app.util.SdFileManager;

import java.io.File;
import java.io.IOException;

final class PickPhotoClickListener
  implements View.OnClickListener
{
  PickPhotoClickListener(SelectPhotoView selectPhotoView)
  {
    this.view = selectPhotoView;
  }

  public final void onClick(View view)
  {
    Intent pickIntent = null;
    SdFileManager manager = new SdFileManager();
    // When baseDir is empty the click does nothing.
    if(!manager.baseDir.equals("")&&manager.baseDir!=null){
      File localFile=null;
	try {
		localFile = manager.createFile("temp.jpg", "");
	} catch (IOException e) {
		e.printStackTrace();
		// If the file can't be created, the gallery isn't opened and photoUri is left unchanged.
		return;
	}
      Uri fileUri = Uri.fromFile(localFile);
      this.view.photoUri=fileUri;
    pickIntent = new Intent("android.intent.action.PICK", null);
    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
    ((Activity)this.view.context).startActivityForResult(pickIntent, 2);
    }
  }
  
  final SelectPhotoView view;
}
