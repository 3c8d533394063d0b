/*
 * Builds the order-submission request as one XML string. The document is produced with a SAX
 * TransformerHandler writing into a StringWriter. The content root holds an encryptionParam block
 * of request fields, then couponId, then one orders element per shop. Each orders element holds
 * one buyOrders element per item. Some per-item fields are copied from the first item of the
 * current shop or of the first shop. The class keeps its loop state in static fields shared by all
 * calls.
 */
package com.telsaren.TddPay.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ProductOrdersXml {

	
	/**
	 * Overwritten on each getXmlStr call, so after a call these hold the last shop's items and the
	 * last item written.
	 */
	private static List<OrdersPartitionList> shoporderList;
	private static List<OrdersPartitionModel> orModels;
	private static OrdersPartitionModel orderPartitionModel;
	/**
	 * 
	 * @param arg 数组参数
	 * @param shopOrdersPartitionList 商品列表
	 * @param argxw 向我储存已提交
	 * @param isWholesale 是否批发商品（0：否；1：是）
	 * @param whereCome 从哪个页面进入结算的
	 * @param couponId 优惠券ID
	 * @return 提交商品的参数
	 * @throws TransformerConfigurationException
	 * @throws SAXException
	 */
	public static String getXmlStr(Object[] arg, ShopOrdersPartitionList shopOrdersPartitionList,
			Object argxw, Class cls,String accId, String payOnDeliveryStr, String isWholesale,String whereCome,String couponId) throws TransformerConfigurationException, SAXException, PackageManager.NameNotFoundException {
		String reVal = "";
		StringWriter sw = new StringWriter();
		SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory
				.newInstance();
		TransformerHandler handler;
			handler = factory.newTransformerHandler();

		Transformer t = handler.getTransformer();
		// Indentation adds newlines between elements, which are stripped before returning.
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
		t.setOutputProperty(OutputKeys.VERSION, "1.0");
		Result result = new StreamResult(sw);
		handler.setResult(result);
		// No element has attributes, so this one empty AttributesImpl is reused for every start
		// tag.
		AttributesImpl attr = new AttributesImpl();
		handler.startDocument();// 开始文档
		handler.startElement("", "", "content", attr);

		// encryptionParam
		handler.startElement("", "", "encryptionParam", attr);
		handler.startElement("", "", "reqCode", attr);
		// arg must hold at least four entries: reqCode, memberNo and osName at indexes 0–2, and
		// version at index 3. A null entry at index 0–2 throws NullPointerException.
		String reqCode = arg[0].toString();
		handler.characters(reqCode.toCharArray(), 0, reqCode.length());
		handler.endElement("", "", "reqCode");

		handler.startElement("", "", "memberNo", attr);
		String memberNo = arg[1].toString();
		handler.characters(memberNo.toCharArray(), 0, memberNo.length());
		handler.endElement("", "", "memberNo");

		handler.startElement("", "", "reqTime", attr);
		// reqTime is the current epoch time in milliseconds taken at build time, not a value
		// passed in.
		String reqTime = System.currentTimeMillis() + "";
		handler.characters(reqTime.toCharArray(), 0, reqTime.length());
		handler.endElement("", "", "reqTime");

		handler.startElement("", "", "osName", attr);
		String osName = arg[2].toString();
		handler.characters(osName.toCharArray(), 0, osName.length());
		handler.endElement("", "", "osName");

		handler.startElement("", "", "version", attr);
		String version = "";
		// A null or empty arg[3] falls back to the installed package's versionName; a lookup
		// failure propagates as NameNotFoundException.
		if(arg[3] != null && !TextUtils.isEmpty(arg[3].toString())){
			version  = arg[3].toString();
		}else{
			PackageManager pm = ApplicationContext.getContext().getPackageManager();
        	PackageInfo pinfo = pm.getPackageInfo(ApplicationContext.getContext().getPackageName(), 0);
        	version = pinfo.versionName;
		}
		handler.characters(version.toCharArray(),0,version.length());
		handler.endElement("", "", "version");
		handler.endElement("", "", "encryptionParam");

		// 使用优惠券
		handler.startElement("", "", "couponId", attr);
		// couponId must be non-null; an empty string yields an empty couponId element.
		handler.characters(couponId.toCharArray(), 0, couponId.length());
		handler.endElement("", "", "couponId");

		shoporderList = shopOrdersPartitionList.getShopOrdersList();
		// An empty shop list writes no orders element, leaving only encryptionParam and couponId
		// under content.
		if (shoporderList.size() != 0) {
			
			
			for (int j = 0;j < shoporderList.size(); j++) {
				// Shops with 3 and 1 items produce two orders elements holding 3 and 1 buyOrders
				// elements.
				orModels = shoporderList.get(j).getoPartitionModels();
				
					// orders

							handler.startElement("", "", "orders", attr);
							for (int i = 0; i < orModels.size(); i++) {
								orderPartitionModel = orModels.get(i);

								handler.startElement("", "", "buyOrders", attr);
								 
								handler.startElement("", "", "goodsId", attr);//商品id
								String goodsId = orderPartitionModel.getGoodsId();
								handler.characters(goodsId.toCharArray(), 0,
										goodsId.length());
								handler.endElement("", "", "goodsId");

								handler.startElement("", "", "goodsName", attr);// 商品名称
								String goodsName = orderPartitionModel.getGoodsName();
								handler.characters(goodsName.toCharArray(), 0,
										goodsName.length());
								handler.endElement("", "", "goodsName");

								handler.startElement("", "", "goodsImg", attr);//商品图片
								String goodsImg = orderPartitionModel.getGoodsImg();
								handler.characters(goodsImg.toCharArray(), 0,
										goodsImg.length());
								handler.endElement("", "", "goodsImg");

								handler.startElement("", "", "buycount", attr);
								String buycount = orderPartitionModel.getByCount();
								handler.characters(buycount.toCharArray(), 0,
										buycount.length());
								handler.endElement("", "", "buycount");

								handler.startElement("", "", "firValId", attr);
								String firValId = orderPartitionModel.getFirValld();
								handler.characters(firValId.toCharArray(), 0,
										firValId.length());//1图、2尺码、3种类
								handler.endElement("", "", "firValId");
								
								handler.startElement("", "", "secValId", attr);
								String secValId = orderPartitionModel.getSecValId();
								handler.characters(secValId.toCharArray(), 0,
										secValId.length());//1图、2尺码、3种类
								handler.endElement("", "", "secValId");
								
								handler.startElement("", "", "goodsStore", attr);
								String goodsStore = orderPartitionModel.getGoodsStore();
								handler.characters(goodsStore.toCharArray(), 0,
										goodsStore.length());
								handler.endElement("", "", "goodsStore");
								
								handler.startElement("", "", "memberPrice", attr);
								String memberPrice = orderPartitionModel.getMemberPrice();
								handler.characters(memberPrice.toCharArray(), 0,
										memberPrice.length());
								handler.endElement("", "", "memberPrice");
								
								handler.startElement("", "", "makeAddressId", attr);
								// Every item uses the first entry of the address list, so that
								// list must be non-empty.
								String makeAddressId = shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddressID();
								handler.characters(makeAddressId.toCharArray(), 0,
										makeAddressId.length());
								handler.endElement("", "", "makeAddressId");
								
								handler.startElement("", "", "ordersMessages", attr);
								// The message, express company name and freight come from the
								// first item of the current shop, so each item in a shop repeats
								// them.
								String msg = orModels.get(0).getOrdersMessages();
								// A null or empty message is replaced with the Base64 encoding of
								// "0"; if encoding throws, the trace is printed and msg keeps its
								// prior value.
								if(orModels.get(0).getOrdersMessages() == null || "".equals(orModels.get(0).getOrdersMessages())){//若描述为空，添加默认值
									try {
										msg = StringConverter.encryptBase64("0");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}
								handler.characters(msg.toCharArray(), 0,
										msg.length());
								handler.endElement("", "", "ordersMessages");
								
								handler.startElement("", "", "expressName", attr);
								String expressName = orModels.get(0).getCompany().getExpCompanyName();
								handler.characters(expressName.toCharArray(), 0,
										expressName.length());
								handler.endElement("", "", "expressName");
								
								handler.startElement("", "", "postalAmount", attr);
								String postalAmount = orModels.get(0).getCompany().getFreight();
								handler.characters(postalAmount.toCharArray(), 0,
										postalAmount.length());
								handler.endElement("", "", "postalAmount");
								
								handler.startElement("", "", "sellerNumber", attr);
								String sellerNumber = orderPartitionModel.getSellerNumber();
								handler.characters(sellerNumber.toCharArray(), 0,
										sellerNumber.length());
								handler.endElement("", "", "sellerNumber");
								
								handler.startElement("", "", "isPrestore", attr);
								// This field and the four after it are read from the first item of
								// the first shop. The same value is therefore written into every
								// item of every shop.
								String isPrestore = shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getIsPrestore();
								handler.characters(isPrestore.toCharArray(), 0,
										isPrestore.length());
								handler.endElement("", "", "isPrestore");
								
								handler.startElement("", "", "prestorePlan", attr);
								String prestorePlan = shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getPrestorePlan();
								handler.characters(prestorePlan.toCharArray(), 0,
										prestorePlan.length());
								handler.endElement("", "", "prestorePlan");
								
								handler.startElement("", "", "invoiceContent", attr);
								String invoiceContent = shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getInvoiceContent();
								handler.characters(invoiceContent.toCharArray(), 0,
										invoiceContent.length());
								handler.endElement("", "", "invoiceContent");
								
								handler.startElement("", "", "appendMessage", attr);
								String appendMessage = shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getAppendMessage();
								handler.characters(appendMessage.toCharArray(), 0,
										appendMessage.length());
								handler.endElement("", "", "appendMessage");

								handler.startElement("", "", "uploadIdCardImg", attr);
								String uploadIdCardImg = shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getUploadIdCardImg();
								handler.characters(uploadIdCardImg.toCharArray(), 0,
										uploadIdCardImg.length());
								handler.endElement("", "", "uploadIdCardImg");

								handler.endElement("", "", "buyOrders");
							}
							// Each shop gets its own orders element; items are not merged across
							// shops.
							handler.endElement("", "", "orders");
			}
		}
		
		
		handler.endElement("", "", "content");
		handler.endDocument();
		reVal = sw.toString();
		// replaceAll removes every newline, including any inside element text, which yields a
		// single-line document; carriage returns are left as they are.
		reVal = reVal.replaceAll("\n", "");

		return reVal;

	}
}
