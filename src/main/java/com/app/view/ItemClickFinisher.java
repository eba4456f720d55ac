/*
 * Closes the owning ImageBrowseView when any item of the AdapterView it listens to is clicked.
 */
package com.app.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点下某个具体的图片，ImageBrowseView就关闭
 */
final class ItemClickFinisher implements android.widget.AdapterView.OnItemClickListener
{
    final ImageBrowseView browseView;

    ItemClickFinisher(ImageBrowseView imageBrowseView)
    {
        browseView = imageBrowseView;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Position, view and id go unused; every item click finishes.
        browseView.finish();
    }
}
