/*
 * Shop detail screen contract: the presenter sets the logo URL and detail text, shows the licence,
 * and flips paired states instead of passing flags, either self-support visible or gone and either
 * followed or not.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopDetails;

public interface IShopDetailView extends IBaseUIView{
    void SetLogo(String logo_Url);
    void displayShopDetailText(RespGetShopDetails data);
    //设置显示营业执照
    void setLicenseDisplay();

    void setSelfSupportVisible();
    void setSelfSupportGone();
    void setFollow();
    void setNotFollow();
}
