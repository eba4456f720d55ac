package com.app.util;

/**
 * Star sign from a birthday's month and day, Chinese zodiac animal from its year.
 */
public final class DateText {
	private static final int[] SIGN_START = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] SIGNS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

	/** month 1-12; e.g. 3, 21 gives 白羊座 */
	public static String getConstellation(int month, int day) {
		return day < SIGN_START[month - 1] ? SIGNS[month - 1] : SIGNS[month];
	}

	/** e.g. 1990 gives 马 */
	public static String getZodiac(int year) {
		return String.valueOf(ANIMALS.charAt(((year - 4) % 12 + 12) % 12));
	}
}
