/*
 * Keeps the number field's text in blocks of four digits after every edit. A TextWatcher rebuilds
 * the text with group() and writes it back only when the result differs. getTextWithoutSpace()
 * gives back the bare digits for use.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Bank card number field: digits shown in groups of four ("6222 0212 3456 7890").
 */
public class CardInputEditText extends EditText {

    /**
     * True while afterTextChanged is writing the grouped text back. The replace call fires the
     * watcher again, and this flag makes that nested call return at once instead of recursing.
     */
    private boolean formatting;

    public CardInputEditText(Context context) {
        this(context, null);
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(s.toString());
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    // The whole text is replaced, so typing into the middle of the number regroups
                    // everything after it.
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /** The digits in groups of four, one space between groups. */
    static String group(String text) {
        // Old spaces are stripped first so each edit is regrouped from scratch. For example,
        // "62220212345" becomes "6222 0212 345", with a space before indexes 4 and 8.
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }
}
