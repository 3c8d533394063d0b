/*
 * Maps logistics entries ("column") and goods entries ("goodsInformation") as two inline lists
 * under "content".
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 物流信息及对应商品信息
 */
@Root(name = "content", strict = false)
public class RespSendUrlByIckdIPA extends ResponseEntity {
	@ElementList(entry = "column",inline = true,required = false)
	public List<LogisticeInfo> logisticeInfos=new ArrayList<LogisticeInfo>();
	@ElementList(entry="goodsInformation",inline=true,required=false)
	public List<GoodsInformation> goodsInformation=new ArrayList<GoodsInformation>();
}
