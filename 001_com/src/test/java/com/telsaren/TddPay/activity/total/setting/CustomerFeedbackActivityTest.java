package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.ServiceApi;

/** The older customer service's conversation of one filed problem (CustomerFeedbackActivity): replying, closing, confirming. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFeedbackActivityTest {
    private final long take = ServiceApi.staffTakeMillis, close = ServiceApi.staffCloseMillis;

    @After
    public void tearDown() {
        ServiceApi.staffTakeMillis = take;
        ServiceApi.staffCloseMillis = close;
    }

    /** Files a problem that staff take (or not) and opens its conversation from the problem list. */
    private static CustomerFeedbackActivity conversation(boolean taken, String button) {
        WorkOrderRatingTest.fileAProblem();
        ServiceApi.staffTakeMillis = taken ? 0 : Long.MAX_VALUE;
        ServiceApi.staffCloseMillis = Long.MAX_VALUE;
        ShadowToast.reset();
        FeedbackListActivity problems = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        ListView list = problems.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        shadowOf(list).populateItems();
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.relativelayout).performClick();
        CustomerFeedbackActivity detail = MallTesting.follow(problems, CustomerFeedbackActivity.class);
        Button action = detail.findViewById(R.id.btn_Evaluate);
        PaySession.waitUntil(() -> button.contentEquals(action.getText()));
        return detail;
    }

    /** A reply needs words; typed, it is sent to the work order and shows again when the conversation is reopened. */
    @Test
    public void aReplyIsAddedToTheConversation() {
        CustomerFeedbackActivity detail = conversation(false, "关闭");
        detail.findViewById(R.id.choose).performClick();
        assertEquals("回复内容不能为空，请重新输入", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.enterpassword_et)).setText("已经两天了，还没有到账");
        PaySession.pause();
        detail.findViewById(R.id.choose).performClick();
        PaySession.waitUntil(() -> ((EditText) detail.findViewById(R.id.enterpassword_et)).getText().length() == 0);

        CustomerFeedbackActivity again = Robolectric.buildActivity(CustomerFeedbackActivity.class, detail.getIntent()).setup().get();
        ListView messages = again.findViewById(R.id.showlist);
        PaySession.waitUntil(() -> {
            shadowOf(messages).populateItems();
            return MallTesting.texts(messages).contains("已经两天了，还没有到账");
        });
    }

    /** A problem staff have not taken yet can be closed by the member: the list opens again and the problem is closed. */
    @Test
    public void anUntakenProblemIsClosed() {
        CustomerFeedbackActivity detail = conversation(false, "关闭");
        detail.findViewById(R.id.btn_Evaluate).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("您的问题是否已解决？"));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        reopenedShows(detail, "已关闭");
    }

    /** A problem staff are handling is confirmed solved by the member, which opens its rating. */
    @Test
    public void aProblemInHandIsConfirmedAndRated() {
        CustomerFeedbackActivity detail = conversation(true, "确认");
        detail.findViewById(R.id.btn_Evaluate).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("是否确认完成工单"));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        PaySession.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(FeedbackEvaluationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        reopenedShows(detail, "去评价");
    }

    /** The same conversation opened afresh comes to offer the action of the problem's new state. */
    private static void reopenedShows(CustomerFeedbackActivity shown, String button) {
        Button action = Robolectric.buildActivity(CustomerFeedbackActivity.class, shown.getIntent()).setup().get().findViewById(R.id.btn_Evaluate);
        PaySession.waitUntil(() -> button.contentEquals(action.getText()));
    }
}
