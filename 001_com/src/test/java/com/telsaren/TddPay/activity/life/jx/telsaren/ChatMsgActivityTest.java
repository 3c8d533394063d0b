package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

    /** A text typed in the chat is sent once; the friend's phone receives it into its chat history. */
    @Test
    public void textReachesTheFriendOnce() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_textditor_eet_editerr)).setText("晚上一起开宝箱");
        chat.findViewById(R.id.chat_text_send_btn).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<MessageModel> mine = MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001");
                return mine.size() == 1 && "true".equals(mine.get(0).getsuccess());
            }
        });
        chat.finish();

        LifeScreens.signIn("13800000002", "abc123");
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1);
        assertEquals(0, NetworkJNI.getInstance().getOfflineMessage("13800000002"));
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MessageDBManager.GetAllMsg1(app, "13800000001", "Chat", "ALL", "13800000002").isEmpty();
            }
        });
        List<MessageModel> received = MessageDBManager.GetAllMsg1(app, "13800000001", "Chat", "ALL", "13800000002");
        assertEquals(1, received.size());
        assertEquals("晚上一起开宝箱", received.get(0).gettextstr());
    }
}
