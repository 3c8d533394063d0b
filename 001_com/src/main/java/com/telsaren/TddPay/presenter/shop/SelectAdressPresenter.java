/*
 * Loads the province, city and district address tables from the server into the local AddressDao
 * as one chain, and fetches towns on demand for the view. queryProvince shows the loading dialog
 * and starts the chain. In onSuccess, each successful reply is stored and triggers the next query,
 * and the district reply closes the dialog and tells the view to show addresses. Town replies go
 * straight to the view without being stored. Each request subscribes the inherited observer,
 * replies are told apart in onSuccess and onFailure by tag, and onDestroy unsubscribes the held
 * subscriptions.
 */
package com.telsaren.TddPay.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.CityResp;
import com.telsaren.TddPay.bean.shop.DistricResp;
import com.telsaren.TddPay.bean.shop.ProvinceResp;
import com.telsaren.TddPay.bean.shop.TownReq;
import com.telsaren.TddPay.bean.shop.TownResp;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.iview.shop.ISelectAddressView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryProvince;
import com.telsaren.TddPay.model.shop.SelectAddressModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.DialogUtil;

import rx.Subscription;

/**
 * SelectAdressPresenter  选择收货地址Presenter
 */

public class SelectAdressPresenter extends BasePresenter{
    private Context mContext;
    private SelectAddressModel selectAddressModel;
    private ISelectAddressView iSelectAddressView;
    private AddressDao adrDb;
    private Subscription getProvince;
    private Subscription getTown;

    /**
     * The context is cast to Activity for AddressDao, so passing any other Context throws
     * ClassCastException. When deleteDB is true the stored address rows are deleted on a new
     * thread, so the constructor returns without waiting for that deletion.
     */
    public SelectAdressPresenter(Context context,ISelectAddressView iSelectAddressView,boolean deleteDB) {
        this.mContext = context;
        this.iSelectAddressView = iSelectAddressView;
        adrDb = new AddressDao((Activity) mContext);
        //删除本地数据库
        if (deleteDB) {
            new Thread(){
                @Override
                public void run() {
                    adrDb.deletedAll();
                }
            }.start();
        }
        selectAddressModel = new SelectAddressModel();
        regModel(selectAddressModel);

    }

    public AddressDao getAdrDb() {
        return adrDb;
    }

    //查询省份
    public void queryProvince(){
        DialogUtil.showLoadingDialogWithTextDown(mContext,mContext.getString(R.string.initialize_data));
        ReqQueryProvince req= new ReqQueryProvince();
        // The stored address MD5 is sent with the province query; when nothing is stored, the
        // fixed value "0000" is sent instead.
        String memberMd5 = RecordPreferences.getInstance(ApplicationContext.getContext()).getAddressMd5();
        if (TextUtils.isEmpty(memberMd5))
            memberMd5="0000";
        req.md5=memberMd5;

        getProvince = selectAddressModel.queryProvince(req)
                .subscribe(observer);
    }

    public void queryCity(){
        getProvince = selectAddressModel.queryCity()
                .subscribe(observer);
    }

    public void queryDistric(){
        getProvince = selectAddressModel.queryDistric()
                .subscribe(observer);
    }

    public void queryTown(TownReq req){
        getTown = selectAddressModel.queryTown(req)
                .subscribe(observer);
    }

    @Override
    protected void onSuccess(String tag, String respCode, String respDesc, Object response) {
        super.onSuccess(tag, respCode, respDesc, response);
        // Only respCode 551001 is handled as a result; any other code closes the dialog and shows
        // the no-data view, which also stops the chain.
        if (TextUtils.equals("551001",respCode)){
            if (TextUtils.equals("queryProvince",tag)){
                ProvinceResp proAreas = (ProvinceResp) response;
                adrDb.insertProvince(proAreas.provinceBeanList);
                queryCity();
            }else if (TextUtils.equals("queryCity",tag)){
                CityResp cityResp = (CityResp) response;
                adrDb.insertCity(cityResp.cityBeanList);
                queryDistric();
            }else if (TextUtils.equals("queryDistric",tag)){
                //最新的地址信息已经更新到本地，弹出框消失
                DialogUtil.dismissDialog();
                DistricResp districResp = (DistricResp) response;
                adrDb.insertDistrict(districResp.districBeanList);
                iSelectAddressView.showAddress();
            }else if (TextUtils.equals("queryTown",tag)){
                // Towns are passed to the view only and are never written to the local database.
                TownResp districResp = (TownResp) response;
                iSelectAddressView.showTown(districResp.townBeanList);
            }
        }else {
            //弹出框消失
            DialogUtil.dismissDialog();
            iSelectAddressView.showNodata();
        }
    }

    @Override
    protected void onFailure(String tag, String errorInfo, String respCode) {
        super.onFailure(tag, errorInfo, respCode);
        //弹出框消失
        DialogUtil.dismissDialog();
        // The dialog is closed for any failed request, but only a failed town query switches the
        // view to no data.
        if (TextUtils.equals("queryTown",tag)){
            iSelectAddressView.showNodata();
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(getProvince);
        unsubscribeSafe(getTown);
    }
}
