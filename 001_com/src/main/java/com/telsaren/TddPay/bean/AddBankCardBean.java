/*
 * DataPacket subtype carrying a single private String field, respBak.
 */
package com.telsaren.TddPay.bean;

public class AddBankCardBean extends DataPacket {
    private static final long serialVersionUID = -4418809142761447589L;

    private String respBak;

}
