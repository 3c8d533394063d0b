/*
 * Fills the product page's delivery-address row: showViewData writes an address line and a
 * stock-and-freight status, and a tap on the row asks the product view to open its address dialog.
 * The address comes from the bean's default point or, when that point's province is null, from the
 * last address stored in RecordPreferences. setIView must be called before the row can be tapped,
 * because onClick uses the iView field that only setIView assigns.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.IAddressInformationBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class AddressHolder extends BaseContentHolder {

	private RelativeLayout rl_address_address;
	private TextView tv_address_desc,tv_address_status;

	private IProductInformationView iView;

	public AddressHolder(ViewGroup parent, IBaseUIView iView) {
		super(parent, R.layout.layout_product_address,iView);
	}

	@Override
	protected void initView(View rootView) {
		rl_address_address = (RelativeLayout) rootView.findViewById(R.id.rl_address_address);
		tv_address_desc = (TextView) rootView.findViewById(R.id.tv_address_desc);
		tv_address_status = (TextView) rootView.findViewById(R.id.tv_address_status);
	}

	@Override
	protected void initListener() {
		super.initListener();
		rl_address_address.setOnClickListener(this);
	}

	public AddressHolder setIView(IProductInformationView iView) {
		this.iView = iView;
		return this;
	}

	private String addressText;
	private RecordPreferences recordPreferences;

	public void showViewData(final IAddressInformationBean data) {

		//默认显示地址
		if(data.getPointDefaultProince() == null){
			// A null province means no default point, so the stored last address is used instead.
			// It is read as an array whose entries 0 to 2 are joined with no separator, and entry
			// 3 is added only when it is non-empty.
			recordPreferences = RecordPreferences.getInstance(ApplicationContext.getContext());
			if(TextUtils.isEmpty(recordPreferences.getLastAddress()[3])){
				tv_address_desc.setText(recordPreferences.getLastAddress()[0]+recordPreferences.getLastAddress()[1]+recordPreferences.getLastAddress()[2]);
			} else {
				tv_address_desc.setText(recordPreferences.getLastAddress()[0]+recordPreferences.getLastAddress()[1]+recordPreferences.getLastAddress()[2]+recordPreferences.getLastAddress()[3]);
			}
		} else {
			// The bean's parts, province through town, are joined with single spaces.
			tv_address_desc.setText(data.getPointDefaultProince()+" "+data.getPointDefaultCity()+" "+data.getPointDefaultDistrict()+" "+data.getPointDefaultTown());
		}

		//是否有货
		if(TextUtils.equals("0",data.getStore())){
			// Stock is checked before freight, so an item with stock "0" shows the no-goods text
			// whatever its freight is.
			tv_address_status.setText(R.string.shop_shipment_no_goods);
		} else if(TextUtils.equals("0",data.getFreight())){
			addressText = ApplicationContext.getString(R.string.shop_shipment_has_goods_free_freight);

			SpannableStringBuilder builder = new SpannableStringBuilder(addressText);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff999999);
			// Everything from the first comma of the text to its end is drawn in opaque grey, so
			// the resource text needs a comma for indexOf to give a valid start.
			builder.setSpan(foregroundColorSpan, addressText.indexOf(","), addressText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tv_address_status.setText(builder);

		}else{
			// Freight is passed to MoneyFormatter as a fen amount and placed into the resource's
			// format string, then greyed from the comma in the same way.
			addressText = String.format(ApplicationContext.getString(R.string.shop_shipment_has_goods_has_freight),
					MoneyFormatter.formatFenPlainWithCNY(data.getFreight()));
			SpannableStringBuilder builder = new SpannableStringBuilder(addressText);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff999999);
			builder.setSpan(foregroundColorSpan, addressText.indexOf(","), addressText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tv_address_status.setText(builder);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the address row is routed here, and the call relies on setIView having been called
		// earlier.
		if(view == rl_address_address){
			iView.showAddressDialog();
		}
	}
}
