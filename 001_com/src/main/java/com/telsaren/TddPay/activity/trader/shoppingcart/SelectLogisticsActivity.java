/*
 * Lets the user pick an express company for one shop order on the order-confirmation screen and
 * returns the edited order set to the caller. initData reads the order position and the serialized
 * ShopOrdersPartitionList from the Intent. initUI builds a PostalAdapter over that order's express
 * company list. A row tap marks the choice, writes the chosen company into the order's first
 * partition model, sets the result and closes the activity shortly after.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ExpressCompany;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 购物车－－确认订单界面－－物流公司选择－－更改邮费
 */
@SuppressLint("HandlerLeak")
public class SelectLogisticsActivity extends BaseActivity {
    private LayoutInflater inflat;
    private PostalAdapter postalAdapter;
    private ListView listView;
    /**
     * Position of the edited shop order within shopOrders, read from the "index" extra.
     */
    private int index;
    private ShopOrdersPartitionList shopOrders;
    /**
     * Assigned in getView, so it is set once any row has been drawn; the click handler depends on
     * this, which holds because a row must be drawn before it can be tapped.
     */
    private List<ExpressCompany> exList;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1,
                                int arg2, long arg3) {
            // Records the tapped row and redraws the list so the selected icon moves to it.
            postalAdapter.setSelectPosition(arg2);
            postalAdapter.notifyDataSetChanged();

            Intent intent = getIntent();

            // 修改邮费表的数据
            // 取出指定的
            List<OrdersPartitionList> orderLists = shopOrders.getShopOrdersList();
            // Removing and reinserting at the same position, for both the order and its first
            // model, leaves every list the same size and order; the only net change is the
            // company. For example, with index 1 and arg2 2, order 1's first model gets
            // exList.get(2).
            OrdersPartitionList tempList = orderLists.get(index);
            orderLists.remove(index);
            List<OrdersPartitionModel> models = tempList.getoPartitionModels();
            OrdersPartitionModel model = models.get(0);
            models.remove(0);
            model.setCompany(exList.get(arg2));
            models.add(0, model);
            tempList.setoPartitionModels(models);
            orderLists.add(index, tempList);
            shopOrders.setShopOrdersList(orderLists);

            // "ems" carries the whole edited order set and "position" carries which order changed,
            // for the caller's onActivityResult.
            intent.putExtra("ems", shopOrders);
            intent.putExtra("position", index);
            setResult(Activity.RESULT_OK, intent);

            // 稍作延迟后关闭界面
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 100);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent it = getIntent();
        // Falls back to 0 when the caller sends no "index" extra.
        index = it.getIntExtra("index", 0);
        shopOrders = (ShopOrdersPartitionList) it.getSerializableExtra("shoporder");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.listview);
        setTopText("选择物流信息");

        listView = (ListView) findViewById(R.id.listview);
        // PostalAdapter reads index and shopOrders, so initData must have filled both before this
        // runs.
        postalAdapter = new PostalAdapter(this, index);
        listView.setAdapter(postalAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private class PostalAdapter extends BaseAdapter {
        private int index;
        /**
         * -1 means no row is chosen, so every row shows the unselected icon until the first tap.
         */
        private int position = -1;

        private PostalAdapter(Context context, int index) {
            // Sets the outer activity's inflat field, which getView uses for every row.
            inflat = LayoutInflater.from(context);
            this.index = index;
        }

        public void setSelectPosition(int position) {
            this.position = position;
        }

        @Override
        public int getCount() {
            // Count and items are read from shopOrders on every call rather than cached, so they
            // follow changes made to that list.
            return shopOrders.getShopOrdersList().get(index).getExCompanieList().size();
        }

        @Override
        public Object getItem(int position) {
            return shopOrders.getShopOrdersList().get(index).getExCompanieList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflat.inflate(R.layout.activity_selectlogistics, null);
                viewHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_partiton_company);
                viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_partiton_money);
                viewHolder.iv_select_state = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            exList = shopOrders.getShopOrdersList().get(index).getExCompanieList();
            viewHolder.tv_company.setText(BaseUtil.postalsWay(exList.get(position).getExpCompanyName()));
            // The freight is formatted with the "0.00" pattern and prefixed with a yen sign.
            viewHolder.tv_money.setText("￥" + JudgmentLegal.formatMoney("0.00", exList.get(position).getFreight(), 100));
            // Resets to the unselected icon first, because a recycled convertView may still show
            // the selected icon from another row.
            viewHolder.iv_select_state.setBackgroundResource(R.drawable.gou2);

            if (this.position == position) {
                viewHolder.iv_select_state.setBackgroundResource(R.drawable.gou1);
            }
            return convertView;

        }

        class ViewHolder {
            TextView tv_company;
            TextView tv_money;
            ImageView iv_select_state;
        }
    }

    /**
     * Created during field initialization on the main thread, so the runnable and its finish call
     * run on the UI thread.
     */
    Handler handler = new Handler() {

    };
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };
}
