/*
 * Empty activity: onCreate only calls the superclass and sets no content view.
 */
package com.telsaren.TddPay.activity.trader.search;

import android.app.Activity;
import android.os.Bundle;

public class GoodsSerachResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
