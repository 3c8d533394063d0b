package com.telsaren.TddPay.activity.trader.salespromotion.present;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.salespromotion.result.PromotionListActivityTest;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Store;

/** A 满赠 promotion's goods (findFullPrivilegeOrSendGoodsInfo), as the older goods detail's promotion popup opens them. */
@RunWith(RobolectricTestRunner.class)
public class EnoughPresentActivityTest {
    private StandInServer server;

    /** Gives the seed a running 满赠 on 充电宝 P10 and 柠檬茶: 满50元送数据线 (a gift worth 10.00 from 50.00 up). */
    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
        Store.Promotion gift = new Store.Promotion();
        gift.id = "P2";
        gift.type = "1002";
        gift.state = "1002";
        gift.privilege = "满50元送数据线";
        gift.privilegeInfo = "5000_1000";
        gift.typeName = "满赠";
        gift.goodsIds = "1006,1004";
        server.store.promotions.add(gift);
    }

    private EnoughPresentActivity open() {
        Intent intent = new Intent().putExtra("activity_id", "P2").putExtra("activity_type", "1002")
                .putExtra("saleContent", "满50元送数据线").putExtra("activity_Name", "满送").putExtra("privilegeInfo", "5000_1000");
        EnoughPresentActivity list = Robolectric.buildActivity(EnoughPresentActivity.class, intent).setup().get();
        until(() -> MallTesting.settled() && rows(list).contains("￥"));
        return list;
    }

    /** The detail's promotion row -> the popup's 满赠 entry -> the promotion's goods; a cart already past the threshold sends the member to claim the gift. */
    @Test
    public void promotionFromTheGoodsDetailListsItsGoods() {
        MallTesting.cartLine(server, "1006", "", 1);
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1006")).setup().get();
        until(() -> MallTesting.settled() && screen(detail).contains("满50元送数据线"));
        detail.findViewById(R.id.ll_sales_promotion_model).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        until(() -> popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.bt_enough_present).performClick();
        EnoughPresentActivity list = follow(detail, EnoughPresentActivity.class);
        until(() -> MallTesting.settled() && rows(list).equals("充电宝 P10|￥99.00|柠檬茶|￥36.00|"));
        assertTrue(screen(list).contains("满赠|满50元送数据线"));
        assertEquals("总计:￥99.00", text(list, R.id.promotion_total_price));
        assertEquals("请去购物车领取赠品", text(list, R.id.promotion_short_price));
    }

    /** Below the threshold the bar says how much more earns the gift; a goods added from the grid counts towards it. */
    @Test
    public void goodsAddedFromTheGridCountTowardsTheGift() {
        EnoughPresentActivity list = open();
        assertEquals("总计:￥0.00", text(list, R.id.promotion_total_price));
        assertEquals("再买￥50.00,可获赠品", text(list, R.id.promotion_short_price));

        AdapterView<?> grid = list.findViewById(R.id.promotion_return_grid);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_cart_icon).performClick();
        until(() -> MallTesting.settled() && "总计:￥36.00".equals(text(list, R.id.promotion_total_price)));
        assertEquals("再买￥14.00,可获赠品", text(list, R.id.promotion_short_price));
        assertEquals("1004", server.store.member(MallTesting.MEMBER).cart.get(0).goodsId);
    }

    /** A keyword keeps the goods whose name holds it; the clear icon lists every goods again, each once. */
    @Test
    public void clearedKeywordListsEveryGoodsOnce() {
        EnoughPresentActivity list = open();
        EditText keyword = list.findViewById(R.id.et_traderactivity_search);
        keyword.setText("柠檬");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        until(() -> MallTesting.settled() && "柠檬茶|￥36.00|".equals(rows(list)));

        MallTesting.nextTap();
        list.findViewById(R.id.iv_traderactivity_clear).performClick();
        until(() -> MallTesting.settled() && rows(list).contains("充电宝 P10"));
        assertEquals("充电宝 P10|￥99.00|柠檬茶|￥36.00|", rows(list));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every goods the grid's adapter makes, in order. */
    private static String rows(EnoughPresentActivity list) {
        return PromotionListActivityTest.rows((AdapterView<?>) list.findViewById(R.id.promotion_return_grid));
    }
}
