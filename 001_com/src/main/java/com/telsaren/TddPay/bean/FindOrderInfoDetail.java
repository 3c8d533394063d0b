/*
 * Holds the full detail of one order for display: consignee and address, order and sub-order ids,
 * price breakdown, payment method, logistics, invoice details and the list of sub-order items. It
 * extends ShopTrade and overrides six getter and setter pairs with its own private fields, so
 * reads and writes through a ShopTrade reference land in this class's fields. Every value except
 * the sub-order list is a String stored exactly as set, and no method adds, checks or formats
 * amounts. Fields never set stay null.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 查询订单详情
 */
public class FindOrderInfoDetail extends ShopTrade {
	/**
	 * Fixed serialization id; if instances are serialized, changing it stops old data from
	 * loading.
	 */
	private static final long serialVersionUID = 4973253196950637070L;
	private String       phone;		    // N	         16读取	
	// 收货人
	private String       consignee;		// Y
	// 收货地址
	private String       consigneeAddress;
	// 总的订单号
	private String       totalOrderId;		// Y
	// 子订单号
	private String       subOrdersId;		// Y
	// 消费金额信息
	private String       expireTime;		// Y	15读取
	private String       fullTotalPrice;  	// 商品总计，与优惠无关的总计金额
	// 实付款(优惠条件符合时优惠显示实付款)
	private String       totalAmount;		// Y	15读取
	private String       couponsPrice;		// Y	15读取
	/**
	 * The price fields (full total, total amount, coupons, total price, remaining, paid, postage,
	 * tariff, freight) are independent strings; none is computed from the others, so the caller
	 * must supply consistent values.
	 */
	private String       totalPrice;	
	/**需要付款*/
	private String remainingMoney;
	/**已经支付的金额*/
	private String paidMoney;
	// 邮资
	private String       expCompanyPrice;	// Y	15读取
	// 总的消费金额
	private String       amount;			// Y	15读取
	private String       sumTariff;			// Y	15读取  关税
	private String       sumFreight;			// Y	15读取  运费
	  // 购买 2赠送
	private String       ordersReserveType;		// Y		
	private String       totalIdStr;
	private String       postalPayType;// Y	01读取  支付方式 付款方式为01 ,货到付款02
	private String       postalPayTypeDes;// Y	01读取  支付方式 付款方式为01 ,货到付款02
	
	/**
	 * Flag kept as a String, so callers set the accepted values; postalIDS beside it holds the ids
	 * as one string, with no splitting done here.
	 */
	private String isManylogistics; // 是否多物流编号
	private String postalIDS;
	//物流公司code
	private String       expCompanyCode;// Y	 01读取 1: 中通快递
	//物流公司名字
	private String       expCompanyName;// Y	 01读取	如果没有，则显示无
	
	private String       createTime;// Y	01读取 订单创建时间
	
	// 支付方式
	private String       payMethod; 
	
    /**
     * Also a String flag, not a boolean; any text is accepted.
     */
    private String       isVirturalOrder;
    /**
     * Sits alongside totalOrderId and subOrdersId; the three are independent and none is filled
     * from another.
     */
    private String       ordersID;// 订单号
    // 物品数量
	private String       totalGoodsNum;
	
    /*发票类型*/
    private String invoiceType;
    /*发票抬头*/
    private String invoiceRise;
    /*发票内容*/
    private String invoiceContent;
    
    /**
     * Starts null rather than as an empty list, so callers must check before iterating; get and
     * set pass the list by reference and no copy is made.
     */
    private List<SubOrderDetail> subOrderList;
    
    
    public String getIsVirturalOrder() {
		return isVirturalOrder;
	}
	public void setIsVirturalOrder(String isVirturalOrder) {
		this.isVirturalOrder = isVirturalOrder;
	}
	public String getExpCompanyCode() {
		return expCompanyCode;
	}
	public void setExpCompanyCode(String expCompanyCode) {
		this.expCompanyCode = expCompanyCode;
	}
	public String getExpCompanyName() {
		return expCompanyName;
	}
	public void setExpCompanyName(String expCompanyName) {
		this.expCompanyName = expCompanyName;
	}
	public String getIsManylogistics() {
		return isManylogistics;
	}
	public void setIsManylogistics(String isManylogistics) {
		this.isManylogistics = isManylogistics;
	}
	public String getPostalIDS() {
		return postalIDS;
	}
	public void setPostalIDS(String postalIDS) {
		this.postalIDS = postalIDS;
	}
	public String getTotalIdStr() {
		return totalIdStr;
	}
	public void setTotalIdStr(String totalIdStr) {
		this.totalIdStr = totalIdStr;
	}
	public List<SubOrderDetail> getSubOrderList() {
		return subOrderList;
	}
	public void setSubOrderList(List<SubOrderDetail> subOrderList) {
		this.subOrderList = subOrderList;
	}
	public String getTotalOrderId() {
		return totalOrderId;
	}
	public void setTotalOrderId(String totalOrderId) {
		this.totalOrderId = totalOrderId;
	}
	public String getSubOrdersId() {
		return subOrdersId;
	}
	public void setSubOrdersId(String subOrdersId) {
		this.subOrdersId = subOrdersId;
	}
	public String getInvoiceType() {
        return invoiceType;
    }
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }
    public String getInvoiceRise() {
        return invoiceRise;
    }
    public void setInvoiceRise(String invoiceRise) {
        this.invoiceRise = invoiceRise;
    }
    public String getInvoiceContent() {
        return invoiceContent;
    }
    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }
	public String getOrdersID() {
		return ordersID;
	}
	public void setOrdersID(String ordersID) {
		this.ordersID = ordersID;
	}
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	/**
	 * Overrides the inherited accessor with this class's own createTime field, so the value is
	 * stored here whichever type the caller uses.
	 */
	@Override
	public String getCreateTime() {
		return createTime;
	}
	@Override
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * Like createTime, the postal pay type and its description go to this class's fields; the code
	 * and its text are set separately.
	 */
	@Override
	public String getPostalPayType() {
		return postalPayType;
	}
	@Override
	public void setPostalPayType(String postalPayType) {
		this.postalPayType = postalPayType;
	}
	@Override
	public String getPostalPayTypeDes() {
		return postalPayTypeDes;
	}
	@Override
	public void setPostalPayTypeDes(String postalPayTypeDes) {
		this.postalPayTypeDes = postalPayTypeDes;
	}
	public String getTotalGoodsNum() {
		return totalGoodsNum;
	}
	public void setTotalGoodsNum(String totalGoodsNum) {
		this.totalGoodsNum = totalGoodsNum;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getCouponsPrice() {
		return couponsPrice;
	}
	public void setCouponsPrice(String couponsPrice) {
		this.couponsPrice = couponsPrice;
	}
	/**
	 * Override: postage is read and written through this class's own field, not inherited state.
	 */
	@Override
	public String getExpCompanyPrice() {
		return expCompanyPrice;
	}
	@Override
	public void setExpCompanyPrice(String expCompanyPrice) {
		this.expCompanyPrice = expCompanyPrice;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Override that sends the consignee address to this class's field.
	 */
	@Override
	public String getConsigneeAddress() {
		return consigneeAddress;
	}
	@Override
	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public String getFullTotalPrice() {
		return fullTotalPrice;
	}
	public void setFullTotalPrice(String fullTotalPrice) {
		this.fullTotalPrice = fullTotalPrice;
	}
	/**
	 * Override for the total amount; as with the other overrides, callers holding a ShopTrade read
	 * this field.
	 */
	@Override
	public String getAmount() {
		return amount;
	}
	@Override
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public String getOrdersReserveType() {
		return ordersReserveType;
	}
	public void setOrdersReserveType(String ordersReserveType) {
		this.ordersReserveType = ordersReserveType;
	}
	
	public String getSumTariff() {
		return sumTariff;
	}
	public void setSumTariff(String sumTariff) {
		this.sumTariff = sumTariff;
	}
	public String getSumFreight() {
		return sumFreight;
	}
	public void setSumFreight(String sumFreight) {
		this.sumFreight = sumFreight;
	}
    /**
     * Paid and remaining amounts are separate strings; nothing here checks that they add up to any
     * total.
     */
    public String getPaidMoney() {
        return paidMoney;
    }
    public void setPaidMoney(String paidMoney) {
        this.paidMoney = paidMoney;
    }
    public String getRemainingMoney() {
        return remainingMoney;
    }
    public void setRemainingMoney(String remainingMoney) {
        this.remainingMoney = remainingMoney;
    }
}
