/*
 * Tells the user an after-sales application has expired, showing a title and one square image
 * centred in the content area.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.image.ImageUtil;

/**
 * 售后申请过期
 */
public class OrderServiceExpiredActivity extends BaseOrderServiceActivity {

    /**
     * Resolved once when the class is loaded, so ApplicationContext must be ready by then and
     * later language changes are not reflected.
     */
    private static final String TEXT_ORDER_SERVICE_EXPIRED =
            ApplicationContext.getString(R.string.shop_order_service_expire);

    private ImageView iv;

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(TEXT_ORDER_SERVICE_EXPIRED);
        iv = new ImageView(this);
        /*图片会被拉伸至父控件，确保高等于宽*/
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtil.getInstance().setImageLocal(this, R.drawable.text_order_service_expired, iv);
        setCenterView(iv);
        iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Both sides are 225 dp in pixels, so the FIT_XY image is drawn square, and CENTER
                // gravity places it in the middle of the frame.
                int px = DensityUtil.dpToPx(225);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px, px);
                params.gravity = Gravity.CENTER;
                iv.setLayoutParams(params);
                // The listener removes itself so the size is applied once; setLayoutParams
                // triggers another layout pass that would otherwise call it again.
                iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openMessageReceiver(true);
    }
}
