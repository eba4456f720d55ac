/*
 * Shows emoji as pages of grids inside a ScrollLayout. The constructor adds one seven-column
 * GridView per page, each with a BiaoQingAdapter for its page index, and routes taps on every grid
 * to onItemClick, which hands the tapped cell's tag to the listener set through
 * setOnEmojiClickListener.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.adapter.BiaoQingAdapter;
import com.app.mypoy.R;

public class BiaoQingView extends ScrollLayout implements AdapterView.OnItemClickListener {
    private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    /**
     * Pages are numbered from 0, so the two grids get adapters for pages 0 and 1.
     */
    private int pageCount = 2;// 一共有多少页
    private OnSelectListener listener;
    public final void setOnEmojiClickListener(OnSelectListener listener){
        this.listener = listener;
    }
    public BiaoQingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears existing children first so the generated grids are the only pages, in page order.
        super.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);
            gridView.setAdapter(new BiaoQingAdapter(context, i));
            gridView.setLayoutParams(layoutParams);
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(8);
            gridView.setVerticalSpacing(8);
            gridView.setOnItemClickListener(this);
            super.addView(gridView);
        }
        // Installs a page listener that does nothing.
        setPageListener(new BiaoQingPageListener(this));
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each cell must hold a button_image view with a non-null tag; its string form is what the
        // listener receives, and with no listener set the tap is dropped.
        ImageView buttonImage = (ImageView) view.findViewById(R.id.button_image);
        String emojiTag = buttonImage.getTag().toString();
        if(listener != null){
            listener.onclickListenr(emojiTag);
        }
    }
    
}
