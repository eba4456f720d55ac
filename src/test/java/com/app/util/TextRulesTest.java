/*
 * Robolectric tests for two text helpers. ContactNameComparator orders contacts by name, placing
 * Chinese names by their PinyinConverter spelling among Latin ones. ExpressionSpanner turns
 * bracketed face keys in a text into ImageSpans.
 */
package com.app.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.app.define.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

	@Test
	public void contactsSortByThePinyinOfTheirNamesAmongLatinNames() {
		List<ContactInfo> contacts = new ArrayList<ContactInfo>();
		for (String name : new String[] {"张伟", "bob", "陈明", "Alice", "李娜", "Zoe"}) {
			ContactInfo contact = new ContactInfo();
			contact.setName(name);
			contacts.add(contact);
		}
		Collections.sort(contacts, new ContactNameComparator());
		List<String> names = new ArrayList<String>();
		for (ContactInfo contact : contacts) {
			names.add(contact.getName());
		}
		// Case does not affect the order: chen, li and zhang fall between bob and Zoe. In
		// toPinyin, characters that are not Chinese pass through unchanged, as the hyphen and A1
		// show.
		assertEquals("[Alice, bob, 陈明, 李娜, 张伟, Zoe]", names.toString());
		assertEquals("zhangwei", PinyinConverter.toPinyin("张伟"));
		assertEquals("li-A1", PinyinConverter.toPinyin("李-A1"));
	}

	@Test
	public void smileyTextsBecomeImageSpansOverExactlyTheirKeys() {
		ExpressionSpanner spanner = new ExpressionSpanner(RuntimeEnvironment.getApplication());
		SpannableString text = spanner.parseExpressions("hi[smile] and [cry][laugh]!");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(3, spans.length);
		// [smile] begins at index 2, right after "hi", and ends at 9, seven characters later, so
		// each span covers its key and nothing more.
		assertEquals(2, text.getSpanStart(spans[0]));
		assertEquals(9, text.getSpanEnd(spans[0]));
		assertEquals("[cry]", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
		assertEquals("[laugh]", text.subSequence(text.getSpanStart(spans[2]), text.getSpanEnd(spans[2])).toString());
		// 60 is the intrinsic width of the drawable used for [laugh].
		assertEquals(60, spans[2].getDrawable().getIntrinsicWidth());
		// [nothing] is not a known key, so that text gets no span.
		assertEquals(0, spanner.parseExpressions("[nothing] here").getSpans(0, 14, ImageSpan.class).length);
	}
}
