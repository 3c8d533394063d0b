/*
 * Tests the chest invitations kept in the local message store. setUp signs in the receiving member
 * and saves three invitations from one sender, for chests T1, T9 and T8, at 10:00, 11:00 and
 * 12:00. The first two are unread and the last is read. MessageActivity groups them into one row,
 * and a click on it opens chestMessageListActivity. There the newest, read invitation shows "已失效",
 * and the oldest, unread one shows "走起" and leads into the chest room. The other tests mark every
 * invitation read, or mix chats in to check that conversations sort by their latest message.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class chestMessageListActivityTest {

    @Before
    public void setUp() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        // The receiver 13800000002 is signed in; every invitation comes from 13800000001.
        LifeScreens.signIn("13800000002", "abc123");
        // Two invitations from 张三, as the chat server's pushes leave them in the local Chat.db.
        invite("M1", "T1", "2024-01-02 10:00:00", "NO");
        invite("M2", "T9", "2024-01-02 11:00:00", "NO");
        // M3 is already read, so the list should show it as used.
        invite("M3", "T8", "2024-01-02 12:00:00", "YES");
    }

    /** Invitations are listed one a row, newest first; "走起" on an open one takes the member into the chest room. */
    @Test
    public void invitationLeadsIntoTheChestRoom() throws Exception {
        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView rows = (ListView) messages.findViewById(R.id.message_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        // All invitations from one sender make a single row; clicking position 0 opens the chest
        // invitation list.
        rows.performItemClick(null, 0, 0);
        final chestMessageListActivity list = LifeScreens.next(messages, chestMessageListActivity.class);
        final ListView invites = (ListView) list.findViewById(R.id.message_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three invitations are listed, read or not.
                return invites.getAdapter().getCount() == 3;
            }
        });
        ListAdapter adapter = invites.getAdapter();
        // Newest first puts M3 (12:00, read) at position 0 and M1 (10:00, unread, chest T1) at
        // position 2.
        Button used = (Button) adapter.getView(0, null, invites).findViewById(R.id.bt_go_chest);
        Button open = (Button) adapter.getView(2, null, invites).findViewById(R.id.bt_go_chest);
        assertEquals("已失效", used.getText().toString());
        assertEquals("走起", open.getText().toString());

        // Accepting the open invitation must finish the list and start ChestWaitOpenActivity for
        // chest T1.
        open.performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isFinishing();
            }
        });
        Intent room = shadowOf(list).getNextStartedActivity();
        assertEquals(ChestWaitOpenActivity.class.getName(), room.getComponent().getClassName());
        // The chest id is read from the RefEnterTreasure carried as a serializable extra.
        assertEquals("T1", ((RefEnterTreasure) room.getSerializableExtra("RefEnterTreasure")).GetOutTreasureId());
    }

    /** "走起" on the list's chest row once every invitation has been read (in the chest list) leaves the member on the list. */
    @Test
    public void chestRowWithEveryInvitationReadStays() throws Exception {
        // UpdataMsg is given a map from column to new value; here only isread changes.
        HashMap<String, String> read = new HashMap<String, String>();
        read.put("isread", "YES");
        // After the message id come the sender and then the receiver, the same pair invite()
        // stores.
        MessageDBManager.UpdataMsg(RuntimeEnvironment.getApplication(), read, "M1", "13800000001", "13800000002");
        MessageDBManager.UpdataMsg(RuntimeEnvironment.getApplication(), read, "M2", "13800000001", "13800000002");
        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView rows = (ListView) messages.findViewById(R.id.message_list);
        LifeScreens.waitFor(() -> rows.getAdapter().getCount() == 1);

        // The go button is clicked on a row view built by the adapter, with no unread invitation
        // left in the store.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bt_go_chest).performClick();
        assertNull(shadowOf(messages).peekNextStartedActivity());
        assertFalse(messages.isFinishing());
    }

    /** The message list puts the newest conversation first: chats from three members around the invitations (last at 12:00). */
    @Test
    public void messageListIsNewestFirst() throws Exception {
        chat("13800000003", "2024-01-02 09:00:00");
        chat("13800000004", "2024-01-02 14:00:00");
        chat("13800000005", "2024-01-02 13:00:00");
        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView rows = (ListView) messages.findViewById(R.id.message_list);
        // Three chat senders plus the single invitation sender make 4 rows.
        LifeScreens.waitFor(() -> rows.getAdapter().getCount() == 4);
        // Expected order by latest message: 14:00, 13:00, the invitations' 12:00, then 09:00.
        String[] newestFirst = {"13800000004", "13800000005", "13800000001", "13800000003"};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(newestFirst[i], ((MessageListBean) rows.getAdapter().getItem(i)).getSendAccount());
        }
    }

    /**
     * Saves one unread text chat from the given member to the signed-in receiver; the msgId is
     * built from the sender, so each sender's chat has its own id.
     */
    private static void chat(String from, String time) {
        MessageModel m = new MessageModel();
        m.setmsgId("C" + from);
        m.setmsgType("chatMessage");
        m.settype("TEXT");
        m.setsendAccount(from);
        m.setrecvAccount("13800000002");
        m.setname(from);
        m.settextstr("你好");
        m.setmsgCreateTime(time);
        m.setisread("NO");
        MessageDBManager.SaveMsg(RuntimeEnvironment.getApplication(), m);
    }

    /**
     * Saves an invitation of type inviteMessage and kind CHESTS from 13800000001, with the chest
     * id in the text field, where the list reads it back as T1 above.
     */
    private static void invite(String msgId, String chestId, String time, String read) {
        MessageModel m = new MessageModel();
        m.setmsgId(msgId);
        m.setmsgType("inviteMessage");
        m.settype("CHESTS");
        m.setsendAccount("13800000001");
        m.setrecvAccount("13800000002");
        m.setname("张三");
        m.settextstr(chestId);
        m.setmsgCreateTime(time);
        m.setisread(read);
        MessageDBManager.SaveMsg(RuntimeEnvironment.getApplication(), m);
    }
}
