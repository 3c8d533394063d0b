/*
 * Shows how a template builds its request chain. Four identical steps each pass the previous
 * entity through RxJniFramework.handleResponse and then into rxApi0, which calls the jniApi0 stub
 * and re-emits the entity. Because every step checks first, a cancel, a lost connection or an
 * error code in one step stops the rest.
 */
package com.telsaren.TddPay.rxjni;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.rxjni.constant.JniConstant;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.rxjni.templete.RxJniTemplete;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxJniTempleteDemo implements RxJniTemplete {
    private static final String TAG = "RxJniTempleteDemo";

    /**
     * Each flatMap waits for the previous step's single item, so the steps run one after another.
     * The captured subscriber is the outer one from RxJniFramework.requestObservable, which
     * handleResponse reports to.
     */
    @Override
    public Observable<JniEntity> request(final Subscriber<? super JniEntity> subscriber,
                                         Observable<JniEntity> observableBody) {
        /*
         * 在这个地方开始责任链的执行, 保存了Subscriber入口参数用于报出代码阻塞责任链的事件,给外圈
         */
        return observableBody.flatMap(new Func1<JniEntity, Observable<JniEntity>>() {
                                  @Override
                                  public Observable<JniEntity> call(JniEntity t) {
                                      //每一个模板请求被调用时必须判断是否能够继续请求,不能继续时报出错误
                                      return rxApi0(RxJniFramework.handleResponse(subscriber, t));
                                  }
                              })
                             .flatMap(new Func1<JniEntity, Observable<JniEntity>>() {
                                 @Override
                                 public Observable<JniEntity> call(JniEntity t) {
                                     //每一个模板请求被调用时必须判断是否能够继续请求,不能继续时报出错误
                                     return rxApi0(RxJniFramework.handleResponse(subscriber, t));
                                 }
                             })
                             .flatMap(new Func1<JniEntity, Observable<JniEntity>>() {
                                 @Override
                                 public Observable<JniEntity> call(JniEntity t) {
                                     //每一个模板请求被调用时必须判断是否能够继续请求,不能继续时报出错误
                                     return rxApi0(RxJniFramework.handleResponse(subscriber, t));
                                 }
                             })
                             .flatMap(new Func1<JniEntity, Observable<JniEntity>>() {
                                 @Override
                                 public Observable<JniEntity> call(JniEntity t) {
                                     //每一个模板请求被调用时必须判断是否能够继续请求,不能继续时报出错误
                                     return rxApi0(RxJniFramework.handleResponse(subscriber, t));
                                 }
                             });
    }

    /**
     * No resource is held across the steps, so there is nothing to release.
     */
    @Override
    public void doOnEnd() {

    }

    /**
     * 将jniApi0包装为可观察对象的示例
     */
    public Observable<JniEntity> rxApi0(JniEntity entity) {

        // When the previous step succeeded, this emits the incoming entity once and then completes,
        // so a single item flows into the next step; after a failed step it only completes.
        return Observable.create(new Observable.OnSubscribe<JniEntity>() {
            @Override
            public void call(Subscriber<? super JniEntity> subscriber) {
                // The JNI call runs only for code 0; an entity already marked as cancelled,
                // network error or other error skips it.
                if (entity.getResponseCode() == JniConstant.RESPONSE_NO_ERROR) {
                    // The return value is ignored; the entity passes on unchanged whatever jniApi0
                    // does.
                    jniApi0("asdasd");

                    subscriber.onNext(entity);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Only logs the current thread's id, name, group and state and returns 0, which lets a run
     * show the thread each step used.
     */
    public int jniApi0(String json) {

        LogHelper.w(TAG,
                "0>>jniApi0>>>>" + Thread.currentThread()
                                         .getId() + ";" + Thread.currentThread()
                                                                .getName() + ";" + Thread.currentThread()
                                                                                         .getThreadGroup() + ";" + Thread.currentThread()
                                                                                                                         .getState() + ";");
        return 0;
    }
}
