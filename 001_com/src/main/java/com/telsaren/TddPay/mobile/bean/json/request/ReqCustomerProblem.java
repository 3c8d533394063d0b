/*
 * Four public String fields, including both typename and typeId, all starting null.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqCustomerProblem {
    public String typename;
    public String question;
    public String qaId;
    public String typeId;
}
