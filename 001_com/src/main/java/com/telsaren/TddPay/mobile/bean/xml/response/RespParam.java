/*
 * Binds a reply whose content element carries only a respParam element; it is Serializable so
 * instances can go through Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespParam extends ResponseEntity implements Serializable{
    public RespParamInfo respParam;
}
