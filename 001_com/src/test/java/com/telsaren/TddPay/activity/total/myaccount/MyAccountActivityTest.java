/*
 * Exercises the account-and-security screens and the login password change against the
 * StandInServer, with the member signed in before each test. The first test reads the masked phone
 * and account name, then walks from MyAccountActivity through PasswordManagerActivity to
 * ModifyLoginPasswordActivity. It checks that a change stores the encrypted new password and that
 * confirming the success dialog signs out. The second test checks that the form refuses bad input
 * locally and leaves the stored password alone. The third rebuilds the error-code manager so that
 * a server refusal is shown in the server's own words.
 */
package com.telsaren.TddPay.activity.total.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.ModifyLoginPasswordActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.PasswordManagerActivity;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.errorcode.model.PreferenceHelper;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.LanguageUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PaySession;
import standin.StandInServer;

/** Account and security: the account's data, then a new login password through the password screens. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = PaySession.signIn(PaySession.MEMBER);
    }

    @Test
    public void accountDataThenANewLoginPassword() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView phone = account.findViewById(R.id.tv_my_account_binding_phone);
        // The phone field fills only after the account request answers, so the test waits for any
        // text before reading it. The expected value keeps the first three and last four digits
        // and stars the middle four.
        PaySession.waitUntil(() -> phone.getText().length() > 0);
        assertEquals("138****0001", phone.getText().toString());
        assertEquals(PaySession.MEMBER, ((TextView) account.findViewById(R.id.tv_my_account_name)).getText().toString());

        account.findViewById(R.id.tv_my_account_password_management).performClick();
        PasswordManagerActivity passwords = MallTesting.follow(account, PasswordManagerActivity.class);
        passwords.findViewById(R.id.tv_password_management_modify_sign_in).performClick();
        ModifyLoginPasswordActivity modify = MallTesting.follow(passwords, ModifyLoginPasswordActivity.class);
        ((EditText) modify.findViewById(R.id.et_modify_login_password_current)).setText("abc123");
        ((EditText) modify.findViewById(R.id.et_modify_login_password_new_password)).setText("abc456");
        ((EditText) modify.findViewById(R.id.et_modify_login_password_confirm_new_password)).setText("abc456");
        modify.findViewById(R.id.btn_modify_login_password_commit).performClick();
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("密码修改成功"));
        // The store holds the password in the same form the app sends, so the expected value is
        // the app's own passwordEncrypt of the new text.
        assertEquals(StringConverter.passwordEncrypt("abc456"), server.store.member(PaySession.MEMBER).password);

        assertTrue(MallTesting.click(MallTesting.dialog(), modify.getString(R.string.sure)));
        PaySession.waitUntil(() -> UserManager.getInstance().isGuest());
        assertEquals("TddPay://com.telsaren.TddPay.common.activity.sign.SignInActivity",
                shadowOf(modify).getNextStartedActivity().getDataString());
    }

    @Test
    public void newPasswordInputIsCheckedBeforeSending() {
        // Opened directly, without the account screen, because each of these checks fires before
        // any request is made.
        ModifyLoginPasswordActivity modify = Robolectric.buildActivity(ModifyLoginPasswordActivity.class).setup().get();
        EditText current = modify.findViewById(R.id.et_modify_login_password_current);
        EditText next = modify.findViewById(R.id.et_modify_login_password_new_password);
        EditText confirm = modify.findViewById(R.id.et_modify_login_password_confirm_new_password);

        // All three fields are empty, so the first check, for empty input, is the one that fires.
        modify.findViewById(R.id.btn_modify_login_password_commit).performClick();
        assertEquals(modify.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());

        current.setText("abc123");
        // A two-character new password fails the format check even though both entries match.
        next.setText("12");
        confirm.setText("12");
        modify.findViewById(R.id.btn_modify_login_password_commit).performClick();
        assertEquals(modify.getString(R.string.password_format_error), ShadowToast.getTextOfLatestToast());

        next.setText("abc456");
        // The format is now valid but the two new entries differ. After all three refusals there
        // is no success dialog, and the store still holds abc123 encrypted, so nothing reached the
        // server.
        confirm.setText("abc789");
        modify.findViewById(R.id.btn_modify_login_password_commit).performClick();
        assertEquals(modify.getString(R.string.two_times_password_different), ShadowToast.getTextOfLatestToast());
        assertFalse(PaySession.dialogTexts().contains("密码修改成功"));
        assertEquals(StringConverter.passwordEncrypt("abc123"), server.store.member(PaySession.MEMBER).password);
    }

    /**
     * A first wrong current password is refused with the server's text: the error-code table, first loaded as in a new
     * process (the shipped one, no downloaded file), has its service fetch the server's, which knows the code.
     */
    @Test
    public void aWrongCurrentPasswordIsRefusedWithTheServersText() {
        // none holds the md5 recorded for the current language before the table is rebuilt. The
        // stored md5 changing later shows that the server's table has been fetched and saved.
        String lang = LanguageUtil.getCurrentLanguage(), none = PreferenceHelper.getMd5ByLanguage(lang);
        // Putting a freshly constructed manager into the holder repeats first use in a new
        // process, and the wait that follows depends on this construction starting the fetch.
        ErrorCodeManager.ErrorCodeManagerHolder.instance = ReflectionHelpers.callConstructor(ErrorCodeManager.class);
        PaySession.waitUntil(() -> !none.equals(PreferenceHelper.getMd5ByLanguage(lang)));
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.tv_my_account_password_management).performClick();
        PasswordManagerActivity passwords = MallTesting.follow(account, PasswordManagerActivity.class);
        passwords.findViewById(R.id.tv_password_management_modify_sign_in).performClick();
        ModifyLoginPasswordActivity modify = MallTesting.follow(passwords, ModifyLoginPasswordActivity.class);
        ((EditText) modify.findViewById(R.id.et_modify_login_password_current)).setText("abc999");
        ((EditText) modify.findViewById(R.id.et_modify_login_password_new_password)).setText("abc456");
        ((EditText) modify.findViewById(R.id.et_modify_login_password_confirm_new_password)).setText("abc456");
        // abc999 is not the member's current password, so the server answers the change with an
        // error code that the freshly fetched table knows.
        modify.findViewById(R.id.btn_modify_login_password_commit).performClick();
        // The refusal arrives as a toast after the network answer, so the test waits for any toast
        // before reading the latest one.
        PaySession.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("旧密码输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        // The modify screen stays open after a refusal, and the stored password is still abc123
        // encrypted.
        assertFalse(modify.isFinishing());
        assertEquals(StringConverter.passwordEncrypt("abc123"), server.store.member(PaySession.MEMBER).password);
    }
}
