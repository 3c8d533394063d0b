/*
 * Shows one image full screen, loaded through ImageUtil from the string in the intent's "position"
 * extra, and closes the screen with a zoom exit animation when the image is tapped or back is
 * pressed.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.image.ImageUtil;

public class MessagePhotoActivity extends BaseActivity {
    ImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_photo);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        // The "position" extra is handed to setImage unchanged as the image source.
        String extra = getIntent().getStringExtra("position");
        ImageUtil.getInstance().setImage(this, extra, iv_photo);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 as the enter animation gives the revealed screen no animation, and
                // this call has to come right after finish() to apply to this exit.
                overridePendingTransition(0, R.anim.zoom_exit);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }
}
