package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** The older quick login: the SMS code sent to the phone signs its member in (control.LoginInfoModel) and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FasterLoginActivityTest {
    private StandInServer server;
    private FasterLoginActivity login;

    /** The guest opens the screen for the seed member's phone and has the code sent. */
    @Before
    public void sendTheCode() {
        server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
        ShadowToast.reset();
        Intent intent = new Intent().putExtra("phoneNumber", PaySession.MEMBER);
        login = Robolectric.buildActivity(FasterLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.fasterlogin_getchecknumber_btn).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
        PaySession.pause();
    }

    private void logInWith(String code) {
        ((EditText) login.findViewById(R.id.fasterlogin_checknumber_et)).setText(code);
        login.findViewById(R.id.verification_login_btn).performClick();
    }

    @Test
    public void theSmsCodeSignsTheMemberIn() {
        logInWith(server.store.lastCode(PaySession.MEMBER));
        PaySession.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(ContainerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PaySession.MEMBER, UserManager.getUser().getCurrentAccount());
        assertFalse(UserManager.getInstance().isGuest());
    }

    /** A six-digit code other than the one sent is refused with the app's text for the server's code; the guest stays. */
    @Test
    public void aWrongCodeIsRefused() {
        String sent = server.store.lastCode(PaySession.MEMBER);
        logInWith(sent.equals("000000") ? "111111" : "000000");
        PaySession.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(UserManager.getInstance().isGuest());
    }

    /** A code that is not six characters long is refused before any request. */
    @Test
    public void aShortCodeIsRefused() {
        logInWith("12345");

        assertEquals(login.getString(R.string.login_getauthcode_six), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
