/*
 * Shows a shop summary from a SellerShop bean handed over by the previous screen: logo,
 * Base64-decoded name and address, goods counts, introduction, goods type, verify time and a grid
 * of guarantee entries. receiveDataFromPrevious stores the bean, and initUI reads the first shop
 * description from it, so the bean must arrive before the views are built. Tapping the
 * introduction or its arrow switches between two lines and the full text. Tapping any guarantee
 * cell opens a web page whose URL carries the seller's member number.
 */
package com.telsaren.TddPay.activity.trader.zone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.view.CircularImage;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.ShopDes;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.GoodServiceGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 简介:三维度圈详情显示页面
 */
public class ZoneDetailsActivity extends BaseActivity {
    private TextView tv_detailsaddress; // 圈子的详细地址
    private TextView tv_Digital; // 商品类型
    private TextView tv_time; // time
    private TextView tv_content; // 简介
    private ImageView iv_logo; // 头像ImageView
    private ImageView iv; // 简介右下的图标
    private GoodServiceGridView mGridView;
    private GoodServiceGridAdapter mAdapter;
    /**
     * False while the introduction is collapsed to two lines, true while it is expanded.
     */
    private boolean isFocus = false; // 用来标志箭头的状态
    private TextView tv_sanweiduzone; // 三维度圈
    private TextView tv_shopcount; // 总数量
    private TextView tv_shopnewcount; // 新增数量
    /**
     * Null until receiveDataFromPrevious finds a SellerShop packet; initUI, the introduction
     * toggle and grid clicks all dereference it.
     */
    private SellerShop sellerShopList; // 从商圈页传来的item的bean类
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Every cell opens the same page because the clicked position is ignored; the page is
            // reached through IntentBuilder with the FlavorSettings scheme and a class name
            // string.
            Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                    "com.telsaren.TddPay.activity.WebActivity", null);
            String u = URL.SERVICEPROTECT + "sellerMemberNo="
                    + sellerShopList.getMemberNo();
            it.putExtra("title", "消费者保障 ");
            it.putExtra("url", u);
            startActivity(it);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_zonedetails);
        tv_sanweiduzone = (TextView) findViewById(R.id.tv_sanweiduzone);
        tv_shopcount = (TextView) findViewById(R.id.tv_shopcount);
        tv_shopnewcount = (TextView) findViewById(R.id.tv_shopnewcount);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_Digital = (TextView) findViewById(R.id.tv_Digital);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detailsaddress = (TextView) findViewById(R.id.tv_detailsaddress);
        iv = (ImageView) findViewById(R.id.iv);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        mGridView = (GoodServiceGridView) findViewById(R.id.service_gridview);
        CircularImage cover_user_photo = (CircularImage)findViewById(R.id.cover_user_photo);
        // Every read below uses the first shop description; an empty list makes get(0) throw.
        ImageUtil.getInstance().setImage(this, sellerShopList.getShopDes().get(0).getLogo(), cover_user_photo,OptionsCompat.option(this));
        // If decoding fails, the name view and the title keep their previous text and only the
        // stack trace is printed.
        try {
            tv_sanweiduzone.setText(StringConverter.decodeBase64(sellerShopList.getShopDes().get(0).getShopName()));
            setTopText(StringConverter.decodeBase64(sellerShopList.getShopDes().get(0).getShopName()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both counts are shown as received, after a fixed label.
        tv_shopcount.setText("商品 " + "  " + sellerShopList.getShopDes().get(0).getTotalCount());
        tv_shopnewcount.setText("上新" + "  " + sellerShopList.getShopDes().get(0).getNewCount());
        tv_content.setText(sellerShopList.getShopDes().get(0).getShopIntroduce());
        tv_Digital.setText(sellerShopList.getShopDes().get(0).getGoodsTypeName());
        tv_time.setText(sellerShopList.getShopDes().get(0).getVerifyPassTime());
        // The grid shows the guarantee list from the same bean; the adapter keeps a reference to
        // that list rather than a copy.
        mAdapter = new GoodServiceGridAdapter(sellerShopList.getGuarantees(), ZoneDetailsActivity.this);
        mGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        try {
            tv_detailsaddress.setText(StringConverter.decodeBase64(sellerShopList.getShopDes().get(0).getMakeAddress()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv || v == tv_content) {// 当这两个图标被点击时
            if (isFocus) {// 如果isFocus为ture则iv的图标缩小，由所有行改为2行
                iv.setBackgroundResource(R.drawable.arrow_b);
                // Collapsing resets the limit to two lines before setting the text again.
                tv_content.setMaxLines(2);
                tv_content.setText(sellerShopList.getShopDes().get(0).getShopIntroduce());// 设置文本
                isFocus = false;
            } else {// 如果false则iv的图标放大，由2行改为所有行显示
                iv.setBackgroundResource(R.drawable.arrow_t);
                // Expanding uses the view's current line count as the new line limit.
                tv_content.setMaxLines(tv_content.getLineCount());
                tv_content.setText(sellerShopList.getShopDes().get(0).getShopIntroduce());
                isFocus = true;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv.setOnClickListener(this);
        tv_content.setOnClickListener(this);
        mGridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 接受商圈页传递来的数据
     */
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        // Only packets whose class is exactly SellerShop are taken, so subclasses are skipped; if
        // several match, the last one wins.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(SellerShop.class)) {
                sellerShopList = (SellerShop) dataPacket;
            }
        }
    }

    /**
     * Grid adapter over the guarantee list, with one cell per entry showing its image and type
     * text.
     */
    class GoodServiceGridAdapter extends BaseAdapter {
        private Context mContext;
        private List<Guarantee> mList;
        private LayoutInflater mInflater;

        public GoodServiceGridAdapter(List<Guarantee> mDataList, Context context) {
            mList = mDataList;
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled cells reuse the ViewHolder stored in their tag, which skips the
            // findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the root layout params of the item layout are not
                // applied.
                convertView = mInflater.inflate(R.layout.grid_after_sales_guarantee_item, null);
                viewHolder.mIconImg = (ImageView) convertView.findViewById(R.id.icon_img);
                viewHolder.mServiceTv = (TextView) convertView.findViewById(R.id.service_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A cell is filled only for a position inside the list; e.g. with 3 entries, positions
            // 0 to 2 get an image and text.
            if (mList != null && mList.size() > 0 && mList.size() > position) {
                ImageUtil.getInstance().setImage(mContext, mList.get(position).getGuImg(), viewHolder.mIconImg,OptionsCompat.option3(mContext));
                viewHolder.mServiceTv.setText(mList.get(position).getGuType());
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView mIconImg;
            private TextView mServiceTv;
        }

    }

}
