/*
 * Turns an XML body into one GoodsEvaluationList holding a summary GoodsEvaluationType and a list
 * of GoodsEvaluationDetails, with the handler itself receiving the SAX callbacks. startElement
 * clears the shared text buffer and creates fresh objects when a content or column element opens;
 * characters accumulates text; endElement copies the buffered text into the current object by
 * local name. A column's details join the list when that column closes, and the type and list are
 * attached to the result when content closes. Summary and column fields are stored only into
 * objects created when their enclosing content or column opened.
 */
package com.telsaren.TddPay.sax.goodsevaluation;

import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationDetails;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationList;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationType;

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

public class GoodsEvaluationSax extends DefaultHandler {

	private GoodsEvaluationList goodsEvaluationList;
	private GoodsEvaluationType goodsEvaluationType;
	
	private GoodsEvaluationDetails goodsEvaluationDetails;
	private List<GoodsEvaluationDetails> goodsEvaluationDetailList;
	
	
	/**
	 * Text of the element being read. It is cleared at every start tag, so a container's end sees
	 * only the text after its last child opened, and the content and column branches never read
	 * it.
	 */
	private StringBuffer sb = new StringBuffer();

	/**
	 * Parses with this object as content handler, so a second call on one instance overwrites the
	 * fields. IO, SAX and configuration errors are printed and swallowed, and the caller gets
	 * whatever result object exists at that point.
	 */
	public GoodsEvaluationList parseXML(String body) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			reader.setContentHandler(this);
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Returns an empty source rather than null, because returning null tells the
					// reader to open the system identifier itself.
					return new InputSource(new StringReader(""));
				}
			});
			// The body is fed as UTF-8 bytes. An UnsupportedEncodingException from getBytes is an
			// IOException, so it lands in the first catch.
			InputSource is = new InputSource(new ByteArrayInputStream(
					body.getBytes("utf-8")));
			reader.parse(is);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// Null if no content element opened. If parsing failed after content opened but before it
		// closed, the object comes back without its type or detail list attached.
		return goodsEvaluationList;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appends because a parser may split one text run over several calls.
		sb.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing here keeps the previous element's text and the whitespace between tags out of
		// the next leaf's value.
		sb.setLength(0);
		if ("content".equals(localName)) {
			// Each content element starts a new result, summary and detail list, so if there are
			// two content elements only the last is returned.
			goodsEvaluationList = new GoodsEvaluationList();
			goodsEvaluationType = new GoodsEvaluationType();
			goodsEvaluationDetailList=new ArrayList<GoodsEvaluationDetails>();
			}
		if ("column".equals(localName)) {
			goodsEvaluationDetails = new GoodsEvaluationDetails();
		}
		
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String text=sb.toString();
		
		// For <content><total>5</total><column><evalType>1</evalType></column></content>, this
		// branch sets total to "5", the evalType branch below writes "1" into the column's
		// details, and the result holds one detail.
		if("total".equals(localName)){
			goodsEvaluationType.setTotal(text);
		}
		if("nice".equals(localName)){
			goodsEvaluationType.setNice(text);
		}
		if("mid".equals(localName)){
			goodsEvaluationType.setMid(text);
		}
		if("bad".equals(localName)){
			goodsEvaluationType.setBad(text);
		}
		if("add".equals(localName)){
			goodsEvaluationType.setAdd(text);
		}
		if("img".equals(localName)){
			goodsEvaluationType.setImg(text);
		}
		if("video".equals(localName)){
			goodsEvaluationType.setVideo(text);	
		}
			
		if("evalType".equals(localName)){
			goodsEvaluationDetails.setEvalType(text);
		}
		if("memberNo".equals(localName)){
			goodsEvaluationDetails.setMemberNo(text);
		}
		if("memberHeadImg".equals(localName)){
			goodsEvaluationDetails.setMemberHeadImg(text);
		}
		if("evalContent".equals(localName)){
			goodsEvaluationDetails.setEvalContent(text);
		}
		if("evalImg".equals(localName)){
			goodsEvaluationDetails.setEvalImg(text);
		}
		if("evalTime".equals(localName)){
			goodsEvaluationDetails.setEvalTime(text);
		}
		if("sellerEvalContent".equals(localName)){
			goodsEvaluationDetails.setSellerEvalContent(text);
		}
		if("sellerEvacreateTime".equals(localName)){
			goodsEvaluationDetails.setSellerEvacreateTime(text);
		}
		if("goodsId".equals(localName)){
			goodsEvaluationDetails.setGoodsId(text);
		}
		if("firstFormatName".equals(localName)){
			goodsEvaluationDetails.setFirstFormatName(text);
		}
		if("firstHasValue".equals(localName)){
			goodsEvaluationDetails.setFirstHasValue(text);
		}
		if("secondFormatName".equals(localName)){
			goodsEvaluationDetails.setSecondFormatName(text);
		}
		if("secondHasValue".equals(localName)){
			goodsEvaluationDetails.setSecondHasValue(text);
		}
		if("goodsQuality".equals(localName)){
			goodsEvaluationDetails.setGoodsQuality(text);
		}
		if("deliverSpeed".equals(localName)){
			goodsEvaluationDetails.setDeliverSpeed(text);
		}
		if("afterSale".equals(localName)){
			goodsEvaluationDetails.setAfterSale(text);
		}
		if("isAddEval".equals(localName)){
			goodsEvaluationDetails.setIsAddEval(text);
		}
		if("addEvalContent".equals(localName)){
			goodsEvaluationDetails.setAddEvalContent(text);
		}
		if("addEvalImg".equals(localName)){
			goodsEvaluationDetails.setAddEvalImg(text);
		}
		if("addEvalTime".equals(localName)){
			goodsEvaluationDetails.setAddEvalTime(text);
		}
		if("addEvalVideo".equals(localName)){
			goodsEvaluationDetails.setAddEvalVideo(text);
		}
		if("addEvalViderSize".equals(localName)){
			goodsEvaluationDetails.setAddEvalViderSize(text);
		}
		if("purchaseDate".equals(localName)){
			goodsEvaluationDetails.setPurchaseDate(text);
		}
		
		if("column".equals(localName)){
			// Added only on close, so every field of the column is already set. A column with no
			// child elements still adds an empty details object.
			goodsEvaluationDetailList.add(goodsEvaluationDetails);	
		}
		if("content".equals(localName)){
			goodsEvaluationList.setGoodsEvaluationType(goodsEvaluationType);
			goodsEvaluationList.setGoodsEvaluationDetails(goodsEvaluationDetailList);	
		}
			
	}
}
