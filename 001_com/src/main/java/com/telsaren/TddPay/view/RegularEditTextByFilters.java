package com.telsaren.TddPay.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Amount field that refuses an edit whose result does not match the regex or is above the
 * maximum; it also keeps the one TextWatcher that its list row added.
 */
public class RegularEditTextByFilters extends EditText {

    private TextWatcher watch;

    public RegularEditTextByFilters(Context context) {
        super(context);
    }

    public RegularEditTextByFilters(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only text matching regex and not above max ("" allowed) can be typed. */
    public void setRegularFilters(String regex, final double max) {
        final Pattern pattern = Pattern.compile(regex);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return accepts(pattern, max, result) ? null : "";
            }
        }});
    }

    static boolean accepts(Pattern pattern, double max, String text) {
        if (text.length() == 0) {
            return true;
        }
        if (!pattern.matcher(text).matches()) {
            return false;
        }
        try {
            return Double.parseDouble(text) <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void removeRegularFilters() {
        setFilters(new InputFilter[0]);
    }

    public TextWatcher getWatch() {
        return watch;
    }

    /** Adds the watcher and keeps it, so the row can take it off again. */
    public void setWatch(TextWatcher watch) {
        this.watch = watch;
        addTextChangedListener(watch);
    }

    public void removeTextWatcher(TextWatcher watch) {
        removeTextChangedListener(watch);
        if (this.watch == watch) {
            this.watch = null;
        }
    }
}
