/*
 * Turns a promotion listing XML string into a PromotionShowListBean, using this object as the SAX
 * content handler. parseXML parses the UTF-8 bytes, which drives startElement, characters and
 * endElement in document order. Start tags clear the text buffer and create the result or an item;
 * end tags copy the buffered text into the field matching the element's local name. IO, SAX and
 * configuration errors are printed, and whatever result was built is returned, or null if no
 * content element opened.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.result.sax;

import com.telsaren.TddPay.activity.trader.salespromotion.result.bean.PromotionBean;
import com.telsaren.TddPay.activity.trader.salespromotion.result.bean.PromotionShowListBean;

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

public class PromotionResultSax extends DefaultHandler {
    private PromotionShowListBean promotionBean;
    private List<PromotionBean> messageList;
    private PromotionBean messageBean;
    /**
     * Text of the current element; cleared at each start tag and read at each end tag, so a leaf
     * element's value is its full text.
     */
    private StringBuffer sb = new StringBuffer();

    public PromotionShowListBean parseXML(String xmlStr) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            try {
                // Keeps the reader from loading external entity content; a reader that rejects
                // these features throws, and parsing goes on without them.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // parser does not support these features
            }
            xmlReader.setContentHandler(this);
            // A null xmlStr throws NullPointerException, which none of these catches handle.
            xmlReader.parse(new InputSource(new ByteArrayInputStream(xmlStr.getBytes("utf-8"))));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // Fields are not reset between calls, so reusing one instance on XML with no content
        // element returns the earlier result.
        return this.promotionBean;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // One text node may arrive in several chunks, so chunks are appended rather than assigned.
        this.sb.append(ch, start, length);
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(namespaceURI, localName, qName, atts);
        this.sb.setLength(0);
        // Each content element starts a fresh result and list, so with several content elements
        // only the last one survives.
        if ("content".equals(localName)) {
            this.promotionBean = new PromotionShowListBean();
            this.messageList = new ArrayList();
        }

        if ("column".equals(localName)) {
            this.messageBean = new PromotionBean();
        }

    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        super.endElement(namespaceURI, localName, qName);
        String str = this.sb.toString();
        // sumCart and totalCount must sit inside content, and the item fields inside column;
        // otherwise the target is null and a NullPointerException escapes parseXML.
        if ("sumCart".equals(localName)) {
            this.promotionBean.setSumCart(str);
        }

        if ("totalCount".equals(localName)) {
            this.promotionBean.setTotalCount(str);
        }

        if ("goodsId".equals(localName)) {
            this.messageBean.setGoodsId(str);
        }

        if ("goodsName".equals(localName)) {
            this.messageBean.setGoodsName(str);
        }

        if ("goodsImg".equals(localName)) {
            this.messageBean.setGoodsImg(str);
        }

        if ("goodsTitle".equals(localName)) {
            this.messageBean.setGoodsTitle(str);
        }

        // The XML goodsCount is stored as purchased on the item.
        if ("goodsCount".equals(localName)) {
            this.messageBean.setPurchased(str);
        }

        if ("marketPrice".equals(localName)) {
            this.messageBean.setMarketPrice(str);
        }

        // The XML memberPrice is stored as goodsPrice.
        if ("memberPrice".equals(localName)) {
            this.messageBean.setGoodsPrice(str);
        }

        if ("typeHot".equals(localName)) {
            this.messageBean.setTypeHot(str);
        }

        if ("specialPrice".equals(localName)) {
            this.messageBean.setSpecialPrice(str);
        }

        if ("storeProvince".equals(localName)) {
            this.messageBean.setStoreProvince(str);
        }

        if ("storeCity".equals(localName)) {
            this.messageBean.setStoreCity(str);
        }

        if ("gfpId".equals(localName)) {
            this.messageBean.setGfpId(str);
        }

        if ("firValID".equals(localName)) {
            this.messageBean.setFirValID(str);
        }

        if ("secValID".equals(localName)) {
            this.messageBean.setSecValID(str);
        }

        // Only a closed column appends the current item.
        if ("column".equals(localName)) {
            this.messageList.add(this.messageBean);
        }

        // The list is attached only when content closes, so a parse that fails earlier returns a
        // result whose messageList is null.
        if ("content".equals(localName)) {
            this.promotionBean.setMessageList(this.messageList);
        }

    }
}
