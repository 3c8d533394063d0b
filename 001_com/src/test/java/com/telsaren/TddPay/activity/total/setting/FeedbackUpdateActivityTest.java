/*
 * Walks a member through the older feedback form from start to finish. It starts with the
 * missing-type prompt. Then it picks a type on the problems screen and hands that screen's result
 * back to the form. It ends with the length check and a submit that opens the feedback list.
 */
package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** The older feedback form: a problem type picked from its list and a description open a work order, then the feedback list. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUpdateActivityTest {

    @Test
    public void aTypedProblemOpensAWorkOrder() {
        // The form files work orders for the signed-in member, so the member is signed in before
        // the activity is built.
        PaySession.signIn(PaySession.MEMBER);
        FeedbackUpdateActivity form = Robolectric.buildActivity(FeedbackUpdateActivity.class).setup().get();
        EditText description = form.findViewById(R.id.edt_problem_description);
        description.setText("订单付款后一直没有发货，请帮忙查一下");
        // The description is already valid but no type is chosen yet, so submitting stops at the
        // type prompt.
        form.findViewById(R.id.bt_ok).performClick();
        assertEquals("请选择工单类型", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.drawback_reason_layout).performClick();
        // Tapping the type row starts FeedbackProblemsActivity, and MallTesting.follow builds that
        // started screen so it can be driven here.
        FeedbackProblemsActivity types = MallTesting.follow(form, FeedbackProblemsActivity.class);
        ListView list = types.findViewById(R.id.feedback_list);
        // The problem types arrive asynchronously, so the list has no items until the adapter
        // reports some.
        PaySession.waitUntil(() -> list.getAdapter().getCount() > 0);
        // Robolectric does not lay out the ListView by itself; populateItems creates its child
        // rows so getChildAt(0) is not null.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picked type travels back as an activity result, which the test passes to the form by
        // hand.
        shadowOf(form).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        String type = ((TextView) form.findViewById(R.id.drawback_reason_tv)).getText().toString();
        // The form shows the picked type's text, which must be non-empty and appear in the first
        // row's texts.
        assertTrue(type, !type.isEmpty() && MallTesting.texts(list.getChildAt(0)).contains(type));

        description.setText("太短");
        form.findViewById(R.id.bt_ok).performClick();
        // "太短" is 2 characters, below the 10 to 150 range; the 18-character text restored next
        // passes.
        assertEquals("输入工单内容描述应在10-150字之间", ShadowToast.getTextOfLatestToast());
        description.setText("订单付款后一直没有发货，请帮忙查一下");
        form.findViewById(R.id.bt_ok).performClick();
        // Submitting goes through the server, so the success toast appears only after the call
        // returns.
        PaySession.waitUntil(() -> "发起工单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
