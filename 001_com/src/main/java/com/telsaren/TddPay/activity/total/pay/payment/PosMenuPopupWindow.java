/*
 * Shows a small drop-down menu of three rows beside an anchor view. The constructor inflates the
 * layout and wires every row to this one click handler, and show() sets the red-dot badge and
 * places the window. Two rows open other activities through the hosting Activity, and the third
 * passes its click to the TempListener from the two-argument constructor. Every click ends by
 * dismissing the popup.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.NewBindDeviceActivity;
import com.telsaren.TddPay.activity.total.myaccount.pendingInfo.New_Wait_Re_Sign_Activity;
import com.telsaren.TddPay.api.ApplicationContext;

/**
 * @Description: 右上角菜单 PopupWindow
 */

public class PosMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "PosMenuPopupWindow";

    private Activity mContext;
    private View mRootView;

    private RelativeLayout rl_pos_menu_resign;
    private View v_pos_menu_resign_alert;   //补签红点
    private RelativeLayout rl_pos_menu_device;
    private RelativeLayout rl_pos_menu_paying;

    private int mWidth;
    private int mHeight;

    private TempListener mTempListener;

    /**
     * initUI must run before initListener, because the listener wiring uses the row views that
     * initUI looks up.
     */
    public PosMenuPopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        initUI();
        initListener();
    }

    public PosMenuPopupWindow(Activity context, TempListener tempListener) {
        this(context);
        mTempListener = tempListener;
    }

    private void initListener() {
        rl_pos_menu_resign.setOnClickListener(this);
        rl_pos_menu_device.setOnClickListener(this);
        rl_pos_menu_paying.setOnClickListener(this);
    }

    private void initUI() {
        mRootView = View.inflate(mContext, R.layout.popupwindow_pos, null);

        rl_pos_menu_resign = (RelativeLayout) mRootView.findViewById(R.id.rl_pos_menu_resign);
        v_pos_menu_resign_alert = mRootView.findViewById(R.id.v_pos_menu_resign_alert);
        rl_pos_menu_device = (RelativeLayout) mRootView.findViewById(R.id.rl_pos_menu_device);
        rl_pos_menu_paying = (RelativeLayout) mRootView.findViewById(R.id.rl_pos_menu_paying);

        // Width is kept in a field as well as applied, because show() needs mWidth to right-align
        // the popup.
        mWidth = ApplicationContext.getDimensionPixelOffset(R.dimen.dp150);
        mHeight = ApplicationContext.getDimensionPixelOffset(R.dimen.dp145);

        setContentView(mRootView);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is fully transparent, so only the inflated layout's own drawing shows
        // around the rows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.PosMenuAnim);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by identity against the stored views.
        if (v == rl_pos_menu_resign) {
            mContext.startActivity(new Intent(mContext, New_Wait_Re_Sign_Activity.class));
        } else if (v == rl_pos_menu_device) {
            mContext.startActivity(new Intent(mContext, NewBindDeviceActivity.class));
        } else if (v == rl_pos_menu_paying) {
            mTempListener.onPayingClick(rl_pos_menu_paying);
        }

        dismiss();
    }

    public interface TempListener {
        void onPayingClick(View v);
    }

    /**
     * 显示PopupWindow
     *
     * @param anchor 锚view
     */
    public void show(View anchor, boolean isAlertVisible) {
        // A call while the popup is already showing is ignored, so the badge and position stay as
        // they are until it is dismissed.
        if (!this.isShowing()) {
            if (isAlertVisible) {
                v_pos_menu_resign_alert.setVisibility(View.VISIBLE);
            } else {
                v_pos_menu_resign_alert.setVisibility(View.GONE);
            }
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // x puts the popup's right edge on the anchor's right edge: an anchor at x=900 with
            // width 100 and mWidth 400 gives 900-400+100=600, so the popup spans 600 to 1000. y is
            // the anchor's top plus 60 pixels.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - mWidth + anchor.getWidth(), location[1] + 60);
        }

    }
}
