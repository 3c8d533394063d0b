/*
 * Display names for four message categories, held as shared interface constants.
 */
package com.telsaren.TddPay.model.common.message;

public interface IMessageConstant {
    String TYPE_SYSTEM = "系统消息";
    String TYPE_SHIPMENT = "交易物流";
    String TYPE_SERVICE = "客户服务";
    String TYPE_EVNET = "精选活动";
}
