/*
 * Keeps a money amount in an EditText by checking every edit against a regex and rolling back or
 * rewriting text that breaks it. By default up to six integer digits and two decimals are allowed.
 * setDigit changes the integer limit. setRegex replaces the pattern and turns off the watcher's
 * zero stripping and upper-bound check. The text watcher strips leading zeros, rejects amounts
 * above ubound and restores the last accepted text for non-matching input. fixUI, called by the
 * owner on focus changes, places the cursor, or enforces the lower bound and tidies the amount on
 * blur.
 */
package com.telsaren.TddPay.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.library.R;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText with text filter
 * 
 */
public class ValidatorEditText extends EditText {
	private static final String TAG = "ValidatorEditText";
	private static final int DEFAULT_DIGIT = 6;
	/**
	 * Group 2 is the integer part, group 3 is the dot with its decimals, and group 4 is the
	 * decimals alone; the watcher reads these group numbers. With %d = 6 this equals the initial
	 * regex.
	 */
	private static final String DEFAULT_REGEX_FORMAT = "^((\\d{0,%d})?(\\.(\\d{0,2}))?)?$";
	private String regex = "^((\\d{0,6})?(\\.(\\d{0,2}))?)?$";
	/**
	 * Matches an integer part that starts with 0 but is not just "0"; group 3 is what is left
	 * after the leading zeros, so "007" gives "7" and "00" gives "0".
	 */
	private String regexForZero = "^(?!((0$)|[1-9]))0+((0$)|([1-9]\\d*$))";
	private int digit = DEFAULT_DIGIT;
	/**
	 * Bounds are in fen, and -1 means no bound.
	 */
	private int ubound = -1;
	private int dbound = -1;
	private String uboundError;
	private String dboundError;
	/**
	 * Set by a custom regex; it skips the default input type, the digit and bound attributes, and
	 * the watcher's zero and upper-bound handling.
	 */
	private boolean isOverride = false;
	/**
	 * Set just before a programmatic setText so that the change it triggers moves the cursor to
	 * the end; empty text leaves it set until the next non-empty change.
	 */
	private boolean isSetByCode = false;
	private Pattern pattern = Pattern.compile(regex);
	private Pattern patternForZero = Pattern.compile(regexForZero);

	public ValidatorEditText(Context context) {
		this(context, null);
	}

	public ValidatorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are not read in the layout editor, so the preview keeps the defaults.
		if (!isInEditMode()) {
			initData(context, attrs);
		}
		initListener();
		setCursorVisible(true);
		setMaxLines(1);
		// With a custom regex from XML, the input type given by the XML attributes is kept.
		if (!isOverride) {
			setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);// 设置输入类型 可以输入数字带小数点的类型
		}
	}

	public void setDigit(int digit) {
		// A value of 6 needs no work because the initial regex already allows six integer digits.
		if (DEFAULT_DIGIT != digit) {
			this.digit = digit;
			this.regex = String.format(DEFAULT_REGEX_FORMAT, digit);
			this.pattern = Pattern.compile(this.regex);
			StringBuilder sb = new StringBuilder("1");
			for (int i = 0; i < digit; i++) {
				sb.append('0');
			}
		}
	}

	/**
	 * @param dbound in fen
	 * @param ubound in fen
	 */
	public void setBound(String dbound, String ubound) {
		// Unparsable text is only logged, and the previous bounds stay.
		try {
			int nDbound = Integer.parseInt(dbound);
			int nUbound = Integer.parseInt(ubound);
			setBound(nDbound, nUbound);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * set upper/down bound
	 * 
	 * @param dbound in fen
	 * @param ubound in fen
	 */
	public void setBound(int dbound, int ubound) {
		// A pair with ubound below dbound is ignored. The error texts are built once here from the
		// fen values.
		if (ubound >= dbound) {
			this.dbound = dbound;
			this.ubound = ubound;
			this.uboundError = String.format(ApplicationContext.getString(R.string.lib_amount_upper_bound), MoneyFormatter.formatFenFromInt(ubound));
			this.dboundError = String.format(ApplicationContext.getString(R.string.lib_amount_lower_bound), MoneyFormatter.formatFenFromInt(dbound));
		}
	}

	/**
	 * use custom regex, notice should process upper/down bound manually
	 * 
	 * @param regex
	 *            the custom regex; empty keeps the default one
	 */
	public void setRegex(String regex) {
		// Called after construction, this leaves the input type as it was set.
		if (!TextUtils.isEmpty(regex)) {
			this.regex = regex;
			isOverride = true;
			this.pattern = Pattern.compile(this.regex);
		}
	}

	private void initData(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ValidatorEditText, 0, 0);
		String regex = typedArray.getString(R.styleable.ValidatorEditText_vet_regex);// 读取regex的xml信息
		int digit = typedArray.getInt(R.styleable.ValidatorEditText_vet_max_digit, this.digit);
		int ubound = typedArray.getInt(R.styleable.ValidatorEditText_vet_ubound, this.ubound);
		int dbound = typedArray.getInt(R.styleable.ValidatorEditText_vet_dbound, this.dbound);
		typedArray.recycle();// 释放资源
		setRegex(regex);
		// With a custom regex, the digit and bound attributes are ignored. The defaults of -1 and
		// -1 pass the bound check and keep bounds off.
		if (!isOverride) {
			setDigit(digit);
			setBound(dbound, ubound);
		}
	}

	private void initListener() {
		addTextChangedListener(new TextWatcher() {
			private String lastInput;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			@SuppressLint("SetTextI18n")
			public void afterTextChanged(Editable s) {
				// Empty text is allowed as is and does not update lastInput.
				if (s.length() != 0) {
					if (isSetByCode) {
						isSetByCode = false;
						setSelection(s.length());
					}

					String s1 = s.toString();
					Matcher matcher = ValidatorEditText.this.pattern.matcher(s);
					if (matcher.find()) {
						int cnt = matcher.groupCount();
						for (int i = 0; i <= cnt; i++) {
							Log.w(TAG, "matcher.group[" + i + "]:" + matcher.group(i));
						}
						if (!isOverride) {
							String front = matcher.group(2);
							if (!TextUtils.isEmpty(front)) {
								Matcher matcherForZero = patternForZero.matcher(front);
								// strip leading zeros of the integer part
								if (matcherForZero.find()) {
									String back = matcher.group(3);
									setSelection(Math.max(0, s.length() - 1));
									isSetByCode = true;
									if (TextUtils.isEmpty(back)) {
										setText(matcherForZero.group(3));
									} else {
										setText(matcherForZero.group(3) + back);
									}
									return;
								}
							}
							if (-1 != ubound && !TextUtils.isEmpty(front)) {
								// Converts the amount to fen: "12.5" gives 1200 + 5 × 10 = 1250,
								// and "12.05" gives 1200 + 5 = 1205. An amount with no integer
								// part, like ".5", is not checked here.
								long nFen = Long.parseLong(front) * 100;
								String back = matcher.group(4);
								if (!TextUtils.isEmpty(back)) {
									nFen += Integer.parseInt(back) * (back.length() == 1 ? 10 : 1);
								}
								// Above the bound, the previous accepted text is restored and a
								// toast is shown.
								if (nFen > ubound) {
									isSetByCode = true;
									setText(lastInput);
									ToastUtil.showToast(getContext(), uboundError);
									return;
								}
							}
						}
						lastInput = s1;
					} else {
						// Text that fails the pattern is rolled back to the last accepted value.
						isSetByCode = true;
						setText(lastInput);
						Log.w(TAG, "matcher none");
					}
				}
			}
		});
	}

	/**
	 * fix UI using Bound
	 */
	public void fixUI(boolean hasFocus) {
		// when focus, set cursor before the last character
		if (hasFocus) {
			if (getText().length() > 0) {
				setSelection(getText().length() - 1);
			}
			return;
		}
		// when unfocus, check dbound & format input
		String input = getText().toString();
		int i = MoneyFormatter.textToFen(input);
		// An amount equal to dbound is also rejected: with dbound 100, "1.00" is 100 fen and gets
		// cleared. This check runs even with a custom regex.
		if (-1 != dbound && dbound >= i) {
			isSetByCode = true;
			setText("");
			ToastUtil.showToast(getContext(), dboundError);
		} else {
			// Otherwise the text is rewritten through trimZero, and the flag moves the cursor to
			// the end.
			CharSequence charSequence = MoneyFormatter.trimZero(input);
			isSetByCode = true;
			setText(charSequence);
		}
	}

}
