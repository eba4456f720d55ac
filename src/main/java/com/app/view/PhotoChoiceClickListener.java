/*
 * Launches the image source picked by the dialog's pickType, then cancels the dialog in every
 * case. Type 1 opens a GET_CONTENT image chooser aimed at outputUri as JPEG, with crop extras only
 * when an output size is set. Type 2 opens MoreImageActivity. Both use request code 3, and any
 * other type only cancels.
 */
package com.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.app.ui.MoreImageActivity;

final class PhotoChoiceClickListener
  implements View.OnClickListener
{
  PhotoChoiceClickListener(PhotoPickDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    if (this.dialog.pickType == 1)
    {
      Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT", null);
      galleryIntent.setType("image/*");
      // Cropping is requested only when both sizes are nonzero; 200 by 0 gets no crop extras.
      if ((this.dialog.outputWidth != 0) && (this.dialog.outputHeight != 0))
      {
        galleryIntent.putExtra("crop", "true");
        galleryIntent.putExtra("aspectX", this.dialog.aspectX);
        galleryIntent.putExtra("aspectY", this.dialog.aspectY);
        galleryIntent.putExtra("outputX", this.dialog.outputWidth);
        galleryIntent.putExtra("outputY", this.dialog.outputHeight);
      }
      // With return-data false, the image is expected at outputUri rather than inside the result
      // intent.
      galleryIntent.putExtra("return-data", false);
      galleryIntent.putExtra("output", this.dialog.outputUri);
      galleryIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      galleryIntent.putExtra("noFaceDetection", true);
      ((Activity)this.dialog.context).startActivityForResult(galleryIntent, 3);
    }else if (this.dialog.pickType == 2){
      Activity context = (Activity)this.dialog.context;
      Intent moreImage=new Intent(context, MoreImageActivity.class);
      context.startActivityForResult(moreImage, 3);
    }
    this.dialog.cancel();
  }
  final PhotoPickDialog dialog;
}
