/*
 * Parses the key-query XML response with SAX into a QueryHTTPKey, setting a field whenever an
 * element with a known key name closes. Text accumulates in one buffer that every start and end
 * tag clears, so each value is only the text since the last tag. The result object lives on the
 * handler, so one instance serves one parse.
 */
package com.telsaren.TddPay.network.signature;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * queryHTTPKey 的响应解析：通道秘钥
 */
public class QueryHTTPKeySax extends DefaultHandler {

    private QueryHTTPKey mQueryHTTPKey = new QueryHTTPKey();
    /**
     * Collects character data for the current element, because SAX may split one text node across
     * several characters() calls.
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Parse errors are only printed; the keys read before the failure are kept.
     */
    public QueryHTTPKey parseXML(String xmlStr) {
        try {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setContentHandler(this);
            // External entities resolve to empty content, so parsing never reads anything beyond
            // the given string.
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            reader.parse(new InputSource(new ByteArrayInputStream(xmlStr.getBytes("utf-8"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mQueryHTTPKey;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        sb.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String val = sb.toString();
        if ("md5".equals(qName)) {
            mQueryHTTPKey.setMd5(val);
        } else if ("serverKey".equals(qName)) {
            mQueryHTTPKey.setServerKey(val);
        } else if ("rsaKey".equals(qName)) {
            mQueryHTTPKey.setRsaKey(val);
        } else if ("publicKey".equals(qName)) {
            mQueryHTTPKey.setPublicKey(val);
        } else if ("privateKey".equals(qName)) {
            mQueryHTTPKey.setPrivateKey(val);
        }
        // Cleared again at each end tag, so an enclosing element's value does not include its
        // child's text.
        sb.setLength(0);
    }
}
