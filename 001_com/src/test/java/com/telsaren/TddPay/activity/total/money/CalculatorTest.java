package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewBrushCardPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** The savings calculator the top-up screen opens: a year's earnings of an amount at the savings fund's yield. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Test
    public void calculatesAYearsEarnings() {
        PaySession.signIn(PaySession.MEMBER);
        NewBrushCardPayActivity topUp = Robolectric.buildActivity(NewBrushCardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBrushCardPayActivity.class)).setup().get();
        topUp.findViewById(R.id.tv_buy_calculator).performClick();
        PaySession.waitUntil(() -> shadowOf(topUp).peekNextStartedActivity() != null);
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, shadowOf(topUp).getNextStartedActivity()).setup().get();

        calculator.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) calculator.findViewById(R.id.edt_yuan_sp)).setText("1000");
        calculator.findViewById(R.id.tv_next).performClick();
        TextView total = calculator.findViewById(R.id.profit_tv);
        PaySession.waitUntil(() -> "1035.00".equals(total.getText().toString()));
        assertEquals("3.50%", ((TextView) calculator.findViewById(R.id.profit_rate)).getText().toString());
    }
}
