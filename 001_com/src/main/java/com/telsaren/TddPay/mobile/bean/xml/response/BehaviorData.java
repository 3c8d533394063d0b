/*
 * Binds the data child of a behavior record, holding logistics and consignee details as optional
 * strings; AftermarketBehavior.data holds it, and each field is null when its element is missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class BehaviorData {

    public String expCompanyId;// 物流公司id
    public String expCompanyName;// 物流公司名称
    public String expCompanyExplain;// 物流备注
    public String expCompanyExplainImg;// 物流图片地址
    public String consignee;// 收货人姓名
    public String consigneeAddress;// 收货地址
    public String consigneeTel;// 联系电话

}
