/*
 * Drives RemainBalancePayDialog in a Robolectric activity through its pay-password keyboard. It
 * checks the amount shown, sends key codes straight to the keyboard's action listener, and then
 * reads the per-digit boxes and the finish callback. The password array is the only state that the
 * test and the anonymous listener share.
 */
package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemainBalancePayDialogTest {

    /**
     * A one-element array lets the anonymous InputFinishListener hand back the finished password;
     * it stays null until the listener runs.
     */
    private final String[] password = new String[1];

    /** The balance pay dialog takes the pay password on its digit keyboard: six digits, then done. */
    @Test
    public void sixDigitsOnTheKeyboardGiveThePassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The amount "1000" is in fen: 1000 / 100 gives the "￥10.00" checked just below.
        RemainBalancePayDialog dialog = new RemainBalancePayDialog(activity, "1000",
                new PayPswKeyBoardUtil.InputFinishListener() {
                    @Override
                    public void inputHasOver(String input) {
                        password[0] = input;
                    }
                });
        dialog.show();
        assertEquals("￥10.00", ((TextView) dialog.findViewById(R.id.pay_amount_tv)).getText().toString());

        ViewGroup keyboardLayout = (ViewGroup) dialog.findViewById(R.id.keyboard_layout);
        assertEquals(View.VISIBLE, keyboardLayout.getVisibility());
        // getOnKeyboardActionListener is reached through ReflectionHelpers, and the first child of
        // keyboard_layout is taken as the KeyboardView, so the layout must keep that view at index
        // 0.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(
                keyboardLayout.getChildAt(0), "getOnKeyboardActionListener");
        for (char c : "1239".toCharArray()) {
            keys.onKey(c, null);
        }
        // -5 is KeyboardView.KEYCODE_DELETE: after "1239" it removes the 9, so box 2 shows a dot,
        // box 3 is empty, and with three digits the callback has not run.
        keys.onKey(-5, null);
        LinearLayout boxes = (LinearLayout) dialog.findViewById(R.id.layout_input_first);
        assertEquals("●", ((TextView) boxes.getChildAt(2)).getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(3)).getText().toString());
        assertNull(password[0]);

        // Three more digits make six, "123456", which completes the input, fires the listener and
        // hides the keyboard.
        for (char c : "456".toCharArray()) {
            keys.onKey(c, null);
        }
        assertEquals("123456", password[0]);
        assertEquals(View.GONE, keyboardLayout.getVisibility());

        // Dismissing also empties the digit boxes, as the check on box 0 shows.
        dialog.dismiss();
        assertEquals("", ((TextView) boxes.getChildAt(0)).getText().toString());
    }
}
