/*
 * Exercises ChatMsgActivity from end to end: texts, voice, camera and album pictures, empty input
 * and friends' red packet chests, all against the server AppHosts starts and resets. Results are
 * read back from MessageDBManager's local store, queried with the friend's account, the kind Chat,
 * ALL for the read state and the own account. Sender and receiver share one Robolectric phone: a
 * test sends as one account, finishes the screen, signs in as the other and waits for the message
 * to appear under the reversed account pair. Tests that need pushed messages start TddPayService
 * as the home screen would, and uploads are counted through PaySession.uploads before and after
 * each send.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;
import com.telsaren.TddPay.util.ConfirmPayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

    /** A text typed in the chat is sent once; the friend's phone receives it into its chat history. */
    @Test
    public void textReachesTheFriendOnce() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        // startCommand gets flags 0 and start id 1, a first start of the service.
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1); // as the home screen starts it, before the sign-ins
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_textditor_eet_editerr)).setText("晚上一起开宝箱");
        chat.findViewById(R.id.chat_text_send_btn).performClick();
        // Sending finishes in the background. A single row whose success is the string "true"
        // shows the text was stored and accepted once, with no double send.
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<MessageModel> mine = MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001");
                return mine.size() == 1 && "true".equals(mine.get(0).getsuccess());
            }
        });
        // The sender's chat is closed before the other account signs in on the same phone.
        chat.finish();

        // Once the friend signs in, the text has to arrive through the running service, and it
        // lands under the reversed pair of accounts.
        LifeScreens.signIn("13800000002", "abc123");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MessageDBManager.GetAllMsg1(app, "13800000001", "Chat", "ALL", "13800000002").isEmpty();
            }
        });
        List<MessageModel> received = MessageDBManager.GetAllMsg1(app, "13800000001", "Chat", "ALL", "13800000002");
        // Exactly one row: the text was delivered once, not duplicated.
        assertEquals(1, received.size());
        assertEquals("晚上一起开宝箱", received.get(0).gettextstr());
    }

    /** Two texts sent one right after the other reach the friend once each, each with its own words. */
    @Test
    public void twoQuickTextsBothReachTheFriend() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1); // as the home screen starts it, before the sign-ins
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        EditText text = (EditText) chat.findViewById(R.id.chat_textditor_eet_editerr);
        text.setText("第一句");
        chat.findViewById(R.id.chat_text_send_btn).performClick();
        // Running the main looper lets the first send's queued work finish before the field is
        // overwritten, so each send reads its own words.
        ShadowLooper.idleMainLooper();
        text.setText("第二句");
        chat.findViewById(R.id.chat_text_send_btn).performClick();
        LifeScreens.waitFor(() -> {
            List<MessageModel> mine = MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001");
            // Both rows must exist and both must be marked sent before switching accounts.
            return mine.size() == 2 && "true".equals(mine.get(0).getsuccess()) && "true".equals(mine.get(1).getsuccess());
        });
        chat.finish();

        LifeScreens.signIn("13800000002", "abc123");
        final List<String> received = new java.util.ArrayList<>();
        LifeScreens.waitFor(() -> {
            // The callable runs again on each poll, so the list is rebuilt from scratch every
            // time.
            received.clear();
            for (MessageModel row : MessageDBManager.GetAllMsg1(app, "13800000001", "Chat", "ALL", "13800000002")) received.add(row.gettextstr());
            return received.containsAll(java.util.Arrays.asList("第一句", "第二句"));
        });
        // Each text once, and no other (such as an empty one).
        assertEquals(received.toString(), 2, received.size());
    }

    /** While the member is signed in with a friend's chat open, the friend's texts arrive in it by themselves. */
    @Test
    public void friendsTextsArriveWhileSignedIn() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        // Here the member signs in before the service starts, so the push reaches an account that
        // is already signed in.
        LifeScreens.signIn("13800000002", "abc123");
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1); // as the home screen starts it
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000001").putExtra("name", "张三");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        final android.widget.ListView rows = (android.widget.ListView) chat.findViewById(R.id.chat_clv_list);

        // The friend types on the friend's own phone.
        PaySession.chat(server, "13800000001", "13800000002", "在吗");
        PaySession.chat(server, "13800000001", "13800000002", "晚上一起开宝箱");
        // The rows appear in the open chat's list without reopening it, in the order they were
        // sent.
        LifeScreens.waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("在吗", ((com.telsaren.TddPay.activity.life.chatview.Chat_Message) rows.getAdapter().getItem(0)).getContent());
        assertEquals("晚上一起开宝箱", ((com.telsaren.TddPay.activity.life.chatview.Chat_Message) rows.getAdapter().getItem(1)).getContent());
    }

    /** A voice message held long enough is recorded, uploaded and sent; one let go at once is refused as too short. */
    @Test
    public void voiceIsRecordedUploadedAndSent() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        View voice = chat.findViewById(R.id.voice_message_btn);

        // DOWN and UP carry the same time, a press of zero length, which the screen refuses with
        // its too-short toast.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("按键时间太短", ShadowToast.getTextOfLatestToast());

        // The upload count is taken before recording, so the check at the end sees exactly one new
        // upload.
        final int uploads = PaySession.uploads(server);
        PaySession.pause();
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A real 1.5 s passes between DOWN and UP, unlike the instant press above.
        Thread.sleep(1500);
        // Robolectric's MediaRecorder writes nothing: the microphone's recording, as the recorder leaves it.
        java.nio.file.Files.write(java.nio.file.Paths.get((String) ReflectionHelpers.getField(chat, "voiceFile")), new byte[]{'#', '!', 'A', 'M', 'R'});
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // The screen sends the recording half a second after the key is let go.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<MessageModel> mine = MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001");
                return mine.size() == 1 && "true".equals(mine.get(0).getsuccess());
            }
        });
        // The stored row is typed VOICE, not text.
        assertEquals("VOICE", MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001").get(0).gettype());
        assertEquals(uploads + 1, PaySession.uploads(server));
    }

    /** A voice message cancelled by sliding up, then a quick press of the key: letting go ends that recording and closes its dialog. */
    @Test
    public void pressAfterCancelledVoiceEndsTheRecording() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        View voice = chat.findViewById(R.id.voice_message_btn);
        // DOWN at y 200, then a move to y 100: 100 px upward, the slide that cancels the
        // recording.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0)); // slid up: cancelled
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));

        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        android.app.Dialog recording = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The second press shows the recording dialog again even though the last recording was
        // cancelled.
        assertEquals(true, recording.isShowing());
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0));
        // Releasing at once must still dismiss that dialog; the cancelled state from before must
        // not leave it open.
        assertEquals(false, recording.isShowing());
    }

    /** A photo taken with the camera from the chat's plus panel is uploaded and sent to the friend. */
    @Test
    public void photoFromTheCameraIsUploadedAndSent() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        final int uploads = PaySession.uploads(server);
        chat.findViewById(R.id.message_plus_layout_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        // The camera entry starts an ACTION_IMAGE_CAPTURE request for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes its picture where it was asked to.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(java.nio.file.Paths.get(output.getPath()), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The result Intent is empty, so the screen must read the picture from the output path it
        // chose, not from the result data.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<MessageModel> mine = MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001");
                return mine.size() == 1 && "true".equals(mine.get(0).getsuccess());
            }
        });
        assertEquals("IMAGE", MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001").get(0).gettype());
        assertEquals(uploads + 1, PaySession.uploads(server));
    }

    /** A picture picked in the app's own album (ImageGridActivity) is uploaded and sent when the chat comes back. */
    @Test
    public void pictureFromTheAlbumIsUploadedAndSent() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        // Bimp.drr is a static list of chosen pictures shared across tests. It is emptied here so
        // only this test's picture is sent.
        com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.Bimp.drr.clear();
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        // The controller is kept so the chat can be paused and resumed around the album, the way
        // the real screens cover it.
        org.robolectric.android.controller.ActivityController<ChatMsgActivity> screen = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup();
        ChatMsgActivity chat = screen.get();
        final int uploads = PaySession.uploads(server);
        chat.findViewById(R.id.message_plus_layout_picture).performClick();
        Intent album = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.ImageGridActivity.class.getName(), album.getComponent().getClassName());
        // The album is told it was opened from the chat through the "type" extra.
        assertEquals("chat", album.getStringExtra("type"));
        // The device's gallery holds one picture; it is checked in the album and the done button closes it.
        java.io.File picture = new java.io.File(app.getCacheDir(), "album.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Gallery.picture is static because Robolectric creates the provider instance, and query
        // reads the path from this field.
        Gallery.picture = picture.getPath();
        // Registering Gallery under MediaStore.AUTHORITY sends the album's MediaStore queries to
        // it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        screen.pause();
        Activity grid = Robolectric.buildActivity(com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.ImageGridActivity.class, album).setup().get();
        android.widget.GridView pictures = grid.findViewById(R.id.image_grid);
        // Position 0 is the only row the cursor gives, so this checks the one picture.
        pictures.performItemClick(null, 0, 0);
        grid.findViewById(R.id.image_grid_done).performClick();
        assertEquals(true, grid.isFinishing());
        // Resuming the chat is what sends the picked picture.
        screen.resume();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<MessageModel> mine = MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001");
                return mine.size() == 1 && "true".equals(mine.get(0).getsuccess());
            }
        });
        assertEquals("IMAGE", MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001").get(0).gettype());
        assertEquals(uploads + 1, PaySession.uploads(server));
        // After sending, the chat empties the shared list of chosen pictures.
        assertEquals(0, com.telsaren.TddPay.activity.life.jx.choosemultiplepicture.Bimp.drr.size());
    }

    /** The device's gallery (MediaStore) as ImageGridActivity reads it: one picture. */
    public static class Gallery extends android.content.ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the columns it was asked for, and the row fills the first two with
            // id "1" and the path. MatrixCursor.addRow throws if the projection does not have
            // exactly two columns.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as JPEG, whatever it names.
            return "image/jpeg";
        }

        /**
         * Insert, delete and update change nothing: they return null or zero rows.
         */
        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An empty text is not sent: the chat says so and stores nothing. */
    @Test
    public void emptyTextIsNotSent() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        AppHosts.start().reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        EditText text = (EditText) chat.findViewById(R.id.chat_textditor_eet_editerr);
        // Only spaces: the chat treats this as empty, so the check looks at the text with
        // whitespace ignored.
        text.setText("  ");
        // onEditorAction takes the keyboard path, not the send button used in the other tests.
        text.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND); // the keyboard's send key
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // No row is stored for the refused text.
        assertEquals(0, MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001").size());
    }

    /** A red packet chest sent to a friend from the chat's plus panel is paid, posted in the chat, arrives in the friend's chat and opens there for the friend. */
    @Test
    public void friendsRedPacketIsSentInTheChat() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        final StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1); // as the home screen starts it, before the sign-ins
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000002").putExtra("name", "李四");
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        // The chests entry in the plus panel opens SendChestsIndexActivity.
        chat.findViewById(R.id.message_plus_layout_chests).performClick();
        LifeScreens.waitForScreen(chat, SendChestsIndexActivity.class);
        final SendChestsIndexActivity index = LifeScreens.next(chat, SendChestsIndexActivity.class);
        // The send button is only tapped after the index screen has loaded and certificateStatus
        // reads "1002".
        LifeScreens.waitFor(() -> "1002".equals(ReflectionHelpers.getField(index, "certificateStatus")));
        index.findViewById(R.id.send_red_btn).performClick();
        final SendRedActivity red = LifeScreens.next(index, SendRedActivity.class);
        final android.widget.GridView styles = (android.widget.GridView) red.findViewById(R.id.red_style_grid);
        // Three packet styles load into the grid before one can be picked.
        LifeScreens.waitFor(() -> styles.getAdapter() != null && styles.getAdapter().getCount() == 3);
        ((EditText) red.findViewById(R.id.red_chests_title)).setText("给李四的红包");
        ((EditText) red.findViewById(R.id.red_money_et)).setText("2");
        // Passing child 0 at position 0 picks the first style.
        styles.performItemClick(styles.getChildAt(0), 0, 0);
        red.findViewById(R.id.send_red_btn).performClick();
        LifeScreens.waitFor(() -> ConfirmPayUtil.dialog != null && ConfirmPayUtil.dialog.isShowing());
        LifeScreens.typePayPassword(ConfirmPayUtil.dialog, "123456");
        // After paying, the flow returns to a ChatMsgActivity, which is where the chest is posted.
        LifeScreens.waitForScreen(red, ChatMsgActivity.class);
        // The newest chest in the store is the one just paid for, and its receiver must be the
        // friend.
        final Store.Chest chest = server.store.chests.get(server.store.chests.size() - 1);
        assertEquals("13800000002", chest.receiver);
        ChatMsgActivity posted = LifeScreens.next(red, ChatMsgActivity.class);
        LifeScreens.waitFor(() -> {
            // Only the chest's row counts: an earlier test's chat may still write its own text row in the background.
            List<MessageModel> mine = new java.util.ArrayList<>(MessageDBManager.GetAllMsg1(app, "13800000002", "Chat", "ALL", "13800000001"));
            mine.removeIf(row -> !"FRIENDCHESTS".equals(row.gettype()));
            return mine.size() == 1 && "true".equals(mine.get(0).getsuccess());
        });
        posted.finish();

        // The friend signs in on the same phone to receive the pushed chest row.
        LifeScreens.signIn("13800000002", "abc123");
        // The red packet arrives as a chest row (an earlier test's text may arrive beside it).
        MessageModel[] received = new MessageModel[1];
        LifeScreens.waitFor(() -> {
            for (MessageModel row : MessageDBManager.GetAllMsg1(app, "13800000001", "Chat", "ALL", "13800000002")) {
                if ("FRIENDCHESTS".equals(row.gettype())) received[0] = row;
            }
            return received[0] != null;
        });
        // A chest row's text is the chest id, then '@', then the title. For a chest with id C5 it
        // would read "C5@给李四的红包".
        assertEquals(chest.id + "@给李四的红包", received[0].gettextstr());

        // The friend opens the chat as the messages' list does and taps the red packet: it is opened for them.
        Intent friend = new Intent(app, ChatMsgActivity.class).putExtra("account", "13800000001").putExtra("name", "13800000001");
        ChatMsgActivity theirs = Robolectric.buildActivity(ChatMsgActivity.class, friend).setup().get();
        final android.widget.ListView rows = (android.widget.ListView) theirs.findViewById(R.id.chat_clv_list);
        LifeScreens.waitFor(() -> rows.getAdapter().getCount() > 0);
        PaySession.pause();
        // The last row is the newest, the red packet. Clicking its message container opens it.
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.message_layout_messagecontainer).performClick();
        LifeScreens.waitForScreen(theirs, ChestsDetailActivity.class);
        // chest is the stored object itself, so opening it on the server shows up as its opener.
        assertEquals("13800000002", chest.opener);
        android.widget.TextView opener = LifeScreens.next(theirs, ChestsDetailActivity.class).findViewById(R.id.receivermembername);
        // The detail names the opener as "我" because the viewer is the one who opened it.
        assertEquals("我", opener.getText().toString());
    }
}
