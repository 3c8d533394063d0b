package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ChestWaitOpenActivityTest {

    /** Invited into a friend's red packet chest, the member waits in the room until it opens for them, then sees its detail. */
    @Test
    public void invitedMemberOpensTheChestInTheRoom() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        final StandInServer server = AppHosts.start();
        server.reset();
        LifeScreens.signIn("13800000002", "abc123");
        final ChestWaitOpenActivity wait = enterRoom("T1", "13800000001", "13800000002");
        final Store.Chest chest = server.store.chests.get(0);
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(wait).peekNextStartedActivity() != null;
            }
        });
        assertEquals(ChestsDetailActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000002", chest.opener);
    }

    /** A freeze prop used on the other player of the room freezes that player there and shows as a use in the freeze history. */
    @Test
    public void frozenPropUsedOnAPlayerShowsInItsHistory() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        final StandInServer server = AppHosts.start();
        server.reset();
        // A red packet chest of the shop's, whose room keeps its players waiting for ten minutes.
        Store.Chest chest = new Store.Chest();
        chest.id = "T9";
        chest.name = "店庆宝箱";
        chest.owner = "13900000000";
        chest.treasureType = "1002";
        chest.money = "500";
        chest.createTime = "2024-01-03 10:00:00";
        chest.waitMillis = 600000;
        server.store.chests.add(chest);
        // The friend waits in the room already.
        LifeScreens.signIn("13800000002", "abc123");
        NetworkJNI.getInstance().enterTreasure("13800000002", chest.id, new RefEnterTreasure());
        LifeScreens.signIn("13800000001", "abc123");
        LifeScreens.buyFrozenPack(Robolectric.buildActivity(BuyPropsActivity.class).setup().get());

        final ChestWaitOpenActivity wait = enterRoom(chest.id, "13800000002", "13800000001");
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wait.findViewById(R.id.palyer2).getVisibility() == View.VISIBLE
                        && "5".equals(((TextView) wait.findViewById(R.id.user_frozen_num)).getText().toString());
            }
        });
        // The room refreshes its players through ConnectionUtil, which drops a request within a second of the last.
        PaySession.pause();
        wait.findViewById(R.id.frozen1_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.frzen_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wait.findViewById(R.id.frozen1Image).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("4", ((TextView) wait.findViewById(R.id.user_frozen_num)).getText().toString());

        final BuyPropsActivity props = Robolectric.buildActivity(BuyPropsActivity.class).setup().get();
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4".equals(((TextView) props.findViewById(R.id.my_frozen_num)).getText().toString());
            }
        });
        props.findViewById(R.id.buy_frozen_num_rl).performClick();
        LifeScreens.waitForScreen(props, MyFrozenHistoryActivity.class);
        MyFrozenHistoryActivity history = LifeScreens.next(props, MyFrozenHistoryActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.item_list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("使用冰冻", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.prop_history_name)).getText().toString());
    }

    /** The member's invitation from a friend into a chest room, taken from the chest messages' list: the room it opens. */
    private static ChestWaitOpenActivity enterRoom(String chestId, String from, String to) throws Exception {
        MessageActivity messages = LifeScreens.followInvitation(chestId, from, to);
        return Robolectric.buildActivity(ChestWaitOpenActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
    }
}
