/*
 * Defines the login request chain: it connects to the login server with the country code, username
 * and encrypted password, then fetches member info for the same user. Each step is gated by
 * RxJniFramework.handleResponse. The constructor installs a server-message callback on the
 * NetworkJNI singleton, and doOnEnd removes it and asks JNI to cache a decoder table, so the
 * callback stays installed from construction until the chain's end step.
 */
package com.telsaren.TddPay.rxjni.templete;

import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkOpMsgInterface;
import com.telsaren.TddPay.nativeJNI.wrapper.RxNetworkJNI;
import com.telsaren.TddPay.rxjni.RxJniFramework;
import com.telsaren.TddPay.rxjni.entity.JniEntity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxJniLoginTemplete implements RxJniTemplete {
    private static final String TAG = "RxJniLoginTemplete";

    private String countryCode;
    private String username;
    private String encryptedPassword;


    public RxJniLoginTemplete(String countryCode, String username, String encryptedPassword, NetworkOpMsgInterface networkOpMsgInterface) {
        this.countryCode = countryCode;
        this.username = username;
        this.encryptedPassword = encryptedPassword;

        // 设置登陆过程中的服务器回调
        NetworkJNI.getInstance().initNetworkOpMessageInterface(networkOpMsgInterface);
    }

    @Override
    public Observable<JniEntity> request(final Subscriber<? super JniEntity> subscriber, Observable<JniEntity> observableBody) {
        // Member info is requested only after the connect step emits, and it receives that step's
        // entity already checked for cancel, connectivity and error code.
        return observableBody
                .flatMap(new Func1<JniEntity, Observable<JniEntity>>() {
                    @Override
                    public Observable<JniEntity> call(JniEntity t) {
                        RxJniFramework.tmplateLog(TAG, "rxConnectLoginServerSync");
                        //每一个模板请求被调用时必须判断是否能够继续请求,不能继续时报出错误
                        return RxNetworkJNI.getInstance()
                                .rxConnectLoginServerSync(RxJniFramework.handleResponse(subscriber, t), countryCode, username, encryptedPassword);
                    }
                })
                .flatMap(new Func1<JniEntity, Observable<JniEntity>>() {
                    @Override
                    public Observable<JniEntity> call(JniEntity t) {
                        RxJniFramework.tmplateLog(TAG, "rxGetMemberInfo");
                        //每一个模板请求被调用时必须判断是否能够继续请求,不能继续时报出错误
                        return RxNetworkJNI.getInstance()
                                .rxGetMemberInfo(RxJniFramework.handleResponse(subscriber, t), countryCode, username);
                    }
                });
    }


    /**
     * Passing null clears the callback installed by the constructor. This runs from
     * RxJniFramework's last step, before the response is checked.
     */
    @Override
    public void doOnEnd() {
        // 登陆完成后，资源的释放
        NetworkJNI.getInstance().initNetworkOpMessageInterface(null);

        // 登陆流程结束后告诉JNI，现在可以缓存chatsrvDecoderTable文件了
        NetworkJNI.getInstance().cacheChatSrvDecoderTable();
    }

}
