/*
 * Lets the user pick an after-sales service (view application record, return, or exchange) for one
 * ordered item. initData builds the presenter and hands it the bean passed in, initUI binds the
 * rows, and onCreate asks the presenter for service-type info, then fills in the image, name and
 * format line from the same bean. The presenter's answer arrives in showSelectServeTypeInfo, which
 * decides which rows are visible and shows the bought count. Each click writes the service type
 * and count onto the shared bean, opens the next screen with that bean, and closes this one.
 * onCreate reads presenter after super.onCreate, so initData must already have run by then.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceTypeView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryChooseService;
import com.telsaren.TddPay.presenter.shop.order.service.OrderServiceTypePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * @Description:售后服务类型选择
 * 点击使用带间隔的监听器处理
 *
 */
public class OrderServiceTypeActivity extends BaseOrderServiceActivity implements IOrderServiceTypeView{
	/**
	 * Owns the service-type bean and the last query response that the click handler and onCreate
	 * both read and modify.
	 */
	private OrderServiceTypePresenter presenter ;
	/** 申请记录*/
	private LinearLayout ll_order_service_type_applyfor_record;
	/** 申请退货*/
	private LinearLayout ll_order_service_type_return_goods;
	private LinearLayout ll_order_service_type_exchange_goods;
	private ImageView iv_order_service_type_goods_image;
	private TextView tv_order_service_type_goods_name;
	private TextView tv_order_service_type_goods_conut;
	private TextView tv_order_service_type_goods_format1;

	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		presenter = new OrderServiceTypePresenter(this, this);
		regPresenter(presenter);
		// When no data is passed, setBean is skipped and the presenter keeps whatever bean it has.
		if(data != null){
			presenter.setBean(data);
		}

	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(getString(R.string.shop_order_service_type_title));
		setCenterView(R.layout.activity_order_service_type);
		iv_order_service_type_goods_image= (ImageView)findViewById(R.id.iv_order_service_type_goods_image);
		tv_order_service_type_goods_name = (TextView)findViewById(R.id.tv_order_service_type_goods_name);
		tv_order_service_type_goods_conut= (TextView)findViewById(R.id.tv_order_service_type_goods_conut);
		tv_order_service_type_goods_format1= (TextView)findViewById(R.id.tv_order_service_type_goods_format1);
		ll_order_service_type_applyfor_record = (LinearLayout)findViewById(R.id.ll_order_service_type_applyfor_record);
		ll_order_service_type_return_goods = (LinearLayout)findViewById(R.id.ll_order_service_type_return_goods);
		ll_order_service_type_exchange_goods = (LinearLayout)findViewById(R.id.ll_order_service_type_exchange_goods);

	}

	@Override
	protected void initListener() {
		super.initListener();
		// A single listener serves all three rows and tells them apart by comparing the clicked
		// view's identity.
		LazyOnClickListener listener =new LazyOnClickListener() {
			@Override
			public void onLazyClick(View v) {
				Intent intent= new Intent();
				if(v == ll_order_service_type_applyfor_record){//申请记录
					// The record screen gets the detail and goods ids as extras, as well as the
					// whole bean.
					intent.putExtra("ordersDetailId", presenter.getServeType_bean().detailId);
					intent.putExtra("goodsId", presenter.getServeType_bean().goodsId);
					navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity",
							intent, presenter.getServeType_bean());
					finish();
				}else if(v == ll_order_service_type_return_goods){//申请退货
					if(presenter.getServeType_bean()!=null){
						// "1002" marks a return. The bean is handed on as it is, so every field
						// set here travels to the apply-for screen.
						presenter.getServeType_bean().serveType = "1002" ;
						if(presenter.getRespBean() != null){
							// The count comes from the first list entry of the last response. If
							// no response has arrived yet, the bean keeps its existing byCount.
							presenter.getServeType_bean().byCount = presenter.getRespBean().list.get(0).bycount;

						}
						navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceApplyForActivity",
								intent, presenter.getServeType_bean());
						finish();
					}
				}else if(v == ll_order_service_type_exchange_goods){//申请换货
					if(presenter.getServeType_bean() != null){
						// "1003" marks an exchange. onCreate also checks this code when this
						// screen is shown for that bean.
						presenter.getServeType_bean().serveType = "1003" ;
						if(presenter.getRespBean() != null){
							presenter.getServeType_bean().byCount = presenter.getRespBean().list.get(0).bycount;

						}
						// judgeRecord is set to "1001" only when the presenter reports a record;
						// otherwise the field keeps its current value.
						if(presenter.isHaveJudgeRecord()){
							presenter.getServeType_bean().judgeRecord = "1001" ;
						}
						navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceApplyForActivity",
								intent, presenter.getServeType_bean());
						finish();
					}
				}
			}
		};
		// Sets the spacing between handled clicks, following the class note about a spaced
		// listener.
		listener.setInterval(1000);
		ll_order_service_type_applyfor_record.setOnClickListener(listener);
		ll_order_service_type_return_goods.setOnClickListener(listener);
		ll_order_service_type_exchange_goods.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is delivered through showSelectServeTypeInfo, which can change row visibility
		// again.
		presenter.requestSelectServeTypeInfo() ;
		// goodsImg holds a comma-separated list and only the first entry is loaded, e.g.
		// "a.jpg,b.jpg" loads "a.jpg".
		ImageUtil.getInstance().setImage(this, presenter.getServeType_bean().goodsImg.split(",")[0],iv_order_service_type_goods_image);
		try {
			// The name is stored Base64-encoded. If decoding throws, the trace is printed and the
			// name view keeps its layout text.
			tv_order_service_type_goods_name.setText(StringConverter.decodeBase64(presenter.getServeType_bean().goodsName));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(presenter.getServeType_bean().formatName1!=null&&presenter.getServeType_bean().formatName2!=null){
			tv_order_service_type_goods_format1.setText(presenter.getServeType_bean().formatName1
					+"\uff1a"+presenter.getServeType_bean().hasValue1
					+presenter.getServeType_bean().formatName2+"\uff1a"+presenter.getServeType_bean().hasValue2);
		}

		// 如果申请售后类型是“换货”， 隐藏“申请换货”
		if ( TextUtils.equals("1003", presenter.getServeType_bean().serveType) ){
			ll_order_service_type_exchange_goods.setVisibility(View.GONE);
		}else {
			ll_order_service_type_exchange_goods.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void showSelectServeTypeInfo(RespQueryChooseService bean) {
		if(bean!=null){

			// The record row is shown only when judgeRecord equals "1001", and hidden for any
			// other value, including null.
			if(TextUtils.equals("1001", bean.mix.judgeRecord)){
				ll_order_service_type_applyfor_record.setVisibility(View.VISIBLE);
			}else{
				ll_order_service_type_applyfor_record.setVisibility(View.GONE);
			}
			// Only the codes "1001" to "1004" are handled. Any other isShow value leaves the
			// return and exchange rows as they were.
			if(TextUtils.equals("1001",bean.mix.isShow)){//退货
					ll_order_service_type_return_goods.setVisibility(View.VISIBLE);
					ll_order_service_type_exchange_goods.setVisibility(View.GONE);
			} else if (TextUtils.equals("1002", bean.mix.isShow)) {//换货
					ll_order_service_type_return_goods.setVisibility(View.GONE);
					ll_order_service_type_exchange_goods.setVisibility(View.VISIBLE);
			}else if (TextUtils.equals("1003", bean.mix.isShow)) {//退货和换货
				ll_order_service_type_return_goods.setVisibility(View.VISIBLE);
				ll_order_service_type_exchange_goods.setVisibility(View.VISIBLE);
			}else if (TextUtils.equals("1004", bean.mix.isShow)) {//都不显示
				ll_order_service_type_return_goods.setVisibility(View.GONE);
				ll_order_service_type_exchange_goods.setVisibility(View.GONE);
			}
			if(bean.list.get(0) != null){
				// The count is shown with an "x" prefix, e.g. bycount 2 is displayed as "x2".
				tv_order_service_type_goods_conut.setText("x"+bean.list.get(0).bycount);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
