package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /** Keys open a chest before its wait is over: the room asks for them, takes them off the member's keys and shows the chest's detail. */
    @Test
    public void keysOpenTheChestEarly() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        Store.Chest chest = roomThatWaits(server);
        LifeScreens.signIn("13800000001", "abc123");
        LifeScreens.buyPack(Robolectric.buildActivity(BuyPropsActivity.class).setup().get(), R.id.gridView_buyhongbao);
        PaySession.pause(); // the room asks for the member's props through ConnectionUtil, which drops a request within a second of the last
        final ChestWaitOpenActivity wait = enterRoom(chest.id, "13800000002", "13800000001");
        LifeScreens.waitFor(() -> "5".equals(((TextView) wait.findViewById(R.id.user_key_num)).getText().toString()));
        assertEquals("x 2", ((TextView) wait.findViewById(R.id.speed_up_keey_num)).getText().toString());
        PaySession.pause();
        wait.findViewById(R.id.speed_up_img).performClick();
        assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_speed_key_need_num)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
        // The room counts the keys off when the chest's answer comes (on other threads) and only then starts its 3 s opening:
        // the loop below spends the looper's clock, so it waits for that answer first.
        LifeScreens.waitFor(() -> "3".equals(((TextView) wait.findViewById(R.id.user_key_num)).getText().toString()));
        for (int i = 0; i < 30 && shadowOf(wait).peekNextStartedActivity() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the room's opening animation
            Thread.sleep(100);
        }
        assertEquals(ChestsDetailActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", chest.opener);
        assertEquals("3", ((TextView) wait.findViewById(R.id.user_key_num)).getText().toString());
    }

    /** Too few keys to speed the room up: the room offers to buy keys and opens the props screen. */
    @Test
    public void tooFewKeysOfferToBuyKeys() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        Store.Chest chest = roomThatWaits(server);
        LifeScreens.signIn("13800000001", "abc123");
        PaySession.pause(); // the room asks for the member's props through ConnectionUtil, which drops a request within a second of the last
        final ChestWaitOpenActivity wait = enterRoom(chest.id, "13800000002", "13800000001");
        LifeScreens.waitFor(() -> "0".equals(((TextView) wait.findViewById(R.id.user_key_num)).getText().toString()));
        PaySession.pause();
        wait.findViewById(R.id.speed_up_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_key).performClick();
        assertEquals(BuyPropsActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        assertNull(chest.opener);
    }

    /** Waiting in a room, the member hears at once that another member in it opened the chest: the room says so. */
    @Test
    public void anotherMemberOpeningTheChestShowsInTheRoom() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        com.telsaren.TddPay.framework.CommonLibraryApplication.initialize(RuntimeEnvironment.getApplication());
        Store.Chest chest = roomThatWaits(server);
        PaySession.chestGame(server, "13800000002", "enterTreasure", chest.id); // the friend waits in the room on the friend's phone
        LifeScreens.signIn("13800000001", "abc123");
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1); // as the home screen starts it
        final ChestWaitOpenActivity wait = enterRoom(chest.id, "13800000002", "13800000001");
        LifeScreens.waitFor(() -> wait.findViewById(R.id.palyer2).getVisibility() == View.VISIBLE);

        PaySession.chestGame(server, "13800000002", "openTreasure", chest.id);
        LifeScreens.waitFor(() -> "1002".equals(wait.getSharedPreferences("type", 0).getString("type", "")));
        assertEquals("13800000002", chest.opener);
    }

    /** A shop's red packet chest whose room keeps its players ten minutes, or two keys. */
    private static Store.Chest roomThatWaits(StandInServer server) {
        Store.Chest chest = new Store.Chest();
        chest.id = "T8";
        chest.name = "店庆宝箱";
        chest.owner = "13900000000";
        chest.treasureType = "1002";
        chest.money = "500";
        chest.createTime = "2024-01-03 10:00:00";
        chest.waitMillis = 600000;
        chest.speedKeys = 2;
        server.store.chests.add(chest);
        return chest;
    }

    /** An invitation into a chest that someone has opened meanwhile, taken from the message tab, says so and leads into no room. */
    @Test
    public void invitationToAnOpenedChestIsRefused() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        server.store.chests.get(0).opener = "13800000003";
        LifeScreens.signIn("13800000002", "abc123");
        com.telsaren.TddPay.activity.life.jx.model.MessageModel invite = new com.telsaren.TddPay.activity.life.jx.model.MessageModel();
        invite.setmsgId("M1");
        invite.setmsgType("inviteMessage");
        invite.settype("CHESTS");
        invite.setsendAccount("13800000001");
        invite.setrecvAccount("13800000002");
        invite.setname("张三");
        invite.settextstr("T1");
        invite.setmsgCreateTime("2024-01-02 10:00:00");
        invite.setisread("NO");
        com.telsaren.TddPay.activity.life.jx.db.MessageDBManager.SaveMsg(RuntimeEnvironment.getApplication(), invite);
        final com.telsaren.TddPay.activity.main.ContainerActivity home =
                Robolectric.buildActivity(com.telsaren.TddPay.activity.main.ContainerActivity.class).setup().get();
        Thread.sleep(900); // the tab bar takes one tap in 0.8 s
        home.findViewById(R.id.fourth_tag).performClick();
        final ListView[] rows = new ListView[1];
        LifeScreens.waitFor(() -> {
            View list = home.findViewById(R.id.message_list);
            rows[0] = list instanceof ListView ? (ListView) list : null;
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() == 1;
        });
        rows[0].getAdapter().getView(0, null, rows[0]).findViewById(R.id.bt_go_chest).performClick();
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("宝箱已被开启"));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    /** The member's invitation from a friend into a chest room, taken from the chest messages' list: the room it opens. */
    private static ChestWaitOpenActivity enterRoom(String chestId, String from, String to) throws Exception {
        MessageActivity messages = LifeScreens.followInvitation(chestId, from, to);
        return Robolectric.buildActivity(ChestWaitOpenActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
    }
}
