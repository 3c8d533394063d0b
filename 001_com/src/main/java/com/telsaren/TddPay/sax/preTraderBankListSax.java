/*
 * Parses a withdrawal response into one PreTraderGetMoneyNew: top-level order and amount fields
 * plus a list of bank cards. Each column element opens a pretraderBankList item, and its bankLogo,
 * bankName, bankCard and cardholder leaves fill it until the column closes. Leaves outside an item
 * fill the result, with location converted to an int. Cards gather in a private list that
 * endDocument attaches, and errors are printed while the partly filled result is still returned.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PreTraderGetMoneyNew;
import com.telsaren.TddPay.bean.pretraderBankList;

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
 * 预购提现银行卡列表的解析。
 */
public class preTraderBankListSax extends DefaultHandler {
	private PreTraderGetMoneyNew result = new PreTraderGetMoneyNew();
	private List<pretraderBankList> PretraderBankListItems = new ArrayList<pretraderBankList>();
	/**
	 * Non-null only between a column's start and end; while set, every leaf closing is claimed by
	 * the card, not by the result.
	 */
	private pretraderBankList PretraderBankListItem;
	private StringBuffer sb = new StringBuffer();

	public PreTraderGetMoneyNew parseXML(String xml) {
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
			PretraderBankListItem = new pretraderBankList();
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
		if (PretraderBankListItem != null) {
			if ("column".equals(localName)) {
				PretraderBankListItems.add(PretraderBankListItem);
				PretraderBankListItem = null;
			} else if ("bankLogo".equals(localName)) {
				PretraderBankListItem.setBankLogo(value);
			} else if ("bankName".equals(localName)) {
				PretraderBankListItem.setBankName(value);
			} else if ("bankCard".equals(localName)) {
				PretraderBankListItem.setBankCard(value);
			} else if ("cardholder".equals(localName)) {
				PretraderBankListItem.setCardholder(value);
			}
			// Returning here keeps card leaves, including a respCode inside a column, out of the
			// top-level fields.
			return;
		}
		if ("location".equals(localName)) {
			// location is numeric in the result; toInt maps blank or malformed text to 0.
			result.setLocation(toInt(value));
		} else if ("consumType".equals(localName)) {
			result.setConsumType(value);
		} else if ("ordersId".equals(localName)) {
			result.setOrdersId(value);
		} else if ("appleyMoney".equals(localName)) {
			result.setAppleyMoney(value);
		} else if ("realityMoney".equals(localName)) {
			result.setRealityMoney(value);
		} else if ("accountTimeStr".equals(localName)) {
			result.setAccountTimeStr(value);
		} else if ("appleyOrderId".equals(localName)) {
			result.setAppleyOrderId(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Attached once at the end, so the result receives the full list of cards.
		result.setmPretraderBankList(PretraderBankListItems);
	}

	/**
	 * Trims before parsing, so " 12 " gives 12; empty, non-numeric or out-of-range text such as
	 * "3000000000" throws NumberFormatException and yields 0.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
