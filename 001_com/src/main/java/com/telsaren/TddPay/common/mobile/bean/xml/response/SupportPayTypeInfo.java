package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.common.mobile.bean.xml.request.QuickPayCardInfo;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 支付方式实体
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "payType", strict = false)
public class SupportPayTypeInfo implements Serializable {
    // 支付类型id(0:易付刷卡,1:易付一键支付,2:钱包消费,3红包消费,15钱包/易付组合支付,16:钱包/易付刷卡组合支付,17:
    // 购物红包/易付刷卡组合支付,18:营销红包/易付刷卡组合支付,19:购物红包/台签组合支付,20:营销红包/台签组合支付,21:天天付支付 22:微信支付)
    public String payTypeId;
    // 支付类型在app上显示
    public String consumType;
    // 商品对应的支付方式名称
    public String consumName;
    // 商品对应的支付方式说明
    public String consumDes;
    // 余额(微信支付该字段不填)
    public String carryMoney;
    // 红包文字(微信支付该字段不填)
    public String redPackText;
    // (该节点忽略解析)MPOS:N一张易付银行卡记录 eposBank;WX:(该节点忽略解析)WX:微信支付扫码图片2次生成;ALI:支付宝H5页面
    public String payState;
    // MPOS:组合支付时,易付银行卡支持的付款方式,KJ:(该节点忽略解析)支付H5页面;WX: 微信支付
    public String payMentImg;
    // 快捷支付(易付一键支付)支持的银行卡
    @ElementList(entry = "eposBank", inline = true, required = false)
    public List<QuickPayCardInfo> cardList;
}
