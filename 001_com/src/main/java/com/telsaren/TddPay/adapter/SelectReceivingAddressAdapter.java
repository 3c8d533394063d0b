/*
 * Lists a buyer's delivery addresses, one text row for each BuyerTakeGoodsAddressModel. The first
 * row gets icon_default_address and every other row gets icon_address. Each row's text joins the
 * makePro, makeCity and makeArea fields with the Base64-decoded address field, then passes the
 * whole string through JudgmentLegal.ToDBC. Data arrives through setData and is kept by reference,
 * not copied.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SelectReceivingAddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Shared across getView calls and reassigned on each one, so it only holds the holder of the
     * row being bound.
     */
    private ViewHolder viewHolder;

    private List<BuyerTakeGoodsAddressModel> buyerTakeGoodsAddressModels;


    public SelectReceivingAddressAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BuyerTakeGoodsAddressModel> list) {

        this.buyerTakeGoodsAddressModels = list;
    }

    @Override
    public int getCount() {
        return buyerTakeGoodsAddressModels == null ? 0 : buyerTakeGoodsAddressModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if setData has not run or the position is out of range.
        return buyerTakeGoodsAddressModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The inflater is fetched only when a new row has to be inflated; recycled rows never
            // use it.
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_select_receiving_address, null);
            viewHolder.img_address_icon = (ImageView) convertView.findViewById(R.id.img_address_icon);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon depends on position alone, so list order decides which row gets the default
        // icon. It is set on every bind so a recycled row never keeps the wrong one.
        if (position == 0) {
            viewHolder.img_address_icon.setImageResource(R.drawable.icon_default_address);
        } else {
            viewHolder.img_address_icon.setImageResource(R.drawable.icon_address);
        }


        try {
            // The three plain fields are joined with no separators, and a null field appears as
            // the text "null".
            String address = buyerTakeGoodsAddressModels.get(position).getMakePro() + buyerTakeGoodsAddressModels.get(position).getMakeCity() + buyerTakeGoodsAddressModels.get(position).getMakeArea() + StringConverter.decodeBase64(buyerTakeGoodsAddressModels.get(position).getAddress());

            viewHolder.tv_address.setText(JudgmentLegal.ToDBC(address));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return convertView;
    }


    private static class ViewHolder {

        private ImageView img_address_icon;
        private TextView tv_address;
    }


}
