package com.app.mypoy;

/**
 * Attribute IDs use type 0x01. The R$styleable arrays hold these same four values.
 */
public final class R$attr {
    public static final int cornerRadius = 2130771968;
    public static final int scrollBarPanel = 2130771969;
    public static final int scrollBarPanelInAnimation = 2130771970;
    public static final int scrollBarPanelOutAnimation = 2130771971;
}
