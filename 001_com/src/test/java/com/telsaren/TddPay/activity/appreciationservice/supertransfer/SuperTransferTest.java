package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.nativeJNI.device.InputPinEncriptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaySession;

/** Super transfer to a bank card, paid by swiping a card on the reader stand-in (SuperTransferMain -> Detail -> result). */
@RunWith(RobolectricTestRunner.class)
public class SuperTransferTest {

    @Test
    public void swipedCardTransfersToTheBankCard() {
        PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        SuperTransferMainActivity main = Robolectric.buildActivity(SuperTransferMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuperTransferMainActivity.class)).setup().get();
        PaySession.pause(); // transferIndex (the limits) answers
        ((EditText) main.findViewById(R.id.input_receiver_card_edit)).setText("6222020200001234562");
        ((EditText) main.findViewById(R.id.input_receiver_name_edit)).setText("张三");
        ((EditText) main.findViewById(R.id.input_receiver_money_edit)).setText("100");
        main.findViewById(R.id.next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        SuperTransferDetailActivity detail = Robolectric.buildActivity(SuperTransferDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PaySession.connectReader(detail);
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        detail.findViewById(R.id.confirm_pay_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pin = shadowOf(detail).getNextStartedActivity();
        assertEquals(InputPinEncriptActivity.class.getName(), pin.getComponent().getClassName());
        PaySession.enterPin(Robolectric.buildActivity(InputPinEncriptActivity.class, pin).setup().get(), "123456");

        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(SuperTranferResultActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
