/*
 * Converts between XML and entity objects for HTTP requests and responses. Responses and files are
 * read and written through a lazily created Simple Persister. Requests are built by toXmlString in
 * one of two ways: by Simple serialization of an XmlRequestEntity in parseByDom, which has its own
 * lazily created Persister, or by emitting SAX events for a content element. That element holds an
 * encryptionParam header, the reqCode and a reqParam body filled by reflection. Both request paths
 * strip line breaks, so the result is one line.
 */
package com.telsaren.TddPay.network.http.converter;

import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.annotation.ElemName;
import com.telsaren.TddPay.network.http.annotation.ReqParam;
import com.telsaren.TddPay.network.http.entity.ReqEncryptionParam;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.entity.XmlRequestEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Field;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XmlConverter {

    private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    /**
     * Selector values for the xmlConvertType argument of toXmlString; only equality is tested. Any
     * value other than XML_DOM takes the SAX path, and a value that is neither XML_GET nor
     * XML_CONVERT writes no parameters into reqParam.
     */
    public static final int XML_GET = 2011;
    public static final int XML_CONVERT = 2021;
    public static final int XML_DOM = 2031;

    private static final String TAG = "XmlConverter";

    /**
     * Two separately cached Persisters: serializer (annotation strategy plus the utf-8 PROLOG)
     * serves only parseByDom, while deserializer (indent 0) serves reading and toFile.
     */
    private static Serializer serializer;
    private static Serializer deserializer;

    private static Serializer getDeserializer() {
        if (null == deserializer) {
            // Created on first use and reused by every later read or write through this class.
            deserializer = new Persister(new Format(0));
        }
        return deserializer;
    }

    /**
     * Parses an XML string into the given response entity; returns null on failure.
     */
    public static <T extends ResponseEntity> T toObject(String xmlStr, Class<T> clazz) {
        T ret = null;
        // An empty or null string skips parsing and yields null, the same result a caller sees for
        // a parse failure.
        if (!TextUtils.isEmpty(xmlStr)) {
            Serializer serializer = getDeserializer();
            try {
                // Any exception from Simple, such as one for malformed XML, is logged together
                // with the input and then swallowed, so callers only ever see null.
                ret = serializer.read(clazz, xmlStr);
            } catch (Exception e) {
                LogHelper.e(TAG, "xml\u8f6c\u6362\u5b9e\u4f53\u5931\u8d25\uff1a" + xmlStr);
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Parses an XML file into the given response entity; returns null on failure.
     */
    public static <T extends ResponseEntity> T toObject(File xmlFile, Class<T> clazz) {
        T ret = null;
        try {
            Serializer serializer = getDeserializer();
            // There is no empty check here: a missing or unreadable file surfaces as an exception
            // that is logged and turned into null.
            ret = serializer.read(clazz, xmlFile);
        } catch (Exception e) {
            LogHelper.e(TAG, "xml\u8f6c\u6362\u5b9e\u4f53\u5931\u8d25\uff1a" + xmlFile);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * bean to xml
     */
    public static <T extends ResponseEntity> void toFile(T data, File xmlFile) {
        try {
            Serializer serializer = getDeserializer();
            // Writes with the same Persister and Format used for reading; a failure is only
            // printed and is not reported to the caller.
            serializer.write(data, xmlFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request XML. XML_DOM serializes the entity with Simple; otherwise the
     * fields listed in @ReqParam are written with SAX, either as elements (XML_CONVERT)
     * or as a "key=value," text (XML_GET).
     */
    public static <T> String toXmlString(String reqCode, T data, int xmlConvertType)
            throws Exception {
        String ret = null;
        // XML_DOM requires an XmlRequestEntity because parseByDom fills its encryptionParam field;
        // anything else fails with a RuntimeException rather than a wrapped Exception.
        if (XML_DOM == xmlConvertType) {
            if (!(data instanceof XmlRequestEntity)) {
                throw new RuntimeException("\u5916\u5c42\u5b9e\u4f53\u7c7b\u5fc5\u987b\u7ee7\u627fXmlRequestEntity");
            }
            ret = parseByDom(reqCode, (XmlRequestEntity) data);
        } else {
            StringWriter xmlWriter = new StringWriter();
            try {
                TransformerHandler handler;
                // A fresh SAX transformer handler per call writes into xmlWriter. Indenting is
                // switched on here, and the line breaks it produces are removed at the end.
                SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory
                        .newInstance();
                handler = factory.newTransformerHandler();
                Transformer transformer = handler.getTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
                transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
                StreamResult xmlResult = new StreamResult(xmlWriter);
                handler.setResult(xmlResult);
                AttributesImpl attr = new AttributesImpl();
                handler.startDocument();
                // Resulting layout: content holds encryptionParam (reqCode, memberNo, reqTime,
                // osName, version), then reqCode again, then reqParam. No attributes are written,
                // because attr stays empty.
                handler.startElement("", "", "content", attr);
                handler.startElement("", "", "encryptionParam", attr);
                handler.startElement("", "", "reqCode", attr);
                handler.characters(reqCode.toCharArray(), 0, reqCode.length());
                handler.endElement("", "", "reqCode");
                handler.startElement("", "", "memberNo", attr);
                String memberNo = UserManager.getUser().getCurrentAccount();
                handler.characters(memberNo.toCharArray(), 0, memberNo.length());
                handler.endElement("", "", "memberNo");
                handler.startElement("", "", "reqTime", attr);
                // Milliseconds since the epoch, written as a decimal string.
                String reqTime = Long.toString(System.currentTimeMillis());
                handler.characters(reqTime.toCharArray(), 0, reqTime.length());
                handler.endElement("", "", "reqTime");
                handler.startElement("", "", "osName", attr);
                String osName = "1002";
                handler.characters(osName.toCharArray(), 0, osName.length());
                handler.endElement("", "", "osName");
                handler.startElement("", "", "version", attr);
                String version = AppInfoUtil.getVersionName();
                handler.characters(version.toCharArray(), 0, version.length());
                handler.endElement("", "", "version");
                handler.endElement("", "", "encryptionParam");
                handler.startElement("", "", "reqCode", attr);
                handler.characters(reqCode.toCharArray(), 0, reqCode.length());
                handler.endElement("", "", "reqCode");
                handler.startElement("", "", "reqParam", attr);

                // Collects the XML_GET text; for XML_CONVERT it stays empty.
                StringBuilder builder = new StringBuilder();
                // With null data no fields are read, and reqParam is written as an empty element.
                if (null != data) {
                    Class<?> reqParamclass = data.getClass();
                    ReqParam reqParamAnno = reqParamclass.getAnnotation(ReqParam.class);
                    if (null == reqParamAnno) {
                        throw new RuntimeException("\u8bf7\u6c42\u53c2\u6570\u7684\u5b9e\u4f53\u7c7b\u5fc5\u987b\u6ce8\u660e@ReqParam{\u201cparam1\u201d,\u201cparam2\u201d}");
                    } else {
                        // Fields are visited in the order listed in @ReqParam, not in declaration
                        // order. getDeclaredField only finds fields declared on the data class
                        // itself, so a name that lives in a superclass or does not exist raises
                        // NoSuchFieldException, which is wrapped below.
                        String[] params = reqParamAnno.value();
                        for (String param : params) {
                            Field paramFiled = reqParamclass.getDeclaredField(param);
                            // Accessibility is forced on so private fields can be read, and it is
                            // restored after the field is written.
                            boolean accessible = paramFiled.isAccessible();
                            paramFiled.setAccessible(true);
                            ElemName elemNameAnno = paramFiled.getAnnotation(ElemName.class);
                            // The element name is the field name unless @ElemName gives a
                            // non-empty override; for example, a field amount annotated with
                            // ElemName value amt is written under the name amt.
                            String elemName = param;
                            if (elemNameAnno != null) {
                                String val = elemNameAnno.value();
                                if (!TextUtils.isEmpty(val)) {
                                    elemName = val;
                                }
                            }
                            // The cast means every listed field must hold a String.
                            String value = (String) paramFiled.get(data);
                            if (XML_GET == xmlConvertType) {
                                // Each pair ends with a comma, so fields a holding 1 and b holding
                                // 2 give the text a=1,b=2, with a trailing comma.
                                builder.append(elemName).append('=').append(value).append(',');
                            } else if (XML_CONVERT == xmlConvertType) {
                                // For the same fields this writes an element a with text 1 and an
                                // element b with text 2 inside reqParam.
                                handler.startElement("", "", elemName, attr);
                                handler.characters(value.toCharArray(), 0, value.length());
                                handler.endElement("", "", elemName.toString());
                            }
                            paramFiled.setAccessible(accessible);
                        }
                    }
                    // The whole key=value text is emitted once, as the character content of
                    // reqParam, after all fields have been read.
                    if (XML_GET == xmlConvertType) {
                        String str = builder.toString();
                        handler.characters(str.toCharArray(), 0, str.length());
                    }
                }
                handler.endElement("", "", "reqParam");
                handler.endElement("", "", "content");
                handler.endDocument();
            } catch (TransformerConfigurationException e) {
                throw new Exception("XmlConverter:sax\u7684\u751f\u6210\u5668\u521b\u5efa\u9519\u8bef", e);
            } catch (SAXException e) {
                throw new Exception("XmlConverter:sax\u7684\u5904\u7406\u8282\u70b9\u662f\u53d1\u751f\u9519\u8bef", e);
            } catch (IllegalArgumentException e) {
                throw new Exception("XmlConverter:\u53cd\u5c04:\u975e\u6cd5\u53c2\u6570", e);
            } catch (NoSuchFieldException e) {
                throw new Exception("XmlConverter:\u53cd\u5c04:\u65e0\u6548\u5c5e\u6027", e);
            } catch (IllegalAccessException e) {
                throw new Exception("XmlConverter:\u53cd\u5c04:\u6ca1\u6709\u8bbf\u95ee\u5c5e\u6027\u6743\u9650", e);
            }
            String str = xmlWriter.getBuffer().toString();
            // Removes the line breaks produced by indenting, so the request is a single line.
            ret = str.replaceAll("\n", "");
        }
        return ret;
    }

    /**
     * Replaces any previous encryptionParam on the entity with a new one built from reqCode, then
     * serializes the entity. AnnotationStrategy lets Simple honour converter annotations on the
     * entity classes, and the Format puts PROLOG at the top.
     */
    private static <T extends XmlRequestEntity> String parseByDom(String reqCode, T data) throws Exception {
        data.encryptionParam = new ReqEncryptionParam(reqCode);
        if (null == serializer) {
            serializer = new Persister(new AnnotationStrategy(), new Format(0, PROLOG));
        }
        StringWriter xmlWriter = new StringWriter();
        serializer.write(data, xmlWriter);
        String ret = xmlWriter.getBuffer().toString();
        return ret.replaceAll("\n", "");
    }
}
