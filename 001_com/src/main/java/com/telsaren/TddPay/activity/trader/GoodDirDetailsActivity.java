/*
 * Shows one goods category as a paged grid or list, with sort buttons and brand, area and price
 * filters held in two sliding side menus. Filter and sort choices are kept as code strings in
 * fields. requestData() reads those fields when the request is built and sends them with the
 * current pageNum. Each successful page is appended to the shared goods list, which both adapters
 * display. Any change of sort or filter resets pageNum to 1 and clears goods before requesting
 * again, while a pull on either list asks for the next page.
 */
package com.telsaren.TddPay.activity.trader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.selectbank.SelectAreaActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.special.SelectBrandActivity;
import com.telsaren.TddPay.activity.trader.special.SelectPriceActivity;
import com.telsaren.TddPay.adapter.GoodsGridAdapter;
import com.telsaren.TddPay.adapter.TraderAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsType;
import com.telsaren.TddPay.sax.GoodsHomeSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.view.BidirSlidingLayout;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodDirDetailsActivity extends BaseActivity {

    private TextView tv_newgoods, tv_price, tv_salecount, tv_area_left, tv_pricerange_left, tv_pricerange_right, tv_area_right, tv_allbrand_left, tv_allbrand_right, tv_makesure_left, tv_title;
    private TextView tv_makesure_right, tv_cancle_right;
    private BidirSlidingLayout bidirSldingLayout; // 侧滑布局
    private PullToRefreshListView myGridView, mListView;
    private GoodsGridAdapter mGridAdapter;
    private TraderAdapter mListAdapter;
    private Button btn_back, btn_move, btn_change;
    /**
     * Accumulates every page received since the last reset; both adapters are given this same
     * list, so switching between grid and list needs no reload.
     */
    private List<GoodsDetails> goods = new ArrayList<GoodsDetails>();
    /**
     * Serves as the request parameter bean and, after a successful response, holds the parsed page
     * that was just received.
     */
    private GoodsDetailsList goodsdetailslist;
    private GoodsType goodsType;
    /**
     * 1-based page index; it grows on each pull and drops back by one when a request for a later
     * page fails.
     */
    private int pageNum = 1;
    private final int pageSize = 6;
    /**
     * Each filter defaults to "1001", the value onActivityResult also stores when the user picks
     * "all". brand, arec and prices are joined with the goods type id and '@' into wordContent,
     * for example "7@1001@1001@1001" for type id 7.
     */
    private String wordContent, brand = "1001", arec = "1001", prices = "1001", hotType = "1000", sortType = "1000", brandsArray = "1001";
    private ResultDialog dialog;
    private HttpRequest httpRequest;
    private Drawable changeDrawable; // 旋转180°后的箭头
    private Drawable normalDrawable; // 原始箭头
    /**
     * Grid is shown by default; btn_change flips this flag.
     */
    private boolean isListView = false; // 默认为网格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // goodsType must already be non-null here, otherwise this first keyword string cannot be
        // built.
        wordContent = goodsType.getGoodsTypeID() + "@" + brand + "@" + arec + "@" + prices; // 第一次请求的关键字类型数据
        dialog = new ResultDialog(this, ResultDialog.TYPE_SYSTEM_ERROR);
        requestData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopVisable(View.GONE);
        setCenterView(R.layout.activity_goodsdirdetails);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_move = (Button) findViewById(R.id.btn_right1);
        btn_move.setBackgroundResource(R.drawable.screeing_bnt);
        btn_move.setVisibility(View.VISIBLE);

        btn_back = (Button) findViewById(R.id.btn_left);
        btn_change = (Button) findViewById(R.id.btn_right2);
        btn_change.setVisibility(View.VISIBLE);
        btn_change.setBackgroundResource(R.drawable.shape_list);
        tv_newgoods = (TextView) findViewById(R.id.tv_newgoods);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bidirSldingLayout = (BidirSlidingLayout) findViewById(R.id.bidir_sliding_layout);
        tv_salecount = (TextView) findViewById(R.id.tv_salecount);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_goods);
        myGridView = (PullToRefreshListView) findViewById(R.id.gv_goods);
        tv_allbrand_left = (TextView) findViewById(R.id.tv_allbrand_left);
        tv_area_left = (TextView) findViewById(R.id.tv_area_left);
        tv_makesure_right = (TextView) findViewById(R.id.tv_makesure_right);
        tv_cancle_right = (TextView) findViewById(R.id.tv_cancle_right);
        tv_makesure_left = (TextView) findViewById(R.id.tv_makesure);
        tv_pricerange_left = (TextView) findViewById(R.id.tv_pricerange_left);
        // 右
        tv_allbrand_right = (TextView) findViewById(R.id.tv_allbrand_right);
        tv_area_right = (TextView) findViewById(R.id.tv_area_right);
        tv_pricerange_right = (TextView) findViewById(R.id.tv_pricerange_right);
        mListAdapter = new TraderAdapter(this);
        mGridAdapter = new GoodsGridAdapter(this, 2);
        tv_title.setText("类别商品");
        bidirSldingLayout.setScrollEvent(mListView);
        bidirSldingLayout.setScrollEvent(myGridView);
        myGridView.setAdapter(mGridAdapter);
        mListView.setAdapter(mListAdapter);
        // Both lists stay hidden until the first response arrives; the response handler then shows
        // whichever one isListView selects.
        mListView.setVisibility(View.GONE);
        myGridView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // 设置箭头
        setSign();

    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_newgoods.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_salecount.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_allbrand_left.setOnClickListener(this);
        tv_allbrand_right.setOnClickListener(this);
        tv_area_left.setOnClickListener(this);
        tv_area_right.setOnClickListener(this);
        tv_pricerange_left.setOnClickListener(this);
        tv_pricerange_right.setOnClickListener(this);
        tv_makesure_right.setOnClickListener(this);
        tv_makesure_left.setOnClickListener(this);
        tv_cancle_right.setOnClickListener(this);
        btn_move.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        mListView.setOnRefreshListener(refreshListener);
        myGridView.setOnRefreshListener(refreshListener);
        mListView.setOnItemClickListener(itemClickListener);
    }

    // 设置箭头向上和向下的效果
    private void setSign() {
        // Decodes the arrow once and builds two drawables. The rotated copy marks the first press
        // of a sort button and the original marks the second press.
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.jiantou);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // 处理图片的方法
        Matrix m = new Matrix();
        // 选择180°翻转
        m.setRotate(180);
        // 用旋转后的图片生成箭头
        changeDrawable = new BitmapDrawable(Bitmap.createBitmap(bmp, 0, 0, w, h, m, true));
        // setCompoundDrawables draws nothing without bounds, so both drawables are bounded here.
        changeDrawable.setBounds(0, 0, changeDrawable.getMinimumWidth(), changeDrawable.getMinimumHeight());

        normalDrawable = this.getResources().getDrawable(R.drawable.jiantou);
        // The unrotated arrow is given the rotated bitmap's size, so both arrows take the same
        // space next to the label.
        normalDrawable.setBounds(0, 0, changeDrawable.getMinimumWidth(), changeDrawable.getMinimumHeight());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_back) {
            onBackPressed();
        } else if (v == tv_allbrand_left || v == tv_allbrand_right) {
            // The brand, area and price pickers open only while one of the side menus is visible.
            // The request codes 0, 1 and 2 choose the branch in onActivityResult.
            if (bidirSldingLayout.isRightLayoutVisible() || bidirSldingLayout.isLeftLayoutVisible()) {
                startActivityForResult(new Intent(this, SelectBrandActivity.class).putExtra("gbType", "1002").putExtra("goodsTypeId", goodsType.getGoodsTypeID()).putExtra("brandIds", brandsArray), 0);
            }

        } else if (v == tv_area_left || v == tv_area_right) {
            if (bidirSldingLayout.isRightLayoutVisible() || bidirSldingLayout.isLeftLayoutVisible()) {

                startActivityForResult(new Intent(this, SelectAreaActivity.class), 1);
            }
        } else if (v == tv_pricerange_left || v == tv_pricerange_right) {
            if (bidirSldingLayout.isRightLayoutVisible() || bidirSldingLayout.isLeftLayoutVisible()) {
                startActivityForResult(new Intent(this, SelectPriceActivity.class), 2);
            }
        } else if (v == tv_makesure_left) {
            // 重新加载商品数据
            pageNum = 1;
            // Rebuilds the keyword string from the current filters. The list is then cleared and
            // both views are hidden, and page 1 is requested before the left menu slides away.
            wordContent = goodsType.getGoodsTypeID() + "@" + brand + "@" + arec + "@" + prices;
            goods.clear();
            mListView.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
            requestData();
            bidirSldingLayout.scrollToContentFromLeftMenu();
        } else if (v == tv_makesure_right) {
            pageNum = 1;
            // Same reload as the left confirm button, but the right menu is closed instead.
            wordContent = goodsType.getGoodsTypeID() + "@" + brand + "@" + arec + "@" + prices;
            goods.clear();
            mListView.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
            requestData();
            bidirSldingLayout.scrollToContentFromRightMenu();
        } else if (v == tv_cancle_right) {
            // Resets the labels and filter codes in both menus but sends no request. The goods
            // only change when a confirm button is pressed.
            tv_pricerange_right.setText("价格区间：0~∞");
            tv_allbrand_right.setText("品牌：全部品牌");
            tv_area_right.setText("所在地区:所以地区");
            tv_pricerange_left.setText("价格区间：0~∞");
            tv_allbrand_left.setText("品牌：全部品牌");
            tv_area_left.setText("所在地区:所以地区");
            brand = "1001";
            arec = "1001";
            prices = "1001";
            brandsArray = "1001";

        } else if (v == tv_newgoods) {
            // A second press on the new-goods sort does nothing but show a toast, so repeated taps
            // send no extra requests.
            if (!sortType.equals("1000")) {
                goods.clear();
                sortType = "1000";
                pageNum = 1;// 由更换排序从第一页开始请求
                requestData();
                tv_salecount.setCompoundDrawables(null, null, null, null);
                tv_price.setCompoundDrawables(null, null, null, null);
            } else {
                toastPlay("已经是新品排序了", this);
            }

        } else if (v == tv_price) {

            // Toggles between "1001", shown with the rotated arrow, and "1002", shown with the
            // original arrow. Coming from any other sort always starts at "1001". The sales-count
            // arrow is cleared so only one sort shows an arrow.
            if (!sortType.equals("1001")) {
                sortType = "1001";
                tv_price.setCompoundDrawables(null, null, changeDrawable, null);
            } else {
                sortType = "1002";
                tv_price.setCompoundDrawables(null, null, normalDrawable, null);
            }
            pageNum = 1;// 由更换排序从第一页开始请求
            tv_salecount.setCompoundDrawables(null, null, null, null);
            goods.clear();
            requestData();
        } else if (v == tv_salecount) {
            // Same toggle as price, using "1003" and "1004", and it clears the price arrow.
            if (!sortType.equals("1003")) {
                sortType = "1003";
                tv_salecount.setCompoundDrawables(null, null, changeDrawable, null);
            } else {
                sortType = "1004";
                tv_salecount.setCompoundDrawables(null, null, normalDrawable, null);
            }
            tv_price.setCompoundDrawables(null, null, null, null);
            pageNum = 1; // 由更换排序从第一页开始请求
            goods.clear();
            requestData();
        } else if (v == btn_move) {
            // Opens the right menu when neither menu is shown; otherwise it closes back to the
            // content from the right menu.
            if (!bidirSldingLayout.isRightLayoutVisible() && !bidirSldingLayout.isLeftLayoutVisible()) {
                bidirSldingLayout.scrollToRightMenu();
            } else {
                bidirSldingLayout.scrollToContentFromRightMenu();
            }
        } else if (v == btn_change) { // 不同的样式转换
            // Only visibility changes here, because both adapters already hold the same goods
            // list.
            isListView = isListView ? false : true;
            if (!isListView) {
                mListView.setVisibility(View.GONE);
                myGridView.setVisibility(View.VISIBLE);
                btn_change.setBackgroundResource(R.drawable.shape_list);
            } else {
                mListView.setVisibility(View.VISIBLE);
                myGridView.setVisibility(View.GONE);
                btn_change.setBackgroundResource(R.drawable.shape_grid);
            }
        }
    }

    /**
     * Grid rows report their own position, which is used directly as an index into goods.
     */
    private GoodsGridAdapter.OnGridItemClickListener onItemClickListener = new GoodsGridAdapter.OnGridItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(GoodDirDetailsActivity.this, GoodsdetailtotalActivity.class);
            intent.putExtra("goodsId", goods.get(position).getGoodsId());
            startActivity(intent);
        }
    };

    /**
     * Shared by both lists: a pull asks for the next page, and the response appends it to goods.
     */
    private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            pageNum++;
            requestData(); // 请求数据
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the end of goods are ignored, so only real goods open the
            // detail screen.
            if (position < goods.size()) {
                Intent intent = new Intent(GoodDirDetailsActivity.this, GoodsdetailtotalActivity.class);
                intent.putExtra("goodsId", goods.get(position).getGoodsId());
                startActivity(intent);
            }
        }
    };

    // 请求数据
    private void requestData() {
        // Captures the page this request is for, so that a failure only rolls pageNum back if
        // nothing has changed it since. For example, at page 3 a failed pull sets pageNum to 2,
        // and the next pull asks for page 3 again. Page 1 is never rolled back.
        final int requestedPage = pageNum;
        // A new request object is built on every call and replaces the previous one in the field.
        httpRequest = new HttpRequest(this) {

            @Override
            public void responseXML(int rpCode, String rp, String xml) throws Exception {

                // Clears the previous page held in the bean, then replaces the bean with the
                // parsed page and appends its items to goods.
                if (rpCode == 551001) {
                    goodsdetailslist.getGoodsDetails().clear();

                    goodsdetailslist = new GoodsHomeSax().parseXML(xml);
                    goods.addAll(goodsdetailslist.getGoodsDetails());
                    if (isListView) {
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        myGridView.setVisibility(View.VISIBLE);
                    }
                    // Compares the size of the page just received, not the accumulated total in
                    // goods, against pageSize.
                    if (goodsdetailslist.getGoodsDetails().size() < pageSize) {
                        // For example, a page of 4 items is below pageSize 6, so both lists show
                        // the no-more-data footer and receive true.
                        myGridView.onRefreshComplete("没有更多的数据", true);
                        mListView.onRefreshComplete("没有更多的数据", true);
                    } else {
                        myGridView.onRefreshComplete("上拉加载更多", false);
                        mListView.onRefreshComplete("上拉加载更多", false);
                    }
                    // The same goods list is passed to both adapters, so whichever view is shown
                    // next already has the data.
                    mListAdapter.setData(goods);
                    mGridAdapter.setData(goods);
                    // The grid click listener is attached again after every page, once the adapter
                    // holds the data.
                    mGridAdapter.setOnItemClickListener(onItemClickListener);
                    mListAdapter.notifyDataSetChanged();
                    mGridAdapter.notifyDataSetChanged();
                } else if (rpCode == 551018) {
                    if (isListView) {
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        myGridView.setVisibility(View.VISIBLE);
                    }
                    // This response code adds no goods; it only shows the current view and marks
                    // the end of data on both lists.
                    if (goodsdetailslist.getGoodsDetails().size() == 0) { // 判断第一次
                        myGridView.onRefreshComplete("没有更多的数据", true);
                        mListView.onRefreshComplete("没有更多的数据", true);
                    } else {
                        myGridView.onRefreshComplete("没有更多的数据", true);
                        mListView.onRefreshComplete("没有更多的数据", true);
                    }
                } else {
                    // Any other response code is handled as a failure: the page number is rolled
                    // back as in failured(), and the response text is passed to loadFailed.
                    if (pageNum == requestedPage && pageNum > 1) {
                        pageNum--;
                    }
                    loadFailed(rp);
                }
            }

            @Override
            public String method() {
                return "queryGoodsListByWordSearch";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The bean is created lazily on the first request and reused afterwards, being
                // replaced by each successfully parsed page.
                if (goodsdetailslist == null) {
                    goodsdetailslist = new GoodsDetailsList();
                }
                // 关键词的类型
                goodsdetailslist.setLogo("1003");
                goodsdetailslist.setWordContent(wordContent);
                // Page number and size are sent as strings, as are all the other fields of the
                // bean.
                goodsdetailslist.setPageNum(pageNum + ""); // 页码
                goodsdetailslist.setPageSize(pageSize + ""); // 每页的条数
                goodsdetailslist.setHotType(hotType);
                goodsdetailslist.setSortType(sortType);
                // Two parallel name arrays are passed with the bean; they differ only in the third
                // entry, "pageIndex" against "pageNum".
                return new Object[]{"shopMall007", new String[]{"wordContent", "logo", "pageIndex", "pageSize",
                        "hotType", "sortType"}, new String[]{"wordContent", "logo", "pageNum", "pageSize", "hotType",
                        "sortType"}, goodsdetailslist};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String res) {
                // Same rollback rule as in responseXML. After it, both lists are told there is no
                // data and the error dialog shows the failure text.
                if (pageNum == requestedPage && pageNum > 1) {
                    pageNum--;
                }
                mListView.onRefreshNoData(true);
                myGridView.onRefreshNoData(true);
                dialog.setErrorCode(res);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean cancel, boolean exit) {

                // The two arguments received here are ignored; the base class is always called
                // with true and true.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public void start() {
                super.start();
            }
        };
        httpRequest.startRequestNoFastClick();
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataPackets) {
        // Only a packet whose class is exactly GoodsType is kept; if several match, the last one
        // wins.
        for (DataPacket dp : dataPackets) {
            if (dp.getClass().equals(GoodsType.class)) {
                this.goodsType = (GoodsType) dp;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked. A null data intent leaves the current filter unchanged.
        String arec1;
        switch (requestCode) {
            case 0:
                if (data != null) {
                    brand = data.getExtras().getString("brand");
                    // When specific brands are chosen, the labels show the name with each '-'
                    // turned into ','. The stored code becomes "1002#" followed by the returned
                    // brand ids. When the choice is the whole range of brands, the code goes back
                    // to "1001".
                    if (!brand.equals("全部品牌")) {
                        arec1 = brand;
                        brandsArray = data.getExtras().getString("brandIds");
                        tv_allbrand_left.setText("品牌：" + arec1.replaceAll("\\-", "\\,"));
                        tv_allbrand_right.setText("品牌：" + arec1.replaceAll("\\-", "\\,"));
                        brand = "1002#" + brandsArray;
                    } else {
                        tv_allbrand_left.setText("品牌：" + brand);
                        tv_allbrand_right.setText("品牌：" + brand);
                        brand = "1001";
                    }
                }
                break;
            case 1:
                if (data != null) {
                    arec = data.getExtras().getString("arec");
                    if (!arec.equals("全部地区")) {
                        arec1 = arec;
                        tv_area_left.setText("所在地区：" + arec1.replaceAll("\\-", "\\,"));
                        tv_area_right.setText("所在地区：" + arec1.replaceAll("\\-", "\\,"));
                        // When a specific area is chosen, the code is "1002#" followed by the area
                        // text as it was returned, with its dashes kept.
                        arec = "1002#" + arec;

                    } else { // 全部地区不作筛选
                        tv_area_left.setText("所在地区：" + arec);
                        tv_area_right.setText("所在地区：" + arec);
                        arec = "1001";
                    }

                }
                break;
            case 2: // 价格区间
                if (data != null) {
                    prices = data.getExtras().getString("prices");
                    if (!prices.equals("无") && !prices.equals("0~∞")) {
                        tv_pricerange_left.setText("价格区间：" + prices);
                        tv_pricerange_right.setText("价格区间：" + prices);
                        // The bounds are multiplied by 100 before sending. For example, "10~50"
                        // gives lower 1000 and higer 5000, so prices becomes "1002#1000-5000".
                        // Both sides of '~' must parse as integers.
                        int lower = Integer.parseInt((prices.split("~")[0])) * 100;
                        int higer = Integer.parseInt((prices.split("~")[1])) * 100;
                        prices = "1002#" + lower + "-" + higer;
                    } else {
                        // The values "无" and "0~∞" both mean no price filter and store "1001".
                        tv_pricerange_left.setText("价格区间：" + prices);
                        tv_pricerange_right.setText("价格区间：" + prices);
                        prices = "1001";
                    }
                }
                break;
            default:
                break;
        }
    }
}
