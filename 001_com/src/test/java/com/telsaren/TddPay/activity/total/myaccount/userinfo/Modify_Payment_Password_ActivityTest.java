/*
 * Covers the older pay-password change screen, which a member reaches when their stored password
 * is flagged oldPayPassword and they try to pay. The first test sets that flag through signIn's
 * setup callback and starts a phone recharge. It follows the upgrade dialog to the change screen,
 * then checks the server's stored password and flag. The other tests build the screen directly and
 * exercise its input checks and its input filter. On this screen each PIN keyboard is the first
 * child of its layout.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.appreciationservice.phonerecharge.PhoneRechargeActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** A pay password from before the six-digit rule: paying asks for a new one, set with the old one on this screen. */
@RunWith(RobolectricTestRunner.class)
public class Modify_Payment_Password_ActivityTest {

    @Test
    public void anOldPayPasswordIsReplacedBeforePaying() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).oldPayPassword = true);
        Store.Member member = server.store.member(PaySession.MEMBER);
        PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneRechargeActivity.class)).setup().get();
        GridView products = recharge.findViewById(R.id.phone_product_gv);
        // The recharge button needs a product, so the test waits until the product grid's adapter
        // holds at least one row from the server.
        PaySession.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // Spaces this request from the product query, because ConnectionUtil.RequestNetInterface
        // drops a request started within a second of the last one.
        PaySession.pause();
        recharge.findViewById(R.id.confirm_recharge_btn).performClick();
        // The flagged member is stopped before any payment by a dialog about the six-digit rule.
        // clickInDialog returns whether it found and pressed a button with the given text.
        PaySession.waitUntil(() -> MallTesting.dialogs().contains("支付密码已升级为六位"));
        assertTrue(MallTesting.clickInDialog("马上修改"));

        Modify_Payment_Password_Activity modify = MallTesting.follow(recharge, Modify_Payment_Password_Activity.class);
        ((EditText) modify.findViewById(R.id.edt_current_payment_password)).setText("123456");
        PaySession.type((KeyboardView) ((ViewGroup) modify.findViewById(R.id.keyboard_layout)).getChildAt(0), "654321");
        PaySession.type((KeyboardView) ((ViewGroup) modify.findViewById(R.id.keyboard_layout_second)).getChildAt(0), "654321");
        modify.findViewById(R.id.btn_determining_the_setting).performClick();
        PaySession.waitUntil(() -> MallTesting.dialogs().contains("密码修改成功"));
        // The stored password is compared exactly, without lower-casing, so the screen must save
        // the digest in the same case that passwordEncrypt returns.
        assertEquals(StringConverter.passwordEncrypt("654321"), member.payPassword);
        assertFalse(member.oldPayPassword);
        assertTrue(MallTesting.clickInDialog("确定"));
        // Confirming the success dialog closes the change screen.
        assertTrue(modify.isFinishing());
    }

    @Test
    public void thePasswordsAreCheckedBeforeSending() {
        PaySession.signIn(PaySession.MEMBER);
        Modify_Payment_Password_Activity modify = Robolectric.buildActivity(Modify_Payment_Password_Activity.class).setup().get();
        EditText current = modify.findViewById(R.id.edt_current_payment_password);
        KeyboardView first = (KeyboardView) ((ViewGroup) modify.findViewById(R.id.keyboard_layout)).getChildAt(0);
        KeyboardView second = (KeyboardView) ((ViewGroup) modify.findViewById(R.id.keyboard_layout_second)).getChildAt(0);

        // Each press below fills one more gap, which shows the order of the checks: current
        // password, new password, confirmation, then whether the two new entries match.
        modify.findViewById(R.id.btn_determining_the_setting).performClick();
        assertEquals(modify.getString(R.string.input_current_password), ShadowToast.getTextOfLatestToast());
        current.setText("123456");
        modify.findViewById(R.id.btn_determining_the_setting).performClick();
        assertEquals(modify.getString(R.string.input_new_password), ShadowToast.getTextOfLatestToast());
        PaySession.type(first, "654321");
        modify.findViewById(R.id.btn_determining_the_setting).performClick();
        assertEquals(modify.getString(R.string.not_passwords), ShadowToast.getTextOfLatestToast());
        PaySession.type(second, "654322");
        modify.findViewById(R.id.btn_determining_the_setting).performClick();
        assertEquals(modify.getString(R.string.passwrod_update_notsame), ShadowToast.getTextOfLatestToast());
        // The new entries still differ, yet a five-character current password now brings a length
        // dialog instead of the mismatch toast. So the length check runs before the match check,
        // and its message is a dialog rather than a toast.
        current.setText("12345");
        modify.findViewById(R.id.btn_determining_the_setting).performClick();
        assertTrue(MallTesting.dialogs().contains("输入密码长度应在6~15位"));
    }

    @Test
    public void aPastedPasswordLosesEveryDisallowedCharacter() {
        PaySession.signIn(PaySession.MEMBER);
        Modify_Payment_Password_Activity modify = Robolectric.buildActivity(Modify_Payment_Password_Activity.class).setup().get();
        EditText current = modify.findViewById(R.id.edt_current_payment_password);
        current.setText("12中456");
        // The field's filter drops the character outside the allowed set and keeps the digits on
        // either side in their order.
        assertEquals("12456", current.getText().toString());
    }
}
