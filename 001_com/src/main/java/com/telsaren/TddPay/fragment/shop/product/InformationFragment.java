/*
 * Builds the product information page by inflating a layout of container frames, binding each
 * frame to a holder class through the holder manager, and filling those holders from the shared
 * product data returned by getProductColumn(). InformationPresenter and RecommendationPresenter
 * are created in onCreate and call back into this fragment through its view methods for prices,
 * reviews, limited offers, addresses, shop follow state and recommendations. initView must find
 * the frames before onActivityCreated maps them, and initData then looks holders up by class, so
 * it relies on those mappings. onResume reloads goods details every time the page returns, and
 * picking a new delivery address repeats that reload and clears the chosen SKU.
 */
package com.telsaren.TddPay.fragment.shop.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.product.holder.info.AddressHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.BannerHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.GuaranteeHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.OverSeaHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.PrimaryDataHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.RecommendHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.SalesHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.ShopGuaranteeHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.ShopHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.ShowSKUHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.info.SpecialOfferHolder;
import com.telsaren.TddPay.adapter.shop.product.holder.review.ReviewHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.personalization.recommendation.IRecommendationView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodsActivityMessage;
import com.telsaren.TddPay.mobile.bean.xml.response.Guarantee;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfos;
import com.telsaren.TddPay.presenter.shop.personalization.recommendation.RecommendationPresenter;
import com.telsaren.TddPay.presenter.shop.product.InformationPresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.dialog.product.CouponDialog;
import com.telsaren.TddPay.view.dialog.product.GuaranteeDialog;
import com.telsaren.TddPay.view.dialog.product.PromotionDialog;
import com.telsaren.TddPay.view.dialog.product.SelectAddressDialog;
import com.telsaren.TddPay.view.dialog.product.TaxesDialog;

import java.util.List;

/**
 * 商品信息界面
 */
public class InformationFragment extends BaseProductFragment implements IProductInformationView,IRecommendationView{
    /**
     * Kept so that setService can find the frames that exist only after a ViewStub is inflated.
     */
    private View rootView;
    //商品图片banner
    private FrameLayout fl_information_banner;
    //限时活动
    private FrameLayout fl_information_limited_activity;
    //主要参数
    private FrameLayout fl_information_primary_data;
    //跨境服务保障
    private ViewStub vs_information_guarantee_oversea;
    //普通服务保障
    private ViewStub vs_information_guarantee_normal;

    //已选的商品SKU
    private FrameLayout fl_information_sku;
    //销售信息
    private FrameLayout fl_information_sales;
    //配送至
    private FrameLayout fl_information_address;
    //商品评价
    private FrameLayout fl_information_review;
    //店铺信息
    private FrameLayout fl_information_shop;
    //推荐
    private FrameLayout fl_information_recommend;
    /**
     * Handles the details refresh, activity info, reviews, buyer addresses and shop follow
     * requests, and holds the cached address list and the chosen UpdateAddressBean.
     */
    private InformationPresenter presenter;
    private RecommendationPresenter recommendationPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters get this fragment as their view, so their results come back through the
        // overridden interface methods below.
        presenter = new InformationPresenter(this);
        recommendationPresenter=new RecommendationPresenter(getActivity(),this);
        regPresenter(presenter);
        regPresenter(recommendationPresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from another screen reloads the
        // goods details.
        presenter.getRefreshGoodsDetails();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The inflated view is not attached here; it is returned so the fragment machinery can add
        // it to the container.
        rootView= inflater.inflate(R.layout.fragment_information, container,false);
        fl_information_banner = (FrameLayout) rootView.findViewById(R.id.fl_information_banner);
        fl_information_limited_activity = (FrameLayout) rootView.findViewById(R.id.fl_information_limited_activity);
        fl_information_primary_data = (FrameLayout) rootView.findViewById(R.id.fl_information_primary_data);
        // These two stubs are not mapped to holders yet; setService inflates only one of them,
        // chosen by goods type.
        vs_information_guarantee_oversea = (ViewStub) rootView.findViewById(R.id.vs_information_guarantee_oversea);
        vs_information_guarantee_normal = (ViewStub) rootView.findViewById(R.id.vs_information_guarantee_normal);
        fl_information_sku = (FrameLayout) rootView.findViewById(R.id.fl_information_sku);
        fl_information_sales = (FrameLayout) rootView.findViewById(R.id.fl_information_sales);
        fl_information_address = (FrameLayout) rootView.findViewById(R.id.fl_information_address);
        fl_information_review = (FrameLayout) rootView.findViewById(R.id.fl_information_review);
        fl_information_shop = (FrameLayout) rootView.findViewById(R.id.fl_information_shop);
        fl_information_recommend = (FrameLayout) rootView.findViewById(R.id.fl_information_recommend);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The primary-data frame is mapped to both PrimaryDataHolder and OverSeaHolder, and
        // setPrimaryData or setOverData decides which one is filled. The guarantee holders are
        // missing from this chain because their frames appear only after stub inflation in
        // setService.
        getHolderManager()
                .addMap(fl_information_banner, BannerHolder.class)
                .addMap(fl_information_limited_activity, SpecialOfferHolder.class)
                .addMap(fl_information_primary_data, PrimaryDataHolder.class)
                .addMap(fl_information_primary_data, OverSeaHolder.class)
                .addMap(fl_information_sku, ShowSKUHolder.class)
                .addMap(fl_information_sales, SalesHolder.class)
                .addMap(fl_information_address, AddressHolder.class)
                .addMap(fl_information_review, ReviewHolder.class)
                .addMap(fl_information_shop, ShopHolder.class)
                .addMap(fl_information_recommend, RecommendHolder.class);
    }

    /**
     * Starts the activity-info and review requests, schedules the recommendation request, then
     * fills every section that reads only the product data already in getProductColumn().
     */
    public void initData() {
        presenter.requestActivityInformation();
        presenter.getFindEvluateInfos();
        // The recommendation request is delayed by 1000 ms on the UI handler; if the activity is
        // null or finishing by then, the request is skipped.
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity!=null && !activity.isFinishing()){
                    // The current product's goods id is passed as the last request argument, and
                    // the result comes back through setRecommendations.
                    recommendationPresenter.requestRecommendations(new ReqGuessYouLike("1","10","1002",getProductColumn().goodsColumnIte.goodsId));
                }
            }
        },1000);
        presenter.setBasicData();
        setGalleryData();
        setProductSKU();
        setSalesData();
        setAddressData();
        setShopData();
        setService();
    }

    private void setGalleryData() {
        // The banner is given only the goods image field, not the whole product column.
        getHolder(BannerHolder.class).showViewData(getProductColumn().goodsColumnIte.goodsImg);
    }

    @Override
    public void setPrimaryData() {
        getHolder(PrimaryDataHolder.class).showViewData(getProductColumn());
    }

    @Override
    public void setOverData() {
        // setIView hands this fragment to the holder so that it can reach the fragment's view
        // methods.
        getHolder(OverSeaHolder.class).setIView(this).showViewData(getProductColumn());
    }

    public void setProductSKU() {
        getHolder(ShowSKUHolder.class).setIView(this).showViewData(getProductColumn());
    }
    
    private void setSalesData() {
        getHolder(SalesHolder.class).setIView(this).showViewData(getProductColumn());
    }

    private void setAddressData(){
        getHolder(AddressHolder.class).setIView(this).showViewData(getProductColumn());
    }

    @Override
    public void setReviewData(RespFindEvaluateInfos resp) {
        getHolder(ReviewHolder.class).setIView(this).showViewData(resp);
    }

    private void setShopData() {
        // The shop holder's stub is hidden when goodsType is "1002" or the guarantee list is
        // empty; for example, goodsType "1001" with two guarantees gives VISIBLE.
        getHolder(ShopHolder.class)
                .setIView(this)
                .setStubVisibile(TextUtils.equals("1002",getProductColumn().goodsColumnIte.goodsType)||CheckUtil.isEmpty(getProductColumn().getGuaranteeList())?View.GONE:View.VISIBLE)
                .showViewData(getProductColumn());
    }

    /**
     * Goods type "1002" uses the oversea stub with GuaranteeHolder; every other type uses the
     * normal stub with ShopGuaranteeHolder.
     */
    private void setService() {
        if(TextUtils.equals("1002",getProductColumn().getGoodsType())){
       
            // A ViewStub leaves its parent once inflated, so a non-null parent means this is the
            // first call; later calls skip inflating and mapping, since inflating a detached stub
            // throws IllegalStateException.
            if(vs_information_guarantee_oversea.getParent() != null){
                vs_information_guarantee_oversea.inflate();
                // The frame is looked up from rootView by the id of the inflated layout, not by
                // the stub's id.
                ViewGroup vg=(ViewGroup)rootView.findViewById(R.id.fl_information_guarantee_oversea);
                getHolderManager().addMap(vg,GuaranteeHolder.class);
            }

            // Runs on every call, so repeated calls refresh the already-mapped holder with the
            // current product data.
            getHolder(GuaranteeHolder.class).setIView(this).showViewData(getProductColumn());
        }else{
            if(vs_information_guarantee_normal.getParent() != null){
                vs_information_guarantee_normal.inflate();
                ViewGroup vg=(ViewGroup)rootView.findViewById(R.id.fl_information_guarantee_normal);
                getHolderManager().addMap(vg,ShopGuaranteeHolder.class);
            }

            getHolder(ShopGuaranteeHolder.class).setIView(this).showViewData(getProductColumn());
        }
    }

    @Override
    public void setSpecialOfferHolder(GoodsActivityMessage data) {
        // When the countdown reports result 2, goods details are requested again; any other result
        // is ignored.
        getHolder(SpecialOfferHolder.class)
                .setOnSpecialOfferListener(new SpecialOfferHolder.OnSpecialOfferListener() {
                    @Override
                    public void onRefreshCountDown(int result) {
                        if (2 == result) {
                            presenter.getRefreshGoodsDetails();
                        }
                    }
                })
                .showViewData(data);
    }

    @Override
    public void updateStatus(int visible) {
        // Shows or hides the whole limited-activity frame, not only the holder's content.
        fl_information_limited_activity.setVisibility(visible);
    }

    @Override
    public void setPrimaryPriceVisibility(int visibility) {
        getHolder(PrimaryDataHolder.class).setPriceVisibility(visibility);
    }

    @Override
    public void setOverSeaPriceVisibility(int visibility) {
        getHolder(OverSeaHolder.class).setPriceVisibility(visibility);
    }

    @Override
    public void setPrimaryPrice(String price) {
        getHolder(PrimaryDataHolder.class).setTransactionPriceText(price);
    }

    @Override
    public void setOverSeaPrice(String price) {
        getHolder(OverSeaHolder.class).setTransactionPriceText(price);
    }

    @Override
    public void showTaxDialog() {
        DialogManager.get(getActivity(), TaxesDialog.class).showTaxestion();
    }

    @Override
    public void showPromotionDialog() {
        // The promotion and coupon dialogs read activityMessage and goodsId from the current
        // product column each time they open.
        DialogManager.get(getActivity(), PromotionDialog.class).showPromotion(getProductColumn().activityMessage);
    }

    @Override
    public void showCouponDialog() {
        DialogManager.get(getActivity(), CouponDialog.class).showCoupon(getProductColumn().goodsColumnIte.goodsId);
    }

    @Override
    public void showAddressDialog() {
        // Guests get the address dialog with a null list and no request. Logged-in users trigger a
        // request when the cached list is empty; otherwise the cached list is reused.
        if(UserManager.getInstance().isGuest()){
            setBuyerAddress(null);
        }else {
            if (CheckUtil.isEmpty(presenter.getBuyerAddressList())) {
                presenter.getBuyerTakeGoodsAddress();
            } else {
                setBuyerAddress(presenter.getBuyerAddressList());
            }
        }
    }

    @Override
    public void setBuyerAddress(List<AddressInfo> list) {
        // On selection, the chosen address is stored in the presenter before the refresh is
        // requested, and then the selected SKU is cleared.
        DialogManager.get(getActivity(), SelectAddressDialog.class)
                .showDialog(new SelectAddressDialog.OnSelectListener() {
                                @Override
                                public void updateAddress(UpdateAddressBean bean) {
                                        presenter.setUpdateAddressBean(bean);
                                        presenter.getRefreshGoodsDetails();
                                        clearSKU();
                                }
                            },list,4);
    }

    @Override
    public void showGuaranteeDialog(List<Guarantee> guaranteeList) {
        DialogManager.get(getActivity(), GuaranteeDialog.class).showShopService(guaranteeList);
    }

    @Override
    public void requestShopCollect() {
        presenter.getAttentionMember();
    }

    @Override
    public void updateShopStatus(String state) {
        getHolder(ShopHolder.class).updateStatus(state);
    }

    @Override
    public void updateData() {
        setAddressData();
        // The follow state is true only when attentionState equals "1001"; any other value,
        // including null, gives false.
        setFollow(TextUtils.equals("1001",getProductColumn().goodsColumnIte.attentionState));
        updateCartNum(getProductColumn().goodsColumnIte.shopCartNum);
        // The options UI is updated with the store count only when goodsFlag is not "1002".
        if (!TextUtils.equals("1002",getProductColumn().goodsColumnIte.goodsFlag)){
            updateOptionsUI(getProductColumn().goodsColumnIte.stroeCount);
        }
    }

    @Override
    public void setRecommendations(List<Recommendation> recommendations) {
        // The holder also gets the current goods id along with the recommendation list.
        getHolder(RecommendHolder.class).setGoodsId(getProductColumn().goodsColumnIte.goodsId).showViewData(recommendations);
    }

    /**
     * Exposes the address currently held by the presenter, which setBuyerAddress updates when the
     * user picks one.
     */
    public UpdateAddressBean getAddress(){
       return presenter.getUpdateAddressBean();
    }

    /**
     * 刷新商品信息
     */
    public void refreshGoodsDetails(){
        presenter.getRefreshGoodsDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the banner holder is explicitly destroyed here.
        getHolder(BannerHolder.class).destroy();
    }
}
