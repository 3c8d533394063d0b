/*
 * Drives the common-problems flow under Robolectric: a signed-in member opens the service screen,
 * waits for its kind headings, taps one, follows to that kind's question list, then opens the
 * first question and checks both the page it loads and the list's title.
 */
package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;

/** The older customer service's common problems: a kind's heading lists all its questions, and one opens its answer page. */
@RunWith(RobolectricTestRunner.class)
public class CommonProblemListActivityTest {

    @Test
    public void aKindsHeadingListsItsQuestions() {
        PaySession.signIn(PaySession.MEMBER);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ExpandableListView kinds = service.findViewById(R.id.exlv_list);
        // The adapter is null until the kinds arrive, so the poll checks it first and only
        // proceeds once all five groups exist.
        PaySession.waitUntil(() -> kinds.getExpandableListAdapter() != null && kinds.getExpandableListAdapter().getGroupCount() == 5);
        // The fourth heading, 购物问题 (kind 1004).
        kinds.getExpandableListAdapter().getGroupView(3, true, null, kinds).findViewById(R.id.rl_account_problem).performClick();
        CommonProblemListActivity problems = MallTesting.follow(service, CommonProblemListActivity.class);

        ListView list = problems.findViewById(R.id.lv_problem);
        // An exact count, so an extra or missing question for this kind fails here.
        PaySession.waitUntil(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AnswerActivity answer = MallTesting.follow(problems, AnswerActivity.class);
        String page = shadowOf((WebView) answer.findViewById(R.id.wv)).getLastLoadedUrl();
        // The URL itself is the failure message.
        assertTrue(page, page.endsWith("/help/qa3.html"));
        // The title must name the kind that was tapped.
        assertEquals(problems.getString(R.string.buygoogsproblem), problems.tv_title.getText().toString());
    }
}
