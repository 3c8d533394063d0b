package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** The older customer service's problem list: its two tabs, waiting for an answer and finished, each a page of ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class ProblemListActivityTest {

    /** Problems the member files (their words in Base64, as the form sends them); the closed ones the member then closes before staff take them, which finishes them. */
    private static void problems(StandInServer server, int count, boolean closed) {
        for (int i = 0; i < count; i++) {
            String id = (String) PaySession.call(server, PaySession.MEMBER, "sponsorWorkOrder", "workOrderTypeId", "4",
                    "workOrderContent", java.util.Base64.getEncoder().encodeToString(("问题" + i).getBytes(java.nio.charset.StandardCharsets.UTF_8))).content.get("workOrderId");
            if (closed) PaySession.call(server, PaySession.MEMBER, "closeWorkOrder", "workOrderId", id, "operationType", "1001");
        }
    }

    /** Eleven finished problems: the finished tab shows a full first page of ten, and a pull-up brings the last one. */
    @Test
    public void theFinishedTabLoadsItsNextPage() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        problems(server, 11, true);
        ProblemListActivity list = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        PullToRefreshListView shown = list.findViewById(R.id.income_list);
        PaySession.waitUntil(MallTesting::settled);
        PaySession.pause();
        list.findViewById(R.id.ll_finsh).performClick();
        PaySession.waitUntil(() -> MallTesting.rows(shown) == 10 && MallTesting.settled());
        assertEquals(list.getString(R.string.pullup_to_load), ((TextView) shown.findViewById(R.id.pull_to_load_text)).getText().toString());
        PaySession.pause();
        shown.footerRefreshing();
        PaySession.waitUntil(() -> MallTesting.rows(shown) == 11 && MallTesting.settled());
    }

    /** Ten problems waiting: a pull-up finds no more, and the finished tab then still opens with its own problem. */
    @Test
    public void theOtherTabOpensAfterTheLastPage() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        problems(server, 1, true);
        problems(server, 10, false);
        ProblemListActivity list = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        PullToRefreshListView shown = list.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> MallTesting.rows(shown) == 10 && MallTesting.settled());
        PaySession.pause();
        shown.footerRefreshing();
        PaySession.waitUntil(() -> list.getString(R.string.loadover).equals(((TextView) shown.findViewById(R.id.pull_to_load_text)).getText().toString()));
        PaySession.pause();
        list.findViewById(R.id.ll_finsh).performClick();
        PaySession.waitUntil(() -> MallTesting.rows(shown) == 1 && MallTesting.settled());
    }
}
