package com.telsaren.TddPay.common.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** SMS sign-in with a phone no member holds: the sign-up screen registers it with a login password and signs it in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void anUnknownPhoneSignsUpAndIn() {
        StandInServer server = AppHosts.start();
        // Resetting the server and returning to a guest make sure no earlier test left a member or
        // a signed-in user for this phone.
        server.reset();
        UserManager.getInstance().setUserToGuest();
        String phone = "13900000077";
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.cet_sms_recaptcha_cellphone)).setText(phone);
        signIn.findViewById(R.id.rv_sms_recaptcha_text_recaptcha).performClick();
        PaySession.waitUntil(() -> server.store.lastCode(phone) != null);
        ((EditText) signIn.findViewById(R.id.cet_sms_recaptcha_recaptcha)).setText(server.store.lastCode(phone));
        signIn.findViewById(R.id.btn_recaptcha_sign_in_confirm).performClick();
        // For an unknown phone the confirm starts the sign-up screen instead of finishing.
        PaySession.waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        SignUpActivity signUp = MallTesting.follow(signIn, SignUpActivity.class);

        ((EditText) signUp.findViewById(R.id.cet_sign_up_password)).setText("abc");
        signUp.findViewById(R.id.btn_sign_up_confirm).performClick();
        // The tip is read straight after the click, without waiting, so "abc" is refused on the
        // screen itself.
        assertEquals(signUp.getString(R.string.tip_input_validity_sign_password), ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.cet_sign_up_password)).setText("abc123");
        PaySession.pause();
        signUp.findViewById(R.id.btn_sign_up_confirm).performClick();
        PaySession.waitUntil(signUp::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // The server's store now holds a member for the phone, and UserManager has it as the
        // current, non-guest account.
        assertNotNull(server.store.member(phone));
        assertEquals(phone, UserManager.getUser().getCurrentAccount());
        assertFalse(UserManager.getInstance().isGuest());
    }
}
