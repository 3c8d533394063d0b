/*
 * Asks the server whether a goods item can be added for a given province, city and district, and
 * reports stock and freight to a CheckGoodsAdd callback. Each call sends one request. The response
 * code decides whether the callback runs, whether an error dialog is shown, or both.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.location.LocationInfo;
import com.telsaren.TddPay.bean.CheckGoodsBean;
import com.telsaren.TddPay.sax.CheckGoodsSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;

public class RequestCheckGoodsAdd {
    /**
     * Shared by all calls and replaced by each successful response.
     */
    private static CheckGoodsBean checkGoodsBean;

    /**
     * Receives whether stock exists plus the raw store and freight strings.
     */
    public interface CheckGoodsAdd {
        public void checkGoodsAdd(boolean isHasStore, String store, String freightst);
    }

    public static void CheckGoodsAdd(final Context context, final String province, final String city, final String district,
                                     final String goodId, final String gfpId, final String goodsAccount, final String goodsPrice, final CheckGoodsAdd checkGoodsAdd){
        new HttpRequest(context) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if(551001==respCode){
                    checkGoodsBean = new CheckGoodsSax().parseXML(response);
                    String store = checkGoodsBean.getStore();
                    boolean isHasStore = false;
                    // Stock counts as present only when store is non-empty and not "0"; e.g. "5"
                    // gives true, while "" or "0" gives false.
                    if(!TextUtils.isEmpty(store)&&!"0".equals(store)){
                        isHasStore = true;
                    }
                    checkGoodsAdd.checkGoodsAdd(isHasStore, checkGoodsBean.getStore(), checkGoodsBean.getFreight());
                }else if(551018==respCode){
                    checkGoodsAdd.checkGoodsAdd(false,"0","0");
                }else if(551784==respCode){
                    NewDialogUtil.showOneBtnDialog(context, errorInfo, null, context.getString(R.string.sure), true);
                    checkGoodsAdd.checkGoodsAdd(false,"0","0");
                }
                else{
                    // For any other code only the dialog is shown and the callback is not called;
                    // failured is empty too, so the caller gets no callback on those paths.
                    NewDialogUtil.showOneBtnDialog(context, errorInfo, null, context.getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                LocationInfo li = new LocationInfo();
                li.setGoodsId(goodId);
                // Both option value IDs are always sent empty.
                li.setFirValId("");
                li.setSecValId("");
                li.setGfpId(gfpId);
                li.setProvince(province);
                li.setCity(city);
                li.setArea(district);
                li.setGoodsAccount(goodsAccount);
                li.setGoodsPrice(goodsPrice);
                // The request code, two parallel arrays of field names and the LocationInfo bean
                // the values are read from.
                return new Object[] { "shopMall2065",
                        new String[] { "goodId", "gfpId", "firValId", "secValId", "province", "city", "area", "goodsAccount", "goodsPrice"},
                        new String[] { "goodsId", "gfpId", "firValId", "secValId", "province", "city", "area", "goodsAccount", "goodsPrice"},
                        li};
            }

            @Override
            public String method() {
                return "checkGoodsAdd";
            }

            @Override
            public void failured(String errorInfo) {
            }

        }.startRequest();
    }
}
