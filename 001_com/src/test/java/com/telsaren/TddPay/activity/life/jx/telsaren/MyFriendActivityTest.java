/*
 * Robolectric tests of the friends screen and of the local friend store behind it. Three tests
 * sign in against a reset StandInServer, open MyFriendActivity and wait until its list holds the
 * phone-contacts header plus one friend. They then check the friend's row and its profile intent,
 * the delete item of the long-press menu, and that the header's menu opens nothing. The fourth
 * test writes friend rows straight through PersonalDBManager and reads them back for each
 * signed-in member, so a row is keyed by both the member and the friend.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest {

    /** The friends are synced from the chat server and listed by name; a friend's row opens the profile. */
    @Test
    public void friendsAreListedAndOpenTheirProfile() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        final ListView rows = (ListView) friends.findViewById(R.id.country_lvcountry);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2; // the phone-contacts header and one friend
            }
        });
        // Position 1 is the only friend, because position 0 is the header.
        assertEquals("李四", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.name_tv)).getText().toString());

        // A friend row's tap must start the profile with that friend's phone number as
        // "userFirend".
        rows.performItemClick(null, 1, 0);
        Intent profile = shadowOf(friends).getNextStartedActivity();
        assertEquals(OtherUserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("13800000002", profile.getStringExtra("userFirend"));
    }

    /** A friend deleted from the row's long-press menu leaves the list and the member's friends on the chat server. */
    @Test
    public void friendIsDeletedFromTheMenu() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        final ListView rows = (ListView) friends.findViewById(R.id.country_lvcountry);
        // The wait also needs two laid-out children, because getChildAt reads the ListView's child
        // views, and an adapter count alone does not mean they exist yet.
        LifeScreens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);
        rows.getChildAt(1).performLongClick();
        // The long-press menu is the last dialog shown; index 1 of its items must be the delete
        // entry.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除好友", menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu.getListView()).performItemClick(1);
        // The delete goes through the server, so the test polls for the success toast before it
        // counts rows. Afterwards one row is left, the header.
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("删除好友成功"));
        assertEquals(1, rows.getAdapter().getCount());
        // The friendship must also be gone from the member's list on the server, not only from the
        // screen.
        assertFalse(server.store.member("13800000001").friends.contains("13800000002"));
    }

    /** The phone-contacts header row's long-press menu opens no friend's profile (it is no friend). */
    @Test
    public void headerMenuOpensNoProfile() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        final ListView rows = (ListView) friends.findViewById(R.id.country_lvcountry);
        LifeScreens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);
        rows.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 0 of the header's menu is the view-profile entry; tapping it must start no
        // activity.
        assertEquals("查看资料", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu.getListView()).performItemClick(0);
        assertNull(shadowOf(friends).getNextStartedActivity());
    }

    /** Two members signed in on one phone who have the same friend each keep their own row (and remark) of that friend. */
    @Test
    public void sameFriendIsKeptPerMember() {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        // Three writes: the third repeats member 13800000001 with a new remark, so
        // AddOrUpdateConfidant must update that member's row. The 13800000003 row for the same
        // friend must stay separate.
        for (String[] row : new String[][] { { "13800000001", "老李" }, { "13800000003", "李哥" }, { "13800000001", "李四" } }) {
            PersonalDataModel friend = new PersonalDataModel();
            friend.setCurrentUser(row[0]);
            friend.setUserFirend("13800000002");
            friend.setFriendRemark(row[1]);
            PersonalDBManager.AddOrUpdateConfidant(app, friend);
        }
        // The first member reads the remark written last, and the second member keeps its own
        // remark despite that later write.
        assertEquals("李四", PersonalDBManager.GetOneConfidant(app, "13800000002", "13800000001").get(0).getFriendRemark());
        assertEquals("李哥", PersonalDBManager.GetOneConfidant(app, "13800000002", "13800000003").get(0).getFriendRemark());
    }
}
