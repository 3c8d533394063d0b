/*
 * Parses an order-list XML reply into OrderBean objects using an XmlPullParser. Each "column"
 * element starts a new record. isSigleorderCloum tracks whether the parser is inside an
 * "ordersByGoods" block, and so whether the record is an order or one of its goods. Text elements
 * fill the current order or goods bean according to that flag. State lives in instance fields, so
 * one instance should not parse two documents at the same time.
 */
package com.telsaren.TddPay.util;

import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.OrderBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewReturnPull {
	/**
	 * Current order being filled; shop, payment and total fields always go here.
	 */
	private OrderBean orderBean;
	private ArrayList<OrderBean> orderBeanList;
	private GoodsBean goodsBean;
	/**
	 * Goods list of the current order; the same object is also stored on that order.
	 */
	private ArrayList<GoodsBean>goodsBeanList;
	/**
	 * True between an "ordersByGoods" start tag and its end tag.
	 */
	private boolean isSigleorderCloum ;
	public ArrayList<OrderBean> getXmlObject(String xmlString) throws XmlPullParserException, 
	IllegalAccessException, InstantiationException, IllegalArgumentException, IOException{
		XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
		XmlPullParser parser = fac.newPullParser();  
		// The string is encoded as UTF-8 bytes and the parser is told the same encoding, so
		// non-ASCII text decodes correctly.
		parser.setInput(new ByteArrayInputStream(xmlString.getBytes("utf-8")), "UTF-8");
		int eventType = parser.getEventType();
		while (eventType!=XmlPullParser.END_DOCUMENT) {
			try {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The first event is always START_DOCUMENT, so a fresh list is created even
					// for a document with no columns, and a reused instance does not carry over
					// earlier orders.
					orderBeanList=new ArrayList<OrderBean>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					// Example:
					// <column><ordersID>A</ordersID><ordersByGoods><column><goodsId>g1</goodsId></column></ordersByGoods></column>
					// gives one order "A" with one goods item "g1".
					if ("column".equals(tagName)) {	
						if(isSigleorderCloum){
							goodsBean=new GoodsBean();
							// Added to the list at once, so the fields read later fill a bean that
							// is already attached to the order.
							goodsBeanList.add(goodsBean);
						}else{
							orderBean = new OrderBean();
							orderBeanList.add(orderBean);
						}
					}
					else if("ordersID".equals(tagName)){
						// ordersID is shared by both levels; the flag decides whether it names the
						// goods item's order or the order itself.
						if (isSigleorderCloum) {
							// nextText() leaves the parser on this element's end tag, and the
							// next() call below moves past it, so END_TAG handling only ever sees
							// structural tags such as "ordersByGoods".
							goodsBean.setOrdersId(parser.nextText());
						}else {
							orderBean.setOrderId(parser.nextText());
						}
					}else if("shopName".equals(tagName)){
						orderBean.setShopName(parser.nextText());
					}else if("postalPayType".equals(tagName)){
						orderBean.setPostalPayType(parser.nextText());
					}else if("postalPayTypeDes".equals(tagName)){
						orderBean.setPostalPayTypeDes(parser.nextText());
					}else if("orderTotalPay".equals(tagName)){
						orderBean.setOrderTotalPay(parser.nextText());
					}else if("reserveType".equals(tagName)){
						orderBean.setReserveType(parser.nextText());
					}
					/*orderBean 数组*/
					else if("ordersByGoods".equals(tagName)){
						isSigleorderCloum = true;
						// A new list per "ordersByGoods" block, linked to the order at once, so
						// goods columns that follow attach to that order.
						goodsBeanList = new ArrayList<GoodsBean>();
						orderBean.setGoodsBeanList(goodsBeanList);
					}
					/*goodsBean 数组*/
					else if("goodsId".equals(tagName)){
						goodsBean.setGoodsId(parser.nextText());
					}else if("goodsTitle".equals(tagName)){
						goodsBean.setGoodsTitle(parser.nextText());
					}else if("goodsImg".equals(tagName)){
						goodsBean.setGoodsImg(parser.nextText());
					}else if("ordersDetailID".equals(tagName)){
						goodsBean.setOrdersDetailID(parser.nextText());
					}else if("businessPay".equals(tagName)){
						goodsBean.setBusinessPay(parser.nextText());
					}else if("amount".equals(tagName)){
						goodsBean.setAmount(parser.nextText());
					}else if("byCount".equals(tagName)){
						goodsBean.setByCount(parser.nextText());
					}else if("memberNo".equals(tagName)){
						goodsBean.setMemberNo(parser.nextText());
					}else if("specialPrice".equals(tagName)){
						goodsBean.setSpecialPrice(parser.nextText());
					}else if("totalReturnGoodsPrice".equals(tagName)){
						goodsBean.setTotalReturnGoodsPrice(parser.nextText());
					}else if("fundType".equals(tagName)){
						goodsBean.setFundType(parser.nextText());
					}else if("fundName".equals(tagName)){
						goodsBean.setFundName(parser.nextText());
					}else if("fundAmount".equals(tagName)){
						goodsBean.setFundAmount(parser.nextText());
					}else if("discount".equals(tagName)){
						goodsBean.setDiscount(parser.nextText());
					}else if("discountPrice".equals(tagName)){
						goodsBean.setDiscountPrice(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					String tag = parser.getName();
					if("ordersByGoods".equals(tag)){
						// Later "column" tags create orders again, and "ordersID" goes back to the
						// order.
						isSigleorderCloum = false;
					}
	
					break;
				default:
					break;
				}
				eventType = parser.next();
			}catch (XmlPullParserException e) {
				e.printStackTrace();
				// Parser and I/O errors are printed and then thrown again, so the caller gets no
				// partial list.
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		return orderBeanList;
	}
		
}
