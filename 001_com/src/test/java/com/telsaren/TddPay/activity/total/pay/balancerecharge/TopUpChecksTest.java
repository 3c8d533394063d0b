package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** The wallet top-up screen's checks before it asks for an order (the card top-up itself: CardTopUpTest). */
@RunWith(RobolectricTestRunner.class)
public class TopUpChecksTest {

    private static String confirm(NewBrushCardPayActivity pay, String yuan, String account) {
        ((EditText) pay.findViewById(R.id.et_yuan)).setText(yuan);
        ((EditText) pay.findViewById(R.id.tv_account)).setText(account);
        pay.findViewById(R.id.btn_confirmrecharge).performClick();
        return PaySession.dialogTexts();
    }

    @Test
    public void amountAccountAndReaderAreChecked() {
        PaySession.signIn(PaySession.MEMBER); // no card reader bound
        NewBrushCardPayActivity pay = Robolectric.buildActivity(NewBrushCardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBrushCardPayActivity.class)).setup().get();
        String shown = confirm(pay, "", PaySession.MEMBER);
        assertTrue(shown, shown.contains("请输入金额"));
        shown = confirm(pay, "100", "");
        assertTrue(shown, shown.contains("请输入充值账号"));
        // A typed account that is neither a phone number nor a member account is refused.
        confirm(pay, "100", "12345");
        assertEquals(pay.getString(R.string.not_account), ShadowToast.getTextOfLatestToast());
        // Paying by card needs a bound reader.
        shown = confirm(pay, "100", PaySession.MEMBER);
        assertTrue(shown, shown.contains("您还没有绑定刷卡器，请先绑定"));
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }
}
