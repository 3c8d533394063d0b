/*
 * Lists shipping addresses for picking. Each R.layout.item_address_list row shows the decoded
 * recipient name, the phone number and one composed address line. The line is built from province,
 * city, area, town and the decoded street, and isDefaultAddress decides which of two text views
 * shows it; a bracketed label from shop_shipment_detault_address_two, coloured by a span, is
 * prepended for 1002 and for position 0 under 1001. Taps on the left block go to SelectListener
 * and taps on the edit icon go to EditListener. Both must be set before a row is tapped, because
 * onClick calls them directly.
 */
package com.telsaren.TddPay.adapter.shop.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

/**
 * @Description:收货地址选择列表的Adapter
 */
public class AddressListAdapter extends BaseRecyclerAdapter<AddressInfo, AddressListAdapter.AddressListViewHolder> {

    /**
     * Receives the tapped row's AddressInfo from ItemCtrlClickListener; set through
     * setSelectListener.
     */
    private SelectListener selectListener;
    /**
     * Receives the AddressInfo of a row whose edit icon was tapped; set through setEditListener.
     */
    private EditListener editListener;

    public AddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public AddressListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent, R.layout.item_address_list);
        return new AddressListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // decodeBase64 throws the checked UnsupportedEncodingException, so the whole bind is
        // wrapped. When it is thrown, the rest of the bind, including the click wiring, is skipped
        // and the stack trace is printed.
        try {
            final AddressInfo addressInfo = dataSet.get(position);
            AddressListViewHolder viewHolder = (AddressListViewHolder) holder;
            if (addressInfo != null) {
                viewHolder.tv_address_list_user_name.setText(StringConverter.decodeBase64(addressInfo.makeMan));
                viewHolder.tv_address_list_user_telephone.setText(addressInfo.makeTel);


                String makePro = addressInfo.makePro;
                String makeCity = addressInfo.makeCity;
                String makeArea = addressInfo.makeArea;
                String makeTown = addressInfo.makeTown;
                String address = addressInfo.address;
                String isDefaultAddress = addressInfo.isDefaultAddress;   //收货地址默认类型

                // Each non-empty part is followed by one space and empty or null parts are
                // skipped. For example, province A, an empty city, area C, an empty town and
                // street S give "A C S".
                StringBuffer addressBuffer = new StringBuffer();

                // When the value is 1002, the default-address view is shown and the detail view
                // hidden. A value matching neither 1002 nor 1001 changes neither view's visibility
                // or text.
                if (TextUtils.equals(isDefaultAddress, "1002")) {
                    // 当地址为默认地址时，显示默认标签
                    viewHolder.tv_address_list_default_address.setVisibility(View.VISIBLE);
                    viewHolder.tv_address_list_detail_address.setVisibility(View.GONE);
                    // The label is wrapped in square brackets so the span below can find its end
                    // at the first ].
                    addressBuffer.append(String.format("[%s]", ApplicationContext.getString(R.string.shop_shipment_detault_address_two))).append(" ");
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
                    if (!TextUtils.isEmpty(address)) {
                        addressBuffer.append(StringConverter.decodeBase64(address));
                    }
                    if (addressBuffer.length() > 0) {
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffd82828);
                        // toDBC runs on the whole string, label included, and the span's end is
                        // measured on that converted string.
                        String addressStr = StringConverter.toDBC(addressBuffer.toString());
                        SpannableStringBuilder builder = new SpannableStringBuilder(addressStr);
                        // The span covers index 0 up to just past the first ]. For example, "[X] A
                        // C S" colours "[X]", the first three characters.
                        builder.setSpan(redSpan, 0, addressStr.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.tv_address_list_default_address.setText(builder);
                    }

                } else if (TextUtils.equals(isDefaultAddress, "1001")) {
                    // 否则，显示详细地址，不显示默认地址字样
                    viewHolder.tv_address_list_default_address.setVisibility(View.GONE);
                    viewHolder.tv_address_list_detail_address.setVisibility(View.VISIBLE);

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
                    if (!TextUtils.isEmpty(address)) {
                        addressBuffer.append(StringConverter.decodeBase64(address));
                    }

                    if (addressBuffer.length() > 0) {
                        // Under 1001, the first row still gets the label, here added after toDBC
                        // with no space between ] and the address.
                        if (position == 0) {
                            String addressStr = String.format("[%s]%s", ApplicationContext.getString(R.string.shop_shipment_detault_address_two), StringConverter.toDBC(addressBuffer.toString()));
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffd82828);
                            SpannableStringBuilder builder = new SpannableStringBuilder(addressStr);
                            builder.setSpan(redSpan, 0, addressStr.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.tv_address_list_detail_address.setText(builder);
                        } else {
                            String addressStr = StringConverter.toDBC(addressBuffer.toString());
                            viewHolder.tv_address_list_detail_address.setText(addressStr);
                        }
                    }
                }

                // New listener objects are made on each bind so each one captures this row's
                // current address and holder. One class serves both views and tells them apart by
                // which view was clicked.
                viewHolder.ll_address_list_left.setOnClickListener(new ItemCtrlClickListener(addressInfo, viewHolder));
                viewHolder.iv_address_list_edit.setOnClickListener(new ItemCtrlClickListener(addressInfo, viewHolder));


            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the base class's dataSet directly; null entries count as rows but bind no
        // content.
        return dataSet.size();
    }

    class AddressListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_address_list_user_name;
        public TextView tv_address_list_user_telephone;
        public TextView tv_address_list_default_address;
        public TextView tv_address_list_detail_address;
        public ImageView iv_address_list_edit;
        public LinearLayout ll_address_list_left;
        public LinearLayout ll_address_list_center;

        public AddressListViewHolder(View itemView) {
            super(itemView);
            tv_address_list_user_name = (TextView) itemView.findViewById(R.id.tv_address_list_user_name);
            tv_address_list_user_telephone = (TextView) itemView.findViewById(R.id.tv_address_list_user_telephone);
            tv_address_list_default_address = (TextView) itemView.findViewById(R.id.tv_address_list_default_address);
            tv_address_list_detail_address = (TextView) itemView.findViewById(R.id.tv_address_list_detail_address);
            iv_address_list_edit = (ImageView) itemView.findViewById(R.id.iv_address_list_edit);
            ll_address_list_left = (LinearLayout) itemView.findViewById(R.id.ll_address_list_left);
            ll_address_list_center = (LinearLayout) itemView.findViewById(R.id.ll_address_list_center);
        }
    }


    /**
     * Matches the clicked view by identity against the holder's views. A click on any other view
     * does nothing.
     */
    class ItemCtrlClickListener implements View.OnClickListener {

        private AddressInfo addressInfo;
        private AddressListViewHolder viewHolder;

        public ItemCtrlClickListener(AddressInfo addressInfo, AddressListViewHolder viewHolder) {
            this.addressInfo = addressInfo;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            if (view == viewHolder.ll_address_list_left) {
                selectListener.onAddressSelect(addressInfo);
            } else if (view == viewHolder.iv_address_list_edit) {
                editListener.onAddressEdit(addressInfo);
            }
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Called with the AddressInfo whose left block was tapped.
     */
    public interface SelectListener {
        void onAddressSelect(AddressInfo addressInfo);
    }

    /**
     * Called with the AddressInfo whose edit icon was tapped.
     */
    public interface EditListener {
        void onAddressEdit(AddressInfo addressInfo);
    }
}
