/*
 * Follows a buyer's return of received goods from the older order detail screen to the server's
 * after-sale record. The order is put in state "1004" with a pay time, and then the detail's
 * btnQuery, once it reads "退货", opens ApplyRefundListActivity. That screen lists one row per order
 * line, and its first row's return button opens ReturnGoodsDetailNewActivity. The form's local
 * checks are tried in the order it applies them: count above the number bought, count below one,
 * no reason, no proof. A proof picture is then uploaded through the album pick, and the form is
 * sent.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.order.ApplyRefundListActivity;
import com.telsaren.TddPay.activity.trader.order.OrderDetailActivity;
import com.telsaren.TddPay.bean.OrderDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** After-sale, the buyer's return of goods: a received order's 退货 lists its goods, and a goods' form sends the return with its reason and proof. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsDetailNewActivityTest {

    @Test
    public void aReceivedGoodsIsReturnedWithItsReasonAndProof() throws IOException {
        // Each call below uses this server, both to place the order and to count the uploads it
        // has received.
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        Store.Order order = server.store.order(PaySession.placeOrder(server, PaySession.MEMBER, "1002"));
        // Received by the buyer and waiting for a review.
        order.state = "1004";
        order.payTime = Store.now();
        // What the pre-trade order screen (PreTraderMyGoodCashActivity) hands the older order detail: its list row's id and amount.
        OrderDetails details = new OrderDetails();
        details.setOrdersID(order.id);
        // The amount is set from the order's own total, since the list row this packet copies
        // carries the order's id and amount.
        details.setAmount(Store.money(Store.total(order)));
        details.setTag("1006");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra(BaseActivity.DATA_PACKET_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, details)).setup().get();
        Button goodsBack = detail.findViewById(R.id.btnQuery);
        // The button's label is set only after the server's reply is drawn, so waiting on "退货"
        // also means the order is loaded.
        PaySession.waitUntil(() -> "退货".contentEquals(goodsBack.getText()));
        goodsBack.performClick();
        ApplyRefundListActivity goods = follow(detail, ApplyRefundListActivity.class);
        ListView list = goods.findViewById(R.id.listview);
        // The goods list has one row per order line, with no headers counted by this adapter.
        assertEquals(order.lines.size(), list.getAdapter().getCount());
        // The first row's return button opens the form for the first goods.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnRefundGoods).performClick();
        ReturnGoodsDetailNewActivity form = follow(goods, ReturnGoodsDetailNewActivity.class);

        // One goods bought: the count stays at one.
        form.findViewById(R.id.add).performClick();
        // The count starts at one for one goods bought, so raising it is refused with this toast.
        assertEquals("不能大于购买的数量", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.sub).performClick();
        // Lowering it from one to zero is refused too, so the count stays at one.
        assertEquals("退款数量必须大于0", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.apply).performClick();
        // No reason has been chosen yet, so the form stops at the reason check before it looks at
        // the proof.
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        // The reason wheel is built from mReasonBeanList, which arrives from the server, so the
        // helpers must wait until it is set.
        PaySession.waitUntil(() -> form.mReasonBeanList != null);
        // These package-level helpers are shared with the refund form's tests, because this form
        // uses the same wheel popup and ids.
        ApplyReturnGoodsListActivityTest.reasonOnTheWheelIsTaken(form);
        // Index 1 is the reason the helper expects to read "不想要了", which the final assertion
        // checks the stored reason against.
        ApplyReturnGoodsListActivityTest.pickReason(form, 1);
        // The pause separates the send from the request made for the reasons, as on the refund
        // form.
        PaySession.pause();
        form.findViewById(R.id.apply).performClick();
        // With a reason now set, the next check the form makes is for an uploaded proof.
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());

        // The first proof slot: the album's picture is uploaded (the form uploads only from a phone with its storage mounted).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The upload count is taken before the pick, so the wait below can see it grow by the new
        // upload.
        int uploads = PaySession.uploads(server);
        ((ViewGroup) form.findViewById(R.id.ly_upload)).getChildAt(0).findViewById(R.id.realAuth).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_choose_photo_album).performClick();
        // The album popup starts an activity for a result, and its intent is kept so the answer
        // can be matched to it.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(form.getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 JPEG is written to the cache so the form has an actual image file to
            // read and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file's URI is given back as the album's OK result, the way a picture picked by the
        // user would be.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The form keeps the proof's link when the server's answer comes, which its toast tells.
        PaySession.waitUntil(() -> PaySession.uploads(server) > uploads && "图片提交成功".equals(ShadowToast.getTextOfLatestToast()));

        PaySession.pause();
        form.findViewById(R.id.apply).performClick();
        PaySession.waitUntil(() -> !order.afterSales.isEmpty());
        // The new after-sale is stored with type "1002", the same type the logistics form's goods
        // return uses in its test.
        assertEquals("1002", order.afterSales.get(0).get("type"));
        // Only the start is checked, because the stored reason begins with the picked reason
        // "不想要了".
        assertTrue(order.afterSales.get(0).get("reason").startsWith("不想要了"));
        PaySession.waitUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
