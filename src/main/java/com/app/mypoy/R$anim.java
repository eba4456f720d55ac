package com.app.mypoy;

/**
 * Animation IDs have the form 0xPPTTEEEE: package 0x7F, type 0x04, then the entry. For example,
 * alpha is 2130968576, which is 0x7F040000, entry 0.
 */
public final class R$anim {
    public static final int alpha = 2130968576;
    public static final int ani_in = 2130968577;
    public static final int ani_out = 2130968578;
    public static final int clock_in_animation = 2130968579;
    public static final int clock_out_animation = 2130968580;
    public static final int push_left_in = 2130968581;
    public static final int push_left_out = 2130968582;
    public static final int push_right_in = 2130968583;
    public static final int push_right_out = 2130968584;
}
