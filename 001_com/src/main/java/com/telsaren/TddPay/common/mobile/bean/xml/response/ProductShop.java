/*
 * Maps a <shop> element into string fields for the seller's shop. Counts and flags such as
 * shopSales, attent and isAttention stay strings, so they must be parsed before any arithmetic or
 * numeric comparison.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "shop", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ProductShop{
    public String shopName;
    public String logo;
    public String shopSales;//0,
    public String attent;//11,
    public String sellerMemberNo;
    public String selfType;//2,
    public String goodsBrandId;//173,
    public String isAttention;//0
}
