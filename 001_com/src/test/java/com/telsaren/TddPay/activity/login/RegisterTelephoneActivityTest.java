/*
 * Tests phone registration over three screens. RegisterTelephoneActivity checks the number with
 * the server, RegisterInformationActivity confirms the SMS code the server stored for that number,
 * and SubmitActivity sends the account and password. The main test follows each started screen in
 * turn and reads the new member back from server.store. Other tests cover the 19x range, a number
 * already registered, the result of the country picker, and each screen's local checks, which must
 * leave the server with no new member or code.
 */
package com.telsaren.TddPay.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHosts;
import standin.PaySession;
import standin.StandInServer;

/** Registration by phone: number (and its country), SMS code, account and password, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTelephoneActivityTest {
    /**
     * A number other than PaySession.MEMBER, registered only inside these tests.
     */
    private static final String PHONE = "13800000009";
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
    }

    @Test
    public void aNewPhoneRegistersAMember() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edt_regiterphone)).setText(PHONE);
        phone.findViewById(R.id.regist_next_btn).performClick();
        // The number is checked by the server, so the code screen starts only after its answer.
        PaySession.waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);

        // The code screen gets the number from the phone screen's started intent, through follow.
        RegisterInformationActivity code = MallTesting.follow(phone, RegisterInformationActivity.class);
        code.findViewById(R.id.regist_getchecknumber_btn).performClick();
        // The server has the code before the screen has its answer, whose dialog ("验证码已发送") would come over the next step's one.
        PaySession.waitUntil(() -> server.store.lastCode(PHONE) != null && PaySession.dialogTexts().contains("验证码已发送"));
        ((EditText) code.findViewById(R.id.regist_checknumber_et)).setText(server.store.lastCode(PHONE));
        code.findViewById(R.id.regist_next_btn).performClick();
        // The code is confirmed by the server before SubmitActivity starts.
        PaySession.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);

        SubmitActivity submit = MallTesting.follow(code, SubmitActivity.class);
        // An account of digits alone is refused: the member names one.
        ((EditText) submit.findViewById(R.id.default_memberno)).setText("zhang138");
        ((EditText) submit.findViewById(R.id.edt_regiterpwd)).setText("abc123");
        // Sends the account and password; success is shown as the "注册成功" dialog.
        submit.findViewById(R.id.regist_next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("注册成功"));
        // The new member keeps the passwordEncrypt form of "abc123" and the phone number from the
        // first step.
        assertEquals(StringConverter.passwordEncrypt("abc123"), server.store.member("zhang138").password);
        assertEquals(PHONE, server.store.member("zhang138").phone);

        // Confirming starts the sign-in screen through a deep-link URI, so the data string is
        // compared, not a component.
        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        assertEquals("TddPay://com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shadowOf(submit).getNextStartedActivity().getDataString());
    }

    /** A number of the 19x range is a mobile number: the code step opens. */
    @Test
    public void aNumberOfThe19RangeGoesOn() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edt_regiterphone)).setText("19900000009");
        phone.findViewById(R.id.regist_next_btn).performClick();
        // The wait ends on a started screen or a toast, so a refusal stops it and fails the
        // null-toast check below.
        PaySession.waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);

        assertNull(ShadowToast.getTextOfLatestToast());
        MallTesting.follow(phone, RegisterInformationActivity.class);
    }

    @Test
    public void aRegisteredPhoneIsRefused() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edt_regiterphone)).setText(PaySession.MEMBER);
        phone.findViewById(R.id.regist_next_btn).performClick();
        // The seed member's number is already registered, so a dialog with "确定" is shown instead
        // of the next screen.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("确定"));

        assertNull(shadowOf(phone).getNextStartedActivity());
        // The refusal leaves the existing member in the store.
        assertNotNull(server.store.member(PaySession.MEMBER));
    }

    @Test
    public void theCountryOfThePhoneIsPicked() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        // The location row starts SelectPhoneAddressActivity.
        phone.findViewById(R.id.rl_user_phone_location_layout).performClick();
        SelectPhoneAddressActivity countries = MallTesting.follow(phone, SelectPhoneAddressActivity.class);
        ListView list = countries.findViewById(R.id.lv_photo_address_list);
        // The country list fills after loading; the test waits until it has exactly two entries.
        PaySession.waitUntil(() -> list.getAdapter().getCount() == 2);
        // populateItems makes the ListView create its rows so getChildAt returns them.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the row whose texts contain "中国香港"; choosing it finishes the picker.
            if (MallTesting.texts(list.getChildAt(i)).contains("中国香港")) list.getChildAt(i).performClick();
        }
        assertTrue(countries.isFinishing());
        // Robolectric does not pass results between the two activities, so the picker's result
        // code and intent are handed to the phone screen here.
        shadowOf(phone).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("中国香港", ((TextView) phone.findViewById(R.id.tv_tv_register_location_name)).getText().toString());
    }

    @Test
    public void eachStepChecksItsInputBeforeSending() {
        RegisterTelephoneActivity phone = Robolectric.buildActivity(RegisterTelephoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edt_regiterphone)).setText("12345678901");
        phone.findViewById(R.id.regist_next_btn).performClick();
        // "12345678901" has 11 digits but is refused by the screen's own check, with no wait.
        assertEquals("手机号不合法，请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        Member member = new Member();
        member.setMemberPhone(PHONE);
        member.setMemberNo("tdd" + PHONE);
        // One Member passed in the DATA_PACKET extras stands for the previous step's result for
        // both later screens.
        Intent withMember = new Intent().putExtra(BaseActivity.DATA_PACKET_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, member);
        RegisterInformationActivity code = Robolectric.buildActivity(RegisterInformationActivity.class, withMember).setup().get();
        ((EditText) code.findViewById(R.id.regist_checknumber_et)).setText("123");
        code.findViewById(R.id.regist_next_btn).performClick();
        // "123" is refused by the length check with login_getauthcode_unlaw.
        assertEquals(code.getString(R.string.login_getauthcode_unlaw), ShadowToast.getTextOfLatestToast());

        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, withMember).setup().get();
        // Each row holds an account, a password and the expected toast. The rows reach the checks
        // in turn: empty account, short account, an account that is all digits like a phone
        // number, short password, and a password with a space.
        String[][] cases = {
                // account, password, message
                {"", "abc123", submit.getString(R.string.conlectionNoMember)},
                {"zhang", "abc123", submit.getString(R.string.login_name_unlaw)},
                {"13800000009", "abc123", submit.getString(R.string.registerPrompt)},
                {"zhang138", "abc", submit.getString(R.string.password_update_nulaw)},
                {"zhang138", "abc 123", "密码不能包含空格"},
        };
        for (String[] c : cases) {
            ((EditText) submit.findViewById(R.id.default_memberno)).setText(c[0]);
            ((EditText) submit.findViewById(R.id.edt_regiterpwd)).setText(c[1]);
            // Toasts are not reset between rows; each click replaces the latest toast, which is
            // then compared.
            submit.findViewById(R.id.regist_next_btn).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs created the member or asked for a code.
        assertNull(server.store.member("zhang138"));
        assertNull(server.store.lastCode(PHONE));
    }
}
