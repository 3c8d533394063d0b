/*
 * Checks the footprint screen end to end. One footprint is written straight into the local
 * database through MyFootPrintDao, and the screen must list it. Then the right title button and
 * the dialog's 确定 must empty the member's rows in the database and bring up the no-data layout.
 */
package com.telsaren.TddPay.activity.total.myaccount.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.db.MyFootPrintDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;

/** Footprints: the goods the member looked at, and clearing them all. */
@RunWith(RobolectricTestRunner.class)
public class MyFootPrintActivityTest {

    @Test
    public void footprintsAreListedAndCleared() {
        // Signing in comes before the footprint is written, so the footprint is filed under the
        // same member name the later query uses.
        PaySession.signIn(PaySession.MEMBER);
        MyFootPrintDao dao = new MyFootPrintDao(RuntimeEnvironment.getApplication());
        MyFootPrintInfo seen = new MyFootPrintInfo();
        seen.setUserName(PaySession.MEMBER);
        seen.setGoodId("1001");
        seen.setGoodTitle("智能手机 X1");
        dao.addFootPrint(seen);

        MyFootPrintActivity screen = Robolectric.buildActivity(MyFootPrintActivity.class).setup().get();
        AbsListView grid = screen.findViewById(R.id.footprint_grid);
        // Waits for the grid's adapter before counting, since reading it straight after setup
        // could find none yet.
        PaySession.waitUntil(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());

        screen.findViewById(R.id.bt_right).performClick();
        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        // The database itself is queried here, not just the screen, so the clear must have removed
        // the stored row.
        assertTrue(dao.getAllMyPrintList(PaySession.MEMBER).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_view_data_layout).getVisibility());
    }
}
