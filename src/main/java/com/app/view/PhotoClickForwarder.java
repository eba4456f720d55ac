/*
 * On a photo click, reads the owning InputLayout's photoCallback into a local variable when it is
 * set.
 */
package com.app.view;

final class PhotoClickForwarder implements OnPhotoClickListener
{
  public void onPhotoClickListenr(String path)
  {
    if(panel.photoCallback!=null)
    {
      ViewCallback photoCallback = panel.photoCallback;
    }
  }

  final InputLayout panel;

  PhotoClickForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
