/*
 * Drives the fund-account path of a pre-trade plan through Robolectric screens against a server
 * whose store setUp seeds. setUp signs the member in, gives them an address and puts fund 1002
 * first in the store's funds, then links product 1007's prestore plan to it, so confirming the
 * plan leads into the fund screens. confirmOrder walks from the plan screen through account
 * opening, the amount check and the subscription to the order confirmation, and the first two
 * tests start from it. The ID card tests skip that helper and set the member's fundIdCardPhotos to
 * pick which screen the plan confirmation opens. Each step waits with until for a started
 * activity, screen text or settled work before following it, since the screens answer
 * asynchronously.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.PayMethodActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.setupguide.SelectAuthRealNameCardActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundSupportBankListActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationCerificationResultActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationCertificationActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationCheckMoneyActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationSubscriptionActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.OpenAccountActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmShowMoreinfo;
import com.telsaren.TddPay.util.UploadFileLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** A plan whose fund company (1002) keeps its own accounts: the buyer opens one on the way, subscribes with its card and confirms the order. */
@RunWith(RobolectricTestRunner.class)
public class PreTraderFundAccountTest {
    /**
     * Rebuilt by setUp before every test; its store is both what the screens load and what the
     * assertions inspect afterwards.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = PaySession.signIn(PaySession.MEMBER);
        MallTesting.address(server);
        Store.Fund company = new Store.Fund();
        company.id = "1002";
        company.name = "宝盈基金";
        company.yield = "4.00";
        company.fundType = "1002";
        // Added at index 0, ahead of any fund already in the store.
        server.store.funds.add(0, company);
        // Links product 1007's prestore plan to this fund; the first test checks that the order
        // placed through the fund path carries goods 1007.
        server.store.product("1007").prestore.fundId = "1002";
    }

    @Test
    public void accountIsOpenedOnTheWayToTheOrder() {
        PreTraderConfirmOrderActivity confirm = confirmOrder();
        // Called before the confirm click, as before the other clicks here whose result comes back
        // from the server.
        MallTesting.nextTap();
        confirm.findViewById(R.id.btn_commodity_details_sure).performClick();
        // The cashier starts only after the confirmation's answer, so following it before this
        // wait would find no started activity.
        until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMethodActivity cashier = follow(confirm, PayMethodActivity.class);
        // The cashier charges the plan's prestored amount: the goods at their discounted price (899.00) and the deposit.
        until(() -> screen(cashier).contains("10000.00"));
        // The newest order is read from the server's list; its first line must be the plan's
        // goods.
        Store.Order order = MallOrders.of(server).get(0);
        assertEquals("1007", order.lines.get(0).goodsId);
        // The deposit is compared as the server's stored string, not as the amount the cashier
        // prints.
        assertEquals("910100", order.deposit);
    }

    /** The order's delivery row lists the shop's couriers with their freight; the one picked comes back to the order. */
    @Test
    public void deliveryRowListsTheShopsCouriers() {
        PreTraderConfirmOrderActivity confirm = confirmOrder();
        confirm.findViewById(R.id.RelativeLayout1).performClick();
        // Peeked before follow, so the same intent can be handed back with the courier screen's
        // result.
        Intent toCouriers = shadowOf(confirm).peekNextStartedActivity();
        NewConfirmShowMoreinfo couriers = follow(confirm, NewConfirmShowMoreinfo.class);
        String shown = screen(couriers);
        assertTrue(shown, shown.contains("选择配送方式"));
        assertTrue(shown, shown.contains(server.store.shop(server.store.product("1007").shopId).name));
        assertTrue(shown, shown.contains("快递(0.00元)"));
        // Back press is what finishes the courier screen and sets the result read below.
        couriers.onBackPressed();
        until(couriers::isFinishing);
        // The courier screen hands back each shop's pick (the first, free courier) and the freight they add up to.
        Intent picked = shadowOf(couriers).getResultIntent();
        assertEquals(java.util.Arrays.asList(0), picked.getIntegerArrayListExtra("emsPositionList"));
        assertEquals(0, picked.getIntExtra("allEmsPrice", -1));
        // Robolectric does not carry a result between activities on its own, so it is delivered to
        // the confirmation here by hand.
        shadowOf(confirm).receiveResult(toCouriers, shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
        // After the result arrives, the delivery row shows the picked courier's name and the page
        // notes the freight is borne by the seller.
        assertEquals("快递", ((TextView) confirm.findViewById(R.id.tv_delivery_mode)).getText().toString());
        assertTrue(screen(confirm).contains("卖家承担运费"));
    }

    /** While the fund company reviews the buyer's ID card photos, confirming the plan shows the review's state, which "完成" closes. */
    @Test
    public void idCardInTheFundsReviewShowsTheReview() {
        // With 1002 the member's photos are under review, so confirming the plan opens the result
        // screen instead of the account or the form.
        server.store.member(PaySession.MEMBER).fundIdCardPhotos = "1002";
        PreTraderChooseSchemeActivity scheme = PreTraderBuyTest.planFromDetail();
        scheme.findViewById(R.id.btn_choose_schrme_confirm).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        FundationCerificationResultActivity review = follow(scheme, FundationCerificationResultActivity.class);
        assertTrue(screen(review).contains("认证结果"));
        review.findViewById(R.id.btn_fundation_certification_result_complete).performClick();
        // The complete button finishes the review at once, so no wait is needed before this check.
        assertTrue(review.isFinishing());
    }

    /** Without ID card photos at the fund company, confirming the plan opens its form: a card picked, a birthday, three photos, sent into the company's review. */
    @Test
    public void idCardPhotosAreSentThroughTheFundsForm() throws Exception {
        // With 1001 the plan opens the photo form; the last assertion expects the commit to move
        // this value to 1002.
        server.store.member(PaySession.MEMBER).fundIdCardPhotos = "1001";
        // Binds the card the card picker will list, so the picker has a row to choose and the form
        // gets its holder's name.
        PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562");
        PreTraderChooseSchemeActivity scheme = PreTraderBuyTest.planFromDetail();
        scheme.findViewById(R.id.btn_choose_schrme_confirm).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        FundationCertificationActivity form = follow(scheme, FundationCertificationActivity.class);
        // The form loads before its rows are clicked; clicking earlier could act on an empty
        // screen.
        until(MallTesting::settled);

        // The card's holder is the name the form sends.
        form.findViewById(R.id.relative_card_layout).performClick();
        Intent toCards = shadowOf(form).peekNextStartedActivity();
        SelectAuthRealNameCardActivity cards = follow(form, SelectAuthRealNameCardActivity.class);
        ListView list = cards.findViewById(R.id.select_bank_list);
        until(() -> list.getAdapter().getCount() > 0);
        // Picking row 0 sets the picker's result, which is then handed back to the form.
        list.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(toCards, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("张三", ((TextView) form.findViewById(R.id.certification_name_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.id_value_tv)).setText("440301199001011234");
        form.findViewById(R.id.date_layout).performClick();
        // The birthday popup's OK accepts its preset date; no date is chosen by hand.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();

        // The front, the back and the half-length photo, each picked from the album and uploaded by its own block.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A small real JPEG is written so the Uri handed back from the album points at a decodable
        // image.
        File photo = new File(form.getCacheDir(), "id.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ViewGroup blocks = form.findViewById(R.id.authenticateName_ll);
        for (int i = 0; i < 3; i++) {
            // The three photo blocks are the layout's last three children; with 5 children, i = 0,
            // 1, 2 reads indexes 2, 3 and 4.
            UploadFileLayout block = (UploadFileLayout) blocks.getChildAt(blocks.getChildCount() - 3 + i);
            block.findViewById(R.id.upload_id_card_img).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_choose_photo_album).performClick();
            // getNextStartedActivityForResult takes the pick intent off the queue, so the next
            // pass reads the next block's own pick.
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // The next block is not touched until this one's uploadFlag has cleared.
            until(() -> !block.uploadFlag);
        }
        MallTesting.nextTap();
        form.findViewById(R.id.commit_btn).performClick();
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        FundationCerificationResultActivity review = follow(form, FundationCerificationResultActivity.class);
        assertTrue(screen(review).contains("认证结果"));
        // Committing the form is what moves the member's fundIdCardPhotos from 1001 to 1002 on the
        // server.
        assertEquals("1002", server.store.member(PaySession.MEMBER).fundIdCardPhotos);
    }

    /** The plan screen -> the fund account opened with a card -> the subscription -> the order's confirmation. */
    private PreTraderConfirmOrderActivity confirmOrder() {
        // Starts from the same plan screen as PreTraderBuyTest, now that setUp has tied its
        // product to fund 1002.
        PreTraderChooseSchemeActivity scheme = PreTraderBuyTest.planFromDetail();
        scheme.findViewById(R.id.btn_choose_schrme_confirm).performClick();
        until(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        OpenAccountActivity open = follow(scheme, OpenAccountActivity.class);
        // The account screen shows the member's name before anything is typed.
        assertTrue(screen(open).contains("张三"));

        MallTesting.nextTap();
        open.findViewById(R.id.select_bank_layout).performClick();
        until(() -> shadowOf(open).peekNextStartedActivity() != null);
        // Peeked before follow so the bank list's result can be handed back to the account screen.
        Intent toBanks = shadowOf(open).peekNextStartedActivity();
        FundSupportBankListActivity banks = follow(open, FundSupportBankListActivity.class);
        ListView list = banks.findViewById(R.id.bank_list);
        // The list may still lack an adapter when it opens, so both the adapter and its rows are
        // waited for.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // bt_right confirms the picked bank and finishes the list, which is why finishing is
        // waited for next.
        banks.findViewById(R.id.bt_right).performClick();
        until(banks::isFinishing);
        shadowOf(open).receiveResult(toBanks, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        ((EditText) open.findViewById(R.id.bank_card_edit)).setText("6222020200001234562");
        ((EditText) open.findViewById(R.id.phone_edit)).setText("13900000009");
        ((CheckBox) open.findViewById(R.id.agree_protocol_checkbox)).setChecked(true);
        // The bank, card number, phone and agreement are all filled before submit, which then
        // opens the amount check.
        MallTesting.nextTap();
        open.findViewById(R.id.submit_btn).performClick();
        until(() -> shadowOf(open).peekNextStartedActivity() != null);

        FundationCheckMoneyActivity check = follow(open, FundationCheckMoneyActivity.class);
        ((EditText) check.findViewById(R.id.check_money_edit)).setText("0.01");
        MallTesting.nextTap();
        check.findViewById(R.id.confirm_btn).performClick();
        until(() -> shadowOf(check).peekNextStartedActivity() != null);
        FundationSubscriptionActivity subscribe = follow(check, FundationSubscriptionActivity.class);
        ListView cards = subscribe.findViewById(R.id.select_bank_list);
        // The card arrow is clicked only once the screen has settled and the card list has an
        // adapter to fill.
        until(() -> MallTesting.settled() && cards.getAdapter() != null);
        subscribe.findViewById(R.id.right_arrow_img).performClick();
        until(() -> cards.getAdapter().getCount() > 0);
        // The first card listed is the one the subscription uses.
        cards.performItemClick(null, 0, 0);
        subscribe.findViewById(R.id.commit_btn).performClick();

        PreTraderConfirmOrderActivity confirm = follow(subscribe, PreTraderConfirmOrderActivity.class);
        // Waiting for the member's name makes sure the confirmation has loaded before a test
        // clicks it.
        until(() -> MallTesting.settled() && screen(confirm).contains("张三"));
        return confirm;
    }
}
