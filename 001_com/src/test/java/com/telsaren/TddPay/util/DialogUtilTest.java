/*
 * Checks that a tip for the chat connection message does not keep the loading dialog open once
 * DialogUtil.dismissDialog is called.
 */
package com.telsaren.TddPay.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /** A dropped chat-server message shows no tip, so the loading dialog still closes when the work ends. */
    @Test
    public void theLoadingDialogClosesAfterADroppedConnectionMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.showLoadingDialog(activity, "加载中");
        // The loading dialog is taken before the tip call, so the later check is on it and not on
        // a newer dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        DialogUtil.showTipDialog(activity, "无法连接移动即时通讯服务器");
        DialogUtil.dismissDialog();
        // Idling the main looper runs any dismissal posted to it before the check.
        ShadowLooper.idleMainLooper();

        assertFalse(loading.isShowing());
    }
}
