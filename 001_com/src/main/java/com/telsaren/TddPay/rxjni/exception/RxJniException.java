/*
 * Checked exception carrying the JniEntity whose response code failed a request, so error handlers
 * can read the code back through getJniEntity().
 */
package com.telsaren.TddPay.rxjni.exception;

import com.telsaren.TddPay.rxjni.entity.JniEntity;

/**
 * 描述:自定义异常
 */
@SuppressWarnings("WeakerAccess")
public class RxJniException extends Exception {
    private JniEntity jniEntity;

    public RxJniException() {
    }

    public RxJniException(JniEntity jniEntity) {
        this.jniEntity = jniEntity;
    }

    public JniEntity getJniEntity() {
        return jniEntity;
    }

    public void setJniEntity(JniEntity jniEntity) {
        this.jniEntity = jniEntity;
    }
}
