/*
 * Checks three rules around the pre-trade plan of goods 1007 without going through a goods detail.
 * The plan screen is built straight from the extras the buy popup passes, and MyRedFinanceActivity
 * straight from its own extras. Confirming without ticked terms only shows a toast. An uncertified
 * member goes through MyFastCertificationActivity first. A card plan refuses submission until a
 * card is chosen.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.MyFastCertificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The pre-trade plan screen's rules: the terms first, a real name before buying, a bank card where the plan needs one. */
@RunWith(RobolectricTestRunner.class)
public class PreTraderChooseSchemeTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Each test runs as MEMBER; the server is kept so that a test can change the member before
        // opening a screen.
        server = PaySession.signIn(PaySession.MEMBER);
    }

    /** The plan of goods 1007 as the buy popup opens it. */
    private PreTraderChooseSchemeActivity scheme() {
        Intent intent = new Intent().putExtra("goodsIds", "1007").putExtra("hasValueId1", "").putExtra("hasValueId2", "")
                .putExtra("partitionOrder", "1007@@@1#");
        PreTraderChooseSchemeActivity scheme = Robolectric.buildActivity(PreTraderChooseSchemeActivity.class, intent).setup().get();
        // The plan's price of 899.00 shows that its data has arrived.
        until(() -> MallTesting.settled() && screen(scheme).contains("购:899.00"));
        return scheme;
    }

    /** Confirming before the terms are ticked asks for them and goes nowhere. */
    @Test
    public void confirmWaitsForTheTerms() {
        PreTraderChooseSchemeActivity scheme = scheme();
        scheme.findViewById(R.id.btn_choose_schrme_confirm).performClick();
        // The toast is read straight after the click with no wait, so the terms check runs on the
        // click itself.
        assertEquals("亲,您是否已阅读并同意须知和协议!", ShadowToast.getTextOfLatestToast());
        // settled() is called here only for its waiting, letting pending work run so that a late
        // start would still be seen.
        MallTesting.settled();
        assertNull(shadowOf(scheme).getNextStartedActivity());
    }

    /** A buyer without a real name certifies on the way, then sees the plan's amounts. */
    @Test
    public void uncertifiedBuyerCertifiesFirst() {
        // Setting certificateStatus to 0 makes this member uncertified before the plan screen
        // loads.
        server.store.member(PaySession.MEMBER).certificateStatus = 0;
        PreTraderChooseSchemeActivity scheme = scheme();
        scheme.findViewById(R.id.agree_protocol_ll).performClick();
        scheme.findViewById(R.id.btn_choose_schrme_confirm).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        // The certification form takes a card number, a name and an identity number, each typed
        // into its TextInputLayout's EditText.
        MyFastCertificationActivity certify = follow(scheme, MyFastCertificationActivity.class);
        ((android.support.design.widget.TextInputLayout) certify.findViewById(R.id.til_fastcertification_layout_bankcard_num))
                .getEditText().setText("6222020200001234562");
        ((android.support.design.widget.TextInputLayout) certify.findViewById(R.id.til_fastcertification_layout_person_name))
                .getEditText().setText("张三");
        ((android.support.design.widget.TextInputLayout) certify.findViewById(R.id.til_fastcertification_layout_identity_card))
                .getEditText().setText("440301199001011234");
        certify.findViewById(R.id.btn_fastcertification_layout_commit).performClick();
        // Certifying sends the buyer on to the plan's amounts rather than back to the plan screen.
        until(() -> shadowOf(certify).peekNextStartedActivity() != null);
        MyRedFinanceActivity finance = follow(certify, MyRedFinanceActivity.class);
        assertEquals(1, server.store.member(PaySession.MEMBER).certificateStatus);
        // The finance screen shows the goods' discounted price, the same 899.00 shown on the plan
        // screen.
        assertEquals("商品折后价：899.00", ((android.widget.TextView) finance.findViewById(R.id.tv_red_finace_goods_sale_price)).getText().toString());
    }

    /** A plan paid from a bank card (isChooseBank 1002) is not submitted until a card is picked. */
    @Test
    public void cardPlanWaitsForACard() {
        // The finance screen is opened directly, with isChooseBank 1002 and no card among its
        // extras.
        Intent intent = new Intent().putExtra("isChooseBank", "1002").putExtra("prestoreMoney", "1000000").putExtra("goodsIds", "1007");
        MyRedFinanceActivity finance = Robolectric.buildActivity(MyRedFinanceActivity.class, intent).setup().get();
        until(MallTesting::settled);
        finance.findViewById(R.id.btn_red_finace_submit).performClick();
        assertEquals("您还未选择银行卡，请先选择银行卡！", ShadowToast.getTextOfLatestToast());
        // No activity starts: the submit stops at the toast.
        assertNull(shadowOf(finance).getNextStartedActivity());
    }
}
