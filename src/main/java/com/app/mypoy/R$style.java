package com.app.mypoy;

/**
 * Style IDs use type 0x08, and AppTheme is 0x7F080000. These values are what setTheme and
 * Dialog(Context, int) accept.
 */
public final class R$style {
    public static final int AppTheme = 2131230720;
    public static final int ButtonStyle = 2131230729;
    public static final int HeadScale = 2131230724;
    public static final int MyDialog = 2131230721;
    public static final int MyDialogStyle = 2131230726;
    public static final int MyDialogStyleBottom = 2131230725;
    public static final int PopupAnimation = 2131230722;
    public static final int bubble_dialog = 2131230723;
    public static final int progressbarStyle_Horizontal_Red = 2131230730;
    public static final int titlesize = 2131230728;
    public static final int userdefined_dialog = 2131230727;
}
