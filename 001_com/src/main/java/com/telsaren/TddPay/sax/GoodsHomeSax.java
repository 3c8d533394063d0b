/*
 * Builds one GoodsDetailsList from an XML response by streaming SAX events through this handler,
 * which is both the parser's content handler and the holder of every partial result. startElement
 * clears the shared text buffer and creates a fresh bean for each mix, item, column or guarantee
 * element. characters fills the buffer, and endElement copies the buffered text into whichever
 * bean the closing tag names. When a container closes, endElement appends its bean to a list. The
 * closing content tag hands the three lists to the result, so without it the result carries only
 * respCode and respTime.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsHome;
import com.telsaren.TddPay.bean.GoodsTotal;
import com.telsaren.TddPay.bean.Guarantee;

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
 * Parse state lives in fields, so one instance serves one response: the lists are built at
 * construction and never cleared, and a second parseXML on the same instance appends to the
 * earlier results.
 */
public class GoodsHomeSax extends DefaultHandler{
	private GoodsDetailsList goodsDetailsList = new GoodsDetailsList();
	private List<GoodsDetails> goodsList  = new ArrayList<GoodsDetails>(); 
	private List<GoodsHome> goodsHomelistList  = new ArrayList<GoodsHome>(); 
	private List<GoodsTotal> goodsTotals  = new ArrayList<GoodsTotal>(); 
	/**
	 * Rebuilt at each column start, so each GoodsDetails gets only the guarantees that close
	 * inside its own column.
	 */
	private List<Guarantee> guarantees;
	/**
	 * Holds only the text read since the latest start tag; for a container such as column that is
	 * whatever follows its last child's opening tag, not text of its own.
	 */
	private StringBuffer sb = new StringBuffer();
	private GoodsDetails goodsDetails;
	private GoodsHome goodsHome;
	private GoodsTotal goodsTotal;
	private Guarantee guarantee;
	/**
	 * Runs the whole parse synchronously and returns goodsDetailsList; exceptions are only
	 * printed, so a failed parse still returns whatever was filled in before the error.
	 */
	public GoodsDetailsList parseXML(String xml){
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parsed response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes(
					"utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return goodsDetailsList;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// One text node may arrive in several calls, so the pieces are appended rather than
		// stored; chunks "12" and "34" for one goodsId yield "1234".
		sb.append(ch,start,length);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Every check below is a separate if with no else, so each setter writes to whichever bean
		// is current for its enclosing container, and that container must already have started.
		String value = sb.toString();
		if("respCode".equals(localName)){
			goodsDetailsList.setRespCode(value);
		}
		if("respTime".equals(localName)){
			goodsDetailsList.setResponseTime(value);
		}
		if("goodsId".equals(localName)){
			goodsDetails.setGoodsId(value);
		}
		if("evalContent".equals(localName)){
			goodsDetails.setEvalContent(value);
		}
		if("memberHeadImg".equals(localName)){
			goodsDetails.setMemberHeadImg(value);
		}
		if("evalTime".equals(localName)){
			goodsDetails.setEvalTime(value);
		}
		if("memberNo".equals(localName)){
			goodsDetails.setMemberNo(value);
		}
		if("sellerEvalContent".equals(localName)){
			goodsDetails.setSellerEvalContent(value);
		}
		if("evalType".equals(localName)){
			goodsDetails.setEvalType(value);
		}
		if("firstFormatName".equals(localName)){
			goodsDetails.setFirstFormatName(value);
		}
		if("firstHasValue".equals(localName)){
			goodsDetails.setFirstHasValue(value);
		}
		if("secondFormatName".equals(localName)){
			goodsDetails.setSecondFormatName(value);
		}
		if("secondHasValue".equals(localName)){
			goodsDetails.setSecondHasValue(value);
		}
		if("goodsName".equals(localName)){
			goodsDetails.setGoodsName(value);
		}
		if("goodsTitle".equals(localName)){
			goodsDetails.setGoodsTitle(value);
		}
		if("goodsImg".equals(localName)){
			goodsDetails.setGoodsImg(value);
		}
		if("stroeCount".equals(localName)){
			goodsDetails.setStroeCount(value);
		}
		// Both the store-prefixed and the plain tag names feed the same field, so whichever closes
		// last inside a column wins.
		if("storeProvince".equals(localName)||"province".equals(localName)){
			goodsDetails.setStoreProvince(value);
		}
		if("storeCity".equals(localName)||"city".equals(localName)){
			goodsDetails.setStoreCity(value);
		}
	    /****红部实体信息***/
		if("nowVersion".equals(localName)){
			goodsHome.setNowVersion(value);
		}
		if("prefectureName".equals(localName)){
			goodsHome.setPrefectureName(value);
		}
		if("prefectureContent".equals(localName)){
			goodsHome.setPrefectureContent(value);
		}
		if("shopCartCount".equals(localName)){
			goodsHome.setShopCartCount(value);
		}
		if("totalPageCount".equals(localName)){
			// The totalPageCount tag is stored through setTotalCount on the current home entry.
			goodsHome.setTotalCount(value);
		}
		/*
		 * 评论模块解析
		 */
		if("total".equals(localName)){
			goodsTotal.setTotal(value);
		}
		if("nice".equals(localName)){
			goodsTotal.setNice(value);
		}
		if("mid".equals(localName)){
			goodsTotal.setMid(value);
		}
		if("bad".equals(localName)){
			goodsTotal.setBad(value);
		}
		
		/***XML底部实体信息**/
		if("memberPrice".equals(localName)){
			// The one memberPrice value goes to both differently cased setters on GoodsDetails.
			goodsDetails.setMemberPrice(value);
			goodsDetails.setMemberprice(value);
		}
		if("specialPrice".equals(localName)){
			goodsDetails.setSpecialPrice(value);
		}
		if("sellerNumber".equals(localName)){
			goodsDetails.setSellerNumber(value);
		}
		if("holdReturnGoods".equals(localName)){
			goodsDetails.setHoldReturnGoods(value);
		}
		if("isUserPay".equals(localName)){
			goodsDetails.setIsUserPay(value);
		}
		if("isQualisty".equals(localName)){
			goodsDetails.setIsQualisty(value);
		}
		if("shopName".equals(localName)){
			goodsDetails.setShopName(value);
		}
		if("prefecture".equals(localName)){
			goodsDetails.setPPValue(value);
		}
		if("goodsCount".equals(localName)){
			goodsDetails.setGoodsCount(value);
		}
		if("discountDes".equals(localName)){
			goodsDetails.setDiscountDes(value);
		}
		if("guaranteeId".equals(localName)){
			guarantee.setGuaranteeId(value);
		}
		
		if("guaranteeIDes".equals(localName)){
			guarantee.setGuaranteeIDes(value);
		}
		if("guaranteeImge".equals(localName)){
			guarantee.setGuaranteeImge(value);
		}
		// Appends the guarantee created at its own start tag; guarantee fields closing in a column
		// before any guarantee element write to the spare bean made at column start, which is
		// never added.
		if("guarantee".equals(localName)){
			guarantees.add(guarantee);
		}
		// A mix adds both its home entry and its totals, while an item adds only a home entry, so
		// two mix and one item give three home entries but two totals.
		if("mix".equals(localName)){
			goodsHomelistList.add(goodsHome);
			goodsTotals.add(goodsTotal);
		}
		if("item".equals(localName)){
			goodsHomelistList.add(goodsHome);
		}
		// The column's own guarantee list is attached before the details join goodsList.
		if("column".equals(localName)){
			goodsDetails.setGuaranList(guarantees);
			goodsList.add(goodsDetails);
		}
		if("content".equals(localName)){
			goodsDetailsList.setGoodsDetails(goodsList);
			goodsDetailsList.setGoodsHome(goodsHomelistList);
			goodsDetailsList.setGoodsTotals(goodsTotals);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing here rather than at endElement is what limits each closing value to text since
		// the most recent opening tag.
		sb.setLength(0);
		if("mix".equals(localName)){

			goodsHome= new GoodsHome();
			goodsTotal = new GoodsTotal();
		}
		if("guarantee".equals(localName)){
			guarantee = new Guarantee();	
		}
		if("column".equals(localName)){
			guarantees = new ArrayList<Guarantee>();
			guarantee = new Guarantee();
			goodsDetails = new GoodsDetails();
		}
		if("item".equals(localName)){
			goodsHome = new GoodsHome();
		}
	}
	
}
