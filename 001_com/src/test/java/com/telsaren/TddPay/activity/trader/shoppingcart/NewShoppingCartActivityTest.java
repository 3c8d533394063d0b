package com.telsaren.TddPay.activity.trader.shoppingcart;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity;
import com.telsaren.TddPay.activity.trader.search.NewSearchActivity;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The older shopping cart (SecondFragment in its own screen), as the older search's menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewShoppingCartActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
        MallTesting.address(server);
        MallTesting.cartLine(server, "1002", "", 1);
    }

    /** The cart lists the member's goods and settles them at the checkout. */
    @Test
    public void cartSettlesAtTheCheckout() {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        until(MallTesting::settled);
        ArcMenu menu = search.findViewById(R.id.arc_menu);
        MallTesting.nextTap();
        menu.getChildAt(0).performClick();   // opens the arc
        menu.getChildAt(2).performClick();   // its cart item
        NewShoppingCartActivity cart = follow(search, NewShoppingCartActivity.class);
        until(() -> MallTesting.settled() && screen(cart).contains("蓝牙耳机 B2"));
        MallTesting.nextTap();
        cart.findViewById(R.id.sum_money_btn).performClick();
        CheckOutActivity checkout = follow(cart, CheckOutActivity.class);
        until(() -> MallTesting.settled() && screen(checkout).contains("蓝牙耳机 B2"));
    }

    /** With every line unselected the cart does not settle: it asks for goods first. */
    @Test
    public void nothingSelectedIsNotSettled() {
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        until(() -> MallTesting.settled() && screen(cart).contains("蓝牙耳机 B2"));
        cart.findViewById(R.id.select_all_img).performClick();   // all lines start selected: this clears them
        cart.findViewById(R.id.sum_money_btn).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /** In edit mode the bottom button deletes the selected lines; the emptied cart shows its empty page. */
    @Test
    public void editModeDeletesTheSelectedLine() {
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        until(() -> MallTesting.settled() && screen(cart).contains("蓝牙耳机 B2"));
        cart.findViewById(R.id.bt_right).performClick();
        assertEquals(cart.getString(R.string.delete), ((android.widget.TextView) cart.findViewById(R.id.sum_money_btn)).getText().toString());
        MallTesting.nextTap();
        cart.findViewById(R.id.sum_money_btn).performClick();
        until(() -> MallTesting.settled() && cart.findViewById(R.id.no_data_view).isShown());
        org.junit.Assert.assertTrue(server.store.member(MallTesting.MEMBER).cart.isEmpty());
    }

    /** The delete's reply does not hold the screen: no part of the cart sleeps on the UI thread while the reload waits its second. */
    @Test
    public void deleteReplyDoesNotHoldTheScreen() throws InterruptedException {
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        until(() -> MallTesting.settled() && screen(cart).contains("蓝牙耳机 B2"));
        cart.findViewById(R.id.bt_right).performClick();
        MallTesting.nextTap();
        Thread ui = Thread.currentThread();
        boolean[] held = {false};
        Thread watch = new Thread(() -> {   // looks at the UI thread's stack now and then
            while (!held[0] && !Thread.interrupted()) {
                StackTraceElement[] stack = ui.getStackTrace();
                held[0] = stack.length > 0 && "sleep".equals(stack[0].getMethodName()) && java.util.Arrays.stream(stack)
                        .anyMatch(frame -> frame.getClassName().startsWith(com.telsaren.TddPay.activity.main.SecondFragment.class.getName()));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watch.start();
        cart.findViewById(R.id.sum_money_btn).performClick();
        until(() -> MallTesting.settled() && cart.findViewById(R.id.no_data_view).isShown());
        watch.interrupt();
        watch.join();
        org.junit.Assert.assertFalse("the delete's reply slept on the UI thread", held[0]);
    }

    /** In edit mode a raise the stock refuses leaves the count as it was: the next minus takes one off the line's count. */
    @Test
    public void refusedRaiseKeepsTheCount() {
        server.store.member(MallTesting.MEMBER).cart.get(0).count = 2;
        server.store.member(MallTesting.MEMBER).cart.get(0).firValId = "2";   // 蓝色
        server.store.product("1002").stock = 2;
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        until(() -> MallTesting.settled() && screen(cart).contains("蓝牙耳机 B2"));
        cart.findViewById(R.id.bt_right).performClick();
        until(() -> cart.findViewById(R.id.nv_number_view) != null && cart.findViewById(R.id.nv_number_view).isShown());
        cart.findViewById(R.id.nv_number_view).findViewById(R.id.iv_add).performClick();
        until(() -> MallTesting.dialogs().contains("库存不足"));
        MallTesting.clickInDialog(cart.getString(R.string.sure));
        MallTesting.nextTap();
        cart.findViewById(R.id.nv_number_view).findViewById(R.id.iv_subtract).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).cart.get(0).count == 1);
    }

    /** A cart of more shops than a page (50) that pulled in its second page shows its first page again when the member comes back to it. */
    @Test
    public void comingBackAfterThePullShowsTheFirstPage() {
        for (int i = 1; i <= 50; i++) {   // with the seed's shop, 51 shops: two pages
            standin.Store.Shop shop = new standin.Store.Shop();
            shop.id = "s" + i;
            shop.memberNo = String.valueOf(13900001000L + i);
            shop.name = "分店" + i;
            server.store.shops.add(shop);
            standin.Store.Product goods = new standin.Store.Product();
            goods.id = String.valueOf(2000 + i);
            goods.name = goods.title = "货品" + i;
            goods.price = goods.marketPrice = "100";
            goods.shopId = shop.id;
            goods.stock = 9;
            server.store.products.add(goods);
            MallTesting.cartLine(server, goods.id, "", 1);
        }
        org.robolectric.android.controller.ActivityController<NewShoppingCartActivity> controller = Robolectric.buildActivity(NewShoppingCartActivity.class).setup();
        NewShoppingCartActivity cart = controller.get();
        com.telsaren.TddPay.view.PullToRefreshListView list = cart.findViewById(R.id.shopcart_list);
        until(() -> MallTesting.settled() && list.isShown() && list.getAdapter().getCount() > 0);
        list.footerRefreshing();   // the pull past the last shop
        until(() -> MallTesting.settled() && ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 51);
        controller.pause().stop().restart().start().resume();
        until(() -> MallTesting.settled() && list.isShown());
        assertEquals(50, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        org.junit.Assert.assertTrue(screen(cart).contains("蓝牙耳机 B2"));
    }

    /** A line added with no value chosen (as the 满减 goods list adds it) still takes the plus in edit mode. */
    @Test
    public void lineWithNoValueChosenTakesThePlus() {
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        until(() -> MallTesting.settled() && screen(cart).contains("蓝牙耳机 B2"));
        cart.findViewById(R.id.bt_right).performClick();
        until(() -> cart.findViewById(R.id.nv_number_view) != null && cart.findViewById(R.id.nv_number_view).isShown());
        MallTesting.nextTap();
        cart.findViewById(R.id.nv_number_view).findViewById(R.id.iv_add).performClick();
        until(() -> MallTesting.settled() && server.store.member(MallTesting.MEMBER).cart.get(0).count == 2);
    }
}
