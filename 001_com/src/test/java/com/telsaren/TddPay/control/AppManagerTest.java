/*
 * Checks AppManager's activity stack: screens added in order with the last one current, finishing
 * by class, and finishing the current screen.
 */
package com.telsaren.TddPay.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppManagerTest {

    /**
     * Two screen classes, so finishing one class leaves a screen of the other open.
     */
    public static class FirstScreen extends Activity {
    }

    public static class SecondScreen extends Activity {
    }

    private final AppManager manager = AppManager.getAppManager();

    /** The stack is one per process: screens of earlier tests may still be on it. */
    @Before
    @After
    public void clear() {
        manager.finishAllActivity();
    }

    /** Screens close by class, the newest one is current, and closing all empties the stack. */
    @Test
    public void finishesByClassAndKeepsTheNewestCurrent() {
        // The screens are only created; here it is addActivity that puts them on the stack, in
        // this order.
        Activity first = Robolectric.buildActivity(FirstScreen.class).create().get();
        Activity second = Robolectric.buildActivity(SecondScreen.class).create().get();
        Activity third = Robolectric.buildActivity(FirstScreen.class).create().get();
        manager.addActivity(first);
        manager.addActivity(second);
        manager.addActivity(third);
        assertSame(third, manager.currentActivity());

        // Finishing FirstScreen finishes both of its instances, first and third, and leaves second
        // on top.
        manager.finishActivity(FirstScreen.class);
        assertTrue(first.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        assertSame(second, manager.currentActivity());

        // With no argument the current screen is finished; the stack is then empty and
        // currentActivity gives null.
        manager.finishActivity();
        assertTrue(second.isFinishing());
        assertNull(manager.currentActivity());
    }
}
