/*
 * Drives the chest detail screen end to end under Robolectric against a local server, whose store
 * each test seeds and then reads back. Every test signs a member in and reaches
 * ChestsDetailActivity from a chests list, mostly through openFirst. It then acts on the detail's
 * views, or on the comment screen the detail starts for a result, and polls with
 * LifeScreens.waitFor until the store, a list or a toast changes. Results from the comment screen
 * are handed back to the detail with receiveResult, since separately built activities pass no
 * results to each other on their own.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.CommendVO;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.ConfirmPayUtil;

import org.junit.Before;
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
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ChestsDetailActivityTest {

    /**
     * Started and reset in setUp before each test; tests add chests and comments to its store and
     * later check what the screens wrote there.
     */
    private StandInServer server;

    /**
     * ApplicationContext has to hold the application before any screen or network code runs, and
     * the reset keeps one test's chests, orders and comments out of the next.
     */
    @Before
    public void setUp() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        server = AppHosts.start();
        server.reset();
    }

    /** My chests list the red packet I sent; its detail shows the amount and that nobody has taken it. */
    @Test
    public void myRedPacketShowsItsAmountUntaken() throws Exception {
        LifeScreens.signIn("13800000001", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        // Waiting for this toast makes sure the screen's first load has answered before the other
        // tab is chosen.
        LifeScreens.waitFor(toast("没有打开的宝箱"));
        // Switches to the list of chests the member sent, which openFirst then waits on.
        mine.findViewById(R.id.my_chests_btn).performClick();
        ChestsDetailActivity detail = openFirst(mine, (ListView) mine.findViewById(R.id.gridView_mychests));

        assertEquals("10.00元", text(detail, R.id.chests_red_price));
        assertEquals("我", text(detail, R.id.receivermembername));
        assertEquals("发的红包（未被领走）", text(detail, R.id.receivertype));
        // On the member's own chest the scoop button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.scooptreasure_btn).getVisibility());
    }

    /** My chests' 开过的 tab lists the red packet the member opened; tapping it opens the chest's detail. */
    @Test
    public void openedChestOpensItsDetail() throws Exception {
        // Setting the first chest's opener to this member puts it on the list the screen shows on
        // entry, so no tab switch is needed.
        server.store.chests.get(0).opener = "13800000002";
        LifeScreens.signIn("13800000002", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        final ListView opened = (ListView) mine.findViewById(R.id.gridView_mychests);
        // Waits for more than two rows, the same readiness check openFirst uses, before tapping
        // position 1.
        LifeScreens.waitFor(() -> opened.getAdapter() != null && opened.getAdapter().getCount() > 2);
        opened.performItemClick(null, 1, 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1200, java.util.concurrent.TimeUnit.MILLISECONDS); // it asks for the chest 1.2 s after the tap
        LifeScreens.waitForScreen(mine, ChestsDetailActivity.class);
        assertEquals("10.00元", text(LifeScreens.next(mine, ChestsDetailActivity.class), R.id.chests_red_price));
    }

    /** A comment written on a chest is sent with it and then listed under the chest. */
    @Test
    public void commentIsPostedAndListed() throws Exception {
        LifeScreens.signIn("13800000001", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        LifeScreens.waitFor(toast("没有打开的宝箱"));
        mine.findViewById(R.id.my_chests_btn).performClick();
        ChestsDetailActivity detail = openFirst(mine, (ListView) mine.findViewById(R.id.gridView_mychests));
        // bt_right starts CommendActivity for a result, and the shadow's record of that start
        // gives the intent the comment screen is built with.
        detail.findViewById(R.id.bt_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        CommendActivity write = Robolectric.buildActivity(CommendActivity.class, request.intent).setup().get();
        ((EditText) write.findViewById(R.id.msgText)).setText("好运气");
        write.findViewById(R.id.commend_send_bt).performClick();
        // The comment screen's result code and intent are fed back to the detail by hand, and this
        // is what the detail acts on to send the comment and reload its list.
        shadowOf(detail).receiveResult(request.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());

        final Store.Chest chest = server.store.chests.get(0);
        final ListView comments = (ListView) detail.findViewById(R.id.commend_list);
        // Both sides are awaited: one comment in the store, and a reloaded list with one row whose
        // status is success. Checking only the store could assert before the list refreshed.
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chest.evals.size() == 1 && comments.getAdapter().getCount() == 1
                        && "success".equals(((CommendVO) comments.getAdapter().getItem(0)).getStatus());
            }
        });
        assertEquals("好运气", chest.evals.get(0).get("evalContent"));
        assertEquals("好运气", ((CommendVO) comments.getAdapter().getItem(0)).getEvalContent());
    }

    /** A comment with a photo taken from the comment screen: the photo is uploaded and the comment is posted as a picture one with its address. */
    @Test
    public void pictureCommentIsUploadedAndPosted() throws Exception {
        LifeScreens.signIn("13800000001", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        LifeScreens.waitFor(toast("没有打开的宝箱"));
        mine.findViewById(R.id.my_chests_btn).performClick();
        ChestsDetailActivity detail = openFirst(mine, (ListView) mine.findViewById(R.id.gridView_mychests));
        detail.findViewById(R.id.bt_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        CommendActivity write = Robolectric.buildActivity(CommendActivity.class, request.intent).setup().get();
        android.view.ViewGroup photos = (android.view.ViewGroup) write.findViewById(R.id.photoView);
        photos.getChildAt(photos.getChildCount() - 1).performClick(); // the add tile opens the photo panel
        // The photo panel's take-photo button starts the camera for a result, with EXTRA_OUTPUT
        // naming the file the comment screen reads back.
        write.findViewById(R.id.takePhoto_bt).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(write).getNextStartedActivityForResult();
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // No camera app runs under Robolectric, so the test writes a small 40 by 30 JPEG at the
        // requested output path before reporting the shot.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.RGB_565)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty intent, so the test relies on the screen finding the photo
        // through the output path it gave.
        shadowOf(write).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new android.content.Intent());
        ((EditText) write.findViewById(R.id.msgText)).setText("看图");
        // The upload count is read just before sending, so the later assertion proves exactly one
        // upload for this comment.
        final int uploads = standin.PaySession.uploads(server);
        write.findViewById(R.id.commend_send_bt).performClick();
        shadowOf(detail).receiveResult(request.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());

        final Store.Chest chest = server.store.chests.get(0);
        LifeScreens.waitFor(() -> chest.evals.size() == 1);
        // The picture comment is stored with evalType 1001, and evalImgs must name the uploaded
        // file, so it is only required to be non-empty.
        assertEquals("1001", chest.evals.get(0).get("evalType"));
        assertNotEquals("", chest.evals.get(0).get("evalImgs"));
        assertEquals(uploads + 1, standin.PaySession.uploads(server));
    }

    /** A voice comment: one let go at once is too short; one held longer takes no pictures and is uploaded and posted as a voice comment with its length. */
    @Test
    public void voiceCommentIsUploadedAndPosted() throws Exception {
        LifeScreens.signIn("13800000001", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        LifeScreens.waitFor(toast("没有打开的宝箱"));
        mine.findViewById(R.id.my_chests_btn).performClick();
        ChestsDetailActivity detail = openFirst(mine, (ListView) mine.findViewById(R.id.gridView_mychests));
        detail.findViewById(R.id.bt_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        CommendActivity write = Robolectric.buildActivity(CommendActivity.class, request.intent).setup().get();
        View record = write.findViewById(R.id.recordButton);
        // A press released at once, with no time in between, has to be refused as too short; the
        // dialog's text is polled until it appears.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        LifeScreens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && LifeScreens.textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains("录音时间太短"));

        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100); // held a second
        // Robolectric's MediaRecorder writes nothing: the microphone's recording, as the recorder leaves it.
        java.nio.file.Files.write(java.nio.file.Paths.get((String) org.robolectric.util.ReflectionHelpers.getField(write, "voiceFile")),
                new byte[]{'#', '!', 'A', 'M', 'R'});
        // Releasing after about 1.1 s and the written header ends a recording long enough to keep.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        android.view.ViewGroup photos = (android.view.ViewGroup) write.findViewById(R.id.photoView);
        photos.getChildAt(photos.getChildCount() - 1).performClick(); // a comment with a recording takes no pictures
        assertEquals("已有语音，不能再发送图片了", ShadowToast.getTextOfLatestToast());
        // Counted just before sending, so the assertion below shows that only the voice file was
        // uploaded.
        final int uploads = standin.PaySession.uploads(server);
        write.findViewById(R.id.commend_send_bt).performClick();
        shadowOf(detail).receiveResult(request.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());

        final Store.Chest chest = server.store.chests.get(0);
        LifeScreens.waitFor(() -> chest.evals.size() == 1);
        assertEquals("1002", chest.evals.get(0).get("evalType"));
        // The length is sent in whole seconds, so the 1.1 s hold gives 1.
        assertEquals("1", chest.evals.get(0).get("soundSize"));
        assertEquals(uploads + 1, standin.PaySession.uploads(server));
    }

    /** A recording cancelled by sliding up, then a quick press of the record key: letting go ends it as too short. */
    @Test
    public void pressAfterCancelledRecordingEndsIt() throws Exception {
        LifeScreens.signIn("13800000001", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        LifeScreens.waitFor(toast("没有打开的宝箱"));
        mine.findViewById(R.id.my_chests_btn).performClick();
        ChestsDetailActivity detail = openFirst(mine, (ListView) mine.findViewById(R.id.gridView_mychests));
        detail.findViewById(R.id.bt_right).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        CommendActivity write = Robolectric.buildActivity(CommendActivity.class, request.intent).setup().get();
        View record = write.findViewById(R.id.recordButton);
        // Going down at y 200 and moving to y 100 slides the finger 100 pixels up, which cancels
        // the recording before release.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 200, 0));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, 100, 0)); // slid up: cancelled
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 100, 0));

        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 200, 0));
        // The dialog this press shows is kept, so the test can check that the quick release closes
        // it and the too-short dialog is shown, not the cancelled state left in place.
        android.app.Dialog recording = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 200, 0));
        assertEquals(false, recording.isShowing());
        assertEquals(true, LifeScreens.textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains("录音时间太短"));
    }

    /** A reply to a friend's comment is sent from the bar under the list and shows under the comment; an empty one is refused. */
    @Test
    public void replyToACommentIsPostedAndListed() throws Exception {
        Store.Chest chest = server.store.chests.get(0);
        // A comment is seeded directly into the store with the keys the server's comments carry,
        // including the empty replyList that the reply is expected to be appended to.
        java.util.Map<String, Object> comment = new java.util.HashMap<>();
        comment.put("chestsId", chest.id);
        comment.put("evalId", "V1");
        comment.put("evalMemberNo", "13800000002");
        comment.put("evalType", "1003");
        comment.put("evalImgs", "");
        comment.put("evalContent", "恭喜发财");
        comment.put("sound", "");
        comment.put("soundSize", "");
        comment.put("evalTime", Store.now());
        comment.put("replyList", new java.util.ArrayList<>());
        chest.evals.add(comment);
        LifeScreens.signIn("13800000001", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        LifeScreens.waitFor(toast("没有打开的宝箱"));
        mine.findViewById(R.id.my_chests_btn).performClick();
        ChestsDetailActivity detail = openFirst(mine, (ListView) mine.findViewById(R.id.gridView_mychests));
        final ListView comments = (ListView) detail.findViewById(R.id.commend_list);
        LifeScreens.waitFor(() -> comments.getAdapter().getCount() == 1);

        // The row built from the adapter outside the ListView still wires its reply button to the
        // detail screen's reply bar.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.replyButton).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commend_reply_bar).getVisibility());
        // Sending with an empty edit field is refused with a toast, and nothing is added to
        // replyList.
        detail.findViewById(R.id.commend_reply_send).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.commend_reply_edit)).setText("谢谢");
        detail.findViewById(R.id.commend_reply_send).performClick();
        @SuppressWarnings("unchecked")
        final java.util.List<java.util.Map<String, Object>> replies = (java.util.List<java.util.Map<String, Object>>) comment.get("replyList");
        // Waiting also for isReply 1001 on the reloaded item ensures the list on screen, and not
        // just the store, carries the reply.
        LifeScreens.waitFor(() -> replies.size() == 1
                && "1001".equals(((CommendVO) comments.getAdapter().getItem(0)).getIsReply()));
        assertEquals("谢谢", replies.get(0).get("replyDetails"));
        // The reply is stored under the member number of the comment being answered, not the
        // signed-in member's.
        assertEquals("13800000002", replies.get(0).get("evalMemberNo"));
    }

    /** Two picture comments of a friend: a row the list reuses for the second shows only the second's picture. */
    @Test
    public void reusedCommentRowShowsOnlyItsOwnPictures() throws Exception {
        Store.Chest chest = server.store.chests.get(0);
        // The first comment carries two comma-separated image paths and the second carries one.
        for (String[] c : new String[][] {{"V1", "/jpg/1700000000001.jpg,/jpg/1700000000002.jpg"}, {"V2", "/jpg/1700000000003.jpg"}}) {
            java.util.Map<String, Object> comment = new java.util.HashMap<>();
            comment.put("chestsId", chest.id);
            comment.put("evalId", c[0]);
            comment.put("evalMemberNo", "13800000002");
            comment.put("evalType", "1001");
            comment.put("evalImgs", c[1]); // as the upload names them
            comment.put("evalContent", "");
            comment.put("sound", "");
            comment.put("soundSize", "");
            comment.put("evalTime", Store.now());
            comment.put("replyList", new java.util.ArrayList<>());
            chest.evals.add(comment);
        }
        LifeScreens.signIn("13800000001", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        LifeScreens.waitFor(toast("没有打开的宝箱"));
        mine.findViewById(R.id.my_chests_btn).performClick();
        ChestsDetailActivity detail = openFirst(mine, (ListView) mine.findViewById(R.id.gridView_mychests));
        final ListView comments = (ListView) detail.findViewById(R.id.commend_list);
        LifeScreens.waitFor(() -> comments.getAdapter().getCount() == 2);

        // The row built for the two-picture comment is passed back as convertView for the second,
        // so a count of one shows the old pictures were cleared rather than added to.
        View row = comments.getAdapter().getView(1, comments.getAdapter().getView(0, null, comments), comments);
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.photoView)).getChildCount());
    }

    /** Another member's wish is fulfilled from its detail: the scoop makes the payer's order, the pay password pays it, then the result page. */
    @Test
    public void anothersWishIsTakenUpAndAsksForPayment() throws Exception {
        wish("13800000002", "想要红包", "500");
        LifeScreens.signIn("13800000001", "abc123");
        final ChestsDetailActivity detail = othersChest("13800000002");
        View scoop = detail.findViewById(R.id.scooptreasure_btn);
        assertEquals(View.VISIBLE, scoop.getVisibility());
        scoop.performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfirmPayUtil.dialog != null && ConfirmPayUtil.dialog.isShowing();
            }
        });
        // The wish is the last chest in the store, and the server records the scoop's order id on
        // it as fulfilOrderId.
        Store.Chest chest = server.store.chests.get(server.store.chests.size() - 1);
        Store.Order order = server.store.order(chest.fulfilOrderId);
        assertNotNull(order);
        assertEquals("13800000001", order.memberNo);
        // LifeScreens.typePayPassword enters the password into the pay dialog, and the detail then
        // starts the result page.
        LifeScreens.typePayPassword(ConfirmPayUtil.dialog, "123456");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        assertEquals(PayResultActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The test checks only that the order has left state 1001 once the result page is reached.
        assertNotEquals("1001", order.state);
    }

    /** A wish someone else has already fulfilled cannot be taken up again. */
    @Test
    public void fulfilledWishIsRefused() throws Exception {
        Store.Chest wish = wish("13800000002", "想要红包", "500");
        LifeScreens.signIn("13800000001", "abc123");
        ChestsDetailActivity detail = othersChest("13800000002");
        // The opener is set only after the detail has loaded, so the refusal has to come from the
        // server's answer to the scoop, not from what the detail showed earlier.
        wish.opener = "13800000003";
        detail.findViewById(R.id.scooptreasure_btn).performClick();
        LifeScreens.waitFor(toast("愿望已被实现"));
    }

    /** A delivery address the server refuses for the opened chest (not among the member's addresses) is not reported as chosen. */
    @Test
    public void refusedDeliveryAddressIsNotReportedChosen() throws Exception {
        Store.Chest chest = server.store.chests.get(0);
        chest.opener = "13800000002";
        LifeScreens.signIn("13800000002", "abc123");
        MyChestsActivity mine = Robolectric.buildActivity(MyChestsActivity.class).setup().get();
        final ListView opened = (ListView) mine.findViewById(R.id.gridView_mychests);
        LifeScreens.waitFor(() -> opened.getAdapter() != null && opened.getAdapter().getCount() > 2);
        opened.performItemClick(null, 1, 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1200, java.util.concurrent.TimeUnit.MILLISECONDS);
        LifeScreens.waitForScreen(mine, ChestsDetailActivity.class);
        ChestsDetailActivity detail = LifeScreens.next(mine, ChestsDetailActivity.class);
        // The call goes to makeOutAddress directly, with an id the server holds no address for,
        // instead of through an address picker.
        detail.makeOutAddress("A404", chest.id);
        // String.valueOf turns a missing toast into the text null, so startsWith cannot throw
        // while polling. Any toast with this prefix ends the wait, and the assert then checks it
        // is the failing one.
        LifeScreens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("选择收货地址"));
        assertEquals("选择收货地址失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Adds a chest owned by another member, with isDream and treasureType both 1002 and a fresh id
     * from the store. It goes at the end of the list and is returned so a test can change it
     * later.
     */
    private Store.Chest wish(String owner, String name, String fen) {
        Store.Chest c = new Store.Chest();
        c.id = server.store.newId("X");
        c.owner = owner;
        c.name = name;
        c.isDream = "1002";
        c.treasureType = "1002";
        c.money = fen;
        c.createTime = Store.now();
        server.store.chests.add(c);
        return c;
    }

    /** The member's chests as another member's profile opens them, and the detail of the newest. */
    private static ChestsDetailActivity othersChest(String memberNo) throws Exception {
        // UserChestsActivity takes its mode and member from these static fields instead of an
        // intent, and they keep those values for any later test in the same JVM.
        UserChestsActivity.which_view = 2;
        UserChestsActivity.memberNo = memberNo;
        UserChestsActivity chests = Robolectric.buildActivity(UserChestsActivity.class).setup().get();
        return openFirst(chests, (ListView) chests.findViewById(R.id.chestslist));
    }

    /**
     * Waits for more than two rows, taps position 1 once the tap guard allows it, and builds the
     * detail from the intent that tap started. The list fills from the server away from the main
     * thread, which is why the row count is polled.
     */
    static ChestsDetailActivity openFirst(final android.app.Activity from, final ListView list) throws Exception {
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        Thread.sleep(2100); // the lists take one tap in two seconds (wall clock)
        list.performItemClick(null, 1, 0);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return LifeScreens.next(from, ChestsDetailActivity.class);
    }

    /**
     * This polled condition becomes true once the latest toast shows exactly this text, and stays
     * false while there is no toast, since equals(null) is false.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * Reads a TextView's text by id; an id missing from the screen gives a NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
