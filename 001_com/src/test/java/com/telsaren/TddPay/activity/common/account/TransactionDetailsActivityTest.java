package com.telsaren.TddPay.activity.common.account;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.Store;

/** The member's bills, from the account tab's 交易记录: each kind of bill opens its own detail. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsActivityTest {

    @Test
    public void eachBillOpensItsDetail() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            Store.Member m = s.store.member(PaySession.MEMBER);
            s.store.changeBalance(m, new BigDecimal("19900"), "1006", "退款", PaySession.placeOrder(s, PaySession.MEMBER, "1002"));
            s.store.changeBalance(m, new BigDecimal("10000"), "1098", "理财赎回", null);
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_type", 3)).setup().get();
        RecyclerView wallet = home.findViewById(R.id.rv_my_information_first_list);
        PaySession.waitUntil(() -> wallet.getAdapter().getItemCount() == 6 && wallet.findViewHolderForAdapterPosition(5) != null);
        PaySession.pause();
        wallet.findViewHolderForAdapterPosition(5).itemView.performClick();   // 1012 交易记录
        TransactionListActivity bills = MallTesting.follow(home, TransactionListActivity.class);
        RecyclerView rows = bills.findViewById(R.id.rv_transaction_list);
        PaySession.waitUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();   // the fund's redemption into the balance
        TransactionDetailsActivity redemption = MallTesting.follow(bills, TransactionDetailsActivity.class);
        PaySession.waitUntil(() -> MallTesting.screen(redemption).contains("理财赎回"));
        assertTrue(MallTesting.screen(redemption), MallTesting.screen(redemption).contains("100.00"));
        PaySession.pause();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();   // the order's refund
        TransactionDetailsActivity refund = MallTesting.follow(bills, TransactionDetailsActivity.class);
        PaySession.waitUntil(() -> MallTesting.screen(refund).contains("199.00"));
    }
}
