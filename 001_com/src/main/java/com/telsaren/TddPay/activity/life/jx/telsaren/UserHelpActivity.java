/*
 * Help screen built from the user_help layout, whose top-bar back button closes the activity.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

public class UserHelpActivity extends BaseActivity {
    ImageButton back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_help);
        back = (ImageButton) findViewById(R.id.common_layout_topbarlayout_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this screen and returns to the activity below it in the task.
                finish();
            }
        });
    }
}
