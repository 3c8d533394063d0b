/*
 * Shows a paged, sortable list of goods loaded from the server method
 * "queryGoodsListByWordSearch". onStart resets to page 1 and requests data. Each sort tab in
 * onClick sets sortType, clears the list and requests again. Pull-to-refresh moves to the next
 * page. Every request() builds an HttpRequest whose getEncryptionParam reads the current pageNum,
 * pageSize and sortType fields, and whose responseXML appends parsed items to the shared goods
 * list and sets the list footer. The views are assigned in initUI, so onStart and initListener
 * depend on it having run first.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.adapter.NewPreTrderListAdapter;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.sax.GoodsHomeSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*
* 待购药品列表
 */
public class PreTraderGoodsListActivity extends BaseActivity{
    /**
     * Hidden in initUI and set INVISIBLE on each onStart; it becomes visible only when a response
     * arrives with code 551001 or 551018.
     */
    private PullToRefreshListView mPreTraderList;
    private NewPreTrderListAdapter mAdapter;
    /**
     * Shared page accumulator: each successful page is appended to it, and it is cleared on
     * onStart and on every sort change. Item clicks index it by adapter position, so it must stay
     * the list the adapter holds.
     */
    private List<GoodsDetails> goods = new ArrayList<GoodsDetails>();
    /**
     * Holds only the most recently started request; each request() replaces it.
     */
    private HttpRequest httpRequest;

    //列表项参数
    private int pageNum=1;
    /**
     * Also the end-of-data threshold: a page with fewer than 10 items marks the list as having no
     * more data.
     */
    private int pageSize=10;
    /**
     * These values are sent as they are in every request; logo is also forwarded to the detail
     * screen on item click.
     */
    private String wordContent = "1002@1001@1001@1001";
    private String hotType = "1000";
    private String sortType = "1000";
    private String logo = "1008";

    //搜索结果参数对象
    private GoodsDetailsList goodsDetailsList;
    /**
     * The most recently parsed page, kept apart from goods so its own size can be tested against
     * pageSize.
     */
    private GoodsDetailsList returnGoodsDetailsList;

    private String treatyName = null;
    private String treatyContent = null;

    private RelativeLayout all_list_layout; //综合排序
    private RelativeLayout price_list_layout;   //价格排序
    private RelativeLayout sell_list_layouts;   //销量排序
    private TextView all_list_tv;
    private TextView price_list_tv;
    private TextView sell_list_tv;
    private View all_list_line;
    private View price_list_line;
    private View sell_list_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the stale list while page 1 reloads; the response handler makes it visible again.
        mPreTraderList.setVisibility(View.INVISIBLE);
        // onStart runs on every return to this screen, so the adapter is rebuilt and the list is
        // reloaded from page 1 with the current sortType.
        pageNum = 1;
        goods.clear();
        // A fresh adapter on each start; the item click listener is attached only after a
        // successful response, not here.
        mAdapter=new NewPreTrderListAdapter(this,2);
        mPreTraderList.setAdapter(mAdapter);
        request();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_pre_trader_goods_list);
        setTopText(getString(R.string.pretrader_list));
        btn_right.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.my_pretrader_img);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // must be set first or the icon takes no space.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(drawable, null, null, null);

        btn_right.setCompoundDrawablePadding(20);
        /*预约列表*/
        mPreTraderList = (PullToRefreshListView) findViewById(R.id.pre_goods_list);
        mPreTraderList.setVisibility(View.GONE);
        all_list_layout = (RelativeLayout) findViewById(R.id.all_list_layout);
        price_list_layout = (RelativeLayout) findViewById(R.id.price_list_layout);
        sell_list_layouts = (RelativeLayout) findViewById(R.id.sell_list_layouts);
        all_list_tv = (TextView) findViewById(R.id.all_list_tv);
        // The "all" tab starts highlighted to match the default sortType "1000".
        all_list_tv.setTextColor(getResources().getColor(R.color.order_btn_pay));

        price_list_tv = (TextView) findViewById(R.id.price_list_tv);
        sell_list_tv = (TextView) findViewById(R.id.sell_list_tv);
        all_list_line=findViewById(R.id.all_list_line);
        all_list_line.setVisibility(View.VISIBLE);
        price_list_line=findViewById(R.id.price_list_line);
        sell_list_line=findViewById(R.id.sell_list_line);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPreTraderList.setOnRefreshListener(refreshListener);
        btn_right.setOnClickListener(this);
        all_list_layout.setOnClickListener(this);
        price_list_layout.setOnClickListener(this);
        sell_list_layouts.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right) {
            if (_global == null) {
                _global = GlobalVariable.getInstance();
            }
            // A visitor account is sent to the login flow instead of the personal list.
            if ("visitorAccount".equals(_global.GetCurrentAccount())) {
                new WithoutLoginToolClass(this, "1001").goToLogin();
            } else {
                //进入我的药品预约界面
                startToNextActivity(PreTraderMyListActivity.class);
            }
        }
        if (v == all_list_layout) {//综合排序
            // Tapping the already active tab does nothing, so the list is not reloaded needlessly.
            if(!"1000".equals(sortType)){
                sortType = "1000";
                pageNum = 1;
                all_list_tv.setTextColor(getResources().getColor(R.color.order_btn_pay));
                price_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));
                sell_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));
                // Switching away from price sorting puts the price arrow back to its normal icon.
                Drawable drawable = getResources().getDrawable(R.drawable.up_and_down_img_nomal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                price_list_tv.setCompoundDrawables(null, null, drawable,null);
                goods.clear();
                all_list_line.setVisibility(View.VISIBLE);
                price_list_line.setVisibility(View.GONE);
                sell_list_line.setVisibility(View.GONE);
                request();
            }
        }
        if(v==price_list_layout){//价格排序
            // The price tab alternates between two orders. From any other sort it sets "1001".
            // Tapping it again while on "1001" sets "1002", and tapping it once more sets "1001"
            // again.
            if(!"1001".equals(sortType)){//升序排序
                sortType = "1001";
                pageNum = 1;
                price_list_tv.setTextColor(getResources().getColor(R.color.order_btn_pay));
                Drawable drawable = getResources().getDrawable(R.drawable.up_and_down_img_click);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                price_list_tv.setCompoundDrawables(null, null, drawable,null);
                all_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));
                sell_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));

                goods.clear();
                all_list_line.setVisibility(View.GONE);
                price_list_line.setVisibility(View.VISIBLE);
                sell_list_line.setVisibility(View.GONE);
                request();
            }else {//降序排序
                // Unlike the other tabs, this branch always reloads, because each repeat tap flips
                // the price order.
                sortType = "1002";
                pageNum = 1;
                price_list_tv.setTextColor(getResources().getColor(R.color.order_btn_pay));
                Drawable drawable = getResources().getDrawable(R.drawable.up_and_down_img_click);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                price_list_tv.setCompoundDrawables(null, null, drawable,null);
                all_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));
                sell_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));

                goods.clear();
                all_list_line.setVisibility(View.GONE);
                price_list_line.setVisibility(View.VISIBLE);
                sell_list_line.setVisibility(View.GONE);
                request();
            }
        }
        if (v==sell_list_layouts) {//销量排序，按销量高低
            // Like the "all" tab, a repeat tap on the sales tab is ignored.
            if(!"1004".equals(sortType)) {
                sortType = "1004";
                pageNum = 1;
                sell_list_tv.setTextColor(getResources().getColor(R.color.order_btn_pay));
                price_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));
                all_list_tv.setTextColor(getResources().getColor(R.color.newmyacount_name));
                Drawable drawable = getResources().getDrawable(R.drawable.up_and_down_img_nomal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                // The price arrow is reset here as well, because only the price tab shows an
                // arrow.
                price_list_tv.setCompoundDrawables(null, null, drawable,null);

                goods.clear();
                all_list_line.setVisibility(View.GONE);
                price_list_line.setVisibility(View.GONE);
                sell_list_line.setVisibility(View.VISIBLE);
                request();
            }
        }
    }

    /*PullToRefreshListView：加载下一页*/
    private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The page number is raised before the request. The failure paths lower it again, so a
            // failed page is retried on the next pull.
            pageNum++;
            LogHelper.i("test","pageNum=="+pageNum);
            request();
        }
    };

    /*条目点击事件监听*/
    private NewPreTrderListAdapter.NewOnGridItemClickListener onItemClickListener = new NewPreTrderListAdapter.NewOnGridItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(PreTraderGoodsListActivity.this,
                    GoodsdetailtotalActivity.class);
            // goods is indexed by the clicked position, which relies on the adapter holding the
            // same list.
            intent.putExtra("goodsId",goods.get(position).getGoodsId());
            // For example, goodsId "G1" and account "A" give
            // PRODUCTDETAILS?goodsId=G1&memberNo=A&mark=1002.
            String url = URL.PRODUCTDETAILS
                    + "?goodsId="
                    + goods.get(position).getGoodsId()
                    + "&memberNo="
                    + _global.GetCurrentAccount()
                    + "&mark=1002";
            intent.putExtra("url", url);
            intent.putExtra("logo",logo);
            startActivity(intent);
        }
    };

    /*请求网络*/
    public void request() {
        httpRequest = new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // With code 551001 the response body holds a page of goods to parse.
                if (respCode == 551001) {
                    mPreTraderList.setVisibility(View.VISIBLE);
                    //sax解析服务器放回的xml实体
                    GoodsHomeSax goodsHomeSax = new GoodsHomeSax();
                    returnGoodsDetailsList = goodsHomeSax.parseXML(response);
                    // Appending keeps earlier pages, so after page 2 the list holds pages 1 and 2.
                    // setData then receives this same accumulated list.
                    goods.addAll(returnGoodsDetailsList.getGoodsDetails());
                    mAdapter.setData(goods);
                    //添加列表项点击事件
                    mAdapter.setOnItemClickListener(onItemClickListener);
                    mAdapter.notifyDataSetChanged();

                    // Example with pageSize 10: a page of 10 items leaves "load more" enabled,
                    // while a page of 7 ends paging.
                    if (returnGoodsDetailsList.getGoodsDetails().size() < pageSize) {
                        mPreTraderList.onRefreshComplete("没有更多的数据", true);
                    } else {
                        mPreTraderList.onRefreshComplete("上拉加载更多", false);
                    }

                } else if (respCode == 551018) {
                    mPreTraderList.setVisibility(View.VISIBLE);
                    // Code 551018 means there is nothing more to show. An empty goods list gets
                    // the no-matching-data footer, and a non-empty one gets the end-of-data
                    // footer.
                    if(goods.size()==0){
                        mPreTraderList.onRefreshComplete("无符合条件数据", true);
                    }else{
                        mPreTraderList.onRefreshComplete("没有更多的数据", true);
                    }
                } else {
                    // Any other code shows errInfo in a dialog. pageNum is rolled back but never
                    // below 1, so a page-1 failure stays on page 1.
                    NewDialogUtil.showOneBtnDialog(PreTraderGoodsListActivity.this, errInfo,
                            null, getString(R.string.sure),true);
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mPreTraderList.onRefreshNoData(true);
                }
            }

            @Override
            public String method() {
                return "queryGoodsListByWordSearch";
            }

            @Override
            public Object[] getEncryptionParam() {
                // A new parameter object is built from the field values at the moment HttpRequest
                // calls this method, so a changed sortType or pageNum takes effect on the next
                // request.
                goodsDetailsList = new GoodsDetailsList();
                //请求服务器的xml参数参数
                goodsDetailsList.setWordContent(wordContent);
                goodsDetailsList.setLogo(logo);
                goodsDetailsList.setPageNum(pageNum +"");
                goodsDetailsList.setPageSize(pageSize +"");
                goodsDetailsList.setHotType(hotType);
                goodsDetailsList.setSortType(sortType);

                // The two name arrays line up by position and differ only at index 2, where
                // "pageIndex" is paired with "pageNum".
                Object[] param = {"shopMall007",
                        new String[]{"wordContent", "logo", "pageIndex","pageSize","hotType","sortType"},
                        new String[]{"wordContent", "logo", "pageNum","pageSize","hotType","sortType"},
                        goodsDetailsList };
                return param;
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // A transport failure follows the same rollback and footer steps as the error-code
                // branch, but shows a generic failure dialog instead of a server message.
                NewResultDialog dialog = new NewResultDialog(PreTraderGoodsListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
                if (pageNum > 1) {
                    pageNum--;
                }
                mPreTraderList.onRefreshNoData(true);
            }
        };
        // The request starts here; results arrive later through responseXML or failured.
        httpRequest.startRequest();
    }
}
