package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoteInputView;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.neworder.CameraRollActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.PaySession;
import standin.ServiceApi;
import standin.StandInServer;

/** The older customer service's conversation: a problem of the member's list opens it, and a message sent there stays with the problem. */
@RunWith(RobolectricTestRunner.class)
public class ArtificialServiceActivityTest {

    /** The member's problem, filed as the customer service's "contact" does, opened from the problem list. */
    private static ArtificialServiceActivity openProblem() {
        CreateProblemActivity create = Robolectric.buildActivity(CreateProblemActivity.class).setup().get();
        create.findViewById(R.id.rl_select_problem_type).performClick();
        Dialog types = PaySession.dialogWith(R.id.feedback_list);
        ListView typeList = types.findViewById(R.id.feedback_list);
        PaySession.waitUntil(() -> typeList.getAdapter().getCount() > 0);
        typeList.performItemClick(typeList.getAdapter().getView(0, null, typeList), 0, 0);
        types.findViewById(R.id.btn_ok).performClick();
        ((EditText) create.findViewById(R.id.et_type_content)).setText("订单付款后一直没有发货，请帮忙查一下");
        create.findViewById(R.id.btn_submit).performClick();
        PaySession.waitUntil(create::isFinishing);

        ProblemListActivity problems = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        ListView rows = problems.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        shadowOf(rows).populateItems();
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.ll_layout).performClick();
        ArtificialServiceActivity talk = MallTesting.follow(problems, ArtificialServiceActivity.class);
        PaySession.waitUntil(() -> MallTesting.screen(talk).contains("订单付款后一直没有发货"));
        return talk;
    }

    /** Waits until the conversation, opened afresh, holds a message with the text. */
    private static void reopenedHolds(ArtificialServiceActivity talk, String text) {
        ArtificialServiceActivity again = Robolectric.buildActivity(ArtificialServiceActivity.class, talk.getIntent()).setup().get();
        PaySession.waitUntil(() -> holds(again.findViewById(R.id.showList), text));
    }

    /** Whether the conversation's list, drawn as it draws its rows, holds a message with the text. */
    private static boolean holds(ListView messages, String text) {
        for (int i = 0; messages.getAdapter() != null && i < messages.getAdapter().getCount(); i++) {
            android.view.View message = messages.getAdapter().getView(i, null, messages).findViewById(R.id.message);
            if (message instanceof TextView && ((TextView) message).getText().toString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void aMessageIsAddedToTheProblem() {
        PaySession.signIn(PaySession.MEMBER);
        ArtificialServiceActivity talk = openProblem();
        ((EditText) talk.findViewById(R.id.chat_textditor_eet_editerr)).setText("请尽快处理");
        PaySession.pause();
        ((EmoteInputView) talk.findViewById(R.id.chat_eiv_inputview)).emotion_text_send_btn.performClick();
        PaySession.waitUntil(MallTesting::settled);
        reopenedHolds(talk, "请尽快处理");
    }

    /** The member sends while the timed refresh's history request is still out: each reply is taken for what it answers, the history and the message both show. */
    @Test
    public void aMessageSentWhileTheHistoryLoads() {
        PaySession.signIn(PaySession.MEMBER);
        ArtificialServiceActivity talk = openProblem();
        ListView messages = talk.findViewById(R.id.showList);
        ((EditText) talk.findViewById(R.id.chat_textditor_eet_editerr)).setText("请尽快处理");
        PaySession.pause();
        talk.new ServiceTimerTask().run();
        ((EmoteInputView) talk.findViewById(R.id.chat_eiv_inputview)).emotion_text_send_btn.performClick();
        PaySession.waitUntil(() -> MallTesting.settled() && holds(messages, "订单付款后一直没有发货") && holds(messages, "请尽快处理"));
    }

    /** The refresh a minute after opening fires on its Timer's own thread: the list and the rows it shows agree throughout, and the problem shows again. */
    @Test
    public void theTimedRefreshReloadsTheProblem() throws InterruptedException {
        PaySession.signIn(PaySession.MEMBER);
        ArtificialServiceActivity talk = openProblem();
        ListView messages = talk.findViewById(R.id.showList);
        int shown = messages.getAdapter().getCount();
        Thread timer = new Thread(talk.new ServiceTimerTask());
        timer.start();
        timer.join();
        assertEquals(messages.getCount(), messages.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        assertEquals(messages.getCount(), messages.getAdapter().getCount());
        PaySession.waitUntil(() -> messages.getAdapter().getCount() == shown);
        assertTrue(MallTesting.screen(talk).contains("订单付款后一直没有发货"));
    }

    /** A problem staff have taken asks whether it is solved; once the member has written, the timed refresh reloads it and the list shows each message once. */
    @Test
    public void aTakenProblemIsRefreshedAfterAMessage() {
        PaySession.signIn(PaySession.MEMBER);
        long take = ServiceApi.staffTakeMillis;
        ServiceApi.staffTakeMillis = 0;
        try {
            ArtificialServiceActivity talk = openProblem();
            ListView messages = talk.findViewById(R.id.showList);
            PaySession.waitUntil(() -> lastRow(messages).findViewById(R.id.tv_true) != null);
            ((EditText) talk.findViewById(R.id.chat_textditor_eet_editerr)).setText("请尽快处理");
            PaySession.pause();
            ((EmoteInputView) talk.findViewById(R.id.chat_eiv_inputview)).emotion_text_send_btn.performClick();
            // The message takes the prompt's place.
            PaySession.waitUntil(() -> MallTesting.settled() && lastRow(messages).findViewById(R.id.message) instanceof TextView
                    && "请尽快处理".contentEquals(((TextView) lastRow(messages).findViewById(R.id.message)).getText()));

            talk.new ServiceTimerTask().run();
            PaySession.waitUntil(() -> messages.getAdapter().getCount() > 0);
            shadowOf(messages).populateItems();
            assertTrue(MallTesting.texts(messages).contains("请尽快处理"));
            // No row shows another's message again.
            java.util.Set<String> rows = new java.util.HashSet<>();
            for (int i = 0; i < messages.getChildCount(); i++) {
                String row = MallTesting.texts(messages.getChildAt(i));
                assertTrue(row, row.isEmpty() || rows.add(row));
            }
        } finally {
            ServiceApi.staffTakeMillis = take;
        }
    }

    /** The conversation's last row, drawn as the list draws it. */
    private static android.view.View lastRow(ListView messages) {
        return messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
    }

    /** An order of the member's, picked from the conversation's "+" panel, is sent into it by its number. */
    @Test
    public void aPickedOrderIsSentIntoTheProblem() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        String order = PaySession.placeOrder(server, PaySession.MEMBER, "1002");
        ArtificialServiceActivity talk = openProblem();
        talk.findViewById(R.id.message_plus_layout_chests).performClick();
        SelectSendOrderActivity pick = MallTesting.follow(talk, SelectSendOrderActivity.class);
        ListView orders = pick.findViewById(R.id.lv);
        PaySession.waitUntil(() -> orders.getAdapter().getCount() > orders.getHeaderViewsCount() + orders.getFooterViewsCount());
        orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders).findViewById(R.id.btn_send).performClick();
        assertTrue(pick.isFinishing());

        PaySession.pause();
        shadowOf(talk).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        PaySession.waitUntil(MallTesting::settled);
        reopenedHolds(talk, order);
    }

    /** A photo taken with the camera from the "+" panel is uploaded and sent into the problem; tapped, it opens large. */
    @Test
    public void aPhotoFromTheCameraIsSentAndOpensLarge() throws java.io.IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        ArtificialServiceActivity talk = openProblem();
        // The conversation uploads only from a phone with its storage mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        int uploads = PaySession.uploads(server);
        talk.findViewById(R.id.message_plus_layout_camera).performClick();
        android.content.Intent take = shadowOf(talk).getNextStartedActivityForResult().intent;
        // The camera writes where the app asked it to and returns no data.
        java.io.File photo = new java.io.File(((android.net.Uri) take.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.RGB_565).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(talk).receiveResult(take, android.app.Activity.RESULT_OK, null);
        PaySession.waitUntil(() -> PaySession.uploads(server) > uploads);

        sentPicture(talk).performClick();
        MessagePhotoActivity large = MallTesting.follow(talk, MessagePhotoActivity.class);
        assertTrue(large.getIntent().getStringExtra("position").endsWith(".jpg"));
    }

    /** A picture of the phone's roll, picked from the "+" panel's 图片, is uploaded and sent into the problem. */
    @Test
    public void aPictureFromTheRollIsSent() throws Exception {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        ArtificialServiceActivity talk = openProblem();
        onePictureInTheRoll(talk, "roll.jpg");
        int uploads = PaySession.uploads(server);

        talk.findViewById(R.id.message_plus_layout_picture).performClick();
        CameraRollActivity roll = MallTesting.follow(talk, CameraRollActivity.class);
        GridView grid = roll.findViewById(R.id.gv_photo_list);
        PaySession.waitUntil(() -> grid.getChildCount() == 1);
        MallTesting.touch(grid.getChildAt(0).findViewById(R.id.tb_toggle));
        MallTesting.touch(roll.findViewById(R.id.bt_ok));
        assertTrue(roll.isFinishing());

        PaySession.pause();
        shadowOf(talk).receiveResult(roll.getIntent(), shadowOf(roll).getResultCode(), shadowOf(roll).getResultIntent());
        PaySession.waitUntil(() -> PaySession.uploads(server) > uploads);
        sentPicture(talk);
    }

    /** The phone's one picture (a JPEG, or a WebP by its name), on its mounted storage and in its media store (as the camera app leaves it), where the picker reads it. */
    static void onePictureInTheRoll(android.app.Activity screen, String name) throws Exception {
        // The album reader is a JVM-wide singleton holding an earlier test's media store and list: this phone's is read afresh.
        java.lang.reflect.Field albums = com.telsaren.TddPay.adapter.customerservice.utils.AlbumHelper.class.getDeclaredField("instance");
        albums.setAccessible(true);
        albums.set(null, null);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name);
        android.net.Uri row = screen.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream(row)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.RGB_565).compress(name.endsWith(".webp")
                    ? android.graphics.Bitmap.CompressFormat.WEBP : android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The picture message of the conversation, once it shows one. */
    private static android.view.View sentPicture(ArtificialServiceActivity talk) {
        ListView messages = talk.findViewById(R.id.showList);
        android.view.View[] picture = new android.view.View[1];
        PaySession.waitUntil(() -> {
            for (int i = 0; messages.getAdapter() != null && i < messages.getAdapter().getCount(); i++) {
                android.view.View message = messages.getAdapter().getView(i, null, messages).findViewById(R.id.message);
                if (message instanceof android.widget.ImageView) picture[0] = message;
            }
            return picture[0] != null;
        });
        return picture[0];
    }
}
