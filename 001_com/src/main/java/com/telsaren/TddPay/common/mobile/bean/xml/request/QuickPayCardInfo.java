/*
 * Saved quick-pay card read from an <eposBank> element by Simple XML, with all fields optional and
 * unknown elements ignored; getCardTypeStr turns its card type code into a localized label.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required=false, value = DefaultType.FIELD)
@Root(name="eposBank", strict = false)
public class QuickPayCardInfo implements Serializable
{
    public String bankLogo;//银行logo  根据其值显示不同图片

    public String cardNo;//卡号

    public String bankName;//银行名称

    public String cardOwner;//持卡人

    public String cellNum;//手机号

    public String idCardNum;//身份证

    public String cardType;//信用卡借记卡类型 1001借记卡 1002信用卡

    public String cardInfoID;

    public String getCardTypeStr(){
        // Null-safe compare: only "1001" gives the debit label; "1002", null or anything else
        // gives the credit label.
        return TextUtils.equals(cardType, "1001") ? ApplicationContext.getString(R.string.debit_card) : ApplicationContext.getString(R.string.credit_card);
    }
}
