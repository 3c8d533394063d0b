package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.ServiceApi;

/** The older customer service: a problem staff have handled is rated once, from the to-be-rated list or from its detail, and leaves that list. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderRatingTest {
    private final long take = ServiceApi.staffTakeMillis, close = ServiceApi.staffCloseMillis;

    @After
    public void tearDown() {
        ServiceApi.staffTakeMillis = take;
        ServiceApi.staffCloseMillis = close;
    }

    /** The row of the conversation that holds a view with the id, drawn as the list draws it; null while none does. */
    private static View rowWith(ListView messages, int id) {
        for (int i = 0; messages.getAdapter() != null && i < messages.getAdapter().getCount(); i++) {
            View row = messages.getAdapter().getView(i, null, messages);
            if (row != null && row.findViewById(id) != null) return row;
        }
        return null;
    }

    /** Files a problem from the customer service's "contact", as a member does; staff then take it and close it as handled. */
    private static void problemHandledByStaff() {
        fileAProblem();
        ServiceApi.staffTakeMillis = 0;
        ServiceApi.staffCloseMillis = 0;
    }

    /** Staff's answer to a filed problem shows in the member's messages by itself while the member is signed in. */
    @Test
    public void staffsAnswerArrivesInTheMessages() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.telsaren.TddPay.framework.CommonLibraryApplication.initialize(app);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.telsaren.TddPay.activity.life.jx.db.MessageDBManager.class, "openHelper", null);
        fileAProblem();
        Robolectric.buildService(com.telsaren.TddPay.activity.life.jx.telsaren.TddPayService.class).create().startCommand(0, 1);
        com.telsaren.TddPay.activity.life.message.MessageActivity messages =
                Robolectric.buildActivity(com.telsaren.TddPay.activity.life.message.MessageActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = messages.findViewById(R.id.rv_message_data);

        ServiceApi.staffTakeMillis = 0;
        PaySession.waitUntil(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 2000);
            return PaySession.texts(rows).contains("客户服务");
        });
    }

    /** Signs the member in and files a problem from the customer service's "contact", as a member does. */
    static void fileAProblem() {
        PaySession.signIn(PaySession.MEMBER);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        PaySession.waitUntil(MallTesting::settled);
        assertEquals(View.GONE, service.findViewById(R.id.rl_evaluate).getVisibility());
        service.findViewById(R.id.rl_contact).performClick();
        CreateProblemActivity create = MallTesting.follow(service, CreateProblemActivity.class);
        create.findViewById(R.id.rl_select_problem_type).performClick();
        Dialog types = PaySession.dialogWith(R.id.feedback_list);
        ListView typeList = types.findViewById(R.id.feedback_list);
        PaySession.waitUntil(() -> typeList.getAdapter().getCount() > 0);
        typeList.performItemClick(typeList.getAdapter().getView(0, null, typeList), 0, 0);
        types.findViewById(R.id.btn_ok).performClick();
        ((EditText) create.findViewById(R.id.et_type_content)).setText("提现一直没有到账，请帮忙查一下");
        create.findViewById(R.id.btn_submit).performClick();
        PaySession.waitUntil(create::isFinishing);
    }

    /** Whether the to-be-rated list, opened afresh, shows none. */
    private static boolean noneToRate() {
        ToBeEvaluatedListActivity list = Robolectric.buildActivity(ToBeEvaluatedListActivity.class).setup().get();
        PaySession.waitUntil(() -> list.findViewById(R.id.ll_no_msg).getVisibility() == View.VISIBLE || MallTesting.rows(list.findViewById(R.id.income_list)) > 0);
        return MallTesting.rows(list.findViewById(R.id.income_list)) == 0;
    }

    @Test
    public void aProblemClosedByStaffIsRatedFromTheToBeRatedList() {
        problemHandledByStaff();
        CustomerServiceActivity back = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        PaySession.waitUntil(() -> back.findViewById(R.id.rl_evaluate).getVisibility() == View.VISIBLE);
        back.findViewById(R.id.rl_evaluate).performClick();
        ToBeEvaluatedListActivity list = MallTesting.follow(back, ToBeEvaluatedListActivity.class);
        ListView problems = list.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> MallTesting.rows(problems) > 0);
        assertEquals(1, MallTesting.rows(problems));
        shadowOf(problems).populateItems();
        View row = problems.getChildAt(problems.getHeaderViewsCount());
        // The server's time has no fraction of a second; it is shown whole.
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        row.findViewById(R.id.ll_layout).performClick();
        ArtificialServiceActivity talk = MallTesting.follow(list, ArtificialServiceActivity.class);
        ListView messages = talk.findViewById(R.id.showList);
        PaySession.waitUntil(() -> rowWith(messages, R.id.comment) != null);

        rowWith(messages, R.id.comment).findViewById(R.id.comment).performClick();
        Dialog stars = PaySession.dialogWith(R.id.ll_two);
        stars.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        stars.findViewById(R.id.ll_two).performClick();
        stars.findViewById(R.id.btn_ok).performClick();
        PaySession.waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The thanks row takes the invitation's place.
        PaySession.waitUntil(() -> rowWith(messages, R.id.comment) == null);

        assertTrue(noneToRate());
    }

    /** Eleven problems staff have handled: the to-be-rated list shows a full first page of ten, and a pull-up brings the last one. */
    @Test
    public void theToBeRatedListLoadsItsNextPage() {
        standin.StandInServer server = PaySession.signIn(PaySession.MEMBER);
        for (int i = 0; i < 11; i++) PaySession.call(server, PaySession.MEMBER, "sponsorWorkOrder", "workOrderTypeId", "4", "workOrderContent", "6Zeu6aKY");
        ServiceApi.staffTakeMillis = 0;
        ServiceApi.staffCloseMillis = 0;
        ToBeEvaluatedListActivity list = Robolectric.buildActivity(ToBeEvaluatedListActivity.class).setup().get();
        com.telsaren.TddPay.view.PullToRefreshListView problems = list.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> MallTesting.rows(problems) == 10 && MallTesting.settled());
        problems.footerRefreshing();
        PaySession.waitUntil(() -> MallTesting.rows(problems) == 11 && MallTesting.settled());
    }

    @Test
    public void aHandledProblemIsRatedFromItsDetail() {
        problemHandledByStaff();
        FeedbackListActivity problems = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        ListView list = problems.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> MallTesting.rows(list) > 0);
        shadowOf(list).populateItems();
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.relativelayout).performClick();
        CustomerFeedbackActivity detail = MallTesting.follow(problems, CustomerFeedbackActivity.class);
        Button evaluate = detail.findViewById(R.id.btn_Evaluate);
        PaySession.waitUntil(() -> "去评价".contentEquals(evaluate.getText()));
        evaluate.performClick();
        FeedbackEvaluationActivity rating = MallTesting.follow(detail, FeedbackEvaluationActivity.class);

        ((RatingBar) rating.findViewById(R.id.sellerinfo_ratingbarShopingQuality)).setRating(3);
        assertEquals("3分", ((TextView) rating.findViewById(R.id.tvNumber)).getText().toString());
        ((EditText) rating.findViewById(R.id.edt_feedbackcontent)).setText("处理得很及时");
        rating.findViewById(R.id.btn_Commit).performClick();
        PaySession.waitUntil(() -> "提交评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noneToRate());
    }

    /** A problem staff are handling: the member marks it solved in its conversation, which invites the rating. */
    @Test
    public void aProblemMarkedSolvedIsRated() {
        problemHandledByStaff();
        ServiceApi.staffCloseMillis = Long.MAX_VALUE;
        ProblemListActivity problems = Robolectric.buildActivity(ProblemListActivity.class).setup().get();
        ListView list = problems.findViewById(R.id.income_list);
        PaySession.waitUntil(() -> MallTesting.rows(list) > 0);
        shadowOf(list).populateItems();
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ll_layout).performClick();
        ArtificialServiceActivity talk = MallTesting.follow(problems, ArtificialServiceActivity.class);
        ListView messages = talk.findViewById(R.id.showList);
        PaySession.waitUntil(() -> rowWith(messages, R.id.tv_true) != null);

        rowWith(messages, R.id.tv_true).findViewById(R.id.tv_true).performClick();
        // The prompt's row holds a comment view too: wait for the invitation to take its place.
        PaySession.waitUntil(() -> rowWith(messages, R.id.tv_true) == null && rowWith(messages, R.id.comment) != null);
        rowWith(messages, R.id.comment).findViewById(R.id.comment).performClick();
        Dialog stars = PaySession.dialogWith(R.id.ll_one);
        stars.findViewById(R.id.ll_one).performClick();
        stars.findViewById(R.id.btn_ok).performClick();
        PaySession.waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving the conversation stops its refresh timer (the screen schedules one for an order in hand).
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(talk, "onPause");
        assertTrue(noneToRate());
    }
}
