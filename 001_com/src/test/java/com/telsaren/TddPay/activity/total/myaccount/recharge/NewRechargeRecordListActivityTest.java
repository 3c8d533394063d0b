package com.telsaren.TddPay.activity.total.myaccount.recharge;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.WalletApi;

/** The treasure records ("充值记录" of my trades): the 转入 tab lists what was moved into the fund, and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class NewRechargeRecordListActivityTest {

    @Test
    public void fundInsAreListedWithTheirDetail() {
        PaySession.signIn(PaySession.MEMBER, server -> WalletApi.movedIn(server.store, server.store.member(PaySession.MEMBER), "100000"));
        NewOrderDetails trade = Robolectric.buildActivity(NewOrderDetails.class).setup().get();
        trade.findViewById(R.id.lin_recharge).performClick();
        NewRechargeRecordListActivity records = MallTesting.follow(trade, NewRechargeRecordListActivity.class);
        ListView list = records.findViewById(R.id.recharge_record_into_list);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> rows.getCount() > 0);
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("+1000.00", ((TextView) row.findViewById(R.id.tv_trade_money)).getText().toString());
        assertEquals("充值宝转入余额支付", ((TextView) row.findViewById(R.id.tv_trade_name)).getText().toString());
        assertEquals("转入成功", ((TextView) row.findViewById(R.id.tv_trade_state)).getText().toString());

        list.performItemClick(row, 0, 0);
        RechargeRecordDetailActivity detail = MallTesting.follow(records, RechargeRecordDetailActivity.class);
        TextView amount = detail.findViewById(R.id.recharge_into_tv);
        PaySession.waitUntil(() -> amount.getText().length() > 0);
        assertEquals("￥1000.00", amount.getText().toString());
        assertEquals("转入成功", ((TextView) detail.findViewById(R.id.result_tv)).getText().toString());
        assertEquals("余额支付", ((TextView) detail.findViewById(R.id.payment_ways_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_recharge_name_layout).getVisibility());
    }
}
