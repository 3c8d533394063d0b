/*
 * Loads a seller's shop page through a fixed chain of requests, lets a member claim coupons, and
 * passes each result to the view. requestTemplates starts the chain. Every reply arrives in
 * onSuccess through the one shared observer and is told apart by its method name. Each handler
 * starts the next step: templates, then index goods, then the coupon list, after which the page is
 * marked successful. Each step moves on whatever its status, so a failed template query still
 * loads goods and coupons. sellerMemberNo must be set first, because the three shop requests copy
 * it.
 */
package com.telsaren.TddPay.presenter.shop.store;

import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.store.IStoreMainView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqShopHomePage;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqShopMain;
import com.telsaren.TddPay.mobile.bean.xml.response.FindCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSellerShopIndexGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.RespShopHomePage;
import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopIndexGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.model.shop.store.StoreMainModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;

import rx.Subscription;

public class StoreMainpresenter  extends BasePresenter {
    private IStoreMainView iView;
    private StoreMainModel model;

    private String sellerMemberNo;//卖家编号
    /**
     * Sent unchanged as the template type of every template query; nothing in this class changes
     * it.
     */
    private String templateType="1001";//APP1001

    /**
     * Each subscription is kept so that its branch in onSuccess can unsubscribe once the reply
     * arrives, and so that onDestroy can release any that are still held.
     */
    private Subscription shopHomePageSub;//模板查询
    private Subscription sellerShopIndexGoodsSub;//店铺首页商品
    private Subscription findCouponListSub;//卖家优惠券
    private Subscription memberObtainCouponSub;//领券

    public StoreMainpresenter(IStoreMainView iView){
        this.iView=iView;
        model=new StoreMainModel();
        regModel(model);
    }

    /**
     * Shows the loading state, then queries the templates; the reply is handled in the
     * shopHomePage branch of onSuccess.
     */
    public void requestTemplates() {
        iView.setPageLoading();
        ReqShopHomePage reqShopHomePage=new ReqShopHomePage();
        reqShopHomePage.sellerNumber=sellerMemberNo;
        reqShopHomePage.templateType=templateType;
        shopHomePageSub=model.shopHomePage(reqShopHomePage).subscribe(observer);
    }

    public void sellerShopIndexGoods() {
        ReqShopMain reqReqShopMain=new ReqShopMain();
        reqReqShopMain.sellerMemberNo=sellerMemberNo;
        sellerShopIndexGoodsSub=model.sellerShopIndexGoods(reqReqShopMain).subscribe(observer);
    }

    public void findCouponList(){
        ReqShopMain reqReqShopMain=new ReqShopMain();
        reqReqShopMain. sellerMemberNo=sellerMemberNo;
        findCouponListSub=model.findCouponList(reqReqShopMain).subscribe(observer);
    }

    /**
     * Claims the coupon with the given id; the seller number is not part of this request.
     */
    public void memberObtainCoupon(String couponId){
        ReqMemberObtainCoupon reqMemberObtainCoupon=new ReqMemberObtainCoupon();
        reqMemberObtainCoupon.couponId=couponId;
        memberObtainCouponSub=model.memberObtainCoupon(reqMemberObtainCoupon).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respStatus, String errorInfo, Object object) {
        super.onSuccess(method, respStatus, errorInfo, object);
        // Unsubscribes first, then starts the goods request before checking the status, so goods
        // load even when the template query fails. On 551001 the template list goes to the view,
        // on 551018 the view gets null, and any other status goes to onFailure, which shows
        // errorInfo as a toast.
        if(TextUtils.equals("shopHomePage",method)){
            shopHomePageSub.unsubscribe();
            sellerShopIndexGoods();
            if(TextUtils.equals("551001",respStatus)){
                RespShopHomePage resp = (RespShopHomePage) object;
                List<Template> tmp = resp.childPageTemplateSet;
                responseTemplates(resp, tmp);
            }else if(TextUtils.equals("551018",respStatus)){
                iView.setTemplateSet(null);
            }else {
                onFailure(method, errorInfo, respStatus);
            }
        }else if(TextUtils.equals("sellerShopIndexGoods",method)){
            // Starting the coupon request here keeps the coupon list after the goods in the chain.
            sellerShopIndexGoodsSub.unsubscribe();
            findCouponList();
            if(TextUtils.equals("551001",respStatus)){
                RespSellerShopIndexGoods resp=(RespSellerShopIndexGoods) object;
                // A null response, a null list or an empty list all reach the view as null, so the
                // view has only one "no goods" case to handle.
                List<SellerShopIndexGoods> ret=null;
                if(resp!=null&&resp.list!=null&&resp.list.size()>0){
                    ret=resp.list;
                }
                iView.ShowShopList(ret);
            }else if(TextUtils.equals("551018",respStatus)) {
                iView.ShowShopList(null);
            }else{
                onFailure(method,errorInfo,respStatus);
            }
        }else if(TextUtils.equals("findCouponList",method)){
            // setPageSuccess runs before the status check, so the loading state ends even if the
            // coupon query fails; this branch starts no further request.
            findCouponListSub.unsubscribe();
            iView.setPageSuccess();
            if(TextUtils.equals("551001",respStatus)){
                RespFindCouponList resp=(RespFindCouponList) object;
                List<FindCouponList> ret=null;
                if(resp!=null&&resp.list!=null&&resp.list.size()>0){
                    ret=resp.list;
                }
                iView.ShowCouponList(ret);
            }else if(TextUtils.equals("551018",respStatus)) {
                iView.ShowCouponList(null);
            }else{
                onFailure(method,errorInfo,respStatus);
            }
        }else if(TextUtils.equals("memberObtainCoupon",method)){
            // On 551001 the coupon list is fetched again so the view reflects the claim; that
            // reply runs the findCouponList branch, which calls setPageSuccess again.
            memberObtainCouponSub.unsubscribe();
            if(TextUtils.equals("551001",respStatus)){
                ToastUtil.show(ApplicationContext.getString(R.string.coupon_success));
                //更新页面领取后变化
                findCouponList();
            }else{
                onFailure(method,errorInfo,respStatus);
            }
        }
    }

    /**
     * onSuccess calls this with errorInfo in respMessage; after the base handling the message is
     * shown as a toast.
     */
    @Override
    protected void onFailure(String method, String respMessage, String respStatus) {
        super.onFailure(method, respMessage, respStatus);
        ToastUtil.show(respMessage);
    }

    /**
     * Releases all four subscriptions when the presenter is destroyed.
     */
    @Override
    protected void onDestroy() {
        unsubscribeSafe(shopHomePageSub);
        unsubscribeSafe(sellerShopIndexGoodsSub);
        unsubscribeSafe(findCouponListSub);
        unsubscribeSafe(memberObtainCouponSub);
    }

    /**
     * The response object itself goes unused; only the template list reaches the view, and that
     * list may be null.
     */
    private void responseTemplates(RespShopHomePage resp, List<Template> tmp) {
        iView.setTemplateSet(tmp);
    }

    /**
     * 设置卖家
     * @param sellerMemberNo
     */
    public void setSellerMemberNo(String sellerMemberNo){
        // Must be called before requestTemplates, sellerShopIndexGoods or findCouponList; until
        // then those requests carry a null seller number.
        this.sellerMemberNo=sellerMemberNo;
    }

    /**
     * 获取卖家
     * @return
     */
    public String getSellerMemberNo(){
        return sellerMemberNo;
    }
}
