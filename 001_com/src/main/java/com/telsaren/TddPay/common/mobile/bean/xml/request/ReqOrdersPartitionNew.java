/*
 * Holds seven order-splitting parameters as public fields, in the same order as @ReqParam. With no
 * explicit constructor, each field is null until assigned.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsIdArray", "accessoryId", "isWholesale", "whereCome", "couponId", "makeAddressID", "enterTag"})
public class ReqOrdersPartitionNew {
    public String goodsIdArray;
    public String accessoryId;
    public String isWholesale;
    public String whereCome;
    public String couponId;
    public String makeAddressID;
    public String enterTag;
}
