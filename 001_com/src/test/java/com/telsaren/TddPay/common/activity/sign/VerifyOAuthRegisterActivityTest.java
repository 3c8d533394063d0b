/*
 * Runs the QQ sign-in for an account bound to no member, with a phone no member holds.
 * VerifyOAuthActivity's SMS code leads to VerifyOAuthRegisterActivity, which refuses "abc" with
 * the password-validity tip and registers the member on "abc123". The test then checks that the
 * server holds the member and that UserManager has it signed in.
 */
package com.telsaren.TddPay.common.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** A third-party account with a phone no member holds: the code leads to registration, where a login password makes the member. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOAuthRegisterActivityTest {

    @Test
    public void aNewPhoneRegistersTheThirdPartyAccount() {
        // The QQ id differs from the one SignInActivityTest binds; both are system properties, so
        // they are cleared in finally whatever happens.
        System.setProperty("sdk.sharesdk.userId", "qq-4712");
        System.setProperty("sdk.sharesdk.userName", "QQ用户");
        try {
            StandInServer server = AppHosts.start();
            // A reset server and a guest user leave the phone without a member.
            server.reset();
            UserManager.getInstance().setUserToGuest();
            String phone = "13900000088";
            SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
            screen.findViewById(R.id.iv_sign_in_qq).performClick();
            PaySession.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            VerifyOAuthActivity verify = MallTesting.follow(screen, VerifyOAuthActivity.class);
            ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText(phone);
            verify.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
            PaySession.waitUntil(() -> server.store.lastCode(phone) != null);
            ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode(phone));
            PaySession.pause();
            verify.findViewById(R.id.btn_verify_oauth_commit).performClick();
            // Where a known phone finishes the binding screen, this phone's commit starts the
            // registration screen instead.
            PaySession.waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
            VerifyOAuthRegisterActivity register = MallTesting.follow(verify, VerifyOAuthRegisterActivity.class);

            ((EditText) register.findViewById(R.id.et_verify_oauth_register_sign_password)).setText("abc");
            register.findViewById(R.id.btn_verify_oauth_register_commit).performClick();
            // The tip is read straight after the click, without waiting, so the short password is
            // refused on the screen itself.
            assertEquals(register.getString(R.string.tip_input_validity_sign_password), ShadowToast.getTextOfLatestToast());
            ((EditText) register.findViewById(R.id.et_verify_oauth_register_sign_password)).setText("abc123");
            PaySession.pause();
            register.findViewById(R.id.btn_verify_oauth_register_commit).performClick();
            PaySession.waitUntil(register::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
            assertNotNull(server.store.member(phone));
            assertEquals(phone, UserManager.getUser().getCurrentAccount());
        } finally {
            System.clearProperty("sdk.sharesdk.userId");
            System.clearProperty("sdk.sharesdk.userName");
        }
    }
}
