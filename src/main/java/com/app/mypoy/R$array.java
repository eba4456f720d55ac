package com.app.mypoy;

/**
 * Array IDs use type 0x05. default_smiley_texts is entry 0 and default_smiley_bigpngnames is entry
 * 1, so their values do not follow the order listed.
 */
public final class R$array {
    public static final int default_smiley_bigpngnames = 2131034113;
    public static final int default_smiley_texts = 2131034112;
}
