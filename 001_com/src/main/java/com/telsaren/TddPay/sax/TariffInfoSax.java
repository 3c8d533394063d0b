/*
 * Parses a tariff explanation response into a TariffInfoBean with a list of TariffInfoDetail
 * entries. startElement clears the text buffer and, on column, opens a new detail. endElement
 * routes the buffered text either into that open detail or into the bean's own fields. Closing a
 * column appends the detail to a list, which endDocument attaches to the bean. Caught failures are
 * printed and the bean is still returned, possibly missing some fields.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.TariffInfoBean;
import com.telsaren.TddPay.bean.TariffInfoDetail;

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
 * 税费说明的解析。
 */
public class TariffInfoSax extends DefaultHandler {
	private TariffInfoBean result = new TariffInfoBean();
	private List<TariffInfoDetail> tariffInfoDetailListItems = new ArrayList<TariffInfoDetail>();
	/**
	 * The detail currently being filled, or null between columns. Its null state is what separates
	 * the per-item respCode and respTime from the bean-level fields of the same name.
	 */
	private TariffInfoDetail tariffInfoDetailListItem;
	private StringBuffer sb = new StringBuffer();

	public TariffInfoBean parseXML(String xml) {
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
			tariffInfoDetailListItem = new TariffInfoDetail();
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
		// Example: <respCode>X</respCode> inside a column gives the detail the value X. The same
		// element after the column has closed sets the bean's respCode instead.
		if (tariffInfoDetailListItem != null) {
			if ("column".equals(localName)) {
				tariffInfoDetailListItems.add(tariffInfoDetailListItem);
				tariffInfoDetailListItem = null;
			} else if ("guaranteeId".equals(localName)) {
				tariffInfoDetailListItem.setGuaranteeId(value);
			} else if ("guaDescribe".equals(localName)) {
				tariffInfoDetailListItem.setGuaDescribe(value);
			} else if ("respCode".equals(localName)) {
				tariffInfoDetailListItem.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				tariffInfoDetailListItem.setRespTime(value);
			}
			// Returning here keeps every child element of a column, matched or not, from reaching
			// the bean's fields.
			return;
		}
		if ("whetHavTarIll".equals(localName)) {
			result.setWhetHavTarIll(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// With no column elements the bean gets an empty list, not null.
		result.setTariffInfoDetailList(tariffInfoDetailListItems);
	}
}
