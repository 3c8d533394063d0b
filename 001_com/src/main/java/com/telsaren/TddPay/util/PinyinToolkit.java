package com.telsaren.TddPay.util;

import android.icu.text.Transliterator;

/**
 * First letters of the pinyin of Chinese text, for sorting and the letter index of a list.
 */
public class PinyinToolkit {

    private static Transliterator hanToLatin;

    /** "张三" gives "ZS", a Latin letter itself in capitals; anything else "#". */
    public static String cn2FirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
                sb.append(Character.toUpperCase(c));
                continue;
            }
            String latin = latin(String.valueOf(c));
            char first = latin.isEmpty() ? '#' : Character.toUpperCase(latin.charAt(0));
            sb.append(first >= 'A' && first <= 'Z' ? first : '#');
        }
        return sb.toString();
    }

    private static synchronized String latin(String text) {
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanToLatin.transliterate(text).trim();
    }
}
