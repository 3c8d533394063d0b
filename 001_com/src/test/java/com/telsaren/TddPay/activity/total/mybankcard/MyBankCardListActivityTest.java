package com.telsaren.TddPay.activity.total.mybankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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

/** The member's bound bank cards (the older MyBankCardListActivity, from the wallet) and adding one. */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardListActivityTest {

    @Test
    public void listsTheBoundCards() {
        PaySession.signIn(PaySession.MEMBER, server -> PaySession.bindCard(server, PaySession.MEMBER, "6222020200001234562"));
        MyBankCardListActivity activity = Robolectric.buildActivity(MyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardListActivity.class)).setup().get();
        ListView cards = activity.findViewById(R.id.my_bank_card_list);
        PaySession.waitUntil(() -> cards.getChildCount() > 0);
        assertEquals(1, cards.getAdapter().getCount());
        assertTrue(PaySession.texts(cards).contains("4562"));
    }

    /** Adding a debit card: its number and holder, then the ID number and phone; each missing or wrong entry is refused with its message. */
    @Test
    public void debitCardIsAdded() {
        StandInServer server = PaySession.signIn(PaySession.MEMBER);
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardListActivity.class)).setup().get();
        PaySession.pause();
        list.findViewById(R.id.add_card_layout).performClick();
        PaySession.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddBankCardFirstStepActivity first = MallTesting.follow(list, AddBankCardFirstStepActivity.class);
        // The certified name is the holder.
        EditText holder = first.findViewById(R.id.card_holder_name_edit);
        assertEquals("张三", holder.getText().toString());
        holder.setText("");
        first.findViewById(R.id.add_card_next_btn).performClick();
        assertEquals("卡号为空", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.bank_name_edit)).setText("6217001234567890123");
        first.findViewById(R.id.add_card_next_btn).performClick();
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
        holder.setText("张三");
        PaySession.pause();
        first.findViewById(R.id.add_card_next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);

        AddBankCardSecondStepActivity second = MallTesting.follow(first, AddBankCardSecondStepActivity.class);
        String[][] entries = {{"", "", "身份证号为空"}, {"440301199001011234", "", "手机号为空"},
                {"440301199001011234", "1380000000", second.getString(R.string.phone_unlaw)}};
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
        assertEquals("6217001234567890123", server.store.member(PaySession.MEMBER).cards.get(0).cardNo);
        assertTrue(second.isFinishing());
    }
}
