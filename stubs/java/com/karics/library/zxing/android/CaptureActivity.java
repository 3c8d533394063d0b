package com.karics.library.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the karics zxing library's CaptureActivity (QR scanner screen; not served by any
 * registry). No camera is opened: it returns at once with the text that the system property
 * sdk.zxing.text gives, under "codedContent" (RESULT_OK), or RESULT_CANCELED when none is set.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("sdk.zxing.text");
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        }
        finish();
    }
}
