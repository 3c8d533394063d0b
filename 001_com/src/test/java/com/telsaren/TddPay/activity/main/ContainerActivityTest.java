package com.telsaren.TddPay.activity.main;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.shop.event.EventsActivity;
import com.telsaren.TddPay.activity.trader.search.NewSearchActivity;
import com.telsaren.TddPay.view.PullToRefreshViews;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AppHosts;
import standin.StandInServer;

/** The older mall home (ContainerActivity's first tab), as the older search's menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    @Before
    public void setUp() {
        MallTesting.server();
        MallTesting.signIn();
    }

    /** The home's modules come from the server; the event banner opens the event page. */
    @Test
    public void olderHomeOpensTheEvent() {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        until(MallTesting::settled);
        ArcMenu menu = search.findViewById(R.id.arc_menu);
        MallTesting.nextTap();   // the home's first request would be dropped within a second of the search's hot words
        menu.getChildAt(0).performClick();   // opens the arc
        menu.getChildAt(1).performClick();   // its first item: the mall home
        ContainerActivity home = follow(search, ContainerActivity.class);
        // the server's start tab is the life tab: its first-run guide shows, and the tab bar slides away behind a button
        until(() -> MallTesting.settled() && home.findViewById(R.id.reset_bottom_img).isShown());
        home.findViewById(R.id.sure_img2).performClick();
        MallTesting.nextTap();
        home.findViewById(R.id.reset_bottom_img).performClick();
        until(() -> home.findViewById(R.id.first_tag).isShown());
        MallTesting.nextTap();   // the tab bar takes one tap in half a second (it hides again after 3 s)
        home.findViewById(R.id.first_tag).performClick();
        until(() -> MallTesting.settled() && home.findViewById(R.id.vp1008) != null && home.findViewById(R.id.vp1008).isShown());
        ViewGroup banner = home.findViewById(R.id.vp1008);   // the event module's banner
        banner.getChildAt(0).performClick();
        EventsActivity event = follow(home, EventsActivity.class);
        assertEquals("E1", event.getIntent().getStringExtra("pageId"));
        until(() -> MallTesting.settled() && MallTesting.screen(event).contains("夏日特惠"));
    }

    /** A pull on the home reloads it; the cart count it keeps (which the zone and add-to-cart screens show) is the cart's, not the sum of both loads. */
    @Test
    public void reloadKeepsTheCartCount() {
        StandInServer server = AppHosts.start();
        MallTesting.cartLine(server, "1001", "", 1);
        MallTesting.cartLine(server, "1002", "", 1);
        cartCount().clear();   // as a new process starts
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        until(MallTesting::settled);
        ArcMenu menu = search.findViewById(R.id.arc_menu);
        MallTesting.nextTap();
        menu.getChildAt(0).performClick();
        menu.getChildAt(1).performClick();
        ContainerActivity home = follow(search, ContainerActivity.class);
        until(() -> MallTesting.settled() && home.findViewById(R.id.reset_bottom_img).isShown());
        home.findViewById(R.id.sure_img2).performClick();
        MallTesting.nextTap();
        home.findViewById(R.id.reset_bottom_img).performClick();
        until(() -> home.findViewById(R.id.first_tag).isShown());
        MallTesting.nextTap();
        home.findViewById(R.id.first_tag).performClick();
        until(() -> MallTesting.settled() && cartCount().size() == 2);
        FirstFragment first = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstFragment) {
                first = (FirstFragment) f;
            }
        }
        MallTesting.cartLine(server, "1003", "", 1);
        MallTesting.nextTap();
        ((PullToRefreshViews) first.getView().findViewById(R.id.main_pull_refresh_view)).onPullDown();
        until(() -> MallTesting.settled() && cartCount().size() != 2);
        assertEquals(3, cartCount().size());
    }

    /** The second tab shows the cart, with the member's line from the server. */
    @Test
    public void secondTabShowsTheCart() {
        MallTesting.cartLine(AppHosts.start(), "1002", "", 1);
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        until(MallTesting::settled);
        ArcMenu menu = search.findViewById(R.id.arc_menu);
        MallTesting.nextTap();
        menu.getChildAt(0).performClick();
        menu.getChildAt(1).performClick();
        ContainerActivity home = follow(search, ContainerActivity.class);
        until(() -> MallTesting.settled() && home.findViewById(R.id.reset_bottom_img).isShown());
        home.findViewById(R.id.sure_img2).performClick();
        MallTesting.nextTap();
        home.findViewById(R.id.reset_bottom_img).performClick();
        until(() -> home.findViewById(R.id.second_tag).isShown());
        MallTesting.nextTap();
        home.findViewById(R.id.second_tag).performClick();
        until(() -> MallTesting.settled() && MallTesting.screen(home).contains("蓝牙耳机 B2"));
    }

    private static List<String> cartCount() {
        return GlobalVariable.getInstance().getShopCarCountIDs();
    }
}
