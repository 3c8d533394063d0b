package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryScanBankBean extends ResponseEntity {
    /**
     * Every field is optional text, including the flags and limitedMoney. Null means the element
     * was absent, and callers must parse numbers and flags themselves.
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
    
}
