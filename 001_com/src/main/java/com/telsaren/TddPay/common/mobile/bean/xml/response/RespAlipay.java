/*
 * Reply that carries one orderInfo string under <content>.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespAlipay extends ResponseEntity {

    /**
     * Holds the raw text of <orderInfo>, and is null if the server omits that element.
     */
    public String orderInfo;
}
