/*
 * Reads a newer order-details XML string into one NewOrderDetailsNumberList through this handler's
 * SAX callbacks. Each contents element becomes one NewOrderDetailsNumber: startElement creates it
 * and raises the inContents flag, endElement fills it tag by tag, and closing contents appends it
 * to the item list and lowers the flag. Order-wide values such as totals, invoice data and order
 * flags are written to the result object, and closing content hands it the item list. The flag's
 * only job is to let an amount element inside contents fill the item as well as the result.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/***********************************************************************
 * 模块名称：订单详情列表解析类
 * 功能说明：处理服务器返回的订单详情列表的XML数据，封装成JavaBean形式
 * *********************************************************************
 */
public class NewMyOrderDetailsSax extends DefaultHandler {

	/**
	 * Item being filled, replaced at each contents start tag.
	 */
	private NewOrderDetailsNumber orderDetailsNumber;
    /**
     * Created once with the handler and never reset, so every contents item in the document
     * accumulates here.
     */
    private List<NewOrderDetailsNumber> orderDetailsNumberList = new ArrayList<NewOrderDetailsNumber>();
	/**
	 * Result object returned by parseXML; repeated calls on one instance write into it again.
	 */
	private NewOrderDetailsNumberList list = new NewOrderDetailsNumberList();
    /**
     * Cleared at each start tag and appended to by characters, so an end tag sees the text read
     * since the latest start tag.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * True from a contents start tag until its end tag; only the amount handling reads it.
     */
    private boolean inContents;
    
    public NewOrderDetailsNumberList parseXML(String xml) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser sp = factory.newSAXParser();
            XMLReader reader = sp.getXMLReader();
            reader.setContentHandler(this);
            // 外部实体一律解析为空内容
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // The XML text is encoded as UTF-8 bytes and parsed from that byte stream.
            InputSource is = new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8")));
            reader.parse(is);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // One text node can be split over several calls, so chunks are accumulated.
        sb.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        super.endElement(uri, localName, name);
        String text = sb.toString();
        
        // The tags from detailId through sendGoodsType write into the item created by the most
        // recent contents start, so they are expected inside a contents element.
        if("detailId".equals(localName)){
        	orderDetailsNumber.setDetailId(text);
        }if("goodsName".equals(localName)){
        	orderDetailsNumber.setGoodsName(text);
        }if("goodsImg".equals(localName)){
        	orderDetailsNumber.setGoodsImg(text);
        }if("specialPrice".equals(localName)){
        	orderDetailsNumber.setSpecialPrice(text);
		}if("marketPrice".equals(localName)){
			orderDetailsNumber.setMarketPrice(text);
		}if("memberPrice".equals(localName)){
			orderDetailsNumber.setMemberPrice(text);
		}if("goodsDiscount".equals(localName)){
			orderDetailsNumber.setGoodsDiscount(text);
		}if("bycount".equals(localName)){
			orderDetailsNumber.setBycount(text);
		}if("firValID".equals(localName)){
			orderDetailsNumber.setFirValID(text);
		}if("secValID".equals(localName)){
			orderDetailsNumber.setSecValID(text);
		}if("formatName1".equals(localName)){
			orderDetailsNumber.setFormatName1(text);
		}if("formatName2".equals(localName)){
			orderDetailsNumber.setFormatName2(text);
		}if("hasValue1".equals(localName)){
			orderDetailsNumber.setHasValue1(text);
		}if("hasValue2".equals(localName)){
			orderDetailsNumber.setHasValue2(text);
		}if("goodsId".equals(localName)){
			orderDetailsNumber.setGoodsId(text);
		}if("phone".equals(localName)){
			orderDetailsNumber.setPhone(text);
		}if("consigneeAddress".equals(localName)){
			orderDetailsNumber.setConsigneeAddress(text);
		}if("postalIDS".equals(localName)){
			orderDetailsNumber.setPostalIDS(text);
		}if("payTime".equals(localName)){
			orderDetailsNumber.setPayTime(text);
		}if("memberNo".equals(localName)){
			orderDetailsNumber.setMemberNo(text);
		}if("sellerNumber".equals(localName)){
			orderDetailsNumber.setSellerNumber(text);
		}if("goodsTitle".equals(localName)){
			orderDetailsNumber.setGoodsTitle(text);
		}if("expCompanyName".equals(localName)){
			orderDetailsNumber.setExpCompanyName(text);
		}if("expCompanyCode".equals(localName)){
			orderDetailsNumber.setExpCompanyCode(text);
		}if("ifComment".equals(localName)){
			orderDetailsNumber.setIfComment(text);
		}if("askReturnPayFlag".equals(localName)){
			orderDetailsNumber.setAskReturnPayFlag(text);
		}if("askReturnPayFlagStr".equals(localName)){
			orderDetailsNumber.setAskReturnPayFlagStr(text);
		}if("activity".equals(localName)){
			orderDetailsNumber.setActivity(text);
		}
		if("supplierNo".equals(localName)){
			orderDetailsNumber.setSupplierNo(text);
		}
		if("isComplain".equals(localName)){
			orderDetailsNumber.setIsComplain(text);
		}
		if("reserveType".equals(localName)){
			orderDetailsNumber.setReserveType(text);
		}
		if("consignee".equals(localName)){
			orderDetailsNumber.setConsignee(text);
		}
		if("ordIdState".equals(localName)){
			orderDetailsNumber.setOrdIdState(text);
		}
		if("ordersID".equals(localName)){
			orderDetailsNumber.setOrdersID(text);
		}
		if("orderName".equals(localName)){
			orderDetailsNumber.setOrderName(text);
		}
		if("postalPayType".equals(localName)){
			orderDetailsNumber.setPostalPayType(text);
		}
		if("postalPayTypeStr".equals(localName)){
			orderDetailsNumber.setPostalPayTypeStr(text);
		}
		if("businessPay".equals(localName)){
			orderDetailsNumber.setBusinessPay(text);
		}
		if("ordersMessage".equals(localName)){
			orderDetailsNumber.setOrdersMessage(text);
		}
		if("payOnDelivery".equals(localName)){
			orderDetailsNumber.setPayOnDelivery(text);
		}
		if("isDay".equals(localName)){
			orderDetailsNumber.setIsDay(text);
		}
		if("accessoryMoney".equals(localName)){
			orderDetailsNumber.setAccessoryMoney(text);
		}
		if("isLife".equals(localName)){
			orderDetailsNumber.setIsLife(text);
		}
		if("supplierType".equals(localName)){
			orderDetailsNumber.setSupplierType(text);
		}
		if("fundType".equals(localName)){
			orderDetailsNumber.setFundType(text);
		}
		if("fundName".equals(localName)){
			orderDetailsNumber.setFundName(text);
		}
		if("fundAmount".equals(localName)){
			orderDetailsNumber.setFundAmount(text);
		}
		if("discountPrice".equals(localName)){
			orderDetailsNumber.setDiscountPrice(text);
		}
		if("outState".equals(localName)){
			orderDetailsNumber.setOutState(text);
		}
		if("reserveContent".equals(localName)){
			orderDetailsNumber.setReserveContent(text);
		}
		if("isAddEval".equals(localName)){
			orderDetailsNumber.setIsAddEval(text);
		}
		if("prolong".equals(localName)){
			orderDetailsNumber.setProlong(text);
		}
		if("payMethod".equals(localName)){
			orderDetailsNumber.setPayMethod(text);
		}
		if("sendGoodsType".equals(localName)){
			orderDetailsNumber.setSendGoodsType(text);
		}
		// The flag is lowered before the item is stored, so amount elements after this point
		// update only the result.
		if("contents".equals(localName)){
			inContents = false;
			orderDetailsNumberList.add(orderDetailsNumber);			
		}
		
		// From here on, the values go to the result no matter whether the tag sits inside or
		// outside contents, so for a repeated tag the last one to close wins.
		if ("shopName".equals(localName)) {
			list.setShopName(text);
		}
		if ("amount".equals(localName)) {
			list.setAmount(text);
			// The item takes the amount only inside contents and only while its amount is still
			// null. Example: contents holding amount 3, followed later by a top-level amount 10,
			// leaves the item at "3" and the result at "10".
			if (inContents && orderDetailsNumber != null && orderDetailsNumber.getAmount() == null) orderDetailsNumber.setAmount(text);
		}
		if("createTime".equals(localName)){
			list.setCreateTime(text);
        }
		if ("totalAmount".equals(localName)) {
			list.setTotalAmount(text);
		}
		// This writes the same text a second time, so the result's amount ends as the text of the
		// last amount element in the document.
		if ("amount".equals(localName)) {
			list.setAmount(text);
		}
		if ("couponsPrice".equals(localName)) {
			list.setCouponsPrice(text);
		}
		if ("fullTotalPrice".equals(localName)) {
			list.setFullTotalPrice(text);
		}
		if ("totalPrice".equals(localName)) { //合计
			list.setTotalPrice(text);
		}
		if ("isManylogistics".equals(localName)) {
			list.setIsManylogistics(text);
		}
		if("isVirtualOrder".equals(localName)){
			list.setIsVirtualOrder(text);
		}
		if("ordersReserveType".equals(localName)){
			list.setOrdersReserveType(text);
		}
		if("sumTariff".equals(localName)){
			list.setSumTariff(text);
		}
		if("sumFreight".equals(localName)){
			list.setSumFreight(text);
		}
		//发票类型 
		if("invoiceType".equals(localName)){
			list.setInvoiceType(text);
		}
		//发票抬头
		if("invoiceRise".equals(localName)){
			list.setInvoiceRise(text);
		}
		//发票内容
		if("invoiceContent".equals(localName)){
			list.setInvoiceContent(text);
		}
		
        // Closing content gives the result the item list built from all contents elements.
        if ("content".equals(localName)) {
        	list.setOrderDetailsNumberslist(orderDetailsNumberList);;
		}
		
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        sb.setLength(0); // 清空，重新读取字符串
        // Opening contents starts a fresh item and marks that amount values now belong to it too.
        if ("contents".equals(localName)) {
        	inContents = true;
        	orderDetailsNumber =new NewOrderDetailsNumber();			
		}
    }
}
