/*
 * Opens the wealth products list, taps the second product and follows its purchase screen to the
 * confirm step. It checks that the fund carried in the confirm intent is the product that was
 * tapped.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.recharge.ConfirmRechargeIntoActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoActivty;
import com.telsaren.TddPay.bean.TreasureIncome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The wealth products list: the product tapped is the one the money moves into. */
@RunWith(RobolectricTestRunner.class)
public class FinancialProductsActivityTest {

    @Test
    public void theTappedProductIsTheOneBought() {
        PaySession.signIn(PaySession.MEMBER);
        FinancialProductsActivity products = Robolectric.buildActivity(FinancialProductsActivity.class).setup().get();
        ListView list = products.findViewById(R.id.financial_products_details);
        // The list fills once the products query answers with the two seed products.
        PaySession.waitUntil(() -> list.getAdapter().getCount() == 2);
        // populateItems creates the row views from the adapter, so getChildAt(1) exists without a
        // layout pass.
        shadowOf(list).populateItems();
        // The second seed product, the fixed-term fund F2.
        list.getChildAt(1).performClick();
        RechargeIntoActivty into = follow(products, RechargeIntoActivty.class);
        PaySession.waitUntil(MallTesting::settled);

        ((EditText) into.findViewById(R.id.et_yuan)).setText("100");
        // Balance payment and protocol agreement are both chosen before confirming.
        into.findViewById(R.id.balance_pay_layout).performClick();
        into.findViewById(R.id.agree_protocol_ll).performClick();
        into.findViewById(R.id.confirm_recharge_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(into).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(into).getNextStartedActivity();
        assertEquals(ConfirmRechargeIntoActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm intent carries its objects as indexed packet extras, and the fund sits at
        // index 2.
        TreasureIncome fund = (TreasureIncome) confirm.getSerializableExtra(BaseActivity.DATA_PACKET_NAME + 2);
        assertEquals("F2", fund.getFundId());
        assertEquals("三维度定期宝", fund.getFundName());
    }
}
