/*
 * Turns an XML list response into a GoodsTypeResponse that carries the response header values and
 * a list of GoodsType records. getBeanHandler hands the XML text, the response object and a fresh
 * GoodsType to the inherited parseXml, then copies the inherited list field into a typed list that
 * it sets on the response. Any failure during parsing or copying is printed and the method returns
 * null. The main method runs the handler on a fixed sample and prints the header and each record.
 */
package com.telsaren.shopping.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class GoodsTypeHandler extends BaseSupportHandler<GoodsTypeResponse> {

	@Override
	public GoodsTypeResponse getBeanHandler(String inStream) {
		// A new response object is created on each call, so results from separate calls share no
		// data.
		GoodsTypeResponse goodsTypeResponse = new GoodsTypeResponse();
		try {
			// The GoodsType argument is a fresh instance; parseXml fills the response and the
			// inherited list, which the next lines read, so this call must come first.
			parseXml(inStream, goodsTypeResponse, new GoodsType());
			List<GoodsType> goodsTypeList = new ArrayList<GoodsType>();
			// The inherited list is typed as Object, so each entry is cast; an entry of another
			// type throws ClassCastException, which the catch below turns into a null result.
			for (Object obj : list) {
				goodsTypeList.add((GoodsType) obj);
			}
			// The typed list replaces whatever list the response held, so callers read records
			// only through getList.
			goodsTypeResponse.setList(goodsTypeList);
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the caller gets null, not a partly filled response, so callers must
			// check for null before use.
			return null;
		}
		return goodsTypeResponse;
	}

	/**
	 * Runs the handler once on a fixed sample for a manual check and prints the results to
	 * standard output.
	 */
	public static void main(String[] args) {
		// The sample holds a respParam header, a totalCount and ten column elements; each column
		// has the nine fields that GoodsType stores, several with empty actualMemberNo.
		String ss = "<content><respParam><respCode>551001</respCode><respTime>2013-07-23 19:17:36</respTime><bak></bak></respParam><totalCount>18</totalCount><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>1</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 18:01:35</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723180135610577</payOrdId></column><column><sponsorMemberNo>member002</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>58</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:49:05</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723164905593170</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member003</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>12300</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:08:27</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160827530541</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:06:25</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160625177431</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:03:43</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160343900160</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 16:02:39</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723160239533426</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo>member001</actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>999999999</tradeAmount><ordidState>1002</ordidState><createTime>2013-07-23 15:59:52</createTime><payRspStatus>1005</payRspStatus><payOrdId>20130723155952007472</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>1212</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 15:55:31</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723155531670262</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 15:44:24</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723154424000040</payOrdId></column><column><sponsorMemberNo>member001</sponsorMemberNo><actualMemberNo></actualMemberNo><receiveMemberNo>member001</receiveMemberNo><ordidName>三维度余额充值</ordidName><tradeAmount>1200</tradeAmount><ordidState>1001</ordidState><createTime>2013-07-23 15:36:49</createTime><payRspStatus>1000</payRspStatus><payOrdId>20130723153649157126</payOrdId></column></content>";
		GoodsTypeResponse goodsTypeResponse = new GoodsTypeHandler().getBeanHandler(ss);
		// These calls assume that parsing succeeded; a null from getBeanHandler would make them
		// throw NullPointerException.
		System.out.println(goodsTypeResponse.getRespCode());
		System.out.println(goodsTypeResponse.getRespTime());
		List<GoodsType> goodsTypeList = goodsTypeResponse.getList();
		for (GoodsType goodsType : goodsTypeList) {
			// Prints four fields of each record separated by commas; an empty actualMemberNo
			// prints as whatever value the parser stored.
			System.out.println(goodsType.getPayOrdId() + "," + goodsType.getOrdidName() + "," + goodsType.getCreateTime() + "," + goodsType.getActualMemberNo());
		}

	}
}
