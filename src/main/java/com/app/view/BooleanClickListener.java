/*
 * Declares a callback that receives a single Boolean status value.
 */
package com.app.view;

public abstract interface BooleanClickListener
{
  public abstract void onclickListenr(Boolean status);
}
