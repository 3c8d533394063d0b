/*
 * Checks that a recycled ChestWaitOpenAdapter cell counts down only for the player it is bound to
 * now. Players are built by reflection, and one cell is bound first to one player and then to
 * another. The main looper's clock is then moved on, and the cell's two text views are read.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChestWaitOpenAdapterTest {

    /** A player's cell bound again for another player counts down only the other player's wait. */
    @Test
    public void aCellBoundAgainCountsDownOnlyTheNewPlayersWait() throws Exception {
        // A bare Activity supplies the context that the adapter inflates its cells with, and
        // ApplicationContext is pointed at its application before the adapter is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationContext.initContext(activity.getApplication());
        // The second player has 120000 − 60000 = 60000 ms left, far from the first player's ten
        // minutes, so the texts each player would give are easy to tell apart.
        TreasureListUser[] users = {player("甲", 600000, 0), player("乙", 120000, 60000)};
        ChestWaitOpenAdapter adapter = new ChestWaitOpenAdapter(activity, users);
        FrameLayout parent = new FrameLayout(activity);

        View cell = adapter.getView(0, null, parent);
        // Passing the first cell as convertView rebinds that same view to the second player, as a
        // ListView does when it recycles rows.
        adapter.getView(1, cell, parent);
        // Two minutes of looper time let every countdown task due in that span run, including any
        // left from the first binding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertEquals("乙", ((TextView) cell.findViewById(R.id.textview_time_waitopen_item)).getText().toString());
        assertEquals("0分1秒", ((TextView) cell.findViewById(R.id.textView_waitopen_item)).getText().toString());
    }

    /** A player as the chest server's list gives it: the fields have no setters. */
    private static TreasureListUser player(String nickName, long waitTime, long passedTime) throws Exception {
        TreasureListUser user = new TreasureListUser();
        set(user, "nickName", nickName);
        set(user, "waitTime", waitTime);
        set(user, "passedTime", passedTime);
        return user;
    }

    /**
     * A wrong name throws NoSuchFieldException; a boxed Long is unboxed by Field.set into a long
     * field.
     */
    private static void set(TreasureListUser user, String name, Object value) throws Exception {
        Field field = TreasureListUser.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(user, value);
    }
}
