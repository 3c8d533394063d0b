package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.nativeJNI.device.InputPinEncriptActivity;
import com.telsaren.TddPay.wheelview.WheelView;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Buying a wealth product from the balance (ManageMoney -> BuyStep1 -> BuyMoney with pay password and SMS code -> PayResult) or with a swiped card (BuyByDevice). */
@RunWith(RobolectricTestRunner.class)
public class ManageMoneyBuyTest {

    @After
    public void dropReader() {
        PaySession.disconnectReader();
    }

    /** The purchase screen as the wealth home opens it, once the product's limits are in. */
    private static ManageMoneyBuyStep1Activity openPurchase() {
        GlobalVariable.getInstance().SetRebindState(1003); // as the account screens leave it from myAccountData
        ManageMoneyActivity home = Robolectric.buildActivity(ManageMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageMoneyActivity.class)).setup().get();
        TextView yesterday = home.findViewById(R.id.manage_yestoday_rec_money);
        PaySession.waitUntil(() -> yesterday.getText().length() > 0); // getManageMoneyInfo answered
        home.findViewById(R.id.manage_buy).performClick();
        PaySession.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        ManageMoneyBuyStep1Activity step1 = Robolectric.buildActivity(ManageMoneyBuyStep1Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView left = step1.findViewById(R.id.tv_samout_tips);
        PaySession.waitUntil(() -> left.getText().toString().startsWith("剩余可认购金额")); // getproInfoType (the product's limits) answered
        assertEquals("三维度宝", ((TextView) step1.findViewById(R.id.tv_proceeds_tips)).getText().toString()); // its explanation, read as Base64
        return step1;
    }

    /** The 1.00 yuan purchase paid from the balance: step 1 to the pay screen. */
    private static ManageMoneyBuyMoneyActivity payScreen() {
        ManageMoneyBuyStep1Activity step1 = openPurchase();
        ((EditText) step1.findViewById(R.id.tv_money_input)).setText("1");
        step1.findViewById(R.id.tv_payment).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) wheel.getContentView().findViewById(R.id.wheel_province)).setCurrentItem(2); // balance
        wheel.getContentView().findViewById(R.id.city_confirm).performClick();
        step1.findViewById(R.id.tv_next).performClick();
        PaySession.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ManageMoneyBuyMoneyActivity.class, shadowOf(step1).getNextStartedActivity()).setup().get();
    }

    @Test
    public void buysFromTheBalance() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        String before = server.store.member(PaySession.MEMBER).balance;
        ManageMoneyBuyMoneyActivity pay = payScreen();
        ((EditText) pay.findViewById(R.id.et_pwd)).setText("123456");
        pay.findViewById(R.id.bt_get_verification_code).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) pay.findViewById(R.id.et_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        pay.findViewById(R.id.btn_confirmpay).performClick();
        PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PayResult.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("100")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
    }

    /** The purchase paid by swiping a card on the member's reader (the default payment): the PIN, then the result. */
    @Test
    public void buysWithTheSwipedCard() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        String before = server.store.member(PaySession.MEMBER).balance;
        ManageMoneyBuyStep1Activity step1 = openPurchase();
        ((EditText) step1.findViewById(R.id.tv_money_input)).setText("1");
        step1.findViewById(R.id.tv_next).performClick();
        PaySession.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        ManageMoneyBuyByDeviceActivity device = Robolectric.buildActivity(ManageMoneyBuyByDeviceActivity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        PaySession.connectReader(device);
        PaySession.pause();
        device.findViewById(R.id.btn_determining_payment).performClick();
        PaySession.waitUntil(() -> shadowOf(device).peekNextStartedActivity() != null);
        Intent pin = shadowOf(device).getNextStartedActivity();
        assertEquals(InputPinEncriptActivity.class.getName(), pin.getComponent().getClassName());
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, pin).setup().get(), "123456");
        PaySession.waitUntil(() -> shadowOf(device).peekNextStartedActivity() != null);
        assertEquals(PayResult.class.getName(), shadowOf(device).getNextStartedActivity().getComponent().getClassName());
        // The card paid the purchase order (not the balance, which is unchanged).
        assertTrue(server.store.orders.stream().anyMatch(o -> "理财购买".equals(o.title) && "1004".equals(o.state)));
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
    }

    /** The amount's checks: none entered, nothing to buy, and more than one purchase may take (cut down to that, with its message). */
    @Test
    public void amountChecks() {
        PaySession.signIn(PaySession.MEMBER);
        ManageMoneyBuyStep1Activity step1 = openPurchase();
        EditText amount = step1.findViewById(R.id.tv_money_input);
        String[][] entries = {{"", "请输入购买金额"}, {"0", "请正确输入购买额度"}};
        for (String[] entry : entries) {
            amount.setText(entry[0]);
            step1.findViewById(R.id.tv_next).performClick();
            assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(step1).getNextStartedActivity());
        amount.setText("60000");
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("输入金额超过单笔最大可购买额度 50000.00元")); // the account's ceiling
        assertEquals("50000", amount.getText().toString());
    }

    /** The pay screen asks for the password before a code and for the code before paying; a wrong password is refused, nothing paid. */
    @Test
    public void wrongPayPasswordIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        String before = server.store.member(PaySession.MEMBER).balance;
        ManageMoneyBuyMoneyActivity pay = payScreen();
        pay.findViewById(R.id.bt_get_verification_code).performClick();
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        EditText pwd = pay.findViewById(R.id.et_pwd);
        pwd.setText("65中文4321"); // pasted: what the password may not hold is dropped
        assertEquals("654321", pwd.getText().toString());
        pwd.setText("654321");
        pay.findViewById(R.id.btn_confirmpay).performClick(); // checked once the server says a pay password is set
        PaySession.waitUntil(() -> "请正确输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.bt_get_verification_code).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) pay.findViewById(R.id.et_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        pay.findViewById(R.id.btn_confirmpay).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("支付密码输入错误"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
    }
}
