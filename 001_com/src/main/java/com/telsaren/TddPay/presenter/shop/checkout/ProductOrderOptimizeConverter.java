/*
 * Converts an order-partition response into a product-order request with the same nesting: one
 * order per entry of orderList and one buy-order per entry of that order's orderDetailsList. Each
 * line gets its own product fields, the express name and freight from the first postal entry of
 * its order, and the same caller-supplied address, message, invoice, accessory, payment, wholesale
 * and source values. The conversion is static and keeps no state between calls.
 */
package com.telsaren.TddPay.presenter.shop.checkout;

import com.telsaren.TddPay.mobile.bean.xml.request.ProductOrderOptimizeBuyOrders;
import com.telsaren.TddPay.mobile.bean.xml.request.ProductOrderOptimizeOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqProductOrderOptimize;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPartitionNew;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderOptimizeConverter {


    /**
     * Each argument is copied as given, null included; the setIsWholesale argument becomes
     * isWholesale on every line. respOrdersPartitionNew, its orderList and each orderDetailsList
     * must be non-null, or the loops throw.
     */
    public static ReqProductOrderOptimize converter( String couponNo, String consigneeName,String whetherHaveHaiTaoOrder,String needValiType,RespOrdersPartitionNew respOrdersPartitionNew, String makeAddressID, String ordersMessages,String invoiceContent,String accessoryId,String payOnDelivery,String setIsWholesale,String whereCome) {

        ReqProductOrderOptimize productOrderOptimize = new ReqProductOrderOptimize();
        productOrderOptimize.couponNo =couponNo;
        productOrderOptimize.receiverName=consigneeName;
        productOrderOptimize.whetherHaveHaiTaoOrder = whetherHaveHaiTaoOrder;
        productOrderOptimize.needValiType = needValiType;
        List<ProductOrderOptimizeOrder> orders = new ArrayList<>();
        // Nesting and order are preserved. Two orders with three and one detail lines give orders
        // of size 2, holding three and one buyOrders. An empty orderList gives an empty, non-null
        // orders list.
        for(int i = 0;i<respOrdersPartitionNew.orderList.size();i++)
        {
            ProductOrderOptimizeOrder productOrderOptimizeOrder = new ProductOrderOptimizeOrder();
            List<ProductOrderOptimizeBuyOrders> buyOrders = new ArrayList<>();
            for (int j = 0;j<respOrdersPartitionNew.orderList.get(i).orderDetailsList.size();j++){
                ProductOrderOptimizeBuyOrders productOrderOptimizeBuyOrders = new ProductOrderOptimizeBuyOrders();
                productOrderOptimizeBuyOrders.goodsId = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).goodsId;
                // The source fields are spelled goodsTpye and bycount and map onto goodsType and
                // buycount.
                productOrderOptimizeBuyOrders.goodsType = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).goodsTpye;
                productOrderOptimizeBuyOrders.tariff = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).tariff;
                productOrderOptimizeBuyOrders.buycount = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).bycount;
                productOrderOptimizeBuyOrders.isFullSendGood = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).isFullSendGood;
                productOrderOptimizeBuyOrders.actAboutId = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).actAboutId;
                productOrderOptimizeBuyOrders.firValId = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).firValId;
                productOrderOptimizeBuyOrders.secValId = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).secValId;
                productOrderOptimizeBuyOrders.memberPrice = respOrdersPartitionNew.orderList.get(i).orderDetailsList.get(j).memberPrice;
                // These values are not held once per order but repeated on every line of every
                // order.
                productOrderOptimizeBuyOrders.makeAddressId=makeAddressID;
                // Only the first postal entry is read, so all lines of one order share one
                // expressName and postalAmount. An order that has detail lines needs a non-empty
                // postalsList, or get(0) throws; an order with no detail lines never reads it.
                productOrderOptimizeBuyOrders.expressName = respOrdersPartitionNew.orderList.get(i).postalsList.get(0).expCompanyName;
                productOrderOptimizeBuyOrders.postalAmount = respOrdersPartitionNew.orderList.get(i).postalsList.get(0).freight;
                productOrderOptimizeBuyOrders.ordersMessages = ordersMessages;
                productOrderOptimizeBuyOrders.invoiceContent=invoiceContent;
                productOrderOptimizeBuyOrders.accessoryId=accessoryId;
                productOrderOptimizeBuyOrders.payOnDelivery=payOnDelivery;
                productOrderOptimizeBuyOrders.isWholesale=setIsWholesale;
                productOrderOptimizeBuyOrders.whereCome=whereCome;
                buyOrders.add(productOrderOptimizeBuyOrders);
            }
            productOrderOptimizeOrder.buyOrders = buyOrders;
            orders.add(productOrderOptimizeOrder);
        }
        productOrderOptimize.orders =orders;

        return productOrderOptimize;
    }

}
