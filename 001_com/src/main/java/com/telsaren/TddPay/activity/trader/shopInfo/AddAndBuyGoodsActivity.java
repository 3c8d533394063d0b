/*
 * Shows a goods option picker where the user chooses up to two format values and a quantity, then
 * either adds the goods to the shopping cart through a server call or opens a checkout or
 * pre-order screen. initData reads the goods, the logo, whereCome and an optional pre-fetched
 * format list from the intent, and initUI binds the views and sets the buttons from stock. initUI
 * then builds the format grids from that list or fetches it with findGoodsFormat(1001). Each grid
 * click updates hasValueId1 or hasValueId2, then setStocklessHasValueList and changeStoreCountTv
 * recompute the out-of-stock values, the stock text, the unit price and the quantity. The shared
 * fields count, mPriceNum and mAddToCartNum are what the plus/minus buttons and the purchase
 * checks in onClick read. getData builds each request's parameters and sets the method field that
 * the HttpRequest subclass reads back.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderChooseSchemeActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderExtrasActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderSchemeActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmGoodsinfoActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.WholesaleAddGoods2CartActivity;
import com.telsaren.TddPay.adapter.GoodFormatGridAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsInformation;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加到购物车And立即购买
 */
public class AddAndBuyGoodsActivity extends BaseActivity implements View.OnClickListener {
	//选择器
	private MyGridView mFormatValueGridOne;
	//选择数量
	private EditText mEtCount;

	/** 购物车按钮 */
	private Button buyNowImg, addCartImg;

	/**
	 * Minus and plus controls that change mAddToCartNum by one, within the limits checked in
	 * onClick.
	 */
	private View mIvDecr, mIvIncr;

	/**
	 * Registered with this click listener; performClick is called on it after a successful
	 * add-to-cart and before starting a checkout screen.
	 */
	private ImageView mBgImg;

	private ImageView mCloseImg;
	/**
	 * Both purchase branches of onClick check this first and stop with a toast when it is true.
	 */
	private boolean isPutOnSale = false;//是否下架

	/**
	 * Adapter for the first format grid; created only when that format is shown, so it can stay
	 * null and is null-checked in setStocklessHasValueList.
	 */
	private GoodFormatGridAdapter mFormatAdapter;

	/**
	 * Adapter for the second format grid; null when the second format is hidden.
	 */
	private GoodFormatGridAdapter mFormatAdapterTwo;

	private MyGridView mFormatValueTwoGrid;

	/**
	 * Defaults to "1000". The value "1001" switches initUI to the activity layout, and the field
	 * is sent as a request parameter by getData(1001).
	 */
	private String whereCome = "1000";
	/**
	 * Sent unchanged in the add-to-cart request and in the checkout intent; this class never
	 * reassigns it.
	 */
	private String accessoryId = "0";

	/**
	 * Taken from the extras. The value "1008" blocks add-to-cart and fixes the quantity, and it
	 * sends buy-now to the scheme choice screen.
	 */
	private String logo;

	//当前请求的接口方法名
	private String method;

	/**
	 * Holds the quantity controls; hidden in the activity layout.
	 */
	private View goodsNumLayout;

	/**
	 * 上个页面传过来的商品详细
	 */
	private GoodsDetails goodsDetails;

	/**
	 * 上个页面传过来的规格，如果这个参数不为空，就不查询规格API
	 */
	private GoodsDetailsList goodsDetailsListResult;
	/**
	 * 商品ID
	 */
	private String goodsID;
	/**
	 * 商品图片
	 */
	private ImageView mGoodImg;

	//总价
	private TextView mPriceTv;
	//库存
	private TextView mStoreCountTv;

	//选择类别
	private TextView mFormatNameTvOne, mFormatNameTwoTv;

	//每种类别底部虚线
	private View mBottomLineOne, mBottomLineTwo;

	//当前选中的hasValue1
	private String hasValueId1;
	//当前选中的hasValue2
	private String hasValueId2;

	/**
	 * Upper bound for the quantity. It starts as the goods-level stock and changeStoreCountTv
	 * resets it on every selection change; when it is 0, buy-now refuses.
	 */
	private int count;/** 此处的count为某一种规格商品库存  */
	/**
	 * Stock of the first GoodsDetails entry, parsed in initGoodsFormatUI.
	 */
	private long mStoreNum;
	/**
	 * Chosen quantity. It starts at 1, returns to 1 whenever the selection changes, and the
	 * buttons keep it between 1 and count.
	 */
	private long mAddToCartNum = 1;

	/**
	 * Unit member price as a raw long. The total text formats mPriceNum * mAddToCartNum.
	 */
	private long mPriceNum;

	//规格属性的显示值
	private List<String> hasValue1List, hasValue2List;

	/**
	 * Parallel to hasValue1List: index i holds the id of the display value at index i, so a grid
	 * position maps directly to an id.
	 */
	private List<String> valueId1List;//储存当前规格选项属性的valueId
	private List<String> valueId2List;

	/**
	 * Display values (not ids) that have no stock given the other dimension's current choice. The
	 * same list objects are handed to the adapters, so clearing and refilling them is seen by the
	 * grids.
	 */
	private List<String> stocklessHasValueList1, stocklessHasValueList2;

	//批发按钮
	private TextView tv_wholesale;

	/**
	 * Only delegates to the base class; setup happens in initData and initUI.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

	}

	/**
	 * Reads the extras. whereCome falls back to "1000" when absent, and goodsID is set only when
	 * goodsDetails is present, so without it no format request is made.
	 */
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			logo = bundle.getString("logo");
			//数据对象
			goodsDetails = (GoodsDetails) bundle.get("goodsDetails");
			goodsDetailsListResult = (GoodsDetailsList) bundle.get("goodsDetailsListResult");
			whereCome = bundle.getString("whereCome");
			if (whereCome == null) {
				whereCome = "1000";
			}
			if (goodsDetails != null) {
				goodsID = goodsDetails.getGoodsId();//获取商品ID
			}
		}
	}

	/**
	 * Relies on the fields set in initData, so initData must run before it.
	 */
	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.pop_add_goods_to_cart);

		mGoodImg = (ImageView) findViewById(R.id.good_img);
		mPriceTv = (TextView) findViewById(R.id.total_price_num_tv);
		mStoreCountTv = (TextView) findViewById(R.id.store_count_tv);

		mFormatValueGridOne = (MyGridView) findViewById(R.id.format_value_grid);

		addCartImg = (Button) findViewById(R.id.img_add_cart);
		mEtCount = (EditText) findViewById(R.id.et_count);
		// The quantity cannot be typed, so the text always matches mAddToCartNum as set by the
		// plus/minus buttons and the selection resets.
		mEtCount.setFocusable(false);
		mIvDecr = findViewById(R.id.iv_decr);
		mIvIncr = findViewById(R.id.iv_incr);

		mBgImg = (ImageView) findViewById(R.id.bg_img);
		mCloseImg = (ImageView) findViewById(R.id.close_img);
		//----------------
		mFormatNameTvOne = (TextView) findViewById(R.id.format_name_tv);
		mFormatNameTwoTv = (TextView) findViewById(R.id.format_name_two_tv);
		mFormatValueTwoGrid = (MyGridView) findViewById(R.id.format_value_two_grid);

		mBottomLineOne = findViewById(R.id.grid_one_bottom_line);
		mBottomLineTwo = findViewById(R.id.grid_two_bottom_line);

		tv_wholesale = (TextView) findViewById(R.id.tv_wholesale);
		tv_wholesale.setOnClickListener(this);

		addCartImg.setOnClickListener(this);
		mIvDecr.setOnClickListener(this);
		mIvIncr.setOnClickListener(this);

		mBgImg.setOnClickListener(this);
		mCloseImg.setOnClickListener(this);


		mFormatValueGridOne.setOnItemClickListener(onGridItemClickListener);
		// Second-dimension grid: same toggle and stock logic as onGridItemClickListener, acting on
		// hasValueId2 and mFormatAdapterTwo.
		mFormatValueTwoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (goodsDetailsListResult != null) {
					// The bound is the number of GoodsInformation rows; hasValue2List holds
					// deduplicated values from those rows, so it is never longer.
					if (goodsDetailsListResult.getGoodsInformations().size() > position) {
						// Values listed as stockless for the current first-dimension choice only
						// show a toast and change nothing.
						if (stocklessHasValueList2 != null && stocklessHasValueList2.contains(hasValue2List.get(position))) {
							//stocklessHasValueList2中包含了该规格则toast
							ToastUtil.Show("当前规格无库存", AddAndBuyGoodsActivity.this);
						} else {
							// Clicking the selected item again clears it: position -1 and an empty
							// id mean nothing is chosen in this dimension.
							if (mFormatAdapterTwo.getClickIndex() == position) {
								//点击相同则取消选取某规格
								mFormatAdapterTwo.setClickPosition(-1);
								hasValueId2 = "";//点击相同，则选择hasValueId2为空
								//设置无库存列表
								setStocklessHasValueList();
								//改变库存数的文字提示
								changeStoreCountTv();
								mFormatAdapterTwo.notifyDataSetChanged();
							} else {
								//否则设置选中的为点击的
								mFormatAdapterTwo.setClickPosition(position);
								hasValueId2 = valueId2List.get(position);
								//改变库存提示文字
								changeStoreCountTv();
								//设置无库存列表
								setStocklessHasValueList();
								mFormatAdapterTwo.notifyDataSetChanged();
							}
						}
					}
				}
			}
		});

		//-----------------------

		//立即购买/去结算
		buyNowImg = (Button) findViewById(R.id.img_buy_now);
		buyNowImg.setOnClickListener(this);

		goodsNumLayout = findViewById(R.id.layout_goods_num);

		// "1001" hides add-to-cart and the quantity controls; any other value shows them.
		if (whereCome.equals("1001")) {
			//活动购买界面Ui
			setActivityGoodsUi();
		} else {
			//普通商品购买界面Ui
			setCommonGoodsUi();
		}

		//根据库存决定按钮是否可点击
		if (goodsDetails != null && !JudgmentLegal.isNull(goodsDetails.getStroeCount())) {
			if (Integer.parseInt(goodsDetails.getStroeCount()) <= 0) {
				buyNowImg.setClickable(false);
				addCartImg.setClickable(false);
			} else {
				buyNowImg.setClickable(true);
				addCartImg.setClickable(true);
			}
		} else {
			buyNowImg.setClickable(false);
			addCartImg.setClickable(false);
		}

		//立即购买/去结算
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) buyNowImg.getLayoutParams();
		if (addCartImg.getVisibility() == View.GONE) {
			p.weight = 0;
		} else {
			p.weight = 1;
		}
		buyNowImg.setLayoutParams(p);

		// The backgrounds follow clickability, so this must come after the clickability block
		// above.
		if (buyNowImg.isClickable()) {
			buyNowImg.setBackgroundResource(R.drawable.buy_now_bg);
		} else {
			buyNowImg.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
		}

		//加入购物车
		if (addCartImg.isClickable()) {
			addCartImg.setBackgroundResource(R.drawable.add_cart_bg);
		} else {
			addCartImg.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
		}


		//如果传过来的数据中有goodsDetailsListResult，则直接加载页面；否则走服务器请求获得GoodsDetailsList
		if (goodsDetailsListResult != null) {
			//从上个页面获取所买商品的规格属性名称，如果只有一个规格属性则传递进来的goodsDetailsListResult中的名称为“其他”,则此规格不显示
			initGoodsFormatUI();
		} else {
			//获得商品种类
			if (goodsID != null && !goodsID.equals("")) {
				// Requests the format list. On success, responseXML parses it into
				// goodsDetailsListResult and calls initGoodsFormatUI.
				findGoodsFormat(1001);
			}
		}

	}

	/**
	 * 初始化商品规格UI
	 */
	private void initGoodsFormatUI() {
		// Needs at least one GoodsDetails entry. The image field may hold several comma-separated
		// URLs, and only the first is shown: "a.jpg,b.jpg" shows a.jpg.
		if (goodsDetailsListResult != null && goodsDetailsListResult.getGoodsDetails().size() > 0) {
			//1.初始化商品明细图片，如果图片有多个只显示其中一张
			String imgUrl = goodsDetailsListResult.getGoodsDetails().get(0).getGoodsDetailsImg();
			String[] imgUrls = imgUrl.split(",");
			String showImgUrl = imgUrls[0];
			ImageLoader.getInstance().displayImage(showImgUrl, mGoodImg, MyApplication.imageLoadingListener);

			//2.初始化总价和库存 --- 总价读取的第一条数据
			mPriceTv.setText("￥" +
					JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice(), 100.0));
			// The starting unit price comes from the first GoodsInformation row, whatever the
			// later selection.
			mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice());

			mStoreNum = Long.valueOf(goodsDetailsListResult.getGoodsDetails().get(0).getStroeCount());

			if (goodsDetails != null) {
				//如果传过来了库存值，则不进行拼装
				if (!JudgmentLegal.isNull(goodsDetails.getStroeCount())) {
					// Stock text and count come from the goods passed in, not from the list; if
					// that stock is empty, count keeps its previous value.
					mStoreCountTv.setText("(库存:" + goodsDetails.getStroeCount() + "件)");
					count = Integer.parseInt(goodsDetails.getStroeCount());
				}
			}
			// Starts every freshly built picker at quantity 1.
			mEtCount.setText("1");
			mAddToCartNum = 1;

			//如果商品为批发商品，显示批发按钮
			if ("1002".equals(goodsDetailsListResult.getGoodsInformations().get(0).getIsWholesale())) {
				tv_wholesale.setVisibility(View.VISIBLE);
			}


			//3.初始化商品规格
			if (goodsDetailsListResult.getGoodsInformations().size() > 0) {
				// Must run before the grids are built, because the adapters and the id lookups use
				// the lists it fills.
				fillhasValue();
				//3.1.如果规格名称为“其他”，则默认选中第一个，并且不显示
				if (hasValue1List.size() > 0
						&& !"其他".equals(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName1())) {
					mFormatNameTvOne.setVisibility(View.VISIBLE);
					//规格名称
					mFormatNameTvOne.setText(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName1());
					mFormatValueGridOne.setVisibility(View.VISIBLE);
					mBottomLineOne.setVisibility(View.VISIBLE);

					mFormatAdapter = new GoodFormatGridAdapter(this, hasValue1List);
					mFormatValueGridOne.setAdapter(mFormatAdapter);
					mFormatValueGridOne.setNumColumns(JudgmentLegal.getCount(this, hasValue1List));
					
					// An empty string means "not chosen"; the user must pick a value before
					// buying.
					hasValueId1 = "";
				} else {
					//否则写死valueId1
					hasValueId1 = goodsDetailsListResult.getGoodsInformations().get(0).getValueId1();

					mFormatNameTvOne.setVisibility(View.GONE);
					mFormatValueGridOne.setVisibility(View.GONE);
					mBottomLineOne.setVisibility(View.GONE);
				}
				//3.1.2 第二规格属性
				if (hasValue2List.size() > 0
						&& !"其他".equals(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName2())) {
					mFormatNameTwoTv.setVisibility(View.VISIBLE);
					mFormatNameTwoTv.setText(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName2());
					mFormatValueTwoGrid.setVisibility(View.VISIBLE);
					mBottomLineTwo.setVisibility(View.VISIBLE);

					mFormatAdapterTwo = new GoodFormatGridAdapter(this, hasValue2List);
					mFormatValueTwoGrid.setAdapter(mFormatAdapterTwo);
					mFormatValueTwoGrid.setNumColumns(JudgmentLegal.getCount(this, hasValue2List));
					hasValueId2 = "";
				} else {
					//否则写死valueId2
					hasValueId2 = goodsDetailsListResult.getGoodsInformations().get(0).getValueId2();

					mFormatNameTwoTv.setVisibility(View.GONE);
					mFormatValueTwoGrid.setVisibility(View.GONE);
					mBottomLineTwo.setVisibility(View.GONE);
				}


				//在初始化商品规格属性后，设置无库存列表
				setStocklessHasValueList();

			}
		}
	}

	//活动购买界面Ui
	private void setActivityGoodsUi() {
		// Activity layout: add-to-cart and quantity are hidden, so mAddToCartNum stays at 1.
		addCartImg.setBackgroundColor(Color.parseColor("#ffeeeeee"));
		addCartImg.setClickable(false);
		addCartImg.setVisibility(View.GONE);
		goodsNumLayout.setVisibility(View.GONE);
	}

	//普通商品购买界面Ui
	private void setCommonGoodsUi() {
		addCartImg.setVisibility(View.VISIBLE);
		addCartImg.setClickable(true);
		goodsNumLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Both purchase branches require goodsDetails; without it these clicks do nothing.
		if (v == addCartImg && goodsDetails != null) {
			if (isPutOnSale) {
				toastPlay("亲,该商品已经下架", this);
				return;
			}

			// Goods with logo "1008" or either of these isPrestore values cannot go into the cart.
			if ("1008".equals(logo)
					|| "1002@1001".equals(goodsDetails.getIsPrestore())
					|| "1003@1001".equals(goodsDetails.getIsPrestore())) {
				toastPlay(getString(R.string.pretrader_detail_text), this);
				return;
			}

			//如果有附件给用户提示
			if (goodsDetails != null && "1002".equals(goodsDetails.getIsUploadAttachment())) {
				//有附件
				NewDialogUtil.showTwoBtnDialog(this, getString(R.string.has_accessory_tip), new View.OnClickListener() {
					// The confirm button closes the dialog and replays the click as buy-now, so
					// goods that need an attachment go down the buy-now path and the add-to-cart
					// request is not sent.
					@Override
					public void onClick(View arg0) {
						NewDialogUtil.dismissDialog();
						buyNowImg.performClick();
					}
				}, "去购买", null, "再逛逛", false);
				return;
			}
			if (goodsDetails != null) {
				// Uses the goods-level stock; an empty or non-positive value is reported as sold
				// out.
				String goodsCount = goodsDetails.getStroeCount();
				if (!JudgmentLegal.isNull(goodsCount)) {
					int intGoodsCount = Integer.parseInt(goodsCount);
					// Both ids must be non-empty. A hidden dimension already has its id filled by
					// initGoodsFormatUI.
					if (intGoodsCount > 0) {
						//加入购物车
						//规格属性未选择完，提示
						if (hasValueId1 == null || hasValueId1.equals("") || hasValueId2 == null || hasValueId2.equals("")) {
							toastPlay("请选择规格属性", this);
						}else {
							//添加购物车数量不能超过该商品库存数
							if (mAddToCartNum > count) {
								toastPlay(getString(R.string.surpassStoreCount), this);
								return;
							}
							// Sends the add-to-cart request with the ids and quantity that
							// getData(1002) reads.
							findGoodsFormat(1002);
						}
					} else {
						toastPlay("该商品已经售罄", this);
					}
				} else {
					toastPlay("该商品已经售罄", this);
				}
			}
		} else if (v == buyNowImg && goodsDetails != null) {
			if (isPutOnSale) {
				toastPlay("亲,该商品已经下架", this);
				return;
			}
			//此商品附件已售罄，暂不发出售  及时提醒
			if (goodsDetails.getUploadColumns().size() == 0
					&& "1002".equals(goodsDetails.getIsUploadAttachment())) {
				toastPlay("该商品附件已经售罄，暂不发出售", this);
				return;
			}


			// Checks run in this order: goods stock, both ids chosen, selection stock not 0,
			// quantity at least 1, quantity not above count, then the server's isCanBuy rule.
			if (Integer.parseInt(goodsDetails.getStroeCount()) > 0) {
				if (hasValueId1 == null || hasValueId1.equals("") || hasValueId2 == null || hasValueId2.equals("")) {
					toastPlay("请选择规格属性", this);
				}else {

					if (count == 0) {
						toastPlay("暂无库存，请选择其他规格!", this);
						return;
					}
					if (mAddToCartNum < 1) {
						toastPlay("购买商品必须大于0件，请重新选择!", this);
						return;
					}
					if (mAddToCartNum > count) {
						toastPlay("没有这么多数量的货物", this);
						return;
					}

					// isCanBuy and ruleContent come from the parsed format list.
					String isCanBuy = goodsDetailsListResult.getIsCanBuy();//是否可以购买
					LogHelper.i(isCanBuy + "----------不能购买信息：---" + goodsDetailsListResult.getRuleContent());
					// A value of "false" after trimming blocks the purchase and shows ruleContent
					// if present, else a default message.
					if (goodsDetailsListResult != null
							&& goodsDetailsListResult.getIsCanBuy() != null
							&& goodsDetailsListResult.getIsCanBuy().trim().equals("false")) {
						if (goodsDetailsListResult.getRuleContent() != null) {
							toastPlay(goodsDetailsListResult.getRuleContent(), this);
						} else {
							toastPlay("亲，很抱歉，该商品暂时被限制购买！", this);
						}

					} else {
						// Fires the background click before the order string is built and the next
						// screen starts.
						mBgImg.performClick();

						String orderStr = "";
						// Format is goods@id1@id2@quantity#; for example, goods 88, ids 5 and 7,
						// quantity 2 gives "88@5@7@2#".
						orderStr = goodsID + "@" + hasValueId1 + "@" + hasValueId2 + "@" + mAddToCartNum + "#";

						Intent intent = null;
						// The first matching rule picks the screen: attachment columns, then logo
						// "1008" or isPrestore "1003@1001", then isPrestore "1002@1001", then the
						// normal confirm page. Logo "1008" is always taken by the second rule.
						if (goodsDetails != null && goodsDetails.getUploadColumns().size() > 0) {
							//标识含有附件,必须先提交附件方可以下单
							intent = new Intent(this, PreTraderExtrasActivity.class);
						} else if ("1008".equals(logo) || "1003@1001".equals(goodsDetails.getIsPrestore())) {
							//标识该商品为会员日特价专区
							intent = new Intent(this, PreTraderChooseSchemeActivity.class);
							// Passed without a trailing comma, unlike the "88," form sent to the
							// normal confirm page.
							intent.putExtra("goodsIds", goodsID + "");
						} else if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore())) {
							//标识该商品为预存商品专区
							intent = new Intent(this, PreTraderSchemeActivity.class);
						} else {
							//普通零售商品专区
							intent = new Intent(this, NewConfirmGoodsinfoActivity.class);
							String goodsIds = goodsID + ",";
							intent.putExtra("goodsIds", goodsIds);
						}
						// These extras and the goodsDetails bundle are added for every destination
						// chosen above.
						intent.putExtra("partitionOrder", orderStr);
						intent.putExtra("accessoryId", accessoryId);


						//添加批发商品标识
						intent.putExtra("setIsWholesale", "1001");

						//添加规格属性：传给下个页面
						intent.putExtra("hasValueId1", hasValueId1);
						intent.putExtra("hasValueId2", hasValueId2);

						Bundle bundle = new Bundle();
						// goodsDetails travels as a Serializable so the next screen gets the full
						// goods object.
						bundle.putSerializable("goodsDetails", goodsDetails);
						intent.putExtras(bundle);

						startActivity(intent);
					}
				}
			} else {
				toastPlay("该商品已经售罄", this);
			}
		} else if (v == mIvDecr) {
			//减少数量
			if (goodsDetails != null) {
				// These goods have a fixed quantity of one, so both buttons only show a toast.
				if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())) {
					toastPlay("当前商品一次只能购买一件哦!", this);
				} else {
					// Lower bound is 1. The total is recomputed from the unit price: 1250 at
					// quantity 3 becomes 2500 at quantity 2.
					if (mAddToCartNum > 1) {
						mAddToCartNum = mAddToCartNum - 1;
						mPriceTv.setText("￥" +
								JudgmentLegal.formatMoney("0.00", String.valueOf(mPriceNum * mAddToCartNum), 100.0));

						mEtCount.setText(mAddToCartNum + "");
					}
				}
			}
		} else if (v == mIvIncr) {
			//增加数量
			if (goodsDetails != null) {
				if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())) {
					toastPlay("当前商品一次只能购买一件哦!", this);
				} else {
					//数量上限为当前所选规格的库存（count）
					if (goodsDetailsListResult != null && goodsDetailsListResult.getGoodsDetails().size() > 0) {
						// totalCount is only checked for null; the real upper bound is count, the
						// stock of the current selection.
						String totalCount = goodsDetailsListResult.getGoodsDetails().get(0).getStroeCount();

						if (totalCount != null) {
							// For example, count 2 lets the quantity go from 1 to 2, and the next
							// click shows the over-stock toast.
							if (mAddToCartNum < count) {
								mAddToCartNum = mAddToCartNum + 1;
								mEtCount.setText(mAddToCartNum + "");
								mPriceTv.setText("￥" +
										JudgmentLegal.formatMoney("0.00", String.valueOf(mPriceNum * mAddToCartNum), 100.0));
							} else {
								toastPlay(getString(R.string.surpassStoreCount), this);
							}
						}
					}
				}
			}
		} else if (v == tv_wholesale) {//立即批发
			// The list is given the goods id before it is passed to the wholesale screen.
			goodsDetailsListResult.setGoodsId(goodsID);//添加批发需要商品Id信息
			startToNextActivity(WholesaleAddGoods2CartActivity.class, new DataPacket[]{goodsDetailsListResult});
		}
	}

	/**
	 * 改变库存数的文字提示
	 */
	private void changeStoreCountTv() {
		// Recomputes stock text, count, price and quantity for each of four cases: neither, only
		// first, only second, or both dimensions chosen.
		if (goodsDetailsListResult != null) {
			// With nothing chosen, it falls back to the goods-level stock and member price;
			// mPriceNum is left unchanged in this case.
			if ((hasValueId1 == null || hasValueId1.equals("")) && (hasValueId2 == null || hasValueId2.equals(""))) {
				//如果都为空，则显示初次选择时的值
				if (goodsDetails != null) {
					if (!JudgmentLegal.isNull(goodsDetails.getStroeCount())) {
						mStoreCountTv.setText("(库存:" + goodsDetails.getStroeCount() + "件)");
						count = Integer.parseInt(goodsDetails.getStroeCount());
					}
					if (!JudgmentLegal.isNull(goodsDetails.getMemberprice())) {
						mPriceTv.setText("￥" +
								JudgmentLegal.formatMoney("0.00", goodsDetails.getMemberprice(), 100.0));
					}
				}
				mEtCount.setText("1");//更改点击规格属性后，应该重置mAddToCartNum
				mAddToCartNum = 1;
			} else if (!(hasValueId1 == null || hasValueId1.equals("")) && (hasValueId2 == null || hasValueId2.equals(""))) {
				//一级属性不为空，二级属性为空
				int itemCount = 0;
				// Sums stock over every row with the chosen first value: rows (red,S,3),
				// (red,M,0), (red,L,2) give 5 for red.
				for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
					if (hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1())) {
						itemCount = itemCount + Integer.parseInt(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount());
					}
				}
				mStoreCountTv.setText("(库存:" + itemCount + "件)");
				// With only one dimension chosen, the price shown and mPriceNum come from the
				// first row, not from the matched rows.
				mPriceTv.setText("￥" +
						JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice(), 100.0));
				count = itemCount;

				mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice());

				//更改点击规格属性后，应该重置mAddToCartNum
				mEtCount.setText("1");
				mAddToCartNum = 1;
			} else if ((hasValueId1 == null || hasValueId1.equals("")) && !(hasValueId2 == null || hasValueId2.equals(""))) {
				//一级属性为空，二级属性不为空
				int itemCount = 0;
				// Same summing as above, keyed on the second value.
				for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
					if (hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())) {
						itemCount = itemCount + Integer.parseInt(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount());
					}
				}
				mStoreCountTv.setText("(库存:" + itemCount + "件)");
				mPriceTv.setText("￥" +
						JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice(), 100.0));
				count = itemCount;

				mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice());

				//更改点击规格属性后，应该重置mAddToCartNum
				mEtCount.setText("1");
				mAddToCartNum = 1;
			} else if (!(hasValueId1 == null || hasValueId1.equals("")) && !(hasValueId2 == null || hasValueId2.equals(""))) {
				//二级属性都不为空
				//未找到匹配的规格时视为无库存
				mStoreCountTv.setText("(库存:0件)");
				// Defaults to zero stock before searching. If no row matches both ids, count stays
				// 0 and buy-now reports no stock.
				count = 0;
				mEtCount.setText("1");
				mAddToCartNum = 1;
				for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
					// Only a row matching both ids sets the exact stock and price for that
					// combination.
					if (hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1())
							&& hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())) {
						//找到匹配的规格，则设置该属性
						mStoreCountTv.setText("(库存:" + goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount() + "件)");
						mPriceTv.setText("￥" +
								JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(i).getMemberPrice(), 100.0));
						//当前属性库存总值
						count = Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount());
						//当前属性下的单个商品的价格
						mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getMemberPrice());
						//更改点击规格属性后，应该重置mAddToCartNum
						mEtCount.setText("1");
						mAddToCartNum = 1;
					}
				}
			}
		}
	}

	/**
	 * First-dimension grid listener: toggles the selection, refreshes the stockless lists, then
	 * refreshes stock and price.
	 */
	private AdapterView.OnItemClickListener onGridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//如果某条数据的库存为0 则不提供选择
			if (goodsDetailsListResult != null) {
				// The position is checked against the row count; the deduplicated hasValue1List
				// can only be shorter or equal.
				if (goodsDetailsListResult.getGoodsInformations().size() > position) {
					if (stocklessHasValueList1 != null && stocklessHasValueList1.contains(hasValue1List.get(position))) {
						//stocklessHasValueList1中包含了该规格则toast
						ToastUtil.Show("当前规格无库存", AddAndBuyGoodsActivity.this);
					} else {
						// Clicking the selected item clears it, with position -1 and an empty
						// hasValueId1.
						if (mFormatAdapter.getClickIndex() == position) {
							//点击相同则取消选取某规格
							mFormatAdapter.setClickPosition(-1);
							hasValueId1 = "";//点击相同，则选择hasValueId1为空
							//设置无库存列表
							setStocklessHasValueList();
							//改变库存数的文字提示
							changeStoreCountTv();
							mFormatAdapter.notifyDataSetChanged();
						} else {
							//否则设置选中的为点击的
							mFormatAdapter.setClickPosition(position);
							// valueId1List is parallel to the grid's display list, so the same
							// position gives the matching id.
							hasValueId1 = valueId1List.get(position);
							//设置无库存列表
							setStocklessHasValueList();
							//改变库存提示文字
							changeStoreCountTv();
							mFormatAdapter.notifyDataSetChanged();
						}

					}
				}
			}

		}
	};


	/**
	 * 设置无库存的商品
	 */
	private void setStocklessHasValueList() {

		//如果stocklessHasValueList1没有初始化，则初始化
		if (stocklessHasValueList1 == null) {
			// Created lazily and handed to the adapter by reference; later clears and additions
			// change what the grid shows.
			stocklessHasValueList1 = new ArrayList<String>();
			if (mFormatAdapter != null) {
				mFormatAdapter.setStocklessList(stocklessHasValueList1);
			}
		}
		//如果stocklessHasValueList2没有初始化，则初始化
		if (stocklessHasValueList2 == null) {
			stocklessHasValueList2 = new ArrayList<String>();
			if (mFormatAdapterTwo != null) {
				mFormatAdapterTwo.setStocklessList(stocklessHasValueList2);
			}
		}

		// Both lists are rebuilt from scratch for the current selection on each call.
		if (goodsDetailsListResult != null) {
			//清空已有的数据
			stocklessHasValueList1.clear();
			stocklessHasValueList2.clear();
			// Collect display values that have stock in at least one row; they are used only when
			// the other dimension has no choice.
			List<String> hasValue1ListHadStock = new ArrayList<String>();//有库存的陈列
			List<String> hasValue2ListHadStock = new ArrayList<String>();//有库存的陈列
			for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
				//区分为两种分别判断

				//--hasValueId1不为空的情况下处理填装无库存的hasValue2
				if (hasValueId1 != null && !hasValueId1.equals("")) {//hasvalueId1定上
					// With a first value chosen, a second value is stockless when its row with
					// that first value has stock 0. A combination with no row at all is not added.
					if (hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1())//找到hasValer1定上
							&& Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) == 0) {//判断库存为空
						stocklessHasValueList2.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2());//将信息填入NO.2无库存
					}
				} else {
					//1未定上，直接查询多个有库存的hasvalue2，填充把不存在的存储
					if (Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) != 0) {
						//判断库存不为零，填入NO.2有库存
						hasValue2ListHadStock.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2());
					}
				}


				//--hasValueId2不为空的情况下处理填装无库存的hasValue1
				if (hasValueId2 != null && !hasValueId2.equals("")) {//hasvalueId2定上
					// Mirror rule: with a second value chosen, first values whose row with it has
					// stock 0 are marked stockless.
					if (hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())
							&& Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) == 0) {
						stocklessHasValueList1.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1());
					}
				} else {
					//2未定上，直接查询多个有库存的hasvalue1，填充把不存在的存储
					if (Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) != 0) {
						//判断库存不为零
						hasValue1ListHadStock.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1());
					}
				}
			}
			//如果没有选中hasValue1，将hasValue2中无库存的添加到stocklessHasValueList2中
			if (hasValueId1 == null || hasValueId1.equals("")) {
				// With no first value chosen, a second value is stockless when no row with it has
				// stock. For rows (red,S,0), (blue,S,0), (red,M,4), S is stockless and M is not;
				// if no row has stock, every value is.
				if (hasValue2ListHadStock.size() == 0) {
					stocklessHasValueList2.addAll(hasValue2List);
				} else {
					for (int i = 0; i < hasValue2List.size(); i++) {
						if (!hasValue2ListHadStock.contains(hasValue2List.get(i))) {
							//如果有库存的列表中根本找不到，则说明其对应的规格属性也就没库存了
							stocklessHasValueList2.add(hasValue2List.get(i));
						}
					}
				}
			}
			if (hasValueId2 == null || hasValueId2.equals("")) {
				if (hasValue1ListHadStock.size() == 0) {
					stocklessHasValueList1.addAll(hasValue1List);
				} else {
					for (int i = 0; i < hasValue1List.size(); i++) {
						if (!hasValue1ListHadStock.contains(hasValue1List.get(i))) {
							stocklessHasValueList1.add(hasValue1List.get(i));
						}
					}
				}
			}

			//在设置无库存列表完成后，再调用notifyDataSetChanged
			if (mFormatAdapter != null) {
				// The lists are re-set and the grids redrawn only after both lists are complete.
				mFormatAdapter.setStocklessList(stocklessHasValueList1);
				mFormatAdapter.notifyDataSetChanged();
			}
			if (mFormatAdapterTwo != null) {
				mFormatAdapterTwo.setStocklessList(stocklessHasValueList2);
				mFormatAdapterTwo.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 填充规格属性查询值与实际属性显示值
	 */
	private void fillhasValue() {
		// New lists are built on each call, so a reloaded format list replaces the old values.
		hasValue1List = new ArrayList<String>();
		hasValue2List = new ArrayList<String>();

		valueId1List = new ArrayList<String>();
		valueId2List = new ArrayList<String>();
		for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
			// Deduplicates by display value and keeps the id of the first row holding it. Rows
			// (red,id 5), (red,id 5), (blue,id 6) give [red, blue] and [5, 6].
			if (!hasValue1List.contains(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1())) {
				hasValue1List.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1());
				valueId1List.add(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1());
			}
			if (!hasValue2List.contains(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2())) {

				hasValue2List.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2());
				valueId2List.add(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2());
			}
		}

	}

	/**
	 * @方法描述：返回本页面在调用接口方法时产生的数据包数组
	 */
	private Object[] getData(int type) {
		// Returns {reqCode, params_2, params_3, parameter object}. It also sets the method field,
		// which method() reads later, so it must run before the request starts.
		String reqCode;
		String[] params_2 = null, params_3 = null;

		/*
		 * 判断所走哪个接口
		 */
		GoodsDetails goodsDetailsPara = null;
		if (1001 == type) {
			goodsDetailsPara = new GoodsDetails();
			goodsDetailsPara.setGoodsId(goodsID);
			goodsDetailsPara.setWhereCome(whereCome);

			// params_2 and params_3 are matched by position; for add-to-cart, "bycount" pairs with
			// "byCount" and "firValId" with "hasValue1".
			params_2 = new String[]{"goodsId", "whereCome"};
			params_3 = new String[]{"goodsId", "whereCome"};
			method = "findGoodsFormat";
			reqCode = "shopMall13";
		}else if (1002 == type) {
			goodsDetailsPara = new GoodsDetails();
			goodsDetailsPara.setGoodsId(goodsID);
			goodsDetailsPara.setByCount(mAddToCartNum + "");
			goodsDetailsPara.setHasValue1(hasValueId1);
			goodsDetailsPara.setHasValue2(hasValueId2);
			goodsDetailsPara.setAccessoryId(accessoryId);

			reqCode = "shopMall09";
			method = "addShopCart";
			params_2 = new String[]{
					"goodsId", "bycount", "firValId", "secValId", "accessoryId"
			};
			params_3 = new String[]{
					"goodsId", "byCount", "hasValue1", "hasValue2", "accessoryId"
			};
		} else {
			// Any other type gives an empty reqCode, null arrays, a null parameter object and an
			// unchanged method.
			reqCode = "";
		}
		return new Object[]{
				reqCode, params_2, params_3, goodsDetailsPara
		};
	}


	/**
	 * Type 1001 loads the format list and type 1002 adds to the cart; startRequestNoFastClick
	 * sends the request.
	 */
	private void findGoodsFormat(int type) {

		//1001:查询商品规格属性；1002:加入购物车
		final int chooseType = type;
		// Parameters are computed once, before sending, and captured by the anonymous request.
		final Object[] data = getData(chooseType);
		LogHelper.i("zgz", "findGoodsFormat-----------AddAndBuyGoodsActivity");
		new HttpRequest(AddAndBuyGoodsActivity.this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String responseStr) throws Exception {
				LogHelper.i("test", "findGoodsFormat==" + responseStr + "==chooseType==" + chooseType);
				// Only 551001 counts as success; every other code shows errorInfo in a dialog.
				if (respCode == 551001) { //成功
					if (chooseType == 1001) {
						//进行商品UI加载
						goodsDetailsListResult = new FindGoodsFormatSax().parseXML(responseStr);

						// The parsed list replaces any previous one and the grids are rebuilt from
						// it.
						initGoodsFormatUI();

					} else if (chooseType == 1002) {
						// The goods id is added to the global cart-id list only once, so repeated
						// adds of the same goods keep a single entry.
						if (_global.getShopCarCountIDs().indexOf(goodsID) == -1) {
							_global.getShopCarCountIDs().add(goodsID);
						}
						//正常的返回
						toastPlay(getString(R.string.addShopCartSuss), AddAndBuyGoodsActivity.this);
						// After a successful add, the background click is fired, as on the buy-now
						// path.
						mBgImg.performClick();
					}
				} else {
					// For add-to-cart, a toast is also shown after the error dialog.
					NewDialogUtil.showOneBtnDialog(AddAndBuyGoodsActivity.this,
							errorInfo, null, getString(R.string.sure), true);

					if (chooseType == 1002) {
						toastPlay("添加购物车失败", AddAndBuyGoodsActivity.this);
					}
				}
			}

			/**
			 * 是否要进行加密处理
			 */
			@Override
			public boolean isRSAEncry() {
				// Parameters for this screen's requests are sent without RSA encryption.
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Returns the array built by getData before the request started.
				return data;
			}

			@Override
			public String method() {
				// Read from the field that getData set for this request.
				return AddAndBuyGoodsActivity.this.method;
			}

			@Override
			public void onclickByRuqestFail(boolean isDefaultToast, boolean isCloseCurrentVR) {
				// Ignores the incoming flags and always passes true for both to the base handler.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public void failured(String error) {
				// On a transport failure, a generic operate-fail dialog is shown instead of
				// errorInfo.
				NewResultDialog dialog = new NewResultDialog(AddAndBuyGoodsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequestNoFastClick();

	}
}
