/*
 * Turns text into a SpannableString in which each regex match that names an R.drawable field is
 * covered by that drawable as an ImageSpan, 20 dp square. Matches with no such field stay as plain
 * text. The id is found by reflection on R.drawable, so the matched text must equal the field name
 * exactly.
 */
package com.telsaren.TddPay.util.img;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.telsaren.TddPay.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text with expressions: each piece of the text that matches the pattern (such as
 * "f_static_[0-9]{3}") and names a drawable is shown as that picture.
 */
public class ExpressionUtil {

    public static SpannableString getExpressionString(Context context, String text, String pattern) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        // 20 dp in pixels: at density 3.0 the icon is 60 px square.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        while (matcher.find()) {
            int resId = drawableId(matcher.group());
            // A name with no drawable keeps its text, and the search moves on to the next match.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId, null);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static int drawableId(String name) {
        try {
            Field field = R.drawable.class.getDeclaredField(name);
            return field.getInt(null);
        } catch (NoSuchFieldException e) {
            return 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }
}
