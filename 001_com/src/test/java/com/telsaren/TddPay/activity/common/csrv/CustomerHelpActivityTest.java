/*
 * Signs in a member, opens the customer help screen and waits until its list of problem types has
 * rows. It then lays the window out, taps the row reading 账户问题, takes up the problem list that tap
 * opened and checks that this type lists exactly one question.
 */
package com.telsaren.TddPay.activity.common.csrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** Customer help: the problem types show, and a type lists its questions. */
@RunWith(RobolectricTestRunner.class)
public class CustomerHelpActivityTest {

    @Test
    public void aProblemTypeListsItsQuestions() {
        PaySession.signIn(PaySession.MEMBER);
        CustomerHelpActivity help = Robolectric.buildActivity(CustomerHelpActivity.class).setup().visible().get();
        RecyclerView types = help.findViewById(R.id.rv_customer_help_list);
        PaySession.waitUntil(() -> types.getAdapter().getItemCount() > 0);
        View window = help.getWindow().getDecorView();
        // A RecyclerView makes its row views only when it is laid out, so the window is measured
        // and placed at 720 by 1280 before a row is looked for by its text.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        assertTrue(MallTesting.click(types, "账户问题"));

        CsrvProblemListActivity problems = MallTesting.follow(help, CsrvProblemListActivity.class);
        RecyclerView questions = problems.findViewById(R.id.rv_csrv_problem_list);
        PaySession.waitUntil(() -> questions.getAdapter().getItemCount() > 0);
        assertEquals(1, questions.getAdapter().getItemCount());
    }
}
