package com.telsaren.TddPay.activity.appreciationservice.phonerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewMyBillActivity;
import com.telsaren.TddPay.activity.trader.pay.ElsePayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.StandInServer;

/** Phone recharge (PhoneRechargeActivity) paid from the balance with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeActivityTest {

    @Test
    public void rechargesTheBoundPhoneFromTheBalance() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        PhoneRechargeActivity activity = payWithPassword("123456");

        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElsePayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen shows the recharge's own outcome.
        ElsePayResultActivity resultScreen = Robolectric.buildActivity(ElsePayResultActivity.class, result).setup().get();
        assertEquals("手机充值成功", ((TextView) resultScreen.findViewById(R.id.data_tv)).getText().toString());
        // The first product (10 yuan of credit) is chosen; it sells for 9.98 yuan.
        assertEquals("499002", server.store.member(PaySession.MEMBER).balance);
    }

    /** The paid recharge is listed in the screen's own bills (its 话费 kind), named by what it bought. */
    @Test
    public void theRechargeIsListedInItsBills() {
        PaySession.signIn(PaySession.MEMBER);
        PhoneRechargeActivity activity = payWithPassword("123456");
        PaySession.waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null);

        activity.findViewById(R.id.bt_right).performClick();
        NewMyBillActivity bills = MallTesting.follow(activity, NewMyBillActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(bills.findViewById(R.id.lv_total_mybill)).contains("话费充值10元"));
    }

    /** Too little balance for the product: refused on the phone, nothing paid. */
    @Test
    public void shortBalanceIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).balance = "500");
        PhoneRechargeActivity activity = payWithPassword("123456");

        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("余额不足，请充值"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("500", server.store.member(PaySession.MEMBER).balance);
    }

    /** A wrong pay password: the server refuses the payment and the balance stays. */
    @Test
    public void wrongPayPasswordIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        String before = server.store.member(PaySession.MEMBER).balance;
        PhoneRechargeActivity activity = payWithPassword("654321");

        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("购买失败，请稍后重试"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
    }

    /** Opens the screen, confirms the first product and types the pay password on the confirm dialog's keyboard. */
    private static PhoneRechargeActivity payWithPassword(String pin) {
        PhoneRechargeActivity activity = Robolectric.buildActivity(PhoneRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneRechargeActivity.class)).setup().get();
        GridView products = activity.findViewById(R.id.phone_product_gv);
        PaySession.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        PaySession.pause();

        activity.findViewById(R.id.confirm_recharge_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogWith(R.id.keyboard_layout) != null);
        ViewGroup keyboard = PaySession.dialogWith(R.id.keyboard_layout).findViewById(R.id.keyboard_layout);
        PaySession.type((KeyboardView) keyboard.getChildAt(0), pin);
        return activity;
    }
}
