/*
 * Click listener that finishes the NewActiveMap activity, closing the map screen.
 */
package com.app.view;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  FinishClickListener(NewActiveMap map)
  {
    this.map = map;
  }

  public final void onClick(View view)
  {
    this.map.finish();
  }
  
  final NewActiveMap map;
}
