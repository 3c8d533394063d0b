/*
 * Binds the main product header for ordinary goods from one bean in showViewData: title,
 * promotional description, presale label, current and struck-through original price, and store
 * location. The description state is reset on every call. setTransactionPriceText and
 * setPriceVisibility adjust the price views afterwards, so a formatted price must be set after
 * showViewData, or the raw special price overwrites it. Self-run goods, marked by self type
 * "1002", get their title drawn with a badge image by setGoodName.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.IPrimaryDataBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductCustomLink;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

public class PrimaryDataHolder extends BaseContentHolder{

	private TextView tv_primary_data_name,									//商品名称
							tv_primary_data_depict,								//折扣描述
							tv_primary_data_label_prestore,					//预售标签
							tv_primary_data_original_price_text,				//原价文本
							tv_primary_data_curprice,							//现价
							tv_primary_data_original_price,					//原价
							tv_primary_data_area;								//所在地

	/**
	 * Set only in the link-only description case and read by onClick; otherwise it is null.
	 */
	private ProductCustomLink productCustomLink;

	public PrimaryDataHolder(ViewGroup parent, IBaseUIView iView) {
		super(parent, R.layout.layout_product_primary_data,iView);
	}

	@Override
	protected void initView(View rootView) {
		tv_primary_data_name = (TextView) rootView.findViewById(R.id.tv_primary_data_name);							//商品名称
		tv_primary_data_depict = (TextView) rootView.findViewById(R.id.tv_primary_data_depict);					//折扣描述
		tv_primary_data_label_prestore = (TextView) rootView.findViewById(R.id.tv_primary_data_label_prestore);	// 预售签
		tv_primary_data_original_price_text = (TextView) rootView.findViewById(R.id.tv_primary_data_original_price_text);//原价文本
		tv_primary_data_curprice = (TextView) rootView.findViewById(R.id.tv_primary_data_curprice);
		tv_primary_data_original_price = (TextView) rootView.findViewById(R.id.tv_primary_data_original_price);	//原价
		tv_primary_data_area = (TextView) rootView.findViewById(R.id.tv_primary_data_area);						//所在地
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the link-only case registers this holder on the description view, and it sets
		// productCustomLink before doing so.
		if(v == tv_primary_data_depict){
			DynamicRedirectManager.getInstance().redirect(ApplicationContext.getContext(),productCustomLink,TddPayRedirectParser.class);
		}
	}

	/**
	 * 设置价格布局显隐
	 * @param visibility
	 */
	public void setPriceVisibility(int visibility) {
		// Shows or hides the original price, its label and the current price together, passing the
		// View visibility constant straight through.
		tv_primary_data_original_price.setVisibility(visibility);
		tv_primary_data_curprice.setVisibility(visibility);
		tv_primary_data_original_price_text.setVisibility(visibility);
	}

	/**
	 * 设置优惠后的价格
	 * @param transactionPrice
	 */
	public void setTransactionPriceText(String transactionPrice) {
		// The input is a fen amount that MoneyFormatter formats with CNY.
		tv_primary_data_curprice.setText(MoneyFormatter.formatFenPlainWithCNY(transactionPrice));
	}

	public void showViewData(IPrimaryDataBean data) {
		//名字
		try {
			// The title is Base64-decoded in both branches; a decoding exception skips setText and
			// keeps the previous title.
			if(TextUtils.equals("1002",data.getSelfType())) {
				//设置自营
				setGoodName(StringConverter.decodeBase64(data.getGoodsTitle()));
			}else {
				tv_primary_data_name.setText(StringConverter.decodeBase64(data.getGoodsTitle()));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		//判断折扣实本是否为空  折扣描述是否为空
		tv_primary_data_depict.setVisibility(View.VISIBLE);
		// The listener and saved link are cleared here, after visibility is restored, so a reused
		// holder drops the previous product's description state.
		tv_primary_data_depict.setOnClickListener(null);
		productCustomLink = null;
		// Same four cases as the cross-border header. Text plus link gets a clickable tail span,
		// and text alone is shown plain. Link alone makes the whole view clickable, and neither
		// hides it.
		if(!TextUtils.isEmpty(data.getCustomDesc()) && data.getProductCustomLink() != null){
			tv_primary_data_depict.setText(getClickableSpan(data.getCustomDesc(), data.getProductCustomLink()));
	        tv_primary_data_depict.setMovementMethod(LinkMovementMethod.getInstance());	
		}else if(!TextUtils.isEmpty(data.getCustomDesc()) && data.getProductCustomLink() == null){
			tv_primary_data_depict.setText(data.getCustomDesc());
		}else if(TextUtils.isEmpty(data.getCustomDesc()) && data.getProductCustomLink() != null){
			productCustomLink = data.getProductCustomLink();
			tv_primary_data_depict.setText(data.getProductCustomLink().linkText);
			tv_primary_data_depict.setOnClickListener(this);
			tv_primary_data_depict.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}else{
			tv_primary_data_depict.setVisibility(View.GONE);
		}

		//是否预售
		if(TextUtils.equals("1003@1001",data.getIsPrestore()) || TextUtils.equals("1002@1001",data.getIsPrestore())
				|| TextUtils.equals("1002",data.getIsPrestore())){
			// The label shows only for the three exact code values tested above; any other value,
			// null included, hides it.
			tv_primary_data_label_prestore.setVisibility(View.VISIBLE);
		}else{
			tv_primary_data_label_prestore.setVisibility(View.GONE);
		}

		//现价
		tv_primary_data_curprice.setText(data.getSpecialPrice());

		//原价
		tv_primary_data_original_price.setText(data.getMemberprice());
		tv_primary_data_original_price.getPaint().setAntiAlias(true);
		// setFlags replaces every paint flag, so anti-aliasing is passed along with the
		// strike-through.
		tv_primary_data_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		//所在地
		tv_primary_data_area.setText(String.format("%s %s",data.getStoreProvince(), data.getStoreCity()));
	
	}
  
	 private SpannableString getClickableSpan(String depict, final ProductCustomLink link){  
		    // Spans start at depict.length(), so only the appended link text is underlined,
		    // coloured with R.color.d82828 and clickable, e.g. a 5-character description and a
		    // 4-character link give spans over 5 to 9.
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
		 
	 private void setGoodName(String name) {
		 // The name is placed into the resource format string, and the first two characters of the
		 // result are then drawn as the badge image, so the format is expected to begin with two
		 // characters that the badge covers.
		 SpannableString msp = new SpannableString(String.format(ApplicationContext.getString(R.string.shop_product_detail_autotrophy), name));
		 Drawable rightDrawable = ApplicationContext.getDrawable(R.drawable.text_pd_autotrophy);
		 // An ImageSpan draws the drawable within its bounds, so they are set to the drawable's
		 // intrinsic size before the span is built.
		 rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
		 ImageSpan imageSpan = new ImageSpan(rightDrawable);
		 msp.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		 tv_primary_data_name.setText(msp);
	 }
}
