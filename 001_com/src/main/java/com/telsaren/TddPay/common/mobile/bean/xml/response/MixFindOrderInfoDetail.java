/*
 * Binds a "mix" element to a full order's pricing, payment, consignee, invoice and shipping
 * details. Every value, including the amounts, arrives as text, so any arithmetic needs a parse
 * first, and a missing element leaves its field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixFindOrderInfoDetail {
    public String subOrdersId;
    public String totalOrderId;
    public String fullTotalPrice;
    public String couponsPrice;
    public String totalAmount;
    public String paidMoney;
    public String remainingMoney;
    public String payMethod;
    public String expireTime;
    public String consignee;
    public String phone;
    public String consigneeAddress;
    public String invoiceType;
    public String invoiceContent;
    public String invoiceRise;
    public String isManylogistics;

    public String totalPrice;
    public String expCompanyName;
    public String expCompanyCode;
    public String expCompanyPrice;
    public String postalIDS;
    public String sumFreight;
    public String sumTariff;
    public String postalPayType;
    public String postalPayTypeDes;
    public String totalGoodsNum;
    public String ordersReserveType;
    public String createTime;
    /**
     * Element names come from field names, so this field is filled only from an element spelled
     * exactly isVirturalOrder.
     */
    public String isVirturalOrder;
}
