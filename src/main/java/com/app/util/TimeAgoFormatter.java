/*
 * Turns a "yyyy/MM/dd HH:mm:ss" timestamp into a relative Chinese label counting days, hours or
 * minutes ago, or 刚刚 for under a minute.
 */
package com.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeAgoFormatter
{
	public static String formatTimeAgo(String time)
	{
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long instant = date.getTime()/1000;
		long now = System.currentTimeMillis()/1000;
		long diff = now - instant;
		// Comparisons are strict and division truncates, so 86400 seconds gives 24小时前, 90000 gives
		// 1天前, and future times give 刚刚.
		if(diff > 24*3600){
			diff = diff/(24*3600);
			return diff +"天前";
		}else if (diff > 3600) {
			diff = diff/3600;
			return diff +"小时前";
		}else if (diff > 60) {
			diff = diff/60;
			return diff +"分钟前";
		}
		
		return "刚刚";
	}
}
