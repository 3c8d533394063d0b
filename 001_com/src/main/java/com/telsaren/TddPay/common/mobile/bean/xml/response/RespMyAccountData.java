/*
 * Member account data read from a <content> reply, covering profile text, order counters, bound
 * bank card details, app control settings and merchant applications. Every scalar, including
 * counts and flags, is kept as a String and is null when its element is missing, so numeric or
 * boolean use needs a null check and parsing first. The class is Serializable, so Java
 * serialization of it also requires AppControlListInfo, MerchantApplyInfo and the list instance to
 * be serializable.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 获取会员的基本信息
 * 
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespMyAccountData extends ResponseEntity implements Serializable {

    // <nickName></nickName>
    public String nickName;
    //	<singStr>测试一下，看看数据</singStr>
    public String singStr;
    //	<couponNum/>优惠券数量
    public String couponNum;
    // <goodsCount>0</goodsCount>
    public String goodsCount;
    //	<memberPhone></memberPhone>(未加密电话)
    public String memberPhone;
    //	<memberPhoneStr></memberPhoneStr>
    public String memberPhoneStr;
    //	<isAddCert><true></isAddCert>
    // 判断是否添加了给予基本信息的信用卡信息
    public String isAddCert;
    //	<memberHeadImg></memberHeadImg>头像路径
    public String memberHeadImg;
    // <certificateStatus>2</certificateStatus>
    public String certificateStatus;
    //<city>378</city>
    public String city;
    //<province>67</province>
    public String province;
    //	<memberBirthday>1990-01-01</memberBirthday>  生日
    public String memberBirthday;
    //	<memberGender>保密</memberGender>性别
    public String memberGender;
    //	<memberName></memberName>姓名
    public String memberName;
    //	<memberCard></memberCard>绑定卡号
    public String memberCard;
    /**
     * Plain text of <terminalId>, and null when that element is absent.
     */
    public String terminalId;//	<terminalId></terminalId>
    //	<rebindState>true</rebindState>True可以换卡换绑
    public String rebindState;
    //	<waitPayNum>0</waitPayNum>待支付个数
    public String waitPayNum;
    //	<waitShipmentsNum>0</waitShipmentsNum>
    public String waitShipmentsNum;
    //	<waitDeliveryNum>0</waitDeliveryNum>
    public String waitDeliveryNum;
    //	<waitEvaluateNum>0</waitEvaluateNum>
    public String waitEvaluateNum;
    // <carryMoney>0</carryMoney>
    public String carryMoney;
    // <shopCount>0</shopCount>
    public String shopCount;
    /***
     * 绑定卡列表的数量{""bankCardStr"":"5.58{3}"}
     */
    public String bankCardStr;
    /**
     * <registerBank>工商银行</registerBank>
     */
    public String registerBank;
    /**
     * <bankCard>****3333</bankCard>
     */
    public String bankCard;
    /**
     * <cardType>01</cardType>
     */
    public String cardType;

    /**
     * The nested <appControlList> element is parsed as one AppControlListInfo object, not as a
     * list.
     */
    public AppControlListInfo appControlList;
    /**
     * Entries are repeated <merchantApplyInfo> elements directly under <content>, and the field
     * stays null when none are present.
     */
    @ElementList(entry = "merchantApplyInfo", inline = true, required = false)
    public List<MerchantApplyInfo> merchantApplyList;
    /**
     * 退货添加
     */
    public String returnNum;//退货数量


}
