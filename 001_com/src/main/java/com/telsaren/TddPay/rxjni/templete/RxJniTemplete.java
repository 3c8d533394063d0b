/*
 * request() appends a template's steps to the given observable, and doOnEnd() is called when the
 * chain's last item reaches RxJniFramework's final step.
 */
package com.telsaren.TddPay.rxjni.templete;

import com.telsaren.TddPay.rxjni.entity.JniEntity;

import rx.Observable;
import rx.Subscriber;

public interface RxJniTemplete {
    /**
     * 组成模板的请求责任链
     */
    Observable<JniEntity> request(final Subscriber<? super JniEntity> subscriber,
                                  Observable<JniEntity> observableBody);

    /**
     * 请求责任链结束后的资源释放操作
     */
    void doOnEnd();
}
