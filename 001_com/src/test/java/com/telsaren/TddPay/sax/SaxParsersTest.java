/*
 * Feeds short hand-written XML replies to the app's SAX parsers and checks the beans they build.
 * Each test targets a way that element nesting can mislead a streaming parser. Repeated column or
 * orders elements must each get their own child list, and a tag name used at two levels must not
 * be mixed up. List-level fields may come before the first list element, and a document may be cut
 * off before its end. Every test creates a fresh parser, so no parser object is reused between
 * cases.
 */
package com.telsaren.TddPay.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telsaren.TddPay.bean.FindOrderInfoDetail;
import com.telsaren.TddPay.bean.GoodsColumn;
import com.telsaren.TddPay.bean.LogisticsDetailBean;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersList;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaxParsersTest {

    /** Each list element holds its own column items; the reply's respCode goes to the bean. */
    @Test
    public void logisticsDetailReadsBothListsOfItsReply() {
        // respCode sits inside respParam, and both goodinfolist and logistState use column
        // children, so the parser must tell which list an open column belongs to.
        String xml = "<content><respParam><respCode>551001</respCode></respParam>"
                + "<goodinfolist><column><goodsImg>a.png,b.png</goodsImg><buyCountSum>3</buyCountSum></column></goodinfolist>"
                + "<logistState><column><time>2024-05-01 10:00</time><context>已签收</context></column>"
                + "<column><time>2024-04-30 08:00</time><context>运输中</context></column></logistState>"
                + "</content>";

        LogisticsDetailBean bean = new LogisticsDetailSax().parseXML(xml);

        assertEquals("551001", bean.getRespCode());
        assertEquals(1, bean.getGoodinfolist().size());
        assertEquals("3", bean.getGoodinfolist().get(0).getBuyCountSum());
        // The comma-joined image names come back as one string, comma included.
        assertEquals("a.png,b.png", bean.getGoodinfolist().get(0).getGoodsImg());
        assertEquals(2, bean.getLogistState().size());
        // Index 1 is the second column in document order, so logistState entries keep their order.
        assertEquals("运输中", bean.getLogistState().get(1).getContext());
    }

    /** The order list parser gives each order its own line items. */
    @Test
    public void orderListKeepsItemsPerOrder() {
        // Here respCode is a direct child of content, unlike the logistics reply above.
        String xml = "<content><respCode>551001</respCode>"
                + "<orders><ordersID>A1</ordersID><ordersDetail><goodsName>茶杯</goodsName></ordersDetail></orders>"
                + "<orders><ordersID>A2</ordersID><ordersDetail><goodsName>茶壶</goodsName></ordersDetail>"
                + "<ordersDetail><goodsName>茶盘</goodsName></ordersDetail></orders>"
                + "</content>";

        OrdersList list = new MyOrderSAX().parseXML(xml);

        assertEquals("551001", list.getRespCode());
        assertEquals(2, list.getOrderList().size());
        OrderDetails second = list.getOrderList().get(1);
        assertEquals("A2", second.getOrdersID());
        // A2 has two ordersDetail elements; getting 2 rather than 3 shows that A1's item did not
        // leak into it.
        assertEquals(2, second.getOrdList().size());
        assertEquals("茶盘", second.getOrdList().get(1).getGoodsName());
    }

    /** The order's amount is kept apart from its full total price. */
    @Test
    public void orderDetailKeepsAmountApartFromFullTotalPrice() {
        // Both values stay the strings that were sent, with no number conversion.
        String xml = "<content><fullTotalPrice>5000</fullTotalPrice><amount>4500</amount></content>";

        FindOrderInfoDetail detail = new FindOrderInfoDetailSax().parseXML(xml);

        assertEquals("5000", detail.getFullTotalPrice());
        assertEquals("4500", detail.getAmount());
    }

    /** List-level fields sent before the first order do not stop the orders being read. */
    @Test
    public void orderListReadsOrdersAfterListLevelFields() {
        // pastTime, distanceDays and isHonest come before any orders element, and the order and
        // its item must still be read.
        String xml = "<content><respCode>551001</respCode><pastTime>7</pastTime><distanceDays>3</distanceDays>"
                + "<isHonest>1001</isHonest><orders><ordersID>A1</ordersID>"
                + "<ordersDetail><goodsName>茶杯</goodsName></ordersDetail></orders></content>";

        OrdersList list = new MyOrderSAX().parseXML(xml);

        assertEquals(1, list.getOrderList().size());
        assertEquals("茶杯", list.getOrderList().get(0).getOrdList().get(0).getGoodsName());
    }

    /** A cart column without an activityList has no activities, whatever the column before it had. */
    @Test
    public void cartColumnKeepsOnlyItsOwnActivities() {
        // The first column has an activityList and the second has none, so state from the first
        // column must not carry into the second.
        String xml = "<content><shopColumn><shopName>茶店</shopName>"
                + "<column><goodsId>G1</goodsId><activityList><activityInfo><shopActivityType>1001</shopActivityType>"
                + "</activityInfo></activityList></column>"
                + "<column><goodsId>G2</goodsId></column></shopColumn></content>";

        List<GoodsColumn> columns = new NewShopCartListSax().parseXML(xml).getNewShopCoumn().get(0).getGoodsColumn();

        assertEquals(1, columns.get(0).getActivityInfoList().size());
        // A column without activityList gives null, not an empty list.
        assertNull(columns.get(1).getActivityInfoList());
    }

    /** An item's own couponId, read before any coupon, leaves the order's coupon list to the coupons elements. */
    @Test
    public void orderPartitionKeepsItemAndCouponIdsApart() {
        // couponId appears both inside buyOrders and inside coupons; only the coupons element may
        // add to the coupon list.
        String xml = "<content><respCode>551001</respCode>"
                + "<orders><buyOrders><goodsId>1007</goodsId><couponId>C9</couponId></buyOrders></orders>"
                + "<coupons><couponId>C1</couponId><couponName>满100减10</couponName></coupons>"
                + "</content>";

        ShopOrdersPartitionList list = new ShopOrdersPartitionHandler().parseXML(xml);

        // The one buyOrders element gives one partition model in the first shop's order list.
        assertEquals(1, list.getShopOrdersList().get(0).getoPartitionModels().size());
        assertEquals(1, list.getCouponList().size());
        assertEquals("C1", list.getCouponList().get(0).getCouponId());
    }

    /** A payment order reply cut off before its order id gives no order at all. */
    @Test
    public void truncatedThirdPayOrderGivesNoOrder() {
        // The document stops before any closing tag, so the parser meets an unfinished document.
        String xml = "<content><mThirdPayMixInfo><tradeMoney>10000</tradeMoney><orderName>话费充值</orderName>";

        // parseXML gives null here rather than a half-filled bean.
        assertNull(new ThirdPayInfoSax().parseXML(xml));
    }
}
