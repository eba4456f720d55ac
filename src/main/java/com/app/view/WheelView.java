/*
 * Draws a vertical picker wheel from a WheelAdapter. Item texts go into StaticLayouts: a window of
 * items around currentItem is drawn in a plain paint, the current item is drawn again in a
 * highlight paint, and a label, a center drawable and top and bottom gradient shadows are added.
 * Touch events pass to a GestureDetector built with a WheelGestureListener. When the detector does
 * not consume an ACTION_UP, startSnapScroll starts a Scroller animation and posts MSG_SNAP to a
 * WheelScrollHandler. Crossing whole item heights in doScroll changes currentItem through
 * setCurrentItemInternal, which drops the cached layouts and notifies changed listeners; onDraw
 * and onMeasure rebuild the layouts lazily.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.app.R;
import com.app.adapter.WheelAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {

	private static final int highlightColor = Color.rgb(50, 115, 226);

	private static final int[] shadowColors = { -0xeeeeef, 0xaaaaaa, 0xaaaaaa };

	/**
	 * textSize is read only when the paints are first created in measureWidth, so it must be set
	 * before the first measure or draw; later changes do not resize the existing paints.
	 */
	public int textSize;

	private final int verticalPadding = textSize / 5;

	// Adapters
	WheelAdapter adapter = null;

	// Current value & label
	int currentItem = 0;

	private String label;

	// Item dimensions
	private int itemWidth = 0;
	private int labelWidth = 0;
	private int visibleItems = 5;
	/**
	 * Stays 0 until getItemHeight can measure it from itemsLayout, and after that it is cached for
	 * good.
	 */
	private int itemHeight = 0;

	// Cyclic
	boolean isCyclic = false;

	// Selection paints
	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	// Listeners
	private List changedListeners = new LinkedList();

	List scrollListeners = new LinkedList();

	// Scrolling
	boolean isScrolling;
	/**
	 * Pixels of drag not yet turned into an item change; clearLayouts resets it whenever the
	 * current item changes.
	 */
	int scrollOffset;

	private GestureDetector gestureDetector;

	Scroller scroller;

	int lastScrollY;

	private TextPaint itemPaint;

	private TextPaint selectedItemPaint;

	private StaticLayout itemsLayout;

	private StaticLayout labelLayout;

	private StaticLayout currentLayout;

	public WheelView(Context context) {
		super(context);
		initGestures(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures(context);
	}

	/**
	 * Calculates control width and creates text layouts
	 * 
	 * @param widthSize
	 *            the input layout width
	 * @param widthMode
	 *            the layout mode
	 * @return the calculated control width
	 */
	private int measureWidth(int widthSize, int widthMode) {
		Context context = getContext();

		// Paints and drawables are created once, on the first measure, and keep that measure's
		// text size.
		if (itemPaint == null) {
			itemPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.FAKE_BOLD_TEXT_FLAG);
			itemPaint.setTextSize(textSize);
		}

		if (selectedItemPaint == null) {
			selectedItemPaint = new TextPaint(
					TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG | TextPaint.FAKE_BOLD_TEXT_FLAG);
			selectedItemPaint.setTextSize(textSize);

			selectedItemPaint.setShadowLayer(0.10f, 0, 0.10f, 0xffC0C0C0);
		}

		if (centerDrawable == null) {
			centerDrawable = context.getResources().getDrawable(R.drawable.wheel);
		}

		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
		}

		setBackgroundResource(R.drawable.wheel_bg);

		// Calculate width
		int width;
		int maxLength = getMaxTextLength();
		if (maxLength > 0) {
			// Item width is one rounded-up '0' glyph width times the longest text length, e.g. 6
			// characters at 12 px give 72, then 5 more is added below.
			float textWidth = (float) Math.ceil(Layout.getDesiredWidth("0", itemPaint));
			itemWidth = (int) (maxLength * textWidth);
		} else {
			itemWidth = 0;
		}
		itemWidth += 5; // make it some more

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label, selectedItemPaint));
		}

		boolean recalculate = false;
		// EXACTLY keeps the given width and splits it below; otherwise the natural width is items
		// + label + 10 px padding, plus an 8 px gap when there is a label, e.g. 77 + 40 + 10 + 8 =
		// 135.
		if (widthMode == MeasureSpec.EXACTLY) {
			// Fixed width, trying to fit labels
			width = widthSize;
			recalculate = true;
		} else {
			// Width is flexible, resize it
			// Sum up width of main and additional controls
			width = itemWidth + labelWidth + 2 * 5;
			if (labelWidth > 0) {
				// Space between items and label
				width += 8;
			}

			// Check against minimum width
			width = Math.max(width, getSuggestedMinimumWidth());

			if (widthMode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		// Recalculate sizes
		if (recalculate) {
			// Subtract label spacing and padding
			int pureWidth = width - 8 - 2 * 5;

			// Zeroing labelWidth sends narrow widths to the no-label branch, where itemWidth
			// becomes pureWidth + 8, so it stays positive only when pureWidth is above -8.
			if (pureWidth <= 0) {
				labelWidth = itemWidth = 0;
			}
			if (labelWidth > 0) { // has its part in the width
				// The space is split in proportion to the natural widths, e.g. item 80, label 40
				// and pureWidth 90 give items 60 and label 30.
				double newWidthItems = (double) itemWidth * pureWidth / (itemWidth + labelWidth);
				itemWidth = (int) newWidthItems;
				labelWidth = pureWidth - itemWidth;
			} else {
				itemWidth = pureWidth + 8; // no label mode
			}
		}

		// Layouts are built only for a positive item width; otherwise onDraw skips drawing the
		// items.
		if (itemWidth > 0) {
			layoutItems(itemWidth, labelWidth);
		}

		return width;
	}

	/**
	 * Builds one line per item from currentItem - visibleItems/2 - 1 to currentItem +
	 * visibleItems/2 + 1, e.g. items 7..13 for current 10 with five visible. Missing items leave
	 * blank lines, so each item keeps its line. When useCurrentValue is false the current line is
	 * left blank, because currentLayout draws that item in the highlight paint.
	 */
	private String buildItemsText(boolean useCurrentValue) {
		StringBuilder builder = new StringBuilder();
		int top = currentItem - visibleItems / 2 - 1;
		int bottom = currentItem + visibleItems / 2 + 1;
		for (int i = top; i <= bottom; i++) {
			if (useCurrentValue || i != currentItem) {
				CharSequence text = getItemText(i);
				if (text != null) {
					builder.append(text);
				}
			}
			if (i < bottom)
				builder.append("\n");
		}
		return builder.toString();
	}

	private void initGestures(Context context) {
		// Set up gesture detector
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press off, a held finger is not reported as a long press.
		gestureDetector.setIsLongpressEnabled(false);

		// Set up scroller
		scroller = new Scroller(context);
	}

	/**
	 * Scrolls the wheel
	 * 
	 * @param delta
	 *            the scrolling value
	 */
	void doScroll(int delta) {
		int pos = 0;
		scrollOffset += delta;

		// count is the number of whole items crossed; a positive offset moves toward lower
		// indices, e.g. height 40 and offset 95 give count 2 and itemIndex currentItem - 2.
		int count = scrollOffset / getItemHeight();
		int itemIndex = currentItem - count;
		// Cyclic mode wraps the index, e.g. -3 with 10 items becomes 7.
		if (isCyclic && adapter.getItemsCount() > 0) {
			// Wrap the position around
			while (itemIndex < 0) {
				itemIndex += adapter.getItemsCount();
			}
			pos = itemIndex % adapter.getItemsCount();
		} else if (isScrolling) {
			if (itemIndex < 0) {
				count = currentItem;
			} else if (itemIndex >= adapter.getItemsCount()) {
				count = currentItem - adapter.getItemsCount() + 1;
				pos = adapter.getItemsCount() - 1;
			} else {
				pos = itemIndex;
			}
		} else {
			// When not scrolling, the index is simply clamped into 0..count-1.
			pos = Math.min(Math.max(itemIndex, 0), adapter.getItemsCount() - 1);
		}

		int offset = scrollOffset;
		if (pos != currentItem) {
			setCurrentItemInternal(pos);
		} else {
			invalidate();
		}

		// Keep only the part of the offset not consumed by item changes
		scrollOffset = offset - count * getItemHeight();
		// Offsets beyond the view height fold into height..2·height-1, e.g. height 200 and offset
		// 450 give 250.
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Ignores a null or empty adapter. Out-of-range indexes wrap when cyclic (-1 with 10 items
	 * gives 9, 12 gives 2) and are ignored otherwise. An unchanged index neither notifies nor
	 * redraws.
	 */
	final void setCurrentItemInternal(int index) {

		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}

		if (index < 0 || index >= adapter.getItemsCount()) {
			if (isCyclic) {
				while (index < 0) {
					index += adapter.getItemsCount();
				}
				index %= adapter.getItemsCount();
			} else {
				return;
			}
		}

		if (index != this.currentItem) {
			this.clearLayouts();
			int old = this.currentItem;

			// Set new index
			this.currentItem = index;

			int newValue = currentItem;
			// Listeners run after layouts are cleared and the index is set; the list must hold
			// only WheelChangedListener objects.
			for (Iterator it = changedListeners.iterator(); it.hasNext();) {
				((WheelChangedListener) it.next()).onIndexChanged(newValue);
			}
			invalidate();
		}
	}

	private void layoutItems(int widthItems, int widthLabel) {
		// increaseWidthTo can only widen a layout, so an existing layout is kept when the new
		// width is at least its width, and it is rebuilt when the new width is narrower.
		if (itemsLayout != null && itemsLayout.getWidth() <= widthItems) { // enlarging layout
			itemsLayout.increaseWidthTo(widthItems);
		} else {
			String text = buildItemsText(isScrolling);
			// Text aligns to the opposite edge when a label follows it and is centered otherwise;
			// every layout uses line spacing multiplier 1 plus 15 px.
			Alignment alignment = widthLabel > 0 ? Alignment.ALIGN_OPPOSITE : Alignment.ALIGN_CENTER;
			itemsLayout = new StaticLayout(text, itemPaint, widthItems, alignment, 1, 15, false);
		}

		int widthCurrent = widthItems;
		// While scrolling the current value is already inside itemsLayout, so currentLayout is
		// dropped; when idle it is rebuilt from the adapter text, or from an empty string.
		if (!isScrolling && (currentLayout == null || currentLayout.getWidth() > widthCurrent)) {
			String text = adapter != null ? adapter.getItem(currentItem) : null;
			text = text != null ? text : "";
			Alignment alignment = widthLabel > 0 ? Alignment.ALIGN_OPPOSITE : Alignment.ALIGN_CENTER;
			currentLayout = new StaticLayout(text, selectedItemPaint, widthCurrent, alignment, 1, 15, false);
		} else if (isScrolling) {
			currentLayout = null;
		} else {
			currentLayout.increaseWidthTo(widthCurrent);
		}

		if (widthLabel > 0) {
			String text = label;
			if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
				labelLayout = new StaticLayout(text, selectedItemPaint, widthLabel, Alignment.ALIGN_NORMAL, 1, 15,
						false);
			} else {
				labelLayout.increaseWidthTo(widthLabel);
			}
		}
	}

	/**
	 * Gets text item by index
	 * 
	 * @param index
	 *            the item index
	 * @return the item or null
	 */
	private String getItemText(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if ((index < 0 || index >= count)) {
			if (isCyclic) {
				while (index < 0) {
					index += count;
				}
			} else {
				return null;
			}
		}
		index = index % count;
		return adapter.getItem(index);
	}

	/**
	 * scrollOffset is measured from the current item, so it is reset together with the layouts;
	 * onDraw rebuilds them.
	 */
	private void clearLayouts() {
		itemsLayout = null;
		currentLayout = null;
		scrollOffset = 0;
	}

	/**
	 * Both pending scroll and snap messages are removed first, so only the new message stays
	 * queued.
	 */
	final void sendScrollMessage(int what) {
		removeScrollMessages();
		scrollHandler.sendEmptyMessage(what);
	}

	/**
	 * Marks the wheel as scrolling and notifies the scroll listeners once
	 */
	void notifyScrollingStart() {
		// Listeners hear onScrollingStarted only on the change from idle to scrolling.
		if (!isScrolling) {
			isScrolling = true;
			for (Iterator it = scrollListeners.iterator(); it.hasNext();) {
				((WheelScrollListener) it.next()).onScrollingStarted();
			}
		}
	}

	/**
	 * Prefers the adapter's declared maximum; otherwise it takes the longest text from currentItem
	 * - visibleItems/2 up to currentItem + visibleItems - 1, clamped to the adapter range, e.g.
	 * items 0..5 for current 1.
	 */
	private int getMaxTextLength() {
		WheelAdapter adapter = this.adapter;
		if (adapter == null) {
			return 0;
		}

		int adapterLength = adapter.getMaximumLength();
		if (adapterLength > 0) {
			return adapterLength;
		}

		String maxText = null;
		int addItems = visibleItems / 2;
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(
				currentItem + visibleItems, adapter.getItemsCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		return maxText != null ? maxText.length() : 0;
	}

	/**
	 * Before itemsLayout has more than two lines, the height is view height / visibleItems and is
	 * not cached, e.g. 250 px gives 50.
	 */
	final int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
			itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
			return itemHeight;
		}

		return getHeight() / visibleItems;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

	final void removeScrollMessages() {
		scrollHandler.removeMessages(MSG_SCROLL);
		scrollHandler.removeMessages(MSG_SNAP);
	}

	final void startSnapScroll() {
		if (this.adapter != null) {
			// Reset to 0 to match the Scroller's start y of 0 below.
			lastScrollY = 0;
			int offset = this.scrollOffset;
			int itemHeight = getItemHeight();
			// For a negative offset, moving to the neighbor is allowed only above the first item;
			// for a positive offset the check holds for any valid index.
			boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
			// Past half an item height the snap targets the neighbor instead, e.g. height 40 and
			// offset 25 give a snap distance of -16.
			if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
				if (offset < 0) {
					offset += itemHeight + 1;
				} else {
					offset -= itemHeight + 1;
				}
			}
			// Offsets of 1 px or less stop at once instead of animating for 400 ms.
			if (Math.abs(offset) > 1) {
				scroller.startScroll(0, 0, 0, offset, 400);
				sendScrollMessage(MSG_SNAP);
			} else {
				stopScrolling();
			}
		}
	}

	Handler scrollHandler = new WheelScrollHandler(this);

	/**
	 * MSG_SCROLL runs a fling and snaps when it ends; MSG_SNAP runs the snap and stops scrolling.
	 */
	static final int MSG_SCROLL = 0;

	static final int MSG_SNAP = 1;

	public final int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item. Does nothing when index is wrong.
	 * 
	 * @param index
	 *            the item index
	 */
	public final void setCurrentItem(int index) {
		setCurrentItemInternal(index);
	}

	/**
	 * Sets the adapter for the wheel.
	 * 
	 * @param adapter
	 *            set the WheelAdapter
	 */
	public final void setAdapter(WheelAdapter adapter) {
		// currentItem is kept; only the cached layouts are dropped so the next draw uses the new
		// adapter.
		this.adapter = adapter;
		this.clearLayouts();
		invalidate();
	}

	/**
	 * Adds wheel changing listener
	 * 
	 * @param listener
	 *            the listener
	 */
	public final void addChangedListener(WheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public final void addScrollListener(WheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	/**
	 * Sets label
	 * 
	 * @param newLabel
	 *            the label to set
	 */
	public final void setLabel(String newLabel) {
		if (label == null || !label.equals(newLabel)) {
			label = newLabel;
			// Dropping labelLayout makes layoutItems rebuild it, but only when labelWidth is
			// positive.
			labelLayout = null;
			invalidate();
		}
	}

	/**
	 * Tells wheel to use cyclic scrolling
	 */
	public final void enableCyclic() {
		isCyclic = true;
		invalidate();
		this.clearLayouts();
	}

	final void stopScrolling() {
		if (isScrolling) {
			// Listeners are notified while isScrolling is still true, and the layouts are cleared
			// in every case, so the next draw rebuilds them in idle form.
			for (Iterator it = scrollListeners.iterator(); it.hasNext();) {
				((WheelScrollListener) it.next()).onScrollingFinished();
			}
			isScrolling = false;
		}
		clearLayouts();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (itemsLayout == null) {
			// The first draw with no item width runs a full measure at the current width in
			// EXACTLY mode.
			if (itemWidth == 0) {
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				layoutItems(itemWidth, labelWidth);
			}
		}

		if (itemWidth > 0) {
			canvas.save();
			// Skip padding space and hide a part of top and bottom items
			canvas.translate(5, -verticalPadding);

			// Draw Non Selected Items
			canvas.save();
			// Shifting up one line hides the extra item above the window; scrollOffset moves the
			// whole list with the drag.
			canvas.translate(0, -itemsLayout.getLineTop(1) + scrollOffset);
			itemPaint.setColor(0xFF000000);
			itemPaint.drawableState = getDrawableState();
			itemsLayout.draw(canvas);
			canvas.restore();

			// Draw Selected Items
			selectedItemPaint.setColor(highlightColor);
			selectedItemPaint.drawableState = getDrawableState();
			Rect bounds = new Rect();
			itemsLayout.getLineBounds(visibleItems / 2, bounds);

			// Draw label
			if (labelLayout != null) {
				canvas.save();
				canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
				labelLayout.draw(canvas);
				canvas.restore();

			}
			// Draw center label
			if (currentLayout != null) {
				canvas.save();
				canvas.translate(0, bounds.top + scrollOffset);
				currentLayout.draw(canvas);
				canvas.restore();

			}

			canvas.restore();
		}

		// Draw rect
		int center = getHeight() / 2;
		int offset = getItemHeight() / 2;
		centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		centerDrawable.draw(canvas);

		// draw top and bottom shadow
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
		bottomShadow.draw(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = 0;
			if (itemsLayout != null) {
				// Count height for list items
				height = visibleItems * getItemHeight() - 2 * verticalPadding - 15;

				// Check against our minimum height
				height = Math.max(height, getSuggestedMinimumHeight());
			}

			if (heightMode == MeasureSpec.AT_MOST && heightSize < height) {
				height = heightSize;
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed, even without an adapter, and a snap starts only when the
		// detector leaves ACTION_UP unhandled.
		if (adapter == null) {
			return true;
		}

		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			startSnapScroll();
		}
		return true;
	}
}
