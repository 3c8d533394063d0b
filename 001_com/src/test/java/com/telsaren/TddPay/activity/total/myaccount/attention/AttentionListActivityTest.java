/*
 * Covers the favourites screen against the StandInServer, where the member's followed goods and
 * shops are collections of ids in the store. Goods rows are read from the adapter that the list's
 * HeaderViewListAdapter wraps, and unfollowing is checked in the store. Shops are reached from the
 * home screen's second list, and touching a shop's name opens NewShopMainActivity. Edit mode,
 * entered through btn_right, refuses to delete until a row is ticked, and then removes the ticked
 * goods.
 */
package com.telsaren.TddPay.activity.total.myaccount.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PaySession;
import standin.StandInServer;

/** Favourites: the followed goods of the member, and unfollowing one from its row. */
@RunWith(RobolectricTestRunner.class)
public class AttentionListActivityTest {

    @Test
    public void followedGoodsAreListedAndCanBeUnfollowed() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        server.store.member(PaySession.MEMBER).followedGoods.add("1001");
        AttentionListActivity screen = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_goods);
        // The list carries header views, so the goods come from the wrapped adapter, not the
        // list's own.
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The goods arrive after a request, so the test waits for the single followed one.
        PaySession.waitUntil(() -> goods.getCount() == 1);

        // getView builds the row outside the list so that its delete view can be clicked directly.
        View row = goods.getView(0, null, list);
        assertEquals("1001", ((com.telsaren.TddPay.bean.GoodsDetails) goods.getItem(0)).getGoodsId());
        row.findViewById(R.id.tv_delete).performClick();
        // The unfollow is a server request, and the store emptying shows that it arrived.
        PaySession.waitUntil(() -> server.store.member(PaySession.MEMBER).followedGoods.isEmpty());
        assertTrue(server.store.member(PaySession.MEMBER).followedGoods.isEmpty());
    }

    /** 我的 → 我的关注 → 店铺: a followed shop's row, tapped, opens that shop's page. */
    @Test
    public void aFollowedShopsRowOpensTheShop() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        server.store.member(PaySession.MEMBER).followedShops.add("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_type", 3)).setup().get();
        RecyclerView others = home.findViewById(R.id.rv_my_information_second_list);
        // The second list is filled by its own request. Waiting for five items and a bound holder
        // at position 1 makes sure the click lands on a row that exists.
        PaySession.waitUntil(() -> others.getAdapter().getItemCount() == 5 && others.findViewHolderForAdapterPosition(1) != null);
        PaySession.pause();
        others.findViewHolderForAdapterPosition(1).itemView.performClick();   // 1014 我的关注
        AttentionListActivity screen = MallTesting.follow(home, AttentionListActivity.class);
        screen.findViewById(R.id.tv_shop).performClick();
        ListView shops = screen.findViewById(R.id.list_shop);
        // A non-zero height shows that the shop row has been laid out before it is touched.
        PaySession.waitUntil(() -> shops.findViewById(R.id.shop_name) != null && shops.findViewById(R.id.shop_name).getHeight() > 0);

        MallTesting.touch(shops.findViewById(R.id.shop_name));
        NewShopMainActivity shop = MallTesting.follow(screen, NewShopMainActivity.class);
        // The shop page is ready when things have settled and its screen text includes the shop's
        // name.
        MallTesting.until(() -> MallTesting.settled() && MallTesting.screen(shop).contains("三维度自营店"));
    }

    /** In edit mode 删除 needs a ticked row; the ticked goods are then unfollowed in one request. */
    @Test
    public void tickedGoodsAreUnfollowedTogether() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        server.store.member(PaySession.MEMBER).followedGoods.addAll(Arrays.asList("1001", "1002", "1003"));
        // Clears toasts so that the first assertion reads this screen's refusal.
        ShadowToast.reset();
        AttentionListActivity screen = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_goods);
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PaySession.waitUntil(() -> goods.getCount() == 3);
        // btn_right switches the list to edit mode, where the delete view acts on ticked rows.
        screen.btn_right.performClick();
        View delete = ReflectionHelpers.getField(screen, "deleteTv");
        delete.performClick();
        assertEquals("请选择删除对象", ShadowToast.getTextOfLatestToast());

        // Ticks the first two of the three goods.
        goods.getView(0, null, list).findViewById(R.id.Img_selecte).performClick();
        goods.getView(1, null, list).findViewById(R.id.Img_selecte).performClick();
        delete.performClick();
        PaySession.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Three goods were followed and two ticked ones removed, leaving one.
        assertEquals(1, server.store.member(PaySession.MEMBER).followedGoods.size());
    }
}
