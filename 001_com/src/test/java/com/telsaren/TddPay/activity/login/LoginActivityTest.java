/*
 * Tests LoginActivity sign-in against a reset AppHosts server, starting from a guest user. It also
 * covers two pieces outside LoginActivity: the unlock screen's code countdown kept by
 * RecordCountDownTime, and the saved-users popup. The login helper fills in name and password and
 * clicks, then returns the screen so each test can wait on isFinishing or on a dialog text.
 * Success is read from UserManager's current account and from the password that HistoryUserDao
 * stores, in the StringConverter.passwordEncrypt form.
 */
package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.AppHosts;
import standin.PaySession;

/** The older login screen: its button signs in through NetworkJNI, then stores the member and closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Resets the server started by AppHosts, then makes the app user a guest, so each test
        // starts signed out.
        AppHosts.start().reset();
        UserManager.getInstance().setUserToGuest();
    }

    /**
     * Returns right after the click; sign-in ends asynchronously, so callers must wait before
     * asserting.
     */
    private static LoginActivity login(String user, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.username_et)).setText(user);
        ((EditText) screen.findViewById(R.id.password_et)).setText(password);
        screen.findViewById(R.id.regist_next_btn).performClick();
        return screen;
    }

    @Test
    public void loginSignsInAndRemembersTheMember() {
        // The seed member signs in with "abc123", the password this test expects to succeed.
        LoginActivity screen = login(PaySession.MEMBER, "abc123");
        PaySession.waitUntil(screen::isFinishing);

        assertEquals(PaySession.MEMBER, UserManager.getUser().getCurrentAccount());
        // The history record holds the passwordEncrypt form of the password, not the typed text.
        assertEquals(StringConverter.passwordEncrypt("abc123"),
                new HistoryUserDao(screen).getHistoryUser(PaySession.MEMBER).getPassWord());
    }

    /** A name typed with a space after it is the member's name: the member signs in. */
    @Test
    public void aSpaceAfterTheNameStillSignsIn() {
        LoginActivity screen = login(PaySession.MEMBER + " ", "abc123");
        // Waiting for either outcome lets a refusal dialog end the wait at once, so the assertion
        // below fails instead of timing out.
        PaySession.waitUntil(() -> screen.isFinishing() || PaySession.dialogTexts().contains("我知道了"));

        assertTrue(screen.isFinishing());
        assertEquals(PaySession.MEMBER, UserManager.getUser().getCurrentAccount());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysGuest() {
        LoginActivity screen = login(PaySession.MEMBER, "abc999");
        // A refusal shows a dialog with "我知道了"; the screen stays open and the user stays a guest.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("我知道了"));

        assertFalse(screen.isFinishing());
        assertTrue(UserManager.getInstance().isGuest());
    }

    /** A code asked on the unlock screen holds its minute: the screen opened again at once still waits to send another. */
    @Test
    public void theUnlockScreenOpenedAgainKeepsTheCodesMinute() {
        // The controller is kept so this screen can be torn down through pause, stop and destroy.
        ActivityController<UnlockActivity> unlock = Robolectric.buildActivity(UnlockActivity.class).setup();
        ((EditText) unlock.get().findViewById(R.id.edt_new_mobile_phone)).setText(PaySession.MEMBER);
        unlock.get().findViewById(R.id.btn_get_verification_code).performClick();
        // RecordCountDownTime keeps the time left under "1119"; a positive value means the
        // countdown has started.
        PaySession.waitUntil(() -> RecordCountDownTime.getDiffTime("1119") > 0);
        unlock.pause().stop().destroy();

        UnlockActivity again = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        // A new instance reads the stored countdown, so its code button is not clickable.
        assertFalse(again.findViewById(R.id.btn_get_verification_code).isClickable());
        // The countdown outlives the activity, so it is cleared here to keep it out of later
        // tests.
        RecordCountDownTime.clearValue("1119");
    }

    /** The saved-users popup made without a listener shows, and a tap on a user closes it. */
    @Test
    public void theUserPopupWithoutAListenerShowsAndClosesOnATap() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HistoryUser user = new HistoryUser();
        user.setUserName(PaySession.MEMBER);
        // Built with only a context and no listener set.
        UserListPopupWindow popup = new UserListPopupWindow(screen);
        popup.setDate(Collections.singletonList(user));
        popup.windowShow(screen.findViewById(R.id.username_et));
        assertTrue(popup.isShowing());

        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_login_user_list);
        // Taps row 0, the only user in the list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aShortNameOrPasswordIsRefusedBeforeSending() {
        // "abc" is refused as a name with login_name_unlaw before the password is looked at.
        LoginActivity screen = login("abc", "abc123");
        assertEquals(screen.getString(R.string.login_name_unlaw), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.username_et)).setText(PaySession.MEMBER);
        ((EditText) screen.findViewById(R.id.password_et)).setText("abc");
        // A valid name with a three-character password gives password_update_nulaw instead.
        screen.findViewById(R.id.regist_next_btn).performClick();
        assertEquals(screen.getString(R.string.password_update_nulaw), ShadowToast.getTextOfLatestToast());
        assertNotNull(screen);
        assertTrue(UserManager.getInstance().isGuest());
    }
}
