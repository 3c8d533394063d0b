/*
 * Signs in the member, opens NewMyAccountActivity and waits for the name view to show the member's
 * name, the sign that the account data has arrived. Only then is the balance read, shown with a
 * thousands separator and two decimals.
 */
package com.telsaren.TddPay.activity.total.myaccount;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The older "mine" screen: the member's name and balance. */
@RunWith(RobolectricTestRunner.class)
public class NewMyAccountActivityTest {

    @Test
    public void showsTheMembersNameAndBalance() {
        PaySession.signIn(PaySession.MEMBER);
        NewMyAccountActivity mine = Robolectric.buildActivity(NewMyAccountActivity.class).setup().get();
        TextView name = mine.findViewById(R.id.tv_myacount_name);
        PaySession.waitUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("5,000.00", ((TextView) mine.findViewById(R.id.tv_myacount_money)).getText().toString());
    }
}
