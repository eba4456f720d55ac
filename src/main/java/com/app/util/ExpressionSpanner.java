/*
 * Replaces emoticon text codes in a string with inline image spans. The constructor pairs two
 * string-array resources by index into a map from code to drawable name and compiles one pattern
 * matching any code. parseExpressions wraps the text in a SpannableString, and applyExpressions
 * finds each code, looks up its drawable id by reflection on R.drawable, scales the bitmap and
 * sets an ImageSpan over the code's characters. An exception stops the replacement and is logged,
 * keeping the spans already set.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.app.mypoy.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把表情文字，转换成表情图片，自己所需表情相关图片要在res目录下的values文件夹下定义， 当然和对应的所有表情的drawable图片
 */
public final class ExpressionSpanner {

	/**
	 * Resource ids of the key and name string arrays.
	 */
	public static int expressionKeysRes = R.array.default_smiley_texts;// 表情资源
	public static int expressionNamesRes = R.array.default_smiley_bigpngnames;
	private HashMap expressionMap = new HashMap();
	private Pattern expressionPattern = null;
	private Context context = null;

	/**
	 * 初始化表情
	 * 
	 * @param aContext
	 */
	public ExpressionSpanner(Context aContext) {
		context = aContext;
		String[] namesArray = context.getResources().getStringArray(expressionNamesRes);
		String[] keysArray = context.getResources().getStringArray(expressionKeysRes);
		for (int i = 0; i < keysArray.length; i++) {
			// Keys and names are paired by position, so the names array must be at least as long
			// as the keys array; a repeated key keeps the last name.
			expressionMap.put(keysArray[i], namesArray[i]);
		}
		// 以下为生成keysArray的Pattern
		final StringBuilder sb = new StringBuilder(keysArray.length * 3);
		sb.append('(');
		for (final String key : keysArray) {
			// Pattern.quote makes each code match literally; keys ":)" and ":(" give
			// (\Q:)\E|\Q:(\E) once the trailing '|' is replaced by ')'.
			sb.append(Pattern.quote(key)).append('|');
		}
		sb.replace(sb.length() - 1, sb.length(), ")");
		expressionPattern = Pattern.compile(sb.toString());
	}

	/**
	 * 将指定文字，包括表情（由文字和表情图片构成），转换成表情图片文本
	 * 
	 * @param text
	 *            输入文本
	 * @return 把表情文本，转换成表情图片
	 */
	public final SpannableString parseExpressions(String text) {
		SpannableString value = new SpannableString(text);
		try {
			applyExpressions(context, value, expressionPattern, 0);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return value;
	}

	/**
	 * 将识别到的表情由文字形式转换成图片形式
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本数据
	 * @param pattern
	 *            要处理的表达式
	 * @param startPos
	 *            寻找的开始位置
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private void applyExpressions(Context context, final SpannableString text, final Pattern pattern, int startPos)
			throws IllegalAccessException, NoSuchFieldException {
		final Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String matchString = matcher.group();
			final int start = matcher.start();
			// Each call runs a new matcher from the start, so matches before startPos, already
			// handled by an outer call, are skipped.
			if (start < startPos) {
				continue;
			}

			// 通过反射取得表情名对应的drawable资源id
			Field drawableField = R.drawable.class.getDeclaredField((String) expressionMap.get(matchString));
			int drawableId = Integer.parseInt(drawableField.get(null).toString());// 得到表情图片锁对应的资源id
			if (drawableId == 0) {
				continue;
			}
			// 把表情图片缩放到60 * 60
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableId);
			int width = bm.getWidth();
			int height = bm.getHeight();
			// A 120 by 90 image gets factors 0.5 and about 0.667, so every span image ends up 60
			// by 60 whatever its aspect ratio.
			int newWidth = 60;
			int newHeight = 60;
			// 计算缩放因子
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// 新建立矩阵
			Matrix mx = new Matrix();
			mx.postScale(scaleWidth, scaleHeight);

			// 创建新的图片
			Bitmap newbmp = Bitmap.createBitmap(bm, 0, 0, width, height, mx, true);

			final ImageSpan span = new ImageSpan(newbmp);
			final int end = start + matchString.length();
			text.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// 从该表情之后继续查找剩余的表情
			if (end < text.length()) {
				// The rest of the text is handled recursively from end, so recursion depth grows
				// with the number of codes found.
				applyExpressions(context, text, pattern, end);
			}
			// Each call sets at most one span and leaves the remaining matches to the recursive
			// call.
			break;
		}
	}

}
