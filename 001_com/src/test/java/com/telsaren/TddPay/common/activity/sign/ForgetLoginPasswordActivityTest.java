/*
 * Tests the forgot-password flow reached from the password sign-in screen. The helper opens that
 * screen, types the member's phone and requests an SMS code. It then polls the server's store
 * until a code is recorded there. One test enters that code, moves on to ResettingPasswordActivity
 * and sets a new password, which the server stores in encrypted form. The other test enters a code
 * that cannot match and expects an error toast while the screen stays open.
 */
package com.telsaren.TddPay.common.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** The sign-in screen's "forgot password": the SMS code of the phone, then a new login password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPasswordActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppHosts.start();
        // Clearing the server's store before each test means lastCode sees only the code this test
        // requested.
        server.reset();
        UserManager.getInstance().setUserToGuest();
    }

    /** Opens the forgot-password screen from the password sign-in and asks a code for the member's phone. */
    private ForgetLoginPasswordActivity forgetWithCode() {
        // The sign_in_method extra opens the password form, which holds the reset link tapped
        // next.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent().putExtra("sign_in_method", "by_password")).setup().get();
        signIn.findViewById(R.id.tv_password_sign_in_reset).performClick();
        ForgetLoginPasswordActivity forget = MallTesting.follow(signIn, ForgetLoginPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText(PaySession.MEMBER);
        forget.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
        // The code is sent asynchronously, so the helper waits until the server has recorded one
        // for the phone.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        return forget;
    }

    @Test
    public void theSmsCodeLetsTheMemberSetANewPassword() {
        ForgetLoginPasswordActivity forget = forgetWithCode();
        ((EditText) forget.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        forget.findViewById(R.id.btn_forget_sign_password_commit).performClick();
        // A correct code closes this screen and starts the reset screen, which follow then picks
        // up.
        PaySession.waitUntil(forget::isFinishing);
        ResettingPasswordActivity reset = MallTesting.follow(forget, ResettingPasswordActivity.class);

        ((EditText) reset.findViewById(R.id.et_resetting_sign_password)).setText("abc");
        reset.findViewById(R.id.btn_resetting_commit).performClick();
        // The short password "abc" is refused on the device with no request, since the toast is
        // checked straight after the tap.
        assertEquals(reset.getString(R.string.tip_input_validity_sign_password), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password)).setText("abc456");
        reset.findViewById(R.id.btn_resetting_commit).performClick();
        PaySession.waitUntil(reset::isFinishing);
        assertEquals(reset.getString(R.string.tcom_sign_tip_resetting_password_success), ShadowToast.getTextOfLatestToast());
        // The server holds the passwordEncrypt form of the new password, so the check compares
        // against that, not the plain text.
        assertEquals(StringConverter.passwordEncrypt("abc456"), server.store.member(PaySession.MEMBER).password);
    }

    @Test
    public void aWrongCodeIsRefused() {
        ForgetLoginPasswordActivity forget = forgetWithCode();
        String code = server.store.lastCode(PaySession.MEMBER);
        ((EditText) forget.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(code.equals("000000") ? "111111" : "000000");
        PaySession.pause();
        // The toast count is taken before the tap, so the wait below ends only on a toast shown
        // after the commit.
        int toasts = ShadowToast.shownToastCount();
        forget.findViewById(R.id.btn_forget_sign_password_commit).performClick();
        // The app's error-code table words it (its bundled text or the server's newer one).
        PaySession.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("验证码"));
        // A refused code leaves the screen open for another try.
        assertFalse(forget.isFinishing());
    }
}
