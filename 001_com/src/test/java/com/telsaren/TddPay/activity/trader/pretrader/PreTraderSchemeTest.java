/*
 * Exercises the deposit-plan purchase of product 1008 under Robolectric: the goods detail opens
 * PreTraderSchemeActivity, whose popup sheet picks the prestore amount before the order is placed
 * and paid. The scheme helper is the entry each test starts from; the first test goes on through
 * the cashier and a balance payment to the pre-trade order list, while the two invoice tests set
 * the product's invoice flag to reach the invoice screens. Results between screens are handed back
 * by hand with receiveResult, and one test drives pause, stop, save, restart, start and resume
 * itself to check that the chosen plan survives. Waits use until and PaySession.waitUntil on
 * screen text, started activities or server state.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity;
import com.telsaren.TddPay.activity.trader.pay.NewBalancePayActivity;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** Deposit-plan goods (isPrestore 1002@1001): the amount to prestore is picked on PreTraderSchemeActivity, then the order is paid. */
@RunWith(RobolectricTestRunner.class)
public class PreTraderSchemeTest {
    /**
     * Rebuilt by setUp before every test; the order, the balance, the verification code and the
     * invoice are read from its store.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Signs the member in and returns the server for this test; the address comes next, ahead
        // of the global state.
        server = PaySession.signIn(PaySession.MEMBER);
        MallTesting.address(server);
        // GlobalVariable is a process-wide singleton, so this state is set again before every test
        // rather than left from an earlier one.
        GlobalVariable.getInstance().SetRebindState(1003);
    }

    /** The detail's "选择方案" -> the deposit plan (3000 to 10000 yuan) -> the least amount, its days -> the order -> the cashier pays it -> the pre-trade orders list it. */
    private PreTraderSchemeActivity scheme() {
        // The detail is built straight from an intent carrying goodsId 1008, the deposit-plan
        // goods.
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1008")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("选择方案"));
        detail.findViewById(R.id.btn_buy).performClick();
        // The buy button opens a popup rather than a screen, so the wait is on the application's
        // latest popup window.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && MallTesting.settled());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_goToBuy_confirm).performClick();
        PreTraderSchemeActivity scheme = follow(detail, PreTraderSchemeActivity.class);
        // Both the goods name and the member's name must show, so the plan screen has loaded its
        // goods and its address before tests click.
        until(() -> MallTesting.settled() && screen(scheme).contains("平板电脑 T1") && screen(scheme).contains("张三"));
        return scheme;
    }

    @Test
    public void depositPlanIsChosenAndPaid() {
        PreTraderSchemeActivity scheme = scheme();

        // Submitting before a plan is chosen is refused.
        scheme.findViewById(R.id.btn_commodity_details_sure).performClick();
        // The refusal comes back as a toast right away, with no request to wait for.
        assertEquals(scheme.getString(R.string.please_select_pre_plan), ShadowToast.getTextOfLatestToast());

        MallTesting.nextTap();
        // This tap opens the plan sheet, which loads the plan's range before it fills in.
        scheme.findViewById(R.id.pre_select_scheme_layout).performClick();
        PopupWindow plan = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = plan.getContentView();
        // The maximum label filling in marks the sheet's data as loaded, so the minimum and the
        // default amount are read only after it.
        until(() -> plan.isShowing() && MallTesting.settled() && "10000元".contentEquals(((TextView) sheet.findViewById(R.id.max_money_tv)).getText()));
        assertEquals("3000元", ((TextView) sheet.findViewById(R.id.min_money_tv)).getText().toString());
        assertEquals("3000", ((EditText) sheet.findViewById(R.id.define_money_et)).getText().toString());
        // 100.00 yuan of bonus on (3000 - 1000) yuan at 4.5% a year: 405 days.
        assertEquals("405", ((TextView) sheet.findViewById(R.id.need_save_days_num)).getText().toString());

        // The terms start agreed to; without them the plan is refused.
        sheet.findViewById(R.id.agree_protocol_img).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        assertEquals(scheme.getString(R.string.agree_pretrade_tips), ShadowToast.getTextOfLatestToast());
        // A second tap agrees again, so this confirm closes the sheet and writes the plan onto the
        // screen.
        sheet.findViewById(R.id.agree_protocol_img).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        assertFalse(plan.isShowing());
        assertEquals("预存金额：3000元，返现周期405天", ((TextView) scheme.findViewById(R.id.prestore_plan_tv)).getText().toString());
        // The total to pay is the chosen prestore amount, 3000 shown as ￥3000.00.
        assertEquals("￥3000.00", ((TextView) scheme.findViewById(R.id.total_price_tv)).getText().toString());

        MallTesting.nextTap();
        scheme.findViewById(R.id.btn_commodity_details_sure).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        // Confirming the chosen plan places the order and opens the cashier.
        NewPayActivity cashier = follow(scheme, NewPayActivity.class);
        Store.Order order = MallOrders.of(server).get(0);
        assertEquals("1008", order.lines.get(0).goodsId);
        // The cashier prints the sum with a thousands separator, 3000 as 3,000.00.
        PaySession.waitUntil(() -> ((TextView) cashier.findViewById(R.id.tv_ordersum)).getText().toString().contains("3,000.00"));
        CheckBox balance = cashier.findViewById(R.id.cb_balancepay);
        // A click toggles the box, so it is clicked only when balance payment is not already
        // ticked.
        if (!balance.isChecked()) balance.performClick();
        cashier.findViewById(R.id.btn_pay).performClick();
        PaySession.waitUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        NewBalancePayActivity pay = follow(cashier, NewBalancePayActivity.class);
        ((EditText) pay.findViewById(R.id.tv_payment_pass)).setText("123456");
        pay.findViewById(R.id.balancepay_getchecknumber_btn).performClick();
        // The verification code is read from the server's store once it is sent, then typed into
        // the form.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        ((EditText) pay.findViewById(R.id.balancepay_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        pay.findViewById(R.id.btn_pay).performClick();
        PaySession.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        follow(pay, DealSuccessActivity.class);
        // Any state other than 1001 passes; the balance is then checked as the server's stored
        // string.
        assertNotEquals("1001", order.state);
        assertEquals("200000", server.store.member(PaySession.MEMBER).balance);

        // The paid deposit order is among the member's pre-trade orders.
        PreTraderOrderListActivity list = Robolectric.buildActivity(PreTraderOrderListActivity.class).setup().get();
        until(() -> screen(list).contains("平板电脑 T1") && screen(list).contains("预存中"));
    }

    /** A chosen plan outlasts a trip to another screen: back from the invoice screen, the order goes to the cashier. */
    @Test
    public void chosenPlanOutlastsTheInvoiceScreen() {
        // The invoice flag puts the invoice row on the plan screen.
        server.store.product("1008").invoice = true;
        PreTraderSchemeActivity scheme = scheme();
        MallTesting.nextTap();
        scheme.findViewById(R.id.pre_select_scheme_layout).performClick();
        PopupWindow plan = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        until(() -> plan.isShowing() && MallTesting.settled()
                && "10000元".contentEquals(((TextView) plan.getContentView().findViewById(R.id.max_money_tv)).getText()));
        // Confirming without changes takes the default least amount; the terms start agreed to.
        plan.getContentView().findViewById(R.id.confirm_btn).performClick();

        // The invoice screen covers the plan, which is paused, stopped and saved, and the buyer comes back without a change.
        View invoice = scheme.findViewById(R.id.invoice_layout);
        // Asks the parents to bring the invoice row on screen before it is touched.
        invoice.requestRectangleOnScreen(new android.graphics.Rect(0, 0, invoice.getWidth(), invoice.getHeight()), true);
        MallTesting.touch(invoice);
        Intent toBill = shadowOf(scheme).peekNextStartedActivity();
        BillInformationActivity bill = follow(scheme, BillInformationActivity.class);
        // Robolectric does not pause the plan screen when another starts, so the lifecycle is
        // driven here through Instrumentation calls.
        android.app.Instrumentation screens = new android.app.Instrumentation();
        screens.callActivityOnPause(scheme);
        screens.callActivityOnStop(scheme);
        screens.callActivityOnSaveInstanceState(scheme, new android.os.Bundle());
        bill.onBackPressed();
        // The bill screen's result is handed back before the plan screen restarts, starts and
        // resumes.
        shadowOf(scheme).receiveResult(toBill, shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        screens.callActivityOnRestart(scheme);
        screens.callActivityOnStart(scheme);
        screens.callActivityOnResume(scheme);
        until(MallTesting::settled);

        MallTesting.nextTap();
        scheme.findViewById(R.id.btn_commodity_details_sure).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        follow(scheme, NewPayActivity.class);
        // Pausing after the cashier opens, as at the end of the invoice test, lets go of the
        // chosen plan before the next test.
        screens.callActivityOnPause(scheme);
    }

    /** The invoice row -> a company invoice, whose name is asked for on its own screen -> back to the plan with it. */
    @Test
    public void companyInvoiceIsNamedForTheDepositOrder() {
        server.store.product("1008").invoice = true;
        PreTraderSchemeActivity scheme = scheme();
        View invoice = scheme.findViewById(R.id.invoice_layout);
        invoice.requestRectangleOnScreen(new android.graphics.Rect(0, 0, invoice.getWidth(), invoice.getHeight()), true);
        MallTesting.touch(invoice);
        Intent toBill = shadowOf(scheme).peekNextStartedActivity();
        BillInformationActivity bill = follow(scheme, BillInformationActivity.class);
        // The company option opens its own screen to ask for the name.
        MallTesting.touch(bill.findViewById(R.id.LinearLayout_company));
        Intent toCompany = shadowOf(bill).peekNextStartedActivity();
        CompanyBillActivity company = follow(bill, CompanyBillActivity.class);
        MallTesting.touch(company.findViewById(R.id.company_sure_btn));
        // An empty name is refused with a toast, and the screen stays open.
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.et_bill)).setText("深圳某某公司");
        MallTesting.touch(company.findViewById(R.id.company_sure_btn));
        until(company::isFinishing);
        // The company screen's result is handed to the bill screen by hand, as Robolectric does
        // not pass it between activities.
        shadowOf(bill).receiveResult(toCompany, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        until(() -> screen(bill).contains("深圳某某公司|"));
        MallTesting.touch(bill.findViewById(R.id.invoice_sure_btn));
        until(bill::isFinishing);
        // The bill screen returns the invoice type 1002 together with the company name.
        assertEquals("1002", shadowOf(bill).getResultIntent().getStringExtra("type"));
        assertEquals("深圳某某公司", shadowOf(bill).getResultIntent().getStringExtra("companyInvoice"));

        // Back on the plan, the least amount is taken and the order goes with the company's invoice.
        shadowOf(scheme).receiveResult(toBill, shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        MallTesting.nextTap();
        scheme.findViewById(R.id.pre_select_scheme_layout).performClick();
        // The popup is looked up again on every check, since the latest window may change while
        // the sheet opens.
        until(() -> {
            PopupWindow plan = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return plan != null && plan.isShowing() && MallTesting.settled() && plan.getContentView().findViewById(R.id.max_money_tv) != null
                    && "10000元".contentEquals(((TextView) plan.getContentView().findViewById(R.id.max_money_tv)).getText());
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
        MallTesting.nextTap();
        scheme.findViewById(R.id.btn_commodity_details_sure).performClick();
        // The server lists the order before it writes the invoice on it; the cashier opens on the server's answer, when the order is whole.
        until(() -> !MallOrders.of(server).isEmpty() && shadowOf(scheme).peekNextStartedActivity() != null);
        // The order's invoice field joins the invoice type and the company name with @, the way
        // the bill screen returned them.
        assertEquals("invoice@1002@深圳某某公司@明细", MallOrders.of(server).get(0).invoice);
        // The cashier opening over it pauses the screen, which lets go of its (static) chosen plan.
        new android.app.Instrumentation().callActivityOnPause(scheme);
    }
}
