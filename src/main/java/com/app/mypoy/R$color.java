package com.app.mypoy;

/**
 * Color resource IDs use type 0x06 and run from entry 0 to entry 87: tab_unselected is 2131099648
 * and write_event_bround is 2131099735. Each field is a compile-time constant, so its value is
 * copied into every class that reads it. A class not rebuilt after a change here keeps the old
 * number.
 */
public final class R$color {
    public static final int MeCocr = 2131099672;
    public static final int activity_bg = 2131099695;
    public static final int beige = 2131099691;
    public static final int black = 2131099658;
    public static final int blue = 2131099665;
    public static final int bubble_item_divider = 2131099700;
    public static final int clear = 2131099716;
    public static final int cover_text_shadow = 2131099701;
    public static final int cover_time_shadow = 2131099702;
    public static final int cover_track = 2131099698;
    public static final int cyan = 2131099667;
    public static final int dark_gray = 2131099690;
    public static final int dkgray = 2131099659;
    public static final int emotion_picker_deluxe_avatar_blank = 2131099712;
    public static final int emotion_picker_deluxe_text = 2131099713;
    public static final int feed_comment_button_text = 2131099717;
    public static final int feed_comment_button_text_pressed = 2131099719;
    public static final int feed_comment_button_text_shadow = 2131099718;
    public static final int feed_comment_button_text_shadow_pressed = 2131099720;
    public static final int feed_item_bg = 2131099696;
    public static final int feed_item_track = 2131099697;
    public static final int feed_subtext = 2131099699;
    public static final int gray = 2131099660;
    public static final int green = 2131099664;
    public static final int huise = 2131099681;
    public static final int indextext = 2131099653;
    public static final int light_gray = 2131099688;
    public static final int light_light_gray = 2131099692;
    public static final int lighter_gray = 2131099687;
    public static final int line_on_paper = 2131099715;
    public static final int ltgray = 2131099661;
    public static final int magenta = 2131099668;
    public static final int med_gray = 2131099689;
    public static final int menu_settings_header_text = 2131099694;
    public static final int moment_ambient_dot_asleep = 2131099728;
    public static final int moment_ambient_dot_awake = 2131099729;
    public static final int moment_ambient_dot_cover = 2131099731;
    public static final int moment_ambient_dot_distance = 2131099727;
    public static final int moment_ambient_dot_friend = 2131099730;
    public static final int moment_ambient_dot_joined = 2131099726;
    public static final int moment_dot_default = 2131099721;
    public static final int moment_dot_music = 2131099723;
    public static final int moment_dot_people = 2131099725;
    public static final int moment_dot_place = 2131099724;
    public static final int moment_dot_thought = 2131099722;
    public static final int mybig_gray = 2131099678;
    public static final int mybig_red = 2131099677;
    public static final int mygray = 2131099671;
    public static final int mygray2 = 2131099673;
    public static final int mygraycolor = 2131099680;
    public static final int mygreencolor = 2131099679;
    public static final int myindexh = 2131099682;
    public static final int mypale_red = 2131099674;
    public static final int myred = 2131099670;
    public static final int myred2 = 2131099675;
    public static final int mytext_red = 2131099676;
    public static final int nux_blue_shadow = 2131099714;
    public static final int orange = 2131099684;
    public static final int overlay_bg = 2131099693;
    public static final int page_subtext = 2131099704;
    public static final int page_tab_shadow_pressed = 2131099706;
    public static final int page_tab_shadow_released = 2131099708;
    public static final int page_tab_text_pressed = 2131099705;
    public static final int page_tab_text_released = 2131099707;
    public static final int path_black = 2131099686;
    public static final int permalink_comment_location_text = 2131099710;
    public static final int permalink_comment_send_text = 2131099711;
    public static final int permalink_item_bg = 2131099709;
    public static final int pingitem = 2131099685;
    public static final int qa_bar_text_shadow = 2131099703;
    /**
     * This value is an ID, not a color. Resolve it with getResources().getColor(id) before
     * drawing. Passed straight to setTextColor, 2131099663 (0x7F06000F) is read as ARGB: alpha
     * 0x7F, red 0x06, green 0x00, blue 0x0F. The result is a half-transparent near-black.
     */
    public static final int red = 2131099663;
    public static final int sleep_dialog_background = 2131099732;
    public static final int sleep_dialog_time = 2131099733;
    public static final int sleep_duration_message = 2131099734;
    /**
     * stransparent, transparent and clear are three separate entries with three separate IDs. What
     * each one holds is set in the resource table, not by these numbers.
     */
    public static final int stransparent = 2131099652;
    public static final int tab_focus = 2131099650;
    public static final int tab_font_focus = 2131099656;
    public static final int tab_font_press = 2131099657;
    public static final int tab_font_selected = 2131099655;
    public static final int tab_font_unselected = 2131099654;
    public static final int tab_press = 2131099651;
    public static final int tab_selected = 2131099649;
    public static final int tab_unselected = 2131099648;
    public static final int transparent = 2131099669;
    public static final int white = 2131099662;
    public static final int write_event_bround = 2131099735;
    public static final int yellow = 2131099666;
    public static final int zuocelong = 2131099683;
}
