package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FinanceApi;
import standin.PaySession;

/** The statements and pages that ManageMoneyActivity opens for a member who holds both products. */
@RunWith(RobolectricTestRunner.class)
public class WealthStatementsTest {
    private ManageMoneyActivity home;

    @Before
    public void setUp() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            // Bought three days ago: 300.00 yuan of the current product at 3.50% earns 2 fen a day since.
            FinanceApi.bought(s.store, s.store.member(PaySession.MEMBER), "1001", "30000").payTime =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
            FinanceApi.bought(s.store, s.store.member(PaySession.MEMBER), "1002", "20000");
        });
        GlobalVariable.getInstance().SetRebindState(1003);
        home = Robolectric.buildActivity(ManageMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageMoneyActivity.class)).setup().get();
        PaySession.pause(); // getManageMoneyInfo answers
    }

    /** Taps a view of the screen and opens the screen that tap starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        PaySession.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void currentProductListsItsPurchases() {
        CurrentDetailActivity current = open(home, R.id.rl_current, CurrentDetailActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(current.getWindow().getDecorView()).contains("300.00\n购买成功"));
    }

    @Test
    public void fixedTermPurchaseOpensItsBill() {
        RegularStatementActivity fixed = open(home, R.id.rl_currents, RegularStatementActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(fixed.getWindow().getDecorView()).contains("200.00\n购买成功"));
        ListView list = fixed.findViewById(R.id.income_list);
        list.performItemClick(null, 0, 0);
        PaySession.waitUntil(() -> shadowOf(fixed).peekNextStartedActivity() != null);
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(fixed).getNextStartedActivity()).setup().get();
        String shown = PaySession.texts(bill.getWindow().getDecorView());
        assertTrue(shown, shown.contains("200.00元"));
        assertEquals(View.INVISIBLE, bill.findViewById(R.id.btn_bill_detail).getVisibility()); // bought: nothing left to do
    }

    @Test
    public void fundChangesShowPurchases() {
        FundActivity fund = open(home, R.id.manage_total_tv_info_details, FundActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(fund.getWindow().getDecorView()).contains("300.00\n收入"));
    }

    @Test
    public void yesterdaysIncomeIsListed() {
        IncomeActivity income = open(home, R.id.yestoday_rl, IncomeActivity.class);
        PaySession.waitUntil(() -> PaySession.texts(income.getWindow().getDecorView()).contains("+0.02"));
    }

    @Test
    public void howToBuyLeadsToThePurchase() {
        HaiNaBuyActivity howTo = open(home, R.id.activity_how_can_buy, HaiNaBuyActivity.class);
        open(howTo, R.id.join_haina_btn, ManageMoneyBuyStep1Activity.class);
    }
}
