package com.telsaren.TddPay.activity.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.Store;
import standin.WalletApi;

/** The member's bills, from the account tab's 交易记录: each kind of bill opens its own detail; the filter lists the other kinds. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsActivityTest {

    @Test
    public void eachBillOpensItsDetail() {
        PaySession.signIn(PaySession.MEMBER_2, s -> {
            Store.Member m = s.store.member(PaySession.MEMBER_2), payer = s.store.member(PaySession.MEMBER);
            s.store.changeBalance(m, new BigDecimal("19900"), "1006", "退款", PaySession.placeOrder(s, PaySession.MEMBER_2, "1002"));
            s.store.changeBalance(m, new BigDecimal("10000"), "1098", "理财赎回", null);
            // Bills the stand-in's jobs book: a payment from another member's balance, a red-packet chest opened, a top-up by quick pay.
            PaySession.call(s, PaySession.MEMBER, "productPayOrders", "receiveMemberNo", m.memberNo, "tradeAmount", "2000",
                    "tradePassword", payer.payPassword, "authCode", s.store.issueCode(payer.phone));
            PaySession.chestGame(s, PaySession.MEMBER_2, "openTreasure", "T1");
            m.payPassword = payer.payPassword;
            String sent = PaySession.call(s, PaySession.MEMBER_2, "dynamicPay", "consumType", "1073_1017", "money", "5000", "data",
                    "{\"tradersPassword\":\"" + m.payPassword + "\",\"isNewAdd\":\"1001\",\"bankCard\":\"6222020200001234562\",\"phone\":\"13900000009\"}").text;
            PaySession.call(s, PaySession.MEMBER_2, "tradePayVerifySale", "ordid", sent.split(",")[0], "inputCode", s.store.lastCode("13900000009"));
            // Money moved into the wealth fund (spending) and out again to the balance (1150), and a withdrawal.
            WalletApi.movedIn(s.store, m, "10000");
            WalletApi.movedOut(s.store, m, "10000", null);
            s.store.changeBalance(m, new BigDecimal("-3000"), "1003", "提现", null);
        });
        TransactionListActivity bills = openBills();
        RecyclerView rows = bills.findViewById(R.id.rv_transaction_list);
        PaySession.waitUntil(() -> rows.getAdapter().getItemCount() == 6);

        // Newest first, each with what its detail shows (and no pay or 确认到账 button, all are done): the fund-out to the balance, the
        // top-up, the red packet, the payment (its payer), the fund's redemption into the balance, the order's refund.
        String[][] details = {{"转出成功", "账户余额"}, {"充值成功", "50.00"}, {"10.00元", "开宝箱"}, {"三维度余额支付", PaySession.MEMBER},
                {"理财赎回", "100.00"}, {"199.00"}};
        for (int i = 0; i < details.length; i++) {
            int row = i;
            rows.scrollToPosition(row);
            PaySession.waitUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
            PaySession.pause();
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            TransactionDetailsActivity detail = MallTesting.follow(bills, TransactionDetailsActivity.class);
            String[] shows = details[row];
            PaySession.waitUntil(() -> Arrays.stream(shows).allMatch(MallTesting.screen(detail)::contains));
            assertFalse(MallTesting.screen(detail).contains("立即支付") || MallTesting.screen(detail).contains("确认到账"));
        }

        // The filter's 提现 lists the withdrawal, its 消费 the spending.
        int[] filters = {R.id.rb_transaction_filter_withdraw, R.id.rb_transaction_filter_consumption};
        String[][] listed = {{"提现", "提现"}, {"消费", "转入理财"}};
        for (int i = 0; i < filters.length; i++) {
            int filter = filters[i];
            String[] shows = listed[i];
            ((MenuItemImpl) bills.getSubMenuItem()).invoke();
            PaySession.waitUntil(() -> MallTesting.inDialog(filter) != null);
            TextView option = MallTesting.inDialog(filter);
            assertEquals(shows[0], option.getText().toString());
            option.performClick();
            PaySession.waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null
                    && MallTesting.texts(rows.findViewHolderForAdapterPosition(0).itemView).contains(shows[1]));
        }
        // The fund-in's detail: how it was paid.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TransactionDetailsActivity detail = MallTesting.follow(bills, TransactionDetailsActivity.class);
        PaySession.waitUntil(() -> MallTesting.screen(detail).contains("转入成功") && MallTesting.screen(detail).contains("余额支付"));
    }

    /** A shop bill paid by scan (1216) whose detail names no postalPayType opens its detail with the order's name. */
    @Test
    public void aShopBillWithoutPostalPayTypeOpensItsDetail() {
        PaySession.signIn(PaySession.MEMBER_2, s -> s.store.changeBalance(s.store.member(PaySession.MEMBER_2), new BigDecimal("-1000"),
                "1216", "扫码购物", null));
        TransactionListActivity bills = openBills();
        RecyclerView rows = bills.findViewById(R.id.rv_transaction_list);
        // The list opens on income; the filter's 消费 lists the spending.
        ((MenuItemImpl) bills.getSubMenuItem()).invoke();
        PaySession.waitUntil(() -> MallTesting.inDialog(R.id.rb_transaction_filter_consumption) != null);
        MallTesting.inDialog(R.id.rb_transaction_filter_consumption).performClick();
        PaySession.waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        PaySession.pause();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TransactionDetailsActivity detail = MallTesting.follow(bills, TransactionDetailsActivity.class);
        PaySession.waitUntil(() -> MallTesting.screen(detail).contains("扫码购物"));
    }

    /** The account tab's 交易记录, opened from the home screen. */
    private static TransactionListActivity openBills() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_type", 3)).setup().get();
        RecyclerView wallet = home.findViewById(R.id.rv_my_information_first_list);
        PaySession.waitUntil(() -> wallet.getAdapter().getItemCount() == 6 && wallet.findViewHolderForAdapterPosition(5) != null);
        PaySession.pause();
        wallet.findViewHolderForAdapterPosition(5).itemView.performClick();   // 1012 交易记录
        return MallTesting.follow(home, TransactionListActivity.class);
    }
}
