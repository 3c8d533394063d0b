/*
 * Covers the forgot-password path started from LoginActivity. ModifyPwdActivity takes the account,
 * ReModifyPwdActivity takes the new password twice and the SMS code, and the server store then
 * holds the new encrypted password. The first test walks the screens in order with follow and
 * waits on the code and the dialogs. The second test builds each screen directly and feeds it bad
 * input to check the local messages, and ends by checking that no code was ever stored.
 */
package com.telsaren.TddPay.activity.login;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

/** The older "forgot password" of the login screen: the account, then a new password confirmed by the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Each test starts from a reset server and a guest user.
        server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
    }

    @Test
    public void theSmsCodeSetsANewPasswordAndLeadsBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password text starts ModifyPwdActivity.
        login.findViewById(R.id.login_forgetpassword_tv).performClick();
        ModifyPwdActivity account = follow(login, ModifyPwdActivity.class);
        ((EditText) account.findViewById(R.id.Account_et)).setText(PaySession.MEMBER);
        account.findViewById(R.id.next_btn).performClick();
        // The account is checked by the server, so the next screen starts only after its answer.
        PaySession.waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
        ReModifyPwdActivity reset = follow(account, ReModifyPwdActivity.class);

        ((EditText) reset.findViewById(R.id.regist_password_et)).setText("abc456");
        ((EditText) reset.findViewById(R.id.regist_repassword_et)).setText("abc456");
        // The code button checks the two passwords first, which is why they are filled in before
        // this click.
        reset.findViewById(R.id.regist_getchecknumber_btn).performClick();
        // The server has the code before the screen has its answer, whose dialog ("验证码已发送") would come over the next step's one.
        PaySession.waitUntil(() -> server.store.lastCode(PaySession.MEMBER) != null && PaySession.dialogTexts().contains("验证码已发送"));
        ((EditText) reset.findViewById(R.id.regist_checknumber_et)).setText(server.store.lastCode(PaySession.MEMBER));
        PaySession.pause();
        reset.findViewById(R.id.Re_next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains(reset.getString(R.string.modifyPwd_success)));
        // The server stores the passwordEncrypt form, so that form is compared, not "abc456".
        assertEquals(StringConverter.passwordEncrypt("abc456"), server.store.member(PaySession.MEMBER).password);

        // Confirming the success dialog with "确定" leads back to LoginActivity.
        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountAndNewPasswordAreCheckedBeforeSending() {
        // Built directly, since only the local account check runs here.
        ModifyPwdActivity account = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.Account_et)).setText("abc");
        account.findViewById(R.id.next_btn).performClick();
        assertEquals(account.getString(R.string.login_name_unlaw), ShadowToast.getTextOfLatestToast());

        Member member = new Member();
        member.setMemberNo(PaySession.MEMBER);
        member.setMemberPhone(PaySession.MEMBER);
        // ReModifyPwdActivity gets its member through the DATA_PACKET extras: a size of 1 and one
        // Member under DATA_PACKET_NAME + 0.
        ReModifyPwdActivity reset = Robolectric.buildActivity(ReModifyPwdActivity.class, new Intent()
                .putExtra(BaseActivity.DATA_PACKET_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, member)).setup().get();
        // Each row holds the password, its repeat, the toast from the code button and the toast
        // from the submit button; null leaves that button's toast unchecked. For example,
        // "abc456"/"abc789" gives passwrod_update_notsame from both buttons, while "abc456"/""
        // gives password_update_null only on submit.
        String[][] cases = {
                // new password, repeated, code: the message the code button, then the submit button, shows
                {"", "", "所设密码不能为空！", null},
                {"abc 456", "abc 456", "所设密码不能包含空格！", null},
                {"abc", "abc", reset.getString(R.string.password_update_nulaw), reset.getString(R.string.password_update_nulaw)},
                {"abc456", "abc789", reset.getString(R.string.passwrod_update_notsame), reset.getString(R.string.passwrod_update_notsame)},
                {"密码abc456", "密码abc456", reset.getString(R.string.ErrorPwd), null},
                {"abc456", "", null, reset.getString(R.string.password_update_null)},
        };
        for (String[] c : cases) {
            ((EditText) reset.findViewById(R.id.regist_password_et)).setText(c[0]);
            ((EditText) reset.findViewById(R.id.regist_repassword_et)).setText(c[1]);
            // Reset before each click, so the latest toast is that click's toast, or null.
            ShadowToast.reset();
            reset.findViewById(R.id.regist_getchecknumber_btn).performClick();
            // The row's password is the assertion message, so a failure names its row.
            if (c[2] != null) assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            reset.findViewById(R.id.Re_next_btn).performClick();
            if (c[3] != null) assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) reset.findViewById(R.id.regist_password_et)).setText("abc456");
        ((EditText) reset.findViewById(R.id.regist_repassword_et)).setText("abc456");
        ((EditText) reset.findViewById(R.id.regist_checknumber_et)).setText("123");
        // With valid passwords, the three-digit code fails the length check with
        // login_getauthcode_unlaw.
        reset.findViewById(R.id.Re_next_btn).performClick();
        assertEquals(reset.getString(R.string.login_getauthcode_unlaw), ShadowToast.getTextOfLatestToast());
        // No row got as far as sending a code, so nothing is stored for the member.
        assertNull(server.store.lastCode(PaySession.MEMBER));
    }
}
