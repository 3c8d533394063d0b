package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefInvitedJoinTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.network.http.BaseURL;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.storage.file.FilePathManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class TddPayServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        // The local Chat.db of this test's phone, not the one an earlier test opened (MessageDBManager keeps its first helper).
        ReflectionHelpers.setStaticField(MessageDBManager.class, "openHelper", null);
    }

    /** A friend's invitation into a chest, pushed by the chat server, lands in the local Chat.db as an unread invite. */
    @Test
    public void pushedChestInviteIsStoredUnread() throws Exception {
        // The friend's phone invites this member into chest T1.
        NetworkJNI jni = NetworkJNI.getInstance();
        signIn("13800000002", "abc123");
        assertEquals(0, jni.invitedJoinTreasure("13800000002", "13800000001", "T1", new RefInvitedJoinTreasure()));

        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1);
        signIn("13800000001", "abc123");
        assertEquals(0, jni.getOfflineMessage("13800000001"));

        List<MessageModel> invites = null;
        for (int i = 0; i < 100 && (invites == null || invites.isEmpty()); i++) {
            Thread.sleep(100);
            invites = MessageDBManager.GetInviteMsg(app, "inviteMessage", "ALL", "13800000001");
        }
        assertEquals(1, invites.size());
        assertEquals("13800000002", invites.get(0).getsendAccount());
        assertEquals("T1", invites.get(0).gettextstr());
        assertEquals("NO", invites.get(0).getisread());
    }

    /** The chat stores, the life index's chat.db and the messages' Chat.db, stay in the app's own files, not on the shared storage. */
    @Test
    public void chatStoresStayOffSharedStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000001", "abc123");
        Robolectric.buildActivity(LifeIndexActivity.class).setup();
        MessageDBManager.GetSendAccount(app, "13800000001");
        assertTrue(app.getDatabasePath("chat.db").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "downFile/db/chat.db").exists());
        assertFalse(new File(FilePathManager.getAppRootDirectory(), "downFile/db/Chat.db").exists());
    }

    private static String sha512(String text) {
        RefSha512Value ref = new RefSha512Value();
        NetworkJNI.getInstance().getSha512Value(text, ref);
        return ref.GetDest();
    }

    /** Signs a member in on the sign-in server, as the app's sign-in does, and makes it the app's user. */
    static void signIn(String memberNo, String password) {
        assertEquals(0, NetworkJNI.getInstance().connectLoginServer(BaseURL.getLoginHost(), BaseURL.getLoginPort(),
                BaseURL.getMainHost(), BaseURL.getMainPort(), memberNo, sha512(password), 2001, "1.0", "dev-" + memberNo, "86",
                Constant.APP_ID));
        GlobalVariable.getInstance().SetCurrentAccount(memberNo);
    }
}
