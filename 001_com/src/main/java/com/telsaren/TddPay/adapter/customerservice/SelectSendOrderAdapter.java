/*
 * Backs a list of order records from which the user picks one to send: each row shows shop name, a
 * status text, item count, total amount and goods images, then hands the chosen record's order ID
 * back to the hosting screen. setData fills the adapter's own list and triggers a redraw. getView
 * then picks a row type from how many orders a record holds and builds or reuses a
 * SingleOrderHolder or MultipleHolder to bind it. Both inner holders read the outer mContext, both
 * to inflate their layouts and to reach the SelectSendOrderActivity they return the result to and
 * close.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.setting.SelectSendOrderActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.NewOrder;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择发送的订单的适配器
 */
public class SelectSendOrderAdapter extends BaseAdapter {


    /**
     * Row type values returned by getItemViewType; both must stay below the view type count of 3
     * that getViewTypeCount reports, since list views expect types from zero up to that count
     * minus one.
     */
    public static final int ORDER_SINGLE = 1;
    public static final int ORDER_MULTE = 2;
    /**
     * Reported as the number of view types; it only needs to be greater than the largest type
     * value, so 3 covers ORDER_SINGLE and ORDER_MULTE.
     */
    private int ITEM_COUNT = 3;

    /**
     * Used by both holders for inflating, for image loading and, on a send click, cast to
     * SelectSendOrderActivity, so the adapter must be created with that activity as its context.
     */
    public Context mContext;
    /**
     * Owned by the adapter: setData copies entries into it instead of keeping the caller's list,
     * so later changes to that list do not show until setData runs again.
     */
    public List<NewOrderDetails> mDatas;

    public SelectSendOrderAdapter(Context context){
        this.mContext = context;
        mDatas = new ArrayList<NewOrderDetails>();
    }

    /**
     * Replaces the whole contents and then redraws; datas must not be null, as addAll throws on a
     * null collection. An empty list leaves the adapter with no rows.
     */
    public void setData(List<NewOrderDetails> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Logs the list size on every call, and falls back to zero rows when the list is null.
        int count = 0;
        if(mDatas != null){
            LogHelper.d("集合大小" + mDatas.size());
            count = mDatas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object obj = null;
        if(mDatas != null){
            // An index outside the list throws rather than returning null; the null result only
            // covers a missing list.
            obj = mDatas.get(i);
        }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the ID, so IDs are not stable when setData reorders or
        // replaces records.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A record with more than one order gets the multi-image layout; a null record, a null
        // order list, or a list of zero or one order falls back to the single layout. For example,
        // three orders give ORDER_MULTE and one order gives ORDER_SINGLE.
        if(mDatas.get(position) != null){
            List<NewOrder> ordersList = mDatas.get(position).getOrdersListDetail();
            if (ordersList != null && ordersList.size() > 1) {
                //多个订单
                return ORDER_MULTE;
            }else{
                return ORDER_SINGLE;
            }
        }else{
            return ORDER_SINGLE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<NewOrderDetails> baseHolder = null;

        //获取当前的view的类型
        int itemViewType = getItemViewType(position);
        // With no recycled view a new holder builds its own root view; otherwise the holder is
        // read back from the view's tag. This relies on the root view's tag holding the holder,
        // and the list only recycles a view into a row of the same type, so the cast matches.
        if(convertView == null){
            switch (itemViewType){
                case ORDER_SINGLE:
                    baseHolder = new SingleOrderHolder(mContext);
                    convertView = baseHolder.getRootView();
                    break;
                case ORDER_MULTE:
                    baseHolder = new MultipleHolder(mContext);
                    convertView = baseHolder.getRootView();
                    break;
            }
        }else{
            switch (itemViewType){
                case ORDER_SINGLE:
                    baseHolder = (SingleOrderHolder) convertView.getTag();
                    break;
                case ORDER_MULTE:
                    baseHolder = (MultipleHolder) convertView.getTag();
                    break;
            }
        }

        //刷新这个view
        NewOrderDetails data = (NewOrderDetails) getItem(position);
        // Binding goes through the holder, which passes the record to the refreshUI of whichever
        // holder type was chosen above.
        baseHolder.setData(data);

        return convertView;
    }

    //订单数量只有一个的时候
    public class SingleOrderHolder extends BaseHolder<NewOrderDetails> implements View.OnClickListener {
        ImageView mIv_icon;
        TextView mTv_area;
        TextView mTv_status;

        ImageView mIv_pic;
        TextView mTv_name;
        TextView mTv_color;
        TextView mTv_specifications;
        TextView mTv_count;

        TextView mTv_num;
        TextView mTv_money;
        Button mBtn_send;

        public SingleOrderHolder(Context context) {
            super(context);
        }

        @Override
        protected View initView() {
            // Inflates the single-order row layout and caches its child views, so refreshUI only
            // sets values and makes no further lookups.
            View view = View.inflate(mContext, R.layout.item_select_order_one, null);

            mIv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            mTv_area = (TextView) view.findViewById(R.id.tv_area);
            mTv_status = (TextView) view.findViewById(R.id.tv_status);

            mIv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            mTv_name = (TextView) view.findViewById(R.id.tv_name);
            mTv_color = (TextView) view.findViewById(R.id.tv_color);
            mTv_specifications = (TextView) view.findViewById(R.id.tv_specifications);
            mTv_count = (TextView) view.findViewById(R.id.tv_count);


            mTv_num = (TextView) view.findViewById(R.id.tv_num);
            mTv_money = (TextView) view.findViewById(R.id.tv_money);
            mBtn_send = (Button) view.findViewById(R.id.btn_send);

            mBtn_send.setOnClickListener(this);
            return view;
        }

        @Override
        protected void refreshUI(NewOrderDetails data) {
            String retStatus = null;
            List<NewOrder> ordersList = data.getOrdersListDetail();
            // Does nothing when the record has no orders, so a recycled row keeps the values it
            // showed before.
            if(ordersList.size()>= 1){
                //1.商品名称
                String goodsName = data.getOrdersListDetail().get(0).getGoodsName();
                try {
                    // The goods name is stored Base64 encoded; if decoding fails with an encoding
                    // error, a fixed resource string is shown in its place.
                    goodsName = StringConverter.decodeBase64(goodsName);
                } catch (UnsupportedEncodingException e) {
                    goodsName = UIUtils.getString(R.string.goods_name);
                    e.printStackTrace();
                }
                mTv_name.setText(goodsName);

                //2.商品的数量
                mTv_count.setText("X" + data.getOrdersListDetail().get(0).getBycount());

                // The shop name is also Base64 decoded; an empty or null name leaves the area text
                // as it was, and a decoding failure only prints the stack trace.
                try {
                    String shopName = data.getShopName();
                    if(!TextUtils.isEmpty(shopName)){
                        mTv_area.setText(StringConverter.decodeBase64(shopName).toString());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //4.订单状态
                if(!TextUtils.isEmpty(data.getPostalPayType())){
                    if(data.getPostalPayType().equals("1001")){
                        retStatus = UIUtils.getString(R.string.No_payment);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1002")){
                        retStatus = UIUtils.getString(R.string.Already_paid);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1003")){
                        retStatus = UIUtils.getString(R.string.Already_shipped);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1004")){
                        retStatus = UIUtils.getString(R.string.Confirmed_receipt);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1005")){
                        retStatus = UIUtils.getString(R.string.Refunded);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1006")){
                        retStatus = UIUtils.getString(R.string.finashed);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1007")){
                        retStatus = UIUtils.getString(R.string.Has_been_canceled);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1008")){
                        retStatus = UIUtils.getString(R.string.haveApplyReimburse);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1009")){
                        retStatus = UIUtils.getString(R.string.haveApplyreturngoods);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1010")){
                        mTv_status.setText(ApplicationContext.getString(R.string.Has_returned));
                    }else if(data.getPostalPayType().equals("1011")){
                        retStatus = UIUtils.getString(R.string.No_payment);
                        mTv_status.setText(retStatus);
                    }
                }
                //3.数量
                mTv_num.setText(UIUtils.getString(R.string.total_text_one1) + data.getOrdersListDetail().get(0).getBycount() + UIUtils.getString(R.string.total_text_two));
                //5.总价格
                mTv_money.setText(UIUtils.getString(R.string.tv_total_money2) + JudgmentLegal.formatMoney("0.00", data.getAmount(),100d));

                //颜色和规格
                if(!TextUtils.isEmpty(ordersList.get(0).getFormatName1())){
                    if(!TextUtils.isEmpty(ordersList.get(0).getHasValue1())){
                        mTv_color.setText(ordersList.get(0).getFormatName1() + ":" + ordersList.get(0).getHasValue1());
                        mTv_color.setVisibility(View.VISIBLE);
                    }else{
                        mTv_color.setVisibility(View.INVISIBLE);
                    }
                }

                if(!TextUtils.isEmpty(data.getOrdersListDetail().get(0).getFormatName2())){
                    if(!TextUtils.isEmpty(data.getOrdersListDetail().get(0).getHasValue2())){
                        mTv_specifications.setText(ordersList.get(0).getFormatName2() + ":" + ordersList.get(0).getHasValue2());
                        mTv_specifications.setVisibility(View.VISIBLE);
                    }else{
                        mTv_specifications.setVisibility(View.INVISIBLE);
                    }

                }

                //商品图片
                String urlImage = null;
                // Walks every order, not just the first, so the image from the last non-null order
                // wins. A comma-separated value keeps its first piece: "a.jpg,b.jpg" gives
                // "a.jpg". A lone "," splits to an empty array, which the length check covers, and
                // an empty first piece keeps the earlier URL.
                Iterator<NewOrder> iterator = ordersList
                        .iterator();
                while (iterator.hasNext()) {
                    NewOrder curOrder = iterator
                            .next();
                    if (curOrder != null) {
                        if (curOrder.getOdGoodsImg() != null && curOrder.getOdGoodsImg().contains(",")) {
                            String[] goodImgUrl = curOrder.getOdGoodsImg().split(",");
                            if (goodImgUrl.length > 0) {
                                String firstUrl = goodImgUrl[0];
                                if (!TextUtils.isEmpty(firstUrl)) {
                                    urlImage = firstUrl;
                                }
                            }
                        } else {
                            urlImage = curOrder.getOdGoodsImg();
                        }
                    }
                }
                // urlImage can still be null here, when no order had an image value.
                ImageUtil.getInstance().setImage(mContext,urlImage,mIv_pic);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_send:
                    Intent intent = new Intent();
                    // Returns the record's order ID as the "orderId" extra, with result code 0,
                    // and closes the screen. This only works while mContext is a
                    // SelectSendOrderActivity.
                    intent.putExtra("orderId",mData.getOrdersID());
                    ((SelectSendOrderActivity)mContext).setResult(0,intent);
                    ((SelectSendOrderActivity)mContext).finish();
                    break;
            }
        }
    }

    public class MultipleHolder extends BaseHolder<NewOrderDetails> implements View.OnClickListener{
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private ImageView iv4;
        private ImageView mIv_icon;
        private TextView mTv_area;
        private TextView mTv_status;

        private TextView mTv_num;
        private TextView mTv_money;

        private Button mBtn_send;

        public MultipleHolder(Context context) {
            super(context);
        }

        @Override
        protected View initView() {
            // Inflates the multi-order layout, which has up to four image slots, iv1 to iv4, in
            // place of the single row's name, color and specification fields.
            View view = View.inflate(mContext, R.layout.item_select_order_two, null);
            mIv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            mTv_area = (TextView) view.findViewById(R.id.tv_area);
            mTv_status = (TextView) view.findViewById(R.id.tv_status);

            mTv_num = (TextView) view.findViewById(R.id.tv_num);
            mTv_money = (TextView) view.findViewById(R.id.tv_money);
            mBtn_send = (Button) view.findViewById(R.id.btn_send);
            iv1 = (ImageView) view.findViewById(R.id.iv1);
            iv2 = (ImageView) view.findViewById(R.id.iv2);
            iv3 = (ImageView) view.findViewById(R.id.iv3);
            iv4 = (ImageView) view.findViewById(R.id.iv4);

            mBtn_send.setOnClickListener(this);
            return view;
        }

        @Override
        protected void refreshUI(NewOrderDetails data) {
            List<NewOrder> ordersList = data.getOrdersListDetail();
            // Collects one image URL per non-null order, in list order, so slot k shows order k's
            // first image. A null image value with no comma is added as null.
            List<String> urls = new ArrayList<String>();


            int length = ordersList.size();
            if (length >= 1) {
                urls.clear();
                for (int i = 0; i < length; i++) {
                    NewOrder curOrder = ordersList
                            .get(i);
                    if (curOrder != null) {
                        if (curOrder.getOdGoodsImg() != null && curOrder.getOdGoodsImg().contains(",")) {
                            String[] goodImgUrl = curOrder.getOdGoodsImg().split(",");
                            if (goodImgUrl.length > 0) {
                                String urlImage = goodImgUrl[0];
                                if (!TextUtils.isEmpty(urlImage)) {
                                    urls.add(urlImage);
                                }
                            }
                        } else {
                            urls.add(curOrder.getOdGoodsImg());
                        }
                    }
                }
                // Shop name and status are set the same way as in SingleOrderHolder.
                String retStatus = null;

                try {
                    String shopName = data.getShopName();
                    if(!TextUtils.isEmpty(shopName)){
                        mTv_area.setText(StringConverter.decodeBase64(shopName).toString());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                //4.显示订单状态
                if(!TextUtils.isEmpty(data.getPostalPayType())){
                    if(data.getPostalPayType().equals("1001")){
                        retStatus = UIUtils.getString(R.string.No_payment);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1002")){
                        retStatus = UIUtils.getString(R.string.Already_paid);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1003")){
                        retStatus = UIUtils.getString(R.string.Already_shipped);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1004")){
                        retStatus = UIUtils.getString(R.string.Confirmed_receipt);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1005")){
                        retStatus = UIUtils.getString(R.string.Refunded);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1006")){
                        retStatus = UIUtils.getString(R.string.finashed);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1007")){
                        retStatus = UIUtils.getString(R.string.Has_been_canceled);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1008")){
                        retStatus = UIUtils.getString(R.string.haveApplyReimburse);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1009")){
                        retStatus = UIUtils.getString(R.string.haveApplyreturngoods);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1010")){
                        // Unlike the single-order row, 1010 goes through UIUtils here and 1011
                        // through ApplicationContext, but both read the same string resources.
                        retStatus = UIUtils.getString(R.string.Has_returned);
                        mTv_status.setText(retStatus);
                    }else if(data.getPostalPayType().equals("1011")){
                        retStatus = ApplicationContext.getString(R.string.No_payment);
                        mTv_status.setText(retStatus);
                    }
                }

                //3.数量
                int quantity = 0;
                for (int i = 0; i < data.getOrdersListDetail().size(); i++) {
                    quantity += Integer.parseInt(data.getOrdersListDetail().get(i).getBycount());
                }
                mTv_num.setText(UIUtils.getString(R.string.total_text_one1) + String.valueOf(quantity) + UIUtils.getString(R.string.total_text_two));

                //5.总价
                mTv_money.setText(UIUtils.getString(R.string.tv_total_money2) + JudgmentLegal.formatMoney("0.00", data.getAmount(),100d));

                //最多可以显示四张图片
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                // Five or more URLs still show only the first four. For two URLs, iv1 and iv2 load
                // and iv3 and iv4 become GONE. With no URLs at all, no image loads and slots 2 to
                // 4 stay visible.
                if(urls.size() >= 4){
                    ImageUtil.getInstance().setImage(mContext,urls.get(0),iv1);
                    ImageUtil.getInstance().setImage(mContext,urls.get(1),iv2);
                    ImageUtil.getInstance().setImage(mContext,urls.get(2),iv3);
                    ImageUtil.getInstance().setImage(mContext,urls.get(3),iv4);
                }else if(urls.size() == 3){
                    ImageUtil.getInstance().setImage(mContext,urls.get(0),iv1);
                    ImageUtil.getInstance().setImage(mContext,urls.get(1),iv2);
                    ImageUtil.getInstance().setImage(mContext,urls.get(2),iv3);
                    iv4.setVisibility(View.GONE);
                }else if(urls.size() == 2){
                    ImageUtil.getInstance().setImage(mContext,urls.get(0),iv1);
                    ImageUtil.getInstance().setImage(mContext,urls.get(1),iv2);
                    iv3.setVisibility(View.GONE);
                    iv4.setVisibility(View.GONE);
                }else if(urls.size() == 1){
                    ImageUtil.getInstance().setImage(mContext,urls.get(0),iv1);
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);
                    iv4.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Behaves the same as the single-order row: it returns the "orderId" extra with result
            // code 0 to the hosting activity and finishes it.
            switch (view.getId()){
                case R.id.btn_send:
                    Intent intent = new Intent();
                    intent.putExtra("orderId", mData.getOrdersID());
                    ((SelectSendOrderActivity)mContext).setResult(0,intent);
                    ((SelectSendOrderActivity)mContext).finish();
                    break;
            }
        }
    }

}
