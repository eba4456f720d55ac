package com.app.mypoy;

/**
 * Each index constant is a position within its own array, not an attribute ID, so index 0 means
 * different things in the two arrays. obtainStyledAttributes requires the arrays to be in
 * ascending ID order.
 */
public final class R$styleable {
    public static final int ExtendedListView_scrollBarPanel = 0;
    public static final int ExtendedListView_scrollBarPanelInAnimation = 1;
    public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;
    public static final int RoundedCornersImage_cornerRadius = 0;
    /**
     * Positions 0 to 2 hold R$attr scrollBarPanel, scrollBarPanelInAnimation and
     * scrollBarPanelOutAnimation, which match the three index constants above.
     */
    public static final int[] ExtendedListView = {2130771969, 2130771970, 2130771971};
    public static final int[] RoundedCornersImage = {2130771968};
}
