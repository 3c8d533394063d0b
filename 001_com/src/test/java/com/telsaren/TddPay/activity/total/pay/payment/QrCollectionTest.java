package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/** QR collection: choose QR on the collect screen, enter the amount, show the code the payer scans. */
@RunWith(RobolectricTestRunner.class)
public class QrCollectionTest {

    private static MoneyReceiptSelectActivity openCollect() {
        MoneyReceiptSelectActivity select = Robolectric.buildActivity(MoneyReceiptSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyReceiptSelectActivity.class)).setup().get();
        select.findViewById(R.id.iv_scan_code_receipt_money).performClick();
        PaySession.waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        return select;
    }

    /** The QR code drawn for the order built for the amount names that order (WeChat, which stays unpaid); the next code comes without the first-use guide. */
    @Test
    public void showsTheCodeForTheAmount() throws Exception {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        PaySession.scanCard(server, PaySession.MEMBER, "6222020200001234562");

        Intent toInput = shadowOf(openCollect()).getNextStartedActivity();
        assertEquals(ScanCodeInputMoneyActivity.class.getName(), toInput.getComponent().getClassName());
        ScanCodeInputMoneyActivity input = Robolectric.buildActivity(ScanCodeInputMoneyActivity.class, toInput).setup().get();
        String[] code = codeFor(input, true);
        assertEquals("weixin://wxpay/bizpayurl?pr=" + code[1], code[0]);
        code = codeFor(input, false);
        assertEquals("weixin://wxpay/bizpayurl?pr=" + code[1], code[0]);
    }

    /** Enters an amount and goes on to the code screen, past its first-use guide where one is due (the first visit only): the text of the QR code drawn, and its order. */
    private static String[] codeFor(ScanCodeInputMoneyActivity input, boolean guide) throws Exception {
        ((EditText) input.findViewById(R.id.et_scan_code_money_input_amount)).setText("100");
        PaySession.pause();
        input.findViewById(R.id.btn_scan_code_money_receipt_next).performClick();
        PaySession.waitUntil(() -> shadowOf(input).peekNextStartedActivity() != null);

        Intent toCode = shadowOf(input).getNextStartedActivity();
        MoneyReceiptQrcodeActivity code = Robolectric.buildActivity(MoneyReceiptQrcodeActivity.class, toCode).setup().get();
        assertEquals(guide, code.findViewById(R.id.iv_money_receipt_guide_know).isShown());
        if (guide) code.findViewById(R.id.iv_money_receipt_guide_know).performClick(); // past the first-use guide the code is fetched
        ImageView image = code.findViewById(R.id.iv_money_receipt_qrcode);
        PaySession.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        return new String[]{scanned, toCode.getStringExtra("tradeSn")};
    }

    /**
     * Without a collection card the member is sent to add one first (ScanCodeAddBankCardActivity): holder, card, ID, the bank's
     * region and branch and the merchant name (each missing or wrong one named), then the amount screen opens for it (payee
     * its bank and the card's last four digits) and the code is drawn.
     */
    @Test
    public void withoutACardAddsOneFirst() throws Exception {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2);
        MoneyReceiptSelectActivity select = openCollect();
        ScanCodeAddBankCardActivity add = MallTesting.follow(select, ScanCodeAddBankCardActivity.class);
        EditText holder = add.findViewById(R.id.et_scan_code_bankcard_name), card = add.findViewById(R.id.et_scan_code_bankcard_member),
                id = add.findViewById(R.id.et_scan_code_identity_card), merchant = add.findViewById(R.id.et_scan_code_bankcard_business_name);
        String[][] entries = {{"", "", "", "姓名为空"}, {"李四", "", "", "卡号为空"}, {"李四", "6217001234", "", "卡格式不对"},
                {"李四", "6217001234567890123", "", "请先填写身份证号码"}, {"李四", "6217001234567890123", "11010519491231", "身份证号码格式不对"},
                {"李四", "6217001234567890123", "11010519491231002X", "您的信息还没有完善"}};
        for (String[] entry : entries) {
            holder.setText(entry[0]);
            card.setText(entry[1]);
            id.setText(entry[2]);
            add.findViewById(R.id.btn_scan_code_commit).performClick();
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
        }
        ReceiveAddBankCardTest.pickRegion(add.findViewById(R.id.rl_scan_code_bank_address));
        PaySession.waitUntil(() -> ((TextView) add.findViewById(R.id.tv_scan_code_bank_address)).getText().length() > 0);
        ReceiveAddBankCardTest.pickBranch(add, add.findViewById(R.id.rl_scan_code_bank_branck));
        PaySession.waitUntil(() -> ((TextView) add.findViewById(R.id.tv_scan_code_bank_branch)).getText().length() > 0);
        add.findViewById(R.id.btn_scan_code_commit).performClick();
        assertEquals("商户名称为空", ShadowToast.getTextOfLatestToast());

        merchant.setText("李四小店");
        PaySession.pause();
        add.findViewById(R.id.btn_scan_code_commit).performClick();
        PaySession.waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        ScanCodeInputMoneyActivity input = MallTesting.follow(add, ScanCodeInputMoneyActivity.class);
        Store.Card added = server.store.member(PaySession.MEMBER_2).cards.get(0);
        assertEquals("6217001234567890123", added.cardNo);
        assertEquals(added.bankName + "(尾号0123)", ((TextView) input.findViewById(R.id.tv_scan_code_money_receipt_payee)).getText().toString());
        String[] code = codeFor(input, true);
        assertEquals("weixin://wxpay/bizpayurl?pr=" + code[1], code[0]);
    }

    /** No amount, then one above the collection card's limit per payment, are refused with their messages before any order. */
    @Test
    public void amountOutsideTheLimitIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> s.store.member(PaySession.MEMBER).terminalId = "001122334455");
        PaySession.scanCard(server, PaySession.MEMBER, "6222020200001234562");
        ScanCodeInputMoneyActivity input = MallTesting.follow(openCollect(), ScanCodeInputMoneyActivity.class);
        String[][] entries = {{"", "输入金额须大于0，请重新输入"}, {"60000", "输入金额超过单笔限额50000.0元"}};
        for (String[] entry : entries) {
            ((EditText) input.findViewById(R.id.et_scan_code_money_input_amount)).setText(entry[0]);
            input.findViewById(R.id.btn_scan_code_money_receipt_next).performClick();
            assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
