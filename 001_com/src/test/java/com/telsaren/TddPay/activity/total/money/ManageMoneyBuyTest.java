package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.wheelview.WheelView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.StandInServer;

/** Buying a wealth product from the balance (ManageMoney -> BuyStep1 -> BuyMoney with pay password and SMS code -> PayResult). */
@RunWith(RobolectricTestRunner.class)
public class ManageMoneyBuyTest {

    @Test
    public void buysFromTheBalance() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        GlobalVariable.getInstance().SetRebindState(1003); // as the account screens leave it from myAccountData
        String before = server.store.member(PaySession.MEMBER).balance;
        ManageMoneyActivity home = Robolectric.buildActivity(ManageMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageMoneyActivity.class)).setup().get();
        PaySession.pause(); // getManageMoneyInfo answers
        home.findViewById(R.id.manage_buy).performClick();
        PaySession.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);

        ManageMoneyBuyStep1Activity step1 = Robolectric.buildActivity(ManageMoneyBuyStep1Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        PaySession.pause(); // getproInfoType (the product's limits) answers
        ((EditText) step1.findViewById(R.id.tv_money_input)).setText("1");
        step1.findViewById(R.id.tv_payment).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) wheel.getContentView().findViewById(R.id.wheel_province)).setCurrentItem(2); // balance
        wheel.getContentView().findViewById(R.id.city_confirm).performClick();
        step1.findViewById(R.id.tv_next).performClick();
        PaySession.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);

        ManageMoneyBuyMoneyActivity pay = Robolectric.buildActivity(ManageMoneyBuyMoneyActivity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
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
}
