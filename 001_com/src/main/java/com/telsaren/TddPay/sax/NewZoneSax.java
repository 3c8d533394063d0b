/*
 * Turns a UTF-8 XML response into a SellerShop by streaming it through a SAX reader, with this
 * object as the handler. startElement clears the text buffer and creates a fresh bean when a
 * shopDes, Guarantee, indexModel, newGoods or column tag opens. characters appends text to the
 * buffer. endElement copies the buffered text into whichever current bean matches the closing tag
 * and moves finished beans into their lists. When content closes, the four lists are attached to
 * the SellerShop that parseXML returns, so one instance can only handle one parse at a time.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.bean.IndexModel;
import com.telsaren.TddPay.bean.NewGoods;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.ShopDes;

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

public class NewZoneSax extends DefaultHandler {
	/**
	 * These lists are created once per instance, so a second parseXML call on the same instance
	 * appends to the entries left by the first.
	 */
	private List<ShopDes>	shopDess		= new ArrayList<ShopDes>();
	private List<Guarantee>	guarantees		= new ArrayList<Guarantee>();
	private List<IndexModel>	indexModels		= new ArrayList<IndexModel>();
	private List<NewGoods>	newGoodss			= new ArrayList<NewGoods>();
	/** 用来拼接标签里的字符串的 */
	private StringBuffer	sb				= new StringBuffer();
	/**
	 * Created along with the handler, so parseXML never returns null; respCode and respTime are
	 * written here wherever they appear in the document.
	 */
	private SellerShop sellerShop			= new SellerShop();
	private ShopDes shopDes;
	private Guarantee Guarantee;
	private IndexModel indexModel;
	private NewGoods newGoods;
	private NewTradeModelInfoDetail newTradeModelInfoDetail;
	/**
	 * Replaced with a new list at each indexModel start tag, so each IndexModel gets only the
	 * columns that closed after its own start tag.
	 */
	private List<NewTradeModelInfoDetail>details;

	/**
	 * Builds a reader, turns off external entity loading where the parser supports it, and parses
	 * the bytes with this object as content handler. IO, SAX and configuration errors are printed,
	 * and the partly filled sellerShop is still returned, holding whatever endElement set before
	 * the failure.
	 */
	public SellerShop parseXML(String response) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			/** 关闭外部实体，解析器不支持时忽略 */
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (SAXException ignored) {
			}
			try {
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			// With no content handler set, the reader would fire none of the callbacks below and
			// sellerShop would stay empty.
			reader.setContentHandler(this);
			InputSource source = new InputSource(
					new ByteArrayInputStream(response.getBytes("utf-8")));
			reader.parse(source);

		} catch (IOException e) {

			e.printStackTrace();
		} catch (SAXException e) {

			e.printStackTrace();
		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		}
		return sellerShop;
	}

	/**
	 * SAX may split one text node over several calls, so text is appended rather than assigned;
	 * only startElement resets the buffer.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);

	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		/** 每次重新读取会先清空掉之前的东西 */
		sb.setLength(0);
		// Leaf tags must sit inside their container: a mallImg that closes before any shopDes
		// start tag calls a setter on a null field and throws NullPointerException.
		if ("shopDes".equals(localName)) {
			shopDes=new ShopDes();
		}
		if("Guarantee".equals(localName)){
			Guarantee=new Guarantee();
		}
		if("indexModel".equals(localName)){
			indexModel=new IndexModel();
			// The new details list is paired with this IndexModel, and each column end tag adds to
			// it.
			details=new ArrayList<NewTradeModelInfoDetail>();
		}
		if("newGoods".equals(localName)){
			newGoods=new NewGoods();
		}
		// The new detail is filled by the comment, mrImage, redirectType, resourceName,
		// resourceTitle and url end tags, then added when the column closes.
		if("column".equals(localName)){
			newTradeModelInfoDetail=new NewTradeModelInfoDetail();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// value holds only the text since the latest start tag. It is an element's own text only
		// for leaf elements; for a container it is whatever followed its last child.
		String value = sb.toString();
		/**global*/
		if ("respCode".equals(localName)){
			sellerShop.setRespCode(value);
		}
		if("respTime".equals(localName)){
			sellerShop.setResponseTime(value);
		}
		/**ShopDes*/
		if("mallImg".equals(localName)){
			shopDes.setMallImg(value);
		}
		if("logo".equals(localName)){
			shopDes.setLogo(value);
		}
		if("sellerType".equals(localName)){
			shopDes.setSellerType(value);
		}
		if("shopName".equals(localName)){
			shopDes.setShopName(value);
		}
		if("companyName".equals(localName)){
			shopDes.setCompanyName(value);
		}
		if("busLicense".equals(localName)){
			shopDes.setBusLicense(value);
		}
		if("attentionNum".equals(localName)){
			shopDes.setAttentionNum(value);
		}
		if("goodsTypeName".equals(localName)){
			shopDes.setGoodsTypeName(value);
		}
		if("shopIntroduce".equals(localName)){
			shopDes.setShopIntroduce(value);
		}
		if("verifyPassTime".equals(localName)){
			shopDes.setVerifyPassTime(value);
		}
		if("totalCount".equals(localName)){
			shopDes.setTotalCount(value);
		}
		if("newCount".equals(localName)){
			shopDes.setNewCount(value);
		}
		if("phone".equals(localName)){
			shopDes.setPhone(value);
		}
		if("makeAddress".equals(localName)){
			shopDes.setMakeAddress(value);
		}
		if("startNumber".equals(localName)){
			shopDes.setStartNumber(value);
		}
		if("isAttention".equals(localName)){
			shopDes.setIsAttention(value);
		}
		/**Guarantee*/
		if("guType".equals(localName)){
			Guarantee.setGuType(value);
		}
		if("guImg".equals(localName)){
			Guarantee.setGuImg(value);
		}
		/**IndexModel*/
		if("modelId".equals(localName)){
			indexModel.setModelId(value);
		}
		if("modelName".equals(localName)){
			indexModel.setModelName(value);
		}
		if("toshowTypeImg".equals(localName)){
			indexModel.setToshowTypeImg(value);
		}
		if("composeRemark".equals(localName)){
			indexModel.setComposeRemark(value);
		}
		if("resourceSize".equals(localName)){
			indexModel.setResourceSize(value);
		}
		if("modelType".equals(localName)){
			indexModel.setModelType(value);
		}
		if("modelTypeId".equals(localName)){
			indexModel.setModelTypeId(value);
		}
		if("isShowMore".equals(localName)){
			indexModel.setIsShowMore(value);
		}
		if("comment".equals(localName)){
			newTradeModelInfoDetail.setComment(value);
		}
		if("mrImage".equals(localName)){
			newTradeModelInfoDetail.setMrImage(value);
		}
		if("redirectType".equals(localName)){
			newTradeModelInfoDetail.setRedirectType(value);
		}
		if("resourceName".equals(localName)){
			newTradeModelInfoDetail.setResourceName(value);
		}
		if("resourceTitle".equals(localName)){
			newTradeModelInfoDetail.setResourceTitle(value);
		}
		if("url".equals(localName)){
			newTradeModelInfoDetail.setUrl(value);
		}
		// The same list object created at the indexModel start tag is set again on every column,
		// so re-setting it changes nothing beyond the add.
		if("column".equals(localName)){
			details.add(newTradeModelInfoDetail);
			indexModel.setDetails(details);
		}
		/**newGoodsBean*/
		if("goodsId".equals(localName)){
			newGoods.setGoodsId(value);
		}
		if("goodsName".equals(localName)){
			newGoods.setGoodsName(value);
		}
		if("goodsTitle".equals(localName)){
			newGoods.setGoodsTitle(value);
		}
		if("goodsImg".equals(localName)){
			newGoods.setGoodsImg(value);
		}
		if("memberPrice".equals(localName)){
			newGoods.setMemberPrice(value);
		}
		if("specialPrice".equals(localName)){
			newGoods.setSpecialPrice(value);
		}
		if("goodsCount".equals(localName)){
			newGoods.setGoodsCount(value);
		}
		if("discountDes".equals(localName)){
			newGoods.setDiscountDes(value);
		}
		// A container's end tag comes after its children, so the bean added here already holds
		// every leaf value set since its start tag.
		if("shopDes".equals(localName)){
			shopDess.add(shopDes);
		}
		if("Guarantee".equals(localName)){
			guarantees.add(Guarantee);
		}
		if("indexModel".equals(localName)){
			indexModels.add(indexModel);
		}
		if("newGoods".equals(localName)){
			newGoodss.add(newGoods);
		}
		
		/**content*/
		if("content".equals(localName)){
			sellerShop.setShopDes(shopDess);
			sellerShop.setGuarantees(guarantees);
			sellerShop.setIndexModels(indexModels);
			sellerShop.setNewGoods(newGoodss);
		}
	}
}
