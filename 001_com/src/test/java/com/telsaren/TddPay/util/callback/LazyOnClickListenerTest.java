/*
 * Attaches a LazyOnClickListener subclass to a plain View and counts onLazyClick calls over
 * back-to-back performClick calls. The first pair runs with the default interval and the second
 * after the interval is set to 0.
 */
package com.telsaren.TddPay.util.callback;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LazyOnClickListenerTest {

    /**
     * Counts the clicks the listener lets through; it is shared by both phases, so the second
     * assertion is cumulative.
     */
    private int clicks;

    /** A second tap inside the interval is dropped; with no interval every tap goes through. */
    @Test
    public void dropsTapsInsideTheInterval() {
        View button = new View(RuntimeEnvironment.getApplication());
        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                clicks++;
            }
        };
        button.setOnClickListener(listener);

        button.performClick();
        button.performClick();
        // Both taps come in immediate succession, so the second falls inside the default interval
        // and only 1 counts.
        assertEquals(1, clicks);

        listener.setInterval(0);
        button.performClick();
        button.performClick();
        // With interval 0 both taps pass, so 1 earlier plus 2 now gives 3.
        assertEquals(3, clicks);
    }
}
