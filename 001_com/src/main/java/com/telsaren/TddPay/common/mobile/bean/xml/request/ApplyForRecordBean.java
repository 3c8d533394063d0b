/*
 * Empty request class with no fields, constructors or methods.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

public class ApplyForRecordBean
{
}
