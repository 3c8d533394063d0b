/*
 * Drives the app's two calculators through the screens that open them. From the top-up screen, the
 * savings calculator refuses an empty amount, then shows a year's total for 1000 at the fund's
 * yield. From the wealth purchase screen, a mode and amount are passed to the result screen. Each
 * test signs a member in first, and waits for the screens' loaded values before tapping on.
 */
package com.telsaren.TddPay.activity.total.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.NewBrushCardPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** The savings calculator the top-up screen opens: a year's earnings of an amount at the savings fund's yield; the wealth calculator the purchase screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Test
    public void calculatesAYearsEarnings() {
        // The top-up screen loads the member's data, so a signed-in member must exist before it is
        // built.
        PaySession.signIn(PaySession.MEMBER);
        NewBrushCardPayActivity topUp = Robolectric.buildActivity(NewBrushCardPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBrushCardPayActivity.class)).setup().get();
        topUp.findViewById(R.id.tv_buy_calculator).performClick();
        // The calculator is started only after the screen's button handling, so the test waits for
        // the started intent instead of reading it at once.
        PaySession.waitUntil(() -> shadowOf(topUp).peekNextStartedActivity() != null);
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, shadowOf(topUp).getNextStartedActivity()).setup().get();

        // No amount has been typed yet, so the calculator stops at the toast asking for one.
        calculator.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) calculator.findViewById(R.id.edt_yuan_sp)).setText("1000");
        calculator.findViewById(R.id.tv_next).performClick();
        TextView total = calculator.findViewById(R.id.profit_tv);
        // Principal plus a year's earnings at the shown 3.50%: 1000 + 1000 × 0.035 = 1035.00,
        // formatted to two decimals.
        PaySession.waitUntil(() -> "1035.00".equals(total.getText().toString()));
        assertEquals("3.50%", ((TextView) calculator.findViewById(R.id.profit_rate)).getText().toString());
    }

    /** The wealth variant: an amount in the chosen mode is calculated on the result screen. */
    @Test
    public void wealthCalculatorOpensTheResult() {
        PaySession.signIn(PaySession.MEMBER);
        GlobalVariable.getInstance().SetRebindState(1003); // as the account screens leave it from myAccountData
        ManageMoneyActivity home = Robolectric.buildActivity(ManageMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageMoneyActivity.class)).setup().get();
        TextView yesterday = home.findViewById(R.id.manage_yestoday_rec_money);
        // The home screen fills yesterday's earnings from the server, and the buy button is tapped
        // only once that answer has arrived.
        PaySession.waitUntil(() -> yesterday.getText().length() > 0);
        home.findViewById(R.id.manage_buy).performClick();
        ManageMoneyBuyStep1Activity step1 = Robolectric.buildActivity(ManageMoneyBuyStep1Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView left = step1.findViewById(R.id.tv_samout_tips);
        // Step one shows the remaining amount open for purchase once it has loaded; the calculator
        // is opened after that.
        PaySession.waitUntil(() -> left.getText().toString().startsWith("剩余可认购金额"));
        step1.findViewById(R.id.tv_buy_calculator).performClick();
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, shadowOf(step1).getNextStartedActivity()).setup().get();

        ((EditText) calculator.findViewById(R.id.edt_yuan_sp)).setText("1000");
        // The second mode is chosen, and its label text travels to the result screen as the "mode"
        // extra.
        calculator.findViewById(R.id.rb_mode2).performClick();
        calculator.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(calculator).getNextStartedActivity();
        // The typed "1000" is passed on formatted to two decimals as "1000.00".
        assertEquals("1000.00", next.getStringExtra("money"));
        assertEquals(((TextView) calculator.findViewById(R.id.tv_mode2)).getText().toString(), next.getStringExtra("mode"));
        CalculatorResultActivity result = Robolectric.buildActivity(CalculatorResultActivity.class, next).setup().get();
        TextView total = result.findViewById(R.id.tv_all);
        // The result screen computes its total after it opens, so the test only waits for tv_all
        // to be filled.
        PaySession.waitUntil(() -> total.getText().length() > 0);
    }
}
