package com.telsaren.TddPay.activity.trader.salespromotion.result;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The 满减 promotion's goods (findFullPrivilegeOrSendGoodsInfo), as the older goods detail's promotion popup opens them. */
@RunWith(RobolectricTestRunner.class)
public class PromotionListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        WithoutLoginToolClass.c();   // no sign-in screen left opening by an earlier test
    }

    /** The screen as the popup's 满减 entry opens it for the seed promotion P1 (满100元减10元). */
    private PromotionListActivity open() {
        Intent intent = new Intent().putExtra("activity_id", "P1").putExtra("activity_type", "1001")
                .putExtra("saleContent", "满100元减10元").putExtra("activity_Name", "满减").putExtra("privilegeInfo", "10000_1000");
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class, intent).setup().get();
        until(() -> MallTesting.settled() && rows(list.findViewById(R.id.promotion_return_grid)).contains("￥"));
        return list;
    }

    /** The screen as goods 1002's detail opens it: its promotion row, then the popup's 满减 entry. */
    private static PromotionListActivity fromTheDetail() {
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1002")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("满100元减10元"));
        detail.findViewById(R.id.ll_sales_promotion_model).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        until(() -> popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.bt_enough_subtract).performClick();
        return follow(detail, PromotionListActivity.class);
    }

    /** The detail's promotion row -> the popup's 满减 entry -> the promotion's goods; a goods opens its detail. */
    @Test
    public void promotionFromTheGoodsDetailListsItsGoods() {
        MallTesting.signIn();
        PromotionListActivity list = fromTheDetail();
        AdapterView<?> grid = list.findViewById(R.id.promotion_return_grid);
        until(() -> MallTesting.settled() && rows(grid).contains("蓝牙耳机 B2|￥199.00"));
        assertTrue(screen(list).contains("满减|满100元减10元"));

        grid.performItemClick(null, 0, 0);
        assertEquals("1002", follow(list, GoodsdetailtotalActivity.class).getIntent().getStringExtra("goodsId"));
    }

    /** A promotion whose tiers the server leaves out still lists its goods, as the detail's popup opens it. */
    @Test
    public void promotionWithoutTiersListsItsGoods() {
        server.store.promotions.get(0).privilegeInfo = null;
        PromotionListActivity list = fromTheDetail();
        until(() -> MallTesting.settled() && rows(list.findViewById(R.id.promotion_return_grid)).contains("蓝牙耳机 B2|￥199.00"));
    }

    /** The price tab sorts high to low, a second tap low to high; 全部 goes back to the promotion's order. */
    @Test
    public void priceTabSortsTheGoods() {
        server.store.promotions.get(0).goodsIds = "1006,1002";
        PromotionListActivity list = open();
        AdapterView<?> grid = list.findViewById(R.id.promotion_return_grid);
        assertEquals("充电宝 P10|￥99.00|蓝牙耳机 B2|￥199.00|", rows(grid));

        list.findViewById(R.id.promotion_price_ll).performClick();
        until(() -> MallTesting.settled() && "蓝牙耳机 B2|￥199.00|充电宝 P10|￥99.00|".equals(rows(grid)));
        MallTesting.nextTap();
        list.findViewById(R.id.promotion_price_ll).performClick();
        until(() -> MallTesting.settled() && "充电宝 P10|￥99.00|蓝牙耳机 B2|￥199.00|".equals(rows(grid)));
    }

    /** A keyword keeps the goods whose name holds it; an empty one is refused with a message; the clear icon brings all back. */
    @Test
    public void keywordNarrowsTheGoods() {
        server.store.promotions.get(0).goodsIds = "1002,1006";
        PromotionListActivity list = open();
        AdapterView<?> grid = list.findViewById(R.id.promotion_return_grid);
        EditText keyword = list.findViewById(R.id.et_traderactivity_search);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("您输入为空，请正确输入！", ShadowToast.getTextOfLatestToast());

        keyword.setText("充电");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        until(() -> MallTesting.settled() && "充电宝 P10|￥99.00|".equals(rows(grid)));

        MallTesting.nextTap();
        list.findViewById(R.id.iv_traderactivity_clear).performClick();
        until(() -> MallTesting.settled() && "蓝牙耳机 B2|￥199.00|充电宝 P10|￥99.00|".equals(rows(grid)));
        assertEquals("", keyword.getText().toString());
    }

    /** Below the threshold the bar shows the member's cart sum of the promotion's goods and what is still to buy. */
    @Test
    public void cartSumBelowTheThresholdShowsWhatIsLeft() {
        MallTesting.signIn();
        MallTesting.cartLine(server, "1006", "", 1);
        server.store.promotions.get(0).goodsIds = "1002,1006";
        PromotionListActivity list = open();
        assertEquals("总计:￥99.00", text(list, R.id.promotion_total_price));
        assertEquals("再买￥1.00,可享受满减优惠", text(list, R.id.promotion_short_price));
    }

    /** In the list view a goods' cart icon puts it into the member's cart and its price reaches the reduction; the bar opens the cart. */
    @Test
    public void goodsAddedFromTheListCountTowardsTheReduction() {
        MallTesting.signIn();
        PromotionListActivity list = open();
        assertEquals("总计:￥0.00", text(list, R.id.promotion_total_price));
        list.findViewById(R.id.ibtn_show_list_type).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.promotion_pull_to_list_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.promotion_pull_to_grid_view).getVisibility());

        AdapterView<?> rows = list.findViewById(R.id.promotion_return_list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.promotion_list_item_cart).performClick();
        until(() -> MallTesting.settled() && "总计:￥199.00".equals(text(list, R.id.promotion_total_price)));
        assertEquals("立减10.00元", text(list, R.id.promotion_short_price));
        assertEquals("1002", server.store.member(MallTesting.MEMBER).cart.get(0).goodsId);

        list.findViewById(R.id.promotion_go_shopping_cart).performClick();
        assertEquals(NewShoppingCartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** A guest's cart icon leads to sign-in; nothing is added. */
    @Test
    public void guestIsSentToSignInToAddToTheCart() {
        PromotionListActivity list = open();
        AdapterView<?> grid = list.findViewById(R.id.promotion_return_grid);
        grid.getAdapter().getView(0, null, (ViewGroup) grid).findViewById(R.id.promotion_list_item_cart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        MallTesting.settled();
        assertTrue(server.store.member(MallTesting.MEMBER).cart.isEmpty());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every row the adapter makes, in order. */
    public static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, (ViewGroup) list), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
