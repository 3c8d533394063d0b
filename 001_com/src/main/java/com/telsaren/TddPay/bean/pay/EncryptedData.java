/*
 * Carries an encrypted payload with its sign type and signature, and decrypts it in decryptData.
 * The sign type text is first turned into a numeric code by PaySDKTemplate.toSignType, then
 * SignManager.decryptMessage uses that code together with encData and sign.
 */
package com.telsaren.TddPay.bean.pay;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.template.PaySDKTemplate;
import com.telsaren.TddPay.network.signature.SignManager;

public class EncryptedData {
    private static final String TAG = "EncryptedData";
    private String encData;// 加密数据
    private String signType;//签名类型
    private String sign;// 签名数据

    public String getEncData() {
        return encData;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "EncryptedData [encData=" + encData + ", signType=" + signType
                + ", sign=" + sign + "]";
    }

    /**
     * Reads all three fields, so set them before calling; the result, possibly null, is returned
     * unchanged and only its length or "null" reaches the log.
     */
    public String decryptData() {
        int signTypeValue = PaySDKTemplate.toSignType(getSignType());
        String result = SignManager.decryptMessage(signTypeValue, getEncData(), getSign());
        // 不输出解密后的明文
        LogHelper.i(TAG, "decryptData: " + (result == null ? "null" : "length=" + result.length()));
        return result;
    }
}
