package com.telsaren.TddPay.view.contacts;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaren.TddPay.view.widget.ClearableEditText;

/**
 * The contacts filter field: an EditText with a clear button, as ClearableEditText.
 */
public class ClearEditText extends ClearableEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
