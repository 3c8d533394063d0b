/*
 * Wraps the blocking calls of WrappedNetworkJNI in RxJava 1 Observables so that the login and
 * member-info steps can be chained. Each factory takes the previous step's JniEntity and runs its
 * own call only when that entity's response code is 0. Observable.create does the work inside
 * call(), so the native request runs on whichever thread subscribes, and the log lines record that
 * thread's name. In debug mode, progress entities with code 2147483646 are emitted around the real
 * result, so subscribers must tell them apart from the final entity. That final entity is emitted
 * last, just before completion.
 */
package com.telsaren.TddPay.nativeJNI.wrapper;

import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.rxjni.entity.JniEntity;

import rx.Observable;
import rx.Subscriber;

public class RxNetworkJNI {

    private final static String TAG = "RxJniFramework";

    private final WrappedNetworkJNI wrappedNetworkJNI;
    private final static boolean THREAD_LOG_TOGGLE = true;

    private RxNetworkJNI() {
        this.wrappedNetworkJNI = WrappedNetworkJNI.getInstance(); //注入了wrappedNetworkJNI的实例
        System.out.println("RxNetworkJNI Constructor");
    }

    public static RxNetworkJNI getInstance() {
        return RxNetworkJniHolder.instance;
    }

    /**
     * Emits the connectLoginServerSync result as a JniEntity even when its code is non-zero, so a
     * failed login still reaches subscribers as an item rather than as onError.
     */
    public Observable<JniEntity> rxConnectLoginServerSync(JniEntity prev, String countryNo, String account, String loginPwdRsa) {
        return Observable.create(
                new Observable.OnSubscribe<JniEntity>() {
                    @Override
                    public void call(Subscriber<? super JniEntity> upstream) {
                        // If the previous step failed, no item is emitted; an abort line is
                        // logged and the stream completes.
                        if (prev.getResponseCode() == 0) {
                            //发射"正在登录，请稍候..."
                            if (Constant.DEBUG_MODEL) {
                                upstream.onNext(new JniEntity("rxConnectLoginServerSync", 2147483646, "正在登录，请稍候..."));
                            }
                            //发射JNIEntry
                            JniEntity jniEntry = wrappedNetworkJNI.connectLoginServerSync(countryNo,account,loginPwdRsa);

                            if (Constant.DEBUG_MODEL) {
                                upstream.onNext(new JniEntity("rxConnectLoginServerSync", 2147483646, "test:登录服务器连接成功"));
                            }

                            // Here the result is logged before it is emitted, whereas
                            // rxGetMemberInfo emits first and then logs.
                            resplog("rxConnectLoginServerSync", jniEntry);
                            //发射之前从网络请求回来的接口,供UI层使用
                            upstream.onNext(jniEntry);
                        } else {
                            abortlog("rxConnectLoginServerSync", prev);
                        }
                        // Called on both branches, so every subscription terminates normally and
                        // never through onError.
                        upstream.onCompleted();
                    }
                }
        );
    }

    /**
     * Gated by prev in the same way as rxConnectLoginServerSync, so chaining it after the login
     * Observable skips the member query when login returned a non-zero code.
     */
    public Observable<JniEntity> rxGetMemberInfo(JniEntity prev, String countryNo, String account) {
        return Observable.create(new Observable.OnSubscribe<JniEntity>() {
            @Override
            public void call(Subscriber<? super JniEntity> upstream) {
                if (prev.getResponseCode() == 0) {
                    //发射"开始获取用户信息"
                    if (Constant.DEBUG_MODEL) {
                        upstream.onNext(new JniEntity("rxGetMemberInfo", 2147483646, "test:开始获取用户信息"));
                    }
                    JniEntity jniEntry = wrappedNetworkJNI.getMemberInfo(countryNo, account);

                    if (Constant.DEBUG_MODEL) {
                        upstream.onNext(new JniEntity("rxGetMemberInfo", 2147483646, "test:成功获取用户信息"));
                    }
                    upstream.onNext(jniEntry);

                    resplog("rxGetMemberInfo", jniEntry);
                } else {
                    abortlog("rxGetMemberInfo", prev);
                }
                upstream.onCompleted();
            }

        });
    }

    /**
     * Records the code of the entity just produced, e.g. "rxGetMemberInfo complete : 0".
     */
    private void resplog(String funcname, JniEntity entry) {
        logi(String.format("%s complete : %s", funcname, entry.getResponseCode()));
    }

    private void abortlog(String funcname, JniEntity prevEntry) {
        logi(String.format("%s abort by prev : %s", funcname, prevEntry.getResponseCode()));
    }

    /**
     * With the toggle on, the current thread's name is prefixed, e.g.
     * "api:线程[main]:rxGetMemberInfo complete : 0".
     */
    private void logi(String content) {
        if (THREAD_LOG_TOGGLE) {
            LogHelper.i(TAG, String.format("api:线程[%s]:%s", Thread.currentThread().getName(), content));
        } else {
            LogHelper.i(TAG, String.format("api:%s", content));
        }
    }


    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class.
     */
    private static class RxNetworkJniHolder {
        static RxNetworkJNI instance = new RxNetworkJNI();
    }

}
