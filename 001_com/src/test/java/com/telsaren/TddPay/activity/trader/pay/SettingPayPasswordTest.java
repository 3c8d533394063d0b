package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.PayMethodActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** A member without a pay password is sent from the cashier to set one (SettingPayPasswordFirst, a bound card checked, then Confirm). */
@RunWith(RobolectricTestRunner.class)
public class SettingPayPasswordTest {

    /**
     * MEMBER_2 has no card bound here, so the first step leads straight to the confirm screen.
     */
    @Test
    public void cashierSendsTheMemberToSetAPayPassword() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        SettingPayPasswordFirstActivity first = firstStepFromTheCashier(server);
        confirmNewPassword(server, Robolectric.buildActivity(SettingPayPasswordConfirmActivity.class, shadowOf(first).getNextStartedActivity()).setup().get());
    }

    /** A member with a bound card confirms it first: the card is chosen, its number and phone entered (a bad phone refused). */
    @Test
    public void memberWithACardChecksItFirst() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2, s -> PaySession.bindCard(s, PaySession.MEMBER_2, "6217001234567890123"));
        SettingPayPasswordFirstActivity first = firstStepFromTheCashier(server);
        SettingPayPasswordSelectCardActivity select = Robolectric.buildActivity(SettingPayPasswordSelectCardActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        RecyclerView cards = select.findViewById(R.id.rv_setting_pay_password_select_card);
        // A RecyclerView creates its view holders only during layout, so it is measured and laid
        // out at a fixed size before row 0 is looked up; without that,
        // findViewHolderForAdapterPosition would find no holder to click.
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 720, 1280);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();

        SettingPayPasswordCheckCardActivity check = Robolectric.buildActivity(SettingPayPasswordCheckCardActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        EditText cardNo = check.findViewById(R.id.tv_setting_pay_password_card_number);
        EditText phone = check.findViewById(R.id.edt_setting_pay_password_phone);
        cardNo.requestFocus();
        cardNo.setText("6217001234567890123");
        phone.requestFocus();
        // This ten-digit number is refused. The toast is read right after the click with no wait,
        // so the format check runs on the click itself rather than after a server reply.
        phone.setText("1380000000");
        check.findViewById(R.id.btn_setting_pay_password_commit).performClick();
        assertEquals(check.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        // The member's sign-in name is used as the phone number here, and the second commit goes
        // through to the server.
        phone.setText(PaySession.MEMBER_2);
        PaySession.pause();
        check.findViewById(R.id.btn_setting_pay_password_commit).performClick();
        PaySession.waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        confirmNewPassword(server, Robolectric.buildActivity(SettingPayPasswordConfirmActivity.class, shadowOf(check).getNextStartedActivity()).setup().get());
    }

    /** The two entries differ: refused with its message, and the member still has no pay password. */
    @Test
    public void differentPasswordsAreRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        SettingPayPasswordFirstActivity first = firstStepFromTheCashier(server);
        SettingPayPasswordConfirmActivity confirm = Robolectric.buildActivity(SettingPayPasswordConfirmActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.rl_setting_pay_password_confirm_keyboard_first)).getChildAt(0), "135790");
        // The entries differ only in their last digit. The mismatch is caught on the phone, so the
        // server's pay password stays null.
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.rl_setting_pay_password_confirm_keyboard_second)).getChildAt(0), "135791");
        confirm.findViewById(R.id.btn_setting_pay_password_confirm_commit).performClick();

        assertEquals(confirm.getString(R.string.two_times_password_different), ShadowToast.getTextOfLatestToast());
        assertNull(server.store.member(PaySession.MEMBER_2).payPassword);
    }

    /** The cashier for an order of the member, who has no pay password: paying opens the first step, passed with the SMS code. */
    private static SettingPayPasswordFirstActivity firstStepFromTheCashier(StandInServer server) {
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER_2, "1004");
        PayInfoBean bean = new PayInfoBean("1069", orderId, "3600", "柠檬茶");
        bean.orderArray = orderId;
        // IntentBuilder builds the cashier's intent from the flavor's scheme and the class name,
        // with the bean attached.
        PayMethodActivity cashier = Robolectric.buildActivity(PayMethodActivity.class,
                IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", bean)).setup().get();
        // The default pay row becomes visible once the cashier's pay ways have loaded.
        PaySession.waitUntil(() -> cashier.findViewById(R.id.rl_pay_method_default).getVisibility() == View.VISIBLE);

        // No pay password yet: paying asks to set one first.
        cashier.findViewById(R.id.rl_pay_method_default).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(cashier.getString(R.string.pay_online_start_set_up)));
        // The prompt's button is found by its text inside the dialog's window and tapped, which
        // starts the first step.
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cashier.getString(R.string.pay_online_start_set_up));
        Intent toFirst = shadowOf(cashier).getNextStartedActivity();

        SettingPayPasswordFirstActivity first = Robolectric.buildActivity(SettingPayPasswordFirstActivity.class, toFirst).setup().get();
        first.findViewById(R.id.orv_setting_pay_password_get_recaptcha).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER_2) != null);
        ((EditText) first.findViewById(R.id.et_setting_pay_password_verification_code)).setText(server.store.lastCode(PaySession.MEMBER_2));
        PaySession.pause();
        first.findViewById(R.id.btn_setting_pay_password_commit).performClick();
        // The started intent is only peeked, not consumed, so the caller can still take it with
        // getNextStartedActivity and build the next screen.
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        return first;
    }

    /** Types the new pay password twice and confirms: the server holds it and this phone records it. */
    private static void confirmNewPassword(StandInServer server, SettingPayPasswordConfirmActivity confirm) {
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.rl_setting_pay_password_confirm_keyboard_first)).getChildAt(0), "135790");
        // Both keypads get the same six digits, unlike in the refused case.
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.rl_setting_pay_password_confirm_keyboard_second)).getChildAt(0), "135790");
        confirm.findViewById(R.id.btn_setting_pay_password_confirm_commit).performClick();

        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("密码修改成功"));
        // The server holds the password as the app's own passwordEncrypt produces it, so the
        // expected value is computed with that same function.
        assertEquals(StringConverter.passwordEncrypt("135790"), server.store.member(PaySession.MEMBER_2).payPassword);
        // This phone-side flag is what later tells the cashier that the member already has a pay
        // password.
        assertTrue(RecordPreferences.getInstance(confirm).getFirstSetPayPsw(PaySession.MEMBER_2));
    }
}
