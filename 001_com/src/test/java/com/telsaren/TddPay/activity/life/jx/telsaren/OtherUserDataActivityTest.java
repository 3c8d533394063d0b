/*
 * Tests the profile screen shown for another member against a reset StandInServer, whose store
 * holds members, friendships and reports. The request test sends a friend request through
 * AddFrindCertActivity and hands its result back to the profile. It then starts TddPayService,
 * signs in as the other member and accepts in MessageActivity, and checks both friend lists on the
 * server. The other tests cover a certified member added at once, a report sent with a reason
 * chosen from a popup, and the offline toast of send-message. Several waits read the private
 * mFindFriendResponse field by reflection, because the buttons show before the profile data has
 * come.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OtherUserDataActivityTest {

    /** A member asks another to be friends from the profile; the other accepts in the life messages, and both are friends. */
    @Test
    public void friendRequestIsSentAndAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        final StandInServer server = AppHosts.start();
        server.reset();
        server.store.member("13800000001").friends.clear();
        server.store.member("13800000002").friends.clear();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        // Built the way the friend and contact rows start it, with the member's phone number under
        // the "userFirend" extra.
        Intent intent = new Intent(app, OtherUserDataActivity.class).putExtra("userFirend", "13800000002").putExtra("name", "李四");
        OtherUserDataActivity profile = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        // A final alias, so the anonymous Callable below can read the activity.
        final OtherUserDataActivity shown = profile;
        final View add = profile.findViewById(R.id.add_friends_bt);
        // The button shows from the start; it acts once the member's profile has come.
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.getVisibility() == View.VISIBLE
                        && org.robolectric.util.ReflectionHelpers.getField(shown, "mFindFriendResponse") != null;
            }
        });
        add.performClick();
        // The profile starts the verification screen for a result. That screen is built from the
        // very intent it was started with, so it sees the extras the profile put in.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        AddFrindCertActivity cert = Robolectric.buildActivity(AddFrindCertActivity.class, request.intent).setup().get();
        ((EditText) cert.findViewById(R.id.et_cert_message)).setText("我是张三");
        cert.findViewById(R.id.tv_right).performClick();
        // Robolectric does not pass results between activities that were built separately. This
        // hands the verification screen's result code and intent back to the profile, and only
        // then does the profile send the request.
        shadowOf(profile).receiveResult(request.intent, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("等待对方验证"));

        // create, then startCommand with flags 0 and startId 1, runs the service's start path as a
        // first start would.
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1);
        LifeScreens.signIn("13800000002", "abc123");
        assertEquals(0, NetworkJNI.getInstance().getOfflineMessage("13800000002"));
        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView rows = (ListView) messages.findViewById(R.id.message_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The one row is the pending request from 13800000001.
                return rows.getAdapter().getCount() == 1;
            }
        });
        // The accept button is clicked on a freshly built row view, so its listener is the one the
        // adapter sets for position 0.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bt_accept).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server adds the two friendships one after the other: the accepter's first, then the asker's.
                return server.store.member("13800000002").friends.contains("13800000001")
                        && server.store.member("13800000001").friends.contains("13800000002");
            }
        });
        assertTrue(server.store.member("13800000001").friends.contains("13800000002"));
    }

    /**
     * A member whose real name is certified, whose chest the home shows (route 1039 to the sender's profile), is added as a friend
     * at once, with no request to accept; the profile's send-message button then opens the chat with the new friend.
     */
    @Test
    public void certifiedMemberIsAddedAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        final StandInServer server = AppHosts.start();
        server.reset();
        server.store.member("13800000001").friends.clear();
        server.store.member("13800000002").friends.clear();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000002", "abc123");
        // Signed in as 13800000002, the test taps the first item of the home's 1053 template list;
        // MallTesting.follow builds the OtherUserDataActivity that the tap started.
        final OtherUserDataActivity profile = MallTesting.follow(MallTesting.homeTap(R.id.rv_template_1053_list, 0), OtherUserDataActivity.class);
        final View add = profile.findViewById(R.id.add_friends_bt);
        LifeScreens.waitFor(() -> add.getVisibility() == View.VISIBLE
                && org.robolectric.util.ReflectionHelpers.getField(profile, "mFindFriendResponse") != null);
        add.performClick();
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("添加成功"));
        assertNull(shadowOf(profile).getNextStartedActivity()); // no verification screen
        // The friendship is stored at once for the signed-in member, with no accept step.
        assertTrue(server.store.member("13800000002").friends.contains("13800000001"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.send_message_bt).getVisibility());
        profile.findViewById(R.id.send_message_bt).performClick();
        // The chat screen must receive the new friend's number as its "account" extra.
        assertEquals("13800000001", LifeScreens.next(profile, ChatMsgActivity.class).getIntent().getStringExtra("account"));
    }

    /** A friend is reported from the profile's "more" menu: the reasons come from the server, the one tapped is sent with the member. */
    @Test
    public void memberIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, OtherUserDataActivity.class).putExtra("userFirend", "13800000002").putExtra("name", "李四");
        OtherUserDataActivity profile = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        final View more = profile.findViewById(R.id.bt_right);
        LifeScreens.waitFor(() -> more.getVisibility() == View.VISIBLE); // shown once the member is known to be a friend
        // The more button opens the menu that holds report_bt.
        more.performClick();
        profile.findViewById(R.id.report_bt).performClick();
        // The reasons popup shows only once the reasons have come from the server, so the test
        // polls until the application's latest popup is showing.
        LifeScreens.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        ViewGroup reasons = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_layout);
        assertEquals("广告骚扰", ((Button) reasons.getChildAt(0)).getText().toString());
        reasons.getChildAt(0).performClick();
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("举报好友成功"));
        assertEquals(1, server.store.reports.size());
        // The stored report holds the reporter, the reported member and the value sent for the
        // first reason, joined here with commas.
        assertEquals("13800000001,13800000002,1", String.join(",", server.store.reports.get(0)));
    }

    /** Offline, the profile's send-message button says the network is down instead of doing nothing. */
    @Test
    public void offlineSendSaysTheNetworkIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, OtherUserDataActivity.class).putExtra("userFirend", "13800000002").putExtra("name", "李四");
        final OtherUserDataActivity profile = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        final View more = profile.findViewById(R.id.bt_right);
        LifeScreens.waitFor(() -> more.getVisibility() == View.VISIBLE // shown once the member is known to be a friend
                && org.robolectric.util.ReflectionHelpers.getField(profile, "mFindFriendResponse") != null);
        // Clears the active network only after the profile has loaded, so the loss affects just
        // the send click.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        profile.findViewById(R.id.send_message_bt).performClick();
        LifeScreens.waitFor(ChestsDetailActivityTest.toast(app.getString(R.string.network_error)));
        // With no network, no chat screen may start; the toast is the only response.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }
}
