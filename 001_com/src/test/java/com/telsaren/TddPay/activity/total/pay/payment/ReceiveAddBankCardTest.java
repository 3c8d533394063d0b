package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.BankBranchsInfoActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Adding a receiving card: number and holder, bank region and branch, three photos of the card, the holder's signature; what is missing is named. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAddBankCardTest {

    @Test
    public void cardWithPhotosIsAdded() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        ReceiveBankCardListActivity list = Robolectric.buildActivity(ReceiveBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveBankCardListActivity.class)).setup().get();
        list.findViewById(R.id.add_receive_card_layout).performClick();
        ReceiveAddBankCardFirstStepActivity first = MallTesting.follow(list, ReceiveAddBankCardFirstStepActivity.class);
        EditText holder = first.findViewById(R.id.receive_card_holder_name_edit);
        // The holder is the member's certified name.
        PaySession.waitUntil(() -> holder.getText().length() > 0);
        EditText number = first.findViewById(R.id.receive_bank_name_edit);
        String name = holder.getText().toString();
        String[][] entries = {{"", name, "卡号为空"}, {"6217001234", name, "卡格式不对"}, {"6217001234567890123", "", "姓名为空"}};
        for (String[] entry : entries) {
            number.setText(entry[0]);
            holder.setText(entry[1]);
            first.findViewById(R.id.receive_add_card_next_btn).performClick();
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
        holder.setText(name);
        PaySession.pause();
        first.findViewById(R.id.receive_add_card_next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        ReceiveAddBankCardSecondStepActivity second = MallTesting.follow(first, ReceiveAddBankCardSecondStepActivity.class);

        second.findViewById(R.id.receive_save_btn).performClick();
        assertEquals("您的信息还没有完善", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.rl_bank_branck).performClick();
        assertEquals("请先选择地区！", ShadowToast.getTextOfLatestToast());
        fillBankAndPhotos(server, second);
        // The network agreement is ticked at first; untaken, saving is refused.
        second.findViewById(R.id.agree_protocol_ll).performClick();
        second.findViewById(R.id.receive_save_btn).performClick();
        assertEquals("请您确认同意入网协议", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.agree_protocol_ll).performClick();

        SignAddBankcardActivity sign = save(second);
        sign.findViewById(R.id.add_bankcard_btn_commit).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("您还未签名或者签名有问题"));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // The signing screen takes a second tap on "commit" only three seconds after the first.
        for (int i = 0; i < 3; i++) PaySession.pause();
        signCard(sign);

        PaySession.waitUntil(() -> server.store.member(PaySession.MEMBER).cards.size() == 2);
        assertEquals("6217001234567890123", server.store.member(PaySession.MEMBER).cards.get(1).cardNo);
        PaySession.waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        MallTesting.follow(sign, ReceiveAddBankCardResultActivity.class);
    }

    /** Added from the card-reader collection (which had no receiving card), the card leads back to it, the amount kept. */
    @Test
    public void cardAddedFromTheCollectionLeadsBackToIt() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        MoneyReceiptActivity receipt = Robolectric.buildActivity(MoneyReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyReceiptActivity.class)).setup().get();
        PaySession.waitUntil(() -> receipt.findViewById(R.id.v_stub).getVisibility() == View.VISIBLE);
        ((EditText) receipt.findViewById(R.id.et_money_receipt_amount)).setText("100");
        receipt.findViewById(R.id.rl_money_receipt_payee_root).performClick();
        ReceiveAddBankCardFirstStepActivity first = MallTesting.follow(receipt, ReceiveAddBankCardFirstStepActivity.class);
        EditText holder = first.findViewById(R.id.receive_card_holder_name_edit);
        PaySession.waitUntil(() -> holder.getText().length() > 0);
        ((EditText) first.findViewById(R.id.receive_bank_name_edit)).setText("6217001234567890123");
        PaySession.pause();
        first.findViewById(R.id.receive_add_card_next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        ReceiveAddBankCardSecondStepActivity second = MallTesting.follow(first, ReceiveAddBankCardSecondStepActivity.class);
        fillBankAndPhotos(server, second);
        SignAddBankcardActivity sign = save(second);
        signCard(sign);
        PaySession.waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        ReceiveAddBankCardResultActivity result = MallTesting.follow(sign, ReceiveAddBankCardResultActivity.class);

        // Back: the collection opens again with the amount typed before, the new card as payee.
        result.onBackPressed();
        MoneyReceiptActivity again = MallTesting.follow(result, MoneyReceiptActivity.class);
        assertEquals("100.00", ((EditText) again.findViewById(R.id.et_money_receipt_amount)).getText().toString());
        TextView payee = again.findViewById(R.id.tv_money_receipt_payee);
        PaySession.waitUntil(() -> payee.getText().toString().endsWith("(尾号0123)"));
    }

    /** A card whose review was refused is photographed and signed again from the list; the server takes it, the result leads back. */
    @Test
    public void refusedCardIsPhotographedAgain() throws IOException {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562");
            PaySession.bindCard(s, PaySession.MEMBER, "6217001234567890123");
            s.store.member(PaySession.MEMBER).cards.get(1).authStatus = "1004";
        });
        ReceiveBankCardListActivity list = Robolectric.buildActivity(ReceiveBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveBankCardListActivity.class)).setup().get();
        ListView cards = list.findViewById(R.id.receive_bank_card_list);
        PaySession.waitUntil(() -> cards.getAdapter().getCount() == 2);
        cards.performItemClick(null, 1, 1);
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(list.getString(R.string.nopass_audit_state)));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新拍照");
        ReceiveAddBankCardSecondStepActivity second = MallTesting.follow(list, ReceiveAddBankCardSecondStepActivity.class);
        fillBankAndPhotos(server, second);
        SignAddBankcardActivity sign = save(second);
        signCard(sign);
        PaySession.waitUntil(() -> "1003".equals(server.store.member(PaySession.MEMBER).cards.get(1).authStatus));
        assertEquals(2, server.store.member(PaySession.MEMBER).cards.size());
        // The result, reached from the list, offers no certification and goes back to the list.
        PaySession.waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        ReceiveAddBankCardResultActivity result = MallTesting.follow(sign, ReceiveAddBankCardResultActivity.class);
        assertEquals(View.GONE, result.findViewById(R.id.next_btn).getVisibility());
    }

    /** The bank's region and branch, then the three photos of the card, each asked for until uploaded. */
    private static void fillBankAndPhotos(StandInServer server, ReceiveAddBankCardSecondStepActivity second) throws IOException {
        // The bank's region (a province, then a city), then the branch of that bank in that city.
        pickRegion(second.findViewById(R.id.rl_bank_address));
        PaySession.waitUntil(() -> ((TextView) second.findViewById(R.id.receive_tv_bank_address)).getText().length() > 0);
        pickBranch(second, second.findViewById(R.id.rl_bank_branck));
        PaySession.waitUntil(() -> ((TextView) second.findViewById(R.id.receive_tv_bank_branch)).getText().length() > 0);

        int uploads = PaySession.uploads(server);
        int[] slots = {R.id.ufv_receive_add_bankcard_photo_front, R.id.ufv_receive_add_bankcard_photo_back, R.id.ufv_receive_add_bankcard_photo_three};
        String[] missing = {"请先上传银行卡正面照", "请先上传银行卡反面照", "请先上传银行卡半身照"};
        for (int i = 0; i < slots.length; i++) {
            second.findViewById(R.id.receive_save_btn).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            CertificationTest.pickPhoto(second, second.findViewById(slots[i]), i == 0);
            int uploaded = uploads + i + 1;
            // The server has the photo before the form has its answer: the form's toast tells that it took it.
            PaySession.waitUntil(() -> PaySession.uploads(server) == uploaded && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Saving asks once more; confirmed, the holder's signing screen opens. */
    private static SignAddBankcardActivity save(ReceiveAddBankCardSecondStepActivity second) {
        PaySession.pause();
        second.findViewById(R.id.receive_save_btn).performClick();
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), second.getString(R.string.sure));
        return MallTesting.follow(second, SignAddBankcardActivity.class);
    }

    /** The holder signs and commits: the card is sent for review. */
    private static void signCard(SignAddBankcardActivity sign) {
        View pad = sign.findViewById(R.id.add_bankcard_signview);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 80, 60, 0));
        sign.findViewById(R.id.add_bankcard_btn_commit).performClick();
    }

    /** A credit card can't receive collections. */
    @Test
    public void creditCardIsRefused() {
        PaySession.signIn(PaySession.MEMBER);
        ReceiveAddBankCardFirstStepActivity first = firstStep("4367420000000001");
        PaySession.waitUntil(() -> "暂不支持信用卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(first).peekNextStartedActivity());
    }

    /** A card whose bank the server does not know goes on, and its bank is picked from the supported ones. */
    @Test
    public void cardOfAnUnknownBankTakesTheBankPicked() {
        PaySession.signIn(PaySession.MEMBER);
        ReceiveAddBankCardFirstStepActivity first = firstStep("6288880000001234");
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        ReceiveAddBankCardSecondStepActivity second = MallTesting.follow(first, ReceiveAddBankCardSecondStepActivity.class);
        second.findViewById(R.id.select_bank_type_layout).performClick();
        ReceiveSelectCardTypeActivity banks = MallTesting.follow(second, ReceiveSelectCardTypeActivity.class);
        ListView list = banks.findViewById(R.id.receive_bank_list);
        PaySession.waitUntil(() -> list.getAdapter().getCount() > 0);
        banks.btn_right.performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 0, 0);
        banks.btn_right.performClick();
        assertTrue(banks.isFinishing());
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, shadowOf(banks).getResultCode(),
                shadowOf(banks).getResultIntent());
        String bank = shadowOf(banks).getResultIntent().getStringExtra("bankName");
        assertEquals(bank + "  储蓄卡", ((TextView) second.findViewById(R.id.card_type_and_bankname_tv)).getText().toString());
    }

    /** The first step of adding a receiving card from the list, the number entered (the holder is the certified name). */
    private static ReceiveAddBankCardFirstStepActivity firstStep(String cardNo) {
        ReceiveBankCardListActivity list = Robolectric.buildActivity(ReceiveBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveBankCardListActivity.class)).setup().get();
        list.findViewById(R.id.add_receive_card_layout).performClick();
        ReceiveAddBankCardFirstStepActivity first = MallTesting.follow(list, ReceiveAddBankCardFirstStepActivity.class);
        EditText holder = first.findViewById(R.id.receive_card_holder_name_edit);
        PaySession.waitUntil(() -> holder.getText().length() > 0);
        ((EditText) first.findViewById(R.id.receive_bank_name_edit)).setText(cardNo);
        PaySession.pause();
        first.findViewById(R.id.receive_add_card_next_btn).performClick();
        return first;
    }

    /** Taps the row that opens the region picker and takes its first province and city. */
    static void pickRegion(View row) {
        row.performClick();
        String[] shown = {""};
        for (int level = 0; level < 2; level++) {
            // Waits for this level's list: the first row is no longer the one tapped before. Without the region data
            // the app loads at its start, the picker loads it in steps a second apart (the clock is moved on).
            PaySession.waitUntil(() -> tick() && addressRows() != null && addressRows().getAdapter().getItemCount() > 0
                    && !shown[0].equals(firstText(firstRow()).getText().toString()));
            shown[0] = firstText(firstRow()).getText().toString();
            firstRow().performClick();
        }
    }

    /** Taps the row that opens the bank's branches (BankBranchsInfoActivity), takes the first and hands it back. */
    static void pickBranch(Activity screen, View row) {
        PaySession.pause();
        row.performClick();
        PaySession.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        BankBranchsInfoActivity branches = MallTesting.follow(screen, BankBranchsInfoActivity.class);
        ListView branchList = branches.findViewById(R.id.lv_bank_branchs);
        PaySession.waitUntil(() -> branchList.getAdapter() != null && branchList.getAdapter().getCount() > 0);
        branchList.performItemClick(branchList.getAdapter().getView(0, null, branchList), 0, 0);
        PaySession.waitUntil(branches::isFinishing);
        shadowOf(screen).receiveResult(new Intent(screen, BankBranchsInfoActivity.class), shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
    }

    /** Moves the clock on a fifth of a second and runs what fell due. */
    private static boolean tick() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return true;
    }

    /** The address picker's first row, laid out. */
    private static View firstRow() {
        RecyclerView rows = addressRows();
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The address picker's list of the level being chosen. */
    private static RecyclerView addressRows() {
        Dialog dialog = PaySession.dialogWith(R.id.rv_select_address_list);
        return dialog == null ? null : (RecyclerView) dialog.findViewById(R.id.rv_select_address_list);
    }
}
