/*
 * Shows the two-button version prompt through DialogUtil.showVersion, clicks btn_sure on the
 * latest dialog Robolectric recorded, and checks which of the two listeners wrote into tapped.
 * btn_sure is expected to run the first listener passed.
 */
package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionTipDialogTest {

    /**
     * Written by whichever listener runs; "left" and "right" tell the two apart.
     */
    private final String[] tapped = new String[1];

    /** The two-button version prompt runs the left button's listener, as the right one runs its own. */
    @Test
    public void theLeftButtonRunsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.showVersion(activity, "2.0.0", "有新版本", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped[0] = "left";
            }
        }, "以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped[0] = "right";
            }
        }, "立即更新");

        // Reads the dialog that showVersion has just shown; performClick runs the button's
        // listener synchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("left", tapped[0]);
    }
}
