/*
 * Builds request payloads from a bean by reflection and parses XML responses back into beans. On
 * the request side, genStringFromXml streams a SAX document. It has a fixed header block taken
 * from the headers array and a reqParam block filled from the bean fields named in fieldNames;
 * getJsonStr and getJsonStr1 emit the same header keys as JSON. On the response side, pull-parser
 * loops match tag names to field names ignoring case and write values through setXmlValue, which
 * converts text to the field's primitive type. getFields supplies the fields of a class and its
 * superclasses to these reflective lookups, and the class keeps no state between calls.
 */
package com.telsaren.TddPay.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.Gson;
import com.telsaren.TddPay.api.ApplicationContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {

	/**
	 * Selects how genStringFromXml renders reqParam: TYPE_GET writes one text node of tag=value
	 * pairs, while TYPE_CONVERT writes one child element per tag.
	 */
	public final static int TYPE_GET = 12;
	public final static int TYPE_CONVERT = 24;

	/**
	 * Gives reqParam as a single text node; for example, tagNames {"amt"} with a matching field
	 * holding 5 yields "amt=5,". headers needs at least four entries, in the order reqCode,
	 * memberNo, osName, version.
	 */
	public static String getXmlStr(Object[] headers, Object[] tagNames, Object[] fieldNames, Object bean) throws Exception {
		return genStringFromXml(headers, tagNames, fieldNames, bean, TYPE_GET);
	}
	
	/**
	 * tagNames and fieldNames are parallel: tagNames[j] names the output for fieldNames[j], so
	 * tagNames must be at least as long as fieldNames. The nesting is content > encryptionParam,
	 * then a second reqCode, then reqParam. Each checked SAX, package-lookup or reflection failure
	 * is printed and rethrown as a plain Exception that wraps the cause.
	 */
	private static String genStringFromXml(Object[] headers,
			Object[] tagNames, Object[] fieldNames, Object bean, int type) throws Exception {
		StringWriter xmlWriter = new StringWriter();
		try {
			SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
			// 创建一个TransformerHandler
			TransformerHandler handler = factory.newTransformerHandler();
			Transformer transformer = handler.getTransformer();
			// 设置结果是否换行
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// 设置编码方式
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			transformer.setOutputProperty(OutputKeys.VERSION, "1.0");// Version
			StreamResult result = new StreamResult(xmlWriter);
			handler.setResult(result);// 设置结果格式
			// One empty AttributesImpl is shared by every element, so no element carries
			// attributes.
			AttributesImpl attr = new AttributesImpl();
			// startDocument must come before any startElement, and each element must be closed in
			// reverse order before endDocument, or the handler rejects the sequence with a
			// SAXException.
			handler.startDocument();// 往输出文件中输入文档预定文本，如XML版本等
			handler.startElement("", "", "content", attr);

			/*
			 * ****头部参数****
			 */
			handler.startElement("", "", "encryptionParam", attr);
			{
				handler.startElement("", "", "reqCode", attr);
				String str = headers[0].toString();// 请求编码
				handler.characters(str.toCharArray(), 0, str.length());
				handler.endElement("", "", "reqCode");

				handler.startElement("", "", "memberNo", attr);
				str = headers[1].toString();// 会员编号
				handler.characters(str.toCharArray(), 0, str.length());
				handler.endElement("", "", "memberNo");

				handler.startElement("", "", "reqTime", attr);
				// reqTime is the epoch milliseconds at build time, so two calls with identical
				// inputs produce different output.
				str = System.currentTimeMillis() + "";// 请求时间
				handler.characters(str.toCharArray(), 0, str.length());
				handler.endElement("", "", "reqTime");

				handler.startElement("", "", "osName", attr);
				str = headers[2].toString();// 操作系统
				handler.characters(str.toCharArray(), 0, str.length());
				handler.endElement("", "", "osName");

				handler.startElement("", "", "version", attr);
				// A null or empty headers[3] falls back to the installed package's versionName,
				// read through the application context; a NameNotFoundException from that lookup
				// is caught below.
				if (headers[3] != null
						&& !TextUtils.isEmpty(headers[3].toString())) {
					str = headers[3].toString(); // 版本号
				} else {
					PackageManager pm = ApplicationContext.getContext()
							.getPackageManager();
					PackageInfo pi = pm
							.getPackageInfo(ApplicationContext.getContext()
									.getPackageName(), 0);
					str = pi.versionName;// 版本号
				}
				handler.characters(str.toCharArray(), 0, str.length());
				handler.endElement("", "", "version");

			}

			handler.endElement("", "", "encryptionParam");

			// reqCode is written twice: once inside encryptionParam and once again directly under
			// content.
			handler.startElement("", "", "reqCode", attr);
			String str = headers[0].toString();// 请求编码
			handler.characters(str.toCharArray(), 0, str.length());
			handler.endElement("", "", "reqCode");

			/*
			 * ****参数****
			 */
			handler.startElement("", "", "reqParam", attr);
			StringBuffer sb = new StringBuffer();

			// Reused: in TYPE_CONVERT it holds each element's text, and in TYPE_GET it holds the
			// joined pairs once, after the loop.
			String nodeContent = "";
			if (fieldNames != null) {
				for (int j = 0; j < fieldNames.length; j++) {
					// The loop does not stop at the first match, so the last field whose name
					// matches ignoring case wins. With no match, fieldValue stays null.
					Field[] f = getFields(bean);
					Object fieldValue = null;
					for (Field f2 : f) {
						f2.setAccessible(true);
						if (f2.getName().equalsIgnoreCase(
								fieldNames[j].toString())) {
							fieldValue = f2.get(bean);
						}
					}
					if (TYPE_GET == type) {
						// An unmatched field concatenates as "null", and every pair ends with a
						// comma, the last one included.
						sb.append(tagNames[j].toString() + "=" + fieldValue + ",");
					}else if(TYPE_CONVERT == type){
						handler.startElement("", "", tagNames[j].toString(),
								attr);
						nodeContent = fieldValue.toString();

						handler.characters(nodeContent.toCharArray(), 0,
								nodeContent.length());
						handler.endElement("", "", tagNames[j].toString());
					}

				}
			}
			// In TYPE_GET the pairs are written only here, after the loop, as one text node inside
			// reqParam.
			if (TYPE_GET == type) {
				nodeContent = sb.toString();
				handler.characters(nodeContent.toCharArray(), 0,
						nodeContent.length());

			}

			handler.endElement("", "", "reqParam");
			handler.endElement("", "", "content");
			handler.endDocument();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			throw new Exception("XmlUtil:sax的生成器创建错误", e);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new Exception("XmlUtil:sax的处理节点是发生错误", e);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new Exception("XmlUtil:反射:名称未找到", e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new Exception("XmlUtil:反射:非法参数", e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new Exception("XmlUtil:反射:非法访问", e);
		}

		String ret = xmlWriter.toString();
		// Stripping newlines flattens the indented output to one line; it also removes any newline
		// that was inside a field value.
		ret = ret.replaceAll("\n", "");
		return ret;
	}

	/**
	 * @param headers
	 *            [0]reqCode [1]memberNo [2]osName [3]version
	 * @param bean
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws JSONException
	 */
	public static String getJsonStr(Object[] headers, Object[] tagNames,
			Object[] fieldNames, Object bean) throws IllegalAccessException,
			IllegalArgumentException, JSONException {
		// Unlike the XML builder, headers[3] is used directly with no package-version fallback, so
		// it must be non-null. The bean values go into a nested reqParam object, and JSONObject
		// escapes them.
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		jsonObj.put("reqCode", headers[0].toString());
		jsonObj.put("memberNo", headers[1].toString());
		jsonObj.put("reqTime", System.currentTimeMillis() + "");
		jsonObj.put("osName", headers[2].toString());
		jsonObj.put("version", headers[3].toString());

		if (fieldNames != null) {
			for (int j = 0; j < fieldNames.length; j++) {
				Field[] f = getFields(bean);
				Object fieldValue = null;
				for (Field f2 : f) {
					f2.setAccessible(true);
					if (f2.getName().equalsIgnoreCase(fieldNames[j].toString())) {
						fieldValue = f2.get(bean);
					}
				}

				// With Android's JSONObject, putting a null value removes the key, so a field name
				// with no matching field leaves no entry in reqParam.
				jsonParams.put(tagNames[j].toString(), fieldValue);
			}
		}

		jsonObj.put("reqParam", jsonParams);
		return jsonObj.toString();
	}

	/**
	 * Assembles the JSON text by string concatenation, so values are inserted without escaping.
	 * Every param value, numbers and null included, becomes a quoted string, for example "amt":"5"
	 * or "amt":"null". Unlike getJsonStr, fieldNames must be non-null here, and the header block
	 * also carries a fixed sign entry.
	 */
	public static String getJsonStr1(Object[] headers, Object[] tagNames,
			Object[] fieldNames, Object bean) throws IllegalAccessException,
			IllegalArgumentException, JSONException {
		StringBuffer jsonStr = new StringBuffer();
		jsonStr.append("{");
		jsonStr.append("\"reqCode\":" + "\"" + headers[0].toString() + "\",");
		jsonStr.append("\"memberNo\":" + "\"" + headers[1].toString() + "\",");
		jsonStr.append("\"reqTime\":" + "\"" + System.currentTimeMillis()
				+ "\",");
		jsonStr.append("\"osName\":" + "\"" + headers[2].toString() + "\",");
		jsonStr.append("\"version\":" + "\"" + headers[3].toString() + "\",");
		jsonStr.append("\"sign\":" + "\"" + "ADSSD7DFSD8SDFSDF0SDFSD6SDF"
				+ "\",");
		jsonStr.append("\"reqParam\":" + "{");

		for (int i = 0; i < fieldNames.length; i++) {
			Field[] f = getFields(bean);
			Object fieldValue = null;
			for (Field f2 : f) {
				f2.setAccessible(true);
				if (f2.getName().equalsIgnoreCase(fieldNames[i].toString())) {
					fieldValue = f2.get(bean);
				}
			}

			// The comma is written before each pair except the first, so no trailing comma
			// appears.
			if (i > 0) {
				jsonStr.append(",");
			}
			jsonStr.append("\"" + tagNames[i].toString() + "\":" + "\"" + fieldValue
					+ "\"");
		}
		// The first brace closes reqParam and the second closes the outer object.
		jsonStr.append("}");
		jsonStr.append("}");
		return jsonStr.toString();
	}

	/**
	 * 将对象中的将要转换的字段转换为xml，不转换为String
	 * 
	 * @param headers
	 * @param tagNames
	 * @param fieldNames
	 * @param bean
	 * @return 返回xml对应的字符串
	 * @throws Exception
	 */
	public static String convertToXML(Object[] headers, Object[] tagNames,
			Object[] fieldNames, Object bean) throws Exception {
		return genStringFromXml(headers, tagNames, fieldNames, bean,
				TYPE_CONVERT);
	}

	/**
	 * 将传入的xml字符串，转换为Object对象的列表
	 * 
	 * @param xmlString
	 *            xml字符串
	 * @param target
	 *            Object的Class对象或Object对象
	 * @param startName
	 *            标记每个对象的起始字符串，例如employee，return时标记到</employee>，以</employee>
	 *            为一起始进行新对象的生成
	 * @return
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static List getXmlList(String xmlString, Object target,
			String startName) throws IllegalAccessException,
			InstantiationException, XmlPullParserException, IOException {
		// The list is created at START_DOCUMENT. Each element named startName, ignoring case,
		// starts a new object, and the object is added when that element ends. With a Class target
		// each item is a fresh instance; with an object target the same reference is reused for
		// every item. For example, with startName "employee",
		// <r><employee><id>7</id></employee><employee><id>8</id></employee></r> yields two
		// entries.
		List list = null;// 管理自定义的Object对象
		XmlPullParser parser = Xml.newPullParser();
		Object t = null;
		parser.setInput(new ByteArrayInputStream(xmlString.getBytes("utf-8")),
				"UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				// 如果当前解释到的名称和起始对象的名称相同，初始化对象
				if (name.equalsIgnoreCase(startName)) {
					// 如果target的属性为Class的类型，进行其对象实例化保存到t中
					// 如果为Object对象，那么直接用Object对象的引用覆盖
					if (target instanceof Class) {
						// Class.newInstance needs an accessible no-argument constructor; otherwise
						// it throws InstantiationException or IllegalAccessException.
						t = ((Class) target).newInstance();
					} else {
						t = target;
					}

				}
				// 如果t不为空，解释t这个obj
				if (t != null) {
					// Tags that appear before the first startName element are skipped because t is
					// still null. A tag whose name matches a field has its attributes applied
					// first; then nextText reads its text.
					Field[] f = getFields(t);
					for (int i = 0; i < f.length; i++) {
						// 比如在xml中的是<employyId>ID001</employyId>，将
						// employyId与类中所有的属性名与其相同的拿出来，如employyId
						if (f[i].getName().equalsIgnoreCase(name)) {
							int count = parser.getAttributeCount();
							for (int j = 0; j < count; j++) {
								setXmlValue(t, parser.getAttributeName(j),
										parser.getAttributeValue(j));
							}
							// nextText leaves the parser on this element's END_TAG, so the END_TAG
							// case below never sees value tags. On an element with child elements,
							// nextText throws XmlPullParserException.
							setXmlValue(t, name, parser.nextText());
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// 相应的起始标签位置已经退出到对应的标签内部，将tag里面的对象存放到list中，然后将对象put null
				if (startName.equals(parser.getName())) {
					list.add(t);
					t = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * Gson maps JSON keys to cl's fields by name. Malformed input is reported by Gson's own
	 * unchecked exception, not by JSONException.
	 */
	public static Object getJsonObject(String response, Class<?> cl)
			throws JSONException {
		Gson gson = new Gson();
		return gson.fromJson(response, cl);
	}

	/**
	 * @param xmlString
	 *            被解释的xml信息
	 * @param target
	 *            要封装的对象
	 * @param startTag
	 *            开始标记对象，比如：表名list标记可以用employee；如果没有类似于list中employee对象，那么可以填
	 *            null
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getXmlObject(String xmlString, Object target,
			String startTag) throws XmlPullParserException, IOException,
			IllegalAccessException, InstantiationException,
			IllegalArgumentException {
		// The root t is built at START_DOCUMENT. While no list item is open, tags fill t; a List
		// field matched by its own name or by startTag opens an item of the list's element type,
		// later tags fill that item, and the startTag end tag adds it. For example, with field
		// List<Emp> emps and startTag "emp",
		// <r><name>x</name><emp><id>1</id></emp><emp><id>2</id></emp></r> sets name on t, then
		// adds two Emp items with id 1 and id 2.
		XmlPullParser parser = Xml.newPullParser();
		Object t = null;// 用于指定传进xml解释的对象
		List list = null;
		Object subObject = null;
		parser.setInput(new ByteArrayInputStream(xmlString.getBytes("utf-8")),
				"UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				if (target instanceof Class) {
					t = ((Class) target).newInstance();
				} else {
					t = target;
				}
				break;

			case XmlPullParser.START_TAG:
				String name = parser.getName();
				Field[] f;
				if (subObject == null) {
					// t中首先解释为普通数据项（非list），针对不存在STARTAG的解释
					f = getFields(t);
					// While no item is open, the attributes of every tag, whether matched or not,
					// are applied to t.
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						// 属性的解释
						setXmlValue(t, parser.getAttributeName(i),
								parser.getAttributeValue(i));
					}
				} else {
					// 再解释标记名组对象
					f = getFields(subObject);
				}

				// Only the first matching field is used, because of the break at the end of the
				// match.
				for (int i = 0; i < f.length; i++) {
					// 比如在xml中的是<employyId>ID001</employyId>，将employyId与类中所有的属性名与其相同的拿出来，如employyId
					if (f[i].getName().equalsIgnoreCase(name)
							|| (startTag != null
									&& startTag.equalsIgnoreCase(name) && f[i]
									.getType().getName()
									.equals("java.util.List"))) {

						// 如果是list的话，对list进行初始化，并且对目标类对象的list属性进行赋值
						if (f[i].getType().getName().equals("java.util.List")) {
							Type type = f[i].getGenericType();
							// A raw List with no type argument opens no item, so its children keep
							// going to t.
							if (type instanceof ParameterizedType) {// 判断是否是泛型,保证list中有对象的存在
								ParameterizedType ptype = (ParameterizedType) type;
								Class clazz = (Class) ptype
										.getActualTypeArguments()[0];
								subObject = clazz.newInstance();
								// 在开始标记处，属性的解释
								int count = parser.getAttributeCount();
								for (int j = 0; j < count; j++) {
									setXmlValue(subObject,
											parser.getAttributeName(j),
											parser.getAttributeValue(j));
								}
								// 把生成的list对象赋予给属性
								if (list == null) {
									list = new ArrayList();
									f[i].setAccessible(true);
									f[i].set(t, list);
								}
							}
						} else {
							// nextText consumes the text and the END_TAG, so the END_TAG case only
							// ever sees elements that were not read as values, such as the
							// startTag element.
							if (subObject != null) {// 标记一定不为空，但是标记中又不是属性项的话，基本类型的解释
								setXmlValue(subObject, name, parser.nextText());
							} else {
								setXmlValue(t, name, parser.nextText());
							}
						}
						break;// 完成当前的赋值工作
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// list is non-null whenever subObject is set, because both are set in the same
				// branch.
				if (subObject != null && startTag != null && startTag.equalsIgnoreCase(parser.getName())) {
					list.add(subObject);
					subObject = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();// 这个一定要放在这，位置不要问题
		}
		return (T) t;
	}


	/**
	 * 模糊字段解析，与getXmlObject类似；xml标签名与Object中的属性通过getName进行配对，
	 * List属性则通过getXmlList解析其泛型对象的列表。
	 * 
	 * 
	 * @param xmlString
	 * @param target
	 * @param startTag
	 * @param nameMap
	 *            可以为null
	 * @return
	 * @throws XmlPullParserException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	public static Object getXmlObjectFuzzy(String xmlString, Object target,
			String startTag, Map<String, String> nameMap)
			throws XmlPullParserException, IllegalAccessException,
			InstantiationException, IllegalArgumentException, IOException {
		// Pre-scans the document with getNames, then maps each distinct tag name to a field whose
		// getName result (its alias, or for a List the element class's simple name or alias)
		// equals the tag ignoring case. In the main pass, a tag mapped to a List field starts a
		// separate getXmlList pass over the whole xmlString, with that tag as startName. For
		// example, a field List<Order> orders with a null nameMap maps to "Order", so each <order>
		// element becomes a list item.
		XmlPullParser parser = Xml.newPullParser();
		// Records the List fields already filled, so each list is built only once; non-List fields
		// are never stored here and are set again each time their tag occurs, so the last value
		// wins.
		Map<Field, List> map = new HashMap<Field, List>();
		parser.setInput(new ByteArrayInputStream(xmlString.getBytes("utf-8")),
				"UTF-8");
		int eventType = parser.getEventType();
		Object t =null;
		if(target instanceof Class){
		 t = ((Class)target).newInstance();
		}else{
			t = target;
		}
		Field[] f= getFields(t);
		List<String> names = getNames(xmlString);
		List<Field> ll =  new ArrayList<Field>(Arrays.asList(f));
		Map<String, Field> nameFieldMap = new HashMap<String, Field>();
		for (String  name: names) {
			for (Field field: ll ) {
				// break keeps the first field in getFields order for each name, which puts
				// subclass fields before superclass fields.
				if (name.equalsIgnoreCase(getName(field,nameMap))) {
					nameFieldMap.put(name, field);
					break;
				}
			}
		}
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();

				// The attributes of every start tag, mapped or not, are applied to t.
				int count = parser.getAttributeCount();
				for (int j = 0; j < count; j++) {
					// 属性的解释
					setXmlValue(t, parser.getAttributeName(j),
							parser.getAttributeValue(j));
				}

				// 当前的字段名称
				String tagName = name;
				// 默认认为xml字段名称与其field对应。
				Field fWithName = null;
				
				fWithName = nameFieldMap.get(name);
				if (fWithName != null && map.get(fWithName) == null) {
					// 分清List类型与非List类型，因为解析List和非List会出现递归解析的东西
					if (fWithName.getType().getName().equals("java.util.List")) {
						// 第一步，确定泛型，确认List中对象属于哪个类型，通xml解析将其封装
						Type type = fWithName.getGenericType();
						if (type instanceof ParameterizedType) {
							ParameterizedType ptype = (ParameterizedType) type;
							Class clazz = (Class) ptype
									.getActualTypeArguments()[0];
							// 第二步，即传参中目的为List集合的属性名tagName，返回封装了list的类对象
							List list = getXmlList(xmlString, clazz,
									tagName);
							// 第三步，封装
							map.put(fWithName, list);
							// 第四步，对List进行setField
							fWithName.setAccessible(true);
							fWithName.set(t, list);
						}
						// This break leaves the switch, so the main pass goes on into the list
						// element's children, whose tags are looked up in nameFieldMap as well.
						break;
					} else {// 此处向下为非list项的解释
						count = parser.getAttributeCount();
						for (int j = 0; j < count; j++) {
							// 属性的解释
							setXmlValue(t, parser.getAttributeName(j),
									parser.getAttributeValue(j));
						}
						// 这一步查不到属性的名字依然能解析其值。
						setXmlValue(t, name, parser.nextText());
					}
				}
				break;
			default:
				break;
			}
			eventType = parser.next();// 这个一定要放在这，位置不要问题
		}
		return t;
	}

	/**
	 * 如果该字段有别名对照表的话，将通过别名对照表（nameMap），返回该字段的对照名称。 如果为List则先看泛型，如果泛型有对照名，则取对照名；
	 * 如果泛型没有对照名，则取泛型的类名。 如果没有对照表则获取字段名。
	 * 
	 * @param f
	 * @param nameMap
	 * @return
	 */
	public static String getName(Field f, Map<String, String> nameMap) {

		// A null field gives "". For example, List<Order> with nameMap {"Order":"item"} gives
		// "item", and without that entry gives "Order"; a field amount with {"amount":"amt"} gives
		// "amt". nameMap keys are simple class names for List fields and field names otherwise,
		// and a raw List gives "".
		if (f == null)
			return "";
		// 如果是List
		if ("java.util.List".equals(f.getType().getName())) {

			if (!(f.getGenericType() instanceof ParameterizedType)) {
				return "";
			}
			String name = ((Class) ((ParameterizedType) f.getGenericType())
					.getActualTypeArguments()[0]).getSimpleName();
			// 通过对照表获得名字
			String fName = nameMap == null ? name : nameMap.get(name);
			// 如果未找到则取SimpleName
			if (TextUtils.isEmpty(fName)) {
				fName = name;
			}
			return fName;
		} else {
			// 通过对照表获得名字， 如果没有对照表则获取字段名。
			String fName = nameMap == null ? f.getName() : nameMap.get(f
					.getName());
			// 如果未找到则取字段名
			if (TextUtils.isEmpty(fName)) {
				fName = f.getName();
			}
			return fName;
		}

	}

	/**
	 * Runs its own parse pass and returns the distinct start-tag names in document order;
	 * duplicates are detected case-sensitively, so "Id" and "id" both appear.
	 */
	public static List<String> getNames(String xmlString)
			throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new ByteArrayInputStream(xmlString.getBytes("utf-8")),
				"UTF-8");
		int eventType = parser.getEventType();
		List<String> names = new ArrayList<String>();
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (!names.contains(name)) {
					names.add(name);
				}

			}
			eventType = parser.next();// 这个一定要放在这，位置不要问题

		}
		return names;
	}

	/**
	 * 如果传入的t的某属性名称和name字符串相同的话，那么进行相应类型的value赋予。
	 * 
	 * @param t
	 *            封装的目标对象
	 * @param name
	 *            对应属性的名称
	 * @param value
	 *            属性所赋的值
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static void setXmlValue(Object t, String name, String value)
			throws IllegalArgumentException, IllegalAccessException {
		// Every field whose name matches ignoring case is set, not just the first, so a subclass
		// field and a superclass field with the same name both receive the value. With no match,
		// nothing changes.
		Field[] f = getFields(t);
		for (int i = 0; i < f.length; i++) {
			// 比如在xml中的是<employyId>ID001</employyId>，将employyId与类中所有的属性名与其相同的拿出来，如employyId
			if (f[i].getName().equalsIgnoreCase(name)) {
				f[i].setAccessible(true);
				Class type = f[i].getType();
				if (type == String.class) {
					f[i].set(t, value);
				} else if (type == int.class) {
					// The numeric parse calls throw NumberFormatException for non-numeric or empty
					// text, for example "" or "1.5" for an int field.
					f[i].set(t, Integer.parseInt(value));
				} else if (type == float.class) {
					f[i].set(t, Float.parseFloat(value));
				} else if (type == double.class) {
					f[i].set(t, Double.parseDouble(value));
				} else if (type == long.class) {
					f[i].set(t, Long.parseLong(value));
				} else if (type == short.class) {
					f[i].set(t, Short.parseShort(value));
				} else if (type == boolean.class) {
					// Boolean.parseBoolean gives true only for "true" ignoring case; any other
					// text, null included, gives false.
					f[i].set(t, Boolean.parseBoolean(value));
				} else {
					// Any other type receives the raw String, and Field.set throws
					// IllegalArgumentException unless the field's type can hold a String, such as
					// Object or CharSequence.
					f[i].set(t, value);
				}
			}

		}
		return;
	}

	/**
	 * 同时考虑到父类属性的方法
	 * 
	 * @param object
	 * @return
	 */
	private static Field[] getFields(Object object) {
		// Walks from the object's runtime class up to, but not including, Object, putting subclass
		// fields before superclass fields; private and static fields are included. object must be
		// non-null.
		ArrayList<Field[]> fieldArrays = new ArrayList<Field[]>();
		Class cls = null;
		Field allFields[] = null;
		cls = object.getClass();
		int fieldsLength = 0;
		while (!cls.equals(Object.class)) {
			Field declaredFields[] = cls.getDeclaredFields();
			fieldsLength += declaredFields.length;
			fieldArrays.add(declaredFields);
			cls = cls.getSuperclass();
		}
		// The first pass only counts the fields so that the result array can be sized exactly;
		// this second pass copies them in the same order.
		allFields = new Field[fieldsLength];
		int i = 0;
		for (Field[] fs : fieldArrays) {
			for (Field f : fs) {
				allFields[i++] = f;
			}

		}
		return allFields;
	}

	/**
	 * @param xmlString
	 *            被解释的xml信息
	 * @param target
	 *            要封装的对象
	 * @param startTag
	 *            开始标记对象，比如：表名list标记可以用employee；如果没有类似于list中employee对象，那么可以填
	 *            null
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings("unchecked")
	public static Object getCategoryObject(String xmlString, Object target,
			String startTag) throws XmlPullParserException, IOException,
			IllegalAccessException, InstantiationException,
			IllegalArgumentException {
		// Follows the same event handling as getXmlObject line for line, including the single
		// shared list and the attribute rules. It returns the root as Object instead of casting it
		// to a caller-chosen type.
		XmlPullParser parser = Xml.newPullParser();
		Object t = null;// 用于指定传进xml解释的对象
		List list = null;
		Object subObject = null;
		parser.setInput(new ByteArrayInputStream(xmlString.getBytes("utf-8")),
				"UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				if (target instanceof Class) {
					t = ((Class) target).newInstance();
				} else {
					t = target;
				}
				break;

			case XmlPullParser.START_TAG:
				String name = parser.getName();
				Field[] f;
				if (subObject == null) {
					// t中首先解释为普通数据项（非list），针对不存在STARTAG的解释
					f = getFields(t);
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						// 属性的解释
						setXmlValue(t, parser.getAttributeName(i),
								parser.getAttributeValue(i));
					}
				} else {
					// 再解释标记名组对象
					f = getFields(subObject);
				}

				for (int i = 0; i < f.length; i++) {
					// 比如在xml中的是<employyId>ID001</employyId>，将employyId与类中所有的属性名与其相同的拿出来，如employyId
					if (f[i].getName().equalsIgnoreCase(name)
							|| (startTag != null
									&& startTag.equalsIgnoreCase(name) && f[i]
									.getType().getName()
									.equals("java.util.List"))) {

						// 如果是list的话，对list进行初始化，并且对目标类对象的list属性进行赋值
						if (f[i].getType().getName().equals("java.util.List")) {
							Type type = f[i].getGenericType();
							if (type instanceof ParameterizedType) {// 判断是否是泛型,保证list中有对象的存在
								ParameterizedType ptype = (ParameterizedType) type;
								Class clazz = (Class) ptype
										.getActualTypeArguments()[0];
								subObject = clazz.newInstance();
								// 在开始标记处，属性的解释
								int count = parser.getAttributeCount();
								for (int j = 0; j < count; j++) {
									setXmlValue(subObject,
											parser.getAttributeName(j),
											parser.getAttributeValue(j));
								}
								// 把生成的list对象赋予给属性
								if (list == null) {
									list = new ArrayList();
									f[i].setAccessible(true);
									f[i].set(t, list);
								}
							}
						} else {
							if (subObject != null) {// 标记一定不为空，但是标记中又不是属性项的话，基本类型的解释
								setXmlValue(subObject, name, parser.nextText());
							} else {
								setXmlValue(t, name, parser.nextText());
							}
						}
						break;// 完成当前的赋值工作
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (subObject != null && startTag != null && startTag.equalsIgnoreCase(parser.getName())) {
					list.add(subObject);
					subObject = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();// 这个一定要放在这，位置不要问题
		}
		return t;
	}

}
