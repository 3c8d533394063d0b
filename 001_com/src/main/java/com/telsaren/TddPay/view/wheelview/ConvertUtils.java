package com.telsaren.TddPay.view.wheelview;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text conversions for the order service forms.
 */
public class ConvertUtils {

    /** Uploaded picture addresses, each followed by "@" ("a@b@"), as one comma list ("a,b"). */
    public static String formatImage(String images) {
        StringBuilder sb = new StringBuilder();
        if (images != null) {
            for (String image : images.split("@")) {
                if (image.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(image);
                }
            }
        }
        return sb.toString();
    }

    /** The text with its numbers in red. */
    public static CharSequence getRedString(String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
