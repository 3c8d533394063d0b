package com.telsaren.TddPay.activity.life.jx.db;

import static org.junit.Assert.assertEquals;

import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The local Chat.db of the messages the chat server pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessageDBManagerTest {

    /** With no sender and no kind named, the unread messages of every kind are read. */
    @Test
    public void unreadMessagesOfEveryKind() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        // This phone's Chat.db, not the one an earlier test's helper holds.
        ReflectionHelpers.setStaticField(MessageDBManager.class, "openHelper", null);
        save("M1", "chatMessage", "NO");
        save("M2", "inviteMessage", "NO");
        save("M3", "chatMessage", "YES");
        assertEquals(2, MessageDBManager.GetAllMsg1(RuntimeEnvironment.getApplication(), "", "", "NO", "13800000002").size());
    }

    private static void save(String msgId, String msgType, String read) {
        MessageModel m = new MessageModel();
        m.setmsgId(msgId);
        m.setmsgType(msgType);
        m.setsendAccount("13800000001");
        m.setrecvAccount("13800000002");
        m.settextstr("你好");
        m.setmsgCreateTime("2024-01-02 10:00:00");
        m.setisread(read);
        MessageDBManager.SaveMsg(RuntimeEnvironment.getApplication(), m);
    }
}
