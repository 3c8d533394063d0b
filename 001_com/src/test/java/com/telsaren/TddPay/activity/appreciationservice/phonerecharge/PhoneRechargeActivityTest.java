package com.telsaren.TddPay.activity.appreciationservice.phonerecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.pay.ElsePayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;
import standin.StandInServer;

/** Phone recharge (PhoneRechargeActivity) paid from the balance with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeActivityTest {

    @Test
    public void rechargesTheBoundPhoneFromTheBalance() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        PhoneRechargeActivity activity = Robolectric.buildActivity(PhoneRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneRechargeActivity.class)).setup().get();
        GridView products = activity.findViewById(R.id.phone_product_gv);
        PaySession.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        PaySession.pause();

        activity.findViewById(R.id.confirm_recharge_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogWith(R.id.keyboard_layout) != null);
        ViewGroup keyboard = PaySession.dialogWith(R.id.keyboard_layout).findViewById(R.id.keyboard_layout);
        PaySession.type((KeyboardView) keyboard.getChildAt(0), "123456");

        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElsePayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen shows the recharge's own outcome.
        ElsePayResultActivity resultScreen = Robolectric.buildActivity(ElsePayResultActivity.class, result).setup().get();
        assertEquals("手机充值成功", ((TextView) resultScreen.findViewById(R.id.data_tv)).getText().toString());
        // The first product (10 yuan of credit) is chosen; it sells for 9.98 yuan.
        assertEquals("499002", server.store.member(PaySession.MEMBER).balance);
    }
}
