/*
 * Click listener that cancels the PhotoPickDialog it was built with, whichever view was clicked.
 */
package com.app.view;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  CancelClickListener(PhotoPickDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.cancel();
  }
  final PhotoPickDialog dialog;
}
