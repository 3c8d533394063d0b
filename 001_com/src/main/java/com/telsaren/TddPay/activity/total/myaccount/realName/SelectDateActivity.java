/*
 * A plain platform Activity registered as a click listener whose onClick ignores every click.
 */
package com.telsaren.TddPay.activity.total.myaccount.realName;

import android.app.Activity;
import android.view.View;

public class SelectDateActivity extends Activity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
