package com.telsaren.TddPay.activity.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.telsaren.TddPayService;
import com.telsaren.TddPay.common.activity.sign.SignInActivity;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** The message centre: a system notice that came while the member was signed out reaches it after sign-in, and notices are deleted one by one. */
@RunWith(RobolectricTestRunner.class)
public class BaseMessageActivityTest {

    /** The message centre's 交易物流, opened once the member has signed in with that many orders shipped while signed out. */
    private static BaseMessageActivity logisticsAfterSignIn(int shipped) throws Exception {
        // The message database's helper is kept across tests: this phone's is opened afresh.
        org.robolectric.util.ReflectionHelpers.setStaticField(MessageDBManager.class, "openHelper", null);
        StandInServer server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
        for (int i = 0; i < shipped; i++) PaySession.shippedOrder(server, PaySession.MEMBER, "1002");
        // The home screen's background service hands the push listener to the native link.
        Robolectric.buildService(TddPayService.class).create().startCommand(0, 1);

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent().putExtra("sign_in_method", "by_password")).setup().get();
        ((EditText) signIn.findViewById(R.id.cet_password_sign_in_username)).setText(PaySession.MEMBER);
        ((EditText) signIn.findViewById(R.id.et_password_sign_in_password)).setText("abc123");
        signIn.findViewById(R.id.btn_password_sign_in_confirm).performClick();
        PaySession.waitUntil(signIn::isFinishing);

        String logistics = StringConverter.encryptBase64("交易物流");
        PaySession.waitUntil(() -> MessageDBManager.GetAllMsg(RuntimeEnvironment.getApplication(), logistics, "ALL", PaySession.MEMBER).size() == shipped);
        return Robolectric.buildActivity(BaseMessageActivity.class,
                new Intent().putExtra("sendAccount", logistics)).setup().get();
    }

    @Test
    public void aNoticeWaitingAtSignInReachesTheMessageCentre() throws Exception {
        BaseMessageActivity centre = logisticsAfterSignIn(1);
        PaySession.waitUntil(() -> PaySession.texts(centre.getWindow().getDecorView()).contains("订单已发货"));
        assertTrue(PaySession.texts(centre.getWindow().getDecorView()).contains("交易物流"));
    }

    /** Of three notices the first is deleted, then the one below it: the third stays. */
    @Test
    public void aNoticeBelowADeletedOneIsDeletedItself() throws Exception {
        BaseMessageActivity centre = logisticsAfterSignIn(3);
        RecyclerView rows = centre.findViewById(R.id.rv_base_message_content);
        PaySession.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        String third = waybill(rows, 2);
        delete(rows);
        delete(rows);
        assertEquals(third, waybill(rows, 0));
    }

    /** Long-presses the first row and confirms, as a member deletes a message. */
    private static void delete(RecyclerView rows) {
        int count = rows.getAdapter().getItemCount();
        PaySession.waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PaySession.dialogView(R.id.btn_two_option_left).performClick();
        PaySession.waitUntil(() -> rows.getAdapter().getItemCount() == count - 1);
    }

    /** The shipping line of the notice at the position, drawn as the list draws it. */
    private static String waybill(RecyclerView rows, int position) {
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(position));
        rows.getAdapter().bindViewHolder(row, position);
        return ((android.widget.TextView) row.itemView.findViewById(R.id.tv_item_message_shipment_list_desc)).getText().toString();
    }
}
