/*
 * Base for search-page view holders that are not RecyclerView holders. The constructor inflates
 * the given layout into parent without attaching it, then calls initView and initListener in that
 * order, so listeners are wired after the views are found. Subclasses reach the stored IBaseUIView
 * through getNavigator.
 */
package com.telsaren.TddPay.adapter.shop.search.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.IBaseUIView;

public abstract class BaseSearchHolder implements View.OnClickListener {

    protected View contentView;
    private IBaseUIView iView;

    public BaseSearchHolder(ViewGroup parent, int layoutID, IBaseUIView iView) {
        this.iView = iView;
        contentView = LayoutInflater.from(ApplicationContext.getContext())
                                    .inflate(layoutID, parent, false);
        // These run before the subclass constructor body, so subclass fields set in initView must
        // have no initializers, which would overwrite them.
        initView(contentView);
        initListener();
    }


    ///初始化VIEW
    protected abstract void initView(View view);

    ///初始化监听器
    protected abstract void initListener();

    public View getContentView() {
        return contentView;
    }

    /**
     * Any Exception from onDestroy is caught and printed instead of thrown.
     */
    public void destroy() {
        try {
            onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDestroy() {

    }

    @Override
    public void onClick(View v) {

    }

    protected IBaseUIView getNavigator() {
        return iView;
    }
}
