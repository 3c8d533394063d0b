package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.GridView;

import com.telsaren.TddPay.R;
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

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SendRedActivityTest {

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
        int chests = server.store.chests.size();
        ((EditText) red.findViewById(R.id.red_chests_title)).setText("周末红包");
        ((EditText) red.findViewById(R.id.red_money_et)).setText("5");
        red.findViewById(R.id.send_red_btn).performClick();
        assertEquals("请选择宝箱类型", ShadowToast.getTextOfLatestToast());
        assertEquals(chests, server.store.chests.size());
    }

    /** A member with no pay password yet is sent to set one before anything is paid. */
    @Test
    public void payPasswordMustBeSetFirst() throws Exception {
        LifeScreens.signIn("13800000002", "abc123");
        SendRedActivity red = Robolectric.buildActivity(SendRedActivity.class).setup().get();
        final GridView styles = (GridView) red.findViewById(R.id.red_style_grid);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
        assertNull(ConfirmPayUtil.dialog);
        assertEquals(before, server.store.member("13800000002").balance);
    }

    /** The amount is typed in yuan and sent in fen; anything but a positive sum with at most two decimals is refused. */
    @Test
    public void amountInYuanBecomesFen() {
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
