package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.newland.swd.connect.SWDBluetooth;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.nativeJNI.device.AutoConnectDeviceActivity;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant;
import com.telsaren.TddPay.network.errorcode.service.ErrorCodeService;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** What the reader collection (MoneyReceipt -> ConfirmPosOrder -> SignActivity) refuses, and the messages it shows. */
@RunWith(RobolectricTestRunner.class)
public class MoneyReceiptChecksTest {

    @Before
    @After
    public void dropReader() {
        PaySession.disconnectReader();
    }

    @Test
    public void amountAndAgreementAreChecked() {
        PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543"));
        MoneyReceiptActivity receipt = open();
        PaySession.waitUntil(() -> receipt.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);
        String[][] entries = {{"", "输入金额须大于0，请重新输入"}, {"9.99", "交易金额不得小于10元，请重新输入"},
                {"1000000", "输入金额须小于100万，请重新输入"}};
        for (String[] entry : entries) {
            next(receipt, entry[0]);
            assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
        }
        // The agreement is ticked at first; untaken, a valid amount is refused.
        receipt.findViewById(R.id.iv_money_receipt_agree).performClick();
        next(receipt, "100.00");
        assertEquals("您必须同意" + receipt.getString(R.string.pos_agreement_tips) + "才可以进行收款", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(receipt).peekNextStartedActivity() == null);

        // The account's channel is the professional one (payChannelState 1001): it can't be switched to real time.
        receipt.findViewById(R.id.iv_money_receipt_fast_transfer).performClick();
        assertEquals("当前账户不支持实时到账", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutReceivingCardTheCardIsAddedFirst() {
        PaySession.signIn(PaySession.MEMBER);
        MoneyReceiptActivity receipt = open();
        PaySession.waitUntil(() -> receipt.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);
        next(receipt, "100.00");
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());

        // The payee row leads to adding the receiving card, marked as coming from the collection.
        receipt.findViewById(R.id.rl_money_receipt_payee_root).performClick();
        Intent add = shadowOf(receipt).getNextStartedActivity();
        assertEquals(ReceiveAddBankCardFirstStepActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1002", add.getStringExtra("marker"));
    }

    /** Without real name a member can't collect until it has dealt once, and then only small amounts. */
    @Test
    public void memberWithoutRealNameIsLimited() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2, s -> PaySession.bindCard(s, PaySession.MEMBER_2, "6222020200009876543"));
        ActivityController<MoneyReceiptActivity> controller = Robolectric.buildActivity(MoneyReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyReceiptActivity.class)).setup();
        MoneyReceiptActivity receipt = controller.get();
        TextView tips = receipt.findViewById(R.id.tv_money_receipt_certification_tips);
        PaySession.waitUntil(() -> tips.getText().length() > 0);
        assertEquals(receipt.getString(R.string.certification_tips_none), tips.getText().toString());
        assertFalse(receipt.findViewById(R.id.btn_money_receipt_next).isEnabled());
        // The tips lead to the certification form.
        PaySession.pause(); // the older requests drop a second one within a second of the last
        receipt.findViewById(R.id.rl_money_receipt_certification_tips).performClick();
        PaySession.waitUntil(() -> shadowOf(receipt).peekNextStartedActivity() != null);
        assertEquals(CertificationActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());

        // Once it has dealt, the screen (back in front) lets it collect up to 100 yuan.
        server.store.changeBalance(server.store.member(PaySession.MEMBER_2), new BigDecimal("1000"), "1004", "收款", null);
        PaySession.pause(); // the older requests drop a second one within a second of the last
        controller.pause().resume();
        PaySession.waitUntil(() -> receipt.getString(R.string.certification_tips_none_new).equals(tips.getText().toString()));
        assertTrue(receipt.findViewById(R.id.btn_money_receipt_next).isEnabled());
        next(receipt, "100.01");
        assertEquals("已超出小额交易限额，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefused() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "AABBCCDDEEFF";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        MoneyReceiptTest.confirmOrder("100.00");
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("当前连接设备与绑定设备不一致！"));
        // The reader of the other terminal is let go.
        PaySession.waitUntil(() -> DeviceSingleton.getInstance().deviceCheckConnectionStatus() != 2);
    }

    @Test
    public void readerOfAnotherMemberIsRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER_2).terminalId = "001122334455";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        MoneyReceiptTest.confirmOrder("100.00");
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("此终端已被其他会员绑定！"));
        assertEquals(null, server.store.member(PaySession.MEMBER).terminalId);
    }

    /** A member with no reader of its own binds the one it collects with. */
    @Test
    public void firstReaderIsBoundToTheMember() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543"));
        MoneyReceiptTest.swipe(MoneyReceiptTest.confirmOrder("100.00"));
        assertEquals("001122334455", server.store.member(PaySession.MEMBER).terminalId);
    }

    /** With the reader off at "confirm", the member's own reader is looked for and, once connected, the card is read. */
    @Test
    public void readerOffIsConnectedFirst() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        ConfirmPosOrderActivity confirm = MoneyReceiptTest.orderToConfirm("100.00", false);
        int drops = readerDrops();
        PaySession.pause();
        confirm.findViewById(R.id.btn_confirm_pos_order_next).performClick();
        Intent search = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AutoConnectDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("001122334455", search.getStringExtra("autoConnectDev"));

        // The screen first drops any link on a thread of its own (DeviceSingleton.deviceDisconnect); the reader is found after that.
        PaySession.waitUntil(() -> readerDrops() > drops);
        PaySession.connectReader(confirm);
        MoneyReceiptTest.swipe(confirm);
    }

    /** How often the reader's link has been dropped (SWDBluetooth logs each drop, made or failed). */
    private static int readerDrops() {
        return (int) ShadowLog.getLogsForTag(SWDBluetooth.class.getName()).stream().filter(log -> log.msg.startsWith("关闭设备")).count();
    }

    /** The slip must be signed; a card that does not hold the amount is declined with the bank's words. */
    @Test
    public void unsignedSlipAndShortCardAreRefused() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        String before = server.store.member(PaySession.MEMBER).balance;
        // The default card holds 10000.00 yuan.
        SignActivity sign = MoneyReceiptTest.swipe(MoneyReceiptTest.confirmOrder("20000.00"));
        sign.findViewById(R.id.btn_commit).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("您还未签名或者签名有问题"));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        // The signing screen takes a second tap on "commit" only three seconds after the first.
        for (int i = 0; i < 3; i++) PaySession.pause();
        PaySession.signSlip(sign);
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("卡内余额不足"));
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
        // Acknowledged, it points to customer service.
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("如果您在收款过程中遇到了问题，请联系客服"));
    }

    /** A signed collection above the card's limit is refused with its words; the collection screen then shows the limit guide. */
    @Test
    public void overTheCardLimitShowsTheLimitGuide() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200009876543");
        });
        // The app's table of error texts, kept up to date from the server in the background (as at its start).
        Robolectric.buildService(ErrorCodeService.class, new Intent().putExtra(ErrorCodeConstant.PARAM_UPDATE, true)).create().startCommand(0, 1);
        PaySession.waitUntil(() -> "当前卡交易额度超限,请查看额度".equals(ErrorCodeManager.escapeCode("-1436")));
        // The guide shown at the first collection has been read.
        MoneyReceiptActivity first = open();
        first.findViewById(R.id.btn_money_receipt_limit_guide_sure).performClick();
        assertEquals(View.GONE, open().findViewById(R.id.rl_money_receipt_limit_guide).getVisibility());

        String before = server.store.member(PaySession.MEMBER).balance;
        MoneyReceiptTest.swipeAndSign("60000.00");
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("当前卡交易额度超限,请查看额度"));
        assertEquals(before, server.store.member(PaySession.MEMBER).balance);
        MoneyReceiptActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_money_receipt_limit_guide).getVisibility());
        again.findViewById(R.id.btn_money_receipt_limit_guide_sure).performClick();
        assertEquals(View.GONE, open().findViewById(R.id.rl_money_receipt_limit_guide).getVisibility());
    }

    private static MoneyReceiptActivity open() {
        return Robolectric.buildActivity(MoneyReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyReceiptActivity.class)).setup().get();
    }

    /** Types the amount and taps "next". */
    private static void next(MoneyReceiptActivity receipt, String amount) {
        ((EditText) receipt.findViewById(R.id.et_money_receipt_amount)).setText(amount);
        receipt.findViewById(R.id.btn_money_receipt_next).performClick();
    }
}
