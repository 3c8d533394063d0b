/*
 * Backs the address-management screen: each R.layout.item_address_manage row gets the decoded
 * recipient name, the phone, a space-joined address, a default checkbox, and edit and delete
 * actions. onBindViewHolder sets the checkbox from isDefaultAddress and the row position. All
 * three controls use one ItemCtrlClickListener type that routes taps to the single
 * AddressClickListener. setAddressClickListener must be called before any control is tapped,
 * because onClick calls that listener directly.
 */
package com.telsaren.TddPay.adapter.shop.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

/**
 * @Description:地址管理页面收货地址Adapter
 */
public class AddressManageAdapter extends BaseRecyclerAdapter<AddressInfo, AddressManageAdapter.AddressManageViewHolder> {

    // 地址item点击事件
    private AddressClickListener addressClickListener;

    public AddressManageAdapter(Context context) {
        super(context);
    }

    @Override
    public AddressManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent, R.layout.item_address_manage);
        return new AddressManageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The entry is used without a null check, so every dataSet entry must be non-null.
            final AddressInfo addressInfo = dataSet.get(position);
            AddressManageViewHolder viewHolder = (AddressManageViewHolder) holder;
            viewHolder.tv_address_manage_make_man.setText(StringConverter.decodeBase64(addressInfo.makeMan));
            viewHolder.tv_address_manage_make_tel.setText(addressInfo.makeTel);

            String makePro = addressInfo.makePro;
            String makeCity = addressInfo.makeCity;
            // The parts are read as they stand from the record. Only makeMan and address are
            // Base64-decoded below.
            String makeArea = addressInfo.makeArea;
            String makeTown = addressInfo.makeTown;
            String makeAddress = addressInfo.address;

            // Joins non-empty parts, each followed by a space, then the decoded street; there is
            // no label and no toDBC here. For example, A, B, empty, empty and S give "A B S".
            StringBuffer addressBuffer = new StringBuffer();

            if (!TextUtils.isEmpty(makePro)) {
                addressBuffer.append(makePro).append(" ");

            }
            if (!TextUtils.isEmpty(makeCity)) {
                addressBuffer.append(makeCity).append(" ");

            }
            if (!TextUtils.isEmpty(makeArea)) {
                addressBuffer.append(makeArea).append(" ");
            }
            if (!TextUtils.isEmpty(makeTown)) {
                addressBuffer.append(makeTown).append(" ");
            }
            if (!TextUtils.isEmpty(makeAddress)) {
                addressBuffer.append(StringConverter.decodeBase64(makeAddress));
            }
            viewHolder.tv_address_manage_address_info.setText(addressBuffer.toString());
            String isDefaultAddress = addressInfo.isDefaultAddress;

            // Under 1001, position 0 is checked and made non-clickable while later rows are
            // unchecked and clickable. For example, two 1001 entries leave only the first one
            // checked.
            if (TextUtils.equals("1001", isDefaultAddress)) {

                if (position == 0) {
                    viewHolder.cb_address_manage_set_default.setChecked(true);
                    viewHolder.cb_address_manage_set_default.setClickable(false);
                } else {
                    viewHolder.cb_address_manage_set_default.setChecked(false);
                    viewHolder.cb_address_manage_set_default.setClickable(true);
                }
            } else if (TextUtils.equals("1002", isDefaultAddress)) {
                // 1002 is checked and made non-clickable at any position. Other values leave the
                // checkbox as the recycled row had it.
                viewHolder.cb_address_manage_set_default.setChecked(true);
                viewHolder.cb_address_manage_set_default.setClickable(false);
            }

            // Fresh listeners per bind capture this row's address and holder; all three controls
            // share the one dispatching class.
            viewHolder.cb_address_manage_set_default.setOnClickListener(new ItemCtrlClickListener(addressInfo, viewHolder));
            viewHolder.tv_address_manage_edit.setOnClickListener(new ItemCtrlClickListener(addressInfo, viewHolder));
            viewHolder.tv_address_manage_delete.setOnClickListener(new ItemCtrlClickListener(addressInfo, viewHolder));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the base class's dataSet.
        return dataSet.size();
    }

    class AddressManageViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_address_manage_make_man;
        public TextView tv_address_manage_make_tel;
        public TextView tv_address_manage_address_info;
        public CheckBox cb_address_manage_set_default;
        public TextView tv_address_manage_edit;
        public TextView tv_address_manage_delete;

        public AddressManageViewHolder(View itemView) {
            super(itemView);
            tv_address_manage_make_man = (TextView) itemView.findViewById(R.id.tv_address_manage_make_man);
            tv_address_manage_make_tel = (TextView) itemView.findViewById(R.id.tv_address_manage_make_tel);
            tv_address_manage_address_info = (TextView) itemView.findViewById(R.id.tv_address_manage_address_info);
            cb_address_manage_set_default = (CheckBox) itemView.findViewById(R.id.cb_address_manage_set_default);
            tv_address_manage_edit = (TextView) itemView.findViewById(R.id.tv_address_manage_edit);
            tv_address_manage_delete = (TextView) itemView.findViewById(R.id.tv_address_manage_delete);
        }
    }

    /**
     * 地址列表item中的点击事件
     */
    class ItemCtrlClickListener implements View.OnClickListener {

        private AddressInfo addressInfo;
        private AddressManageViewHolder viewHolder;

        public ItemCtrlClickListener(AddressInfo addressInfo, AddressManageViewHolder viewHolder) {
            this.addressInfo = addressInfo;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            // A checkbox tap asks the listener to make this address the default unless it is
            // already 1002. In that case the box is set checked again, so the tap's toggle does
            // not leave it unchecked.
            if (view == viewHolder.cb_address_manage_set_default) {
                String isDefaultAddress = addressInfo.isDefaultAddress;  // 地址默认类型
                if (!TextUtils.equals("1002", isDefaultAddress)) {
                    addressClickListener.setDefault(addressInfo);
                } else {
                    viewHolder.cb_address_manage_set_default.setChecked(true);
                }
            } else if (view == viewHolder.tv_address_manage_edit) {
                // Edit and delete hand the row's address to the listener unchanged.
                addressClickListener.editAddress(addressInfo);
            } else if (view == viewHolder.tv_address_manage_delete) {
                addressClickListener.deleteAddress(addressInfo);
            }
        }
    }


    public void setAddressClickListener(AddressClickListener addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    // 地址item点击事件接口
    public interface AddressClickListener {
        /**
         * Called only from a checkbox tap on an entry whose isDefaultAddress is not 1002.
         */
        void setDefault(AddressInfo addressInfo);

        void editAddress(AddressInfo addressInfo);

        void deleteAddress(AddressInfo addressInfo);
    }
}
