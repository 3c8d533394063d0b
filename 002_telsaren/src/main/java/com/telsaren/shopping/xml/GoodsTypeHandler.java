/*
 * Turns a transaction-list XML reply into a GoodsTypeResponse whose list holds one GoodsType for
 * each column element. getBeanHandler passes a new response as the root bean and a GoodsType as
 * the record object to the inherited parser. It then copies the untyped inherited list into a
 * typed one. main runs this on a sample reply and prints the result.
 */
package com.telsaren.shopping.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 交易记录解析
 */
public class GoodsTypeHandler extends BaseSupportHandler<GoodsTypeResponse> {

	/**
	 * Returns null rather than throwing when parsing fails, so callers must check the result.
	 */
	public GoodsTypeResponse getBeanHandler(String xml) {
		GoodsTypeResponse goodsTypeResponse = new GoodsTypeResponse();
		try {
			// The GoodsType passed here fixes the record class; the base handler makes a new
			// instance of that class for each column element.
			parseXml(xml, goodsTypeResponse, new GoodsType());
			List<GoodsType> goodsTypeList = new ArrayList<GoodsType>();
			// Each entry was created from the GoodsType class, so the cast holds; the list is
			// empty when the reply has no column elements.
			for (Object goodsType : list) {
				goodsTypeList.add((GoodsType) goodsType);
			}
			goodsTypeResponse.setList(goodsTypeList);
		} catch (Exception e) {
			// An encoding, parser or malformed-XML error is printed and the result becomes null,
			// discarding any values already set.
			e.printStackTrace();
			goodsTypeResponse = null;
		}
		return goodsTypeResponse;
	}

	public static void main(String[] args) {
		// The sample holds a respParam block with respCode, respTime and an empty bak, then a
		// totalCount and ten column records. Empty elements such as actualMemberNo produce no
		// text, so their fields stay unset.
		String xml = "<content><respParam><respCode>551001</respCode><respTime>2013-07-23 19:17:36</respTime><bak></bak></respParam><totalCount>18</totalCount><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>1</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 18:01:35</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723180135610577</payOrdId></column><column><sponsorMemberNo>userB02</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>58</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:49:05</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723164905593170</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userC03</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>12300</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:08:27</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160827530541</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:06:25</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160625177431</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:03:43</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160343900160</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:02:39</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160239533426</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo>userA01</actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>999999999</tradeAmount><ordidState>1002</ordidState><createTime>2013-07-23 15:59:52</createTime><payRspStatus>1005</payRspStatus><payOrdId>20130723155952007472</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>1212</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 15:55:31</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723155531670262</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 15:44:24</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723154424000040</payOrdId></column><column><sponsorMemberNo>userA01</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>userA01</receiveMemberNo><ordidName>示例商城余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 15:36:49</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723153649157126</payOrdId></column></content>";
		GoodsTypeHandler goodsTypeHandler = new GoodsTypeHandler();
		GoodsTypeResponse goodsTypeResponse = goodsTypeHandler
				.getBeanHandler(xml);
		// respCode and respTime are nested in respParam but still reach the response, because the
		// base handler matches element names at any depth against its declared fields.
		System.out.println(goodsTypeResponse.getRespCode());
		System.out.println(goodsTypeResponse.getRespTime());
		// Prints one comma-separated line per record: order id, order name, creation time and
		// actual member number. The last field keeps its default value for records whose
		// actualMemberNo element was empty.
		for (GoodsType goodsType : goodsTypeResponse.getList()) {
			System.out.println(goodsType.getPayOrdId() + ","
					+ goodsType.getOrdidName() + "," + goodsType.getCreateTime() + ","
					+ goodsType.getActualMemberNo());
		}
	}

}
