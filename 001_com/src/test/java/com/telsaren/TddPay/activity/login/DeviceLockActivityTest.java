/*
 * Drives the device-lock and account-unlock screens under Robolectric for a member signed in
 * through PaySession, and reads the SMS code for that member from server.store.lastCode. Each flow
 * clicks a button and waits with PaySession.waitUntil for the server or a dialog to answer. It
 * then checks the started screen, the result code, a toast or the guest state in UserManager. A
 * code has to be requested before it can be typed in. The wrong-code cases pick "111111" or
 * "000000", whichever differs from the stored code, so the guess can never match by chance.
 */
package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** A new device: the lock screen, then the SMS code sent to the bound phone unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLockActivityTest {
    /**
     * Set again in setUp before each test; every test reads sent codes through this server's
     * store.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Each test starts from this signed-in member, and the returned server is the one whose
        // store holds the codes sent to the member's number.
        server = PaySession.signIn(PaySession.MEMBER);
    }

    @Test
    public void theSmsCodeOfTheBoundPhoneLetsTheMemberIn() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        DeviceLockActivity lock = Robolectric.buildActivity(DeviceLockActivity.class).setup().get();
        // next_btn on the lock screen starts GetIdfyCode, and follow returns that started screen.
        lock.findViewById(R.id.next_btn).performClick();
        GetIdfyCode code = MallTesting.follow(lock, GetIdfyCode.class);
        code.findViewById(R.id.getchecknumber_btn).performClick();
        // The code request finishes asynchronously, so the test waits until the store has a code
        // before reading it below.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);

        ((EditText) code.findViewById(R.id.checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        // Submits the stored code; success finishes the screen and starts ContainerActivity.
        code.findViewById(R.id.next_btn).performClick();
        PaySession.waitUntil(code::isFinishing);
        // getNextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // Passing the lock also leaves the member signed in rather than a guest.
        assertFalse(UserManager.getInstance().isGuest());
    }

    /** A six-digit code other than the one sent keeps the device locked, with the refusal shown. */
    @Test
    public void aWrongSmsCodeKeepsTheDeviceLocked() {
        // Same path as the first test, up to the code request.
        DeviceLockActivity lock = Robolectric.buildActivity(DeviceLockActivity.class).setup().get();
        lock.findViewById(R.id.next_btn).performClick();
        GetIdfyCode code = MallTesting.follow(lock, GetIdfyCode.class);
        code.findViewById(R.id.getchecknumber_btn).performClick();
        // The server has the code before the screen has its answer, whose dialog ("验证码已发送") would come over the next step's one.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null && PaySession.dialogTexts().contains("验证码已发送"));

        ((EditText) code.findViewById(R.id.checknumber_et)).setText("000000".equals(server.store.lastCode(PaySession.MEMBER)) ? "111111" : "000000");
        PaySession.pause();
        code.findViewById(R.id.next_btn).performClick();
        // The refusal comes back as a dialog from the server's answer, so the test waits for its
        // text rather than a toast.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("验证码输入有误"));
        // The screen stays open and starts nothing, so the device stays locked.
        assertFalse(code.isFinishing());
        assertTrue(shadowOf(code).getNextStartedActivity() == null);
    }

    @Test
    public void aLockedAccountIsUnlockedWithTheSmsCode() {
        // The unlock screen is opened with the member's number as the "username" extra.
        Intent intent = new Intent().putExtra("username", PaySession.MEMBER);
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
        ((EditText) unlock.findViewById(R.id.edt_new_mobile_phone)).setText("1380000");
        // The seven-digit number is checked with no wait, so the inpunt_correct_mobile toast comes
        // from the screen before any request.
        unlock.findViewById(R.id.btn_get_verification_code).performClick();
        assertEquals(unlock.getString(R.string.inpunt_correct_mobile), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) unlock.findViewById(R.id.edt_new_mobile_phone)).setText(PaySession.MEMBER);
        // The second request uses the member's own number, which the server sends a code to.
        unlock.findViewById(R.id.btn_get_verification_code).performClick();
        // The server has the code before the screen has its answer, whose dialog ("验证码已发送") would come over the next step's one.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null && PaySession.dialogTexts().contains("验证码已发送"));
        ((EditText) unlock.findViewById(R.id.edt_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        // The determining button submits the number and code together.
        unlock.findViewById(R.id.btn_determining_the_setting).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(unlock.getString(R.string.unlock_success)));
        // A successful unlock sets RESULT_OK as the screen's result.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    /** Unlocking needs the code; one other than the code sent to the phone leaves the account locked. */
    @Test
    public void aWrongCodeKeepsTheAccountLocked() {
        Intent intent = new Intent().putExtra("username", PaySession.MEMBER);
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
        ((EditText) unlock.findViewById(R.id.edt_new_mobile_phone)).setText(PaySession.MEMBER);
        // With no code typed yet, the submit is refused at once with not_verification_code.
        unlock.findViewById(R.id.btn_determining_the_setting).performClick();
        assertEquals(unlock.getString(R.string.not_verification_code), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        unlock.findViewById(R.id.btn_get_verification_code).performClick();
        // The server has the code before the screen has its answer, whose dialog ("验证码已发送") would come over the next step's one.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null && PaySession.dialogTexts().contains("验证码已发送"));
        ((EditText) unlock.findViewById(R.id.edt_verification_code)).setText("000000".equals(server.store.lastCode(PaySession.MEMBER)) ? "111111" : "000000");
        PaySession.pause();
        unlock.findViewById(R.id.btn_determining_the_setting).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("验证码输入有误"));
        // Any result other than RESULT_OK counts as the account staying locked.
        assertTrue(shadowOf(unlock).getResultCode() != android.app.Activity.RESULT_OK);
    }

    @Test
    public void aCodeOfOtherThanSixDigitsIsRefusedBeforeSending() {
        // GetIdfyCode is built on its own, without the lock screen, because only its length check
        // runs here.
        GetIdfyCode code = Robolectric.buildActivity(GetIdfyCode.class).setup().get();
        ((EditText) code.findViewById(R.id.checknumber_et)).setText("123");
        code.findViewById(R.id.next_btn).performClick();

        // "123" is refused locally with login_getauthcode_unlaw, and no next screen starts.
        assertEquals(code.getString(R.string.login_getauthcode_unlaw), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(code).getNextStartedActivity() == null);
    }
}
