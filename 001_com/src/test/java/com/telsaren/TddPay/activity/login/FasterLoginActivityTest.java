package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** The older quick login: the SMS code sent to the phone signs its member in (control.LoginInfoModel) and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FasterLoginActivityTest {

    @Test
    public void theSmsCodeSignsTheMemberIn() {
        StandInServer server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
        Intent intent = new Intent().putExtra("phoneNumber", PaySession.MEMBER);
        FasterLoginActivity login = Robolectric.buildActivity(FasterLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.fasterlogin_getchecknumber_btn).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);

        ((EditText) login.findViewById(R.id.fasterlogin_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        login.findViewById(R.id.verification_login_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(ContainerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PaySession.MEMBER, UserManager.getUser().getCurrentAccount());
        assertFalse(UserManager.getInstance().isGuest());
    }
}
