/*
 * Wraps the streams given to BitmapFactory.decodeStream so that skip() keeps going until n bytes
 * have been passed or the stream ends.
 */
package com.app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 保证skip跳过请求的字节数：底层流skip返回0时改用read()逐字节跳过
 */
final class SkippingInputStream extends FilterInputStream {
	public SkippingInputStream(InputStream in) {
		super(in);
	}

	@Override
	public final long skip(long n) throws IOException {
		long totalSkipped = 0L;

		while (totalSkipped < n) {

			long skipped = in.skip(n - totalSkipped);
			if (skipped == 0L) {
				// For example, with n=10, a skip of 4 followed by a skip of 0 reads one byte for a
				// total of 5, and the loop continues; at end of stream it returns fewer than n.
				if (read() < 0) {
					break;
				}
				skipped = 1L;
			}
			totalSkipped += skipped;
		}
		return totalSkipped;
	}
}
