/*
 * Groups three card checks: resolving a card number to a bank name and card type, validating a
 * bank number, and querying certification status. The constructor registers all three endpoint
 * keys with BaseModel. Each method resolves its Config by the matching key and delegates to
 * HttpUtil with its own response class. The class has no fields, so no call depends on another
 * having run first.
 */
package com.telsaren.TddPay.model.pay.bankcard;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryBankNameCardType;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqValBankNo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespIsCertificateStatus;
import com.telsaren.TddPay.mobile.bean.xml.response.RespParam;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBankNameCardType;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 *验证银行卡
 */
public class QueryCardTypeModel extends BaseModel {
    public QueryCardTypeModel() {
        super("queryBankNameCardType", "valBankNo", "isCertificateStatus");
    }

    public Observable<RequestInfo> requestQueryBankNameCardType(ReqQueryBankNameCardType requestBean) {
        Config tmpConfig = MobileApi.get("queryBankNameCardType");
        return HttpUtil.getInstance().requestRx(tmpConfig, requestBean, RespQueryBankNameCardType.class);
    }

    public Observable<RequestInfo> requestValBankNo(ReqValBankNo requestBean) {
        Config tmpConfig = MobileApi.get("valBankNo");
        // The validation reply is read as the generic RespParam rather than as a class specific to
        // this call.
        return HttpUtil.getInstance().requestRx(tmpConfig, requestBean, RespParam.class);

    }
    public Observable<RequestInfo> requestIsCertificateStatus() {
        Config tmpConfig = MobileApi.get("isCertificateStatus");
        // Certification status takes no input, so null is passed as the request bean.
        return HttpUtil.getInstance().requestRx(tmpConfig, null, RespIsCertificateStatus.class);

    }
}
