package com.app.view;

import android.widget.ImageButton;

public final class MenuLayoutHelper
  implements MenuLayoutCallback
{
  private ImageButton button;
  private int buttonWidth;

  public MenuLayoutHelper(ImageButton paramImageButton)
  {
    this.button = paramImageButton;
  }
  
  /**
   * Must run before layoutChild so buttonWidth is current.
   */
  public final void measure()
  {
    this.buttonWidth = this.button.getMeasuredWidth();
  }
  
  /**
   * Child 1 keeps the full width; the others lose the button's width, e.g. 480 - 60 = 420.
   */
  public final void layoutChild(int index, int paramInt2, int paramInt3, int[] paramArrayOfInt)
  {
    paramArrayOfInt[0] = paramInt2;
    paramArrayOfInt[1] = paramInt3;

    if (index != 1) {
        // Move it to the left
        paramArrayOfInt[0] -= this.buttonWidth;
    }
  }
}
