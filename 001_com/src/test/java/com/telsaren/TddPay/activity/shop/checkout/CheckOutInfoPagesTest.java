package com.telsaren.TddPay.activity.shop.checkout;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertTrue;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.cart.CartContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The checkout's information pages: the goods an invoice can be written for, the ID card sample. */
@RunWith(RobolectricTestRunner.class)
public class CheckOutInfoPagesTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
        MallTesting.address(server);
    }

    /**
     * goodsId seeds the server-side cart and product is the name the cart and checkout must show;
     * each wait keeps the next tap from landing before that screen's data has arrived.
     */
    private CheckOutActivity checkOutFromCart(String goodsId, String product) {
        MallTesting.cartLine(server, goodsId, "", 1);
        CartContainer cart = Robolectric.buildActivity(CartContainer.class).setup().get();
        until(() -> screen(cart).contains(product));
        cart.findViewById(R.id.btn_cart_summary_checkout).performClick();
        CheckOutActivity checkOut = follow(cart, CheckOutActivity.class);
        // Waiting for settled() as well as the product name lets the tests tap the checkout's rows
        // right away.
        until(() -> screen(checkOut).contains(product) && MallTesting.settled());
        return checkOut;
    }

    /** The invoice form's paper invoice counts the goods that give one; that row lists them. */
    @Test
    public void invoiceGoodsAreListed() {
        // The invoice flag has to be on before the checkout loads, or the receipt row would not be
        // offered.
        server.store.product("1004").invoice = true;
        CheckOutActivity checkOut = checkOutFromCart("1004", "柠檬茶");
        // The receipt row only appears once the flagged goods reach the checkout, so it is waited
        // for rather than tapped at once.
        until(() -> checkOut.findViewById(R.id.icu_checkout_receipt).isShown());
        checkOut.findViewById(R.id.icu_checkout_receipt).performClick();
        ReceiptInfoActivity receipt = follow(checkOut, ReceiptInfoActivity.class);
        MallTesting.touch(receipt.findViewById(R.id.btn_receipt_info_paper_receipt));
        MallTesting.touch(receipt.findViewById(R.id.rl_receipt_info_able_write_product));
        AbleWriteReceiptProductActivity goods = follow(receipt, AbleWriteReceiptProductActivity.class);
        until(() -> screen(goods).contains("柠檬茶|") && screen(goods).contains("x1|"));
    }

    /** The cross-border ID card form's sample link shows the sample card. */
    @Test
    public void idCardSampleShows() {
        // The overseas flag is what makes the checkout add the ID card row that is tapped below.
        server.store.product("1003").overseas = true;
        CheckOutActivity checkOut = checkOutFromCart("1003", "坚果礼盒");
        checkOut.findViewById(R.id.rl_checkout_id_card_information).performClick();
        OverSeaIDCardActivity form = follow(checkOut, OverSeaIDCardActivity.class);
        MallTesting.touch(form.findViewById(R.id.tv_over_sea_id_card_example));
        OverSeaIDCardExampleActivity sample = follow(form, OverSeaIDCardExampleActivity.class);
        android.view.ViewGroup content = sample.findViewById(R.id.fl_base_ui_content);
        // The picture sits two levels under the base layout's content frame, as the first child of
        // its first child.
        android.view.View card = ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);   // the sample picture
        // A height above zero means the picture has been laid out, so the visibility check that
        // follows is made on a drawn view.
        until(() -> screen(sample).contains("身份证样例") && card.getHeight() > 0);
        assertTrue(card.isShown());
    }
}
