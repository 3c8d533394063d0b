/*
 * Reads withdrawal card data from XML into a QueryCashCardInfo with SAX. startElement records the
 * last seen queryCashCardDetailInfo or queryCashCardBalanceInfo element and opens a card item or a
 * balance item for each column or mix. endElement fills the open item, checking the card item
 * first, and appends it to its list when it closes. Otherwise endElement sets the response fields.
 * endDocument attaches both lists to result.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.QueryCashCardBalanceInfo;
import com.telsaren.TddPay.bean.QueryCashCardDetailInfo;
import com.telsaren.TddPay.bean.QueryCashCardInfo;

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

/**
 * 提现银行卡信息的解析。
 */
public class QueryCashCardInfoSax extends DefaultHandler {
	private QueryCashCardInfo result = new QueryCashCardInfo();
	/**
	 * Card items are added here on their column close; balance items go to the list two fields
	 * below, on a column or mix close.
	 */
	private List<QueryCashCardDetailInfo> queryCashCardDetailInfoItems = new ArrayList<QueryCashCardDetailInfo>();
	private QueryCashCardDetailInfo queryCashCardDetailInfoItem;
	private List<QueryCashCardBalanceInfo> queryCashCardBalanceInfoItems = new ArrayList<QueryCashCardBalanceInfo>();
	private QueryCashCardBalanceInfo queryCashCardBalanceInfoItem;
	/** The list or object element being read; its column children are its items. */
	private String current;
	private StringBuffer sb = new StringBuffer();

	/**
	 * On IO or SAX errors, result is replaced with a fresh QueryCashCardInfo, so callers get an
	 * empty object rather than a partly filled one. Every path returns a non-null object.
	 */
	public QueryCashCardInfo parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
			result = new QueryCashCardInfo();
		} catch (SAXException e) {
			e.printStackTrace();
			result = new QueryCashCardInfo();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		// current is not reset when these elements close, so it reflects the last one that
		// started.
		if ("queryCashCardDetailInfo".equals(localName) || "queryCashCardBalanceInfo".equals(localName)) {
			current = localName;
		}
		// The server sends the cards as <column>s of the content and the balance as its <mix> (as RespQueryCashCardInfo reads).
		if ("column".equals(localName) && !"queryCashCardBalanceInfo".equals(current)) {
			// With current still null, or set to queryCashCardDetailInfo, a column opens a card
			// item.
			queryCashCardDetailInfoItem = new QueryCashCardDetailInfo();
		}
		// && binds tighter than ||, so this reads as a column under queryCashCardBalanceInfo, or
		// any mix element. A column after <queryCashCardBalanceInfo> opens only a balance item,
		// while <mix> opens one whatever current is.
		if ("column".equals(localName) && "queryCashCardBalanceInfo".equals(current) || "mix".equals(localName)) {
			queryCashCardBalanceInfoItem = new QueryCashCardBalanceInfo();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		// An open card item takes every end tag and returns. A mix closing inside a card's column
		// is therefore handled here, and its balance fields are not stored.
		if (queryCashCardDetailInfoItem != null) {
			if ("column".equals(localName)) {
				queryCashCardDetailInfoItems.add(queryCashCardDetailInfoItem);
				queryCashCardDetailInfoItem = null;
			} else if ("bankCard".equals(localName)) {
				queryCashCardDetailInfoItem.setBankCard(value);
			} else if ("bankName".equals(localName)) {
				queryCashCardDetailInfoItem.setBankName(value);
			} else if ("bankLogo".equals(localName)) {
				queryCashCardDetailInfoItem.setBankLogo(value);
			} else if ("cardInfoID".equals(localName)) {
				queryCashCardDetailInfoItem.setCardInfoID(value);
			}
			return;
		}
		if (queryCashCardBalanceInfoItem != null) {
			// Either closing tag ends the balance item, because the balance can arrive as a column
			// or as mix.
			if ("column".equals(localName) || "mix".equals(localName)) {
				queryCashCardBalanceInfoItems.add(queryCashCardBalanceInfoItem);
				queryCashCardBalanceInfoItem = null;
			} else if ("memberBalance".equals(localName)) {
				queryCashCardBalanceInfoItem.setMemberBalance(value);
			} else if ("bankListEnable".equals(localName)) {
				queryCashCardBalanceInfoItem.setBankListEnable(value);
			}
			return;
		}
		// Reached only when no item is open.
		if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Attached only when the parser reaches the document end; after an IO or SAX error, result
		// is the fresh object set in parseXML.
		result.setQueryCashCardDetailInfo(queryCashCardDetailInfoItems);
		result.setQueryCashCardBalanceInfo(queryCashCardBalanceInfoItems);
	}
}
