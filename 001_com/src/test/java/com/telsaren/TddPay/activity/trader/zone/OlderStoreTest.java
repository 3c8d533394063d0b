package com.telsaren.TddPay.activity.trader.zone;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.bean.Zone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The older store page (trader.zone.ShopMainActivity), as the older search, coupons and order screens open it. */
@RunWith(RobolectricTestRunner.class)
public class OlderStoreTest {
    private static final String SHOP = "13900000000";
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        WithoutLoginToolClass.c();   // no sign-in screen left opening by an earlier test
    }

    /** The store page shows the shop's name and lists its goods under its modules; a goods opens the older goods detail. */
    @Test
    public void storeListsItsGoods() {
        ShopMainActivity store = openStore();
        assertEquals("三维度自营店", ((TextView) store.findViewById(R.id.tv_center)).getText().toString());
        ListView grid = store.findViewById(R.id.model_list);
        click(goodsRow(grid, "智能手机 X1"), "智能手机 X1");
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(GoodsdetailtotalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("goodsId"));
    }

    /** A goods whose name holds "&" is listed with the shop's other goods. */
    @Test
    public void goodsNamedWithAmpersandIsListed() {
        server.store.products.stream().filter(p -> "1001".equals(p.id)).findFirst().get().name = "智能手机 X1&X2";
        ShopMainActivity store = openStore();
        assertTrue(rows(store.findViewById(R.id.model_list)).contains("智能手机 X1&X2"));
    }

    /** "查看全部商品" under the goods searches the whole shop (ZoneInternaSearch), which lists them. */
    @Test
    public void allGoodsSearchesTheShop() {
        ShopMainActivity store = openStore();
        ListView grid = store.findViewById(R.id.model_list);
        ListAdapter adapter = grid.getAdapter();
        View footer = adapter.getView(adapter.getCount() - 1, null, grid);
        MallTesting.nextTap();
        footer.findViewById(R.id.check_all_goods_btn).performClick();
        ZoneInternaSearchActivity search = MallTesting.follow(store, ZoneInternaSearchActivity.class);
        until(() -> MallTesting.settled() && rows(search.findViewById(R.id.search_return_grid)).contains("蓝牙耳机 B2"));
    }

    /** The follow icon opens the shop's details; a member follows the shop there and stops following it, a guest is sent to sign in. */
    @Test
    public void shopDetailFollowsTheShop() {
        ShopDetailActivity detail = openDetail();
        detail.findViewById(R.id.attention_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        MallTesting.signIn();
        MallTesting.nextTap();
        detail.findViewById(R.id.attention_btn).performClick();
        until(() -> server.store.member(MallTesting.MEMBER).followedShops.contains("1"));
        until(() -> ((TextView) detail.findViewById(R.id.attention_num_tv)).getText().toString().equals("1人关注"));
        MallTesting.nextTap();
        detail.findViewById(R.id.attention_btn).performClick();   // a second tap stops following
        until(() -> server.store.member(MallTesting.MEMBER).followedShops.isEmpty());
        until(() -> ((TextView) detail.findViewById(R.id.attention_num_tv)).getText().toString().equals("0人关注"));
    }

    /** The details' licence button shows the shop's business licence. */
    @Test
    public void licenceShowsTheShopsLicence() {
        ShopDetailActivity detail = openDetail();
        View licenceBtn = detail.findViewById(R.id.check_licence_btn);
        assertTrue(licenceBtn.isShown());
        licenceBtn.performClick();
        ShopLicenceActivity licence = MallTesting.follow(detail, ShopLicenceActivity.class);
        assertTrue(screen(licence).contains("三维度自营店"));
        assertTrue(licence.findViewById(R.id.licence_img).isShown());
    }

    /** Opens the store as the older screens do (startToNextActivity with the shop's Zone), its goods loaded. */
    private ShopMainActivity openStore() {
        Zone zone = new Zone();
        zone.setMemberNo(SHOP);
        zone.setShopName("三维度自营店");
        MallTesting.nextTap();   // the older requests drop one sent within a second of the last
        Intent intent = new Intent().putExtra(BaseActivity.DATA_PACKET_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, zone);
        ShopMainActivity store = Robolectric.buildActivity(ShopMainActivity.class, intent).setup().get();
        ListView grid = store.findViewById(R.id.model_list);
        until(() -> MallTesting.settled() && rows(grid).contains("智能手机 X1"));
        assertTrue(grid.isShown());
        return store;
    }

    private ShopDetailActivity openDetail() {
        ShopMainActivity store = openStore();
        View follow = store.findViewById(R.id.attention_img);
        assertTrue(follow.isShown());
        MallTesting.nextTap();
        follow.performClick();
        ShopDetailActivity detail = MallTesting.follow(store, ShopDetailActivity.class);
        until(() -> MallTesting.settled() && screen(detail).contains("三维度自营店"));
        return detail;
    }

    /** The goods row (below the store's modules) that shows this text. */
    private static View goodsRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.append(texts(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
