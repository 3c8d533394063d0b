/*
 * Tests ResettingSignPasswordActivity for a signed-in member. The member types the new password
 * twice, asks for a code with orv_reset_login_get_recaptcha, then commits. Each test signs in anew
 * through PaySession.signIn and reads the sent code and the stored password from the returned
 * server's store. On success the member is signed out and the sign-in deep link starts. Bad
 * passwords stop before any code is stored, and a bad code leaves the stored password unchanged.
 */
package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Login password reset with the SMS code of the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ResettingSignPasswordActivityTest {

    @Test
    public void theSmsCodeResetsTheLoginPassword() {
        // Signed in inside each test rather than in a setup method, so each test holds its own
        // server.
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        ResettingSignPasswordActivity reset = Robolectric.buildActivity(ResettingSignPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password)).setText("abc456");
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password_confirm)).setText("abc456");
        reset.findViewById(R.id.orv_reset_login_get_recaptcha).performClick();
        // The code is sent asynchronously; the test waits until the store has it before typing it
        // in.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password_recaptcha_code)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        reset.findViewById(R.id.btn_resetting_sign_password_commit).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(reset.getString(R.string.modifyPwd_success)));
        // The server keeps the passwordEncrypt form of the new password.
        assertEquals(StringConverter.passwordEncrypt("abc456"), server.store.member(PaySession.MEMBER).password);

        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        // Confirming signs the member out; the test waits for the guest state before reading the
        // started link.
        PaySession.waitUntil(() -> UserManager.getInstance().isGuest());
        assertEquals("TddPay://com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shadowOf(reset).getNextStartedActivity().getDataString());
    }

    /** The two passwords are checked before a code is sent: both given, six characters or more, the same. */
    @Test
    public void thePasswordsAreCheckedBeforeACodeIsSent() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // Clears any earlier toast, so each check sees only this screen's toasts.
        ShadowToast.reset();
        ResettingSignPasswordActivity reset = Robolectric.buildActivity(ResettingSignPasswordActivity.class).setup().get();
        // Each row holds the password, the repeat and a string resource name. For example,
        // "abc"/"abc" expects the text of password_format_error.
        String[][] cases = {{"", "", "password_empty"}, {"abc", "abc", "password_format_error"},
                {"abc456", "abc457", "two_times_password_different"}};
        for (String[] c : cases) {
            ((EditText) reset.findViewById(R.id.et_resetting_sign_password)).setText(c[0]);
            ((EditText) reset.findViewById(R.id.et_resetting_sign_password_confirm)).setText(c[1]);
            PaySession.pause();
            reset.findViewById(R.id.orv_reset_login_get_recaptcha).performClick();
            // The resource name is turned into an id with getIdentifier and checked against the
            // latest toast.
            assertEquals(reset.getString(reset.getResources().getIdentifier(c[2], "string", reset.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        // Every row was refused before a code request reached the server.
        assertNull(server.store.lastCode(PaySession.MEMBER));
    }

    /** The code must be six digits; a six-digit code other than the one sent is refused by the server and the password stays. */
    @Test
    public void aWrongCodeIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // Kept to show later that a refused code changes nothing.
        String before = server.store.member(PaySession.MEMBER).password;
        ShadowToast.reset();
        ResettingSignPasswordActivity reset = Robolectric.buildActivity(ResettingSignPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password)).setText("abc456");
        ((EditText) reset.findViewById(R.id.et_resetting_sign_password_confirm)).setText("abc456");
        reset.findViewById(R.id.orv_reset_login_get_recaptcha).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        EditText code = reset.findViewById(R.id.et_resetting_sign_password_recaptcha_code);
        // A five-digit code fails the screen's length check, so recaptcha_error is checked with no
        // wait.
        code.setText("12345");
        PaySession.pause();
        reset.findViewById(R.id.btn_resetting_sign_password_commit).performClick();
        assertEquals(reset.getString(R.string.recaptcha_error), ShadowToast.getTextOfLatestToast());

        // Six digits that differ from the stored code pass the local check and reach the server.
        code.setText("000000".equals(server.store.lastCode(PaySession.MEMBER)) ? "111111" : "000000");
        PaySession.pause();
        reset.findViewById(R.id.btn_resetting_sign_password_commit).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("验证码输入有误"));
        // The server's refusal leaves the stored password as it was before.
        assertEquals(before, server.store.member(PaySession.MEMBER).password);
    }
}
