package com.telsaren.TddPay.activity.total.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** The receiving (settlement) cards (ReceiveBankCardListActivity): another bound card is made the one collections are paid to. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveBankCardListActivityTest {

    @Test
    public void anotherCardBecomesTheReceivingCard() {
        // Two cards are bound in this order, so the first one sits at index 0, both in the store
        // and in the list.
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562");
            PaySession.bindCard(s, PaySession.MEMBER, "6217001234567890123");
        });
        ReceiveBankCardListActivity activity = Robolectric.buildActivity(ReceiveBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveBankCardListActivity.class)).setup().get();
        ListView cards = activity.findViewById(R.id.receive_bank_card_list);
        // The cards load asynchronously; tapping before the count reaches 2 would hit an empty
        // adapter.
        PaySession.waitUntil(() -> cards.getAdapter().getCount() == 2);

        cards.performItemClick(null, 1, 1);
        // The tap on position 1 raises a confirmation dialog, which is accepted by tapping its
        // button with the "sure" text.
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.sure));
        // The switch shows in the store as the chosen card moving to index 0. The size check then
        // shows that both cards were kept, not that one replaced the other.
        PaySession.waitUntil(() -> "6217001234567890123".equals(server.store.member(PaySession.MEMBER).cards.get(0).cardNo));
        assertEquals(2, server.store.member(PaySession.MEMBER).cards.size());
    }

    /** The receiving card is neither made the receiving card again nor deleted; another card is deleted once confirmed. */
    @Test
    public void onlyOtherCardsAreDeleted() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER, s -> {
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562");
            PaySession.bindCard(s, PaySession.MEMBER, "6217001234567890123");
        });
        ReceiveBankCardListActivity activity = open();
        ListView cards = activity.findViewById(R.id.receive_bank_card_list);
        PaySession.waitUntil(() -> cards.getAdapter().getCount() == 2);
        // Tapping the current receiving card outside edit mode changes nothing and only raises a
        // toast.
        cards.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.default_receive_card), ShadowToast.getTextOfLatestToast());

        // "Edit": a tap now deletes.
        activity.btn_right.performClick();
        // The right button's label turns to "complete", which marks edit mode, where a tap
        // deletes.
        assertEquals(activity.getString(R.string.complete), activity.btn_right.getText().toString());
        cards.performItemClick(null, 0, 0);
        // Even in edit mode the receiving card is refused, with its own toast that differs from
        // the one outside edit mode.
        assertEquals(activity.getString(R.string.receive_card_no_delete), ShadowToast.getTextOfLatestToast());
        cards.performItemClick(null, 1, 1);
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(activity.getString(R.string.delete_receive_card_dialog)));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.sure));
        // Deleting takes a server round trip, so the store is read only after the success toast
        // appears.
        PaySession.waitUntil(() -> activity.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // Only the non-receiving card went; the card at index 0 is the one that remains.
        assertEquals(1, server.store.member(PaySession.MEMBER).cards.size());
        assertEquals("6222020200001234562", server.store.member(PaySession.MEMBER).cards.get(0).cardNo);
    }

    /** A member without real name can't change its receiving card: the server refuses, and the screen offers certification. */
    @Test
    public void memberWithoutRealNameIsSentToCertification() {
        // The same two cards as in the first test, so only the member differs from that test.
        StandInServer server = PaySession.signIn(PaySession.MEMBER_2, s -> {
            PaySession.bindCard(s, PaySession.MEMBER_2, "6222020200001234562");
            PaySession.bindCard(s, PaySession.MEMBER_2, "6217001234567890123");
        });
        ReceiveBankCardListActivity activity = open();
        ListView cards = activity.findViewById(R.id.receive_bank_card_list);
        PaySession.waitUntil(() -> cards.getAdapter().getCount() == 2);
        cards.performItemClick(null, 1, 1);
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.sure));
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("您还没有实名认证，现在去实名认证？"));
        // The refusal leaves the store as it was: the first bound card still sits at index 0.
        assertEquals("6222020200001234562", server.store.member(PaySession.MEMBER_2).cards.get(0).cardNo);

        PaySession.pause(); // the older requests drop a second one within a second of the last
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名认证");
        // Choosing certification finishes the list screen, and the next activity it started is the
        // certification screen.
        PaySession.waitUntil(activity::isFinishing);
        assertEquals(CertificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cards under review (bound, or a change) are neither made the receiving card nor deleted; an unfinished one opens its second step. */
    @Test
    public void cardsUnderReviewAreNotChanged() {
        PaySession.signIn(PaySession.MEMBER, s -> {
            PaySession.bindCard(s, PaySession.MEMBER, "6222020200001234562");
            PaySession.bindCard(s, PaySession.MEMBER, "6217001234567890123");
            PaySession.bindCard(s, PaySession.MEMBER, "6212260000000000011");
            PaySession.bindCard(s, PaySession.MEMBER, "6225880000000000017");
            // held is the store's own list, so setting fields on its elements here fixes the state
            // the screen loads. Index 1 gets authStatus 1002, index 2 gets auditStatus 1002, and
            // index 3 gets authStatus 1001, while index 0 stays untouched as the receiving card.
            java.util.List<standin.Store.Card> held = s.store.member(PaySession.MEMBER).cards;
            held.get(1).authStatus = "1002";
            held.get(2).auditStatus = "1002";
            held.get(3).authStatus = "1001";
        });
        ReceiveBankCardListActivity activity = open();
        ListView cards = activity.findViewById(R.id.receive_bank_card_list);
        PaySession.waitUntil(() -> cards.getAdapter().getCount() == 4);
        cards.performItemClick(null, 1, 1);
        // The authStatus and auditStatus cards get different toasts, so each row is checked
        // against its own string.
        assertEquals(activity.getString(R.string.bankcard_auditing), ShadowToast.getTextOfLatestToast());
        cards.performItemClick(null, 2, 2);
        assertEquals(activity.getString(R.string.auditing), ShadowToast.getTextOfLatestToast());
        cards.performItemClick(null, 3, 3);
        // Position 3 raises no refusal; it opens the second step of adding a card instead.
        assertEquals(ReceiveAddBankCardSecondStepActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.btn_right.performClick();
        for (int row = 1; row <= 2; row++) {
            // Both rows raise the same text, so clearing the toasts makes each assertion see a
            // toast from its own tap, not the previous row's.
            ShadowToast.reset();
            cards.performItemClick(null, row, row);
            assertEquals(activity.getString(R.string.auditing_no_delete), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Without cards the empty page shows instead of the list. */
    @Test
    public void withoutCardsTheEmptyPageShows() {
        PaySession.signIn(PaySession.MEMBER);
        ReceiveBankCardListActivity activity = open();
        // The empty page is awaited, and then the list is checked as GONE, so the page replaces
        // the list rather than lying over it.
        PaySession.waitUntil(() -> activity.findViewById(R.id.rl_receive_bankcard_nodata_layout).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.receive_bank_card_list).getVisibility());
    }

    /**
     * Builds the screen with an explicit intent and runs it through setup (create, start, resume),
     * as the first test does inline.
     */
    private static ReceiveBankCardListActivity open() {
        return Robolectric.buildActivity(ReceiveBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveBankCardListActivity.class)).setup().get();
    }
}
