/*
 * Tests the secret chest screen that an invitation to a friend's wish leads to. Three tests seed
 * the same wish chest W1, owned by 13800000002, straight into server.store, sign in 13800000001
 * and follow the invitation from the messages screen. They then check opening into the detail, the
 * loading indicator, and a wish taken up by someone else in the meantime. The last test builds the
 * screen directly and feeds its callback a failed answer.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SecretChestsActivityTest {

    /** Invited to a friend's wish, the member opens its chest on the secret chest screen and sees the wish's detail, still open to take up. */
    @Test
    public void invitedWishOpensIntoItsDetail() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        // isDream "1002" is the value the wish chests in these tests carry; the gift chest sent in
        // SendGoodsActivityTest is stored with "1001".
        Store.Chest wish = new Store.Chest();
        wish.id = "W1";
        wish.owner = "13800000002";
        wish.name = "想要红包";
        wish.isDream = "1002";
        wish.treasureType = "1002";
        wish.money = "500";
        wish.createTime = "2024-01-03 10:00:00";
        // Adding the chest to server.store.chests makes it visible to every later request in the
        // test, with no sending flow needed.
        server.store.chests.add(wish);
        LifeScreens.signIn("13800000001", "abc123");
        // The balance is read before opening so the test can show that opening a wish neither
        // charges nor pays this member.
        String balance = server.store.member("13800000001").balance;

        // followInvitation takes the wish id, its owner and the invited member, and returns the
        // messages screen that handled the invitation.
        MessageActivity messages = LifeScreens.followInvitation("W1", "13800000002", "13800000001");
        final SecretChestsActivity secret = LifeScreens.next(messages, SecretChestsActivity.class);
        // The chest image is clicked only after the chest's name is visible and non-empty, so the
        // click acts on a loaded chest.
        LifeScreens.waitFor(() -> secret.findViewById(R.id.treasurername).getVisibility() == android.view.View.VISIBLE
                && !((android.widget.TextView) secret.findViewById(R.id.treasurername)).getText().toString().isEmpty());
        secret.findViewById(R.id.secrets_chests_img).performClick();
        LifeScreens.waitForScreen(secret, ChestsDetailActivity.class);
        assertEquals("恭喜，您已经开启成功", ShadowToast.getTextOfLatestToast());
        // The success toast appears, yet opener stays null and the balance is unchanged: opening
        // reveals the wish without taking it up.
        assertNull(wish.opener);
        assertEquals(balance, server.store.member("13800000001").balance);
        final ChestsDetailActivity detail = Robolectric.buildActivity(ChestsDetailActivity.class,
                shadowOf(secret).getNextStartedActivity()).setup().get();
        // The take-up button being visible on the detail shows that the wish is still open to this
        // member.
        LifeScreens.waitFor(() -> detail.findViewById(R.id.scooptreasure_btn).getVisibility() == android.view.View.VISIBLE);
    }

    /** Following an invitation into a wish stops the loading indicator that the tap started. */
    @Test
    public void invitationToAWishStopsTheLoadingIndicator() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        Store.Chest wish = new Store.Chest();
        wish.id = "W1";
        wish.owner = "13800000002";
        wish.name = "想要红包";
        wish.isDream = "1002";
        wish.treasureType = "1002";
        wish.money = "500";
        wish.createTime = "2024-01-03 10:00:00";
        server.store.chests.add(wish);
        LifeScreens.signIn("13800000001", "abc123");
        MessageActivity messages = LifeScreens.followInvitation("W1", "13800000002", "13800000001");
        assertEquals(SecretChestsActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        // AddDialog.addDialog is static, so the check passes whether the dialog was never created
        // or was dismissed.
        assertEquals(false, AddDialog.addDialog != null && AddDialog.addDialog.isShowing());
    }

    /** A wish someone has fulfilled meanwhile: its chest says it was opened, and the screen closes on the dialog's button. */
    @Test
    public void fulfilledWishSaysItWasOpened() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        Store.Chest wish = new Store.Chest();
        wish.id = "W1";
        wish.owner = "13800000002";
        wish.name = "想要红包";
        wish.isDream = "1002";
        wish.treasureType = "1002";
        wish.money = "500";
        wish.createTime = "2024-01-03 10:00:00";
        server.store.chests.add(wish);
        LifeScreens.signIn("13800000001", "abc123");
        MessageActivity messages = LifeScreens.followInvitation("W1", "13800000002", "13800000001");
        final SecretChestsActivity secret = LifeScreens.next(messages, SecretChestsActivity.class);
        LifeScreens.waitFor(() -> !((android.widget.TextView) secret.findViewById(R.id.treasurername)).getText().toString().isEmpty());
        // Setting opener only after the chest has loaded, directly in the store, makes the next
        // answer say it was opened, as if another member took it up between loading and tapping.
        wish.opener = "13800000003";
        secret.findViewById(R.id.secrets_chests_img).performClick();
        // The wait also requires sure_bt, so a different dialog that happens to be the latest is
        // not mistaken for this one.
        LifeScreens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt).performClick();
        assertEquals(true, secret.isFinishing());
        // The screen finishes and starts nothing, so no detail screen opens for a wish that is
        // already taken.
        assertNull(shadowOf(secret).peekNextStartedActivity());
    }

    /** The report types asked for while the connection fails (TaskUtil answers "error") say they failed instead of crashing the screen. */
    @Test
    public void reportTypesOnAFailedConnectionSayTheyFailed() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        // The screen is built directly with a chestsId extra, because only its handling of one
        // callback is checked here.
        SecretChestsActivity secret = Robolectric.buildActivity(SecretChestsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SecretChestsActivity.class).putExtra("chestsId", "W1")).setup().get();
        // Calling taskCallBack with "error" and REQ_findReportType hands the screen a failed
        // answer without any network round trip.
        secret.taskCallBack("error", com.telsaren.TddPay.activity.life.jx.common.util.Constans.REQ_findReportType);
        assertEquals("查询举报类型失败", ShadowToast.getTextOfLatestToast());
    }
}
