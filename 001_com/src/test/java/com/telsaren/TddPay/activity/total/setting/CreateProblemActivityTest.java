package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** The older customer service: a new problem of a chosen type is sent as a work order, which the problem list then shows. */
@RunWith(RobolectricTestRunner.class)
public class CreateProblemActivityTest {

    @Test
    public void aNewProblemIsSentAndListed() {
        PaySession.signIn(PaySession.MEMBER);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        service.findViewById(R.id.rl_contact).performClick();
        CreateProblemActivity create = MallTesting.follow(service, CreateProblemActivity.class);

        create.findViewById(R.id.rl_select_problem_type).performClick();
        Dialog types = PaySession.dialogWith(R.id.feedback_list);
        assertNotNull(types);
        ListView list = types.findViewById(R.id.feedback_list);
        PaySession.waitUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        types.findViewById(R.id.btn_ok).performClick();

        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.problem_description_size), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_type_content)).setText("订单付款后一直没有发货，请帮忙查一下");
        create.findViewById(R.id.btn_submit).performClick();
        PaySession.waitUntil(create::isFinishing);

        ProblemListActivity problems = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        ListView rows = problems.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
