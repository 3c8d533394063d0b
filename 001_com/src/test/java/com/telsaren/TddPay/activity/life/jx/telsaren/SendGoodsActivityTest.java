/*
 * Tests the gift chest screen SendGoodsActivity. One test walks the whole route the program takes:
 * send-chest menu, recommended goods, goods detail and its popup. It then fills a title, picks a
 * style, pays with the pay password and checks the new chest and the balance. The other test
 * builds the screen directly from popupIntent to check the input rules. setUp shares the server
 * and signs in 13800000001 before each test; private fields are reached with ReflectionHelpers by
 * name, so those names must match the activity's fields.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.example.waterflow.XListView;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.adapter.GoodsGridAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.ConfirmPayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SendGoodsActivityTest {

    /**
     * Set in setUp before each test; the tests read server.store to count chests and read
     * balances.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000001", "abc123");
    }

    /** A gift chest: goods chosen among the recommended ones, confirmed in the shop's popup, released and paid from the balance. */
    @Test
    public void giftChosenInTheShopIsReleasedAndPaid() throws Exception {
        // The cast assumes the popup opened SendGoodsActivity for goods 1003; chooseGift could
        // also return a GoodsDreamActivity.
        final SendGoodsActivity send = (SendGoodsActivity) chooseGift(R.id.send_goods_btn, "1003");
        assertEquals("坚果礼盒", ((TextView) send.findViewById(R.id.goods_name)).getText().toString());
        ReflectionHelpers.<EditText>getField(send, "goods_chests_title").setText("送你零食");
        pickFirstStyle(send);
        // The count taken now is the index of the new chest: with, say, 4 chests before, the sent
        // one is get(4) and the size becomes 5.
        int chests = server.store.chests.size();
        String before = server.store.member("13800000001").balance;
        // The send click is preceded by a pause, for the same one-second request rule that
        // chooseGift's comment describes.
        PaySession.pause();
        ReflectionHelpers.<View>getField(send, "send_goods_btn").performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfirmPayUtil.dialog != null && ConfirmPayUtil.dialog.isShowing();
            }
        });
        // 123456 is the pay password this member has after the reset; SendRedActivityTest's member
        // 13800000002 has none.
        LifeScreens.typePayPassword(ConfirmPayUtil.dialog, "123456");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishing is the sign that payment completed and the result page was
                // started.
                return send.isFinishing();
            }
        });
        assertEquals(PayResultActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        assertEquals(chests + 1, server.store.chests.size());
        Store.Chest chest = server.store.chests.get(chests);
        assertEquals("送你零食", chest.name);
        assertEquals("1003", chest.goodsId);
        // isDream "1001" marks a gift chest; the wishes in SecretChestsActivityTest carry "1002".
        assertEquals("1001", chest.isDream);
        // Paid from the balance: the gift's price is gone from it.
        assertEquals(0, new BigDecimal(before).subtract(new BigDecimal(server.store.member("13800000001").balance))
                .compareTo(new BigDecimal("8990")));
    }

    /** The title comes first, then a style: each missing one is named and nothing is sent. */
    @Test
    public void titleThenStyleAreChecked() throws Exception {
        // Built from popupIntent, skipping the menu route, since only the validation order is
        // checked here.
        SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class, popupIntent(SendGoodsActivity.class)).setup().get();
        waitForStyles(send);
        int chests = server.store.chests.size();
        View sendButton = ReflectionHelpers.getField(send, "send_goods_btn");
        sendButton.performClick();
        assertEquals("宝箱标题不能为空", ShadowToast.getTextOfLatestToast());
        ReflectionHelpers.<EditText>getField(send, "goods_chests_title").setText("送你零食");
        // Zeroing the screen's lastClick field before the second click keeps it from being taken
        // as a repeat of the first.
        ReflectionHelpers.setField(send, "lastClick", 0L);
        sendButton.performClick();
        assertEquals("请选择宝箱类型", ShadowToast.getTextOfLatestToast());
        // Neither refused click may add a chest on the server.
        assertEquals(chests, server.store.chests.size());
    }

    /**
     * From the send-chest menu to the gift screen as the program opens it: the recommended goods (RecChestsActivity),
     * the goods' detail, its popup's confirm button; returns the screen the popup opened.
     */
    static Activity chooseGift(int menuButton, String goodsId) throws Exception {
        final SendChestsIndexActivity index = Robolectric.buildActivity(SendChestsIndexActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the certification answer: "1002" is the status that every sending test
                // waits for before clicking the menu.
                return "1002".equals(ReflectionHelpers.getField(index, "certificateStatus"));
            }
        });
        // Each screen's first request goes through the older request path, which drops a request within a second of the last.
        PaySession.pause();
        index.findViewById(menuButton).performClick();
        RecChestsActivity rec = LifeScreens.next(index, RecChestsActivity.class);
        final GoodsGridAdapter goods = ReflectionHelpers.getField(rec, "mGridAdapter");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getCount() > 0;
            }
        });
        // Scans the adapter's items in order for the wanted goods id, giving its position in the
        // adapter's item list.
        int position = 0;
        while (!goodsId.equals(goods.getItem(position).getGoodsId())) {
            position++;
        }
        PaySession.pause();
        // Each grid row holds two goods, so the item at position p is child p % 2 of row p / 2;
        // for example, position 3 is the second child of row 1.
        View row = goods.getView(position / 2, null, null);
        ((android.view.ViewGroup) row).getChildAt(position % 2).performClick();

        final GoodsdetailtotalActivity detail = LifeScreens.next(rec, GoodsdetailtotalActivity.class);
        final View confirm = detail.findViewById(R.id.life_confirm_btn);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.getVisibility() == View.VISIBLE;
            }
        });
        // Each click that sends a request is preceded by a pause.
        PaySession.pause();
        confirm.performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // mWindow is the popup the confirm button creates; it is null until then, so the
                // wait ends once it exists.
                return ReflectionHelpers.getField(detail, "mWindow") != null;
            }
        });
        Object window = ReflectionHelpers.getField(detail, "mWindow");
        ((View) ReflectionHelpers.getField(window, "mLifeConfirmBtn")).performClick();
        // peek reads the started intent without removing it, leaving it queued for
        // LifeScreens.next.
        Intent opened = shadowOf(detail).peekNextStartedActivity();
        // Only GoodsDreamActivity is matched by name; any other class name is built as
        // SendGoodsActivity.
        Class<? extends Activity> screen = GoodsDreamActivity.class.getName().equals(opened.getComponent().getClassName())
                ? GoodsDreamActivity.class : SendGoodsActivity.class;
        return LifeScreens.next(detail, screen);
    }

    /** The extras the shop's popup gives the gift screens for the seed's nut gift box. */
    static Intent popupIntent(Class<? extends Activity> screen) {
        // These extras mirror what the popup passes for goods 1003; memberPrice 8990 is the amount
        // the paid test expects to leave the balance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("goodsId", "1003");
        intent.putExtra("goodsName", "坚果礼盒");
        intent.putExtra("firValId", "");
        intent.putExtra("secValId", "");
        intent.putExtra("memberPrice", "8990");
        return intent;
    }

    private static void waitForStyles(final SendGoodsActivity send) throws Exception {
        final XListView styles = ReflectionHelpers.getField(send, "mAdapterView");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = styles.getAdapter();
                // The styles list counts as loaded only once its adapter has more than two rows.
                return adapter != null && adapter.getCount() > 2;
            }
        });
    }

    private static void pickFirstStyle(SendGoodsActivity send) throws Exception {
        waitForStyles(send);
        XListView styles = ReflectionHelpers.getField(send, "mAdapterView");
        // The screen reads the styles' marks from the list's children, so all rows must be on screen: a tall phone.
        int tall = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        // The list is measured and laid out 4000 pixels tall at its current width, so all its rows
        // exist as children.
        styles.measure(View.MeasureSpec.makeMeasureSpec(styles.getWidth(), View.MeasureSpec.EXACTLY), tall);
        styles.layout(styles.getLeft(), styles.getTop(), styles.getRight(), styles.getTop() + 4000);
        // Child 1 and position 1 are passed together, so the clicked view matches the position the
        // listener reads.
        styles.performItemClick(styles.getChildAt(1), 1, 0);
    }
}
