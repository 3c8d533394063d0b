/*
 * Runtime-retained annotation holding one string value, which reflection can read while the
 * program runs.
 */
package com.telsaren.TddPay.network.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ElemName {

    public String value();

}
