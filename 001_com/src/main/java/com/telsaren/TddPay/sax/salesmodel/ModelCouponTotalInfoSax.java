/*
 * Parses an XML body into a single ModelCouponTotalInfo whose show list nests a list of coupon
 * beans per show, with the handler itself receiving the SAX callbacks. startElement clears the
 * text buffer and creates a new show list at couponModelShows, a new ModelCouponInfo with its own
 * bean list at modelShow, and a new ModelCouponBean at modelDetial. endElement stores the buffered
 * text by local name and links each finished object into its parent as its element closes.
 * Top-level fields such as couponModelId go straight onto the result, while show and bean fields
 * go to the object most recently opened.
 */
package com.telsaren.TddPay.sax.salesmodel;

import com.telsaren.TddPay.bean.salemodel.ModelCouponBean;
import com.telsaren.TddPay.bean.salemodel.ModelCouponInfo;
import com.telsaren.TddPay.bean.salemodel.ModelCouponTotalInfo;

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

public class ModelCouponTotalInfoSax extends DefaultHandler {

	private static final String TAG = "ModelCouponTotalInfoSax";

	private ModelCouponBean modelCouponBean;

	private ModelCouponInfo modelCouponInfo;

	/**
	 * Created with the handler rather than per parse, so parseXML never returns null, and a second
	 * parse on the same instance writes into the same object.
	 */
	private ModelCouponTotalInfo modelCouponTotalInfo = new ModelCouponTotalInfo();

	private List<ModelCouponBean> modelCouponBeanList;

	private List<ModelCouponInfo> modelCouponInfoList;

	private StringBuffer sb = new StringBuffer();

	/**
	 * Errors are printed, not rethrown. After a failure the caller still gets the result holding
	 * whatever fields were set before it.
	 */
	public ModelCouponTotalInfo parseXML(String body) {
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

		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return modelCouponTotalInfo;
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
		// Text buffered since the last start tag; only the leaf-element branches use it.
		String text = sb.toString();
		if ("couponModelId".equals(localName)) {
			modelCouponTotalInfo.setCouponModelId(text);
		}
		if ("modelId".equals(localName)) {
			modelCouponTotalInfo.setModelId(text);
		}
		if ("obtainUrl1".equals(localName)) {
			modelCouponTotalInfo.setObtainUrl1(text);
		}
		if ("obtainUrl2".equals(localName)) {
			modelCouponTotalInfo.setObtainUrl2(text);
		}
		if ("obtainUrl3".equals(localName)) {
			modelCouponTotalInfo.setObtainUrl3(text);
		}
		if ("recieveState".equals(localName)) {
			modelCouponTotalInfo.setRecieveState(text);
		}
		if ("isEnable".equals(localName)) {
			modelCouponTotalInfo.setIsEnable(text);
		}
		if ("showId".equals(localName)) {
			modelCouponInfo.setShowId(text);
		}

		if ("showType".equals(localName)) {
			modelCouponInfo.setShowType(text);
		}

		if ("sort".equals(localName)) {
			modelCouponInfo.setSort(text);
		}

		if ("couponId".equals(localName)) {
			modelCouponBean.setCouponId(text);
		}

		if ("url".equals(localName)) {
			modelCouponBean.setUrl(text);
		}

		if ("detailState".equals(localName)) {
			modelCouponBean.setDetailState(text);
		}

		if ("stateImg1".equals(localName)) {
			modelCouponBean.setStateImg1(text);
		}

		if ("stateImg2".equals(localName)) {
			modelCouponBean.setStateImg2(text);
		}
		if ("stateImg3".equals(localName)) {
			modelCouponBean.setStateImg3(text);
		}
		if ("modelDetial".equals(localName)) {
			// Added at close, so all of the bean's fields are set.
			modelCouponBeanList.add(modelCouponBean);
		}

		if ("modelShow".equals(localName)) {
			// Each modelShow opened its own bean list, so beans stay grouped by show. For example,
			// two modelShow elements with one modelDetial each give two infos of one bean each.
			modelCouponInfo.setModelCouponBeanList(modelCouponBeanList);
			modelCouponInfoList.add(modelCouponInfo);
		}
		if ("couponModelShows".equals(localName)) {
			// The show list is attached only when couponModelShows closes. Without that element,
			// this handler never sets the result's show list.
			modelCouponTotalInfo.setModelCouponInfoList(modelCouponInfoList);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing here keeps whitespace and earlier text out of the next leaf's value.
		sb.setLength(0);

		if ("couponModelShows".equals(localName)) {
			modelCouponInfoList = new ArrayList<ModelCouponInfo>();
		}

		if ("modelShow".equals(localName)) {
			modelCouponInfo = new ModelCouponInfo();
			modelCouponBeanList = new ArrayList<ModelCouponBean>();
		}
		if ("modelDetial".equals(localName)) {
			modelCouponBean = new ModelCouponBean();
		}

	}
}
