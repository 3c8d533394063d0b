/*
 * A compound LinearLayout that inflates specification_view into itself and shows up to two name
 * and selected-value pairs, each in its own row container, plus a down-arrow icon. Callers fill
 * the texts with the set...Txt methods and then size the layout. The String overloads of the width
 * getters estimate widths from text before layout, and the no-argument getters read widths that
 * have already been measured. The margin, max-width, params and visibility setters then apply the
 * result. Taps on the root container pass the double-click filter in onClick and then reach the
 * OnSpecificationViewClickListener, if one is set.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.TextViewUtil;
import com.telsaren.TddPay.util.mallutil.CommonUtils;

public class SpecificationView extends LinearLayout implements View.OnClickListener{
	private LayoutInflater inflater;
	private View view;
	private LinearLayout llSpecification;// 主根布局
	private LinearLayout llFormatOne;// 第一个规格布局
	private LinearLayout llFormatTwo;// 第二个规格布局
	private TextView tvFormatName; // 规格名称
	private TextView tvHasValue;// 具体选中值
	private TextView tvFormatNameTwo;// 规格名称2
	private TextView tvHasValueTwo;// 具体选中值2
	/**
	 * Down-arrow icon; only its left margin can be changed, through setIvDownMarginLeft.
	 */
	private ImageView ivDown;

	/**
	 * Every constructor ends in initView, so all child fields are filled once any constructor
	 * returns, provided the layout holds each id.
	 */
	@SuppressLint("NewApi")
	public SpecificationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SpecificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SpecificationView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化View
	 */
	private void initView(final Context context) {
		inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate adds the layout's children to this view and returns this
		// view itself, so view and this are the same object and the lookups below search the
		// inflated children.
		view = inflater.inflate(R.layout.specification_view, this, true);
		llSpecification = (LinearLayout) view.findViewById(R.id.ll_specification);
		llFormatOne = (LinearLayout) view.findViewById(R.id.ll_format_one);
		llFormatTwo = (LinearLayout) view.findViewById(R.id.ll_format_two);
		tvFormatName = (TextView) view.findViewById(R.id.tv_format_name);
		tvHasValue = (TextView) view.findViewById(R.id.tv_has_value);
		tvFormatNameTwo = (TextView) view.findViewById(R.id.tv_format_name_two);
		tvHasValueTwo = (TextView) view.findViewById(R.id.tv_has_value_two);
		ivDown = (ImageView) view.findViewById(R.id.iv_down);
		
		// The listener is wired only after llSpecification has been found; setListener reads that
		// field, so it must not run earlier.
		setListener();
	}
	
	/**
	 * 设置监听事件
	 */
	private void setListener(){
		// Only the root container is registered, which is why onClick handles just
		// R.id.ll_specification.
		llSpecification.setOnClickListener(this);
	}
	
	/**
	 * 设置监听事件
	 * @param listener
	 */
	public void setOnSpecificationViewClickListener(OnSpecificationViewClickListener listener){
		this.onSpecificationViewClickListener = listener;
	}
	
	/**
	 * Stays null until setOnSpecificationViewClickListener is called; onClick checks for null, so
	 * taps before then reach no one.
	 */
	private OnSpecificationViewClickListener onSpecificationViewClickListener;
	/**
	 * 规格View点击监听事件
	 */
	public interface OnSpecificationViewClickListener{
		void onSpecificationViewClick(View v);
	}
	
	public void setFormatNameTxt(String txt){
		tvFormatName.setText(txt);
	}
	
	public void setHasValueTxt(String txt){
		tvHasValue.setText(txt);
	}
	
	public void setFormatNameTwoTxt(String txt){
		tvFormatNameTwo.setText(txt);
	}
	
	public void setHasValueTwoTxt(String txt){
		tvHasValueTwo.setText(txt);
	}
	
	/**
	 *获取llFormatOne宽度
	 */
	public float getLlFormatOneWidth(){
		return llFormatOne.getWidth();
	}
	
	/**
	 *获取llFormatTwo宽度
	 */
	public float getLlFormatTwoWidth(){
		return llFormatTwo.getWidth();
	}
	
	/**
	 * 设置IvDown的marginLeft的大小
	 * @param marginLeft
	 */
	public void setIvDownMarginLeft(int marginLeft){
		TextViewUtil.setMargins(ivDown, marginLeft, 0, 0, 0);
	}
	
	/**
	 * 设置tvFormatName的marginLeft的大小
	 * @param marginLeft
	 */
	public void setTvFormatNameMarginLeft(int marginLeft){
		TextViewUtil.setMargins(tvFormatName, marginLeft, 0, 0, 0);
	}
	
	/**设置tvFormatNameTwo的marginLeft的大小*/
	public void setTvFormatNameTwoMarginLeft(int marginLeft){
		TextViewUtil.setMargins(tvFormatNameTwo, marginLeft, 0, 0, 0);
	}
	
	/**设置tvHasValue的marginLeft的大小*/
	public void setTvHasValueMarginLeft(int marginLeft){
		TextViewUtil.setMargins(tvHasValue, marginLeft, 0, 0, 0);
	}
	
	/**设置tvHasValue的marginRight的大小*/
	public void setTvHasValueMarginRight(int marginRight){
		TextViewUtil.setMargins(tvHasValue, 0, 0, marginRight, 0);
	}
	
	/**设置tvHasValue的最大宽度*/
	public void setTvHasValueOneMaxWidth(int maxWidth){
		tvHasValue.setMaxWidth(maxWidth);
	}
	
	/**设置tvHasValueTwo的最大宽度*/
	public void setTvHasValueTwoMaxWidth(int maxWidth){
		tvHasValueTwo.setMaxWidth(maxWidth);
	}
	
	/**设置tvHasValueTwo的marginLeft的大小*/
	public void setTvHasValueTwoMarginLeft(int marginLeft){
		TextViewUtil.setMargins(tvHasValueTwo, marginLeft, 0, 0, 0);
	}
	
	/**设置tvHasValueTwo的marginRight的大小*/
	public void setTvHasValueTwoMarginRight(int marginRight){
		TextViewUtil.setMargins(tvHasValueTwo, 0, 0, marginRight, 0);
	}
	
	/**获取llFormatOne加llFormatTwo的宽度使用Textview实行*/
	public float getLLFormatOneTwoWidth(String strFormatName,String strHasValue,String strFormatNameTwo,String strHasValueTwo){
		return 
			TextViewUtil.getTextViewLength(tvFormatName, strFormatName) + TextViewUtil.getTextViewLength(tvHasValue, strHasValue) + TextViewUtil.getTextViewLength(tvFormatNameTwo, strFormatNameTwo) + 
			TextViewUtil.getTextViewLength(tvHasValueTwo, strHasValueTwo) + 8 + 8 + 10 + 8 + 8;
	}
	
	/**获取llFormatOne的宽度使用Textview实行*/
	public float getLlFormatOneWidth(String strFormatName,String strHasValue){
		return 
				TextViewUtil.getTextViewLength(tvFormatName, strFormatName) + TextViewUtil.getTextViewLength(tvHasValue, strHasValue) + 8 + 8 + 17;
	}
	
	/**获取llFormatTwo的宽度使用Textview实行*/
	public float getLlFormatTwoWidth(String strFormatNameTwo,String strHasValueTwo){
		return 
				TextViewUtil.getTextViewLength(tvFormatNameTwo, strFormatNameTwo) + TextViewUtil.getTextViewLength(tvHasValueTwo, strHasValueTwo) + 8 + 8 + 17;
	}
	
	/**设置llFormatOne的layoutParams*/
	public void setLlFormatOneParams(){
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;  
		llFormatOne.setLayoutParams(params);
	}
	
	/**设置llFormatTwo的layoutParams*/
	public void setLlFormatTwoParams(){
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;  
		llFormatTwo.setLayoutParams(params);
	}
	
	/**
	 * Same replacement for the root container, with the same effect on any earlier width or
	 * margins.
	 */
	public void setLlSpecificationParams(){
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;  
		llSpecification.setLayoutParams(params);
	}
	
	public void setLlFormatOneMarginLeft(int marginLeft){
		TextViewUtil.setMargins(llFormatOne, marginLeft, 0, 0, 0);
	}
	
	public void setLlFormatOneMarginRight(int marginRight){
		TextViewUtil.setMargins(llFormatOne, 0, 0, marginRight, 0);
	}
	
	public void setLlFormatTwoMarginRight(int marginRight){
		TextViewUtil.setMargins(llFormatTwo, 0, 0, marginRight, 0);
	}
	
	public void setLlFormatTwoMarginLeft(int marginLeft){
		TextViewUtil.setMargins(llFormatTwo, marginLeft, 0, 0, 0);
	}

	/**设置llFormatOne的宽度*/
	public void setLlFormatOneWidth(int width){
		// LayoutParams here is LinearLayout.LayoutParams, so the cast needs the row's parent to
		// have given it that type. The width is written into the row's current params object in
		// place.
		LayoutParams lp = (LayoutParams) llFormatOne.getLayoutParams();
		lp.width = width;
	}
	
	/**设置llFormatTwo的宽度*/
	public void setLlFormatTwoWidth(int width){
		LayoutParams lp = (LayoutParams) llFormatTwo.getLayoutParams();
		lp.width = width;
	}
	
	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE, as the other visibility setters do.
	 */
	public void setLlSpecificationVisible(int visible){
		llSpecification.setVisibility(visible);
	}
	
	public void setLlFormatOneVisible(int visible){
		llFormatOne.setVisibility(visible);
	}
	
	public void setLlFormatTwoVisible(int visible){
		llFormatTwo.setVisibility(visible);
	}

	@Override
	public void onClick(View v) {
		// A tap that CommonUtils.isFastDoubleClick flags is dropped here, before any listener sees
		// it.
		if(CommonUtils.isFastDoubleClick()){
			return;
		}
		
		switch (v.getId()) {
		/*点击商品规格*/
		case R.id.ll_specification:
			// Forwards the tapped root container as v; nothing happens when no listener has been
			// set.
			if (onSpecificationViewClickListener != null)
				onSpecificationViewClickListener.onSpecificationViewClick(v);
			break;
		}
		
	}
}
