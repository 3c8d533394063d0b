package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.RecieverAddressListActivity;
import com.telsaren.TddPay.api.ApplicationContext;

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
public class GoodsDreamActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
        // An address as the app's address form saves it (name and street in Base64).
        Store.Address home = new Store.Address();
        // The id comes from the store, so the wish's addressId can later be compared with it.
        home.id = server.store.newId("A");
        home.man = base64("张三");
        home.tel = "13800000001";
        home.province = "广东省";
        home.city = "深圳市";
        home.area = "南山区";
        home.address = base64("科技园1号");
        home.isDefault = true;
        server.store.member("13800000001").addresses.add(home);
    }

    /** A gift wish: goods chosen in the shop's popup, the delivery address picked, released as a wish chest and not paid. */
    @Test
    public void giftWishIsReleasedWithItsAddress() throws Exception {
        // Goes through the shop popup with goods 1003 and the wish button, and returns the screen
        // that opens.
        final GoodsDreamActivity dream = (GoodsDreamActivity) SendGoodsActivityTest.chooseGift(R.id.goods_dream_btn, "1003");
        assertEquals("坚果礼盒", ((TextView) dream.findViewById(R.id.goods_name)).getText().toString());
        ((EditText) dream.findViewById(R.id.goods_chests_title)).setText("想要零食");
        pickAddress(dream);
        writeMood(dream, "好想吃/零食");
        assertEquals("好想吃零食", ((TextView) dream.findViewById(R.id.mood_tv)).getText().toString());
        assertEquals("广东省深圳市南山区科技园1号", ((TextView) dream.findViewById(R.id.address_lb)).getText().toString());
        // The chest count before sending marks where the new wish will land in the store's list.
        int chests = server.store.chests.size();
        // lastClick is zeroed through reflection before taps that must take effect; the tests do
        // this before each repeated tap on the screen.
        org.robolectric.util.ReflectionHelpers.setField(dream, "lastClick", 0L);
        // The balance is kept to show that releasing a wish charges nothing.
        String balance = server.store.member("13800000001").balance;
        dream.findViewById(R.id.send_goods_btn).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dream.isFinishing();
            }
        });
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Store.Chest wish = server.store.chests.get(chests);
        assertEquals("想要零食", wish.name);
        assertEquals("1002", wish.isDream);
        assertEquals("1003", wish.goodsId);
        assertEquals("好想吃零食", wish.mood);
        // The address picked on the list screen is the one seeded in setUp, matched by its store
        // id.
        assertEquals(server.store.member("13800000001").addresses.get(0).id, wish.addressId);
        assertEquals(balance, server.store.member("13800000001").balance);
    }

    /** The title comes first, then the delivery address: each missing one is named and nothing is sent. */
    @Test
    public void titleThenAddressAreChecked() throws Exception {
        // Built straight from the popup's intent, so the screen opens with no title and no address
        // chosen.
        GoodsDreamActivity dream = Robolectric.buildActivity(GoodsDreamActivity.class,
                SendGoodsActivityTest.popupIntent(GoodsDreamActivity.class)).setup().get();
        int chests = server.store.chests.size();
        dream.findViewById(R.id.send_goods_btn).performClick();
        // An empty title is refused first, even though the address is missing too.
        assertEquals("宝箱标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dream.findViewById(R.id.goods_chests_title)).setText("想要零食");
        org.robolectric.util.ReflectionHelpers.setField(dream, "lastClick", 0L);
        dream.findViewById(R.id.send_goods_btn).performClick();
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        // Neither refused tap adds a chest to the store.
        assertEquals(chests, server.store.chests.size());
    }

    /** A sixteenth character typed at the end of the title is taken back with a notice; the title keeps its fifteen. */
    @Test
    public void titleStopsAtFifteenCharacters() throws Exception {
        GoodsDreamActivity dream = Robolectric.buildActivity(GoodsDreamActivity.class,
                SendGoodsActivityTest.popupIntent(GoodsDreamActivity.class)).setup().get();
        EditText title = (EditText) dream.findViewById(R.id.goods_chests_title);
        title.setText("一二三四五六七八九十一二三四五");
        title.setSelection(15);
        // Inserting a sixteenth character at index 15 triggers the limit: a toast appears, the
        // text goes back to fifteen characters and the cursor stays at 15.
        title.getText().insert(15, "六");
        assertEquals("最多输入 15个字", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十一二三四五", title.getText().toString());
        assertEquals(15, title.getSelectionStart());
    }

    /** A mood typed word by word keeps the space between the words. */
    @Test
    public void moodKeepsSpacesBetweenWords() throws Exception {
        GoodsDreamActivity dream = Robolectric.buildActivity(GoodsDreamActivity.class,
                SendGoodsActivityTest.popupIntent(GoodsDreamActivity.class)).setup().get();
        org.robolectric.util.ReflectionHelpers.setField(dream, "lastClick", 0L);
        dream.findViewById(R.id.mood_ll).performClick();
        ShadowActivity.IntentForResult request = shadowOf(dream).getNextStartedActivityForResult();
        MoodActivity write = Robolectric.buildActivity(MoodActivity.class, request.intent).setup().get();
        EditText mood = (EditText) write.findViewById(R.id.mood_et);
        // Each piece is appended separately, so the lone space arrives as its own edit between the
        // two words.
        for (String typed : new String[]{"好想", " ", "吃"}) {
            mood.getText().append(typed);
        }
        write.findViewById(R.id.finish_btn).performClick();
        shadowOf(dream).receiveResult(request.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        assertEquals("好想 吃", ((TextView) dream.findViewById(R.id.mood_tv)).getText().toString());
    }

    /** After a press cancelled by sliding up, the next press held a second and let go without moving is recorded and uploaded. */
    @Test
    public void recordingAfterASlideUpCancelIsUploaded() throws Exception {
        final GoodsDreamActivity dream = Robolectric.buildActivity(GoodsDreamActivity.class,
                SendGoodsActivityTest.popupIntent(GoodsDreamActivity.class)).setup().get();
        android.view.View record = dream.findViewById(R.id.record_bt);
        // A press at y 200, slid up to y 100 and released there, is the cancelled press. The next
        // press, held over a second and released at y 200, is the one recorded.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 200, 0));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, 100, 0));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 100, 0));

        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 200, 0));
        Thread.sleep(1100); // held a second
        // Robolectric's MediaRecorder writes nothing: the microphone's recording, as the recorder leaves it.
        java.nio.file.Files.write(java.nio.file.Paths.get((String) org.robolectric.util.ReflectionHelpers.getStaticField(GoodsDreamActivity.class, "voiceFile")),
                new byte[]{'#', '!', 'A', 'M', 'R'});
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 200, 0));
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The record_wrap view turning GONE is how the test sees that the upload finished.
                return dream.findViewById(R.id.record_wrap).getVisibility() == android.view.View.GONE; // uploaded
            }
        });
        // After the 1.1 s hold the length is expected to read "1 ''".
        assertEquals("1 ''", ((TextView) dream.findViewById(R.id.voice_length_tv)).getText().toString());
    }

    /** Taps the mood row and writes the mood on the mood screen (which drops the characters it does not take). */
    private static void writeMood(GoodsDreamActivity dream, String mood) {
        org.robolectric.util.ReflectionHelpers.setField(dream, "lastClick", 0L);
        dream.findViewById(R.id.mood_ll).performClick();
        ShadowActivity.IntentForResult request = shadowOf(dream).getNextStartedActivityForResult();
        MoodActivity write = Robolectric.buildActivity(MoodActivity.class, request.intent).setup().get();
        ((EditText) write.findViewById(R.id.mood_et)).setText(mood);
        write.findViewById(R.id.finish_btn).performClick();
        shadowOf(dream).receiveResult(request.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
    }

    /**
     * Encodes the UTF-8 bytes of the text with the standard Base64 encoder, in the form the
     * address name and street are stored.
     */
    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Taps the address row, picks the member's address in the address list and hands the choice back. */
    private static void pickAddress(GoodsDreamActivity dream) throws Exception {
        dream.findViewById(R.id.address_rl).performClick();
        ShadowActivity.IntentForResult request = shadowOf(dream).getNextStartedActivityForResult();
        // The address row must open the address list screen, checked by its class name.
        assertEquals(RecieverAddressListActivity.class.getName(), request.intent.getComponent().getClassName());
        RecieverAddressListActivity list = Robolectric.buildActivity(RecieverAddressListActivity.class, request.intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.address_list);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one row is expected: the address seeded in setUp.
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
            }
        });
        // Clicking ll_content in a fresh view of row 0 makes the list screen set its result, which
        // is then passed back to the wish screen.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_content).performClick();
        shadowOf(dream).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
