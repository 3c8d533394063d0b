/*
 * Base for presenters that subscribe a shared RxJava observer to model requests and receive
 * results through overridable onSuccess and onFailure hooks. The observer turns each RequestInfo
 * or request error into one of these hooks, and swaps the error text for two specific failure
 * codes. destory destroys registered models before the subclass's onDestroy runs. The static
 * helpers unsubscribe subscriptions and skip null ones.
 */
package com.telsaren.TddPay.presenter;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public abstract class BasePresenter {

    private List<BaseModel> modelList = new ArrayList<>(1);

    /**
     * One observer instance per presenter is shared by every request it subscribes, so subclasses
     * tell responses apart by the method argument.
     */
    protected Observer<RequestInfo> observer = new RequestInfoObserver() {
        @Override
        public void onSuccess(String method, String responseCode, String extraInfo, Object data) {
            BasePresenter.this.onSuccess(method, responseCode, extraInfo, data);
        }

        @Override
        public void onFailure(String method, String errorInfo, String respCode) {
            BasePresenter.this.onFailure(method, translateConnectionError(respCode, errorInfo), respCode);
        }
    };

    /**
     * For response codes 550006 and 550007 the string resource text replaces the server's
     * errorInfo; any other code keeps errorInfo unchanged.
     */
    private String translateConnectionError(String respCode, String errorInfo) {
        return TextUtils.equals("550006", respCode) ||
                TextUtils.equals("550007", respCode) ?
                ApplicationContext.getString(R.string.SID10004001_STATE_ERROR_DESC) : errorInfo;
    }

    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
    }

    protected void onFailure(String method, String errorInfo, String respCode) {
    }

    /**
     * Models are destroyed before the subclass hook, so their cleanup runs before the presenter
     * releases its own subscriptions.
     */
    public void destory() {
        if (modelList != null) {
            for (BaseModel model : modelList) {
                model.destroy();
            }
        }
        onDestroy();
    }

    protected abstract void onDestroy();

    public void regModel(BaseModel model) {
        modelList.add(model);
    }

    public void unRegModel(BaseModel model) {
        modelList.remove(model);
    }

    public static void unsubscribeSafe(Subscription sub) {
        if (sub != null) {
            sub.unsubscribe();
        }
    }

    /**
     * A null array or null elements are skipped, so callers may pass subscriptions that were never
     * created.
     */
    public static void batchUnsubscribe(Subscription... subs) {
        if (subs != null) {
            for (Subscription sub : subs) {
                if (sub != null) {
                    sub.unsubscribe();
                }
            }
        }
    }

}
