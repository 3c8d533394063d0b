/*
 * Turns a user's limit-bank-card reply into a QueryUserQuotaBank with a list of QuotaBankCard
 * rows, one per column element. startElement resets the text buffer and opens a card at each
 * column, and characters accumulates the text. endElement stores the text into the open card or,
 * outside any column, into the result's respCode and respTime. endDocument attaches the list to
 * the result.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.QueryUserQuotaBank;
import com.telsaren.TddPay.bean.QuotaBankCard;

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
 * 用户限额银行卡列表的解析。
 */
public class QueryUserQuotaBankSax extends DefaultHandler {
	private QueryUserQuotaBank result = new QueryUserQuotaBank();
	private List<QuotaBankCard> listItems = new ArrayList<QuotaBankCard>();
	private QuotaBankCard listItem;
	private StringBuffer sb = new StringBuffer();

	public QueryUserQuotaBank parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass each element's local name as localName,
			// which is the value every tag comparison below reads.
			factory.setNamespaceAware(true);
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
		} catch (SAXException e) {
			e.printStackTrace();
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
		if ("column".equals(localName)) {
			listItem = new QuotaBankCard();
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
		// Inside a column, tags other than the four card fields are dropped. The early return
		// keeps a respCode inside a column from overwriting the result's respCode.
		if (listItem != null) {
			if ("column".equals(localName)) {
				listItems.add(listItem);
				listItem = null;
			} else if ("cardNo".equals(localName)) {
				listItem.setCardNo(value);
			} else if ("bankLogo".equals(localName)) {
				listItem.setBankLogo(value);
			} else if ("bankCardType".equals(localName)) {
				listItem.setBankCardType(value);
			} else if ("bankName".equals(localName)) {
				listItem.setBankName(value);
			}
			return;
		}
		if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The list is attached only here, after the parser signals end of input; before that point
		// the result holds no reference to listItems.
		result.setList(listItems);
	}
}
