/*
 * Describes one bank or branch entry: bank name, codes, branch, location, phone, logo, first
 * letter, a list checksum, card rates and transfer limits. It implements Serializable itself and
 * holds only String fields with plain accessors; no method parses, validates or combines them, and
 * unset fields read as null. Rates and limits are text, so their numeric meaning and format come
 * from whoever fills the object.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class FreeBankBranch implements Serializable
{
    /**
     * Fixed serialization id; changing it makes instances written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -2755923822738557418L;
	/**
     * 对公的bankId
     */
    private String freeBankId;
    private String registerBank; // 账户开户银行,传 银行名称
    /**
     * Bank code and acctRecCode are separate fields; neither is derived from the other.
     */
    private String bankCode;    // 账户开户银行联行号
    private String openBankName;// 账户开户支行名称 可选参数
    private String acctRecCode; // 联行代码
    private String accBankPro; // 账户开户银行省份， 可选参数
    private String accBankCity;// 账户开户银行区县， 可选参数
    /**
     * Only stored here; this class makes no comparison with it.
     */
    private String newMd5; // 获得接口 返回的list的MD5值，判断比对，比对一致，就取旧的文件
    private String initial; // 首字母
    private String accBankArea; // 银行开户行地区代码 ,传省市对应上面省以及市的参数，
    private String accBankPhone; // 开户银行电话
    /**
     * Logo value as received, stored unchanged; it is not checked or loaded here.
     */
    private String bankLogo; // 传过来的银行logo标志
    /**
     * Rates, limits and the rate cap below are plain strings; no check keeps a rate under
     * userCreditRateMax or a transfer under userChargePayMax.
     */
    private String userCreditRate;// 用户信用卡费率
    private String userCardRate;// 用户借记卡费率
    private String userChargePayMax;// 对公转账单笔限额
    private String userCreditRateMax;//用户信用卡费率最高额
    
    
    
    public String getBankLogo()
    {
        return bankLogo;
    }
    public void setBankLogo(String bankLogo)
    {
        this.bankLogo = bankLogo;
    }
    public String getFreeBankId()
    {
        return freeBankId;
    }
    public void setFreeBankId(String freeBankId)
    {
        this.freeBankId = freeBankId;
    }
    public String getRegisterBank()
    {
        return registerBank;
    }
    public void setRegisterBank(String registerBank)
    {
        this.registerBank = registerBank;
    }
    public String getBankCode()
    {
        return bankCode;
    }
    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }
    public String getOpenBankName()
    {
        return openBankName;
    }
    public void setOpenBankName(String openBankName)
    {
        this.openBankName = openBankName;
    }
    public String getAcctRecCode()
    {
        return acctRecCode;
    }
    public void setAcctRecCode(String acctRecCode)
    {
        this.acctRecCode = acctRecCode;
    }
    public String getAccBankPro()
    {
        return accBankPro;
    }
    public void setAccBankPro(String accBankPro)
    {
        this.accBankPro = accBankPro;
    }
    public String getAccBankCity()
    {
        return accBankCity;
    }
    public void setAccBankCity(String accBankCity)
    {
        this.accBankCity = accBankCity;
    }
    public String getNewMd5()
    {
        return newMd5;
    }
    public void setNewMd5(String newMd5)
    {
        this.newMd5 = newMd5;
    }
    public String getInitial()
    {
        return initial;
    }
    public void setInitial(String initial)
    {
        this.initial = initial;
    }
    /**
     * 获取 银行开户行地区代码 ,传省市对应上面省以及市的参数，<br>
     * 以逗号隔开 如安徽.合肥
     */
    public String getAccBankArea()
    {
        return accBankArea;
    }
    /**
     * 设置 银行开户行地区代码 ,传省市对应上面省以及市的参数，<br>
     * 以逗号隔开 如安徽.合肥
     */
    public void setAccBankArea(String accBankArea)
    {
        this.accBankArea = accBankArea;
    }
    public String getAccBankPhone()
    {
        return accBankPhone;
    }
    public void setAccBankPhone(String accBankPhone)
    {
        this.accBankPhone = accBankPhone;
    }
    /**
     * Returns the credit rate text unchanged; callers converting it to a number must handle null
     * and bad formats.
     */
    public String getUserCreditRate()
    {
        return userCreditRate;
    }
    public void setUserCreditRate(String userCreditRate)
    {
        this.userCreditRate = userCreditRate;
    }
    public String getUserCardRate()
    {
        return userCardRate;
    }
    public void setUserCardRate(String userCardRate)
    {
        this.userCardRate = userCardRate;
    }
    /**
     * Single-transfer limit as text, as set; empty or null values pass through untouched.
     */
    public String getUserChargePayMax()
    {
        return userChargePayMax;
    }
    public void setUserChargePayMax(String userChargePayMax)
    {
        this.userChargePayMax = userChargePayMax;
    }
    public String getUserCreditRateMax() {
        return userCreditRateMax;
    }
    public void setUserCreditRateMax(String userCreditRateMax) {
        this.userCreditRateMax = userCreditRateMax;
    }
    
}
