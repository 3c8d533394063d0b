/*
 * Opens a ResultDialog of the system-error type in a Robolectric activity. It checks that the
 * error text set before show() appears in parentheses after the system-error message in tv_result.
 */
package com.telsaren.TddPay.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultDialogTest {

    /** A failed request's system-error dialog shows the error it was given inside the system-error message. */
    @Test
    public void systemErrorShowsTheErrorInItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultDialog dialog = new ResultDialog(activity, ResultDialog.TYPE_SYSTEM_ERROR);
        // The error is set before show(), and tv_result is read only after the dialog is showing.
        dialog.setErrorCode("网络连接超时");
        dialog.show();

        assertEquals("系统故障(网络连接超时)", ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString());
    }
}
