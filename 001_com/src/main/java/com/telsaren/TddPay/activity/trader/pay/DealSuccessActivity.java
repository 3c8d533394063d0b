/*
 * Shows the payment-success page: a fixed header with "check order" and "back home" buttons sits
 * on top of a grid, and server-driven content is loaded under it. onCreate starts the
 * "returnSuccessImgAfterPay" module request. A response with a success code replaces the module
 * header views and then requests guess-you-like products. An error response reports the error and
 * requests the products anyway. The guess-you-like response adds its own header and sets the grid
 * adapter to the product list. headerViews records every header added after the fixed one, so that
 * a later module response can remove them before adding new ones. Page-view tracking data is
 * filled in initData and uploaded on each resume.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity;
import com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity;
import com.telsaren.TddPay.activity.shop.product.ProductDetailActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity;
import com.telsaren.TddPay.adapter.GuessYouLikeAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.MyModelUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.GridViewWithHeaderAndFooter;
import com.telsaren.TddPay.view.PullToRefreshViews;

import java.util.ArrayList;
import java.util.List;

public class DealSuccessActivity extends BaseActivity {
    private Context                     mContext;
    public static final String          PAGE_CODE          = "1017";

    protected NewTradeModelInfoList     models;
    private List<NewTradeModelInfo>     modelInfos;
    private RelativeLayout              mRlDealSuccessTop;
    private LayoutInflater              layoutInflater;
    private PullToRefreshViews          mModelRefresh;
    private GridViewWithHeaderAndFooter modelGrid;

    private List<View>                  headerViews;
    private Button                      mBtnCheckDeal;
    private Button                      mBtnBackHome;

    // 猜你喜欢
    private GuessYouLikeInfo            mGuessYouLikeInfo;
    private NewTradeModelInfoList       requestModelParam;

    protected View                      guessyoulikeheader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HttpRequest is given mContext, which initData assigns, so this call depends on initData
        // having run before this point.
        requestModelInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this.getActivity();
        // Created here, so it must exist before any response handler adds to it.
        headerViews = new ArrayList<View>();
        //埋点之pv数据，获取支付的订单号
        TrackBean data = getPv();
        // The paid order id is attached to the page-view record; it is null when the launching
        // intent has no "ordersOrdersID" extra.
        data.pvData.payOrdId = getIntent().getStringExtra("ordersOrdersID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //埋点之pv上传
        TrackManager.getInstance().uploadPV();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_deal_success);
        setTopText("交易成功");

        layoutInflater = this.getLayoutInflater();
        // The fixed top header is inflated without a parent, because it is attached to the grid
        // with addHeaderView below.
        mRlDealSuccessTop = (RelativeLayout) layoutInflater.inflate(R.layout.deal_success_top, null);
        mModelRefresh = (PullToRefreshViews) findViewById(R.id.ptrv_model_deal_success);
        modelGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.gvwhaf_model_deal_success);

        mBtnCheckDeal = (Button) mRlDealSuccessTop.findViewById(R.id.btn_cheak_deal);
        mBtnBackHome = (Button) mRlDealSuccessTop.findViewById(R.id.btn_back_home);

        // This header is added first and is never put into headerViews, so the removal loop in
        // showModel leaves it at the top.
        modelGrid.addHeaderView(mRlDealSuccessTop);
        // 设置不能刷新整个页面
        mModelRefresh.setForbidRefresh(true);
        mModelRefresh.setForbidRefreshAll(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_left.setOnClickListener(this);
        mBtnCheckDeal.setOnClickListener(this);
        mBtnBackHome.setOnClickListener(this);
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the product detail, checkout and pre-trader confirm screens through
            // AppManager, then makes the no-argument finishActivity call.
            case R.id.bt_left:
                // 关闭当前类
                AppManager.getAppManager().finishActivity(ProductDetailActivity.class);
                AppManager.getAppManager().finishActivity(CheckOutActivity.class);
                AppManager.getAppManager().finishActivity(PreTraderConfirmOrderActivity.class);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_cheak_deal:
                // finish() follows startActivity, so pressing back from the order list does not
                // land on this page again.
                Intent intentToCheck = new Intent(mContext, MyOrdersListAcitvity.class);
                startActivity(intentToCheck);
                // 不能回到当前页面
                finish();
                break;
            case R.id.btn_back_home:
                // HomeActivity is addressed by its class name, combined with the flavor's
                // directory name from FlavorSettings, instead of a class reference.
                Intent intent = IntentBuilder.setIntent(null,
                        FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.home.HomeActivity", null);
                startActivity(intent);
                //不能回到当前页面
                finish();
                break;
        }
    }

    /**
     * 请求model数据
     */
    private void requestModelInfo() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Codes 551001 and 551018 both count as success. If parsing returns null, nothing
                // changes and guess-you-like is not requested.
                if (respCode == 551001 || respCode == 551018) {
                    LogHelper.d("ModelRespCode", respCode + "_____model");
                    LogHelper.d("ModelRespCode", response);
                    models = new NewTraderHomePull().getXmlObject(response);
                    if (models != null) {
                        showModel(models);
                    }
                } else {
                    // Any other code passes errorInfo to loadFailed, still asks for guess-you-like
                    // products, and clears the adapter so only headers remain until those products
                    // arrive.
                    loadFailed(errorInfo);
                    //猜你喜欢数据请求
                    requestGuessYouLike();
                    modelGrid.setAdapter(null);
                }
            }

            @Override
            public String method() {
                return "returnSuccessImgAfterPay";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                /** 不需要开启动画 */
                isCanNoDialogShow = true;
                return initRequestParam();
            }

            @Override
            public void failured(String errorInfo) {

            }
        }.startRequest();
    }

    /**
     * 交易成功页面猜你喜欢数据请求
     */
    public void requestGuessYouLike() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only 551001 is accepted here; any other code, or a null parse result, leaves the
                // grid as it was.
                if (551001 == respCode) {
                    LogHelper.d("GuessRespCode", respCode + "_____guess");
                    LogHelper.d("GuessRespCode", response);
                    mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response, GuessYouLikeInfo.class, "column");
                    if (mGuessYouLikeInfo != null) {
                        // 删除原有head
                        if(guessyoulikeheader != null){
                            // The previous guess-you-like header is removed first, so repeated
                            // responses do not stack duplicate headers.
                            modelGrid.removeHeaderView(guessyoulikeheader);
                        }
                        // 添加猜你喜欢head
                        guessyoulikeheader = layoutInflater.inflate(R.layout.deal_success_guessyoulike, null);
                        modelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions at or beyond the goods count are ignored; with 20
                                // goods, position 20 opens nothing. The field is read at click
                                // time, so it reflects the latest response.
                                if(mGuessYouLikeInfo != null && mGuessYouLikeInfo.getGoodsInfo() != null && mGuessYouLikeInfo.getGoodsInfo().size() > position ){
                                    Intent intent = IntentBuilder.setIntent(null,
                                            FlavorSettings.getInstance().getFileDirectoryName(),
                                            "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                                    intent.putExtra("goodsId",mGuessYouLikeInfo.getGoodsInfo().get(position).getGoodsId());
                                    startActivity(intent);
                                }
                            }
                        });



                        GuessYouLikeAdapter mGuessYouLikeAdapter = new GuessYouLikeAdapter(mGuessYouLikeInfo.getGoodsInfo(), mContext);
                        // add guess you like data header

                        headerViews.add(guessyoulikeheader);
                        modelGrid.addHeaderView(guessyoulikeheader);
                        // This replaces whatever adapter was set before, including the null set
                        // after a module response.
                        modelGrid.setAdapter(mGuessYouLikeAdapter);

                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                /** 不需要开启动画 */
                isCanNoDialogShow = true;
                // The field first holds this request bean (page 1, 20 items, guessType "1001",
                // empty goodsId) until the response handler replaces it with the parsed result.
                mGuessYouLikeInfo = new GuessYouLikeInfo();
                mGuessYouLikeInfo.setPageNum("1");
                mGuessYouLikeInfo.setPageSize("20");
                mGuessYouLikeInfo.setGuessType("1001");
                mGuessYouLikeInfo.setGoodsId("");
                return new Object[] {"shopMall2028", new String[]{"pageNum","pageSize","guessType","goodsId"}, new String[]{"pageNum","pageSize","guessType","goodsId"}, mGuessYouLikeInfo};
            }

            @Override
            public String method() {
                return "guessYouLike";
            }

            @Override
            public void failured(String errorInfo) {

            }
        }.startRequestNoFastClick();
    }

    /**
     * 构造请求model参数
     */
    private Object[] initRequestParam() {
        requestModelParam = new NewTradeModelInfoList();
        // Both name arrays are empty, so no fields of the fresh bean are listed for the request.
        return new Object[] { "shopMall2016ht", new String[] {}, new String[] {}, requestModelParam };
    }

    /**
     * 显示模块信息
     */
    private void showModel(NewTradeModelInfoList models) {

        // 请求猜你喜欢
        requestGuessYouLike();

        // 删除原有header
        for(int i = 0; i < headerViews.size(); i++){
            // Removes every header that was recorded earlier, module views and the guess-you-like
            // header alike; the fixed top header is never recorded, so it stays.
            modelGrid.removeHeaderView(headerViews.get(i));
        }
        headerViews.clear();

        // 添加新的header
        modelInfos = models.getModelInfos();
        // Each module becomes one header view, added in the order the response lists the modules,
        // below the fixed top header.
        for (NewTradeModelInfo newTradeModelInfo : modelInfos) {
            View mode = MyModelUtils.getInstance().getModel(mContext, newTradeModelInfo);
            modelGrid.addHeaderView(mode);
            headerViews.add(mode);
        }
        // The adapter is cleared here; the guess-you-like request started at the top of this
        // method sets the product adapter when its response is handled.
        modelGrid.setAdapter(null);
    }
}
