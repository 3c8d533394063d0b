package com.telsaren.TddPay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.view.CardInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The cashier (PayMethodActivity) as checkout opens it, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayMethodActivityTest {
    private StandInServer server;
    private String orderId;

    @Before
    public void memberWithAnOrder() {
        server = PaySession.signIn(PaySession.MEMBER);
        orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1002");
    }

    private PayMethodActivity openCashier() {
        PayInfoBean bean = new PayInfoBean("1069", orderId, "19900", "蓝牙耳机 B2");
        bean.orderArray = orderId;
        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", bean);
        PayMethodActivity activity = Robolectric.buildActivity(PayMethodActivity.class, intent).setup().get();
        View balanceRow = activity.findViewById(R.id.rl_pay_method_default);
        PaySession.waitUntil(() -> PaySession.texts(balanceRow).contains("50")
                && RecordPreferences.getInstance(activity).getFirstSetPayPsw(PaySession.MEMBER));
        return activity;
    }

    private void payByBalance(PayMethodActivity activity, String password) {
        activity.findViewById(R.id.rl_pay_method_default).performClick();
        KeyboardView keyboard = PaySession.dialogView(R.id.kv_password_keyboard);
        PaySession.type(keyboard, password);
    }

    /** Balance pay with the right pay password pays the order from the balance and opens the result. */
    @Test
    public void balancePayPaysTheOrder() {
        PayMethodActivity activity = openCashier();
        payByBalance(activity, "123456");

        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity", next.getData().getHost());
        assertEquals("480100", server.store.member(PaySession.MEMBER).balance);
        assertNotEquals("1001", server.store.order(orderId).state);
    }

    /** A wrong pay password is refused by the server and the app offers to reset it; nothing is paid. */
    @Test
    public void wrongPayPasswordIsRefused() {
        PayMethodActivity activity = openCashier();
        payByBalance(activity, "654321");

        String error = ApplicationContext.getString(R.string.pay_online_password_error);
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(error));
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    /** Next screen the given one started, after waiting for it. */
    static Intent next(android.app.Activity activity) {
        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Quick pay with a card not yet bound, up to the SMS code: the add-card screens take the card, the pay password starts the payment. */
    private QuickPayRecaptchaActivity quickPayWithANewCard() {
        PayMethodActivity cashier = openCashier();
        RecyclerView methods = cashier.findViewById(R.id.rv_pay_method_list);
        methods.findViewHolderForAdapterPosition(0).itemView.performClick();
        return newCardUpToTheCode(cashier);
    }

    /** The add-card screens the payer was sent to from this screen take the new card; the pay password then asks for the SMS code. */
    static QuickPayRecaptchaActivity newCardUpToTheCode(android.app.Activity payer) {
        AddCardFirstActivity first = Robolectric.buildActivity(AddCardFirstActivity.class, next(payer)).setup().get();
        ((CardInputEditText) first.findViewById(R.id.ct_add_card_first_card_no)).setText("6222020200001234562");
        ((EditText) first.findViewById(R.id.et_add_card_first_holder_name)).setText("张三");
        first.findViewById(R.id.btn_add_card_first_commit).performClick();

        AddCardSecondActivity second = Robolectric.buildActivity(AddCardSecondActivity.class, next(first)).setup().get();
        ((EditText) second.findViewById(R.id.et_add_card_second_identification_card_number)).setText("440301199001011234");
        ((EditText) second.findViewById(R.id.et_add_card_second_reserved_phone_number)).setText("13900000009");
        second.findViewById(R.id.btn_add_card_second_commit).performClick();
        PaySession.type(PaySession.dialogView(R.id.kv_password_keyboard), "123456");

        QuickPayRecaptchaActivity recaptcha = Robolectric.buildActivity(QuickPayRecaptchaActivity.class, next(second)).setup().get();
        View timer = recaptcha.findViewById(R.id.orv_quick_pay_recaptcha);
        PaySession.waitUntil(() -> PaySession.texts(timer).matches("(?s).*\\d.*"));
        return recaptcha;
    }

    /** The SMS code the bank sends to the new card's phone confirms the quick payment. */
    @Test
    public void quickPayWithANewCardIsConfirmedBySmsCode() {
        QuickPayRecaptchaActivity recaptcha = quickPayWithANewCard();
        ((EditText) recaptcha.findViewById(R.id.et_quick_pay_recaptcha)).setText(server.store.lastCode("13900000009"));
        recaptcha.findViewById(R.id.bt_quick_pay_recaptcha_commit).performClick();

        assertEquals("com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity", next(recaptcha).getData().getHost());
        assertNotEquals("1001", server.store.order(orderId).state);
        assertEquals("500000", server.store.member(PaySession.MEMBER).balance);
    }

    /** Alipay runs to its stand-in, which answers unpaid: the app says so and the order stays unpaid. */
    @Test
    public void alipayAnsweringUnpaidIsShown() {
        PayMethodActivity cashier = openCashier();
        RecyclerView methods = cashier.findViewById(R.id.rv_pay_method_list);
        methods.findViewHolderForAdapterPosition(2).itemView.performClick();

        PaySession.waitUntil(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1001", server.store.order(orderId).state);
    }

    /** A code that is not six digits is refused on the phone, a wrong one by the server; the order stays unpaid. */
    @Test
    public void wrongQuickPayCodeIsRefused() {
        QuickPayRecaptchaActivity recaptcha = quickPayWithANewCard();
        EditText code = recaptcha.findViewById(R.id.et_quick_pay_recaptcha);
        code.setText("12345");
        recaptcha.findViewById(R.id.bt_quick_pay_recaptcha_commit).performClick();
        assertEquals(recaptcha.getString(R.string.recaptcha_error), ShadowToast.getTextOfLatestToast());
        code.setText(server.store.lastCode("13900000009").equals("000000") ? "111111" : "000000");
        PaySession.pause();
        recaptcha.findViewById(R.id.bt_quick_pay_recaptcha_commit).performClick();
        TextView refused = PaySession.dialogView(R.id.tv_one_option_content);
        assertEquals("验证码输入有误", refused.getText().toString());
        assertEquals("1001", server.store.order(orderId).state);
    }
}
