package com.telsaren.TddPay.network.http;

import static org.junit.Assert.assertEquals;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetProductDetail;
import com.telsaren.TddPay.bean.product.RespProductDetailsFormat;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Before
    public void pointTheAppAtTheServerStandIn() {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start();
        UserManager.getInstance().setUserToGuest();
    }

    /** A signed, encrypted form post built by HttpUtil reaches the server and its reply is parsed. */
    @Test
    public void productDetailRequestIsAnsweredAndParsed() throws Exception {
        ReqGetProductDetail req = new ReqGetProductDetail();
        req.goodsId = "1002";
        RequestInfo info = HttpUtil.getInstance().requestSync(MobileApi.get("goodsDetailsNew"), req, RespProductDetailsFormat.class);

        assertEquals("551001", info.getResponseCode());
        RespProductDetailsFormat resp = (RespProductDetailsFormat) info.getData();
        assertEquals("蓝牙耳机 B2", StringConverter.decodeBase64(resp.goodsColumnIte.goodsName));
        assertEquals("199.00", resp.goodsColumnIte.specialPrice);
    }

    /** A method the server does not know gets the app's own error code back, not a parse failure. */
    @Test
    public void unknownMethodGetsTheErrorReply() throws Exception {
        RequestInfo info = HttpUtil.getInstance().requestSync(new com.telsaren.TddPay.api.Config(1001, "noSuchMethod", "shopMall0"),
                new ReqGetProductDetail(), RespProductDetailsFormat.class);
        assertEquals("551023", info.getResponseCode());
    }

    /** A reply without a respCode (a proxy's error page) is a failure the app can tell, not a crash. */
    @Test
    public void aReplyWithoutRespCodeIsAFailure() {
        assertEquals("550005", com.telsaren.TddPay.network.http.parser.ParserFactory.parseResponse(MobileApi.get("goodsDetailsNew"),
                "<html><body>502 Bad Gateway</body></html>", RespProductDetailsFormat.class).getResponseCode());
    }
}
