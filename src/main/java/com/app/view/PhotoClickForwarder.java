package com.app.view;

final class PhotoClickForwarder implements OnPhotoClickListener
{
  public void onPhotoClickListenr(String img)
  {
    if(panel.locationListener!=null)
    {
      ViewCallback photoListener = panel.locationListener;
    }
  }

  final InputLayout panel;

  PhotoClickForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
