package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendInChestActivityTest {

    /** From a chest room the member invites a friend, listed from the chat server, into the chest. */
    @Test
    public void friendIsInvitedIntoTheChest() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000002", "abc123");
        // The chestsId extra names the chest the invitation is for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendInChestActivity.class).putExtra("chestsId", "T1");
        InviteFriendInChestActivity invite = Robolectric.buildActivity(InviteFriendInChestActivity.class, intent).setup().get();
        final ListView friends = (ListView) invite.findViewById(R.id.friends_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return friends.getAdapter() != null && friends.getAdapter().getCount() == 1;
            }
        });
        // The row is made by asking the adapter for a fresh view of position 0, the only friend
        // listed, rather than taken from the ListView's children.
        TextView button = (TextView) friends.getAdapter().getView(0, null, friends).findViewById(R.id.invite_btn);
        assertEquals("邀请", button.getText().toString());
        button.performClick();
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("邀请好友成功"));
    }

    /** A friend who waits in the chest's room already is not invited again: the screen says so. */
    @Test
    public void friendInTheRoomIsNotInvitedAgain() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        // Entering the room while signed in as 13800000001 must come before the switch to
        // 13800000002, whose session then sends the invite.
        NetworkJNI.getInstance().enterTreasure("13800000001", "T1", new RefEnterTreasure());
        LifeScreens.signIn("13800000002", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendInChestActivity.class).putExtra("chestsId", "T1");
        InviteFriendInChestActivity invite = Robolectric.buildActivity(InviteFriendInChestActivity.class, intent).setup().get();
        final ListView friends = (ListView) invite.findViewById(R.id.friends_list);
        LifeScreens.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.invite_btn).performClick();
        // The same tap now ends in a different toast, so the screen's reply depends on whether the
        // friend is already in the room.
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("对方已在宝箱中"));
    }
}
