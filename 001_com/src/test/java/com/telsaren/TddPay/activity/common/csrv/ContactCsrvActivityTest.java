package com.telsaren.TddPay.activity.common.csrv;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;

/** Customer service: a first message opens a work order, which the history then lists. */
@RunWith(RobolectricTestRunner.class)
public class ContactCsrvActivityTest {

    @Before
    public void setUp() {
        PaySession.signIn(PaySession.MEMBER);
    }

    @Test
    public void aMessageOpensAWorkOrderThatTheHistoryLists() {
        ContactCsrvActivity contact = Robolectric.buildActivity(ContactCsrvActivity.class).setup().get();
        MallTesting.until(() -> ShadowDialog.getLatestDialog() != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_work_order_type_list)).getAdapter().getItemCount() > 0);
        Dialog types = ShadowDialog.getLatestDialog();
        View window = types.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, 720, window.getMeasuredHeight());
        ((RecyclerView) types.findViewById(R.id.rv_work_order_type_list)).getChildAt(0).findViewById(R.id.ist_work_order_type_select).performClick();
        types.findViewById(R.id.tv_work_order_type_sure).performClick();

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
}
