/*
 * Keeps a local province/city/district database in step with the server, using an MD5 value kept
 * in RecordPreferences to skip reloads. The province reply drives the decision: an unchanged MD5
 * marks the data as loaded. Otherwise the tables are cleared and provinces are inserted, then city
 * and district requests are chained, each started only after the previous insert. The server MD5
 * is saved only when districts arrive, together with a load-finished flag in preferences, and the
 * optional listener and AddressJob are then told of completion. Any failure in the chain clears
 * that flag, calls the listener's onFail and cancels the job. A change of app version clears the
 * stored MD5, which forces a full reload.
 */
package com.telsaren.TddPay.presenter.shop.address;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.CityResp;
import com.telsaren.TddPay.bean.shop.DistricResp;
import com.telsaren.TddPay.bean.shop.ProvinceResp;
import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.job.AddressJob;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryProvince;
import com.telsaren.TddPay.model.shop.address.AddressModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

import rx.Subscription;

public class AddressManager extends BasePresenter {
    private AddressModel addressModel = new AddressModel();

    private AddressDao adrDb = new AddressDao(ApplicationContext.getContext());

    public AddressManager() {

        regModel(addressModel);
    }


    public void requestQueryProvince() {
        // Waits 1000 ms on the UI handler before starting a first load that sends the stored MD5.
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestQueryProvince(true);
            }
        }, 1000);
    }

    public void requestQueryProvince(boolean isFirstLoad) {
        // 判断版本是否需要 clearmd5
        if (isNeedClearAddressMd5(ApplicationContext.getContext())) {
            clearAddressMd5(ApplicationContext.getContext());
        }
        ReqQueryProvince reqQueryProvince = new ReqQueryProvince();
        // A first load sends the stored MD5, or "0000" when none is stored. A forced load always
        // sends "0000" and leaves the md5 field as it was.
        if (isFirstLoad) {
            md5 = RecordPreferences.getInstance(ApplicationContext.getContext()).getAddressMd5();
            if (TextUtils.isEmpty(md5)) {
                // 本地没有md5时传0000
                reqQueryProvince.md5 = "0000";
            } else {
                reqQueryProvince.md5 = md5;
            }
        } else {
            destory();
            reqQueryProvince.md5 = "0000";
        }
        queryProvinceSub = addressModel.queryProvince(reqQueryProvince)
                .subscribe(observer);
    }

    private Subscription queryCitySub;

    public void requestQueryCity() {
        queryCitySub = addressModel.queryCity().subscribe(observer);
    }

    private Subscription queryDistricSub;

    public void requestQDistric() {
        queryDistricSub = addressModel.queryDistric().subscribe(observer);
    }

    private Subscription queryProvinceSub;
    private ProvinceResp province;

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        // The base class handling runs before the method-specific branches.
        super.onSuccess(method, responseCode, extraInfo, data);


        if (TextUtils.equals("queryProvince", method)) {
            queryProvinceSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                if (data != null) {
                    province = (ProvinceResp) data;

                    if (province != null && province.provinceBeanList != null && province.provinceBeanList.size() > 0) {
                        // When the reply has no mix block there is no server MD5 to compare, so
                        // the local tables are always rebuilt.
                        if (province.mix == null) {
                            adrDb.deletedAll();

                            // The tables are wiped at once, but provinces are inserted 1000 ms
                            // later on the UI handler. Only after that insert does the city
                            // request start, with the finished flag set to false.
                            ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adrDb.insertProvince(province.provinceBeanList);
                                    requestQueryCity();
                                    setAddressLoadFinishState(false);

                                }
                            }, 1000);

                        } else {
                            serverMd5 = province.mix.md5;
                            // The reload is skipped only when the server MD5 is non-empty and
                            // equals the local one. If nothing was stored, md5 is empty and cannot
                            // equal a non-empty server value, so a full reload follows. This skip
                            // path marks the data as loaded without calling the listener or the
                            // job.
                            if (!TextUtils.isEmpty(serverMd5) && TextUtils.equals(md5, serverMd5)) {
                                setAddressLoadFinishState(true);
                            } else {
                                adrDb.deletedAll();
                                ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adrDb.insertProvince(province.provinceBeanList);
                                        requestQueryCity();
                                        setAddressLoadFinishState(false);

                                    }
                                }, 1000);
                            }


                        }


                    } else {
                        onFailure(method, extraInfo, responseCode);
                    }
                } else {
                    onFailure(method, extraInfo, responseCode);
                }

            } else if (TextUtils.equals("551066", responseCode)) {

                // Code "551066" marks loading as finished without touching the database or
                // notifying the listener or job.
                setAddressLoadFinishState(true);



            } else {
                onFailure(method, extraInfo, responseCode);
            }


        } else if (TextUtils.equals("queryCity", method)) {
            queryCitySub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                // The flag is held false while the city and district steps are still pending.
                setAddressLoadFinishState(false);

                if (data != null) {
                    CityResp cityResp = (CityResp) data;

                    // A null or empty city list is treated as a failure, which stops the chain
                    // before districts are requested.
                    if (cityResp != null && !CheckUtil.isEmpty(cityResp.cityBeanList)) {
                        adrDb.insertCity(cityResp.cityBeanList);
                        requestQDistric();
                    } else {
                        onFailure(method, extraInfo, responseCode);
                    }
                } else {
                    onFailure(method, extraInfo, responseCode);
                }


            } else {
                onFailure(method, extraInfo, responseCode);
            }


        } else if (TextUtils.equals("queryDistric", method)) {
            queryDistricSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                if (data != null) {
                    DistricResp districResp = (DistricResp) data;

                    if (districResp != null && !CheckUtil.isEmpty(districResp.districBeanList)) {

                        // The MD5 is persisted only at the end of the chain. If any step fails,
                        // the stored value stays as it was and differs from the server's, so the
                        // next first load rebuilds again.
                        if (!TextUtils.isEmpty(serverMd5)) {
                            RecordPreferences.getInstance(ApplicationContext.getContext()).setAddressMd5(serverMd5);
                        }
                        adrDb.insertDistrict(districResp.districBeanList);
                        setAddressLoadFinishState(true);

                        if(addressLoadFinishListener!=null){
                            // The listener receives the province list read back from the freshly
                            // filled database.
                            addressLoadFinishListener.showProvince(adrDb.getSelectProvince());
                        }
                       if(addressJob!=null) {
                           addressJob.complete();
                       }
                    } else {
                        onFailure(method, extraInfo, responseCode);
                    }
                } else {
                    onFailure(method, extraInfo, responseCode);
                }


            } else {
                onFailure(method, extraInfo, responseCode);
            }


        }
    }

    /**
     * 当前服务器MD5
     */
    private String serverMd5;

    /**
     * 当前客户端MD5
     */
    private String md5;

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // After the per-method logging, the listener's onFail and the job cancel run for every
        // failure, including method names not listed above.
        super.onFailure(method, errorInfo, respCode);
        if (TextUtils.equals("queryProvince", method)) {
            LogHelper.i(method + ":" + respCode + ":" + errorInfo);
            setAddressLoadFinishState(false);


        } else if (TextUtils.equals("queryCity", method)) {
            LogHelper.i(method + ":" + respCode + ":" + errorInfo);
            setAddressLoadFinishState(false);
        } else if (TextUtils.equals("queryDistric", method)) {
            LogHelper.i(method + ":" + respCode + ":" + errorInfo);
            setAddressLoadFinishState(false);
        }

        if(addressLoadFinishListener!=null){
            addressLoadFinishListener.onFail();
        }

        if(addressJob!=null){
            addressJob.cancel();
        }
    }


    @Override
    protected void onDestroy() {
        unsubscribeSafe(queryProvinceSub);
        unsubscribeSafe(queryCitySub);
        unsubscribeSafe(queryDistricSub);


    }

    /**
     * SharePreference 中 队地址数据是否更新完成
     */
    public void setAddressLoadFinishState(boolean loadFinishState) {

        RecordPreferences.getInstance(ApplicationContext.getContext()).setAddressLoadFinish(loadFinishState);
    }


    public boolean isAddressLoadFinish() {
        return RecordPreferences.getInstance(ApplicationContext.getContext()).getAddressLoadFinish();
    }

    /**
     * 判断是否需要 清除地址顺位 md5 码
     */
    protected boolean isNeedClearAddressMd5(Context context) {
        boolean ret = false;
        String versionName = AppInfoUtil.getVersionName();
        String spVersionName = RecordPreferences.getInstance(context).getVersionName();
        if (!TextUtils.isEmpty(spVersionName)) {
            if (!TextUtils.equals(versionName, spVersionName)) {
                ret = true;
            } else {
                ret = false;
            }
        } else if (TextUtils.isEmpty(spVersionName)) {
            ret = true;
        }
        return ret;
    }

    protected void clearAddressMd5(Context context) {
        // The version check is repeated here, and the MD5 is blanked only when a non-empty value
        // is stored.
        if (isNeedClearAddressMd5(context)) {
            String addressMd5 = RecordPreferences.getInstance(context).getAddressMd5();
            if (!TextUtils.isEmpty(addressMd5)) {
                RecordPreferences.getInstance(context).setAddressMd5("");
            }
        }
    }


    /**
     * Completion callback for the caller: onFail on any failure in the chain, showProvince after a
     * full reload has finished.
     */
    public interface AddressLoadFinishListener {
        void onFail();

        public void  showProvince(List<SelectAddressBean> selectAddressBeanList);
    }

    private AddressLoadFinishListener addressLoadFinishListener;

    public AddressLoadFinishListener getAddressLoadFinishListener() {
        return addressLoadFinishListener;
    }

    public void setAddressLoadFinishListener(AddressLoadFinishListener addressLoadFinishListener) {
        this.addressLoadFinishListener = addressLoadFinishListener;
    }

    private AddressJob addressJob;

    /**
     * Constructor for job-driven loading; with the no-argument constructor addressJob stays null,
     * which is why every use of it is null-checked.
     */
    public  AddressManager(AddressJob  addressJob){
        regModel(addressModel);
        this.addressJob = addressJob;
    }

}
