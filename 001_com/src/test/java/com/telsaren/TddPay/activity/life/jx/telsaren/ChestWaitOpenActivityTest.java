package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ChestWaitOpenActivityTest {

    /** Invited into a friend's red packet chest, the member waits in the room until it opens for them, then sees its detail. */
    @Test
    public void invitedMemberOpensTheChestInTheRoom() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        final StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000002", "abc123");
        MessageModel invite = new MessageModel();
        invite.setmsgId("M1");
        invite.setmsgType("inviteMessage");
        invite.settype("CHESTS");
        invite.setsendAccount("13800000001");
        invite.setrecvAccount("13800000002");
        invite.setname("张三");
        invite.settextstr("T1");
        invite.setmsgCreateTime("2024-01-02 10:00:00");
        invite.setisread("NO");
        MessageDBManager.SaveMsg(RuntimeEnvironment.getApplication(), invite);

        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView rows = (ListView) messages.findViewById(R.id.message_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bt_go_chest).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(messages).peekNextStartedActivity() != null;
            }
        });
        Intent room = shadowOf(messages).getNextStartedActivity();
        final ChestWaitOpenActivity wait = Robolectric.buildActivity(ChestWaitOpenActivity.class, room).setup().get();
        final Store.Chest chest = server.store.chests.get(0);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(wait).peekNextStartedActivity() != null;
            }
        });
        assertEquals(ChestsDetailActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000002", chest.opener);
    }
}
