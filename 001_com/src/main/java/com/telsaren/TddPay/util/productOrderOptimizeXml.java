/*
 * Builds the XML body for submitting orders, using a SAX TransformerHandler that writes into a
 * StringWriter. The body holds an encryptionParam block taken from arg, then four single fields,
 * then one orders element per shop with one buyOrders element per product. The message, express
 * company and freight come from each shop's first product and are repeated in every buyOrders of
 * that shop. The result is returned as a single line.
 */
package com.telsaren.TddPay.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The body of productOrderOptimize (submit the checkout's orders), written like ProductOrdersXml:
 * content holds encryptionParam, then couponNo, receiverName, whetherHaveHaiTaoOrder and
 * needValiType, then one orders element per shop with a buyOrders element per product (the
 * fields of common.mobile.bean.xml.request.ReqProductOrderOptimize).
 */
public class productOrderOptimizeXml {

	/**
	 * @param arg 0 reqCode, 1 memberNo, 2 osName, 3 version (empty: the installed version)
	 * @param shopOrdersPartitionList the shops and their products; the first address is used
	 * @param couponNo 优惠券号码 ("000000": none)
	 * @param consigneeName 收货人名字
	 */
	public static String getXmlStr(Object[] arg, ShopOrdersPartitionList shopOrdersPartitionList, Object argxw,
			Class cls, String accId, String payOnDeliveryStr, String isWholesale, String whereCome, String couponNo,
			String consigneeName, String whetherHaveHaiTaoOrder, String needValiType)
			throws TransformerConfigurationException, SAXException, PackageManager.NameNotFoundException {
		// attr stays empty and is shared by every container element, while element makes its own
		// attributes.
		StringWriter sw = new StringWriter();
		TransformerHandler handler = ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
		Transformer t = handler.getTransformer();
		// Encoding and version go into the XML declaration written ahead of the content element.
		t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
		t.setOutputProperty(OutputKeys.VERSION, "1.0");
		handler.setResult(new StreamResult(sw));
		AttributesImpl attr = new AttributesImpl();
		handler.startDocument();
		handler.startElement("", "", "content", attr);

		handler.startElement("", "", "encryptionParam", attr);
		// arg needs at least four entries, in the order reqCode, memberNo, osName, version.
		element(handler, "reqCode", arg[0]);
		element(handler, "memberNo", arg[1]);
		// reqTime is the current time in milliseconds at the moment the body is built.
		element(handler, "reqTime", System.currentTimeMillis());
		element(handler, "osName", arg[2]);
		String version;
		// A null or empty arg[3] falls back to the installed versionName, which is why the method
		// declares NameNotFoundException.
		if (arg[3] != null && !TextUtils.isEmpty(arg[3].toString())) {
			version = arg[3].toString();
		} else {
			version = ApplicationContext.getContext().getPackageManager()
					.getPackageInfo(ApplicationContext.getContext().getPackageName(), 0).versionName;
		}
		element(handler, "version", version);
		handler.endElement("", "", "encryptionParam");

		element(handler, "couponNo", couponNo);
		element(handler, "receiverName", consigneeName);
		element(handler, "whetherHaveHaiTaoOrder", whetherHaveHaiTaoOrder);
		element(handler, "needValiType", needValiType);

		// Needs at least one address, one shop and one product per shop, since get(0) on an empty
		// list throws. The first address is written into every buyOrders.
		String makeAddressId = shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddressID();
		// Presale, invoice, ID card and append fields are set on the first product of the first shop.
		OrdersPartitionModel first = shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0);
		for (OrdersPartitionList shop : shopOrdersPartitionList.getShopOrdersList()) {
			OrdersPartitionModel shopFirst = shop.getoPartitionModels().get(0);
			String msg = shopFirst.getOrdersMessages();
			// A shop with no message sends the Base64 of "0". If that encoding fails, msg stays
			// null or empty and is written as an element with no text.
			if (TextUtils.isEmpty(msg)) {
				try {
					msg = StringConverter.encryptBase64("0");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Orders elements follow needValiType directly under content, in the order of the shop
			// list.
			handler.startElement("", "", "orders", attr);
			for (OrdersPartitionModel model : shop.getoPartitionModels()) {
				handler.startElement("", "", "buyOrders", attr);
				element(handler, "goodsId", model.getGoodsId());
				element(handler, "buycount", model.getByCount());
				element(handler, "isFullSendGood", model.getIsFullSendGood());
				element(handler, "firValId", model.getFirValld());
				element(handler, "secValId", model.getSecValId());
				element(handler, "memberPrice", model.getMemberPrice());
				element(handler, "sellerNumber", model.getSellerNumber());
				element(handler, "makeAddressId", makeAddressId);
				element(handler, "ordersMessages", msg);
				// A shop whose first product has no company sends expressName and postalAmount
				// with no text.
				element(handler, "expressName", shopFirst.getCompany() == null ? null : shopFirst.getCompany().getExpCompanyName());
				element(handler, "postalAmount", shopFirst.getCompany() == null ? null : shopFirst.getCompany().getFreight());
				element(handler, "invoiceContent", first.getInvoiceContent());
				element(handler, "accessoryId", accId);
				element(handler, "payOnDelivery", payOnDeliveryStr);
				element(handler, "isWholesale", isWholesale);
				element(handler, "whereCome", whereCome);
				element(handler, "isPrestore", first.getIsPrestore());
				element(handler, "prestorePlan", first.getPrestorePlan());
				element(handler, "appendMessage", first.getAppendMessage());
				element(handler, "uploadIdCardImg", first.getUploadIdCardImg());
				handler.endElement("", "", "buyOrders");
			}
			handler.endElement("", "", "orders");
		}

		handler.endElement("", "", "content");
		handler.endDocument();
		// Strips every newline, including any inside field values, so the body is one line.
		return sw.toString().replaceAll("\n", "");
	}

	/** One text element; null is written empty. */
	private static void element(TransformerHandler handler, String name, Object value) throws SAXException {
		// Null becomes an element with no text, and other values use toString.
		String text = value == null ? "" : value.toString();
		handler.startElement("", "", name, new AttributesImpl());
		// The serializer escapes characters such as & and < in this text, so values need no
		// escaping beforehand.
		handler.characters(text.toCharArray(), 0, text.length());
		handler.endElement("", "", name);
	}
}
