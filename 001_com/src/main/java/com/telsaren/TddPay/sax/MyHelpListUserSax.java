/*
 * Builds the help-centre category list from XML through SAX. startElement opens a HelpListUser
 * with an empty question list on each column, and a HelpQuestionList on each question while a
 * category is open. endElement fills the innermost open item and appends a question to its
 * category when question closes. It appends the category to result when column closes. The type
 * and question fields hold the open items and go back to null once stored.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.HelpListUser;
import com.telsaren.TddPay.bean.HelpQuestionList;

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
 * 帮助中心问题类目的解析：每个 column 元素是一个类目，其 helpQuestionLists 元素中的每个 question 元素是一个问题。
 */
public class MyHelpListUserSax extends DefaultHandler {
	private List<HelpListUser> result = new ArrayList<HelpListUser>();
	private HelpListUser type;
	private HelpQuestionList question;
	private StringBuffer sb = new StringBuffer();

	/**
	 * Returns the list built so far even when parsing fails, so a broken reply can yield a partial
	 * list. A reply with no column gives an empty list.
	 */
	public List<HelpListUser> parseXML(String xml) {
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
			type = new HelpListUser();
			type.setHelpQuestionLists(new ArrayList<HelpQuestionList>());
		} else if ("question".equals(localName) && type != null) {
			question = new HelpQuestionList();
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
		// The open question takes every end tag first and returns, so a typeId inside a question
		// never reaches the category. For example,
		// <column><typeId>1</typeId><question><qaId>7</qaId></question></column> sets typeId "1"
		// and qaId "7". The question is added on </question> and the category on </column>.
		if (question != null) {
			if ("question".equals(localName)) {
				type.getHelpQuestionLists().add(question);
				question = null;
			} else if ("url".equals(localName)) {
				question.setUrl(value);
			} else if ("qaId".equals(localName)) {
				question.setQaId(value);
			} else if ("qaType".equals(localName)) {
				question.setQaType(value);
			} else if ("questionName".equals(localName)) {
				// The questionName element fills the question text through setQuestion.
				question.setQuestion(value);
			} else if ("reply".equals(localName)) {
				question.setReply(value);
			}
			return;
		}
		if (type != null) {
			if ("column".equals(localName)) {
				result.add(type);
				type = null;
			} else if ("typeId".equals(localName)) {
				type.setTypeId(value);
			} else if ("typeName".equals(localName)) {
				type.setTypeName(value);
			}
		}
	}
}
