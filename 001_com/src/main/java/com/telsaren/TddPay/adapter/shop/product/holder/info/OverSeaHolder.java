/*
 * Binds the cross-border product header from one bean in showViewData: flag image, store country,
 * direct-sell text, decoded title, promotional description, current and struck-through original
 * price, shipping origin and the tariff line. setTransactionPriceText and setPriceVisibility
 * adjust the price afterwards. A formatted price must be set after showViewData, because
 * showViewData writes the raw special price into the same view. Tapping the tariff row opens the
 * tax dialog, which needs setIView first. Tapping a link-only description redirects through
 * DynamicRedirectManager with the link saved by showViewData.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.IOverDataBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductCustomLink;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

public class OverSeaHolder extends BaseContentHolder{

	private ImageView iv_national_flag;
	private TextView tv_brand_name,					//国家
							tv_sales_type,					//销售方式
							tv_over_sea_name1,			//商品名称
							tv_over_sea_depict, 			//折扣描述
							tv_over_sea_curprice,			//现价
							tv_over_sea_original_price,	//原价
							tv_over_sea_area,				//所在地
							tv_over_sea_tariff,			//税额
							tv_over_sea_tariff_desc;		//关税描述
	private LinearLayout ll_over_sea_price,
								ll_address_and_tariff,	//地区与税额布局
								ll_over_sea_tariff;		//税额布局
	
	/**
	 * Assigned only through setIView; the tariff row's click listener calls it.
	 */
	private IProductInformationView iView;
	/**
	 * Holds the link only in the link-only description case, for onClick to redirect with;
	 * otherwise it is null.
	 */
	private ProductCustomLink productCustomLink;

	public OverSeaHolder(ViewGroup parent, IBaseUIView iView) {
		super(parent, R.layout.layout_product_over_sea_data,iView);
	}

	@Override
	protected void initView(View rootView) {
		iv_national_flag = (ImageView) rootView.findViewById(R.id.iv_national_flag);
		tv_brand_name = (TextView) rootView.findViewById(R.id.tv_brand_name);
		tv_sales_type = (TextView) rootView.findViewById(R.id.tv_sales_type);
		
		tv_over_sea_name1 = (TextView) rootView.findViewById(R.id.tv_over_sea_name1);
		tv_over_sea_depict = (TextView) rootView.findViewById(R.id.tv_over_sea_depict);
		
		ll_over_sea_price = (LinearLayout) rootView.findViewById(R.id.ll_over_sea_price);
		tv_over_sea_curprice = (TextView) rootView.findViewById(R.id.tv_over_sea_curprice);			//现价
		tv_over_sea_original_price = (TextView) rootView.findViewById(R.id.tv_over_sea_original_price);					//原价
		
		ll_address_and_tariff = (LinearLayout) rootView.findViewById(R.id.ll_address_and_tariff);
		tv_over_sea_area = (TextView) rootView.findViewById(R.id.tv_over_sea_area);					//所在地
		ll_over_sea_tariff = (LinearLayout) rootView.findViewById(R.id.ll_over_sea_tariff);
		tv_over_sea_tariff = (TextView) rootView.findViewById(R.id.tv_over_sea_tariff);			//关税
		tv_over_sea_tariff_desc = (TextView) rootView.findViewById(R.id.tv_over_sea_tariff_desc);			//关税描述
	}

	@Override
	protected void initListener() {
		super.initListener();
		ll_over_sea_tariff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iView.showTaxDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The description view gets this holder as its click listener only in the link-only case,
		// and that case sets productCustomLink first.
		if(v==tv_over_sea_depict){
			DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(),productCustomLink,TddPayRedirectParser.class);
		}
	}

	/**
	 * 设置价格布局显隐
	 * @param visibility
	 */
	public void setPriceVisibility(int visibility) {
		ll_over_sea_price.setVisibility(visibility);
	}

	/**
	 * 设置优惠后的价格
	 * @param transactionPrice
	 */
	public void setTransactionPriceText(String transactionPrice) {
		// The input is a fen amount that MoneyFormatter formats with CNY, unlike the raw special
		// price that showViewData writes.
		tv_over_sea_curprice.setText(MoneyFormatter.formatFenPlainWithCNY(transactionPrice));
	}

	public OverSeaHolder setIView(IProductInformationView iView) {
		this.iView = iView;
		return this;
	}

	public void showViewData(final IOverDataBean over) {

		//国家
		if(over.getNationImageURL() != null){
			// A null flag URL skips the load and leaves the previous image in the view.
			ImageUtil.getInstance().setImage(ApplicationContext.getContext(),over.getNationImageURL(),iv_national_flag);
		}
		//品牌名国家
		tv_brand_name.setText(over.getStoreCountry());
		tv_sales_type.setText(over.getDirectSellInfo());
		//名字
		try {
			// The title arrives Base64-encoded; if decoding throws, setText is skipped and the
			// view keeps its previous title.
			tv_over_sea_name1.setText(StringConverter.decodeBase64(over.getGoodsTitle()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//判断折扣实本是否为空  折扣描述是否为空
		tv_over_sea_depict.setVisibility(View.VISIBLE);
		// Visibility, listener and saved link are reset first, so a reused holder does not carry
		// over the last product's description state.
		tv_over_sea_depict.setOnClickListener(null);
		productCustomLink = null;
		if(!TextUtils.isEmpty(over.getCustomDesc()) && over.getProductCustomLink() != null){
			// Four cases by text and link. Text plus link gives the text followed by an
			// underlined, clickable link span. Text alone is shown plain. Link alone makes the
			// whole view clickable, with underlined link text. Neither hides the view.
			tv_over_sea_depict.setText(getClickableSpan(over.getCustomDesc(), over.getProductCustomLink()));
	        // LinkMovementMethod routes taps to the ClickableSpan; without it the link part would
	        // not respond.
	        tv_over_sea_depict.setMovementMethod(LinkMovementMethod.getInstance());	
		}else if(!TextUtils.isEmpty(over.getCustomDesc()) && over.getProductCustomLink() == null){
			tv_over_sea_depict.setText(over.getCustomDesc());
		}else if(TextUtils.isEmpty(over.getCustomDesc()) && over.getProductCustomLink() != null){
			productCustomLink = over.getProductCustomLink();
			tv_over_sea_depict.setText(over.getProductCustomLink().linkText);
			tv_over_sea_depict.setOnClickListener(this);
			tv_over_sea_depict.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}else{
			tv_over_sea_depict.setVisibility(View.GONE);
		}
		
		tv_over_sea_curprice.setText(over.getSpecialPrice());
		tv_over_sea_original_price.setText(over.getMemberprice());
		tv_over_sea_original_price.getPaint().setAntiAlias(true);
		// setFlags replaces every paint flag, so anti-aliasing is passed again alongside the
		// strike-through.
		tv_over_sea_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		// The shipping origin is country and province, separated by one space.
		tv_over_sea_area.setText(String.format("%s %s", over.getDelievryCountry(), over.getDelievryProvince()));
		
		//税额
		showTariff(over.getTariff());
	}

	private void showTariff(String tariff) {
		// An empty or "0" tariff shows the exemption text. Any other value is shown as a fen
		// amount after the tariff prefix.
		if(TextUtils.isEmpty(tariff) || TextUtils.equals("0", tariff)){
			tv_over_sea_tariff_desc.setText(R.string.shop_product_tax_exemption);
		} else {
			tv_over_sea_tariff_desc.setText(ApplicationContext.getString(R.string.shop_product_tariff_pre) + MoneyFormatter.formatFenPlain(tariff));
		}
	}
	
	 private SpannableString getClickableSpan(String depict, final ProductCustomLink link){  
		    // The link text is appended to the description, and every span covers only the
		    // appended part, e.g. a 6-character description with a 4-character link text spans
		    // indices 6 to 10.
		    SpannableString spannableString = new SpannableString(depict+ link.linkText);  
		    //设置下划线文字  
		    spannableString.setSpan(new UnderlineSpan(), depict.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    //设置文字的单击事件  
		    spannableString.setSpan(new ClickableSpan() {  
		        @Override  
		        public void onClick(View widget) {  
		            DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(),link,TddPayRedirectParser.class);
		        }  
		    }, depict.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    //设置文字的前景色  
		    spannableString.setSpan(new ForegroundColorSpan(ApplicationContext.getColor(R.color.d82828)), depict.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    return spannableString;  
		    }  
}
