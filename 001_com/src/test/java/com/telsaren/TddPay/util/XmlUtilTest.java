/*
 * Builds a request body with XmlUtil.getJsonStr1 from a TakeBackGoodsList bean, parses it with
 * org.json and checks that the bean's values appear under reqParam.
 */
package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;

import com.telsaren.TddPay.bean.TakeBackGoodsList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XmlUtilTest {

    /** HttpRequest.startJson's body (getJsonStr1) is JSON the server can read, every parameter under reqParam. */
    @Test
    public void theJsonRequestBodyCarriesEachParameter() throws Exception {
        TakeBackGoodsList bean = new TakeBackGoodsList();
        bean.setPageNum("2");
        bean.setPageSize("6");
        // The first array holds four fixed values, and the next two are name arrays of the same
        // length (identical here). The asserted values "2" and "6" are the ones set on the bean.
        String body = XmlUtil.getJsonStr1(new String[]{"shopMall2025", "13800000002", "android", "1.0"},
                new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"}, bean);
        // getJSONObject throws if reqParam is missing, so the test fails before any value is
        // compared.
        JSONObject reqParam = new JSONObject(body).getJSONObject("reqParam");
        assertEquals("2", reqParam.getString("pageNum"));
        assertEquals("6", reqParam.getString("pageSize"));
    }
}
