/*
 * Drives HomeActivity opened with tab_type 3 against the StandInServer. The sign-in hook sets or
 * clears the member's stored head image, and then the test taps the avatar. meTab makes each click
 * wait until the account answer has filled the name. With an image, the started
 * ImageShowerActivity carries the image's path as imageUrl. Without one, the screen shows a
 * network-failure toast and starts nothing.
 */
package com.telsaren.TddPay.activity.total.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The "me" tab: its avatar opens the member's photo large, once the account data has brought one. */
@RunWith(RobolectricTestRunner.class)
public class ImageShowerActivityTest {

    /**
     * Waits until the name view shows the store's nickName for the member, which is the sign that
     * the account request has answered. The null check covers the tab's views not being there yet.
     * The helper then pauses once before handing the screen back, so the avatar click sees loaded
     * data.
     */
    private static HomeActivity meTab(StandInServer server) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_type", 3)).setup().get();
        String name = server.store.member(PaySession.MEMBER).nickName;
        PaySession.waitUntil(() -> home.findViewById(R.id.tv_my_information_name) != null
                && name.equals(((TextView) home.findViewById(R.id.tv_my_information_name)).getText().toString()));
        PaySession.pause();
        return home;
    }

    @Test
    public void theAvatarOpensLarge() {
        // The hook sets the head image on the server before any screen is built, so the account
        // answer carries this path.
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).headImg = "/img/head_13800000001.png");
        HomeActivity home = meTab(server);
        home.findViewById(R.id.iv_my_information_header).performClick();
        ImageShowerActivity photo = MallTesting.follow(home, ImageShowerActivity.class);
        assertEquals("/img/head_13800000001.png", photo.getIntent().getStringExtra("imageUrl"));
    }

    @Test
    public void withoutAnAvatarThereIsNothingToOpen() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).headImg = null);
        HomeActivity home = meTab(server);
        home.findViewById(R.id.iv_my_information_header).performClick();
        assertEquals("获取头像失败，请检查您的网络!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
