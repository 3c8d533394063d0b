/*
 * Checks the older goods detail against the server MallTesting starts. Each test builds
 * GoodsdetailtotalActivity for a goods id and waits for the texts it expects. It then works a row,
 * button or popup and checks the result on screen, in the next started activity or in the server's
 * store. Popups are reached as the application's latest popup window. The rows helper flattens
 * every list row into one '|'-separated string for text checks.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telsaren.TddPay.R;

import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older goods detail, as a system notice of type 1006 or the chest game's goods list opens it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsdetailtotalActivityTest {
    /**
     * Set in setUp; tests use it to seed the member's addresses and read back the member's cart in
     * the server's store.
     */
    private standin.StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
    }

    /** The goods' price and its shop come from the server's goodsDetails. */
    @Test
    public void showsTheGoodsFromTheServer() {
        Intent intent = new Intent().putExtra("goodsId", "1002");
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class, intent).setup().get();
        // Passes once the price "199.00" and the shop's name are both on screen, as loaded for
        // goods 1002.
        until(() -> MallTesting.settled() && screen(detail).contains("199.00") && screen(detail).contains("三维度自营店"));
    }

    /** The detail's add-to-cart sheet puts the goods into the member's cart (a coupon elsewhere in the mall does not make it buy-now only). */
    @Test
    public void addToCartPutsTheGoodsInTheCart() {
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1003")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("89.90"));
        MallTesting.nextTap();
        detail.findViewById(R.id.btn_addcart).performClick();
        // The add-to-cart sheet is a PopupWindow, taken as the application's latest popup once one
        // exists and loading has settled.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && MallTesting.settled());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_add_cart).performClick();
        // The cart is read from the server's store, not the screen, so the wait ends only when the
        // add request has reached the server. The first line must then be goods 1003.
        until(() -> !server.store.member(MallTesting.MEMBER).cart.isEmpty());
        org.junit.Assert.assertEquals("1003", server.store.member(MallTesting.MEMBER).cart.get(0).goodsId);
    }

    /** The delivery row lists the member's addresses; the one picked becomes the goods' delivery area. */
    @Test
    public void pickedAddressBecomesTheDeliveryArea() {
        standin.Store.Address beijing = new standin.Store.Address();
        beijing.id = "A9";
        // The receiver's name is stored Base64-encoded from its UTF-8 bytes, and the street
        // address reuses that same encoded string.
        beijing.man = java.util.Base64.getEncoder().encodeToString("李四".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        beijing.tel = "13800000009";
        beijing.province = "北京市";
        beijing.city = "北京市";
        beijing.area = "朝阳区";
        beijing.town = "";
        beijing.address = beijing.man;
        // Added before the detail is built, so the address list the delivery row loads already
        // holds it.
        server.store.member(MallTesting.MEMBER).addresses.add(beijing);
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("199.00"));
        MallTesting.nextTap();
        detail.findViewById(R.id.rl_shopdetails_delivery_address).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && MallTesting.settled());
        android.widget.ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_select_receiving_address);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Taps adapter position 0 with no row view. The delivery text expected below joins
        // province, city and area with single spaces.
        list.performItemClick(null, 0, 0);
        until(() -> screen(detail).contains("北京市 北京市 朝阳区"));
    }

    /** A running promotion shows on the detail; its row opens the promotion popup, whose 满减 entry opens the promotion's goods. */
    @Test
    public void promotionPopupLeadsToThePromotionsGoods() {
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("满100元减10元"));
        detail.findViewById(R.id.ll_sales_promotion_model).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        until(() -> popup != null && popup.isShowing());
        android.view.View sheet = popup.getContentView();
        // The 满减 entry must be shown, with the promotion's text, before its button is pressed.
        org.junit.Assert.assertTrue(sheet.findViewById(R.id.ll_enough_subtract).isShown());
        org.junit.Assert.assertEquals("满100元减10元", ((android.widget.TextView) sheet.findViewById(R.id.tv_enough_subtract)).getText().toString());
        sheet.findViewById(R.id.bt_enough_subtract).performClick();
        // getNextStartedActivity takes the intent the button started. It must name
        // PromotionListActivity and carry P1 as activity_id, and the popup must be closed by then.
        Intent next = shadowOf(detail).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.telsaren.TddPay.activity.trader.salespromotion.result.PromotionListActivity.class.getName(),
                next.getComponent().getClassName());
        org.junit.Assert.assertEquals("P1", next.getStringExtra("activity_id"));
        org.junit.Assert.assertFalse(popup.isShowing());
    }

    /** The detail's store row opens the goods' shop page, with the shop's name and its goods. */
    @Test
    public void storeRowOpensTheShop() {
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("三维度自营店"));
        MallTesting.nextTap();
        detail.findViewById(R.id.rl_entryStore).performClick();
        // follow gives the shop screen the tap started. Its goods are checked through rows, which
        // does not need the rows to be on screen.
        com.telsaren.TddPay.activity.shop.NewShopMainActivity shop = MallTesting.follow(detail, com.telsaren.TddPay.activity.shop.NewShopMainActivity.class);
        android.widget.ListView goods = shop.findViewById(R.id.gvwhaf_model_list);
        until(() -> MallTesting.settled() && screen(shop).contains("三维度自营店") && rows(goods).contains("智能手机 X1"));
    }

    /** The texts of every row the list's adapter makes, its header and footer views included (on screen or not). */
    private static String rows(android.widget.ListView list) {
        StringBuilder out = new StringBuilder();
        // The adapter is checked on every pass, so a list with none gives an empty string. getView
        // with no recycled view builds each row afresh, from position 0 to count minus one.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void texts(android.view.View view, StringBuilder out) {
        // Walks the view tree depth first. Each TextView, buttons and edit boxes included, adds
        // its text and a '|'. Views that are neither a TextView nor a group add nothing.
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
