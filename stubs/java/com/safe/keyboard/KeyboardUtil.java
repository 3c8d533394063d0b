package com.safe.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for a secure-keyboard library's KeyboardUtil (not served by any registry): a small
 * replacement that drives the given KeyboardView, starting on the digit keyboard, and types into
 * the given EditText. Delete removes the character before the cursor, mode change switches
 * between the digit and letter keyboards, shift toggles capitals, done and cancel hide it.
 */
public class KeyboardUtil {
    private final Keyboard word;
    private final Keyboard number;
    private final KeyboardView keyboardView;
    private final EditText editText;

    public KeyboardUtil(Keyboard word, Keyboard number, KeyboardView keyboardView, EditText editText) {
        this.word = word;
        this.number = number;
        this.keyboardView = keyboardView;
        this.editText = editText;
        keyboardView.setKeyboard(number);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                type(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
                Editable editable = KeyboardUtil.this.editText.getText();
                editable.insert(Math.max(KeyboardUtil.this.editText.getSelectionStart(), 0), text);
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
        });
    }

    private void type(int code) {
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        if (code == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (code == Keyboard.KEYCODE_CANCEL || code == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
        } else if (code == Keyboard.KEYCODE_MODE_CHANGE) {
            keyboardView.setKeyboard(keyboardView.getKeyboard() == number ? word : number);
        } else if (code == Keyboard.KEYCODE_SHIFT) {
            keyboardView.setShifted(!keyboardView.isShifted());
        } else if (code > 0) {
            String c = String.valueOf((char) code);
            editable.insert(start, keyboardView.isShifted() ? c.toUpperCase() : c);
        }
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public void clearKeyboardContent() {
        editText.setText("");
    }
}
