package com.telsaren.TddPay.common.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.PaySession;

/** Sign-in by password on the sign-in screen, through the JniNetwork stand-in to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void setUp() {
        MallTesting.server();
    }

    private static SignInActivity signIn(String user, String password) {
        return signIn(new Intent(), user, password);
    }

    /**
     * Puts "by_password" on the caller's intent rather than a fresh one, so extras such as
     * result_type are kept; the screen is built through setup, filled and confirmed, then returned
     * at once with its request still under way.
     */
    private static SignInActivity signIn(Intent intent, String user, String password) {
        intent.putExtra("sign_in_method", "by_password");
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.cet_password_sign_in_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_password_sign_in_password)).setText(password);
        screen.findViewById(R.id.btn_password_sign_in_confirm).performClick();
        return screen;
    }

    @Test
    public void signInStoresTheMemberAndReturnsToTheCaller() {
        SignInActivity screen = signIn("13800000001", "abc123");
        // The sign-in is answered after the click returns; the screen finishing marks its end.
        PaySession.waitUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13800000001", UserManager.getUser().getCurrentAccount());
        assertFalse(UserManager.getInstance().isGuest());
        // A signed-in user carries an RSA key, and the history table keeps the password in the
        // form StringConverter.passwordEncrypt gives it.
        assertNotNull(UserManager.getUser().getRsaKey());
        assertEquals(StringConverter.passwordEncrypt("abc123"),
                new HistoryUserDao(screen).getHistoryUser("13800000001").getPassWord());
        assertEquals("13800000001", RecordPreferences.getInstance(screen).getLastLoginUser());
    }

    /** Signing in on a second phone asks the safety check's SMS code; once it is confirmed, that phone signs in straight away. */
    @Test
    public void aSecondPhoneIsConfirmedByTheSafetyCheck() {
        // The first sign-in, made with this app's own id, goes straight through.
        SignInActivity first = signIn("13800000001", "abc123");
        PaySession.waitUntil(first::isFinishing);

        // Another phone: its app has an id of its own, and nobody signed in.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_info", 0).edit().clear().commit();
        // Back to a guest, so the next sign-in is the new phone's first.
        UserManager.getInstance().setUserToGuest();
        SignInActivity second = signIn("13800000001", "abc123");
        // A second phone's sign-in does not finish; it starts the safety check for a result, with
        // request code 20002.
        PaySession.waitUntil(() -> shadowOf(second).peekNextStartedActivityForResult() != null);
        assertEquals(20002, shadowOf(second).peekNextStartedActivityForResult().requestCode);
        SafetyVerifyActivity verify = MallTesting.follow(second, SafetyVerifyActivity.class);
        assertEquals("+86", ((TextView) verify.findViewById(R.id.tv_sms_recaptcha_country_code)).getText().toString());
        ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText("13800000001");
        verify.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
        standin.StandInServer server = AppHosts.start();
        PaySession.waitUntil(() -> server.store.lastCode("13800000001") != null);
        ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode("13800000001"));
        verify.findViewById(R.id.btn_safety_verify_confirm).performClick();
        // MallTesting.back returns from the check to the sign-in screen, which then finishes with
        // RESULT_OK.
        MallTesting.back(verify, second);
        PaySession.waitUntil(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        // A third sign-in on the same app starts no screen at all: the confirmed phone needs no
        // further check.
        SignInActivity again = signIn("13800000001", "abc123");
        PaySession.waitUntil(again::isFinishing);
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertFalse(UserManager.getInstance().isGuest());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        SignInActivity screen = signIn("13800000001", "abc999");
        // A refusal shows a dialog whose button reads 知道了; the screen stays open and the user
        // stays a guest.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("知道了"));

        assertFalse(screen.isFinishing());
        assertTrue(UserManager.getInstance().isGuest());
    }

    /** Without a network the sign-in reports its failure instead of waiting for ever. */
    @Test
    public void withoutANetworkTheSignInFails() {
        // With no active network the sign-in still ends in the refusal dialog rather than waiting.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SignInActivity screen = signIn("13800000001", "abc123");
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("知道了"));

        assertFalse(screen.isFinishing());
        assertTrue(UserManager.getInstance().isGuest());
    }

    @Test
    public void resultType1002LeadsHome() {
        SignInActivity screen = signIn(new Intent().putExtra("result_type", 1002), "13800000001", "abc123");
        PaySession.waitUntil(screen::isFinishing);

        assertEquals("TddPay://com.telsaren.TddPay.activity.home.HomeActivity",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** On a phone where nobody has signed in yet, the country is China's (+86). */
    @Test
    public void theSmsCodeSignsTheMemberIn() {
        // Built with no extra, the screen is used through its SMS fields.
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("+86", ((TextView) screen.findViewById(R.id.tv_sms_recaptcha_country_code)).getText().toString());
        ((EditText) screen.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText("13800000001");
        screen.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
        standin.StandInServer server = AppHosts.start();
        PaySession.waitUntil(() -> server.store.lastCode("13800000001") != null);
        ((EditText) screen.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode("13800000001"));
        screen.findViewById(R.id.btn_recaptcha_sign_in_confirm).performClick();
        PaySession.waitUntil(screen::isFinishing);

        assertEquals("13800000001", UserManager.getUser().getCurrentAccount());
        assertFalse(UserManager.getInstance().isGuest());
    }

    /** A phone typed with a space at its end: its code can be asked for, and the code then confirmed. */
    @Test
    public void aPhoneWithATrailingSpaceGetsItsSmsCode() {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText("13800000001 ");
        // The trailing space does not stop the code button, and the code is stored under the
        // number without the space, which is where the test reads it.
        assertTrue(screen.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).isClickable());
        screen.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
        standin.StandInServer server = AppHosts.start();
        PaySession.waitUntil(() -> server.store.lastCode("13800000001") != null);
        ((EditText) screen.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode("13800000001"));
        assertTrue(screen.findViewById(R.id.btn_recaptcha_sign_in_confirm).isClickable());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText("13800000001");
        screen.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
        standin.StandInServer server = AppHosts.start();
        PaySession.waitUntil(() -> server.store.lastCode("13800000001") != null);
        // The code entered is made to differ from the real one: "111111" if the server sent
        // "000000", otherwise "000000".
        String code = server.store.lastCode("13800000001");
        ((EditText) screen.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(code.equals("000000") ? "111111" : "000000");
        // The refusal shows as a toast, so the count taken before the click tells when it has
        // appeared.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_recaptcha_sign_in_confirm).performClick();
        PaySession.waitUntil(() -> ShadowToast.shownToastCount() > toasts);

        assertFalse(screen.isFinishing());
        assertTrue(UserManager.getInstance().isGuest());
    }

    /** A QQ account bound to no member: the binding screen ties it to the member whose phone receives the code; then it signs in. */
    @Test
    public void aNewThirdPartyAccountIsBoundByTheSmsCode() {
        // System properties are process-wide, so the QQ id and name set here are cleared in
        // finally even if an assertion fails.
        System.setProperty("sdk.sharesdk.userId", "qq-4711");
        System.setProperty("sdk.sharesdk.userName", "QQ用户");
        try {
            SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
            screen.findViewById(R.id.iv_sign_in_qq).performClick();
            PaySession.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            VerifyOAuthActivity verify = com.telsaren.TddPay.activity.shop.MallTesting.follow(screen, VerifyOAuthActivity.class);
            assertEquals("+86", ((TextView) verify.findViewById(R.id.tv_sms_recaptcha_country_code)).getText().toString());

            ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText("13800000001");
            verify.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
            standin.StandInServer server = AppHosts.start();
            PaySession.waitUntil(() -> server.store.lastCode("13800000001") != null);
            ((EditText) verify.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode("13800000001"));
            PaySession.pause();
            verify.findViewById(R.id.btn_verify_oauth_commit).performClick();
            // Once the code binds the account, VerifyOAuthActivity finishes with RESULT_OK and the
            // member whose phone got the code is the current user.
            PaySession.waitUntil(verify::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
            assertEquals("13800000001", UserManager.getUser().getCurrentAccount());
        } finally {
            System.clearProperty("sdk.sharesdk.userId");
            System.clearProperty("sdk.sharesdk.userName");
        }
    }
}
