/*
 * Parses an XML body into a list of ShopInfo, each shop optionally holding a list of recommended
 * GoodsInfo, with the handler itself receiving the SAX callbacks. startDocument creates the result
 * list. startElement clears the text buffer and creates a shop, a goods list or a goods item when
 * shop, shopRecommend or recommend opens. endElement stores the buffered text by local name into
 * the current shop or goods item. Goods join their list when recommend closes, the list is
 * attached to the shop when shopRecommend closes, and the shop joins the result when shop closes.
 */
package com.telsaren.TddPay.sax.shop;

import com.telsaren.TddPay.bean.shop.GoodsInfo;
import com.telsaren.TddPay.bean.shop.ShopInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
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

public class ShopListSax extends DefaultHandler {

	private ShopInfo shopInfo;
	private List<ShopInfo> shopInfoList;

	private GoodsInfo goodsInfo;
	private List<GoodsInfo> goodsInfoList;

	private StringBuffer sb = new StringBuffer();

	/**
	 * Each call builds a new list in startDocument. Errors are printed and the list as filled so
	 * far is returned. If the document never started, the caller gets the list from an earlier
	 * call on this instance, or null on the first call.
	 */
	public List<ShopInfo> parseXML(String body)  {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			reader.setContentHandler(this);
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputSource is = new InputSource(new ByteArrayInputStream(
					body.getBytes("utf-8")));
			reader.parse(is);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return shopInfoList;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Created here rather than at the field, so each parse starts empty.
		shopInfoList = new ArrayList<ShopInfo>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);

		if ("shop".equals(localName)) {
			shopInfo = new ShopInfo();
		}
		if ("shopRecommend".equals(localName)) {
			// The goods list is created per shopRecommend, not per shop, so a shop with no
			// shopRecommend element never gets setGoodsInfoList called.
			goodsInfoList = new ArrayList<GoodsInfo>();
		}
		if ("recommend".equals(localName)) {
			goodsInfo = new GoodsInfo();
		}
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
		String text = sb.toString();
		// Shop fields are matched by name only. A memberNo anywhere inside a shop, even inside a
		// recommend, is written to the current shop.
		if ("memberNo".equals(localName)) {
			shopInfo.setMemberNo(text);
		}
		if ("shopName".equals(localName)) {
			shopInfo.setShopName(text);
		}
		if ("shoplogoImg".equals(localName)) {
			shopInfo.setShoplogoImg(text);
		}
		if ("shopAdImg".equals(localName)) {
			shopInfo.setShopAdImg(text);
		}
		if ("AdImgType".equals(localName)) {
			shopInfo.setAdImgType(text);
		}
		
		if("selfSupport".equals(localName)){
			shopInfo.setSelfSupport(text);
		}
		if("AdLinkGoodsId".equals(localName)){
			shopInfo.setAdLinkGoodsId(text);
		}
		if("ActViewTitle".equals(localName)){
			shopInfo.setActViewTitle(text);
		}
		
		
		if ("followCount".equals(localName)) {
			shopInfo.setFollowCount(text);
		}
		if ("isFollow".equals(localName)) {
			shopInfo.setIsFollow(text);
		}
		if ("hasCoupon".equals(localName)) {
			shopInfo.setHasCoupon(text);
		}
		if ("goodsCount".equals(localName)) {
			shopInfo.setGoodsCount(text);
		}
		if ("newGoodsCount".equals(localName)) {
			shopInfo.setNewGoodsCount(text);
		}
		if ("actGoodsCount".equals(localName)) {
			shopInfo.setActGoodsCount(text);
		}
		if ("hasPanorama".equals(localName)) {
			shopInfo.setHasPanorama(text);
		}
		if ("panoramaUrl".equals(localName)) {
			shopInfo.setPanoramaUrl(text);
		}
		
		// Goods fields go to the goods item opened by the latest recommend.
		if ("goodsId".equals(localName)) {
			goodsInfo.setGoodsId(text);
		}
		if ("gfpId".equals(localName)) {
			goodsInfo.setGfpId(text);
		}
		if ("adGoodsImg".equals(localName)) {
			goodsInfo.setAdGoodsImg(text);
		}
		if ("memberPrice".equals(localName)) {
			goodsInfo.setMemberPrice(text);
		}
		if ("specialPrice".equals(localName)) {
			goodsInfo.setSpecialPrice(text);
		}
		
		if("recommend".equals(localName)){
			goodsInfoList.add(goodsInfo);
		}
		
		if("shopRecommend".equals(localName)){
			shopInfo.setGoodsInfoList(goodsInfoList);
		}
		
		if("shop".equals(localName)){
			// For
			// <shop><shopName>A</shopName><shopRecommend><recommend><goodsId>7</goodsId></recommend></shopRecommend></shop>,
			// the result is one shop named A whose goods list holds one item with goodsId 7.
			shopInfoList.add(shopInfo);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// Only calls the superclass; the list is already complete once the last shop closes.
		super.endDocument();
	}

}
