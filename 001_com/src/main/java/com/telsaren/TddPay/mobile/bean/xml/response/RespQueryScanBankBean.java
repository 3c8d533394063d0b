/*
 * Binds the scanned bank card reply, holding terminal, cardholder, ID card, card and limit data as
 * text fields read from content.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryScanBankBean extends ResponseEntity {
    /**
     * Fields are public and some are also exposed through getters; the values are strings straight
     * from the reply, so limitedMoney and limitedTradeCount need parsing before any numeric use.
     */
    public String terminalId;
    public String terminalType;    
    public String isC;         
    public String isCcardHold;      
    public String isCidCard;       
    public String cardHold;        
    public String idCard;            
    public String cardName;  
    public String cardNo;  
    public String isReal;  
    public String limitedMoney;  
    public String cardType;
    public String limitedTradeCount;

    /**
     * Each getter returns its field unchanged, so it yields null when the matching element was
     * absent from the reply.
     */
    public String getCardNo() {
        return cardNo;
    }

    public String getIsC() {
        return isC;
    }

    public String getIsCidCard() {
        return isCidCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCardName() {
        return cardName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getIsReal() {
        return isReal;
    }

    public String getLimitedMoney() {
        return limitedMoney;
    }

    public String getLimitedTradeCount() {
        return limitedTradeCount;
    }

    public String getCardHold() {
        return cardHold;
    }

    public String getIsCcardHold() {
        return isCcardHold;
    }
}
