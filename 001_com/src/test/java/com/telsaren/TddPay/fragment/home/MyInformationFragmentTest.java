package com.telsaren.TddPay.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.pay.bankcard.MyBankCardListActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.address.AddressManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/**
 * The account tab's function grids: the account data lists the functions, and an entry opens its screen; its order badges count
 * the member's orders (an unpaid one here).
 */
@RunWith(RobolectricTestRunner.class)
public class MyInformationFragmentTest {

    @Test
    public void theGridsOpenTheirScreens() {
        PaySession.signIn(PaySession.MEMBER, server -> {
            PaySession.placeOrder(server, PaySession.MEMBER, "1002");
            server.store.member(PaySession.MEMBER).addresses.clear();   // the order keeps its own; the list is the seed's (none)
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_type", 3)).setup().get();
        RecyclerView wallet = home.findViewById(R.id.rv_my_information_first_list);
        RecyclerView others = home.findViewById(R.id.rv_my_information_second_list);
        TextView waitPay = home.findViewById(R.id.tv_my_information_wait_pay_number);
        PaySession.waitUntil(() -> wallet.getAdapter().getItemCount() == 6 && others.getAdapter().getItemCount() == 5
                && others.findViewHolderForAdapterPosition(4) != null && waitPay.isShown() && "1".equals(waitPay.getText().toString()));
        PaySession.pause();

        wallet.findViewHolderForAdapterPosition(0).itemView.performClick();   // 1001 bank cards
        MallTesting.follow(home, MyBankCardListActivity.class);
        PaySession.pause();
        others.findViewHolderForAdapterPosition(4).itemView.performClick();   // 1017 addresses
        MallTesting.follow(home, AddressManageActivity.class);
    }
}
