/*
 * Builds one menu entry whose frame slides by the text's measured width and whose tap opens a URL
 * or an activity. CustomPopMenu reads its in and out animators and places them in its own combined
 * sets with its own start delays.
 */
package com.telsaren.TddPay.view.popmenu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.CustomPopMenuItemData;
import com.telsaren.TddPay.log.LogHelper;

public class CustomPopMenuItem extends FrameLayout implements View.OnClickListener {
    private FrameLayout mItemView;
    private FrameLayout fl_item;
    private TextView tv_item;
    private int mItemW;
    private AnimatorSet mAsIn;
    private ObjectAnimator mTaOut;

    private int mType;
    private String mUrl;
    private Class mClass;
    private Intent mIntent;

    /**
     * Only stores the text and the target; it neither measures again nor rebuilds the animators,
     * which keep the width measured in the constructor.
     */
    public void setTextAndRedirect(CustomPopMenuItemData data) {
        tv_item.setText(data.text);
        mType = data.type;
        mUrl = data.url;
        mClass = data.clazz;
        mIntent = data.intent;
    }

    public ObjectAnimator getItemOutAnim(){
        return mTaOut;
    }

    public AnimatorSet getItemInAnim(){
        return mAsIn;
    }

    public CustomPopMenuItem(Context context) {
        this(context, null);
    }

    public CustomPopMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData(context, attrs);
        initAnim();
        initEvent();
    }

    private void initView() {
        mItemView = (FrameLayout) inflate(getContext(), R.layout.layout_custom_popmenu_item, this);
        fl_item = (FrameLayout) mItemView.findViewById(R.id.fl_item);
        tv_item = (TextView) mItemView.findViewById(R.id.tv_item);
    }

    private void initData(Context context, AttributeSet attrs) {
        // The width is measured with unspecified specs right after inflation, before
        // setTextAndRedirect sets any text.
        tv_item.measure(0, 0);
        mItemW = tv_item.getMeasuredWidth();
    }

    private void initAnim() {
        // With mItemW = 120 the in set slides fl_item from 0 to -120, restarts at -122 and settles
        // at -120; the out animator slides it from -120 back to 0.
        ObjectAnimator taIn1 = ObjectAnimator.ofFloat(fl_item, "translationX", 0, -mItemW);
        ObjectAnimator taIn2 = ObjectAnimator.ofFloat(fl_item, "translationX", -mItemW - 2, -mItemW);
        mAsIn = new AnimatorSet();
        mAsIn.playSequentially(taIn1, taIn2);
        mTaOut = ObjectAnimator.ofFloat(fl_item, "translationX", -mItemW, 0);
    }

    private void initEvent() {
        tv_item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LogHelper.i(tv_item.getText() +":onClick,going to redirect");
        // A non-empty URL wins; otherwise the class is started with the stored intent or a new one
        // kept for later taps, and with neither the tap only logs.
        if (TextUtils.isEmpty(mUrl)) {
            if (mClass != null) {
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.setClass(getContext(), mClass);
                getContext().startActivity(mIntent);
            }
        } else {
            ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(mType, mUrl, getContext(), null);
        }
    }
}
