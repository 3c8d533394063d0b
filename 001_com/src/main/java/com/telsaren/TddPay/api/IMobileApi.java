/*
 * Declares a single lookup that returns a Config for a type string.
 */
package com.telsaren.TddPay.api;

public interface IMobileApi {


    Config getConfig(String type);
}
