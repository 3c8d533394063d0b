/*
 * Builds a full-screen popup anchored to the bottom of the window that shows the card type, rate,
 * fee and optional extra service fee of a SignPage for a POS card-swipe transfer. Every text is
 * filled once in initUI from the SignPage given to the two-argument constructor. Showing changed
 * values therefore needs a new popup. Its only button dismisses it.
 */
package com.telsaren.TddPay.view.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * Pos机刷卡，转出信息的弹出框
 */
public class PosConfirmMoneyPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mRootView;
    private SignPage mPage;


    private TextView tv_pos_confirm_money_bankcard_type;
    private TextView tv_pos_confirm_money_transfer_rate;
    private TextView tv_pos_confirm_money_transfer_fee;
    private RelativeLayout rl_pos_confirm_money_extraservice_fee;
    private TextView tv_pos_confirm_money_extraservice_fee;
    private Button btn_pos_confirm_money_know;
    private String mBankcardType;


    /**
     * Passes a null attribute set to the framework and neither inflates the layout nor sets any
     * field; only the two-argument constructor builds the content.
     */
    public PosConfirmMoneyPopupWindow(Activity context) {
        super(context, null);
    }

    /**
     * signpage must be non-null, since initUI reads it straight away.
     */
    public PosConfirmMoneyPopupWindow(Context context, SignPage signpage) {
        super(context);
        mContext = context;
        mPage = signpage;
        initUI();
        initListener();
    }

    private void initUI() {

        mRootView = View.inflate(mContext, R.layout.popupwindow_pos_confirm_money, null);

        tv_pos_confirm_money_bankcard_type = (TextView) mRootView.findViewById(R.id.tv_pos_confirm_money_bankcard_type);
        tv_pos_confirm_money_transfer_rate = (TextView) mRootView.findViewById(R.id.tv_pos_confirm_money_transfer_rate);
        tv_pos_confirm_money_transfer_fee = (TextView) mRootView.findViewById(R.id.tv_pos_confirm_money_transfer_fee);
        rl_pos_confirm_money_extraservice_fee = (RelativeLayout) mRootView.findViewById(R.id.rl_pos_confirm_money_extraservice_fee);
        tv_pos_confirm_money_extraservice_fee = (TextView) mRootView.findViewById(R.id.tv_pos_confirm_money_extraservice_fee);
        btn_pos_confirm_money_know = (Button) mRootView.findViewById(R.id.btn_pos_confirm_money_know);

        // An out-card type of exactly 1001 gives the debit-card label ("储蓄卡"); any other value
        // gives the credit-card label ("信用卡").
        if (1001 == mPage.getOutCardType()) {
            mBankcardType = "储蓄卡";
        } else {
            mBankcardType = "信用卡";
        }

        tv_pos_confirm_money_bankcard_type.setText(mBankcardType);
        // The discount is passed to JudgmentLegal.formatMoney with the "0.00" pattern and a 100.00
        // argument, and a percent sign is appended.
        tv_pos_confirm_money_transfer_rate.setText(JudgmentLegal.formatMoney("0.00", mPage.getOutDiscount(), 100.00) + "%");
        // The fee uses the same formatting as the rate but is prefixed with the yuan sign.
        tv_pos_confirm_money_transfer_fee.setText("￥" + JudgmentLegal.formatMoney("0.00", mPage.getOutFee(), 100.00));
        // The extra-fee row is hidden when the value is null, empty or exactly "0"; a value such
        // as "0.00" does not match and still shows the row.
        if (TextUtils.isEmpty(mPage.getOutServiceFee()) || "0".equals(mPage.getOutServiceFee())) {
            rl_pos_confirm_money_extraservice_fee.setVisibility(View.GONE);
        } else {
            rl_pos_confirm_money_extraservice_fee.setVisibility(View.VISIBLE);
            tv_pos_confirm_money_extraservice_fee.setText("￥" + JudgmentLegal.formatMoney("0.00", mPage.getOutServiceFee(), 100.00));
        }
        // Window settings come after the text is filled, and the background drawable lets outside
        // touches dismiss the popup.
        setContentView(mRootView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.ConfirmPayAinmation);
    }

    public void initListener() {
        btn_pos_confirm_money_know.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == btn_pos_confirm_money_know) {

        }
        // Runs for any click handed to this listener, not only the button, so each registered view
        // closes the popup.
        dismissWindow();
    }

    public void dismissWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Does nothing if already showing; otherwise it pins the popup to the bottom of the parent's
     * window.
     */
    public void showWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
