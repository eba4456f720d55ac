/*
 * Clears the chosen photo: drops photoUri, restores the select_photo placeholder, hides the remove
 * button and, if a resultListener is set, reports true to it.
 */
package com.app.view;

import android.view.View;
import com.app.mypoy2.R;

final class ClearPhotoClickListener
  implements View.OnClickListener
{
  ClearPhotoClickListener(SelectPhotoView selectPhotoView)
  {
    this.view = selectPhotoView;
  }

  public final void onClick(View view)
  {
    this.view.photoUri=null;
    this.view.photoView.setImageResource(R.drawable.select_photo);
    this.view.removeButton.setVisibility(View.GONE);
    if (this.view.resultListener != null) {
    	this.view.resultListener.onCloseClickListenr(true);
    }
  }
  
  
  final SelectPhotoView view;
}
