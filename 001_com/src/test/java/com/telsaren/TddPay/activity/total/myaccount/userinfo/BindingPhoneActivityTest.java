package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Changing the bound phone from account and security: the SMS code of the bound phone confirms the new number. */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {
    /**
     * Eleven digits, so it passes the format check that the seven-digit 1390000 below fails.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void theCodeOfTheBoundPhoneMovesTheAccountToTheNewOne() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.rl_my_account_binding_phone).performClick();
        BindingPhoneActivity binding = MallTesting.follow(account, BindingPhoneActivity.class);

        ((EditText) binding.findViewById(R.id.edt_new_mobile_phone)).setText(NEW_PHONE);
        // Asks for the code; the wait below finds it stored under the member, not under the new
        // number.
        binding.findViewById(R.id.orv_binding_phone_get_recaptcha).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) binding.findViewById(R.id.edt_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        // The code and the confirmation share one listener that drops a second tap within a second.
        PaySession.pause();
        binding.findViewById(R.id.btn_determining_the_setting).performClick();
        PaySession.waitUntil(() -> MallTesting.dialogs().contains("修改手机号成功"));
        assertEquals(NEW_PHONE, server.store.member(PaySession.MEMBER).phone);

        assertTrue(MallTesting.clickInDialog(binding.getString(R.string.sure)));
        PaySession.waitUntil(() -> UserManager.getInstance().isGuest());
        assertEquals("TddPay://com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shadowOf(binding).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePhoneAndCodeAreCheckedBeforeSending() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        // An empty phone is checked first.
        binding.findViewById(R.id.btn_determining_the_setting).performClick();
        assertEquals(binding.getString(R.string.phone_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) binding.findViewById(R.id.edt_new_mobile_phone)).setText("1390000");
        // Each retry is paused so it falls outside the one-second window in which the shared
        // listener drops a second tap.
        PaySession.pause();
        binding.findViewById(R.id.btn_determining_the_setting).performClick();
        assertEquals(binding.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        ((EditText) binding.findViewById(R.id.edt_new_mobile_phone)).setText(NEW_PHONE);
        PaySession.pause();
        binding.findViewById(R.id.btn_determining_the_setting).performClick();
        // With a well-formed phone and no code, the check stops at the code, and the store's phone
        // is still the member's own.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(PaySession.MEMBER, server.store.member(PaySession.MEMBER).phone);
    }

    @Test
    public void aWrongCodeLeavesThePhone() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        BindingPhoneActivity binding = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        ((EditText) binding.findViewById(R.id.edt_new_mobile_phone)).setText(NEW_PHONE);
        binding.findViewById(R.id.orv_binding_phone_get_recaptcha).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        String code = server.store.lastCode(PaySession.MEMBER);
        ((EditText) binding.findViewById(R.id.edt_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        PaySession.pause();
        // Counting toasts first lets the wait see a new one, even if its text matches an earlier
        // toast.
        int toasts = ShadowToast.shownToastCount();
        binding.findViewById(R.id.btn_determining_the_setting).performClick();
        // The app's error-code table words it (its bundled text or the server's newer one).
        PaySession.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("验证码"));
        // A rejected code must leave the bound phone as it was.
        assertEquals(PaySession.MEMBER, server.store.member(PaySession.MEMBER).phone);
    }
}
