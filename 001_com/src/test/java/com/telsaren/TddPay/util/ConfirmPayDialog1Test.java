/*
 * Shows a ConfirmPayDialog1 over a bare activity and checks that typing into its password field
 * updates the static passWrodStr, with surrounding spaces removed.
 */
package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmPayDialog1Test {

    /** The confirm pay dialog opens and keeps the pay password typed into it. */
    @Test
    public void theTypedPasswordIsKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The amounts are passed as strings and the last two arguments are null; show still
        // succeeds with them.
        ConfirmPayDialog1 dialog = new ConfirmPayDialog1(activity, "100.00", "10.00", null, null);
        dialog.show();

        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(" 123456 ");
        // The static field holds the trimmed text right after setText, with no button press.
        assertEquals("123456", ConfirmPayDialog1.passWrodStr);
    }
}
