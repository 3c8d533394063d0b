package com.telsaren.TddPay.common.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.UserActionFlavor;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** Signing in on a new device: the safety check sends an SMS code to the bound phone, which lets the member in. */
@RunWith(RobolectricTestRunner.class)
public class SafetyVerifyActivityTest {

    @Test
    public void theSmsCodeOfTheBoundPhoneConfirmsTheNewDevice() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        SafetyVerifyActivity verify = openSafetyVerify();
        // The check opens with the member's number already filled into the phone field.
        assertEquals(PaySession.MEMBER, ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_cellphone)).getText().toString());

        verify.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
        // The code is sent after the click returns, so the test polls until the server holds one
        // before reading it.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode(PaySession.MEMBER));
        verify.findViewById(R.id.btn_safety_verify_confirm).performClick();
        PaySession.waitUntil(verify::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertFalse(UserManager.getInstance().isGuest());
        // Confirming also records the member's device lock as "1002", the same value
        // RecordPreferencesTest stores with setNeedCheckLock.
        assertEquals("1002", RecordPreferences.getInstance(verify).getNeedCheckLock(PaySession.MEMBER));
    }

    /** Leaving the check unconfirmed signs the member out again. */
    @Test
    public void goingBackLeavesTheGuest() {
        PaySession.signIn(PaySession.MEMBER);
        SafetyVerifyActivity verify = openSafetyVerify();
        verify.onBackPressed();
        assertTrue(UserManager.getInstance().isGuest());
    }

    /** What the sign-in screen does when the server reports a replaced device (error type 5). */
    private static SafetyVerifyActivity openSafetyVerify() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        new UserActionFlavor().handleError(signIn, 5, null);
        // The check is started for a result with request code 20002, the same code a second
        // phone's sign-in leads to in SignInActivityTest.
        assertEquals(20002, shadowOf(signIn).peekNextStartedActivityForResult().requestCode);
        return MallTesting.follow(signIn, SafetyVerifyActivity.class);
    }
}
