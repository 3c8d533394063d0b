/*
 * Builds a SuperCommonProblem from an XML string with SAX, using this handler as its own content
 * handler. startElement clears the text buffer and creates the container for mix, contents,
 * typeList, questionList and column. endElement copies the buffered text into the current bean, or
 * attaches a finished list to its parent. The state field decides whether a column becomes a
 * TypeListBean (0) or a QuestionListBean (1). It switches to 1 when typeList closes and back to 0
 * when questionList closes, so type columns must come before question columns.
 */
package com.telsaren.TddPay.sax.customerservice;

import com.telsaren.TddPay.bean.Mix;
import com.telsaren.TddPay.bean.customerservice.CommonProbleam;
import com.telsaren.TddPay.bean.customerservice.QuestionListBean;
import com.telsaren.TddPay.bean.customerservice.SuperCommonProblem;
import com.telsaren.TddPay.bean.customerservice.TypeListBean;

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

public class CommonProblemSax2 extends DefaultHandler{
	
	/**
	 * Root result: it stays null unless a mix element starts, and it is what parseXML returns.
	 */
	private SuperCommonProblem superProblem;
	private Mix mix;
	private CommonProbleam commonProblem;
	public List<TypeListBean> typeList;
	public TypeListBean type;
	public List<QuestionListBean> questionList;
	public QuestionListBean question;
	public String total;
	
	/**
	 * Collects the character data since the last start tag; characters may arrive in several
	 * chunks, so they are appended and read once at the end tag.
	 */
	private StringBuffer sb = new StringBuffer();
	
	/**
	 * Like the other fields, this keeps its value across parseXML calls on the same instance.
	 */
	private  int state = 0;
	
	
	/**
	 * Any IO, SAX or parser-configuration error is printed, and the partly built or null
	 * superProblem is returned, so callers must handle null.
	 */
	public SuperCommonProblem parseXML(String msg ){
		try {
			SAXParserFactory pf = SAXParserFactory.newInstance();
			SAXParser sp = pf.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setContentHandler(this);
			// A null msg throws NullPointerException here, and that exception is not among the
			// ones caught.
			InputSource inputSource = new InputSource(new ByteArrayInputStream(msg.getBytes("utf-8")));
			reader.parse(inputSource);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return superProblem;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// For a leaf element this is its text; for a container end tag it is whatever text
		// followed the last child's start tag.
		String content = sb.toString();
		if ("typeId".equals(localName)) {
			type.setTypeId(content);
		}
		if ("typeName".equals(localName)) {
			type.setTypeName(content);
		}
		if ("iconUrl".equals(localName)) {
			type.setIconUrl(content);
		}
		// Example: in <typeList><column>…</column></typeList> the state is still 0, so the type
		// filled by typeId, typeName and iconUrl is added to typeList.
		if ("column".equals(localName)) {
			if (state == 0) {
				typeList.add(type);
			} else if (state == 1) {				
				questionList.add(question);
			}
		}
		if ("qaId".equals(localName)) {
			question.setQaId(content);
		}
		if ("qaType".equals(localName)) {
			question.setQaType(content);
		}
		if ("question".equals(localName)) {
			question.setQuestion(content);
		}
		if ("url".equals(localName)) {
			question.setUrl(content);
		}
		// Closing typeList flips the state so that the following columns are read as questions.
		if ("typeList".equals(localName)) {
			state = 1;
			commonProblem.setTypeList(typeList);
		}
		if ("questionList".equals(localName)) {
			state = 0;
			commonProblem.setQuestionList(questionList);
		}
		if ("total".equals(localName)) {
			mix.setTotal(content);
		}
		if ("mix".equals(localName)) {
			superProblem.setX(mix);
		}
		if ("contents".equals(localName)) {
			superProblem.setCp(commonProblem);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing the buffer here, rather than in endElement, means whitespace between elements
		// is discarded before the next leaf's text starts.
		sb.setLength(0);
		if ("mix".equals(localName)) {
			superProblem = new SuperCommonProblem();
			mix = new Mix();
		}
		if ("contents".equals(localName)) {
			commonProblem = new CommonProbleam();
		}
		if ("typeList".equals(localName)) {
			typeList = new ArrayList<TypeListBean>();
		}
		if ("column".equals(localName)) {
			if (state == 0) {
				type = new TypeListBean();
			} else if (state == 1) {
				question = new QuestionListBean();
			}
		}
		if ("questionList".equals(localName)) {
			questionList = new ArrayList<QuestionListBean>();
		}
	}
	
}
