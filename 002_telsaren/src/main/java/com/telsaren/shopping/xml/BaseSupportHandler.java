/*
 * Maps an XML document onto Java beans using SAX and reflection: elements whose names match
 * declared fields of a root bean or a record bean are written through the matching public setters.
 * parseXml stores both beans and parses with this object as the handler. startElement makes a
 * fresh record at each column element, characters pushes the collected text into same-named
 * fields, and endElement appends each finished record to list. The tag and text state persists
 * between callbacks, so one instance serves one parse at a time.
 */
package com.telsaren.shopping.xml;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Description: 用于封装Sax的通用方法
 */
public abstract class BaseSupportHandler<T> extends DefaultHandler implements
		BaseHandler<T> {

	private T javaBean = null;

	/**
	 * Record being filled; it starts as the object passed to parseXml and is replaced by a new
	 * instance of its class at each column start tag.
	 */
	private Object chileJavaBean = null;

	/**
	 * Null after every end tag, so text following a closing tag, such as whitespace inside the
	 * parent, is ignored.
	 */
	private String tag;

	/**
	 * Text of the element being read, collected across characters callbacks.
	 */
	private StringBuilder text = new StringBuilder();

	/**
	 * Completed records in document order, recreated at startDocument and read by subclasses after
	 * parsing.
	 */
	public List<Object> list = null;

	public T parseXml(String xml, T javaBean, Object chileJavaBean)
			throws Exception {
		this.javaBean = javaBean;
		this.chileJavaBean = chileJavaBean;
		ByteArrayInputStream inputstream = new ByteArrayInputStream(xml
				.getBytes("UTF-8"));
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Disabling external entities stops the parser loading outside content named in the XML; a
		// parser that rejects these features throws, and parsing continues with its defaults.
		try {
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (Exception e) {
			// 解析器不支持这些特性时沿用默认设置
		}
		SAXParser parser = factory.newSAXParser();
		parser.parse(inputstream, this);
		return javaBean;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tag == null || "".equals(tag))
			return;
		// SAX may split one element's text across several calls, so each call writes the whole
		// text gathered so far, and the last call leaves the full value. An empty element produces
		// no call and leaves its field unset.
		text.append(ch, start, length);
		// A tag matching fields in both beans is written to both.
		if (javaBean != null) {
			String value = text.toString();
			Field[] field = javaBean.getClass().getDeclaredFields();
			for (int i = 0; i < field.length; i++) {
				if (tag.equals(field[i].getName())) {
					setAttribute(javaBean, field[i].getName(), value,
							new Class[] { field[i].getType() });
				} else {
					continue;
				}
			}
		}

		if (chileJavaBean != null) {
			String value = text.toString();
			Field[] field = chileJavaBean.getClass().getDeclaredFields();
			for (int i = 0; i < field.length; i++) {
				if (tag.equals(field[i].getName())) {
					setAttribute(chileJavaBean, field[i].getName(), value,
							new Class[] { field[i].getType() });
				} else {
					continue;
				}
			}

		}
	}

	public void endDocument() throws SAXException {
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName != null && !"".equals(qName)) {
			if ("column".equals(qName)) {
				list.add(chileJavaBean);
			}
			if ("content".equals(qName)) {

			}
		}

		tag = null;
	}

	public void startDocument() throws SAXException {
		list = new ArrayList<Object>();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tag = qName;
		text.setLength(0);
		if ("column".equals(qName)) {
			String className = chileJavaBean.getClass().getName();
			try {
				// Needs a public no-argument constructor; if creation fails, the trace is printed
				// and the previous object stays current.
				chileJavaBean = Class.forName(className).newInstance();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Field[] field = chileJavaBean.getClass().getDeclaredFields();
			int length = attributes.getLength();
			for (int i = 0; i < length; i++) {
				for (int j = 0; j < field.length; j++) {
					if (attributes.getQName(i).equals(field[j].getName())) {
						setAttribute(chileJavaBean, attributes.getQName(i),
								attributes.getValue(i),
								new Class[] { field[j].getType() });
					} else {
						continue;
					}
				}
			}
		}
	}

	/**
	 * 为VO对象的属性赋值
	 * 
	 * @param propertyName
	 *            属性名称
	 * @param value
	 *            赋值
	 * @param paramType
	 *            对应的set方法的参数类型
	 */
	public void setAttribute(Object classVO, String propertyName, String value,
			Class[] paramType) {
		// Looks up the public method named "set" plus the capitalised name that takes exactly the
		// field's type, then converts the text by that type. Types not listed below find a setter
		// but never invoke it. A missing setter or bad number is printed and swallowed, leaving
		// the field unchanged.
		try {
			// 根据属性名称得到对应的set方法
			Method targetMethod = classVO.getClass().getMethod(
					"set" + updateStr(propertyName), paramType[0]); // 对首字母大写
			if (paramType[0].equals(java.lang.Integer.class)
					|| paramType[0].equals(Integer.TYPE)) {// 整形
				// Text "58" is passed as 58; text with spaces or a decimal point throws
				// NumberFormatException, which is caught below.
				targetMethod.invoke(classVO, new Integer(value));
			}

			if (paramType[0].equals(java.lang.Float.class)
					|| paramType[0].equals(Float.TYPE)) {// float型
				targetMethod.invoke(classVO, new Float(value));
			}
			if (paramType[0].equals(java.lang.Short.class)
					|| paramType[0].equals(Short.TYPE)) {// short型
				targetMethod.invoke(classVO, new Short(value));
			}
			if (paramType[0].equals(java.lang.Byte.class)
					|| paramType[0].equals(Byte.TYPE)) {// byte型
				targetMethod.invoke(classVO, new Byte(value));
			}

			if (paramType[0].equals(java.lang.Double.class)
					|| paramType[0].equals(Double.TYPE)) {// double型
				targetMethod.invoke(classVO, new Double(value));
			}

			if (paramType[0].equals(java.sql.Date.class)) {
				// The text must be a whole count of milliseconds since the epoch.
				targetMethod.invoke(classVO, new java.sql.Date(new Long(value)
						.longValue()));
			}
			if (paramType[0].equals(java.util.Date.class)) {
				targetMethod
						.invoke(classVO, new java.util.Date(new String(value)));
			}

			if (paramType[0].equals(java.lang.Long.class)
					|| paramType[0].equals(Long.TYPE)) {// long型
				targetMethod.invoke(classVO, new Long(value));
			}
			if (paramType[0].equals(java.lang.Boolean.class)
					|| paramType[0].equals(Boolean.TYPE)) {// 布尔型
				targetMethod.invoke(classVO, new Boolean(value));
			}
			if (paramType[0].equals(String.class)) {// 字符型
				targetMethod.invoke(classVO, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String updateStr(String prop) {
		// Subtracting 32 yields the capital only for a lower-case ASCII first letter: 'p' (112)
		// becomes 'P' (80), so payOrdId gives PayOrdId.
		char first = prop.charAt(0);
		String other = prop.substring(1, prop.length());
		int f = (int) first;
		f -= 32;
		first = (char) f;
		String str = String.valueOf(first);

		str += other;
		return str;
	}

	public String updateSmall(String prop) {
		char first = prop.charAt(0);
		String other = prop.substring(1, prop.length());
		int f = (int) first;
		// Reverse of updateStr: 'P' (80) becomes 'p' (112).
		f += 32;
		first = (char) f;
		String str = String.valueOf(first);

		str += other;
		return str;
	}

}
