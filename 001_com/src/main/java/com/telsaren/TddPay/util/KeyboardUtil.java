/*
 * Adds an amount keyboard built from R.xml.keyboard_amount to the given root, hidden until
 * showKeyboard2. onKey passes digits and the point through type, which keeps the text a valid
 * amount with at most two decimals. fixAndHide writes the text out with fixAmount and returns it
 * in fen. Showing and hiding are reported to the optional OnKeyboardChangedListener, and only on a
 * real change of visibility. The nested InputFinishListener is the callback ConfirmPayDialog uses
 * for a typed password.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;

/**
 * Amount keyboard: digits, a point and delete, shown at the bottom of root in place of the
 * system keyboard for an amount field. It takes at most two decimals; fixAndHide hides it and
 * returns the amount written out to two decimals.
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {

    /** A password typed in a confirm dialog. */
    public interface InputFinishListener {
        /**
         * Receives the whole password once the pay-password keyboard reports it as complete.
         */
        void inputHasOver(String password);
    }

    public interface OnKeyboardChangedListener {
        void onShow(KeyboardView keyboardview);

        void onDismiss(KeyboardView keyboardview);
    }

    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private OnKeyboardChangedListener onKeyboardChangedListener;

    public KeyboardUtil(ViewGroup root, Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        // Stops the system keyboard from opening when the field gets focus.
        editText.setShowSoftInputOnFocus(false);
        keyboardView = new KeyboardView(activity, null);
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard_amount));
        // Turns off the key preview popups.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp;
        // The layout params depend on the root type. RelativeLayout and FrameLayout roots pin the
        // keyboard to the bottom; other roots get plain params and place it by their own rules.
        if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp = rlp;
        } else if (root instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The keyboard is added once per instance, so each KeyboardUtil on the same root adds
        // another keyboard view.
        root.addView(keyboardView, lp);
    }

    public KeyboardUtil(ViewGroup root, Activity activity, EditText editText,
                        OnKeyboardChangedListener onKeyboardChangedListener) {
        this(root, activity, editText);
        // Set after the main constructor; the keyboard starts hidden, so no callback fires during
        // construction.
        this.onKeyboardChangedListener = onKeyboardChangedListener;
    }

    public boolean isVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /** Shows the amount keyboard, closing the system keyboard. */
    public void showKeyboard2() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closes the system keyboard for this field so the two keyboards are never shown
            // together.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.requestFocus();
        // The listener hears onShow only when the keyboard goes from hidden to shown.
        if (!isVisible()) {
            keyboardView.setVisibility(View.VISIBLE);
            if (onKeyboardChangedListener != null) {
                onKeyboardChangedListener.onShow(keyboardView);
            }
        }
    }

    /**
     * Hides the keyboard and writes the amount out to two decimals ("12." gives "12.00"). Returns the amount in fen,
     * as the amount screens parse it ("1200"; "0" when nothing was typed).
     */
    public String fixAndHide() {
        String amount = fixAmount(editText.getText().toString());
        // The text is rewritten only when fixing changed it, which avoids extra text-change events
        // and cursor jumps.
        if (!amount.equals(editText.getText().toString())) {
            editText.setText(amount);
        }
        if (isVisible()) {
            keyboardView.setVisibility(View.GONE);
            if (onKeyboardChangedListener != null) {
                onKeyboardChangedListener.onDismiss(keyboardView);
            }
        }
        // The point is removed and leading zeros are dropped while keeping the last digit. "12.00"
        // gives "1200", "0.50" gives "50", "0.00" gives "0", and an empty field gives "0".
        return amount.isEmpty() ? "0" : amount.replace(".", "").replaceFirst("^0+(?=\\d)", "");
    }

    /** "" stays ""; otherwise two decimals: "5" gives "5.00", ".5" gives "0.50". */
    static String fixAmount(String text) {
        if (text.length() == 0) {
            return text;
        }
        // Digits after a second decimal are cut, not rounded: "12.345" gives "12.34". Leading
        // zeros in the whole part are kept.
        int point = text.indexOf('.');
        String whole = point < 0 ? text : text.substring(0, point);
        String decimals = point < 0 ? "" : text.substring(point + 1);
        if (whole.length() == 0) {
            whole = "0";
        }
        return whole + "." + (decimals + "00").substring(0, 2);
    }

    /** The text after typing key into text: one point, two decimals, no leading zeros. */
    static String type(String text, char key) {
        int point = text.indexOf('.');
        if (key == '.') {
            if (point >= 0) {
                return text;
            }
            // A point typed first becomes "0.", and a second point is ignored.
            return (text.length() == 0 ? "0" : text) + ".";
        }
        // Once two decimals follow the point, further digits are ignored. For "1.23", the length 4
        // minus point index 1 is 3, which is more than 2.
        if (point >= 0 && text.length() - point > 2) {
            return text;
        }
        // A lone "0" is replaced, so typing 5 gives "5" rather than "05", while "0." followed by 5
        // gives "0.5".
        if ("0".equals(text)) {
            return String.valueOf(key);
        }
        return text + key;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = editText.getText();
        String text = editable.toString();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (text.length() > 0) {
                // Delete drops the last character, for example "0." becomes "0".
                editText.setText(text.substring(0, text.length() - 1));
            }
        } else if (primaryCode == '.' || (primaryCode >= '0' && primaryCode <= '9')) {
            editText.setText(type(text, (char) primaryCode));
        }
        // setText puts the cursor back at the start, so it is moved to the end after every key.
        editText.setSelection(editText.getText().length());
    }

    /**
     * This callback and the ones below are required by OnKeyboardActionListener and do nothing for
     * the amount keyboard.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
