/*
 * Turns the help-center XML into a HelpList that holds two lists: help categories and help
 * questions. A mode flag, set when "typeList" or "questionList" opens, decides whether each
 * "column" element becomes a HelpTypeList or a HelpQuestionList. End tags fill the current object
 * from the buffered text, and each object is added to its list when its "column" closes. Both
 * lists are attached to the result only when "contents" ends.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.HelpList;
import com.telsaren.TddPay.bean.HelpQuestionList;
import com.telsaren.TddPay.bean.HelpTypeList;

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
 * 帮助中心的帮助问题及帮助问题解析类
 *
 */
public class NewMyHelpListSax extends DefaultHandler {
	/** 列表大类信息 */
	private HelpTypeList helpTypeList;

	/**
	 * 帮助问题详情信息
	 */
	private HelpQuestionList helpQuestionList;
	/** 当前解析的列表：1 为大类列表，2 为问题列表 */
	private int helpTypeOrhelpQuest = 0;
	/**
	 * Text of the current element; it is cleared at each start tag and read at each end tag.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Returned even if parsing fails; without a "contents" end tag it comes back with no lists
	 * attached.
	 */
	private HelpList helpList = new HelpList();
	/** 帮助问题大类信息 */
	private List<HelpTypeList> mHelpTypeLists = new ArrayList<HelpTypeList>();
	/** 帮助问题列表 */
	private List<HelpQuestionList> mHelpQuestionLists = new ArrayList<HelpQuestionList>();

	/**
	 * The input must be XML text, encoded as UTF-8. Parse errors are printed rather than thrown.
	 */
	public HelpList parseXML(String json) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();// 初始化sax解析
			XMLReader reader = sp.getXMLReader();// 获取解析reader
			// 不加载外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);
			InputSource source = new InputSource(new ByteArrayInputStream(json.getBytes("utf-8")));
			reader.parse(source);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return helpList;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name,
							 Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		sb.setLength(0);

		if ("typeList".equals(localName)) {
			// The mode stays in force until the other list starts. A "column" seen while the mode
			// is still 0 creates nothing.
			helpTypeOrhelpQuest = 1;
		}
		if ("questionList".equals(localName)) {
			helpTypeOrhelpQuest = 2;
		}
		if ("column".equals(localName) && helpTypeOrhelpQuest == 1) {
			helpTypeList = new HelpTypeList();
		}
		if ("column".equals(localName) && helpTypeOrhelpQuest == 2) {
			helpQuestionList = new HelpQuestionList();
		}

	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		String value = sb.toString();
		// Field tags write to the current object without checking the mode, so typeId through
		// priority must sit inside a type column, and qaId through url inside a question column.
		if ("typeId".equals(localName)) {
			helpTypeList.setTypeId(value);
		}
		if ("typeName".equals(localName)) {
			helpTypeList.setTypeName(value);
		}
		if ("iconUrl".equals(localName)) {
			helpTypeList.setIconUrl(value);
		}
		if ("fatherId".equals(localName)) {
			helpTypeList.setFatherId(value);
		}
		if ("priority".equals(localName)) {
			helpTypeList.setPriority(value);
		}
		
		if ("qaId".equals(localName)) {
			helpQuestionList.setQaId(value);
		}
		if ("qaType".equals(localName)) {
			helpQuestionList.setQaType(value);
		}
		if ("question".equals(localName)) {
			helpQuestionList.setQuestion(value);
		}
		if ("reply".equals(localName)) {
			helpQuestionList.setReply(value);
		}
		if ("url".equals(localName)) {
			helpQuestionList.setUrl(value);
		}
		if ("column".equals(localName) && helpTypeOrhelpQuest == 1) {
			// Each finished column is added by reference, and the next column start makes a new
			// object, so entries are not overwritten.
			mHelpTypeLists.add(helpTypeList);
		}
		if ("column".equals(localName) && helpTypeOrhelpQuest == 2) {
			mHelpQuestionLists.add(helpQuestionList);
		}
		if ("contents".equals(localName)) {
			// Both lists are attached together, even if one of them stayed empty.
			helpList.setmHelpTypeLists(mHelpTypeLists);
			helpList.setmHelpQuestionLists(mHelpQuestionLists);
		}
	}

}
