package com.telsaren.TddPay.activity.total.personCenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.bean.Report;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** The reports the member made, as the report manager's list opens them: a page of six at a time. */
@RunWith(RobolectricTestRunner.class)
public class AccusationListActivityTest {

    /** Thirteen reports: the first page, then two pull-ups, show every one of them, and the last ends the loading. */
    @Test
    public void everyPageStaysListed() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        for (int i = 0; i < 13; i++) {
            PaySession.call(server, PaySession.MEMBER, "addReport", "repMemberNo", PaySession.MEMBER_2, "reportState", "1001",
                    "reportContent", java.util.Base64.getEncoder().encodeToString(("举报" + i).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        // What the report manager's second list ("2001", reports the member made, just filed) hands this screen.
        AccusationListActivity list = Robolectric.buildActivity(AccusationListActivity.class, new Intent()
                .putExtra(BaseActivity.DATA_OBJECT_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, "2001")).setup().get();
        PullToRefreshListView reports = list.findViewById(R.id.lv_trader);
        PaySession.waitUntil(() -> MallTesting.rows(reports) == 6 && MallTesting.settled());
        PaySession.pause();
        reports.footerRefreshing();
        PaySession.waitUntil(() -> MallTesting.rows(reports) == 12 && MallTesting.settled());
        PaySession.pause();
        reports.footerRefreshing();
        PaySession.waitUntil(() -> MallTesting.rows(reports) == 13 && MallTesting.settled());
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            ids.add(((Report) reports.getAdapter().getItem(reports.getHeaderViewsCount() + i)).getReportId());
        }
        assertEquals(13, ids.size());
        assertEquals("已加载完所有数据", ((TextView) reports.findViewById(R.id.pull_to_load_text)).getText().toString());
    }
}
