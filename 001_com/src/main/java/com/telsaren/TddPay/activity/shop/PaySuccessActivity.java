/*
 * Shows the screen after a successful payment, with a two-column grid of recommended products that
 * loads a page at a time. The order id, the detail id and the order-number list come in on the
 * launching intent and are handed to PaySuccessPresenter in initData. The presenter fetches
 * recommendations once on create and again on each pull-up after its page number is raised, then
 * calls back setList, addList or showNoMoreView. Adapter callbacks open order detail or
 * evaluation, closing this screen, or a product's detail page.
 */
package com.telsaren.TddPay.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.PaySuccessGridItemDecoration;
import com.telsaren.TddPay.adapter.PaySuccessListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.iview.IPaySuccessView;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.presenter.PaySuccessPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.Serializable;
import java.util.List;

public class PaySuccessActivity extends BasePullableActivity implements IPaySuccessView {

	private RecyclerView rv_pay_success_guess_you_like;
	private PullableLayout pl_pay_success_guess_you_like;
	
	private PaySuccessPresenter presenter;
	private GridLayoutManager gridLayoutManager;
	private PaySuccessListAdapter adapter;
	private PaySuccessGridItemDecoration gridItemDecoration;
	
	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		presenter = new PaySuccessPresenter(this, this);
		regPresenter(presenter);
		// These keys must match the ones the launching screen puts on the intent; a missing extra
		// arrives as null and is passed to the presenter unchecked.
		String orderId = intent.getStringExtra("ordersOrdersID");
		String detailId = intent.getStringExtra("ordersDetailId");
		OrderDetailsNumberList orderDetailsNumberList = (OrderDetailsNumberList) intent.getSerializableExtra("OrderDetailsNumberList");
		
		presenter.setOrderId(orderId);
		presenter.setDetailId(detailId);
		presenter.setOrderDetailsNumberList(orderDetailsNumberList);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_pay_success);
		rv_pay_success_guess_you_like = (RecyclerView) findViewById(R.id.rv_pay_success_guess_you_like);
		pl_pay_success_guess_you_like = (PullableLayout) findViewById(R.id.pl_pay_success_guess_you_like);
		
		setTopTitle(ApplicationContext.getString(R.string.paysuccess));
		// Two columns, scrolling vertically, not reversed.
		gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		// The decoration is kept in a field because addList pushes the presenter's total count
		// into it with every page.
		gridItemDecoration = new PaySuccessGridItemDecoration(R.drawable.search_list_grid_decoration);
		rv_pay_success_guess_you_like.addItemDecoration(gridItemDecoration);
		rv_pay_success_guess_you_like.setLayoutManager(gridLayoutManager);
		adapter = new PaySuccessListAdapter(this);
		rv_pay_success_guess_you_like.setAdapter(adapter);
		// The no-more-data footer starts off; only showNoMoreView turns it on.
		adapter.setLoadFinish(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first request runs after super.onCreate and depends on initData having already
		// created the presenter; the page number is whatever the presenter holds by default.
		presenter.requestRecommendations();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		bindPullable(pl_pay_success_guess_you_like);
		adapter.setOnItemClickListener(new ProductItemClickListener());
		adapter.setViewClickListener(new PaySuccessListAdapter.ViewClickListener() {
			
			@Override
			public void toOrderDetail() {
				String orderId = presenter.getOrderId();
             	// Order detail is opened through an IntentBuilder intent on the FlavorSettings
             	// scheme rather than through navigate, and this screen then finishes.
             	Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity", null);
             	intent.putExtra("ordersOrdersID", orderId);
             	startActivity(intent);
             	finish();
			}
			
			@Override
			public void toEval() {
				Intent intentEvaluation = new Intent();
            	intentEvaluation.putExtra("ordersOrdersID",presenter.getOrderId());
            	intentEvaluation.putExtra("from_page","1001");
            	navigate("com.telsaren.TddPay.activity.shop.evaluation.OrderEvaluationActivity", intentEvaluation);
            	finish();// 退出当前页，不然评价后点返回按钮返回到此页
			}
		});
	}
	
	@Override
	public void onPullUp() {
		super.onPullUp();
		// Each pull-up asks for the next page: if the presenter is on page 1, it is set to 2
		// before the request goes out.
		int pageNum = presenter.getPageNum();
		presenter.setPageNum(pageNum + 1);
		presenter.requestRecommendations();
	}
	
	@Override
	public void showNoMoreView() {
		adapter.setLoadFinish(true);// 显示没有更多数据的提示
	}
	
	class ProductItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

		@Override
		public void onItemClick(View root, Object data, final int position) {
			// The cast means the adapter must hold only Recommendation items; an empty or null
			// goodsId makes the tap do nothing.
			Recommendation productInfo = (Recommendation) data;
			String goodsId = productInfo.goodsId;
			
			if (!TextUtils.isEmpty(goodsId)) {
				Intent intent = new Intent();
				intent.putExtra("goodsId", goodsId);
				navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);
			}
		}
	}

	@Override
	public void addList(List dataSet) {
		// The total is pushed to the decoration even when the page is empty, so the decoration
		// still gets the latest count.
		int totalCount = presenter.getTotalCount();
		gridItemDecoration.setTotalCount(totalCount);
		if(!CheckUtil.isEmpty(dataSet)){
			adapter.add(dataSet);
		}
	}

	@Override
	public void setList(List dataSet) {
		// An empty or null list leaves the current items in place instead of clearing them.
		if (!CheckUtil.isEmpty(dataSet)) {
			adapter.set(dataSet);
		}
	}
	
}
