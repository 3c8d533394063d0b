/*
 * Maps a card type code to a localized name: only "1001" gives the debit card string, and any
 * other value, null included, gives credit card.
 */
package com.telsaren.TddPay.util;

import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

public class GetCardTypeStr {
    public static String getCardTypeStr(String str){
        String cardTypeStr;
        if(TextUtils.equals(str,"1001")){
            cardTypeStr = ApplicationContext.getString(R.string.debit_card);
        }else {
            cardTypeStr = ApplicationContext.getString(R.string.credit_card);
        }
        return cardTypeStr;
    }
}
