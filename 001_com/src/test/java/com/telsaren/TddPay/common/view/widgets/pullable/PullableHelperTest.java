/*
 * Checks PullableHelper's paging and how it ends a refresh: the helper is given a pull listener
 * and bound to a PullableLayout inside a real activity, then driven by calling its pull methods
 * directly.
 */
package com.telsaren.TddPay.common.view.widgets.pullable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsaren.TddPay.common.view.widgets.PullableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullableHelperTest {

    /** Pull down starts over at page 1, each pull up asks for the next page. */
    @Test
    public void pullsMoveThePage() {
        final List<String> pulls = new ArrayList<>();
        PullableHelper helper = new PullableHelper(new PullableLayout.OnPullListener() {
            @Override
            public void onPullDown() {
                pulls.add("down");
            }

            @Override
            public void onPullUp() {
                pulls.add("up");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullableLayout layout = new PullableLayout(activity);
        activity.setContentView(layout);
        // Binding ties the helper to this layout, whose refreshing state the last steps check.
        helper.bindPullable(layout);
        // Paging starts at 1, so two pulls up lead to page 3.
        helper.onPullUp();
        helper.onPullUp();
        assertEquals(3, helper.getPageNo());
        assertFalse(helper.isFirstPage());
        // A pull down sets the page back to the first.
        helper.onPullDown();
        assertTrue(helper.isFirstPage());

        // A set list ends the pull after the delay given for a pull down.
        layout.setRefreshing(true);
        helper.setDownDelayed(500);
        // preSetList does not end the refresh at once: the layout keeps refreshing until the main
        // looper has run through the 500 ms given to setDownDelayed.
        helper.preSetList();
        assertTrue(layout.isRefreshing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(layout.isRefreshing());
    }
}
