package com.cynerio.js.gezx.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Highlighting of search matches.
 */
public class TextSpannableStringUtile {

    /**
     * Returns text with every occurrence of search (ignoring letter case) drawn in color. A null
     * text gives an empty string; an empty search colours nothing.
     */
    public static SpannableString getColorString(String text, String search, int color) {
        String source = text == null ? "" : text;
        SpannableString span = new SpannableString(source);
        if (TextUtils.isEmpty(search) || source.isEmpty()) {
            return span;
        }
        String lowerText = source.toLowerCase(Locale.ROOT);
        String lowerSearch = search.toLowerCase(Locale.ROOT);
        // Lower-casing can change the length of some characters; then match exactly instead.
        if (lowerText.length() != source.length() || lowerSearch.length() != search.length()) {
            lowerText = source;
            lowerSearch = search;
        }
        int from = 0;
        int index;
        while ((index = lowerText.indexOf(lowerSearch, from)) >= 0) {
            int end = index + lowerSearch.length();
            span.setSpan(new ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        return span;
    }
}
