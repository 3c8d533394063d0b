package com.telsaren.TddPay.activity.total.myaccount.deviceBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.pay.collection.NewReciveMoneyStep1Activity;
import com.telsaren.TddPay.activity.total.pay.payment.TotalPayActivity;
import com.telsaren.TddPay.activity.total.setupguide.SelectAuthRealNameCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;
import standin.Store;

/**
 * Completing the settlement card (UpdateMemberBindActivity): a collection from the pay hub with the card's branch missing
 * is held until the member gives the card's area and branch.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateMemberBindActivityTest {
    private static final String CARD = "6222020200009876543";
    private StandInServer server;
    private TotalPayActivity hub;

    /** A member with a bound card whose branch the server does not know yet, on the pay hub. */
    @Before
    public void openTheHub() {
        server = PaySession.signIn(PaySession.MEMBER, s -> {
            PaySession.bindCard(s, PaySession.MEMBER, CARD);
            s.store.member(PaySession.MEMBER).cards.get(0).settlementIncomplete = true;
        });
        ShadowToast.reset();
        // The card and real-name states as the account screens keep them from myAccountData (the sign-in does not set them).
        GlobalVariable.getInstance().SetRebindState(1003);
        GlobalVariable.getInstance().SetCertificateStatus(1003);
        hub = Robolectric.buildActivity(TotalPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TotalPayActivity.class)).setup().get();
    }

    /** 收款 on the hub: the server finds the settlement card incomplete and the hub offers to complete it. */
    private UpdateMemberBindActivity collectAndComplete() {
        PaySession.waitUntil(() -> GlobalVariable.getInstance().isHasSaveUserDate()); // the hub has read the member's info from the server
        hub.findViewById(R.id.receivemoney_layout).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("需要完善清算卡信息"));
        PaySession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "现在去完善");
        return MallTesting.follow(hub, UpdateMemberBindActivity.class);
    }

    /** Picks the first province and city on the area wheels. */
    private static void pickArea(UpdateMemberBindActivity screen) {
        screen.findViewById(R.id.rl_bank_address).performClick();
        PaySession.waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
    }

    /** Opens the bank's branches (BankBranchsInfoActivity), takes the first and hands it back. */
    private static void pickBranch(Activity screen) {
        PaySession.pause();
        screen.findViewById(R.id.rl_bank_branck).performClick();
        BankBranchsInfoActivity branches = MallTesting.follow(screen, BankBranchsInfoActivity.class);
        ListView list = branches.findViewById(R.id.lv_bank_branchs);
        PaySession.waitUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(screen).receiveResult(new Intent(screen, BankBranchsInfoActivity.class), shadowOf(branches).getResultCode(),
                shadowOf(branches).getResultIntent());
    }

    @Test
    public void theCompletedCardLetsTheCollectionGoOn() {
        UpdateMemberBindActivity screen = collectAndComplete();
        assertEquals("中国工商银行", ((TextView) screen.findViewById(R.id.tv_bank_name)).getText().toString());

        pickArea(screen);
        assertEquals("广东省/深圳市", ((TextView) screen.findViewById(R.id.tv_bank_address)).getText().toString());
        pickBranch(screen);
        String branch = ((TextView) screen.findViewById(R.id.tv_bank_branch)).getText().toString();
        PaySession.pause();
        screen.findViewById(R.id.save_btn).performClick();
        PaySession.waitUntil(screen::isFinishing);
        assertEquals("信息已完善，请耐心等待审核!", ShadowToast.getTextOfLatestToast());

        Store.Card card = server.store.member(PaySession.MEMBER).cards.get(0);
        assertEquals("广东省", card.accBankPro);
        assertEquals("深圳市", card.accBankCity);
        assertEquals(branch, card.openBankName);

        // 收款 again: the card is complete now and the collection's first step opens.
        PaySession.pause();
        hub.findViewById(R.id.receivemoney_layout).performClick();
        PaySession.waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(NewReciveMoneyStep1Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** The branch list needs the area first (the branches are looked up by the bank's city). */
    @Test
    public void theBranchNeedsTheAreaFirst() {
        UpdateMemberBindActivity screen = collectAndComplete();
        screen.findViewById(R.id.rl_bank_branck).performClick();
        assertEquals("请先选择地区！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    /** Another of the member's cards picked as the settlement card brings its own bank, by which its branches are looked up. */
    @Test
    public void aPickedCardBringsItsBank() {
        PaySession.bindCard(server, PaySession.MEMBER, "6225880000000001");
        UpdateMemberBindActivity screen = collectAndComplete();
        screen.findViewById(R.id.img_bank_number).performClick();
        SelectAuthRealNameCardActivity cards = MallTesting.follow(screen, SelectAuthRealNameCardActivity.class);
        ListView list = cards.findViewById(R.id.select_bank_list);
        PaySession.waitUntil(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(screen).receiveResult(new Intent(screen, SelectAuthRealNameCardActivity.class), shadowOf(cards).getResultCode(),
                shadowOf(cards).getResultIntent());

        assertEquals("招商银行", ((TextView) screen.findViewById(R.id.tv_bank_name)).getText().toString());
        pickArea(screen);
        pickBranch(screen);
        assertEquals("招商银行深圳市分行", ((TextView) screen.findViewById(R.id.tv_bank_branch)).getText().toString());
    }

    /** A save the server refuses (the card was unbound meanwhile) shows the refusal and keeps the screen. */
    @Test
    public void aRefusedSaveShowsWhy() {
        UpdateMemberBindActivity screen = collectAndComplete();
        pickArea(screen);
        pickBranch(screen);
        server.store.member(PaySession.MEMBER).cards.clear();
        PaySession.pause();
        screen.findViewById(R.id.save_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("暂无数据"));
        assertEquals(false, screen.isFinishing());
    }
}
