/*
 * Covers unsigned swipe slips on the pending pages. One slip is planted on the server at sign-in,
 * and the pending page's count and the re-sign list must both show it. Signing it through
 * SignActivity must upload a signature and turn its row into one that opens the review result.
 * Each screen is built after the session is set up, and the tests wait on text or list adapters
 * because the data arrives after setup.
 */
package com.telsaren.TddPay.activity.total.myaccount.pendingInfo;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PaySession;
import standin.StandInServer;

/** A swiped payment whose slip was not signed counts on the pending page and is listed for re-signing. */
@RunWith(RobolectricTestRunner.class)
public class New_Wait_Re_Sign_ActivityTest {

    @Test
    public void anUnsignedSlipIsCountedAndListed() {
        // The slip amount "10000" is in cents and later shows in the row as ￥100.00.
        PaySession.signIn(PaySession.MEMBER, s -> PaySession.unsignedSlip(s, PaySession.MEMBER, "C1001", "10000"));
        PendingInfoActivity pending = Robolectric.buildActivity(PendingInfoActivity.class).setup().get();
        TextView toSign = pending.findViewById(R.id.tv_wait_sign_count);
        // The count stays empty until the server answers, so non-empty text marks the load as
        // done.
        PaySession.waitUntil(() -> toSign.getText().length() > 0);
        assertEquals("1", toSign.getText().toString());

        PaySession.pause();
        pending.findViewById(R.id.lay_wait_sign).performClick();
        // The tap on the wait-sign row must start New_Wait_Re_Sign_Activity, and the test carries
        // on from that screen.
        New_Wait_Re_Sign_Activity resign = MallTesting.follow(pending, New_Wait_Re_Sign_Activity.class);
        ListView list = resign.findViewById(R.id.list);
        PaySession.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("C1001", ((TextView) row.findViewById(R.id.tv_order_number)).getText().toString());
        // 10000 cents divided by 100 gives the ￥100.00 shown in the row.
        assertEquals("￥100.00", ((TextView) row.findViewById(R.id.recevice_amount)).getText().toString());
    }

    /** Re-signing a listed slip uploads the new signature; the slip then waits for review, which its row opens. */
    @Test
    public void aReSignedSlipWaitsForReview() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.unsignedSlip(s, PaySession.MEMBER, "C1001", "10000"));
        // The upload count before signing is kept, so the wait below passes only once a new upload
        // arrives, whatever uploads the sign-in already made.
        int uploads = PaySession.uploads(server);
        New_Wait_Re_Sign_Activity resign = Robolectric.buildActivity(New_Wait_Re_Sign_Activity.class).setup().get();
        ListView list = resign.findViewById(R.id.list);
        PaySession.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // On an unsigned slip the row's btn_result leads to SignActivity for a new signature.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_result).performClick();
        SignActivity sign = MallTesting.follow(resign, SignActivity.class);
        PaySession.signSlip(sign);
        PaySession.waitUntil(() -> PaySession.uploads(server) > uploads);

        // A fresh screen is built so the list is read again after the upload, and the same button
        // now has to lead to ResignAgainResult.
        New_Wait_Re_Sign_Activity again = Robolectric.buildActivity(New_Wait_Re_Sign_Activity.class).setup().get();
        ListView signed = again.findViewById(R.id.list);
        PaySession.waitUntil(() -> signed.getAdapter() != null && signed.getAdapter().getCount() > 0);
        signed.getAdapter().getView(0, null, signed).findViewById(R.id.btn_result).performClick();
        ResignAgainResult result = MallTesting.follow(again, ResignAgainResult.class);
        // The expected text is read from the app's was_auditing string, so the check follows that
        // resource.
        assertEquals(result.getString(R.string.was_auditing), ((TextView) result.findViewById(R.id.tv_audit_result)).getText().toString());
    }
}
