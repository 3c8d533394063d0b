/*
 * Holds one coupon read by Simple XML from an element named coulun. Each public String is filled
 * from the child element with the same name. Unknown elements are skipped, and any element that is
 * missing leaves its field null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "coulun", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FindCouponList {
	//获得
	public String amount;
	
	public String shopConditionStr;
	
	public String customService;
	
	//甩卖或优惠
    public String perferentialType;
    
    public String overplus;
    
    public String couponValue;
    
    public String maxObtion;
    
    public String couponId;
    
    public String obtained;
    
    public String couponStatus;
    
    public String ifPass;
    
    public String deadline;
    
    public String couponName;

}
