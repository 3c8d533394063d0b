/*
 * Adds no fields, so only the Response header fields travel under this type.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import com.telsaren.TddPay.activity.life.jx.vo.Response;

public class SharedCodeResponse extends Response{
}
