/*
 * Sizes menu children to the given width and height, narrowing each child except index 1 by the
 * button's measured width. measure must run before layoutChild, or buttonWidth is still 0.
 */
package com.app.view;

import android.widget.ImageButton;

public final class MenuLayoutHelper
  implements MenuLayoutCallback
{
  private ImageButton button;
  private int buttonWidth;

  public MenuLayoutHelper(ImageButton button)
  {
    this.button = button;
  }
  
  public final void measure()
  {
    this.buttonWidth = this.button.getMeasuredWidth();
  }
  
  public final void layoutChild(int index, int width, int height, int[] size)
  {
    size[0] = width;
    size[1] = height;

    // Example: width 480 and button 80 give 400 for children 0 and 2, and 480 for child 1.
    if (index != 1) {
        // Move it to the left
        size[0] -= this.buttonWidth;
    }
  }
}
