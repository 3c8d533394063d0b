/*
 * Shows one shop order's details and offers the actions its status allows. The status comes as
 * code strings such as postalPayType, outState and askReturnPayFlag. initData hands the order and
 * detail ids from the launching Intent to OrdersDetailPresenter, and every onResume asks that
 * presenter to load the order again. The IOrdersDetailView callback showOrdersDetailInfo then
 * fills the views and decides which of the three action buttons are visible and what they say. One
 * shared click listener reads the presenter's current data again at click time, so each button's
 * effect is keyed on the same codes used to label it. A second presenter fetches recommendations
 * once at creation and delivers them to setRecommendations.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.order.service.OrdersDetailGoodsListAdapter;
import com.telsaren.TddPay.adapter.shop.personalization.recommendation.GeneralRecommendationAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.service.IOrdersDetailView;
import com.telsaren.TddPay.iview.shop.personalization.recommendation.IRecommendationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.FindOrdersInformationByStateDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticeInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindOrdersInformationByStateDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.presenter.shop.order.service.OrdersDetailPresenter;
import com.telsaren.TddPay.presenter.shop.personalization.recommendation.RecommendationPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.dialog.CancelOrderReasonDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 订单详情
 *
 */
public class OrdersDetailActivity extends BaseActivity implements IOrdersDetailView, IRecommendationView {
	public static final String PAGE_CODE = "1007";

	//操作订单 & 联系客服
	private Button btn_orders_detail_left_handle_order, btn_orders_detail_middle_handle_order,
			btn_orders_detail_right_handle_order, btn_orders_detail_contact_customer_service;
	/**
	 * ll_orders_detail is shown by showOrdersDetailInfo for every postalPayType it handles and
	 * hidden for any other code. ll_orders_detail_guess_you_like starts hidden and is shown only
	 * when setRecommendations gets a non-empty list.
	 */
	private LinearLayout ll_orders_detail, ll_orders_detail_guess_you_like;
	// 收货人信息分隔
	private View v_orders_detail_consignee_info;
	/**
	 * The logistics row and the shop header row are click targets in initListener. The tariff row
	 * is visible only when the order's ordersReserveType is 1010.
	 */
	private RelativeLayout rl__orders_detail_consignee_info, rl_orders_detail_order_details_logistics_information, rl_orders_detail_order_goods_shop,
			rl_orders_detail_order_tariff;
	private TextView tv_orders_detail_order_id, tv_orders_detail_order_logistics_progress, tv_order_logistics_progress_time, // 物流最新动态时间
			tv_orders_detail_order_state, // 订单状态
			tv_orders_detail_receiving_name, // 收货人 name
			tv_orders_detail_receiving_phone, // 收货人电话
			tv_orders_detail_receiving_address, // 收货人地址
			tv_orders_detail_shop_name, // 商家名称
			tv_orders_detail_payment_method, tv_orders_detail_invoice_information, tv_orders_detail_invoice_header, tv_orders_detail_invoice_content, tv_orders_detail_order_goods_amount, // 订单商品金额
			tv_orders_detail_order_tariff;//订单关税
	/**
	 * The arrow is hidden only in the pending-audit case of showOrdersDetailInfo, where the
	 * logistics row is also made unclickable.
	 */
	private ImageView iv_orders_detail_right_arrow_img;// 点击查看物流信息

	// 商品列表
	private RecyclerView rv_orders_detail_goods_info, rv_orders_detail_guess_you_like;
	private TextView tv_orders_detail_order_freight, // 订单运费
			tv_orders_detail_order_discount, // 订单优惠金额
			tv_orders_detail_order_real_payment, // 订单实付金额
			tv_orders_detail_order_create_time;// 下单时间

	/**
	 * The grid manager gives the recommendation list two vertical columns. The linear manager is
	 * created again on every showOrdersDetailInfo call for the goods list.
	 */
	private GridLayoutManager gridLayoutManager;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Scratch objects rebuilt from the presenter's goods list on each evaluation click and in
	 * confirmTheGoodsSuccess; nothing keeps state in them between those calls.
	 */
	private OrderDetailsNumber orderDetailsNumber;
	private OrderDetailsNumberList orderDetailsNumberList;
	private ArrayList<OrderDetailsNumber> orderDetailsNumberListS;
	/**
	 * A new after-sales bean is built on each click of the right button in states 1002, 1005 or
	 * 1008.
	 */
	private OrderServiceBean orderServiceBean;
	/**
	 * Replaced by a new adapter on every showOrdersDetailInfo call; RefreshData notifies whichever
	 * adapter is current.
	 */
	private OrdersDetailGoodsListAdapter ordersDetailGoodsListAdapter;

	/**
	 * Holds the order id, the detail id, getTempData (the status fields and logistics list read by
	 * every click) and getRespBean (the mix totals plus the goods list).
	 */
	private OrdersDetailPresenter presenter;
	private GeneralRecommendationAdapter recommendationAdapter; //商品推荐适配器
	private RecommendationPresenter recommendationPresenter; //商品推荐

	/**
	 * Both presenters are created and registered before the ids are set, so the order presenter
	 * already has them when onResume triggers the first load.
	 */
	@Override
	protected void initData(Intent data, Serializable dataPacket) {
		super.initData(data, dataPacket);

		presenter = new OrdersDetailPresenter(this, this);
		regPresenter(presenter);

		// 初始化商品推荐的派发器
		recommendationPresenter = new RecommendationPresenter(this, this);
		regPresenter(recommendationPresenter);

		// getStringExtra returns null for a missing key; showOrdersDetailInfo then leaves the
		// order-id text as it is, because it checks TextUtils.isEmpty first.
		presenter.setOrdersId(data.getStringExtra("ordersOrdersID")); // 订单 id
		presenter.setDetailsId(data.getStringExtra("ordersDetailId")); // 订单详情 id
	}

	@Override
	protected void initUI() {
		super.initUI();

		// 设置顶部显示标题
		setTopTitle(ApplicationContext.getString(R.string.oderdetail));

		// The content layout must be in place before the findViewById calls below, or each of them
		// would return null.
		setCenterView(R.layout.activity_orders_detail);

		btn_orders_detail_left_handle_order = findViewById(R.id.btn_orders_detail_left_handle_order);
		btn_orders_detail_middle_handle_order = findViewById(R.id.btn_orders_detail_middle_handle_order);
		btn_orders_detail_right_handle_order = findViewById(R.id.btn_orders_detail_right_handle_order);
		btn_orders_detail_contact_customer_service = findViewById(R.id.btn_orders_detail_contact_customer_service);
		ll_orders_detail = findViewById(R.id.ll_orders_detail);
		v_orders_detail_consignee_info = findViewById(R.id.v_orders_detail_consignee_info);
		rl__orders_detail_consignee_info = findViewById(R.id.rl__orders_detail_consignee_info);

		tv_orders_detail_order_state = findViewById(R.id.tv_orders_detail_order_state);
		tv_orders_detail_order_id = findViewById(R.id.tv_orders_detail_order_id);

		iv_orders_detail_right_arrow_img = findViewById(R.id.iv_orders_detail_right_arrow_img);
		tv_orders_detail_order_logistics_progress = findViewById(R.id.tv_orders_detail_order_logistics_progress);
		tv_order_logistics_progress_time = findViewById(R.id.tv_order_logistics_progress_time);
		rl_orders_detail_order_details_logistics_information = findViewById(R.id.rl_orders_detail_order_details_logistics_information);
		rl_orders_detail_order_goods_shop = findViewById(R.id.rl_orders_detail_order_goods_shop);

		tv_orders_detail_receiving_name = findViewById(R.id.tv_orders_detail_receiving_name);
		tv_orders_detail_receiving_phone = findViewById(R.id.tv_orders_detail_receiving_phone);
		tv_orders_detail_receiving_address = findViewById(R.id.tv_orders_detail_receiving_address);
		tv_orders_detail_shop_name = findViewById(R.id.tv_orders_detail_shop_name);

		rv_orders_detail_goods_info = findViewById(R.id.rv_orders_detail_goods_info);
		tv_orders_detail_payment_method = findViewById(R.id.tv_orders_detail_payment_method);
		tv_orders_detail_invoice_information = findViewById(R.id.tv_orders_detail_invoice_information);
		tv_orders_detail_invoice_header = findViewById(R.id.tv_orders_detail_invoice_header);
		tv_orders_detail_invoice_content = findViewById(R.id.tv_orders_detail_invoice_content);
		tv_orders_detail_order_goods_amount = findViewById(R.id.tv_orders_detail_order_goods_amount);
		tv_orders_detail_order_tariff = findViewById(R.id.tv_orders_detail_order_tariff);
		rl_orders_detail_order_tariff = findViewById(R.id.rl_orders_detail_order_tariff);
		tv_orders_detail_order_freight = findViewById(R.id.tv_orders_detail_order_freight);
		tv_orders_detail_order_discount = findViewById(R.id.tv_orders_detail_order_discount);
		tv_orders_detail_order_real_payment = findViewById(R.id.tv_orders_detail_order_real_payment);
		tv_orders_detail_order_create_time = findViewById(R.id.tv_orders_detail_order_create_time);

		ll_orders_detail_guess_you_like = findViewById(R.id.ll_orders_detail_guess_you_like);
		// Hidden here so an empty area never shows while recommendations are loading or when none
		// come back.
		ll_orders_detail_guess_you_like.setVisibility(View.GONE);
		//猜你喜欢
		rv_orders_detail_guess_you_like = findViewById(R.id.rv_orders_detail_guess_you_like);
		//配置布局管理器
		gridLayoutManager = new GridLayoutManager(ApplicationContext.getContext(), 2, GridLayoutManager.VERTICAL, false);
		rv_orders_detail_guess_you_like.setLayoutManager(gridLayoutManager);
		// Turning nested scrolling off lets the outer scroll container move this list as one
		// block, in place of a second scroll area.
		rv_orders_detail_guess_you_like.setNestedScrollingEnabled(false); //解决嵌套滑动问题

		//绑定适配器
		recommendationAdapter = new GeneralRecommendationAdapter(this);
		rv_orders_detail_guess_you_like.setAdapter(recommendationAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();

		// A single listener serves six views and picks its branch by comparing v with each field
		// by identity. Each branch reads presenter.getTempData() at click time, so it acts on the
		// data from the latest load.
		LazyOnClickListener listener = new LazyOnClickListener() {
			@Override
			public void onLazyClick(View v) {
				if (v == btn_orders_detail_left_handle_order) {//延长收货 or 删除订单
					// Only status 1003 prolongs receipt and only 1006 deletes the order. The
					// display code shows the left button only for 1006, or for 1003 when prolong
					// is 1001.
					if (TextUtils.equals("1003", presenter.getTempData().postalPayType)) {//待收货
						DialogManager.get(OrdersDetailActivity.this, TwoOptionDialog.class)
								.showInfo(ApplicationContext.getString(R.string.shop_order_service_prolong_title) + "\n" +
										ApplicationContext.getString(R.string.shop_order_service_alert_prolong_tip), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										DialogManager.dismiss(OrdersDetailActivity.this);
										// The dialog is dismissed before the request, so it does
										// not stay open while the presenter works. The order id is
										// read again here, when "yes" is tapped, not when the
										// dialog opened.
										presenter.extendedOrder(presenter.getTempData().ordersID);
									}
								}, ApplicationContext.getString(R.string.yes), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										DialogManager.dismiss(OrdersDetailActivity.this);
									}
								}, ApplicationContext.getString(R.string.no));
					} else if (TextUtils.equals("1006", presenter.getTempData().postalPayType)) {//交易关闭
						DialogManager.get(OrdersDetailActivity.this, TwoOptionDialog.class)
								.showInfo(ApplicationContext.getString(R.string.shop_order_service_alert_delete_order), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										DialogManager.dismiss(OrdersDetailActivity.this);
										presenter.delOrder(presenter.getTempData().ordersID);
									}
								}, ApplicationContext.getString(R.string.yes), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										DialogManager.dismiss(OrdersDetailActivity.this);
									}
								}, ApplicationContext.getString(R.string.no));
					}
				} else if (v == btn_orders_detail_middle_handle_order) { //取消订单 / 查看物流 / 评价
					if (TextUtils.equals("1001", presenter.getTempData().postalPayType)) {//待支付
						// Status 1001 opens the cancel-reason dialog with the order id. Its
						// onFinish callback reloads the order, so the buttons are redrawn for the
						// new status.
						DialogManager.get(OrdersDetailActivity.this, CancelOrderReasonDialog.class)
								.showInfo(presenter.getTempData().ordersID, new CancelOrderReasonDialog.OnCancelOrderListener() {
									@Override
									public void onFinish() {
										RefreshData();
									}
								});
					} else if (TextUtils.equals("1002", presenter.getTempData().postalPayType) || TextUtils.equals("1003", presenter.getTempData().postalPayType)) {// 待发货 & 待收货
						if (presenter.getTempData().logisticsList != null && presenter.getTempData().logisticsList.list != null && presenter.getTempData().logisticsList.list.size() > 0) {
							Intent logistics = new Intent();
							logistics.putExtra("ordersID", presenter.getTempData().ordersID);
							// Only the first logistics entry is used, for both the company id and
							// the company code extras.
							logistics.putExtra("expCompanyId", presenter.getTempData().logisticsList.list.get(0).postalIDS);// 物流公司id
							logistics.putExtra("expCompanyCode", presenter.getTempData().logisticsList.list.get(0).expCompanyName);// 物流公司code
							navigate("com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", logistics);
						}
					} else if (TextUtils.equals("1004", presenter.getTempData().postalPayType) || TextUtils.equals("1006", presenter.getTempData().postalPayType)) {//交易完成 & 交易关闭
						// Uses the same isAddEval rule as the display code, and also needs at
						// least one goods row, because list.get(0) is read below.
						if (TextUtils.equals("1001", presenter.getTempData().isAddEval) &&
								presenter.getRespBean().list.size() > 0) {
							orderDetailsNumberList = new OrderDetailsNumberList();
							orderDetailsNumberListS = new ArrayList<>();
							for (int i = 0; i < presenter.getRespBean().list.size(); i++) {
								orderDetailsNumber = new OrderDetailsNumber();
								// If decoding fails the stack trace is printed and that entry
								// keeps no goods name; the loop still copies the rest of the row.
								try {
									orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(presenter.getRespBean().list.get(i).goodsName));
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								orderDetailsNumber.setFormatName1(presenter.getRespBean().list.get(i).formatName1);
								orderDetailsNumber.setHasValue1(presenter.getRespBean().list.get(i).hasValue1);
								orderDetailsNumber.setBycount(presenter.getRespBean().list.get(i).bycount);
								orderDetailsNumber.setMemberPrice(presenter.getRespBean().list.get(i).memberPrice);
								orderDetailsNumber.setGoodsImg(presenter.getRespBean().list.get(i).goodsImg);
								orderDetailsNumber.setGoodsId(presenter.getRespBean().list.get(i).goodsId);
								orderDetailsNumber.setDetailId(presenter.getRespBean().list.get(i).detailId);
								orderDetailsNumberListS.add(orderDetailsNumber);
							}
							orderDetailsNumberList.setOrdersID(presenter.getOrdersId()); //订单id
							orderDetailsNumberList.setDetailId(presenter.getDetailsId());//订单详情ID
							orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
							// The evaluation screen is chosen from the first goods row's
							// ifComment: 1001 opens the evaluation page, 1002 opens the
							// additional-evaluation page, and any other value opens nothing. Both
							// get the order id and from_page 1002.
							if (TextUtils.equals("1001", presenter.getRespBean().list.get(0).ifComment)) { //评价
								Intent intentEvaluation = new Intent();
								intentEvaluation.putExtra("ordersOrdersID", presenter.getOrdersId());
								intentEvaluation.putExtra("from_page", "1002");//订单详情的意思
								navigate("com.telsaren.TddPay.activity.shop.evaluation.OrderEvaluationActivity", intentEvaluation);
							} else if ("1002".equals(presenter.getRespBean().list.get(0).ifComment)) { //追加评价
								Intent intentAddEvaluation = new Intent();
								intentAddEvaluation.putExtra("ordersOrdersID", presenter.getOrdersId());
								intentAddEvaluation.putExtra("from_page", "1002");//订单详情的意思
								navigate("com.telsaren.TddPay.activity.shop.evaluation.OrderAddEvaluationActivity", intentAddEvaluation);
							}
							// The scratch list is emptied after each use; a new one is allocated
							// on the next click.
							orderDetailsNumberListS.clear();
						}
					}
				} else if (v == btn_orders_detail_right_handle_order) { //立即付款 / 售后 / 确认收货 / 再次购买
					// This is a separate if, not part of the chain below. After the payment
					// request, status 1001 matches none of the later checks, so nothing else runs.
					if (TextUtils.equals("1001", presenter.getTempData().postalPayType)) {//待支付
						presenter.requestOrdersPayment(presenter.getTempData().ordersID);
					}
					// Codes 1002, 1005 and 1008 lead to after-sales screens. Because this branch
					// comes first, status 1002 never reaches the 1003 or 1004/1006 checks that
					// follow.
					if ("1002".equals(presenter.getTempData().postalPayType) || "1005".equals(presenter.getTempData().postalPayType) || "1008".equals(presenter.getTempData().postalPayType)) {// 售后服务
						orderServiceBean = new OrderServiceBean();
						orderServiceBean.ordersId = presenter.getTempData().ordersID; //订单 id
						orderServiceBean.detailId = presenter.getTempData().detailId; // 订单详情 id
						orderServiceBean.goodsId = presenter.getTempData().goodsId;   // 商品 id
						// The paid amount comes from the mix part of the response bean, while the
						// ids come from the temp data.
						orderServiceBean.amount = presenter.getRespBean().mix.amount; // 实付金额
						orderServiceBean.serveType = "1001"; //服务类型
						// The target screen depends on askReturnPayFlag. A switch on a null String
						// throws NullPointerException, so the flag must be set here. Any value not
						// listed below does nothing.
						switch (presenter.getTempData().askReturnPayFlag) {
							// Case 1001 passes the bean twice: as the select_serve_type_bean extra
							// and through IntentBuilder.
							case "1001"://申请服务
								Intent mIntent = new Intent();
								mIntent.putExtra("select_serve_type_bean", orderServiceBean);
								mIntent = IntentBuilder.setIntent(mIntent, FlavorSettings.getInstance().getFileDirectoryName(),
										OrderServiceApplyForActivity.class.getName(), orderServiceBean);
								startActivity(mIntent);
								break;
							case "1016"://服务记录
								Intent orderServiceRecord = new Intent();
								orderServiceRecord = IntentBuilder.setIntent(orderServiceRecord, FlavorSettings.getInstance().getFileDirectoryName(),
										OrderServiceRecordActivity.class.getName(), orderServiceBean);
								startActivity(orderServiceRecord);
								break;
							// Codes 1002 to 1005 fall through to the same details screen. That
							// screen gets the order id and a fixed postalPayType of 1001 as
							// extras, and no bean.
							case "1002"://服务详情
							case "1003":
							case "1004":
							case "1005":
								Intent orderServiceDetails = new Intent();
								orderServiceDetails.putExtra("ordersOrdersID", presenter.getTempData().ordersID); //订单id
								orderServiceDetails.putExtra("postalPayType", "1001");
								orderServiceDetails = IntentBuilder.setIntent(orderServiceDetails, FlavorSettings.getInstance().getFileDirectoryName(),
										OrderServiceDetailsActivity.class.getName(), null);
								startActivity(orderServiceDetails);
								break;
							// Code 1017 builds its Intent from nothing, with neither extras nor a
							// bean.
							case "1017"://过期
								Intent expired = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
										OrderServiceExpiredActivity.class.getName(), null);
								startActivity(expired);
								break;
						}
					} else if (TextUtils.equals("1003", presenter.getTempData().postalPayType)) {//待收货
						// The whole response bean is passed, not just the id.
						// confirmTheGoodsSuccess below then builds the success screen from the
						// same bean's goods list.
						presenter.confirmTheGoods(presenter.getRespBean());
					} else if (TextUtils.equals("1004", presenter.getTempData().postalPayType) || TextUtils.equals("1006", presenter.getTempData().postalPayType)) {
						// 再次购买
						presenter.againBuy(presenter.getTempData().ordersID);
					}
				} else if (v == rl_orders_detail_order_goods_shop) { // 头部商家
					// The shop page opens only when isShow is 1002, using sellerNumber as
					// memberNo. For any other value the header ignores clicks.
					if (TextUtils.equals("1002", presenter.getTempData().isShow)) {
						Intent intent = new Intent();
						intent.putExtra("memberNo", presenter.getTempData().sellerNumber);
						navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", intent);
					}
				} else if (v == btn_orders_detail_contact_customer_service) {//联系客服
					navigate("com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity");
				} else if (v == rl_orders_detail_order_details_logistics_information) {//查看物流信息
					if (!"1002".equals(presenter.getTempData().postalPayType)) { // 待发货状态下不跳转物流信息
						if (!"1000".equals(presenter.getTempData().outState)) { // 待审核状态下不跳转物流信息页面
							Intent logistics = new Intent();
							logistics.putExtra("ordersID", presenter.getTempData().ordersID);
							logistics.putExtra("expCompanyId", presenter.getTempData().logisticsList.list.get(0).postalIDS);// 物流公司id
							logistics.putExtra("expCompanyCode", presenter.getTempData().logisticsList.list.get(0).expCompanyName);// 物流公司code
							navigate("com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", logistics);
						}
					}
				}
			}
		};

		// All six views share the listener above; a view registered here without a matching branch
		// would be ignored.
		btn_orders_detail_left_handle_order.setOnClickListener(listener);
		btn_orders_detail_middle_handle_order.setOnClickListener(listener);
		btn_orders_detail_right_handle_order.setOnClickListener(listener);
		btn_orders_detail_contact_customer_service.setOnClickListener(listener);
		rl_orders_detail_order_goods_shop.setOnClickListener(listener);
		rl_orders_detail_order_details_logistics_information.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recommendations are requested once per creation, not in onResume, so returning to this
		// screen does not fetch them again. This call needs recommendationPresenter to exist by
		// the time super.onCreate returns, so initData must have run inside it.
		recommendationPresenter.requestRecommendations(new ReqGuessYouLike("1", "10", "1001", "")); //获得商品推荐
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The order reloads on every resume. Coming back from the pay, evaluation or after-sales
		// screens therefore redraws the buttons for the new status.
		setPageLoading();
		// The load starts 500 ms after the loading state is set, on the UI handler.
		ApplicationContext.getUIHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.findOrdersInformationByStateDetails();
			}
		}, 500);
	}

	@Override
	public void showOrdersDetailInfo(MixFindOrdersInformationByStateDetails mix, FindOrdersInformationByStateDetails tempData, List<LogisticeInfo> logisticeInfos) {
		// The bar starts hidden; each known status below turns it back on, and any other code
		// leaves it hidden.
		ll_orders_detail.setVisibility(View.GONE);
		// This branch sets only the middle and right buttons, so the left button keeps whatever
		// visibility and text the layout or an earlier call gave it.
		if (TextUtils.equals("1001", tempData.postalPayType)) {//待支付
			ll_orders_detail.setVisibility(View.VISIBLE);
			btn_orders_detail_middle_handle_order.setText(ApplicationContext.getString(R.string.shop_order_cancel));
			btn_orders_detail_middle_handle_order.setVisibility(View.VISIBLE);
			btn_orders_detail_right_handle_order.setText(ApplicationContext.getString(R.string.shop_order_pay));
			btn_orders_detail_right_handle_order.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals("1002", tempData.postalPayType)) {//待发货
			ll_orders_detail.setVisibility(View.VISIBLE);
			// With askReturnPayFlag 1004 only the right button shows, with the refunding text; in
			// the after-sales click branch that flag opens the service details screen.
			if ("1004".equals(tempData.askReturnPayFlag)) { //退款中
				btn_orders_detail_right_handle_order.setVisibility(View.VISIBLE);
				btn_orders_detail_right_handle_order.setText(ApplicationContext.getString(R.string.pay_online_unionpay_refunding));
				btn_orders_detail_left_handle_order.setVisibility(View.GONE);
				btn_orders_detail_middle_handle_order.setVisibility(View.GONE);
			} else {
				btn_orders_detail_left_handle_order.setVisibility(View.GONE);
				btn_orders_detail_right_handle_order.setText(ApplicationContext.getString(R.string.return_money_txt));
				btn_orders_detail_middle_handle_order.setText(ApplicationContext.getString(R.string.check_logistics));
				// Example: outState 1002 shows only check-logistics, and the right button is
				// hidden. outState 1000 hides check-logistics and shows the right button. Any
				// other outState shows both.
				if (TextUtils.equals("1002", tempData.outState)) {
					ll_orders_detail.setVisibility(View.VISIBLE);
					btn_orders_detail_right_handle_order.setVisibility(View.GONE);
					btn_orders_detail_middle_handle_order.setVisibility(View.VISIBLE);
				} else {
					if (!TextUtils.equals("1000", tempData.outState)) { // 待审核
						btn_orders_detail_middle_handle_order.setVisibility(View.VISIBLE);
					} else {
						btn_orders_detail_middle_handle_order.setVisibility(View.GONE);
					}
					btn_orders_detail_right_handle_order.setVisibility(View.VISIBLE);
				}
			}
		} else if (TextUtils.equals("1003", tempData.postalPayType)) {//待收货
			ll_orders_detail.setVisibility(View.VISIBLE);
			// The left button shows the extend text only when prolong is 1001; that matches the
			// click branch, which prolongs for status 1003.
			if (TextUtils.equals("1001", tempData.prolong)) { //延长收货
				btn_orders_detail_left_handle_order.setText(ApplicationContext.getString(R.string.extend_confirm));
				btn_orders_detail_left_handle_order.setVisibility(View.VISIBLE);
			} else {
				btn_orders_detail_left_handle_order.setVisibility(View.GONE);
			}
			btn_orders_detail_middle_handle_order.setText(ApplicationContext.getString(R.string.check_logistics));
			btn_orders_detail_middle_handle_order.setVisibility(View.VISIBLE);
			btn_orders_detail_right_handle_order.setText(ApplicationContext.getString(R.string.confirmgetgoods));
			btn_orders_detail_right_handle_order.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals("1004", tempData.postalPayType) || TextUtils.equals("1006", tempData.postalPayType)) {//交易完成 or 交易关闭
			ll_orders_detail.setVisibility(View.VISIBLE);
			// The delete label is set in both cases, but only status 1006 makes the button
			// visible.
			if ("1006".equals(tempData.postalPayType)) {
				btn_orders_detail_left_handle_order.setVisibility(View.VISIBLE); //删除订单
			} else {
				btn_orders_detail_left_handle_order.setVisibility(View.GONE); //删除订单
			}
			btn_orders_detail_left_handle_order.setText(ApplicationContext.getString(R.string.delete_order));
			// When isAddEval is 1001 the middle button is shown. If ifComment is neither 1001 nor
			// 1002 it keeps its earlier text.
			if (TextUtils.equals("1001", tempData.isAddEval)) {
				ll_orders_detail.setVisibility(View.VISIBLE);
				if (TextUtils.equals("1001", tempData.ifComment)) {//去评价
					btn_orders_detail_middle_handle_order.setText(ApplicationContext.getString(R.string.evaluate_order));
				} else if (TextUtils.equals("1002", tempData.ifComment)) {//追加评价
					btn_orders_detail_middle_handle_order.setText(ApplicationContext.getString(R.string.additional_evaluation));
				}
				btn_orders_detail_middle_handle_order.setVisibility(View.VISIBLE);
			} else {
				btn_orders_detail_middle_handle_order.setVisibility(View.GONE); //评价、追评
			}
			// redbasket orders hide buy-again; all other sellers show it on the right button.
			if (TextUtils.equals("redbasket", tempData.sellerNumber)) {//自营订单
				ll_orders_detail.setVisibility(View.VISIBLE);
				btn_orders_detail_right_handle_order.setVisibility(View.GONE);
			} else {
				ll_orders_detail.setVisibility(View.VISIBLE);
				btn_orders_detail_right_handle_order.setText(ApplicationContext.getString(R.string.buy_again));//再次购买
				btn_orders_detail_right_handle_order.setVisibility(View.VISIBLE);

			}
		} else if (TextUtils.equals("1005", tempData.postalPayType)) {
			ll_orders_detail.setVisibility(View.VISIBLE);
			btn_orders_detail_right_handle_order.setText(ApplicationContext.getString(R.string.refund_comp));
			btn_orders_detail_left_handle_order.setVisibility(View.GONE);
			btn_orders_detail_middle_handle_order.setVisibility(View.GONE);
		} else if (TextUtils.equals("1008", tempData.postalPayType)) {
			ll_orders_detail.setVisibility(View.VISIBLE);
			btn_orders_detail_right_handle_order.setText(ApplicationContext.getString(R.string.pay_online_unionpay_refunding));
			btn_orders_detail_left_handle_order.setVisibility(View.GONE);
			btn_orders_detail_middle_handle_order.setVisibility(View.GONE);
		} else {
			ll_orders_detail.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(presenter.getOrdersId())) {
			tv_orders_detail_order_id.setText(presenter.getOrdersId()); //订单 id
		}
		String postalPayTypeStr = tempData.postalPayTypeStr;
		if (!TextUtils.isEmpty(postalPayTypeStr)) {
			tv_orders_detail_order_state.setText(postalPayTypeStr); //订单状态
		}
		//最新物流动态处理
		if ("1002".equals(presenter.getTempData().postalPayType) && "1000".equals(presenter.getTempData().outState)) {//待发货 & 待审核
			rl_orders_detail_order_details_logistics_information.setVisibility(View.VISIBLE);
			rl_orders_detail_order_details_logistics_information.setClickable(false);
			iv_orders_detail_right_arrow_img.setVisibility(View.GONE);
			tv_orders_detail_order_logistics_progress.setText(getResources().getString(R.string.order_pending_audit));
			tv_order_logistics_progress_time.setText(presenter.getTempData().createTime);
		} else if (logisticeInfos != null && logisticeInfos.size() > 0) {
			String context = logisticeInfos.get(0).getContext();
			String time = logisticeInfos.get(0).getTime();
			if (!TextUtils.isEmpty(context)) {
				rl_orders_detail_order_details_logistics_information.setVisibility(View.VISIBLE);
				rl_orders_detail_order_details_logistics_information.setClickable(true);
				try {
					tv_orders_detail_order_logistics_progress.setText(StringConverter.decodeBase64(context));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			tv_order_logistics_progress_time.setText(time);
		} else {
			rl_orders_detail_order_details_logistics_information.setVisibility(View.GONE);
		}
		// 虚拟订单不显示收货人信息
		if (TextUtils.equals("1001", mix.isVirtualOrder)) {
			v_orders_detail_consignee_info.setVisibility(View.GONE); // 收货人信息
			rl__orders_detail_consignee_info.setVisibility(View.GONE);
		} else {
			v_orders_detail_consignee_info.setVisibility(View.VISIBLE); // 收货人信息
			rl__orders_detail_consignee_info.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(tempData.consignee)) {
				tv_orders_detail_receiving_name.setText(tempData.consignee); // 收货人 name
			}
			if (!TextUtils.isEmpty(tempData.phone)) {
				tv_orders_detail_receiving_phone.setText(tempData.phone); // 收货人电话
			}
			if (!TextUtils.isEmpty(tempData.consigneeAddress)) {
				tv_orders_detail_receiving_address.setText(tempData.consigneeAddress); // 收货人地址

				if (presenter.getTempData().logisticsList != null && presenter.getTempData().logisticsList.list != null && presenter.getTempData().logisticsList.list.size() > 0) {
				}
			}
		}
		// The shop name is stored encoded and is decoded here. If decoding fails the stack trace
		// is printed and the previous text stays.
		if (!TextUtils.isEmpty(tempData.shopName)) {
			try {
				tv_orders_detail_shop_name.setText(StringConverter.decodeBase64(tempData.shopName)); // 商家名称
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// 商品列表
		ordersDetailGoodsListAdapter = new OrdersDetailGoodsListAdapter(this, presenter.getRespBean().list);
		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rv_orders_detail_goods_info.setLayoutManager(linearLayoutManager);
		rv_orders_detail_goods_info.setNestedScrollingEnabled(false); //解决嵌套滑动问题
		rv_orders_detail_goods_info.setAdapter(ordersDetailGoodsListAdapter); // 商品列表

		if (!TextUtils.isEmpty(tempData.payMethod)) {
			tv_orders_detail_payment_method.setText(tempData.payMethod);//支付方式
		}
		if (!TextUtils.isEmpty(mix.invoiceType)) {
			tv_orders_detail_invoice_information.setText(mix.invoiceType);//发票类型
		}
		if (!TextUtils.isEmpty(mix.invoiceRise)) {
			tv_orders_detail_invoice_header.setText(mix.invoiceRise);//发票抬头
		}
		if (!TextUtils.isEmpty(mix.invoiceContent)) {
			tv_orders_detail_invoice_content.setText(mix.invoiceContent);//发票内容
		}
		if (!TextUtils.isEmpty(mix.totalPrice)) {
			tv_orders_detail_order_goods_amount.setText(MoneyFormatter.formatFenWithCNY(mix.totalPrice));//商品金额
		}
		// The tariff row shows only for ordersReserveType 1010; in that case sumTariff is
		// formatted without an emptiness check.
		if (TextUtils.equals("1010", mix.ordersReserveType)) {
			tv_orders_detail_order_tariff.setText(MoneyFormatter.formatFenWithCNY(mix.sumTariff));//关税
			rl_orders_detail_order_tariff.setVisibility(View.VISIBLE);
		} else {
			rl_orders_detail_order_tariff.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mix.sumFreight)) {
			tv_orders_detail_order_freight.setText(MoneyFormatter.formatFenWithCNY(mix.sumFreight));//运费
		}

		// The discount is the sum of the full-reduction and coupon amounts, each 0 when empty. For
		// example, "500" and "300" give 800, which is then formatted by
		// MoneyFormatter.formatFenWithCNY("800"). Both strings must hold whole numbers for
		// Integer.valueOf.
		int fullTotalPrice = 0;
		if (!TextUtils.isEmpty(mix.fullTotalPrice)) {
			fullTotalPrice = Integer.valueOf(mix.fullTotalPrice);//满减优惠
		}
		int couponsPrice = 0;
		if (!TextUtils.isEmpty(mix.couponsPrice)) {
			couponsPrice = Integer.valueOf(mix.couponsPrice);//优惠券优惠
		}

		String preferentialAmount = String.valueOf(fullTotalPrice + couponsPrice);
		tv_orders_detail_order_discount.setText(MoneyFormatter.formatFenWithCNY(String.valueOf(preferentialAmount)));//订单优惠
		// The amounts shown here are all passed through the same formatter as plain number
		// strings.
		if (!TextUtils.isEmpty(mix.amount)) {
			tv_orders_detail_order_real_payment.setText(MoneyFormatter.formatFenWithCNY(mix.amount));//实付款
		}
		if (!TextUtils.isEmpty(mix.createTime)) {
			tv_orders_detail_order_create_time.setText(mix.createTime);//下单时间
		}
	}

	@Override
	public void RefreshData() {
		// 刷新数据
		presenter.findOrdersInformationByStateDetails();
		ordersDetailGoodsListAdapter.notifyDataSetChanged();
	}

	@Override
	public void confirmTheGoodsSuccess() {
		orderDetailsNumberList = new OrderDetailsNumberList();
		orderDetailsNumberListS = new ArrayList<>();
		for (int i = 0; i < presenter.getRespBean().list.size(); i++) {
			orderDetailsNumber = new OrderDetailsNumber();
			try {
				orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(presenter.getRespBean().list.get(i).goodsName));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			orderDetailsNumber.setFormatName1(presenter.getRespBean().list.get(i).formatName1);
			orderDetailsNumber.setHasValue1(presenter.getRespBean().list.get(i).hasValue1);
			orderDetailsNumber.setBycount(presenter.getRespBean().list.get(i).bycount);
			orderDetailsNumber.setMemberPrice(presenter.getRespBean().list.get(i).memberPrice);
			orderDetailsNumber.setGoodsImg(presenter.getRespBean().list.get(i).goodsImg);
			orderDetailsNumber.setGoodsId(presenter.getRespBean().list.get(i).goodsId);
			orderDetailsNumber.setDetailId(presenter.getRespBean().list.get(i).detailId);
			orderDetailsNumberListS.add(orderDetailsNumber);
		}
		orderDetailsNumberList.setDetailId(presenter.getDetailsId());
		orderDetailsNumberList.setOrdersID(presenter.getOrdersId());
		// Only this path sets selfFlag (to 1001); the evaluation click path builds the same
		// wrapper without it.
		orderDetailsNumberList.setSelfFlag("1001");
		orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
		Intent intentPaySuccess = new Intent();
		intentPaySuccess.putExtra("ordersOrdersID", presenter.getOrdersId());
		intentPaySuccess.putExtra("ordersDetailId", presenter.getDetailsId());
		intentPaySuccess.putExtra("OrderDetailsNumberList", orderDetailsNumberList);
		// The wrapper goes both as the OrderDetailsNumberList extra and as the DataPacket passed
		// to IntentBuilder.setIntentCompat, together with the flavor scheme and the target class
		// name.
		intentPaySuccess = IntentBuilder.setIntentCompat(intentPaySuccess, FlavorSettings.getScheme(),
				"com.telsaren.TddPay.activity.shop.PaySuccessActivity", new DataPacket[]{orderDetailsNumberList});
		startActivity(intentPaySuccess);
		// Finishing here takes this screen off the back stack, so Back from the success screen
		// does not return to it.
		finish();
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void setRecommendations(List<Recommendation> list) {
		if (CheckUtil.isEmpty(list)) {
			ll_orders_detail_guess_you_like.setVisibility(View.GONE);
			rv_orders_detail_guess_you_like.setVisibility(View.GONE);
		} else {
			recommendationAdapter.set(list);
			ll_orders_detail_guess_you_like.setVisibility(View.VISIBLE);
			rv_orders_detail_guess_you_like.setVisibility(View.VISIBLE);
		}
	}
}
