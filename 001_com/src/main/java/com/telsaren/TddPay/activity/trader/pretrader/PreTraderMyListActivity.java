/*
 * Lists the user's prestore-cashback orders page by page and opens PreTraderMyGoodCashActivity for
 * a tapped row. requestPreTraderList sends one page request built from pageNum, and its response
 * appends the parsed orders to tempAllList and rebuilds the adapter over that list. Pulling the
 * list raises pageNum and requests again, while a failed request steps pageNum back. The list
 * view, the accumulated list and the page counter are shared by the request callbacks, the refresh
 * listener and the item click handler.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersList;
import com.telsaren.TddPay.sax.MyOrderSAX;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 *@功能：我的预存返现
 */
public class PreTraderMyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first request goes out at creation with pageNum 1; later pages come only from
        // refreshListener.
        requestPreTraderList();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_pretrader_mylist);
        setTopText(getString(R.string.my_pre_goods_list));


        mPreMyGoodsList = (PullToRefreshListView) findViewById(R.id.pre_my_goods_list);//我的预存数据
        // The list stays hidden until a 551001 or 551018 response makes it visible.
        mPreMyGoodsList.setVisibility(View.GONE);
        mPreMyGoodsList.setOnRefreshListener(refreshListener);
        mPreMyGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击订单
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The bound check stops a click on a position beyond the loaded orders from
                // indexing past the end of tempAllList.
                if (tempAllList != null && position < tempAllList.size()) {//存储着服务器返回的详情数据
                    startToNextActivity(PreTraderMyGoodCashActivity.class, new DataPacket[]{tempAllList.get(position)});//订单详情
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * @功能：请求预存的列表
     */
    private void requestPreTraderList() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // 551001 carries a page of orders and 551018 is treated as an empty result. Any
                // other code shows errorInfo in a one-button dialog.
                if (respCode == 551001) {
                    mPreMyGoodsList.setVisibility(View.VISIBLE);
                    ordersList = new MyOrderSAX().parseXML(response);
                    if (ordersList != null) {
                        tempList = ordersList.getOrderList();
                        // Pages are appended, never replaced, so after pages of 10 and 4 orders
                        // tempAllList holds 14.
                        tempAllList.addAll(tempList);
                        if (tempAllList != null && tempAllList.size() > 0) {
                            // A new adapter over the whole accumulated list is built and set on
                            // every successful page.
                            mAdapter = new ListAdapter(PreTraderMyListActivity.this, tempAllList);
                            mPreMyGoodsList.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // This page's size, not the running total, is compared with PAGESIZE: pages
                    // of 10 and then 3 end paging at the 3.
                    if (ordersList == null || tempList.size() < PAGESIZE) {//已获取的数据不足一页条数，则没有更多的数据
                        mPreMyGoodsList.onRefreshComplete("没有更多的数据", true);
                    } else {
                        mPreMyGoodsList.onRefreshComplete("上拉加载更多", false);
                    }
                } else if (respCode == 551018) {
                    mPreMyGoodsList.setVisibility(View.VISIBLE);
                    // An empty accumulated list means there are no orders at all and gets the
                    // no-matching-data message. Otherwise earlier pages are already loaded and
                    // this only marks the end of the list.
                    if (tempAllList.size() == 0) {
                        mPreMyGoodsList.onRefreshComplete("无符合条件数据", true);
                    } else {
                        mPreMyGoodsList.onRefreshComplete("没有更多的数据", true);
                    }
                    // The adapter is still attached here, so orders from earlier pages stay on
                    // screen.
                    mAdapter = new ListAdapter(PreTraderMyListActivity.this, tempAllList);
                    mPreMyGoodsList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mPreMyGoodsList.onRefreshNoData(true);
                    NewDialogUtil.showOneBtnDialog(PreTraderMyListActivity.this,
                            errorInfo, null,
                            getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request bean is rebuilt from the current pageNum on every call, so the
                // requested page follows the increment in refreshListener and the decrement in
                // failured. The same field is then overwritten by the parsed response.
                ordersList = new OrdersList();
                ordersList.setPostalPayType("1000");
                //当前页数
                ordersList.setPageNum(String.valueOf(pageNum));
                //每页条数
                ordersList.setPageSize("10");
                //1001  终端会员
                ordersList.setUserType("1001");

                ordersList.setDayType("1000");
                ordersList.setReserveType("1001");

                // Both name arrays list the same six field names, matching the six setters called
                // above.
                return new Object[]{"shopMall400Base64",
                        new String[]{"postalPayType", "pageNum", "pageSize", "userType", "dayType", "reserveType"},
                        new String[]{"postalPayType", "pageNum", "pageSize", "userType", "dayType", "reserveType"}, ordersList};
            }

            @Override
            public String method() {
                return "queryOrdersTypeAllNew";
            }

            @Override
            public void failured(String errorInfo) {
                // Stepping back undoes the increment from refreshListener, so the next pull
                // retries the same page; for example a failed page 3 leaves pageNum at 2. Page 1
                // is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                NewResultDialog dialog = new NewResultDialog(PreTraderMyListActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
                mPreMyGoodsList.onRefreshNoData(true);
            }

        }.startRequest();
    }

    /**
     * @功能：listView 的重要方法（加载更多订单）
     */
    private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // pageNum is raised before the request because getEncryptionParam reads it when
            // building the parameters.
            pageNum++;
            LogHelper.i("test", "pageNum==" + pageNum);
            requestPreTraderList();
        }
    };

    /**
     * Reads straight from the list it is given, which is tempAllList itself, so appended orders
     * appear after notifyDataSetChanged.
     */
    class ListAdapter extends BaseAdapter {

        /**
         * 存储对应的Bean
         */
        private List<OrderDetails> dataList;

        private LayoutInflater mInflater;
        private Context mContext;

        public ListAdapter(Context mContext, List<OrderDetails> mList) {
            this.dataList = mList;
            this.mInflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }

        @Override
        public int getCount() {

            return dataList.size();
        }

        @Override
        public Object getItem(int position) {

            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Each row is inflated once and its child views are cached in a ViewHolder tag, which
            // recycled rows reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_my_pretrader_item, null);
                viewHolder.mOrderCodeTv = (TextView) convertView.findViewById(R.id.order_code_value_tv);
                viewHolder.mGoodImg = (ImageView) convertView.findViewById(R.id.good_img);
                viewHolder.mGoodDetailTv = (TextView) convertView.findViewById(R.id.good_info);
                viewHolder.mPriceTv = (TextView) convertView.findViewById(R.id.good_price);
                viewHolder.mGoodStatusTv = (TextView) convertView.findViewById(R.id.good_status);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (dataList != null && dataList.size() > 0) {
                if (dataList.size() > position) {
                    viewHolder.mOrderCodeTv.setText(dataList.get(position).getOrdersID());
                    if (!JudgmentLegal.isNull(dataList.get(position).getGoodsImg())) {
                        ImageLoader.getInstance().displayImage(
                                dataList.get(position).getGoodsImg().split(",")[0],
                                viewHolder.mGoodImg);//显示服务器的图片
                    } else {
                        // With no image, any pending load into this recycled ImageView is
                        // cancelled and the image cleared, so a picture from an earlier row does
                        // not show.
                        ImageLoader.getInstance().cancelDisplayTask(viewHolder.mGoodImg);
                        viewHolder.mGoodImg.setImageDrawable(null);
                    }
                    try {
                        // Only the first line item's name and member price are shown, and the name
                        // is Base64-decoded first. A decoding error leaves the recycled text in
                        // place.
                        viewHolder.mGoodDetailTv.setText(JudgmentLegal.decodeBase64(dataList.get(position).getOrdList().get(0).getGoodsName()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    viewHolder.mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", dataList.get(position).getOrdList().get(0).getMemberPrice(), 100.00));

                    // State 1001 shows the prestore amount on the orange background. State 1002
                    // shows the withdrawn label on grey with extra horizontal padding.
                    if ("1001".equals(dataList.get(position).getPreState())) {//预存状态 1001支付 1002已提现
                        viewHolder.mGoodStatusTv.setText(mContext.getString(R.string.pre_trader_price) + JudgmentLegal.formatMoney("0.00", dataList.get(position).getPrestoreMoney(), 100.00) );
                        viewHolder.mGoodStatusTv.setBackgroundResource(R.drawable.shopdetailsmiddleup);   //黄色的,橙色色块的预存金额
                        viewHolder.mGoodStatusTv.setTextColor(mContext.getResources().getColor(R.color.order_btn_pay));

                    } else if ("1002".equals(dataList.get(position).getPreState())) {
                        viewHolder.mGoodStatusTv.setText(mContext.getString(R.string.got_money));
                        viewHolder.mGoodStatusTv.setTextColor(mContext.getResources().getColor(R.color.newmyacount_name));
                        viewHolder.mGoodStatusTv.setBackgroundColor(mContext.getResources().getColor(
                                R.color.gainsboro));
                        viewHolder.mGoodStatusTv.setPadding(15, 0, 15, 0);
                    }
                }
            }
            return convertView;
        }
    }

    class ViewHolder {
        TextView mOrderCodeTv;
        ImageView mGoodImg;
        TextView mGoodDetailTv;
        TextView mPriceTv;
        TextView mGoodStatusTv;
    }

    private ListAdapter mAdapter;

    private PullToRefreshListView mPreMyGoodsList;

    private OrdersList ordersList;

    private List<OrderDetails> tempList = new ArrayList<OrderDetails>();
    private List<OrderDetails> tempAllList = new ArrayList<OrderDetails>();// 存储这种类型的所有订单

    /**
     * Starts at 1, rises by one on each pull and drops back by one after a failed page above 1.
     */
    private int pageNum = 1;// 默认值为1，下拉刷新自增
    private final int PAGESIZE = 10;// 每页10条数据
}
