package com.telsaren.TddPay.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SlipButtonTest {

    /** A tap on a switch of the attachment dialog, without a swipe, turns it on. */
    @Test
    public void aTapTurnsTheSwitchOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttachmentDialog dialog = new AttachmentDialog(activity, AttachmentDialog.TYPE_EDIT);
        dialog.show();
        ShadowLooper.idleMainLooper();
        SlipButton slip = (SlipButton) dialog.findViewById(R.id.slipbtn_multselect);
        MallTesting.touch(slip.findViewById(R.id.layout));

        assertTrue(slip.getChecked());
    }

    /** A switch made in code, with no layout attributes, shows and turns on with a tap. */
    @Test
    public void aSwitchMadeInCodeTurnsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlipButton slip = new SlipButton(activity);
        activity.setContentView(slip);
        ShadowLooper.idleMainLooper();
        MallTesting.touch(slip.findViewById(R.id.layout));

        assertTrue(slip.getChecked());
    }
}
