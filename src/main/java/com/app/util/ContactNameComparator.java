/*
 * Orders ContactInfo objects by Chinese-locale collation of their names after PinyinConverter
 * turns them into pinyin; other argument types throw ClassCastException.
 */
package com.app.util;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

import com.app.define.ContactInfo;

//好友拼音排序
public final class ContactNameComparator implements Comparator {

    private RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);

    @Override
    public final int compare(Object lhs, Object rhs) {

        ContactInfo user0 = (ContactInfo) lhs;
        ContactInfo user1 = (ContactInfo) rhs;
        CollationKey key0 = collator.getCollationKey(PinyinConverter.toPinyin(user0.getName()));
        CollationKey key1 = collator.getCollationKey(PinyinConverter.toPinyin(user1.getName()));

        // The keys' source strings are the pinyin strings, so this equals collating them directly.
        return collator.compare(key0.getSourceString(), key1.getSourceString());
    }
}
