/*
 * Base for list item views that inflate a layout up front but bind it to one data object only when
 * first attached to a window. onAttachedToWindow adds the inflated child and then runs initView,
 * initListener and showViewData, in that order.
 */
package com.telsaren.TddPay.common.view.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaren.TddPay.api.ApplicationContext;

/**
 * Description：抽象的item。
 * 1. 输入数据源和布局文件id
 * 2. 输出的ItemView
 */
public abstract class BaseItemView<BEAN_TYPE> extends FrameLayout {

    //子布局
    private View rootView;
    //数据源
    protected BEAN_TYPE mData;

    public BaseItemView(Context context, int layoutId, BEAN_TYPE data) {
        super(context);
        rootView = LayoutInflater.from(ApplicationContext.getContext()).inflate(
                layoutId,
                null);
        mData = data;
    }

    /**
     * 添加到窗口时才添加子布局并初始化
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent check makes setup run only once: after a detach and re-attach the child is
        // still attached, so it is neither added twice nor bound again.
        if (rootView.getParent() == null) {
            this.addView(rootView);
            init();
        }
    }

    private void init() {
        initView(rootView);
        initListener();
        showViewData(mData);
    }

    /**
     * 加载初始化：根据mData绑定相关控件
     * <p>
     * 必须实现
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 子类根据需要选择实现
     */
    protected void initListener() {
    }

    /**
     * 展示数据
     *
     * @param bean
     */
    protected abstract void showViewData(BEAN_TYPE bean);
}
