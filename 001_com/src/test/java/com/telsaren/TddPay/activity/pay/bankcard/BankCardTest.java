package com.telsaren.TddPay.activity.pay.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.view.CardInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Binding a bank card for online pay: the card list, the two add-card steps, the card's detail, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    private StandInServer server;
    private AddCardFirstActivity first;

    @Before
    public void openAddCardFromTheCardList() {
        server = PaySession.signIn(PaySession.MEMBER);
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class,
                IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.bankcard.MyBankCardListActivity", null)).setup().get();
        list.findViewById(R.id.ll_my_bank_card_list_add_bank_card).performClick();
        // The started intent is read straight after the click, with no wait.
        first = Robolectric.buildActivity(AddCardFirstActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The card is checked with its bank, bound with the holder's ID and phone, then listed and opened. */
    @Test
    public void bindsACard() {
        EditText holder = first.findViewById(R.id.et_add_card_first_holder_name);
        // The holder name is filled in by the screen once loaded, so the test waits for it instead
        // of typing it.
        PaySession.waitUntil(() -> "张三".equals(holder.getText().toString()));
        ((CardInputEditText) first.findViewById(R.id.ct_add_card_first_card_no)).setText("6217001234567890123");
        first.findViewById(R.id.btn_add_card_first_commit).performClick();
        // The first step checks the card with its bank before starting the second step, so the
        // test waits for that start.
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);

        AddCardSecondActivity second = Robolectric.buildActivity(AddCardSecondActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) second.findViewById(R.id.et_add_card_second_identification_card_number)).setText("440301199001011234");
        ((EditText) second.findViewById(R.id.et_add_card_second_reserved_phone_number)).setText("13800000001");
        second.findViewById(R.id.btn_add_card_second_commit).performClick();
        PaySession.waitUntil(second::isFinishing);
        assertEquals(ApplicationContext.getString(R.string.pay_bankcard_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals("6217001234567890123", server.store.member(PaySession.MEMBER).cards.get(0).cardNo);

        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class,
                IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.bankcard.MyBankCardListActivity", null)).setup().get();
        RecyclerView cards = list.findViewById(R.id.rv_my_bank_card_list_content);
        // Waits for exactly one row, the card just bound, and for its view holder, so the row can
        // be read and clicked.
        PaySession.waitUntil(() -> cards.getAdapter().getItemCount() == 1 && cards.findViewHolderForAdapterPosition(0) != null);
        assertTrue(PaySession.texts(cards).contains("中国建设银行"));
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("com.telsaren.TddPay.activity.pay.bankcard.MyBankCardDetailActivity", detail.getData().getHost());
        // The detail screen is reached by its class name as the data host and gets the full card
        // number in the bankNum extra.
        assertEquals("6217001234567890123", detail.getStringExtra("bankNum"));
    }

    /** The card's detail unbinds it once the member confirms. */
    @Test
    public void unbindsACard() {
        PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562");
        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.bankcard.MyBankCardDetailActivity", null);
        intent.putExtra("bankNum", "6222020200001234562");
        MyBankCardDetailActivity detail = Robolectric.buildActivity(MyBankCardDetailActivity.class, intent).setup().get();
        TextView lastNumber = detail.findViewById(R.id.tv_my_bank_card_detail_last_num);
        // The detail loads its card after opening; 4562 is the last four digits of the seeded
        // number.
        PaySession.waitUntil(() -> lastNumber.getText().toString().contains("4562"));

        ((MenuItemImpl) detail.getSubMenuItem()).invoke();
        // The unbind menu item opens a dialog, and its confirm button is found by its text in the
        // dialog's decor view.
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ApplicationContext.getString(R.string.confirm));
        PaySession.waitUntil(detail::isFinishing);
        assertTrue(server.store.member(PaySession.MEMBER).cards.isEmpty());
    }

    /** A card number that fails the check is refused with its message before any request. */
    @Test
    public void badCardNumberIsRefused() {
        ((CardInputEditText) first.findViewById(R.id.ct_add_card_first_card_no)).setText("1234");
        ((EditText) first.findViewById(R.id.et_add_card_first_holder_name)).setText("张三");
        first.findViewById(R.id.btn_add_card_first_commit).performClick();
        // The refusal is asserted straight after the click with no wait, as the check of 1234
        // happens on the phone.
        assertEquals(ApplicationContext.getString(R.string.pay_bankcard_add_card_error), ShadowToast.getTextOfLatestToast());
    }
}
