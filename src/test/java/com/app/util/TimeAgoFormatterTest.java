/*
 * Checks that TimeAgoFormatter turns a time in yyyy/MM/dd HH:mm:ss format into a label for the
 * largest whole unit that has passed.
 */
package com.app.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class TimeAgoFormatterTest {

	private static String ago(long seconds) {
		return TimeAgoFormatter.formatTimeAgo(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - seconds * 1000)));
	}

	@Test
	public void postTimesShowTheLargestWholeUnit() {
		assertEquals("刚刚", ago(30));
		// The extra 10 seconds keep each case just past a whole unit.
		assertEquals("5分钟前", ago(5 * 60 + 10));
		assertEquals("3小时前", ago(3 * 3600 + 10));
		assertEquals("2天前", ago(2 * 24 * 3600 + 10));
	}
}
