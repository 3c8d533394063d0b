/*
 * Checks that UserManager and GlobalVariable share one user, so a change made through either is
 * seen by the other. It also checks save and restore: a saved user comes back only while the
 * current account is the same one, and after switching to guest, restore leaves the guest in
 * place.
 */
package com.telsaren.TddPay.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserManagerTest {

    /**
     * A shared instance, so state set by one test can be seen by the next; each test sets the
     * account it needs first.
     */
    private final UserManager manager = UserManager.getInstance();

    @Before
    public void setUp() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
    }

    /** The older screens' session (GlobalVariable) is the same user the newer screens see. */
    @Test
    public void guestAndSignedInUserAreSharedWithTheOlderScreens() {
        manager.setUserToGuest();
        assertTrue(manager.isGuest());
        // Guest mode shows up in GlobalVariable as the visitor account name.
        assertEquals("visitorAccount", GlobalVariable.getInstance().GetCurrentAccount());

        // Set through GlobalVariable, then read back through UserManager by the next assertions.
        GlobalVariable.getInstance().SetCurrentAccount("user01");
        GlobalVariable.getInstance().SetBindPhone("13800138000");
        assertFalse(manager.isGuest());
        assertEquals("user01", UserManager.getUser().getCurrentAccount());
        assertEquals("13800138000", UserManager.getUser().getStrBindPhone());
    }

    /** A screen restored after going to the background gets back the user it saved. */
    @Test
    public void backgroundSaveRestoresOnlyTheSameUser() {
        GlobalVariable.getInstance().SetCurrentAccount("user01");
        UserManager.getUser().setStrBindPhone("13800138000");
        // Saved while the account is user01, with the first phone value.
        manager.save();

        UserManager.getUser().setStrBindPhone("other");
        // The account is unchanged, so restore brings back the saved phone over the changed one.
        manager.restore();
        assertEquals("13800138000", UserManager.getUser().getStrBindPhone());

        manager.setUserToGuest();
        // The account now differs from the saved one, so restore keeps the guest.
        manager.restore();
        assertTrue(manager.isGuest());
    }
}
