/*
 * Fetches and opens a merchant page after a third-party payment. requestMerchantJump sends
 * consumType and the order id under shopMall52 with method merchantJump. On 551001 it parses a URL
 * out of the XML, Base64-decodes it and starts WebActivity with the title hidden. requestUrl is
 * the bean the request fields are read from.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.app.Activity;
import android.content.Intent;

import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.sax.ThirdPartyServiceSuccessUrlSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.StringConverter;

/**
 * @desc：支付成功后请求第三方服务的跳转地址并打开
 */
public class ThirdPartyServiceSuccessUrl
{
    /**
     * After a successful third-party payment, requests the merchant page for this order and opens
     * it in WebActivity. Failures are ignored, so nothing is shown to the user.
     */
    public static void requestMerchantJump(final Activity mContext, final int consumType, final String ordersId)
    {
        new HttpRequest(mContext)
        {
            @Override
            public void responseXML(int responseCode, String returnCode, String xmlString) throws Exception
            {
                // Other response codes, like failures, are ignored, so no page opens.
                if (551001 == responseCode)
                {
                    // The parsed value is Base64 text and is decoded before being passed to
                    // WebActivity.
                    String url = new ThirdPartyServiceSuccessUrlSax().parseXML(xmlString);
                    url = StringConverter.decodeBase64(url);
                    Intent ret = new Intent(mContext, WebActivity.class);
                    ret.putExtra("isTitleShow", false);
                    ret.putExtra("url", url);
                    ret.putExtra("flag", 4);//标识：只显示关闭按钮
                    mContext.startActivity(ret);
                }
            }

            @Override
            public Object[] getEncryptionParam()
            {
                requestUrl urlRequest = new requestUrl();
                urlRequest.setConsumType(consumType);
                urlRequest.setSorderId(ordersId);
                // Both name arrays list consumType and sorderId in the same order, so each request
                // field is read from the bean property of the same name.
                return new Object[]{"shopMall52", new String[]{"consumType", "sorderId"}, new String[]{"consumType", "sorderId"}, urlRequest};
            }

            @Override
            public String method()
            {
                return "merchantJump";
            }

            @Override
            public void failured(String errorMess)
            {

            }
        }.startRequestNoFastClick();
    }

    /**
     * Holds the two values that getEncryptionParam sends in the merchantJump request.
     */
    public static class requestUrl
    {
        private int consumType;
        private String sorderId;

        public int getConsumType()
        {
            return consumType;
        }

        public void setConsumType(int consumType)
        {
            this.consumType = consumType;
        }

        public String getSorderId()
        {
            return sorderId;
        }

        public void setSorderId(String sorderId)
        {
            this.sorderId = sorderId;
        }
    }
}
