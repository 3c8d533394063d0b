/*
 * Tests the red packet chest screen SendRedActivity. The cases are a missing style, a member
 * without a pay password, and a full send paid from the balance. A last test checks
 * RedDreamActivity.toFen, which turns a yuan amount into fen. setUp only resets the server; each
 * test signs in its own member, because the pay password case needs 13800000002 while the others
 * use 13800000001.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.ConfirmPayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SendRedActivityTest {

    /**
     * Set in setUp; the tests read chests and balances from server.store.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        server = AppHosts.start();
        server.reset();
    }

    /** Nothing is sent without a style: the screen asks for one. */
    @Test
    public void aStyleMustBeChosen() throws Exception {
        LifeScreens.signIn("13800000001", "abc123");
        SendRedActivity red = Robolectric.buildActivity(SendRedActivity.class).setup().get();
        // The count taken before the click lets the test show that the refused send added no
        // chest.
        int chests = server.store.chests.size();
        ((EditText) red.findViewById(R.id.red_chests_title)).setText("周末红包");
        ((EditText) red.findViewById(R.id.red_money_et)).setText("5");
        // Title and amount are filled but no style is picked, so the style message is the one that
        // must appear.
        red.findViewById(R.id.send_red_btn).performClick();
        assertEquals("请选择宝箱类型", ShadowToast.getTextOfLatestToast());
        assertEquals(chests, server.store.chests.size());
    }

    /** A member with no pay password yet is sent to set one before anything is paid. */
    @Test
    public void payPasswordMustBeSetFirst() throws Exception {
        // 13800000002 is the member without a pay password after the reset.
        LifeScreens.signIn("13800000002", "abc123");
        SendRedActivity red = Robolectric.buildActivity(SendRedActivity.class).setup().get();
        final GridView styles = (GridView) red.findViewById(R.id.red_style_grid);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The style grid is ready once its adapter holds the three styles the server
                // returns.
                return styles.getAdapter() != null && styles.getAdapter().getCount() == 3;
            }
        });
        ((EditText) red.findViewById(R.id.red_chests_title)).setText("小红包");
        ((EditText) red.findViewById(R.id.red_money_et)).setText("1");
        styles.performItemClick(styles.getChildAt(0), 0, 0);
        String before = server.store.member("13800000002").balance;
        red.findViewById(R.id.send_red_btn).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && LifeScreens.textOf(ShadowDialog.getLatestDialog()).contains("您还未设置支付密码，现在去设置！");
            }
        });
        // ConfirmPayUtil.dialog is still null, so the pay dialog was never opened; together with
        // the unchanged balance, this shows nothing was paid.
        assertNull(ConfirmPayUtil.dialog);
        assertEquals(before, server.store.member("13800000002").balance);
    }

    /** A red packet chest: released with its amount, paid from the balance with the pay password, then the result page. */
    @Test
    public void redPacketIsReleasedAndPaidFromTheBalance() throws Exception {
        LifeScreens.signIn("13800000001", "abc123");
        final SendChestsIndexActivity index = Robolectric.buildActivity(SendChestsIndexActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the certification status reads "1002" before the menu click, as
                // chooseGift does.
                return "1002".equals(ReflectionHelpers.getField(index, "certificateStatus"));
            }
        });
        index.findViewById(R.id.send_red_btn).performClick();
        final SendRedActivity red = LifeScreens.next(index, SendRedActivity.class);
        final GridView styles = (GridView) red.findViewById(R.id.red_style_grid);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return styles.getAdapter() != null && styles.getAdapter().getCount() == 3;
            }
        });
        ((EditText) red.findViewById(R.id.red_chests_title)).setText("周末红包");
        ((EditText) red.findViewById(R.id.red_money_et)).setText("8.88");
        // The second style is clicked, which the chest later records as styleId "2".
        styles.performItemClick(styles.getChildAt(1), 1, 1);
        String before = server.store.member("13800000001").balance;
        red.findViewById(R.id.send_red_btn).performClick();

        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfirmPayUtil.dialog != null && ConfirmPayUtil.dialog.isShowing();
            }
        });
        // The pay password is typed into the pay dialog, and the screen finishing marks the
        // payment as done.
        LifeScreens.typePayPassword(ConfirmPayUtil.dialog, "123456");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return red.isFinishing();
            }
        });

        assertEquals(PayResultActivity.class.getName(), shadowOf(red).getNextStartedActivity().getComponent().getClassName());
        // The newest chest is at the end of the store's list.
        Store.Chest chest = server.store.chests.get(server.store.chests.size() - 1);
        assertEquals("周末红包", chest.name);
        // treasureType "1002" marks this as a red packet chest.
        assertEquals("1002", chest.treasureType);
        assertEquals("2", chest.styleId);
        // 8.88 yuan typed becomes 888 fen taken from the balance, the same fen unit toFen produces
        // below.
        assertEquals(0, new BigDecimal(before).subtract(new BigDecimal(server.store.member("13800000001").balance))
                .compareTo(new BigDecimal("888")));
    }

    /** The amount is typed in yuan and sent in fen; anything but a positive sum with at most two decimals is refused. */
    @Test
    public void amountInYuanBecomesFen() {
        // Worked cases: 12.5 yuan gives 1250 and 0.01 gives 1; zero, negatives, three decimals,
        // non-digits and an empty string give null.
        assertEquals("1250", RedDreamActivity.toFen("12.5"));
        assertEquals("1", RedDreamActivity.toFen("0.01"));
        assertEquals("10000", RedDreamActivity.toFen("100"));
        assertNull(RedDreamActivity.toFen("0"));
        assertNull(RedDreamActivity.toFen("-3"));
        assertNull(RedDreamActivity.toFen("1.234"));
        assertNull(RedDreamActivity.toFen("一百"));
        assertNull(RedDreamActivity.toFen(""));
    }
}
