package com.telsaren.TddPay.activity.shop.checkout;

import static com.telsaren.TddPay.activity.shop.MallTesting.back;
import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.cart.CartContainer;
import com.telsaren.TddPay.activity.shop.promo.SelectCouponActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MallOrders;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CheckOutTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
    }

    /**
     * Unlike the info pages' helper, this one seeds no cart line and waits only for the product
     * name, so callers add the lines first and wait for settled() themselves where the next step
     * needs it.
     */
    private CheckOutActivity checkOutFromCart(String product) {
        CartContainer cart = Robolectric.buildActivity(CartContainer.class).setup().get();
        until(() -> screen(cart).contains(product));
        cart.findViewById(R.id.btn_cart_summary_checkout).performClick();
        CheckOutActivity checkOut = follow(cart, CheckOutActivity.class);
        until(() -> screen(checkOut).contains(product));
        return checkOut;
    }

    /** The cart's lines check out to the default address: the order is made on the server and the cashier opens for it. */
    @Test
    public void checkOutMakesTheOrderAndOpensTheCashier() {
        MallTesting.address(server);
        MallTesting.cartLine(server, "1002", "2", 2);
        CheckOutActivity checkOut = checkOutFromCart("蓝牙耳机 B2");
        assertTrue(screen(checkOut).contains("张三"));
        // Two of goods 1002 at 199.00 each give ￥398.00; the server's total below is 398.00 -
        // 10.00 = 388.00.
        assertTrue(screen(checkOut).contains("￥398.00"));
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        // The checkout finishes only after the server has answered the submit, so the started
        // activity is read after that.
        until(checkOut::isFinishing);
        // The started intent is resolved through the package manager, which checks the activity
        // the intent really opens.
        assertEquals("com.telsaren.TddPay.activity.pay.PayMethodActivity",
                checkOut.getPackageManager().resolveActivity(shadowOf(checkOut).getNextStartedActivity(), 0).activityInfo.name);
        assertEquals(1, MallOrders.of(server).size());
        // The seed's 满100元减10元 (P1) on these goods takes 10.00 off.
        assertEquals("38800", Store.money(Store.total(MallOrders.of(server).get(0))));
        // A successful submit also empties the member's cart on the server.
        assertTrue(server.store.member(MallTesting.MEMBER).cart.isEmpty());
    }

    /** A claimed coupon the order reaches is offered; picked, it comes off the total and is spent on the order. */
    @Test
    public void pickedCouponComesOffTheOrder() {
        MallTesting.address(server);
        // The coupon goes straight into the member's claimed list, so the checkout finds it
        // without any claiming step.
        server.store.member(MallTesting.MEMBER).coupons.add("C1");
        MallTesting.cartLine(server, "1001", "1", 1);
        CheckOutActivity checkOut = checkOutFromCart("智能手机 X1");
        // The count of usable coupons appears only once the checkout has matched the claimed
        // coupon against the order.
        until(() -> screen(checkOut).contains("1张可用"));
        checkOut.findViewById(R.id.icu_checkout_coupon).performClick();
        SelectCouponActivity select = follow(checkOut, SelectCouponActivity.class);
        // click() is retried until the coupon list has loaded and the coupon can be tapped.
        until(() -> MallTesting.click(select.getWindow().getDecorView(), "满100减10"));
        back(select, checkOut);
        assertTrue(screen(checkOut).contains("￥1989.00"));

        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        // The discount is kept in cents: "1000" is the coupon's 10.00.
        assertEquals("1000", MallOrders.of(server).get(0).discount);
        // Submitting spends the coupon, which takes it off the member's claimed list.
        assertTrue(server.store.member(MallTesting.MEMBER).coupons.isEmpty());
    }

    /** With no address the checkout asks for one first, and submitting leads to the new-address form, not an order. */
    @Test
    public void withoutAnAddressTheOrderWaitsForOne() {
        // No address is seeded here, so the member has none when the checkout loads.
        MallTesting.cartLine(server, "1002", "2", 1);
        CheckOutActivity checkOut = checkOutFromCart("蓝牙耳机 B2");
        until(() -> MallTesting.dialogs().contains("您还没有收货地址，请先新建地址"));
        // Cancelling the first prompt keeps the checkout open, so the submit button's own handling
        // can be tested next.
        MallTesting.clickInDialog("取消");
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        // Submitting without an address raises a prompt again; confirming it opens the new-address
        // form, as the next step checks.
        until(() -> MallTesting.clickInDialog("确定"));
        follow(checkOut, com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity.class);
        assertTrue(MallOrders.of(server).isEmpty());
    }

    /** Cross-border goods need the receiver's ID card: without one the order is refused, and the ID row opens the ID-card form for the receiver. */
    @Test
    public void crossBorderOrderNeedsTheReceiversIdCard() {
        MallTesting.address(server);
        server.store.product("1003").overseas = true;
        MallTesting.cartLine(server, "1003", "", 1);
        CheckOutActivity checkOut = checkOutFromCart("坚果礼盒");
        until(() -> screen(checkOut).contains("身份证信息"));
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        // Called once here, not inside until(), before the toast is read.
        MallTesting.settled();
        assertEquals("收货人身份证不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(MallOrders.of(server).isEmpty());

        checkOut.findViewById(R.id.rl_checkout_id_card_information).performClick();
        // The ID form receives the receiver's name under the "makeMan" extra.
        assertEquals("张三", follow(checkOut, OverSeaIDCardActivity.class).getIntent().getStringExtra("makeMan"));
    }

    /** The checkout's address row opens the member's address list; the address picked there receives the order. */
    @Test
    public void pickedAddressReceivesTheOrder() {
        MallTesting.address(server);
        // A second address, A2, is added beside the default so the list offers a choice.
        Store.Address other = new Store.Address();
        other.id = "A2";
        // The name is stored Base64-encoded; the click on the plain name below only succeeds if
        // the list shows it decoded.
        other.man = java.util.Base64.getEncoder().encodeToString("李四".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        other.tel = "13800000009";
        other.address = other.man;
        server.store.member(MallTesting.MEMBER).addresses.add(other);
        MallTesting.cartLine(server, "1002", "2", 1);
        CheckOutActivity checkOut = checkOutFromCart("蓝牙耳机 B2");
        // The default receiver has to be loaded before the address row is tapped, so the change to
        // A2 can be seen afterwards.
        until(() -> screen(checkOut).contains("张三") && MallTesting.settled());
        checkOut.findViewById(R.id.icu_checkout_address_have).performClick();
        com.telsaren.TddPay.activity.shop.address.AddressListActivity list =
                follow(checkOut, com.telsaren.TddPay.activity.shop.address.AddressListActivity.class);
        until(() -> MallTesting.click(list.getWindow().getDecorView(), "李四"));
        back(list, checkOut);
        until(() -> screen(checkOut).contains("李四") && MallTesting.settled());
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        // The order records the picked address's id, not the default one's.
        assertEquals("A2", MallOrders.of(server).get(0).address.id);
    }

    /** With the receiver's ID number saved on the ID-card form, the cross-border order goes through. */
    @Test
    public void crossBorderOrderGoesThroughWithTheIdCard() {
        MallTesting.address(server);
        server.store.product("1003").overseas = true;
        MallTesting.cartLine(server, "1003", "", 1);
        CheckOutActivity checkOut = checkOutFromCart("坚果礼盒");
        until(() -> screen(checkOut).contains("身份证信息") && MallTesting.settled());
        checkOut.findViewById(R.id.rl_checkout_id_card_information).performClick();
        OverSeaIDCardActivity form = follow(checkOut, OverSeaIDCardActivity.class);
        ((android.widget.EditText) form.findViewById(R.id.et_over_sea_card_id)).setText("440301199001011234");
        // Saving is retried until the form's save button is there to tap.
        until(() -> MallTesting.click(form.getWindow().getDecorView(), "保存"));
        back(form, checkOut);
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        // The order holds the cross-border goods as its first line, so the refusal seen without an
        // ID number is gone.
        assertEquals("1003", MallOrders.of(server).get(0).lines.get(0).goodsId);
    }

    /** Goods of the running 满100元减10元 worth 199.00: the checkout takes 10.00 off, and the cashier charges the balance 189.00. */
    @Test
    public void promotionReductionComesOffTheOrderAndThePayment() {
        MallTesting.address(server);
        MallTesting.cartLine(server, "1002", "2", 1);
        CheckOutActivity checkOut = checkOutFromCart("蓝牙耳机 B2");
        // The reduction row shows -￥10.00 and the total shows 199.00 - 10.00 = ￥189.00.
        until(() -> MallTesting.settled() && screen(checkOut).contains("-￥10.00") && screen(checkOut).contains("￥189.00"));
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        assertEquals("18900", Store.money(Store.total(MallOrders.of(server).get(0))));

        com.telsaren.TddPay.activity.pay.PayMethodActivity cashier = follow(checkOut, com.telsaren.TddPay.activity.pay.PayMethodActivity.class);
        android.view.View balanceRow = cashier.findViewById(R.id.rl_pay_method_default);
        // The tap waits for both the filled balance row and the app's record that this member's
        // payment password is set.
        PaySession.waitUntil(() -> PaySession.texts(balanceRow).contains("50")
                && com.telsaren.TddPay.control.RecordPreferences.getInstance(cashier).getFirstSetPayPsw(MallTesting.MEMBER));
        balanceRow.performClick();
        PaySession.type(PaySession.dialogView(R.id.kv_password_keyboard), "123456");
        // The order leaves state "1001" once the payment has gone through.
        PaySession.waitUntil(() -> !"1001".equals(MallOrders.of(server).get(0).state));
        // The balance comes out at 481100 only if it held 500000 before, since 500000 - 18900 =
        // 481100.
        assertEquals("481100", server.store.member(MallTesting.MEMBER).balance);
    }

    /** With several goods the checkout shows their pictures only; that row opens the list of every line with its name. */
    @Test
    public void severalGoodsAreListedInFull() {
        MallTesting.address(server);
        MallTesting.cartLine(server, "1002", "2", 1);
        // With a second line, the checkout shows the goods as pictures in a single row rather than
        // naming them.
        MallTesting.cartLine(server, "1004", "", 1);
        CartContainer cart = Robolectric.buildActivity(CartContainer.class).setup().get();
        until(() -> screen(cart).contains("柠檬茶") && MallTesting.settled());
        cart.findViewById(R.id.btn_cart_summary_checkout).performClick();
        CheckOutActivity checkOut = follow(cart, CheckOutActivity.class);
        // The more-goods row is waited for because it is only shown once the checkout has more
        // than one line.
        until(() -> checkOut.findViewById(R.id.icu_checkout_more_goods).isShown() && MallTesting.settled());
        checkOut.findViewById(R.id.icu_checkout_more_goods).performClick();
        CheckOutProductListActivity goods = follow(checkOut, CheckOutProductListActivity.class);
        until(() -> screen(goods).contains("蓝牙耳机 B2") && screen(goods).contains("柠檬茶"));
        // One line carries a format and the other none, and the list must not print "null" for the
        // missing one.
        assertTrue(screen(goods).contains("颜色: 蓝色") && !screen(goods).contains("null"));   // a goods with no format shows none
    }

    /** Goods that give invoices offer the invoice row: a paper invoice to a company needs the company's name, then goes with the order. */
    @Test
    public void companyInvoiceGoesWithTheOrder() {
        MallTesting.address(server);
        // Only flagged goods bring the receipt row onto the checkout.
        server.store.product("1002").invoice = true;
        MallTesting.cartLine(server, "1002", "2", 1);
        CheckOutActivity checkOut = checkOutFromCart("蓝牙耳机 B2");
        until(() -> checkOut.findViewById(R.id.icu_checkout_receipt).isShown() && MallTesting.settled());
        checkOut.findViewById(R.id.icu_checkout_receipt).performClick();
        ReceiptInfoActivity receipt = follow(checkOut, ReceiptInfoActivity.class);
        MallTesting.touch(receipt.findViewById(R.id.btn_receipt_info_paper_receipt));
        // Picking the company option makes the form require the company's name on confirm.
        MallTesting.touch(receipt.findViewById(R.id.rb_unit));
        android.view.View confirm = receipt.findViewById(R.id.btn_receipt_info_confirm);
        // requestRectangleOnScreen asks the form's scrolling parents to bring the confirm button
        // into view, so the touch lands on it.
        confirm.requestRectangleOnScreen(new android.graphics.Rect(0, 0, confirm.getWidth(), confirm.getHeight()), true);
        MallTesting.touch(confirm);
        // Confirming without a company name shows this toast instead of closing the form.
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) receipt.findViewById(R.id.cet_receipt_unit_name)).setText("深圳某某公司");
        ((android.widget.EditText) receipt.findViewById(R.id.cet_receipt_taxpayer_number)).setText("91440300MA5");
        // nextTap() is called before the same confirm button is touched a second time.
        MallTesting.nextTap();
        MallTesting.touch(confirm);
        back(receipt, checkOut);
        // The checkout's invoice row shows the paper, company choice once the form has returned
        // it.
        until(() -> screen(checkOut).contains("纸质-单位") && MallTesting.settled());
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        // The fields are joined with "@": the paper, company choice gives 1002 twice, followed by
        // the company name and taxpayer number as typed.
        assertEquals("invoice@1002@1002@深圳某某公司@91440300MA5", MallOrders.of(server).get(0).invoice);
    }

    /** An electronic invoice's collector email is checked: a malformed one is refused with a prompt, a well-formed one is taken. */
    @Test
    public void electronicInvoiceNeedsAWellFormedEmail() {
        MallTesting.address(server);
        server.store.product("1002").invoice = true;
        MallTesting.cartLine(server, "1002", "2", 1);
        CheckOutActivity checkOut = checkOutFromCart("蓝牙耳机 B2");
        until(() -> checkOut.findViewById(R.id.icu_checkout_receipt).isShown() && MallTesting.settled());
        checkOut.findViewById(R.id.icu_checkout_receipt).performClick();
        ReceiptInfoActivity receipt = follow(checkOut, ReceiptInfoActivity.class);
        MallTesting.touch(receipt.findViewById(R.id.btn_receipt_info_electronic_receipt));
        ((android.widget.EditText) receipt.findViewById(R.id.cet_ticket_collector_cellphone_number)).setText("13800000001");
        android.widget.EditText email = receipt.findViewById(R.id.cet_ticket_collector_email);
        // An address with nothing after the domain's dot, here no dot at all, is taken as
        // malformed.
        email.setText("zhangsan@qq");
        android.view.View confirm = receipt.findViewById(R.id.btn_receipt_info_confirm);
        confirm.requestRectangleOnScreen(new android.graphics.Rect(0, 0, confirm.getWidth(), confirm.getHeight()), true);
        MallTesting.touch(confirm);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // A refused email leaves the form open for another try.
        assertTrue(!receipt.isFinishing());

        email.setText("zhangsan@qq.com");
        // nextTap() comes before the confirm button is touched a second time.
        MallTesting.nextTap();
        MallTesting.touch(confirm);
        // A well-formed email lets the form close.
        until(receipt::isFinishing);
    }

    /** A submit the server refuses (the goods ran out meanwhile) leaves the electronic invoice as it was: the next submit sends its email encoded once. */
    @Test
    public void electronicInvoiceEmailSurvivesARefusedSubmit() {
        MallTesting.address(server);
        server.store.product("1002").invoice = true;
        MallTesting.cartLine(server, "1002", "2", 1);
        CheckOutActivity checkOut = checkOutFromCart("蓝牙耳机 B2");
        until(() -> checkOut.findViewById(R.id.icu_checkout_receipt).isShown() && MallTesting.settled());
        checkOut.findViewById(R.id.icu_checkout_receipt).performClick();
        ReceiptInfoActivity receipt = follow(checkOut, ReceiptInfoActivity.class);
        MallTesting.touch(receipt.findViewById(R.id.btn_receipt_info_electronic_receipt));
        ((android.widget.EditText) receipt.findViewById(R.id.cet_ticket_collector_cellphone_number)).setText("13800000001");
        ((android.widget.EditText) receipt.findViewById(R.id.cet_ticket_collector_email)).setText("zhangsan@qq.com");
        android.view.View confirm = receipt.findViewById(R.id.btn_receipt_info_confirm);
        confirm.requestRectangleOnScreen(new android.graphics.Rect(0, 0, confirm.getWidth(), confirm.getHeight()), true);
        MallTesting.touch(confirm);
        back(receipt, checkOut);
        // The row shows the electronic, personal choice, which the server receives as 1001 in the
        // string asserted below.
        until(() -> screen(checkOut).contains("电子-个人") && MallTesting.settled());

        // The real stock is kept so it can be put back after the refusal.
        int stock = server.store.product("1002").stock;
        // Stock 0 makes the server refuse the order, which the app reports in a dialog.
        server.store.product("1002").stock = 0;
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(() -> MallTesting.dialogs().contains("商品库存不足未能成功产生订单") && MallTesting.clickInDialog("确定"));
        // Restoring the stock before the second submit lets that one go through.
        server.store.product("1002").stock = stock;
        MallTesting.nextTap();
        checkOut.findViewById(R.id.btn_checkout_submit).performClick();
        until(checkOut::isFinishing);
        // The phone number and the email field come from the invoice filled in before the refusal,
        // so that submit left them in place.
        assertEquals("invoice@1001@1001@13800000001@emhhbmdzYW5AcXEuY29t", MallOrders.of(server).get(0).invoice);
    }
}
