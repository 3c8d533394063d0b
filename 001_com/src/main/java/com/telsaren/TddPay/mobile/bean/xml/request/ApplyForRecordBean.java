package com.telsaren.TddPay.mobile.bean.xml.request;

/**
 * 申请记录Bean
 */
public class ApplyForRecordBean {

}
