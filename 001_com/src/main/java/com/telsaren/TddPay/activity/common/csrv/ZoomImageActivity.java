/*
 * Full-screen image viewer: reads an image URL from the "imageUrl" extra, hides the toolbar and
 * loads the image with ImageUtil. Tapping the image or pressing back closes the screen with the
 * zoom_exit animation.
 */
package com.telsaren.TddPay.activity.common.csrv;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.image.ImageUtil;

import java.io.Serializable;

public class ZoomImageActivity extends BaseActivity {
    private String imageUrl;
    private ImageView iv_zoom_image_bg;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        // initUI loads this URL, so it has to be set before initUI runs.
        imageUrl = intent.getStringExtra("imageUrl");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setToolbarVisible(View.GONE);
        setCenterView(R.layout.activity_zoom_image);
        iv_zoom_image_bg = (ImageView) findViewById(R.id.iv_zoom_image_bg);
        ImageUtil.getInstance().setImage(this, imageUrl, iv_zoom_image_bg);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_zoom_image_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish(): no animation for the screen coming back, zoom_exit
                // for the one closing.
                overridePendingTransition(0, R.anim.zoom_exit);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default back transition with the same zoom exit used on a tap.
        overridePendingTransition(0, R.anim.zoom_exit);
    }
}
