/*
 * Keeps the request tags given at construction so that destroy can cancel those HTTP calls and
 * then run the onDestory hook.
 */
package com.telsaren.TddPay.model;

import com.telsaren.TddPay.network.http.HttpUtil;

public abstract class BaseModel {

    /**
     * 网络请求的标签集合
     */
    private Object[] methods;

    protected void onDestory() {

    }

    public BaseModel(Object... methods) {
        this.methods = methods;
    }

    public void destroy() {
        HttpUtil.getInstance().cancel(methods);
        onDestory();
    }
}
