package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description:申请售后-入参信息响应实体
 *
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespBuyerTakeGoodsAddress extends ResponseEntity {
    /**
     * 收货基本信息
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<AddressInfo> addressInfoList;


}
