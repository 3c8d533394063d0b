package com.telsaren.TddPay.activity.common.csrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.PaySession;
import standin.ServiceApi;
import standin.StandInServer;

/** Customer service: a first message, or a first picture, opens a work order, which the history then lists. */
@RunWith(RobolectricTestRunner.class)
public class ContactCsrvActivityTest {

    private final long take = ServiceApi.staffTakeMillis, close = ServiceApi.staffCloseMillis;

    @Before
    public void setUp() {
        PaySession.signIn(PaySession.MEMBER);
    }

    @After
    public void tearDown() {
        ServiceApi.staffTakeMillis = take;
        ServiceApi.staffCloseMillis = close;
    }

    /** Opens the screen and picks the first work order type in its dialog, as a member does first. */
    private static ContactCsrvActivity contactWithType() {
        return pickType(Robolectric.buildActivity(ContactCsrvActivity.class).setup().get());
    }

    /** Picks the first work order type in the dialog the opened screen shows. */
    private static ContactCsrvActivity pickType(ContactCsrvActivity contact) {
        MallTesting.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_work_order_type_list)).getAdapter().getItemCount() > 0);
        Dialog types = ShadowDialog.getLatestDialog();
        View window = types.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, 720, window.getMeasuredHeight());
        ((RecyclerView) types.findViewById(R.id.rv_work_order_type_list)).getChildAt(0).findViewById(R.id.ist_work_order_type_select).performClick();
        types.findViewById(R.id.tv_work_order_type_sure).performClick();
        return contact;
    }

    @Test
    public void aMessageOpensAWorkOrderThatTheHistoryLists() {
        ContactCsrvActivity contact = contactWithType();

        contact.findViewById(R.id.emotion_text_send_btn).performClick();
        assertEquals(contact.getString(R.string.common_csrv_input_content_forbid_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) contact.findViewById(R.id.eet_contact_csrv_input)).setText("订单一直没有发货");
        contact.findViewById(R.id.emotion_text_send_btn).performClick();
        RecyclerView chat = contact.findViewById(R.id.rv_contact_csrv_chat_list);
        int before = chat.getAdapter().getItemCount();
        MallTesting.until(() -> chat.getAdapter().getItemCount() > before);

        CustomerHistoryActivity history = Robolectric.buildActivity(CustomerHistoryActivity.class).setup().get();
        RecyclerView orders = history.findViewById(R.id.rv_customer_history_list);
        MallTesting.until(() -> orders.getAdapter().getItemCount() > 0);
        assertEquals(1, orders.getAdapter().getItemCount());
    }

    /** Types a message and sends it, then waits for the conversation reloaded from the server to hold it. */
    private static void send(ContactCsrvActivity contact, String text) {
        ((EditText) contact.findViewById(R.id.eet_contact_csrv_input)).setText(text);
        contact.findViewById(R.id.emotion_text_send_btn).performClick();
        untilTheServerHas(contact, text);
    }

    /** Waits until the conversation, as reloaded from the server (its rows carry the server's time, yyyy-MM-dd), holds the text. */
    private static void untilTheServerHas(ContactCsrvActivity contact, String text) {
        RecyclerView chat = contact.findViewById(R.id.rv_contact_csrv_chat_list);
        MallTesting.until(() -> {
            for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
                String shown = texts(row(chat, i).itemView);
                if (shown.contains(text) && shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d.*")) return true;
            }
            return false;
        });
    }

    /** Back at customer service (help, 联系客服) while the first problem is open: the new message joins that work order. */
    @Test
    public void aSecondVisitsMessageJoinsTheOpenWorkOrder() {
        send(contactWithType(), "订单一直没有发货");
        CustomerHelpActivity help = Robolectric.buildActivity(CustomerHelpActivity.class).setup().get();
        help.findViewById(R.id.rl_csrv_contact_customer).performClick();
        send(pickType(MallTesting.follow(help, ContactCsrvActivity.class)), "请尽快处理");

        CustomerHistoryActivity history = Robolectric.buildActivity(CustomerHistoryActivity.class).setup().get();
        RecyclerView orders = history.findViewById(R.id.rv_customer_history_list);
        MallTesting.until(() -> orders.getAdapter().getItemCount() > 0 && MallTesting.settled());
        assertEquals(1, orders.getAdapter().getItemCount());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndOpensAWorkOrder() throws IOException {
        ContactCsrvActivity contact = contactWithType();
        contact.findViewById(R.id.iv_contact_csrv_more).performClick();
        contact.findViewById(R.id.tv_contact_csrv_more_picture).performClick();
        Intent pick = shadowOf(contact).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(contact.getCacheDir(), "problem.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView chat = contact.findViewById(R.id.rv_contact_csrv_chat_list);
        int before = chat.getAdapter().getItemCount();
        shadowOf(contact).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        MallTesting.until(() -> chat.getAdapter().getItemCount() > before);

        // The sent picture opens full screen, and a tap closes it.
        RecyclerView.ViewHolder mine = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(before));
        chat.getAdapter().bindViewHolder(mine, before);
        mine.itemView.findViewById(R.id.iv_contact_csrv_right_picture).performClick();
        ZoomImageActivity zoom = MallTesting.follow(contact, ZoomImageActivity.class);
        assertTrue(zoom.getIntent().getStringExtra("imageUrl").endsWith(".jpg"));
        zoom.findViewById(R.id.iv_zoom_image_bg).performClick();
        assertTrue(zoom.isFinishing());

        // The picture shows once uploaded, before the server has the work order it opens: a row as the server keeps it tells it has.
        untilTheServerHas(contact, "");
        CustomerHistoryActivity history = Robolectric.buildActivity(CustomerHistoryActivity.class).setup().get();
        RecyclerView orders = history.findViewById(R.id.rv_customer_history_list);
        MallTesting.until(() -> orders.getAdapter().getItemCount() > 0);
        assertEquals(1, orders.getAdapter().getItemCount());
    }

    @Test
    public void anOrderPickedFromTheListIsSentToTheWorkOrder() {
        StandInServer server = AppHosts.start();
        String orderId = PaySession.placeOrder(server, PaySession.MEMBER, "1002");
        ContactCsrvActivity contact = contactWithType();
        RecyclerView chat = contact.findViewById(R.id.rv_contact_csrv_chat_list);
        int before = chat.getAdapter().getItemCount();
        sendTheFirstOrder(contact);
        RecyclerView.ViewHolder sent = row(chat, before);
        assertTrue(texts(sent.itemView), texts(sent.itemView).contains(orderId));
        // The chat shows the order number before the server has the work order it opens; the reloaded conversation tells it has.
        untilTheServerHas(contact, orderId);

        // The order number started the member's work order: the history lists it under that number.
        String problem = texts(historyRow().itemView);
        assertTrue(problem, problem.contains(orderId));
    }

    /** An order number sent after the problem joins the conversation as the member's: the history does not show it as staff's answer. */
    @Test
    public void anOrderNumberSentLaterIsNotShownAsStaffsAnswer() {
        String orderId = PaySession.placeOrder(AppHosts.start(), PaySession.MEMBER, "1002");
        ContactCsrvActivity contact = contactWithType();
        send(contact, "订单一直没有发货");
        sendTheFirstOrder(contact);
        untilTheServerHas(contact, orderId);

        TextView answer = historyRow().itemView.findViewById(R.id.tv_customer_history_answer);
        assertFalse(answer.getText().toString(), answer.getText().toString().contains(orderId));
    }

    /** Picks the first of the member's orders on the order list the chat's 更多 opens and sends it; waits for the chat to show it. */
    private static void sendTheFirstOrder(ContactCsrvActivity contact) {
        contact.findViewById(R.id.iv_contact_csrv_more).performClick();
        contact.findViewById(R.id.tv_contact_csrv_more_order).performClick();
        SelectOrderActivity orders = MallTesting.follow(contact, SelectOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_select_order_list);
        MallTesting.until(() -> list.getAdapter().getItemCount() > 0);
        View window = orders.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(R.id.btn_select_single_order_send).performClick();
        RecyclerView chat = contact.findViewById(R.id.rv_contact_csrv_chat_list);
        int before = chat.getAdapter().getItemCount();
        MallTesting.back(orders, contact);
        MallTesting.until(() -> chat.getAdapter().getItemCount() > before);
    }

    /** A row of a list drawn as the list draws it (bound, not laid out). */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /** The first work order of the member's history (CustomerHistoryActivity), drawn. */
    private static RecyclerView.ViewHolder historyRow() {
        CustomerHistoryActivity history = Robolectric.buildActivity(CustomerHistoryActivity.class).setup().get();
        RecyclerView problems = history.findViewById(R.id.rv_customer_history_list);
        MallTesting.until(() -> problems.getAdapter().getItemCount() > 0);
        return row(problems, 0);
    }

    /** Every text a view holds, shown or not (a chat row that was bound but not laid out). */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() : "");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append('|').append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The member's work order as staff have left it, opened from the history; its last row drawn as the chat draws it. */
    private static RecyclerView.ViewHolder lastRowOfTheOrderInTheHistory(ContactCsrvActivity[] opened) {
        CustomerHistoryActivity history = Robolectric.buildActivity(CustomerHistoryActivity.class).setup().get();
        RecyclerView orders = history.findViewById(R.id.rv_customer_history_list);
        MallTesting.until(() -> orders.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder row = orders.getAdapter().createViewHolder(orders, orders.getAdapter().getItemViewType(0));
        orders.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        opened[0] = MallTesting.follow(history, ContactCsrvActivity.class);
        RecyclerView chat = opened[0].findViewById(R.id.rv_contact_csrv_chat_list);
        MallTesting.until(() -> chat.getAdapter().getItemCount() > 1 && chat.getAdapter().getItemViewType(chat.getAdapter().getItemCount() - 1) != 1001);
        int last = chat.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder staff = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(last));
        chat.getAdapter().bindViewHolder(staff, last);
        return staff;
    }

    /** A problem staff have closed as handled is rated from its conversation; opened again it shows the stars. */
    @Test
    public void aHandledOrderIsRatedFromTheHistory() {
        ContactCsrvActivity contact = contactWithType();
        ((EditText) contact.findViewById(R.id.eet_contact_csrv_input)).setText("提现一直没有到账");
        contact.findViewById(R.id.emotion_text_send_btn).performClick();
        RecyclerView chat = contact.findViewById(R.id.rv_contact_csrv_chat_list);
        int before = chat.getAdapter().getItemCount();
        MallTesting.until(() -> chat.getAdapter().getItemCount() > before);
        ServiceApi.staffTakeMillis = 0;
        ServiceApi.staffCloseMillis = 0;

        ContactCsrvActivity[] opened = new ContactCsrvActivity[1];
        RecyclerView.ViewHolder staff = lastRowOfTheOrderInTheHistory(opened);
        assertEquals(View.VISIBLE, staff.itemView.findViewById(R.id.item_contact_csrv_left_evaluation).getVisibility());
        staff.itemView.findViewById(R.id.tv_contact_csrv_left_evaluation_very).performClick();
        MallTesting.until(() -> opened[0].findViewById(R.id.rl_contact_csrv_workorder).getVisibility() == View.VISIBLE);
        assertEquals(opened[0].getString(R.string.completed), ((TextView) opened[0].findViewById(R.id.tv_contact_csrv_workorder_status)).getText().toString());

        ContactCsrvActivity again = Robolectric.buildActivity(ContactCsrvActivity.class, opened[0].getIntent()).setup().get();
        TextView stars = again.findViewById(R.id.tv_contact_csrv_workorder_evaluation);
        // Opened again the order shows as done, with the stars given (the screen writes the count as the server keeps it).
        MallTesting.until(() -> stars.getText().length() > 0);
        assertEquals(again.getString(R.string.completed), ((TextView) again.findViewById(R.id.tv_contact_csrv_workorder_status)).getText().toString());
        assertTrue(stars.getText().toString(), stars.getText().toString().contains("5"));
    }

    /** Staff answer a problem; the member confirms it solved, then rates it. */
    @Test
    public void staffsAnswerIsConfirmedSolvedThenRated() {
        ContactCsrvActivity contact = contactWithType();
        ((EditText) contact.findViewById(R.id.eet_contact_csrv_input)).setText("提现一直没有到账");
        contact.findViewById(R.id.emotion_text_send_btn).performClick();
        RecyclerView chat = contact.findViewById(R.id.rv_contact_csrv_chat_list);
        int before = chat.getAdapter().getItemCount();
        MallTesting.until(() -> chat.getAdapter().getItemCount() > before);
        ServiceApi.staffTakeMillis = 0;
        ServiceApi.staffCloseMillis = Long.MAX_VALUE;

        ContactCsrvActivity[] opened = new ContactCsrvActivity[1];
        RecyclerView.ViewHolder staff = lastRowOfTheOrderInTheHistory(opened);
        assertEquals(View.VISIBLE, staff.itemView.findViewById(R.id.item_contact_csrv_left_comments).getVisibility());
        staff.itemView.findViewById(R.id.tv_contact_csrv_left_yes).performClick();
        assertEquals(View.VISIBLE, staff.itemView.findViewById(R.id.item_contact_csrv_left_evaluation).getVisibility());
        MallTesting.until(() -> opened[0].findViewById(R.id.ll_contact_csrv_chat).getVisibility() == View.GONE);
        staff.itemView.findViewById(R.id.tv_contact_csrv_left_evaluation_general).performClick();
        MallTesting.until(() -> opened[0].findViewById(R.id.rl_contact_csrv_workorder).getVisibility() == View.VISIBLE);

        ContactCsrvActivity again = Robolectric.buildActivity(ContactCsrvActivity.class, opened[0].getIntent()).setup().get();
        TextView stars = again.findViewById(R.id.tv_contact_csrv_workorder_evaluation);
        // Opened again the order shows as done, with the stars given (the screen writes the count as the server keeps it).
        MallTesting.until(() -> stars.getText().length() > 0);
        assertEquals(again.getString(R.string.completed), ((TextView) again.findViewById(R.id.tv_contact_csrv_workorder_status)).getText().toString());
        assertTrue(stars.getText().toString(), stars.getText().toString().contains("4"));
    }
}
