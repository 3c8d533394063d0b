/*
 * Runs a template's chain of JNI request steps as one RxJava 1 observable and hands a single
 * result or an error to the caller's subscriber. requestObservable starts the chain from
 * JniEntity.getInitial(), lets the template's request() attach its steps, and appends a last step
 * that calls doOnEnd() and checks the response. It then subscribes to the whole chain on the io
 * scheduler, with delivery on the Android main thread. Each step calls handleResponse before doing
 * its work, and every step shares the outer subscriber, so errors can reach the caller from inside
 * the chain as well as from the inner observer.
 */
package com.telsaren.TddPay.rxjni;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.rxjni.constant.JniConstant;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.rxjni.exception.RxJniException;
import com.telsaren.TddPay.rxjni.templete.RxJniTemplete;
import com.telsaren.TddPay.util.ConnectionUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RxJniFramework {
    public static final String TAG = "RxJniFramework";

    /**
     * 返回一个可观察对象,由模板cb组成请求的责任链
     */
    public Observable<JniEntity> requestObservable(final RxJniTemplete cb) {
        /*
         * 这里我们使用Observable.create,拿到外环传入的Subscriber对象,
         * 用于在后续对jni的回调中调用相应方法。
         * 第一,以初始JniEntity为起点,交由cb.request()组成责任链
         * 第二,责任链的最后一环调用cb.doOnEnd()并整理响应
         * 第三,订阅该责任链,将结果和异常转交给外环的Subscriber
         */
        return Observable.create(new Observable.OnSubscribe<JniEntity>() {

            // Runs once per subscription, so each subscriber gets its own chain. The subscriber
            // passed in here is the one every step reports to, and the inner subscription is added
            // to it, so unsubscribing it also unsubscribes the chain.
            @Override
            public void call(final Subscriber<? super JniEntity> subscriber) {
                //第一,以初始JniEntity为起点交由模板的责任链执行

                Observable<JniEntity> observableBody = cb.request(subscriber, Observable.just(JniEntity.getInitial()))
                                          /*
                                           * 第二,责任链的最后一环:先调用cb.doOnEnd(),再整理响应,
                                           * 响应码正确时才继续报出结果
                                           */
                                          .flatMap(new Func1<JniEntity, Observable<JniEntity>>() {
                                              @Override
                                              public Observable<JniEntity> call(final JniEntity jniEntity) {
                                                  // doOnEnd runs before the response check, so the
                                                  // template's cleanup happens whenever an item
                                                  // reaches this last step, whatever its response
                                                  // code.
                                                  cb.doOnEnd();
                                                  //检查响应,出错时交由外环的Subscriber处理
                                                  handleResponse(subscriber, jniEntity);
                                                  return Observable.create(new Observable.OnSubscribe<JniEntity>() {
                                                      @Override
                                                      public void call(Subscriber<? super JniEntity> subscriber) {
                                                          // Only code 0 lets the entity through. Any other
                                                          // code, including a state message that
                                                          // handleResponse already passed on, ends this step
                                                          // with just onCompleted.
                                                          if (jniEntity.getResponseCode() == JniConstant.RESPONSE_NO_ERROR) {
                                                              //当之前的回调不是错误是,调用Observer.onNext()方法
                                                              subscriber.onNext(jniEntity);
                                                          }
                                                          subscriber.onCompleted();
                                                      }
                                                  });
                                              }
                                          });

                /*
                 * 第三,订阅责任链,在主线程把结果和异常转交给外环的Subscriber
                 */
                subscriber.add(observableBody.subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Observer<JniEntity>() {
                                  // Completion is only logged here; the outer subscriber is
                                  // completed from onNext right after the first result instead.
                                  @Override
                                  public void onCompleted() {
                                      logi("onCompleted");
                                  }

                                  @Override
                                  public void onError(Throwable e) {
                                      // The exception carries the failed entity, so that entity is
                                      // what gets logged.
                                      if (e instanceof RxJniException) {
                                          RxJniException rxJniException = (RxJniException) e;
                                          logw("onError : " + rxJniException.getJniEntity().toString());
                                      } else {
                                          //除了rxJniException,json/空指针之类的系统异常也会在这里报出来
                                          logw("onError : " + e.getMessage());
                                          e.printStackTrace();
                                      }
                                      //报出异常给外环Subscriber处理
                                      subscriber.onError(e);//onError这里必须传递,否则等待外部是无尽等待的
                                  }

                                  @Override
                                  public void onNext(JniEntity jniEntity) {
                                      // Forwarding the item and completing at once gives the
                                      // caller one onNext followed by onCompleted.
                                      logi("onNext : " + jniEntity.toString());
                                      //报出当前值,到外环
                                      subscriber.onNext(jniEntity);
                                      //通知结束迭代,将会报出 onCompleted
                                      subscriber.onCompleted();
                                  }
                              }));
            }
        });
    }

    /**
     * 直接拿到用户需要的结果,但只能是onNext返回结果
     */
    public Observable<JniEntity> rxRequest(RxJniTemplete cb) {
        // A second subscribeOn/observeOn pair: the create() body, and with it the template's
        // request() call, runs on an io thread, and the caller's callbacks arrive on the Android
        // main thread.
        return requestObservable(cb).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查请求是否能够继续,并把状态提示或错误报给外环的Subscriber
     */
    static public JniEntity handleResponse(Subscriber<? super JniEntity> subscriber, JniEntity entity) {
        // Checks run in a fixed order: cancellation, then network, then response code. On cancel
        // or no network, a fresh entity holding only the code is returned; on no network the
        // subscriber also gets onError.
        if (subscriber.isUnsubscribed()) {
            //取消此次连续动作
            LogHelper.w(TAG, String.format("请求[%s]被取消", entity.getMethod()));
            // No callback is made on cancel. The non-zero code alone stops the caller's step, so
            // the chain ends silently.
            return (entity = new JniEntity(JniConstant.RESPONSE_REQUEST_CANCELED));
        }
        if (!ConnectionUtil.isConn()) {
            //无网络连接
            LogHelper.w(TAG, String.format("请求[%s]无网络", entity.getMethod()));
            entity = new JniEntity(JniConstant.RESPONSE_NETWORK_ERROR);
            // The error is sent before returning, and the returned code keeps the caller's step
            // from doing its work.
            subscriber.onError(new RxJniException(entity));
            return entity;
        }

        if (entity.getResponseCode() != JniConstant.RESPONSE_NO_ERROR) {
            // Example: a code of Integer.MAX_VALUE - 1 = 2147483646 is not treated as an error.
            // The entity goes to onNext and is returned unchanged, and since its code is not 0,
            // the shown steps emit nothing more.
            if (JniConstant.RESPONSE_STATE_MESSAGE == entity.getResponseCode()) {
                //状态提示
                //onNext()交由外圈的Subscriber的处理
                subscriber.onNext(entity);
                return entity;
            }
            //onError交由外圈的Subscriber的处理
            LogHelper.w(TAG,
                    String.format("请求[%s]的响应码不正确[%s]%s", entity.getMethod(), entity.getResponseCode(), entity.getExtraInfo()));
            // Every other non-zero code, such as RESPONSE_FORCE_UPDATE, becomes an RxJniException
            // whose getJniEntity() returns this entity.
            subscriber.onError(new RxJniException(entity));
            return entity;
        }
        return entity;
    }

    // Both helpers prefix the text with the current thread name, so logs show which scheduler ran
    // each callback.
    private void logi(String text) {
        LogHelper.i(TAG, String.format("内部订阅:线程[%s]:%s",
                Thread.currentThread()
                      .getName(), text));
    }

    private void logw(String text) {
        LogHelper.w(TAG, String.format("内部订阅:线程[%s]:%s",
                Thread.currentThread()
                      .getName(), text));
    }

    // Static so templates can log each step, with the template name and thread name in front of
    // the text.
    static public void tmplateLog(String templateName, String text) {
        LogHelper.i(TAG, String.format("模板[%s]call:线程[%s]:%s",
                templateName,
                Thread.currentThread()
                      .getName(), text));
    }
}
