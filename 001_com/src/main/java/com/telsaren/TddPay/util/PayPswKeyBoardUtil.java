/*
 * Drives a pay-password entry. The constructor fills an empty inputLayout with six equal-width
 * boxes, adds a digit KeyboardView to keyboardLayout and hides it. Key presses reach onKey, which
 * edits the shared input buffer and redraws the boxes through showInput. Once the buffer is as
 * long as the number of boxes, the keyboard is hidden and the digits go to the listener. The box
 * count, not DEFAULT_LENGTH, sets the password length when inputLayout already has children.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * Pay password entry: a digit keyboard shown in keyboardLayout fills the boxes of inputLayout
 * (one TextView a digit, shown as a dot). When every box is filled the digits go to the
 * InputFinishListener.
 */
public class PayPswKeyBoardUtil implements KeyboardView.OnKeyboardActionListener {

    private static final int DEFAULT_LENGTH = 6;
    private static final String DOT = "●";

    public interface InputFinishListener {
        void inputHasOver(String password);
    }

    private final ViewGroup keyboardLayout;
    private final LinearLayout inputLayout;
    private final InputFinishListener inputFinishListener;
    private final KeyboardView keyboardView;
    /**
     * Digits typed so far; its length is how many boxes show a dot.
     */
    private final StringBuilder input = new StringBuilder();

    public PayPswKeyBoardUtil(ViewGroup keyboardLayout, Context context, LinearLayout inputLayout,
                              InputFinishListener inputFinishListener) {
        this.keyboardLayout = keyboardLayout;
        this.inputLayout = inputLayout;
        this.inputFinishListener = inputFinishListener;
        // Boxes are added only when the layout is empty, so a layout that already has boxes keeps
        // them and their count.
        if (inputLayout.getChildCount() == 0) {
            for (int i = 0; i < DEFAULT_LENGTH; i++) {
                TextView box = new TextView(context);
                box.setGravity(Gravity.CENTER);
                inputLayout.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        keyboardView = new KeyboardView(context, null);
        keyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard_digital));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardLayout.addView(keyboardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts hidden, so showKeyboard must be called before any key can be pressed.
        keyboardLayout.setVisibility(View.GONE);
    }

    public void showKeyboard() {
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * Empties the buffer and redraws, so every box is blank and the next entry starts at the first
     * box.
     */
    public void hideKeyboardAndClearInput() {
        hideKeyboard();
        input.setLength(0);
        showInput();
    }

    /**
     * The password length is the child count, so a layout with four boxes takes four digits.
     */
    private int getLength() {
        return inputLayout.getChildCount();
    }

    private void showInput() {
        for (int i = 0; i < inputLayout.getChildCount(); i++) {
            View box = inputLayout.getChildAt(i);
            // Children that are not TextViews are skipped here but still take an index and still
            // count toward getLength.
            if (box instanceof TextView) {
                ((TextView) box).setText(i < input.length() ? DOT : "");
            }
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Delete on an empty buffer does nothing, and other codes, including digits past the last
        // box, only redraw.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else if (primaryCode >= '0' && primaryCode <= '9' && input.length() < getLength()) {
            input.append((char) primaryCode);
            // With six boxes, the sixth digit fills the last box, the keyboard hides and the
            // listener gets the six digits. The buffer is kept, so further digits are refused
            // until a delete or hideKeyboardAndClearInput.
            if (input.length() == getLength()) {
                showInput();
                hideKeyboard();
                if (inputFinishListener != null) {
                    inputFinishListener.inputHasOver(input.toString());
                }
                // Returns early because the boxes were already redrawn above.
                return;
            }
        }
        showInput();
    }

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
