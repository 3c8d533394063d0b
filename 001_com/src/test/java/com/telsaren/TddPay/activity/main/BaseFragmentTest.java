/*
 * Hosts a ThirdFragment in a bare FragmentActivity under Robolectric and checks that setting a top
 * image makes the title bar's image view visible.
 */
package com.telsaren.TddPay.activity.main;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A tab's title bar shows the picture the tab sets in its middle. */
    @Test
    public void theTitleBarShowsItsPicture() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThirdFragment tab = new ThirdFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Runs tasks still queued on the main looper so the fragment's view is settled before the
        // image is set.
        ShadowLooper.idleMainLooper();
        tab.setTopImage(new ColorDrawable(0xFF0000FF));

        assertTrue(tab.getView().findViewById(com.telsaren.TddPay.R.id.imv_top).isShown());
    }
}
