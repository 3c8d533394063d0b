/*
 * Turns an order-logistics XML string into one LogisticsList by streaming it through SAX callbacks
 * on this handler. startElement clears the text buffer and creates the container object for the
 * level being opened, characters collects text, and endElement stores that text into whichever
 * object is current for the tag that just closed. The expected nesting is content, then contents
 * (one Logistics each), then logisticsList, then column (one goods item each), with leaf fields
 * inside. All parse state lives in fields, so a parse depends on start tags arriving before the
 * fields they enclose.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.Logistics;
import com.telsaren.TddPay.bean.LogisticsList;
import com.telsaren.TddPay.bean.LogisticsSingleGoods;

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
public class LogisticsByOrdersDetailsSax extends DefaultHandler {

	/**
	 * The single result object; it is created with the handler, so a second parseXML call on the
	 * same instance writes into this same object.
	 */
	private LogisticsList list = new LogisticsList();
    /**
     * Emptied at every start tag and appended to by characters, so at an end tag it holds all text
     * read since the most recent start tag.
     */
    private StringBuffer sb = new StringBuffer();
    
    
    /**
     * Current delivery entry, replaced at each contents start tag; the postalIDS and expCompany
     * fields are written into it.
     */
    private Logistics logistics;

    private List<Logistics> listLogistics;
    
    /**
     * Goods list for the current entry, replaced at each logisticsList start and attached to the
     * entry at logisticsList end.
     */
    private List<LogisticsSingleGoods> logisticsGoods; // goods
	/**
	 * Current goods item, created at each column start and added to logisticsGoods at column end.
	 */
	private LogisticsSingleGoods logisticsSingleGoods;
    
    public LogisticsList parseXML(String xml) {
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
            // The string is encoded to UTF-8 bytes and parsed as a byte stream.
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
        // Appending is needed because the parser may deliver one text node over several calls.
        sb.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        super.endElement(uri, localName, name);
        String text = sb.toString();

        // Only one branch runs per tag; the tags from detailId to discountPrice fill the current
        // goods item, so they must sit inside a column whose start tag created it.
        if ("column".equals(localName)) {
        	logisticsGoods.add(logisticsSingleGoods);
		}else if("detailId".equals(localName)){
        	logisticsSingleGoods.setDetailId(text);
        }else if ("goodsName".equals(localName)) {
        	logisticsSingleGoods.setGoodsName(text);
		}else if ("goodsImg".equals(localName)) {
        	logisticsSingleGoods.setGoodsImg(text);
		}else if ("specialPrice".equals(localName)) {
			logisticsSingleGoods.setSpecialPrice(text);
		}else if ("marketPrice".equals(localName)) {
			logisticsSingleGoods.setMarketPrice(text);
		}else if ("memberPrice".equals(localName)) {
			logisticsSingleGoods.setMemberPrice(text);
		}else if ("goodsDiscount".equals(localName)) {
			logisticsSingleGoods.setGoodsDiscount(text);
		}else if ("bycount".equals(localName)) {
			logisticsSingleGoods.setBycount(text);
		}else if ("formatName1".equals(localName)) {
			logisticsSingleGoods.setFormatName1(text);
		}else if ("formatName2".equals(localName)) {
			logisticsSingleGoods.setFormatName2(text);
		}else if ("hasValue1".equals(localName)) {
			logisticsSingleGoods.setHasValue1(text);
		}else if ("hasValue2".equals(localName)) {
			logisticsSingleGoods.setHasValue2(text);
		}else if ("goodsId".equals(localName)) {
			logisticsSingleGoods.setGoodsId(text);
		}else if ("sellerNumber".equals(localName)) {
			logisticsSingleGoods.setSellerNumber(text);
		}else if ("goodsTitle".equals(localName)) {
			logisticsSingleGoods.setGoodsTitle(text);
		}else if ("supplierNo".equals(localName)) {
			logisticsSingleGoods.setSupplierNo(text);
		}else if ("reserveType".equals(localName)) {
			logisticsSingleGoods.setReserveType(text);
		}else if ("accessoryMoney".equals(localName)) {
			logisticsSingleGoods.setAccessoryMoney(text);
		}else if ("isLife".equals(localName)) {
			logisticsSingleGoods.setIsLife(text);
		}else if ("supplierType".equals(localName)) {
			logisticsSingleGoods.setSupplierType(text);
		}else if ("fundType".equals(localName)) {
			logisticsSingleGoods.setFundType(text);
		}else if ("fundName".equals(localName)) {
			logisticsSingleGoods.setFundName(text);
		}else if ("fundAmount".equals(localName)) {
			logisticsSingleGoods.setFundAmount(text);
		}else if ("discountPrice".equals(localName)) {
			logisticsSingleGoods.setDiscountPrice(text);
		}else  if("postalIDS".equals(localName)){
			logistics.setPostalIDS(text);
        }else  if("expCompanyCode".equals(localName)){
			logistics.setExpCompanyCode(text);
        }else  if("expCompanyName".equals(localName)){
			logistics.setExpCompanyName(text);
        }else  if("expCompanyPrice".equals(localName)){
			logistics.setExpCompanyPrice(text);
        }else if ("ordersId".equals(localName)) {
			list.setOrdersId(text);
		}else if ("shopName".equals(localName)) {
			list.setShopName(text);
		}
		else if ("contents".equals(localName)) {
			// Closing contents adds the finished entry, closing content hands the entry list to
			// the result, and closing logisticsList attaches the goods list to the current entry.
			listLogistics.add(logistics);
        }else if ("content".equals(localName)) {
        	list.setListLogistics(listLogistics);;
		}else if ("logisticsList".equals(localName)) {
			logistics.setLogisticsList(logisticsGoods);
		}
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        sb.setLength(0); // 清空，重新读取字符串
        // Each check opens a fresh object for its level, so values never carry over from one entry
        // or goods item to the next.
        if ("contents".equals(localName)) {
        	logistics = new Logistics();
		}
        if ("logisticsList".equals(localName)) {
        	logisticsGoods = new ArrayList<LogisticsSingleGoods>();
		}
        if (("column".equals(localName))) {
        	logisticsSingleGoods = new LogisticsSingleGoods();
        }
        if ("content".equals(localName)) {
        	listLogistics = new ArrayList<Logistics>();
		}
    }
}
