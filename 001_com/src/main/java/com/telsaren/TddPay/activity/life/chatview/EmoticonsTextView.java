package com.telsaren.TddPay.activity.life.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a chat or comment, emoticons (Unicode) included.
 */
public class EmoticonsTextView extends TextView {

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
