/*
 * On click, creates temp.jpg through SdFileManager, stores its Uri in the SelectPhotoView's
 * photoUri and launches the camera capture intent with that Uri as the output target. It uses
 * request code 3, so the host activity's result handler finds the photo through photoUri.
 */
package com.app.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.util.SdFileManager;

import java.io.File;
import java.io.IOException;

final class CapturePhotoClickListener
  implements View.OnClickListener
{
  CapturePhotoClickListener(SelectPhotoView selectPhotoView)
  {
    this.view = selectPhotoView;
  }

  public final void onClick(View view)
  {
    Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
    SdFileManager manager = new SdFileManager();
// When baseDir is empty the click does nothing.
if(!manager.baseDir.equals("")&&manager.baseDir!=null){
      File localFile=null;
 	try {
 		localFile = manager.createFile("temp.jpg", "");
 	} catch (IOException e) {
 		e.printStackTrace();
 		// If the file can't be created, no intent is launched and photoUri keeps its previous
 		// value.
 		return;
 	}
      
      Uri fileUri = Uri.fromFile(localFile);
      this.view.photoUri=fileUri;
      camera.putExtra("output", this.view.photoUri);
      ((Activity)this.view.context).startActivityForResult(camera, 3);
  }
  }

  final SelectPhotoView view;
}
