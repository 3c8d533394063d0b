/*
 * Stores memberNo as remarkMmeberNo and remark as nameRemark, in private fields without accessors.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqSetRemark {
    private String remarkMmeberNo;
    private String nameRemark;

    public ReqSetRemark(String memberNo,String remark){
        this.remarkMmeberNo=memberNo;
        this.nameRemark=remark;
    }
}
