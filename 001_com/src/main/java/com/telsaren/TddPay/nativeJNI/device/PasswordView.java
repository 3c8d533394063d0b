/*
 * Builds the PIN entry layout in code: a close icon, an amount line, a row of six dots and a
 * 3-by-4 keypad. Key presses edit an internal buffer, redraw the dots and fire the listener once
 * the buffer reaches six digits. Callers read the result with getPassword and reset it with
 * clearPassword.
 */
package com.telsaren.TddPay.nativeJNI.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 刷卡收款时输入银行卡密码的键盘：显示金额与已输入的位数，数字键输满 6 位后回调 InputComplete。
 */
public class PasswordView extends LinearLayout {

	/**
	 * Caps the buffer length and sets the number of dots drawn.
	 */
	private static final int PIN_LENGTH = 6;

	private final StringBuilder password = new StringBuilder();
	private final TextView amountView;
	private final TextView dotsView;
	private final ImageView cancelView;
	private InputComplete onFinishInput;

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		cancelView = new ImageView(context);
		cancelView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		// Weight 0 keeps the icon at its own size, and the gravity set next pins it to the end
		// side.
		addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
		((LayoutParams) cancelView.getLayoutParams()).gravity = Gravity.END;

		amountView = new TextView(context);
		amountView.setGravity(Gravity.CENTER);
		addView(amountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		dotsView = new TextView(context);
		dotsView.setGravity(Gravity.CENTER);
		addView(dotsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		GridLayout keys = new GridLayout(context);
		keys.setColumnCount(3);
		// Twelve labels fill the three-column grid row by row. The empty label is the blank
		// bottom-left cell and "←" deletes.
		String[] labels = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "←" };
		for (final String label : labels) {
			Button key = new Button(context);
			key.setText(label);
			// Disables the blank cell so it can never append an empty string.
			key.setEnabled(label.length() > 0);
			key.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onKey(label);
				}
			});
			keys.addView(key);
		}
		addView(keys, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		((LayoutParams) keys.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
		refresh();
	}

	/**
	 * Example: with five digits stored, pressing "3" gives six, redraws and calls inputComplete.
	 * Another digit then returns early with no redraw and no second callback. "←" drops back to
	 * five without a callback.
	 */
	private void onKey(String label) {
		if ("←".equals(label)) {
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
			}
		} else if (password.length() < PIN_LENGTH) {
			password.append(label);
		} else {
			return;
		}
		refresh();
		// Runs after refresh so the sixth dot already shows when the listener runs.
		if (password.length() == PIN_LENGTH && onFinishInput != null) {
			onFinishInput.inputComplete();
		}
	}

	private void refresh() {
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < PIN_LENGTH; i++) {
			// Filled dots mark entered digits and hollow ones the rest, e.g. two digits show
			// ●●○○○○.
			dots.append(i < password.length() ? '●' : '○');
		}
		dotsView.setText(dots);
	}

	/** 显示本次收款的金额 */
	public void setHintAmount(String amount) {
		amountView.setText(amount);
	}

	public void setOnFinishInput(InputComplete onFinishInput) {
		this.onFinishInput = onFinishInput;
	}

	public String getPassword() {
		return password.toString();
	}

	/**
	 * Empties the buffer and redraws all dots as hollow.
	 */
	public void clearPassword() {
		password.setLength(0);
		refresh();
	}

	/** 右上角的关闭按钮 */
	public ImageView getCancelImageView() {
		return cancelView;
	}
}
