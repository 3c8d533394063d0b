/*
 * Parses a UTF-8 home page XML response into a NewTradeModelInfoList, using SAX callbacks on this
 * handler. A content start tag creates the result and its two lists, an indexModel start tag
 * creates a model and its detail list, and a column start tag creates a detail. End tags copy the
 * buffered text into the current detail, model or result. The resource, newGoods, indexModel and
 * content end tags link the current objects into their parents, and parseXML returns null if no
 * content start tag was seen.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class TradeHomeSax extends DefaultHandler {

	/** 用来拼接标签里的字符串的 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Null until content opens, so a respCode, respTime, shopCartCount or pageBackGroud tag before
	 * that throws NullPointerException.
	 */
	private NewTradeModelInfoList modelList;
	private List<NewTradeModelInfo> modelInfos;
	private List<NewTradeModelInfoDetail> newGoodInfors;
	private List<NewTradeModelInfoDetail> details;
	private NewTradeModelInfoDetail infoDetail;
	private NewTradeModelInfo modelInfo;

	/**
	 * 解析首页数据
	 */
	public NewTradeModelInfoList parseXML(String response) {
		// Errors are printed, and whatever modelList holds at that point is returned, possibly
		// partly filled or null.
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			/** 关闭外部实体，解析器不支持时忽略 */
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (SAXException ignored) {
			}
			try {
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			reader.setContentHandler(this);
			InputSource source = new InputSource(new ByteArrayInputStream(
					response.getBytes("utf-8")));
			reader.parse(source);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text may be split over several calls, so it is appended; startElement clears it.
		sb.append(ch, start, length);

	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		/** 每次重新读取会先清空掉之前的东西 */
		sb.setLength(0);
		// The resource and newGoods end tags both add whichever detail was created most recently,
		// so a resource or newGoods with no column start tag of its own adds the previous detail
		// object again.
		if ("column".equals(localName)) {
			infoDetail = new NewTradeModelInfoDetail();
		}
		if ("indexModel".equals(localName)) {
			details = new ArrayList<NewTradeModelInfoDetail>();
			modelInfo = new NewTradeModelInfo();
		}
		// A fresh result and fresh lists are made for each content element, so state from an
		// earlier parse on the same instance is dropped here.
		if ("content".equals(localName)) {
			modelInfos = new ArrayList<NewTradeModelInfo>();
			newGoodInfors = new ArrayList<NewTradeModelInfoDetail>();
			modelList = new NewTradeModelInfoList();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		if ("respCode".equals(localName)) {
			modelList.setRespCode(value);
		}
		if ("respTime".equals(localName)) {
			modelList.setResponseTime(value);
		}
		if ("shopCartCount".equals(localName)) {
			modelList.setShopCartCount(value);
		}
		if ("comment".equals(localName)) {
			infoDetail.setComment(value);
		}
		if ("mrImage".equals(localName)) {
			infoDetail.setMrImage(value);
		}
		if ("redirectType".equals(localName)) {
			infoDetail.setRedirectType(value);
		}
		if ("resourceName".equals(localName)) {
			infoDetail.setResourceName(value);
		}
		if ("resourceTitle".equals(localName)) {
			infoDetail.setResourceTitle(value);
		}
		if ("url".equals(localName)) {
			infoDetail.setUrl(value);
		}
		if ("goodsId".equals(localName)) {
			infoDetail.setGoodsId(value);
		}
		if ("goodsImg".equals(localName)) {
			infoDetail.setGoodsImg(value);
		}
		// A detail joins the current model's list when resource closes, not when column closes.
		if ("resource".equals(localName)) {
			details.add(infoDetail);
		}
		if ("resourceSize".equals(localName)) {
			modelInfo.setResourceSize(value);
		}
		if ("modelTypeId".equals(localName)) {
			modelInfo.setModelTypeId(value);
		}
		if ("isShowMore".equals(localName)) {
			modelInfo.setIsShowMore(value);
		}
		if ("backGround".equals(localName)) {
			modelInfo.setBackGround(value);
		}
		if ("nextSpace".equals(localName)) {
			modelInfo.setNextSpace(value);
		}
		if ("pageBackGroud".equals(localName)) {
			modelList.setPageBackGroud(value);
		}
		if ("newGoods".equals(localName)) {
			// The same newGoodInfors list is set on every newGoods end tag, so the result ends up
			// holding every detail added so far.
			newGoodInfors.add(infoDetail);
			modelList.setNewTradeModelInforList(newGoodInfors);
		}
		if ("indexModel".equals(localName)) {
			// The details list was created at this model's start tag, so it holds only details
			// whose resource tag closed inside this model.
			modelInfo.setDetails(details);
			modelInfos.add(modelInfo);
		}
		if ("content".equals(localName)) {
			modelList.setModelInfos(modelInfos);
		}
	}
}
