/*
 * Shows the trade-success screen: a grid whose header holds the evaluate and order-detail buttons
 * and whose body is a paged "guess you like" goods list loaded over HTTP. initData reads the order
 * ids and order object from the launching Intent and creates the shared goods list. initUI
 * inflates the header, attaches it to the grid and, when a connection exists, requests page 1.
 * Each successful response appends to the shared list, building the adapter on page 1 and only
 * notifying it afterwards, while a footer pull bumps pageNum and requests the next page. Taps on
 * goods open product details, and the header buttons open evaluation or order details.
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
import com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation;
import com.telsaren.TddPay.adapter.GuessYouLike_PaySuccessAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.GridViewWithHeaderAndFooter;
import com.telsaren.TddPay.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends BaseActivity {
    /**
     * Holds the request parameters while a request is built, then the parsed response.
     */
    private GuessYouLikeInfo mGuessYouLikeInfo;
    /**
     * Order object from the launching Intent; the ids are filled in before it is passed to the
     * evaluation screen.
     */
    private OrderDetailsNumberList orderDetailsNumberList;
    private Context mcontext;
    private Button mEval, mOderdetail;//评价和订单详情
    private RelativeLayout rl_gyl;//猜你喜欢图标
    private PullToRefreshView refreshView;
    private GridViewWithHeaderAndFooter mGuessYouLikeGrid;
    private GuessYouLike_PaySuccessAdapter mGuessYouLikeAdapter;
    private List<GuessYouLikeGoodsInfo> guessYouLikeGoodsInfos;//猜你喜欢返回的值
    /**
     * 1-based page to request; value 1 builds a new adapter, and higher values only notify the
     * existing one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Read from the Intent extras ordersOrdersID and ordersDetailId; orderId is also forwarded to
     * order details.
     */
    private String orderId, detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopText("交易成功");
        setCenterView(R.layout.activity_pay_success);
        mcontext = this;
        View view = LayoutInflater.from(mcontext).inflate(
                R.layout.pay_success_head, null);
        rl_gyl = (RelativeLayout) view.findViewById(R.id.rl_guessyoulike);
        mEval = (Button) view.findViewById(R.id.bt_eval);
        mOderdetail = (Button) view.findViewById(R.id.bt_oderdetail);
        /*猜你喜欢*/
        mGuessYouLikeGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.guessyoulike_grid);
        // The header is attached before any adapter, and the grid stays without items until page 1
        // is parsed.
        mGuessYouLikeGrid.addHeaderView(view);
        mGuessYouLikeGrid.setAdapter(null);
        refreshView = (PullToRefreshView) findViewById(R.id.pll_guessyoulike);
        /*猜你喜欢接口*/
        if (ConnectionUtil.isConn(mcontext)) {
            guessYouLike();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Shared with the adapter and the item click listener; responseXML appends to it, so it
        // must exist before a response arrives.
        guessYouLikeGoodsInfos = new ArrayList<GuessYouLikeGoodsInfo>();
        Intent get = getIntent();
        orderId = get.getStringExtra("ordersOrdersID");
        detailId = get.getStringExtra("ordersDetailId");
        orderDetailsNumberList = (OrderDetailsNumberList) get.getSerializableExtra("OrderDetailsNumberList");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEval.setOnClickListener(this);
        mOderdetail.setOnClickListener(this);
        refreshView.setOnFooterRefreshListener(footerRefreshListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 猜你喜欢
     */
    private void guessYouLike() {

        HttpRequest request = new HttpRequest(mcontext) {

            @Override
            public void responseXML(int code, String message, String notice)
                    throws Exception {
                // Only result code 551001 is handled; any other code, like the empty failured
                // callback, leaves the list and grid as they are.
                if (551001 == code) {
                    mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(notice, GuessYouLikeInfo.class, "column");
                    if (mGuessYouLikeInfo != null) {
                        // Appends rather than replaces, so page 2 items follow page 1 items in the
                        // same list the adapter holds.
                        guessYouLikeGoodsInfos.addAll(mGuessYouLikeInfo.getGoodsInfo());
                        // Worked case: the first request has pageNum 1, so a new adapter wraps the
                        // shared list; after one footer pull pageNum is 2 and the same adapter is
                        // only notified.
                        if (pageNum < 2) {
                            mGuessYouLikeAdapter = new GuessYouLike_PaySuccessAdapter(guessYouLikeGoodsInfos, mcontext);
                            mGuessYouLikeGrid.setAdapter(mGuessYouLikeAdapter);
                        } else {
                            mGuessYouLikeAdapter.notifyDataSetChanged();
                        }
                        // The listener is set again on every successful page, and it reads the
                        // shared list at click time.
                        mGuessYouLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                GuessYouLikeGoodsInfo guessYouLikeGood = guessYouLikeGoodsInfos.get(position);
                                if (guessYouLikeGood != null) {
                                    //默认跳转到商品详情
                                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                                            "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                                    intent.putExtra("goodsId", guessYouLikeGood.getGoodsId());
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // If the notice parses to null, the header's guess-you-like row is hidden.
                        rl_gyl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failured(String message) {

            }

            @Override
            public String method() {
                return "guessYouLike";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                this.isCanNoDialogShow = true;
                // Replaces mGuessYouLikeInfo with a request object carrying the current pageNum
                // and pageSize as strings; a successful response later overwrites it with the
                // parsed result.
                mGuessYouLikeInfo = new GuessYouLikeInfo();
                mGuessYouLikeInfo.setPageNum(String.valueOf(pageNum));
                mGuessYouLikeInfo.setPageSize(String.valueOf(pageSize));
                // The first element is a fixed string passed as is; both name arrays hold pageNum
                // and pageSize, the two fields set above.
                return new Object[]{"shopMall2028", new String[]{"pageNum", "pageSize"},
                        new String[]{"pageNum", "pageSize"},
                        mGuessYouLikeInfo};
            }

            @Override
            public void start() {
                super.start();
            }
        };
        request.startRequestNoFastClick();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_eval://评价
                // Copies the Intent ids into the order object before handing it to the evaluation
                // screen, with selfFlag always set to 1001 on this path.
                orderDetailsNumberList.setDetailId(detailId);
                orderDetailsNumberList.setOrdersID(orderId);
                orderDetailsNumberList.setSelfFlag("1001");
                startToNextActivity(NewGoodsEvaluation.class, new DataPacket[]{orderDetailsNumberList});
                break;
            case R.id.bt_oderdetail://订单详情
                intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                        "com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity", null);
                intent.putExtra("ordersOrdersID", orderId);
                startActivity(intent);
                // finish removes this screen, so going back from order details does not return
                // here; the evaluation path keeps it open.
                finish();
                break;
            default:
                break;
        }
    }

    private PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // Waits 1000 ms before loading the next page.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Paging advances only when at least one item is loaded; an empty list leaves
                    // pageNum unchanged.
                    if (guessYouLikeGoodsInfos != null && guessYouLikeGoodsInfos.size() > 0) {
                        pageNum++;
                        guessYouLike();
                        // The footer is marked complete right after the request starts, not when
                        // its response arrives.
                        refreshView.onFooterRefreshComplete();
                    }
                }
            }, 1000);

        }
    };

}
