/*
 * Drives the pay-password change screen under Robolectric for a member signed in on StandInServer,
 * then reads the member's stored pay password from the server's store to see whether a change took
 * effect. Each test enters the current password as plain text and types the new password and its
 * confirmation on two PIN keyboards, found by the keyboard helper. It then presses commit. Both
 * the stored and the expected value are lower-cased, so the encrypted password is compared without
 * regard to case.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Changing the pay password from the password screen: the current one, then the new one twice on the PIN keyboards. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPayPasswordActivityTest {

    @Test
    public void theCurrentPayPasswordAllowsANewOne() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        PasswordManagerActivity passwords = Robolectric.buildActivity(PasswordManagerActivity.class).setup().get();
        // Opening the screen from the password manager also checks that its modify-pay entry
        // starts ModifyPayPasswordActivity, which follow builds from the started intent.
        passwords.findViewById(R.id.tv_password_management_modify_pay).performClick();
        ModifyPayPasswordActivity modify = MallTesting.follow(passwords, ModifyPayPasswordActivity.class);

        ((EditText) modify.findViewById(R.id.et_modify_pay_password_current)).setText("123456");
        PaySession.type(keyboard(modify, R.id.rl_modify_pay_password_keyboard_first), "654321");
        PaySession.type(keyboard(modify, R.id.rl_modify_pay_password_keyboard_second), "654321");
        modify.findViewById(R.id.btn_modify_pay_password_commit).performClick();
        // The success dialog appears only after the server answers, so the test polls for it
        // instead of asserting at once.
        PaySession.waitUntil(() -> MallTesting.dialogs().contains("密码修改成功"));
        assertEquals(StringConverter.passwordEncrypt("654321").toLowerCase(), server.store.member(PaySession.MEMBER).payPassword.toLowerCase());
    }

    @Test
    public void thePasswordsAreCheckedBeforeSending() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        ModifyPayPasswordActivity modify = Robolectric.buildActivity(ModifyPayPasswordActivity.class).setup().get();
        // With every field empty, the format check refuses the commit before the two new entries
        // are compared.
        modify.findViewById(R.id.btn_modify_pay_password_commit).performClick();
        assertEquals(modify.getString(R.string.password_format_error), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_modify_pay_password_current)).setText("123456");
        PaySession.type(keyboard(modify, R.id.rl_modify_pay_password_keyboard_first), "654321");
        PaySession.type(keyboard(modify, R.id.rl_modify_pay_password_keyboard_second), "654320");
        modify.findViewById(R.id.btn_modify_pay_password_commit).performClick();
        // Both toasts are asserted without waiting, so these checks run on the screen before any
        // request goes out. The unchanged stored password confirms that nothing was sent.
        assertEquals(modify.getString(R.string.two_times_password_different), ShadowToast.getTextOfLatestToast());
        assertEquals(StringConverter.passwordEncrypt("123456").toLowerCase(), server.store.member(PaySession.MEMBER).payPassword.toLowerCase());
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        ModifyPayPasswordActivity modify = Robolectric.buildActivity(ModifyPayPasswordActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_modify_pay_password_current)).setText("111111");
        PaySession.type(keyboard(modify, R.id.rl_modify_pay_password_keyboard_first), "654321");
        PaySession.type(keyboard(modify, R.id.rl_modify_pay_password_keyboard_second), "654321");
        modify.findViewById(R.id.btn_modify_pay_password_commit).performClick();
        // This refusal comes back from the server rather than from a check on the screen, so the
        // test waits for the toast.
        PaySession.waitUntil(() -> "旧支付密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored value still encrypts from "123456", the seeded pay password that the other
        // tests type as the current one.
        assertEquals(StringConverter.passwordEncrypt("123456").toLowerCase(), server.store.member(PaySession.MEMBER).payPassword.toLowerCase());
    }

    private static KeyboardView keyboard(ModifyPayPasswordActivity screen, int layout) {
        ViewGroup group = screen.findViewById(layout);
        // The helper expects each keyboard layout to hold its KeyboardView as its last child. If
        // it does not, the test fails on this assertion rather than on the cast below.
        assertTrue(group.getChildAt(group.getChildCount() - 1) instanceof KeyboardView);
        return (KeyboardView) group.getChildAt(group.getChildCount() - 1);
    }
}
