/*
 * Checks what RecordPreferences keeps: sign-in history and device lock, the recorded version,
 * saved objects, the phone-registration login and recaptcha send times. Each test takes the
 * preferences from the Robolectric application after ApplicationContext has been given it.
 */
package com.telsaren.TddPay.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.MemberRegisterByPhone;
import com.telsaren.TddPay.bean.MySaveData;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordPreferencesTest {

    private RecordPreferences sp;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.initContext(app);
        sp = RecordPreferences.getInstance(app);
    }

    /** Sign-in records the user, its password digest and the device lock the auto-login checks. */
    @Test
    public void signInRecordsDriveAutoLogin() {
        // Recording a history user also makes it the last login user, and the digest is kept under
        // its name in the history map.
        sp.recordHistoryUser("user01", "digest01");
        sp.setNeedCheckLock("user01", "1002");
        assertEquals("user01", sp.getLastLoginUser());
        assertEquals("digest01", sp.quallyAllHistoryUser().get("user01"));
        assertEquals("1002", sp.getNeedCheckLock("user01"));
        // A user with no lock recorded gives null.
        assertNull(sp.getNeedCheckLock("user02"));

        // deleteUser takes the user out of the history map.
        sp.deleteUser("user01");
        assertFalse(sp.quallyAllHistoryUser().containsKey("user01"));
    }

    /** The version recorded at start decides whether start-up treats the install as new. */
    @Test
    public void recordedVersionMarksTheInstallAsSeen() {
        // addVersionName stores the version AppInfoUtil reports; setFirstEnter keeps a separate
        // value of its own.
        sp.addVersionName();
        assertEquals(AppInfoUtil.getVersionName(), sp.getVersionName());
        sp.setFirstEnter("0.9");
        assertEquals("0.9", sp.getFirstEnter());
    }

    /** Objects and the phone-registration login survive a round trip through the preferences. */
    @Test
    public void storedObjectsComeBackWhole() {
        MySaveData data = new MySaveData();
        data.setStrCurrentAccount("user01");
        data.setnTerminaCount(2);
        // saveObject and readObject use the same key, and the object comes back with its fields as
        // set.
        sp.saveObject("saveInstanceState", data);
        MySaveData read = sp.readObject("saveInstanceState");
        assertEquals("user01", read.getStrCurrentAccount());
        assertEquals(2, read.getnTerminaCount());

        sp.setMemberRegisterByPhone("m01", "pw", "13800138000", "http://h5/page", "1002");
        MemberRegisterByPhone reg = sp.getMemberRegisterByPhone();
        assertEquals("m01", reg.getMemberNo());
        assertEquals("pw", reg.getMemberPassword());
        assertEquals("1002", reg.getRedirectType());
        // Setting all five to null clears the record, yet getMemberRegisterByPhone still returns
        // an object, whose member number is null.
        sp.setMemberRegisterByPhone(null, null, null, null, null);
        assertNull(sp.getMemberRegisterByPhone().getMemberNo());
    }

    /** Recaptcha countdowns start when sent and clear together. */
    @Test
    public void recaptchaTimesClearTogether() {
        sp.saveRecaptchaTime("sign_in");
        sp.saveRecaptchaTime("sign_up");
        // A saved send time is above zero; clearRecaptchaTime resets every key, so both read 0
        // afterwards.
        assertTrue(sp.getRecaptchaTime("sign_in") > 0);
        sp.clearRecaptchaTime();
        assertEquals(0, sp.getRecaptchaTime("sign_in"));
        assertEquals(0, sp.getRecaptchaTime("sign_up"));
    }
}
