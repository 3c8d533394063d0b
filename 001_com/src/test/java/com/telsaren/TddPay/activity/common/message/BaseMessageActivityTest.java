package com.telsaren.TddPay.activity.common.message;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.telsaren.TddPayService;
import com.telsaren.TddPay.common.activity.sign.SignInActivity;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** A system notice that came while the member was signed out reaches the message centre after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseMessageActivityTest {

    @Test
    public void aNoticeWaitingAtSignInReachesTheMessageCentre() throws Exception {
        StandInServer server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
        PaySession.shippedOrder(server, PaySession.MEMBER, "1002");
        // The home screen's background service hands the push listener to the native link.
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1);

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent().putExtra("sign_in_method", "by_password")).setup().get();
        ((EditText) signIn.findViewById(R.id.cet_password_sign_in_username)).setText(PaySession.MEMBER);
        ((EditText) signIn.findViewById(R.id.et_password_sign_in_password)).setText("abc123");
        signIn.findViewById(R.id.btn_password_sign_in_confirm).performClick();
        PaySession.waitUntil(signIn::isFinishing);

        String logistics = StringConverter.encryptBase64("交易物流");
        PaySession.waitUntil(() -> !MessageDBManager.GetAllMsg(RuntimeEnvironment.getApplication(), logistics, "ALL", PaySession.MEMBER).isEmpty());
        BaseMessageActivity centre = Robolectric.buildActivity(BaseMessageActivity.class,
                new Intent().putExtra("sendAccount", logistics)).setup().get();
        PaySession.waitUntil(() -> PaySession.texts(centre.getWindow().getDecorView()).contains("订单已发货"));
        assertTrue(PaySession.texts(centre.getWindow().getDecorView()).contains("交易物流"));
    }
}
