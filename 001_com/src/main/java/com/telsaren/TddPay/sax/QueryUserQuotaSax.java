/*
 * Parses a member's limit list into a QueryUserQuota holding one UserQuota per column element,
 * plus the member-level memberNumber, respCode and respTime. startElement clears the text buffer
 * and opens a UserQuota at each column, and characters gathers the text. endElement writes the
 * buffered text into the open entry when one exists and otherwise into the result. endDocument
 * hands the finished list to the result. Because the result, list and buffer are fields, an
 * instance should serve a single parseXML call.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.QueryUserQuota;
import com.telsaren.TddPay.bean.UserQuota;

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
 * 用户限额列表的解析。
 */
public class QueryUserQuotaSax extends DefaultHandler {
	private QueryUserQuota result = new QueryUserQuota();
	/**
	 * Entries are appended in document order as each column closes.
	 */
	private List<UserQuota> userQuotaListItems = new ArrayList<UserQuota>();
	private UserQuota userQuotaListItem;
	private StringBuffer sb = new StringBuffer();

	public QueryUserQuota parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass each element's local name, which the
			// comparisons in startElement and endElement read.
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
		// Errors are printed rather than rethrown, and the partly filled result is still returned.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if ("column".equals(localName)) {
			userQuotaListItem = new UserQuota();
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
		// An open entry captures every closing tag until its column ends, including respCode and
		// respTime, so those two reach the result only from outside every column. For example,
		// <column><respCode>X</respCode></column> sets the entry's respCode to X and leaves the
		// result's untouched.
		if (userQuotaListItem != null) {
			if ("column".equals(localName)) {
				userQuotaListItems.add(userQuotaListItem);
				// Clearing the reference routes later tags back to the result.
				userQuotaListItem = null;
			} else if ("cardType".equals(localName)) {
				userQuotaListItem.setCardType(value);
			} else if ("mebSelfAndReal".equals(localName)) {
				userQuotaListItem.setMebSelfAndReal(value);
			} else if ("mebUnSelfAndReal".equals(localName)) {
				userQuotaListItem.setMebUnSelfAndReal(value);
			} else if ("mebSelfAndNotReal".equals(localName)) {
				userQuotaListItem.setMebSelfAndNotReal(value);
			} else if ("mebUnSelfAndNotReal".equals(localName)) {
				userQuotaListItem.setMebUnSelfAndNotReal(value);
			} else if ("singSelfAndReal".equals(localName)) {
				userQuotaListItem.setSingSelfAndReal(value);
			} else if ("singUnSelfAndReal".equals(localName)) {
				userQuotaListItem.setSingUnSelfAndReal(value);
			} else if ("singSelfAndNotReal".equals(localName)) {
				userQuotaListItem.setSingSelfAndNotReal(value);
			} else if ("singUnSelfAndNotReal".equals(localName)) {
				userQuotaListItem.setSingUnSelfAndNotReal(value);
			} else if ("usableNotRealAmount".equals(localName)) {
				userQuotaListItem.setUsableNotRealAmount(value);
			} else if ("isSelfCard".equals(localName)) {
				userQuotaListItem.setIsSelfCard(value);
			} else if ("usableAmount".equals(localName)) {
				userQuotaListItem.setUsableAmount(value);
			} else if ("mebTotalReal".equals(localName)) {
				userQuotaListItem.setMebTotalReal(value);
			} else if ("mebTotalNotReal".equals(localName)) {
				userQuotaListItem.setMebTotalNotReal(value);
			} else if ("singTotalReal".equals(localName)) {
				userQuotaListItem.setSingTotalReal(value);
			} else if ("singTotalNotReal".equals(localName)) {
				userQuotaListItem.setSingTotalNotReal(value);
			} else if ("respCode".equals(localName)) {
				userQuotaListItem.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				userQuotaListItem.setRespTime(value);
			}
			return;
		}
		if ("memberNumber".equals(localName)) {
			result.setMemberNumber(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Runs after the last element; the result receives the same list object filled above.
		result.setUserQuotaList(userQuotaListItems);
	}
}
