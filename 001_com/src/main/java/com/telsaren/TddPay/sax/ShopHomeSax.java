/*
 * Turns a shop home XML string into one SellerShop, with this object acting as its own SAX content
 * handler. startElement clears the shared text buffer and creates fresh holders: a GoodsDetails
 * and guarantee list at each column, and a Guarantee at each guarantee. characters collects text,
 * and endElement copies it into whichever object the closing tag belongs to. Shop-level tags go
 * straight into sellerShop, a column end adds its goods entry to goodsList, and the content end
 * hands goodsList to sellerShop. The result and goods list are made once in the constructor, so a
 * second parseXML call on the same instance adds to the same objects.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.bean.SellerShop;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ShopHomeSax extends DefaultHandler {
	// 商品集合
	private List<GoodsDetails> goodsList;
	// 单个商品详情数据
	private GoodsDetails goodsDetails;
	// 保障集合
	private List<Guarantee> guarantees;
	// 单个保障数据
	private Guarantee guarantee;
	// 店铺头部数据
	private SellerShop sellerShop;
	// 临时字符串
	private StringBuffer sb;

	/**
	 * Only the result, goods list and text buffer exist up front; goodsDetails, guarantees and
	 * guarantee stay null until their start tags are seen, so goods and guarantee tags must sit
	 * inside a column or guarantee element.
	 */
	public ShopHomeSax() {
		goodsList = new ArrayList<GoodsDetails>();
		sellerShop = new SellerShop();
		sb = new StringBuffer();
	}

	/**
	 * Encodes the string as UTF-8 bytes and parses synchronously, so every field is filled by the
	 * time parse returns. IO, SAX and parser-setup errors are printed and swallowed, and the
	 * caller gets sellerShop with whatever was set before the failure.
	 */
	public SellerShop parseXML(String is) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			// Any external entity, such as a referenced DTD, resolves to empty input, so its
			// content is not read into the parse.
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			xr.parse(new InputSource(
					new ByteArrayInputStream(is.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return sellerShop;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// One element's text can arrive in several chunks, so chunks are appended; startElement
		// empties the buffer again.
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		// The buffer holds only text since the most recent start tag, so for a leaf element it is
		// exactly that element's text; for container tags it may hold whitespace and is not used.
		String value = sb.toString();
		/** 店铺头部数据 */
		if ("respCode".equals(localName)) {
			sellerShop.setRespCode(value);
		}
		if ("respTime".equals(localName)) {
			sellerShop.setResponseTime(value);
		}
		/** 商品详情数据 */
		if ("goodsId".equals(localName)) {
			// Goods tags write into the goodsDetails created at the enclosing column's start.
			goodsDetails.setGoodsId(value);
		}
		if ("goodsName".equals(localName)) {
			goodsDetails.setGoodsName(value);
		}
		if ("goodsTitle".equals(localName)) {
			goodsDetails.setGoodsTitle(value);
		}
		if ("goodsImg".equals(localName)) {
			goodsDetails.setGoodsImg(value);
		}
		if ("stroeCount".equals(localName)) {
			goodsDetails.setStroeCount(value);
		}
		if ("isPrefecture".equals(localName)) {
			goodsDetails.setPPValue(value);
		}
		if ("goodsCount".equals(localName)) {
			goodsDetails.setGoodsCount(value);
		}
		if ("memberPrice".equals(localName)) {
			goodsDetails.setMemberPrice(value);
			goodsDetails.setMemberprice(value);
		}
		if ("specialPrice".equals(localName)) {
			goodsDetails.setSpecialPrice(value);
		}
		/** 保障数据 */
		if ("guaranteeId".equals(localName)) {
			// Guarantee tags fill the object made at the latest guarantee or content start.
			guarantee.setGuaranteeId(value);
		}
		if ("guaranteeIDes".equals(localName)) {
			guarantee.setGuaranteeIDes(value);
		}
		if ("guaranteeImge".equals(localName)) {
			guarantee.setGuaranteeImge(value);
		}
		if ("guarantee".equals(localName)) {
			// The list belongs to the current column because it was created at that column's
			// start, so guarantees of one goods entry never reach another.
			guarantees.add(guarantee);
		}
		if ("qrCodePath".equals(localName)) {
			// Shop header tags are matched by name alone regardless of nesting, so a later tag
			// with the same name overwrites the earlier value.
			sellerShop.setQrCodePath(value);
		}
		if ("logo".equals(localName)) {
			sellerShop.setLogo(value);
		}
		if ("sellerNumber".equals(localName)) {
			sellerShop.setSellerNumber(value);
		}
		if ("shopName".equals(localName)) {
			sellerShop.setShopName(value);
		}
		if ("sellerType".equals(localName)) {
			sellerShop.setSellerType(value);
		}
		if ("mallImg".equals(localName)) {
			sellerShop.setMallImg(value);
		}
		if ("shopIntroduce".equals(localName)) {
			sellerShop.setShopIntroduce(value);
		}
		if ("verifyPassTime".equals(localName)) {
			sellerShop.setVerifyPassTime(value);
		}
		if ("startNumber".equals(localName)) {
			sellerShop.setStartNumber(value);
		}
		if ("goodsTypeName".equals(localName)) {
			sellerShop.setGoodsTypeName(value);
		}
		if ("sellerMemberNo".equals(localName)) {
			sellerShop.setSellerMemberNo(value);
		}
		if ("totalCount".equals(localName)) {
			sellerShop.setTotalCount(value);
		}
		// 添加每个商品详情数据
		if ("item".equals(localName)) {
		}
		if ("column".equals(localName)) {
			// Trace:
			// <column><goodsId>7</goodsId><guarantee><guaranteeId>1</guaranteeId></guarantee></column>
			// adds one GoodsDetails with goodsId 7 and a one-element guarantee list.
			goodsDetails.setGuaranList(guarantees);
			goodsList.add(goodsDetails);
		}
		// 添加最终内容数据
		if ("content".equals(localName)) {
			sellerShop.setGoodsDetails(goodsList);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing before any child text arrives keeps each leaf's value separate from its
		// siblings' text.
		sb.setLength(0);
		if ("guarantee".equals(localName)) {
			guarantee = new Guarantee();
		}
		if ("content".equals(localName)) {
			guarantee = new Guarantee();
		}
		if ("column".equals(localName)) {
			guarantees = new ArrayList<Guarantee>();
			goodsDetails = new GoodsDetails();
		}
	}
}
