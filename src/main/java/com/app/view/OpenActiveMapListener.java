/*
 * Registers the panel's location receiver before starting NewActiveMap with TypeID "0", so the
 * picked location can be caught; LocationReceiver unregisters it afterwards.
 */
package com.app.view;

import android.content.Intent;
import android.view.View;

final class OpenActiveMapListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    panel.context.registerReceiver(panel.receiver, panel.filter);
    Intent intent=new Intent(panel.context,NewActiveMap.class);
    intent.putExtra("TypeID", "0");
    panel.context.startActivity(intent);
  }

  final InputLayout panel;

  OpenActiveMapListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
