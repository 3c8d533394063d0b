/*
 * Checks the list of opened chests reached from another member's profile. At first no chest has
 * been opened by that member, and a toast says so. The seeded first chest's opener is then set on
 * the server to the viewed member. A refresh of the same activity lists that chest, and its detail
 * shows the seed's red packet amount. The activity instance is reused, so the refresh alone picks
 * up the server change.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.framework.CommonLibraryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserChestsActivityTest {

    /** A profile's opened chests: none says so; once the member has opened one it is listed and opens its detail. */
    @Test
    public void openedChestsOfAMemberAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        StandInServer server = AppHosts.start();
        server.reset();
        CommonLibraryApplication.initialize(app);
        LifeScreens.signIn("13800000001", "abc123");
        // The profile shown belongs to 13800000002, not to the signed-in member, so the list holds
        // another member's chests.
        Intent intent = new Intent(app, OtherUserDataActivity.class).putExtra("userFirend", "13800000002").putExtra("name", "李四");
        OtherUserDataActivity profile = Robolectric.buildActivity(OtherUserDataActivity.class, intent).setup().get();
        profile.findViewById(R.id.others_open_chest_bt).performClick();
        UserChestsActivity opened = LifeScreens.next(profile, UserChestsActivity.class);
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("没有已打开宝箱信息"));

        // The server's store is changed in place only after the empty state was seen;
        // chests.get(0) is the seed's first chest.
        server.store.chests.get(0).opener = "13800000002";
        opened.onRefresh(); // pulled down
        ChestsDetailActivity detail = ChestsDetailActivityTest.openFirst(opened, (ListView) opened.findViewById(R.id.chestslist));
        assertEquals("10.00元", ((TextView) detail.findViewById(R.id.chests_red_price)).getText().toString()); // T1, the seed's red packet
    }
}
