/*
 * Shows a grid of goods recommended for one product, whose ID arrives in the "goodsId" extra.
 * initData reads the ID, creates the Handler and sends the request. The request callbacks turn the
 * result into message 0 (no data) or 1 (data), and the Handler switches the no-data and result
 * views and fills the grid. Tapping a grid item opens the product detail screen for that item's
 * goods ID.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.RecommendCommoditiesAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.CommonHeaderView;
import com.telsaren.TddPay.view.MyGridView;

@SuppressLint("HandlerLeak")
public class RecommendCommoditiesActivity extends BaseActivity {
    protected static final String TAG = "RecommendCommoditiesActivity";
    private CommonHeaderView commonHeaderView;
    private MyGridView mgvView;
    private RecommendCommoditiesAdapter mGridAdapter;
    private GuessYouLikeInfo mGuessYouLikeInfo;
    private DataHandler mHandler;
    private RelativeLayout rlNoData;
    private LinearLayout llSearchResult;
    private String goodsId;

    /**
     * Entry point for callers: puts the goods ID where initData expects it.
     */
    public static void showRecommendCommoditiesActivity(Activity context, String goodsId) {
        Intent intent = new Intent();
        intent.putExtra("goodsId", goodsId);
        intent.setClass(context, RecommendCommoditiesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        goodsId = getIntent().getStringExtra("goodsId");
        // The Handler has to exist before requestData, because every request callback posts its
        // result to it.
        mHandler = new DataHandler();
        requestData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_recommend_commodities);
        commonHeaderView = (CommonHeaderView) findViewById(R.id.chv_view);
        mgvView = (MyGridView) findViewById(R.id.mgv_view);
        commonHeaderView.setAppTitle(R.string.recommend_title);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        llSearchResult = (LinearLayout) findViewById(R.id.ll_search_result);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mgvView.setOnItemClickListener(new GridItemClickListener());
    }

    /**
     * 0 shows the no-data view and hides the results; 1 does the reverse; any other value leaves
     * both as they are.
     */
    private void dataViewCtrl(int visibleState) {
        switch (visibleState) {
            case 0:
                rlNoData.setVisibility(View.VISIBLE);
                llSearchResult.setVisibility(View.GONE);
                break;
            case 1:
                rlNoData.setVisibility(View.GONE);
                llSearchResult.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showData() {
        // Only a non-empty goods list replaces the adapter. A parsed result with zero goods still
        // reaches here through message 1, so the results area is shown with the grid unchanged.
        if (mGuessYouLikeInfo != null && mGuessYouLikeInfo.getGoodsInfo() != null && mGuessYouLikeInfo.getGoodsInfo().size() > 0) {
            mGridAdapter = new RecommendCommoditiesAdapter(this, mGuessYouLikeInfo.getGoodsInfo());
            mgvView.setAdapter(mGridAdapter);
        }
    }

    private void requestData() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                // 551001 is success; the parsed object replaces the request bean held in the same
                // field, and a null parse counts as no data.
                if (551001 == respCode) {
                    LogHelper.i(TAG,response);
                    mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response, GuessYouLikeInfo.class, "column");
                    if (mGuessYouLikeInfo != null) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request bean goes into mGuessYouLikeInfo, so until a response is parsed that
                // field holds these parameters: page 1, 20 items, guess type "1002" and this
                // product's ID.
                mGuessYouLikeInfo = new GuessYouLikeInfo();
                mGuessYouLikeInfo.setPageNum("1");
                mGuessYouLikeInfo.setPageSize("20");
                mGuessYouLikeInfo.setGuessType("1002");
                mGuessYouLikeInfo.setGoodsId(goodsId);
                // The request code, two parallel arrays of field names and the bean the values are
                // read from.
                return new Object[]{"shopMall2028", new String[]{"pageNum", "pageSize", "guessType", "goodsId"},
                        new String[]{"pageNum", "pageSize", "guessType", "goodsId"}, mGuessYouLikeInfo};
            }

            @Override
            public String method() {
                return "guessYouLike";
            }

            @Override
            public void start() {
                super.start();
            }

            @Override
            public void failured(String errorInfo) {
                // Sends what = 0, like a failed response; the Handler branches on what alone, so
                // the error text in the bundle does not change what is shown.
                Message msg = new Message();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("errorInfo", errorInfo);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }.startRequestNoFastClick();
    }

    class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dataViewCtrl(0);
                    break;
                case 1:
                    dataViewCtrl(1);
                    showData();
                    break;

                default:
                    break;
            }
        }
    }

    class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Reads from mGridAdapter, which showData set before the grid could show any item.
            GuessYouLikeGoodsInfo gData = (GuessYouLikeGoodsInfo) mGridAdapter.getItem(position);
            if (gData != null) {
                String goodId = gData.getGoodsId();
                // The detail screen is addressed by its class name string through IntentBuilder,
                // together with the flavor's file directory name.
                Intent mIntent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                mIntent.putExtra("goodsId", goodId);
                startActivity(mIntent);
            }
        }

    }
}
