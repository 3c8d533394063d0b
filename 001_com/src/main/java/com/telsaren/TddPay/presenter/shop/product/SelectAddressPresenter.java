/*
 * Feeds a picker that goes from province to city to district to town. The first three levels are
 * read from the local AddressDao and passed straight to the view. The town level comes from a
 * queryTown request through SelectAddressModel; its result arrives in onSuccess or onFailure and
 * is turned into SelectAddressBean rows. Each level call records the parent id it was given. The
 * clicked positions and the chosen level are kept here through plain getters and setters.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.shop.TownBean;
import com.telsaren.TddPay.bean.shop.TownReq;
import com.telsaren.TddPay.bean.shop.TownResp;
import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.product.IProductSelectAddressView;
import com.telsaren.TddPay.model.shop.product.SelectAddressModel;
import com.telsaren.TddPay.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SelectAddressPresenter extends BasePresenter {
    private IProductSelectAddressView iView;

    private AddressDao adrDb;
    private SelectAddressModel model;
    /**
     * This must be an Activity, because onSuccess and onFailure cast it to dismiss the
     * LoadingDialog.
     */
    private Context context;
    /**
     * One list is reused for every town result: it is cleared and refilled, so the view is given
     * the same list instance each time.
     */
    private List<SelectAddressBean>	list;
    private Subscription queryTownSub;
    /* 用来保存上个界面的数据ID */
    private String provinceId;
    private String cityId;
    private String districeId;

	/*用来保存点击每一项的位置*/
    private int provincePos = -1;
    /**
     * All four positions start at -1, which means nothing has been clicked at that level yet.
     */
    private int cityPos = -1;
    private int districePos = -1;
    private int townPos = -1;

    /**
     * chooseLevel starts at 4, the same number that getSelectTown writes as the addressType of
     * town rows.
     */
    private int chooseLevel = 4;

    public SelectAddressPresenter(Context context, IProductSelectAddressView iView) {
        this.context = context;
        this.iView = iView;
        adrDb = new AddressDao(context);
        model = new SelectAddressModel();
        regModel(model);
        list = new ArrayList<SelectAddressBean>();

    }
    /**
     * 获取省级数据
     * */
    public void getSelectProvince() {
        iView.setListData(adrDb.getSelectProvince());
    }
    /**
     * 获取市级数据
     * @param provinceID
     * */
    public void getSelectCity(String provinceID) {
        // The parent id is stored before the query, so getProvinceId returns the last province
        // opened even when it has no cities.
        setProvinceId(provinceID);

        iView.setListData(adrDb.getSelectCity(provinceID));
    }

    /**
     * 获取区/县级数据
     * @param cityID
     */
    public void getSelectDistric(String cityID) {
        setCityId(cityID);
        iView.setListData(adrDb.getSelectDistrict(cityID));
    }

    /**
     * 选择区县调用查询街道API
     * @param districtId
     */
    public void queryTown(String districtId) {
        // The district id is saved before the request, so it is kept whether the town query
        // succeeds or fails. The subscription is kept for onSuccess and onDestroy.
        setDistriceId(districtId);
        TownReq req = new TownReq();
        req.setDistrictId(districtId);
        queryTownSub = model.queryTown(req).subscribe(observer);
    }
    /**
     * 获取乡镇街道数据
     */
    public void getSelectTown(TownResp townResp) {

        // Clearing first drops the towns of the previously chosen district.
        list.clear();
        for (TownBean bean : townResp.townBeanList) {
            SelectAddressBean addressBean=new SelectAddressBean();
            addressBean.addressType="4";//乡镇级表示
            addressBean.addressID=bean.getTownID();
            addressBean.addressName=bean.getTownName();
            list.add(addressBean);
        }
        iView.setListData(list);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        // This runs for every method, before the method check, so the loading dialog is closed
        // even for responses to other requests.
        DialogManager.dismissOnly((Activity) context, LoadingDialog.class);
        if (TextUtils.equals("queryTown", method)) {
            // Only responseCode 551001 has its data cast to TownResp and listed. Any other code on
            // queryTown shows the empty-town state.
            if (TextUtils.equals("551001", responseCode)) {
                // The finished request is unsubscribed before the list is rebuilt.
                queryTownSub.unsubscribe();

                TownResp townResp = (TownResp) data;
                getSelectTown(townResp);
            }else{
               iView.setTownEmpty();
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        DialogManager.dismissOnly((Activity) context, LoadingDialog.class);
        if(TextUtils.equals("queryTown",method)){
            // A failed town query shows the same empty state as an unexpected response code.
            iView.setTownEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a town query that is still running when the presenter is destroyed.
        unsubscribeSafe(queryTownSub);
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistriceId() {
        return districeId;
    }

    public void setDistriceId(String districeId) {
        this.districeId = districeId;
    }

    public int getProvincePos() {
        return provincePos;
    }

    public void setProvincePos(int provincePos) {
        this.provincePos = provincePos;
    }

    public int getCityPos() {
        return cityPos;
    }

    public void setCityPos(int cityPos) {
        this.cityPos = cityPos;
    }

    public int getDistricePos() {
        return districePos;
    }

    public void setDistricePos(int districePos) {
        this.districePos = districePos;
    }

    public int getTownPos() {
        return townPos;
    }

    public void setTownPos(int townPos) {
        this.townPos = townPos;
    }


    public int getChooseLevel() {
        return chooseLevel;
    }

    public void setChooseLevel(int level) {
        this.chooseLevel = level;
    }
}
