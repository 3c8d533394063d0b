/*
 * Reads an orders XML string with dom4j into a list of OrderBean. Each "column" child of the root
 * becomes one order filled from trimmed child texts. Each "ordersByGoods" child of an order
 * supplies goods, one GoodsBean per child element, and every goods item also copies the order's
 * shopName. Any exception is printed and the orders gathered so far are returned, so the result
 * may be partial or empty but is never null.
 */
package com.telsaren.TddPay.util;

import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.OrderBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class Dom4jUtil {
	public static List<OrderBean> readStringXmlOut(String xml) {
		List<OrderBean> orderBeanList = new ArrayList<OrderBean>();
		Document doc;
		try {
			// 将字符串转为XML，不解析外部实体
			SAXReader saxReader = new SAXReader();
			// Every external entity resolves to empty input, so none is fetched.
			saxReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			doc = saxReader.read(new InputSource(new StringReader(xml)));
			// 获取根节点
			Element rootElt = doc.getRootElement();
			// Prints the root element name to standard output on every call.
			System.out.println("根节点：" + rootElt.getName());

			// Only direct children named "column" are read; other children of the root are
			// ignored.
			Iterator iter = rootElt.elementIterator("column");
			// 遍历column节点
			while (iter.hasNext()) {
				OrderBean orderBean = new OrderBean();
				Element recordEle = (Element) iter.next();
				// elementTextTrim returns null when the child is missing, so absent fields stay
				// null on the bean.
				String ordersID = recordEle.elementTextTrim("ordersID");
				String shopName = recordEle.elementTextTrim("shopName");
				String postalPayType = recordEle.elementTextTrim("postalPayType");
				String postalPayTypeDes = recordEle.elementTextTrim("postalPayTypeDes");
				String reserveType = recordEle.elementTextTrim("reserveType");
				orderBean.setOrderId(ordersID);
				orderBean.setShopName(shopName);
				orderBean.setPostalPayType(postalPayType);
				orderBean.setPostalPayTypeDes(postalPayTypeDes);
				orderBean.setReserveType(reserveType);

				// Each "ordersByGoods" element builds a new list that replaces the previous one,
				// so with two such elements only the goods of the second remain.
				Iterator iters = recordEle.elementIterator("ordersByGoods");
				while (iters.hasNext()) {
					Element itemEle = (Element) iters.next();
					// Every child element counts as one goods item whatever its name; for example,
					// three children yield three GoodsBean entries.
					Iterator goodsIter = itemEle.elementIterator();
					ArrayList<GoodsBean> goodsBeanList = new ArrayList<GoodsBean>();
					while (goodsIter.hasNext()) {
						GoodsBean goodsBean = new GoodsBean();
						Element goodsEle = (Element) goodsIter.next();
						String ordersId = goodsEle.elementTextTrim("ordersID");
						goodsBean.setOrdersId(ordersId);
						String goodsId = goodsEle.elementTextTrim("goodsId");
						goodsBean.setGoodsId(goodsId);
						String goodsTitle = goodsEle.elementTextTrim("goodsTitle");
						goodsBean.setGoodsTitle(goodsTitle);

						String goodsImg = goodsEle.elementTextTrim("goodsImg");
						goodsBean.setGoodsImg(goodsImg);
						String ordersDetailID = goodsEle.elementTextTrim("ordersDetailID");
						goodsBean.setOrdersDetailID(ordersDetailID);
						String businessPay = goodsEle.elementTextTrim("businessPay");
						goodsBean.setBusinessPay(businessPay);
						String amount = goodsEle.elementTextTrim("amount");
						goodsBean.setAmount(amount);
						String byCount = goodsEle.elementTextTrim("byCount");
						goodsBean.setByCount(byCount);
						String memberNo = goodsEle.elementTextTrim("memberNo");
						goodsBean.setMemberNo(memberNo);

						String specialPrice = goodsEle.elementTextTrim("specialPrice");
						goodsBean.setSpecialPrice(specialPrice);
						String fundType = goodsEle.elementTextTrim("fundType");
						goodsBean.setFundType(fundType);
						String fundName = goodsEle.elementTextTrim("fundName");
						goodsBean.setFundName(fundName);
						String fundAmount = goodsEle.elementTextTrim("fundAmount");
						goodsBean.setFundAmount(fundAmount);
						String discount = goodsEle.elementTextTrim("discount");
						goodsBean.setDiscount(discount);
						String discountPrice = goodsEle.elementTextTrim("discountPrice");
						goodsBean.setDiscountPrice(discountPrice);
						// Goods take shopName from the enclosing order, not from their own
						// element.
						goodsBean.setShopName(shopName);
						
						
						
						goodsBeanList.add(goodsBean);
					}
					orderBean.setGoodsBeanList(goodsBeanList);
				}
				// The order is added even when it has no "ordersByGoods", and in that case this
				// method never sets its goods list.
				orderBeanList.add(orderBean);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return orderBeanList;
	}

}
