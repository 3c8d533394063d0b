/*
 * Tests the forgotten-pay-password path from PasswordReset, through an optional card check, to
 * PayPswResetConfirm, against a StandInServer session for PaySession.MEMBER. The @Before method
 * opens PasswordReset, asks for a code and waits until the store holds one, so each test can type
 * lastCode. Each later screen is built by hand from the intent the previous one started. To tell
 * whether the password changed, the tests read the stored payPassword and compare it with
 * StringConverter.passwordEncrypt of the typed digits.
 */
package com.telsaren.TddPay.activity.trader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PaySession;
import standin.StandInServer;

/** Resetting a forgotten pay password: the SMS code (PasswordReset), a bound card checked, then the new password (PayPswResetConfirm). */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    /**
     * Signed-in session whose store supplies the SMS code and the stored pay password.
     */
    private StandInServer server;
    private PasswordReset activity;

    @Before
    public void openPasswordReset() {
        server = PaySession.signIn(PaySession.MEMBER);
        activity = Robolectric.buildActivity(PasswordReset.class, new Intent(RuntimeEnvironment.getApplication(), PasswordReset.class)).setup().get();
        activity.findViewById(R.id.bt_get_verification_code).performClick();
        // Waits on the store rather than on the screen, since the tests need the code itself.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null);
    }

    /** With the right code the member chooses a new pay password, which replaces the old one. */
    @Test
    public void resetsThePayPassword() {
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        activity.findViewById(R.id.bt_passwd_set).performClick();
        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Built from the intent PasswordReset started; setup() lays out the screen so its
        // keyboards can be reached.
        PayPswResetConfirm confirm = Robolectric.buildActivity(PayPswResetConfirm.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The first entry goes on keyboard_layout and the repeat on keyboard_layout_second; each
        // pad's KeyboardView is the first child of its layout.
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.keyboard_layout)).getChildAt(0), "246810");
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.keyboard_layout_second)).getChildAt(0), "246810");
        confirm.findViewById(R.id.bt_passwd_set).performClick();

        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("支付密码修改成功"));
        // The store holds passwordEncrypt's output, so the expected value is encrypted the same
        // way.
        assertEquals(StringConverter.passwordEncrypt("246810"), server.store.member(PaySession.MEMBER).payPassword);
    }

    /** The two entries of the new password differ: refused with its message, the old password stays. */
    @Test
    public void differentPasswordsAreRefused() {
        // Kept to show the refusal leaves the stored password as it was.
        String old = server.store.member(PaySession.MEMBER).payPassword;
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        activity.findViewById(R.id.bt_passwd_set).performClick();
        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        PayPswResetConfirm confirm = Robolectric.buildActivity(PayPswResetConfirm.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.keyboard_layout)).getChildAt(0), "246810");
        PaySession.type((KeyboardView) ((ViewGroup) confirm.findViewById(R.id.keyboard_layout_second)).getChildAt(0), "246811");
        confirm.findViewById(R.id.bt_passwd_set).performClick();

        // Asserted right after the click with no wait, so the mismatch is caught on the phone.
        assertEquals("两次输入密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(old, server.store.member(PaySession.MEMBER).payPassword);
    }

    /** A member with a bound card picks it (SelectBankCard) and confirms it with the ID, its number and phone (CardIDCheck) first. */
    @Test
    public void memberWithACardChecksItFirst() {
        // Binding a card after @Before changes the next step: with a card, bt_passwd_set starts
        // SelectBankCard instead of PayPswResetConfirm.
        PaySession.bindCard(server, PaySession.MEMBER, "6217001234567890123");
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(server.store.lastCode(PaySession.MEMBER));
        activity.findViewById(R.id.bt_passwd_set).performClick();
        PaySession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        SelectBankCard select = Robolectric.buildActivity(SelectBankCard.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView cards = select.findViewById(R.id.card_list);
        // performItemClick is given a row view, so the adapter's view for position 0 is made
        // first.
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        select.findViewById(R.id.next_btn).performClick();

        CardIDCheck check = Robolectric.buildActivity(CardIDCheck.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ((EditText) check.findViewById(R.id.edt_id)).setText("440301199001011234");
        ((EditText) check.findViewById(R.id.edt_cardnum)).setText("6217001234567890123");
        ((EditText) check.findViewById(R.id.edt_phone)).setText("1380000000");
        // The phone typed has ten digits and is refused at once with the right_phone message, with
        // no wait.
        check.findViewById(R.id.next_btn).performClick();
        assertEquals(check.getString(R.string.right_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.edt_phone)).setText(PaySession.MEMBER);
        PaySession.pause();
        check.findViewById(R.id.next_btn).performClick();
        PaySession.waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        // Once the card is checked, the path rejoins the one without a card at PayPswResetConfirm.
        assertEquals(PayPswResetConfirm.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    /** A code that is not six digits is refused on the phone with its message. */
    @Test
    public void shortCodeIsRefused() {
        ((EditText) activity.findViewById(R.id.et_verification_code)).setText("123");
        activity.findViewById(R.id.bt_passwd_set).performClick();

        // Refused within the click: no wait is needed for the toast.
        assertEquals(activity.getString(R.string.login_getauthcode_unlaw), ShadowToast.getTextOfLatestToast());
        assertNotEquals(StringConverter.passwordEncrypt("246810"), server.store.member(PaySession.MEMBER).payPassword);
    }
}
