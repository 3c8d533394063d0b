/*
 * Keeps the local address database in step with the server by downloading provinces, cities and
 * districts in a chain of three requests, each stored through AddressDao before the next is sent.
 * requestData decides whether to download. If the update preference is set, it downloads only when
 * the district table is empty. If it is not set, a background thread clears the database, and the
 * h1 Handler then starts the download and sets the preference. All state is static, so each call
 * replaces the shared AddressDao that the request callbacks write through.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestAreaDataClass {
    /**
     * Replaced on every requestData call; chained callbacks use whichever instance was set last.
     */
    private static AddressDao adrDb;
    private static List<Area> proAreas = new ArrayList<Area>();
    private static List<Area> cityAreas = new ArrayList<Area>();
    private static List<Area> disAreas = new ArrayList<Area>();
    private static GlobalVariable _global;
    private static Context mContext;

    /**
     * c is the calling Activity, which the requests use. The static fields keep no reference to
     * it: the AddressDao gets its application context.
     */
    public static void requestData(String areaType,final Context c){
        mContext = c;
        if (null == _global) {
            _global = GlobalVariable.getInstance();
        }
        adrDb = new AddressDao(mContext.getApplicationContext());
        // Example: with the preference already true and some districts stored, nothing is
        // requested; with zero districts the full chain runs.
        if(RecordPreferences.getInstance(ApplicationContext.getContext()).isUpdateAddress()){
            int size = adrDb.getDistrictSize();
            if(size==0){
                requestAreaData("0",mContext);
            }
        }else{
            // Deleting is done off the calling thread; the context travels in the message so h1
            // can start the requests after the wipe.
            new Thread(){
                public void run() {
                    adrDb.deletedAll();
                    h1.obtainMessage(0, c).sendToTarget();
                }
            }.start();
        }
        // The requests already got the context as a parameter, so clearing the static field does
        // not affect them.
        mContext = null;
    }

    static Handler h1 = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what==0){
                // The preference is set when the download starts, not when it completes, so a
                // later call only re-downloads if the district table is still empty.
                requestAreaData("0",(Context) msg.obj);
                RecordPreferences.getInstance(ApplicationContext.getContext()).setUpdateAddress(true);
            }
        };
    };

    private static void requestAreaData(final String areaType,final Context mContext) {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // Non-success codes end the chain quietly; failured is also empty, so this class
                // shows nothing to the user.
                if(551001==respCode){
                    if("0".equals(areaType)){
                        proAreas = XmlUtil.getXmlList(response, Area.class,"column");
                        adrDb.insertProvinces(proAreas);
                        // Each level is requested only after the previous one is stored, in the
                        // order provinces, cities, districts.
                        requestAreaData("1",mContext);
                    }else if("1".equals(areaType)){
                        cityAreas = XmlUtil.getXmlList(response, Area.class,"column");
                        adrDb.insertCityList(cityAreas);
                        requestAreaData("2",mContext);
                    }else if("2".equals(areaType)){
                        disAreas = XmlUtil.getXmlList(response, Area.class,"column");
                        adrDb.insertDistricts(disAreas);
                    }
                }
            }
            @Override
            public String method() {
                return "0".equals(areaType)?"queryProvince":"1".equals(areaType)?"queryCity":"2".equals(areaType)?"queryDistric":null;
            }

            @Override
            public boolean isRSAEncry(){
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sets the inherited isCanNoDialogShow flag before each of the three requests.
                isCanNoDialogShow = true;
                String respCod = "";
                if("0".equals(areaType)){
                    respCod = "shopMall39";
                }else if("1".equals(areaType)){
                    respCod = "shopMall38";
                }else if("2".equals(areaType)){
                    respCod = "shopMall40";
                }
                return new Object[]{respCod,null,null,null};
            }

            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags it is given and always passes false, false to the base
                // handling.
                super.onclickByRuqestFail(false, false);
            }
        }.startWebServerToHttp();
    }
}
