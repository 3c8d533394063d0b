/*
 * Opens RankListActivity after a reset and a sign-in. The first ranking it loads is empty, and the
 * screen then shows a toast instead of rows. The fahongbao_bt button switches to the red packet
 * ranking, which lists one sender whose row gives a name and a count. Each step polls with
 * LifeScreens.waitFor, because the rankings load from the server.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {

    /** The red packet ranking lists who sent how many; a ranking with nobody in it says so. */
    @Test
    public void rankingsListTheSenders() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty ranking shows no row, so the latest toast text is the only thing the
                // test can wait on.
                return "暂时没有更多信息".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Switches to the ranking that has one sender after the reset.
        rank.findViewById(R.id.fahongbao_bt).performClick();
        final ListView list = (ListView) rank.findViewById(R.id.listView_rank);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.name_lb)).getText().toString());
        // The count is shown as a number with the suffix "个", here 1 becomes "1个".
        assertEquals("1个", ((TextView) row.findViewById(R.id.shangpin_num)).getText().toString());
    }
}
