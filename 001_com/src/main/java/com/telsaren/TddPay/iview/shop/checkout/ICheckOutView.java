/*
 * Checkout screen contract driven by a presenter. It fills in address, goods, amounts and ID card
 * data, toggles the visibility of each optional section, reads the buyer's order message, and
 * routes onward to address editing or payment. It also inherits tracking callbacks from
 * ITrackResponse.
 */
package com.telsaren.TddPay.iview.shop.checkout;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNOrderDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductOrderOptimize;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedGoodsProductOrder;
import com.telsaren.TddPay.track.ITrackResponse;

import java.util.HashMap;
import java.util.List;

public interface ICheckOutView extends IBaseUIView,ITrackResponse{

    /**
     * Address state codes; the three values are distinct, so a presenter can branch on which one
     * applies to the current order.
     */
    int HAVE_ADDRESS = 1;
    int NO_HAVE_ADDRESS = 2;
    int NO_NEED_ADDRESS = 3;

    void setAddress(ROPNMakeAddress address);
    void addressVisibility(int visibility);

    void invoiceVisibility(int visibility);//发票控件

    void IDCardVisibility(int visibility);//身份证控件

    void receiptInfoUnableEnter(int visibility);//发票信息不能编辑

    void setCouponView(int visibility);

    void freightVisibility(int visibility);

    void tariffVisibility(int visibility);

    void setGoodsMoney(String goodsMoney);//商品金额

    void setExplain(String explain);

    void setIDCardInfo(String IDCardInfo);

    /**
     * showOneGood takes the order details along with the goods list, whereas showMoreGood takes a
     * position instead.
     */
    void showOneGood(List<HashMap<String,String>> goodsList, ROPNOrderDetails orderDetails);

    //orderDetailsList-订单列表，position-当前订单位置
    void showMoreGood(List<HashMap<String, String>> orderDetailsList, int position);
    
    void setFreight(String freightMoney);

    void setTariff(String tariffMoney);

    void setDiscountMoney(String discountMoney);
    
    void setOrderMoney(String orderMoney);

    String getOrdersMessages();//订单留言

    void startToEditAddressActivity(ROPNMakeAddress address);   //跳转修改地址界面

    void addAdress();//添加收货地址

    void submitState(boolean flag);

    /**
     * startToPayActivity, checkout and prestoreCheckout each hand a different response type to the
     * screen, so the presenter picks the one that matches the order kind.
     */
    void startToPayActivity(RespOrdersPayment respOrdersPayment);

    void checkout(RespProductOrderOptimize respProductOrderOptimize);

    void prestoreCheckout(RespRedGoodsProductOrder data);
}
