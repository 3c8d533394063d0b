/*
 * Tests the wallet's bank-card screens for a member signed in on StandInServer: listing bound
 * cards, opening a card and deleting it, and the two-step add flow. The add flow includes the
 * branch for a card number whose bank is not recognised. Cards are either seeded with bindCard in
 * signIn's setup callback or added through the screens, and each test ends by reading the member's
 * cards from the server's store. MallTesting.follow builds each screen from the intent the
 * previous screen started. Because the activities are built separately, a picker's result is
 * handed back by hand with receiveResult.
 */
package com.telsaren.TddPay.activity.total.mybankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.bean.AddBankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The member's bound bank cards (the older MyBankCardListActivity, from the wallet) and adding one. */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardListActivityTest {

    @Test
    public void listsTheBoundCards() {
        // The seeded card number ends in 4562, the digits the list is expected to show.
        PaySession.signIn(PaySession.MEMBER, server -> PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562"));
        MyBankCardListActivity activity = Robolectric.buildActivity(MyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardListActivity.class)).setup().get();
        ListView cards = activity.findViewById(R.id.my_bank_card_list);
        // Rows appear only after the bound-card query answers, so the test waits for child views
        // before counting the adapter.
        PaySession.waitUntil(() -> cards.getChildCount() > 0);
        assertEquals(1, cards.getAdapter().getCount());
        assertTrue(PaySession.texts(cards).contains("4562"));
    }

    /** A tapped card opens its details (bank, last four digits, type, holder); deleting it, confirmed, unbinds it and closes the screen. */
    @Test
    public void cardDetailDeletesTheCard() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562"));
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardListActivity.class)).setup().get();
        ListView cards = list.findViewById(R.id.my_bank_card_list);
        PaySession.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // Passing a null view and position 0 fires the list's item-click listener for the first
        // card, as a tap would.
        cards.performItemClick(null, 0, 0);
        MyBankCardDetailActivity detail = MallTesting.follow(list, MyBankCardDetailActivity.class);
        TextView last = detail.findViewById(R.id.bank_last_num_tv);
        // The detail screen fills its labels after its own query, so the test polls the last-four
        // label first and reads the other labels once it is set.
        PaySession.waitUntil(() -> "尾号4562".equals(last.getText().toString()));
        assertEquals(detail.getString(R.string.deposit_card), ((TextView) detail.findViewById(R.id.bank_type_tv)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.card_holder_tv)).getText().toString());

        // Spaces the delete request from the detail query, since back-to-back requests within a
        // second are dropped.
        PaySession.pause();
        // btn_right is the title-bar button that, on this screen, brings up the delete
        // confirmation.
        detail.btn_right.performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(detail.getString(R.string.confirm_delete_bank_info)));
        // tap searches the latest dialog's view tree for the confirm text and clicks that view.
        PaySession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.confirm));
        PaySession.waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // An empty card list in the store shows that the server unbound the card, not merely that
        // the screen closed.
        assertTrue(server.store.member(PaySession.MEMBER).cards.isEmpty());
    }

    /** Adding a debit card: its number and holder, then the ID number and phone; each missing or wrong entry is refused with its message. */
    @Test
    public void debitCardIsAdded() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardListActivity.class)).setup().get();
        PaySession.waitUntil(MallTesting::settled); // queryBindBankCardRecord answered
        list.findViewById(R.id.add_card_layout).performClick();
        // The first step is started asynchronously, so the test waits for the started intent
        // before following it.
        PaySession.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddBankCardFirstStepActivity first = MallTesting.follow(list, AddBankCardFirstStepActivity.class);
        // The certified name is the holder.
        EditText holder = first.findViewById(R.id.card_holder_name_edit);
        assertEquals("张三", holder.getText().toString());
        holder.setText("");
        first.findViewById(R.id.add_card_next_btn).performClick();
        // With both the card number and the name empty, the card-number message wins, so the card
        // number is checked first.
        assertEquals("卡号为空", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.bank_name_edit)).setText("6217001234567890123");
        first.findViewById(R.id.add_card_next_btn).performClick();
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
        holder.setText("张三");
        // Next sends the card number for lookup, so the pause spaces it from the earlier query,
        // and the test then waits for the second step to start.
        PaySession.pause();
        first.findViewById(R.id.add_card_next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);

        AddBankCardSecondStepActivity second = MallTesting.follow(first, AddBankCardSecondStepActivity.class);
        // Each row holds an ID number, a reserved phone number and the toast expected once both
        // are entered. The last row's phone has only ten digits and is refused as unlawful.
        String[][] entries = {{"", "", "身份证号为空"}, {"440301199001011234", "", "手机号为空"},
                {"440301199001011234", "1380000000", second.getString(R.string.phone_unlaw)}};
        // The rows run in order and each one overwrites both fields, so the ID number from the
        // last row stays in place for the successful attempt below.
        for (String[] entry : entries) {
            ((EditText) second.findViewById(R.id.id_edit)).setText(entry[0]);
            ((EditText) second.findViewById(R.id.reserved_edit)).setText(entry[1]);
            second.findViewById(R.id.add_card_next_btn).performClick();
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) second.findViewById(R.id.reserved_edit)).setText(PaySession.MEMBER);
        PaySession.pause();
        second.findViewById(R.id.add_card_next_btn).performClick();
        PaySession.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first card in the store carries the number typed on the first step, so that number
        // reached the server through the second step's request.
        assertEquals("6217001234567890123", server.store.member(PaySession.MEMBER).cards.get(0).cardNo);
        assertTrue(second.isFinishing());
    }

    /** A card whose bank no bin knows: the member picks its bank and type (UnFindCardType -> SelectCardType), then adds it. */
    @Test
    public void cardOfAnUnknownBankIsAddedWithTheBankPicked() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardListActivity.class)).setup().get();
        PaySession.waitUntil(MallTesting::settled); // queryBindBankCardRecord answered
        list.findViewById(R.id.add_card_layout).performClick();
        PaySession.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddBankCardFirstStepActivity first = MallTesting.follow(list, AddBankCardFirstStepActivity.class);
        ((EditText) first.findViewById(R.id.bank_name_edit)).setText("6288880000001234");
        PaySession.pause();
        first.findViewById(R.id.add_card_next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);

        UnFindCardTypeActivty unknown = MallTesting.follow(first, UnFindCardTypeActivty.class);
        // With no type picked yet, next is refused with a dialog rather than a toast.
        unknown.findViewById(R.id.add_card_next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("请选择银行卡类型!"));
        unknown.findViewById(R.id.select_card_type_tv).performClick();
        SelectCardTypeActivity select = MallTesting.follow(unknown, SelectCardTypeActivity.class);
        ListView banks = select.findViewById(R.id.bank_list);
        // The picker's bank list loads from the server and holds three seed banks.
        PaySession.waitUntil(() -> banks.getAdapter().getCount() == 3);
        select.btn_right.performClick();
        // Confirming with no bank chosen keeps the picker open and shows a toast.
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        banks.performItemClick(null, 1, 1); // 中国建设银行, a debit card (preselected)
        select.btn_right.performClick();
        assertTrue(select.isFinishing());
        // The picker's result is handed back by hand. It fills the label with the bank name and
        // the card type, separated by two spaces.
        shadowOf(unknown).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("中国建设银行  储蓄卡", ((TextView) unknown.findViewById(R.id.select_card_type_tv)).getText().toString());
        // Once a type is picked, next starts the second step directly.
        unknown.findViewById(R.id.add_card_next_btn).performClick();

        AddBankCardSecondStepActivity second = MallTesting.follow(unknown, AddBankCardSecondStepActivity.class);
        ((EditText) second.findViewById(R.id.id_edit)).setText("440301199001011234");
        ((EditText) second.findViewById(R.id.reserved_edit)).setText(PaySession.MEMBER);
        PaySession.pause();
        second.findViewById(R.id.add_card_next_btn).performClick();
        PaySession.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored bank name is the one picked, because no bin supplied one.
        assertEquals("中国建设银行", server.store.member(PaySession.MEMBER).cards.get(0).bankName);
    }

    /** A first-step answer that names no bank or type: the bank picked on the second step is the one sent. */
    @Test
    public void secondStepSendsTheBankPickedThere() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        // The first step's answer is built by hand with only a card number and a holder, so no
        // bank or type reaches the second step.
        AddBankInfo info = new AddBankInfo();
        info.setBankCard("6288880000001234");
        info.setCardHolderName("张三");
        // The extras follow the BaseActivity packet convention: DATA_PACKET_SIZE gives the count,
        // and each object sits under DATA_PACKET_NAME plus its index. Here there is one object, at
        // index 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankCardSecondStepActivity.class)
                .putExtra(BaseActivity.DATA_PACKET_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, info);
        AddBankCardSecondStepActivity second = Robolectric.buildActivity(AddBankCardSecondStepActivity.class, intent).setup().get();
        second.findViewById(R.id.select_card_type_tv).performClick();
        SelectCardTypeActivity select = MallTesting.follow(second, SelectCardTypeActivity.class);
        ListView banks = select.findViewById(R.id.bank_list);
        PaySession.waitUntil(() -> banks.getAdapter().getCount() == 3);
        banks.performItemClick(null, 1, 1); // 中国建设银行
        select.btn_right.performClick();
        // The picked bank reaches the second step only through this hand-delivered result.
        shadowOf(second).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ((EditText) second.findViewById(R.id.id_edit)).setText("440301199001011234");
        ((EditText) second.findViewById(R.id.reserved_edit)).setText(PaySession.MEMBER);
        PaySession.pause();
        second.findViewById(R.id.add_card_next_btn).performClick();
        PaySession.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bank sent with the card is the one picked on the second step.
        assertEquals("中国建设银行", server.store.member(PaySession.MEMBER).cards.get(0).bankName);
    }
}
