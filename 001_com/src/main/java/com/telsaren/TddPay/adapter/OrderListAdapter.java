package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation;
import com.telsaren.TddPay.activity.trader.neworder.NewOrderDetailActivity;
import com.telsaren.TddPay.activity.trader.order.ConfirmReceiveGoodsActivity;
import com.telsaren.TddPay.activity.trader.order.OrderQueryActivity;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity1;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayTool;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.IsSetPayPwdInfo;
import com.telsaren.TddPay.bean.NewOrder;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.PayRecordDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.ChangePayWayDialog;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is tied to one Context, which every click handler casts to BaseActivity to start
 * screens, so it must be created from an activity of that type.
 */
public class OrderListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The card-switch dialog that is open at the moment; it is rebuilt every time the user asks to
	 * change the payment way, and the handlers inside it and callBackListener dismiss whichever
	 * instance this field holds when they run.
	 */
	private ChangePayWayDialog mDialog;
	private LayoutInflater mInflater;
	/**
	 * Replaced by reference in setData and never copied, so the row renderer and every click
	 * handler read the caller's list as it stands at the time of drawing or clicking.
	 */
	private List<NewOrderDetails> orderDetailsList = new ArrayList<NewOrderDetails>();
	/**
	 * Holds one goods adapter per order, in the order setData met them; getView and
	 * setListViewHeightBasedOnChildren look it up by row position.
	 */
	private List<OrderShopGoodListAdapter> childAdapterList = new ArrayList<OrderShopGoodListAdapter>();
	private OrderShopGoodListAdapter mAdapter;
	/**
	 * The order whose first or second button was tapped last; isSetPayPwdAction and the "other
	 * payment way" buttons in callBackListener read its ID later, so a tap on another row in
	 * between changes which order they use.
	 */
	private NewOrderDetails newOrderDetails;
	private OrderDetailsNumber orderDetailsNumber;
	private String newOrderId;
	private IsSetPayPwdInfo mIsSetPayPwdInfo;
	/**
	 * Scratch list of goods rows for the evaluation screen, reused across taps; it is filled,
	 * handed to orderDetailsNumberList, and cleared after the screen is started so rows of one
	 * order do not carry into the next.
	 */
	private List<OrderDetailsNumber> list = new ArrayList<OrderDetailsNumber>();
	private OrderDetailsNumberList orderDetailsNumberList;
	private ShopOrderDetails orderDetail;
	private String detailIds;
	private QueryFreePswInfo mQueryFreePswInfo;
	private OrderDetailsNumberList queryDetailsNumberList;
	/**
	 * Parsed result of the ordersPayment request; carry money, total amount, pay order ID and
	 * order name come from here in every later payment step, and it stays null until requestAmount
	 * gets a success code.
	 */
	private ShopOrderDetails payOrderDetails;
	private GlobalVariable _global;
	/**
	 * Server flag read in isVerifyPayFreePwd and read again in callBackListener: "1001" leads to
	 * the password-entry confirm dialog and "1002" to the dialog that pays without a password.
	 */
	private String isOpenFreePwd;
	private String isSetTradePwd;
	private String isSetPayPwd;
	/**
	 * Per-account store whose first-set flag lets a pay tap skip isSetPayPwdAction once that check
	 * has passed for the current account.
	 */
	private RecordPreferences preferences;
	private int payIndex = -1;
	/**
	 * Holds either the SHA-512 digest of the typed password, as returned by NetworkJNI, or the
	 * literal "1001" on the no-password path; balancePayMent sends it as tradePassword and
	 * QuickPayTool receives it as well.
	 */
	private String passWrodStr = null;
	/**
	 * Bound bank cards from getEposBankCardInfo; null until a success response arrives, and it
	 * keeps the previous list when a later request fails.
	 */
	private List<ChangePayWayInfo> mInfo;
	/**
	 * Chooses between the two button layouts in getView: when true the status text stays visible
	 * on every row.
	 */
	private boolean isAllOrder = false;
	private boolean isRight = false;

	/**
	 * The bound-card request starts here so that mInfo is usually loaded before the first pay tap;
	 * the response is asynchronous, so code that reads mInfo must still expect null.
	 */
	public OrderListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mAdapter = new OrderShopGoodListAdapter(mContext);
		preferences = RecordPreferences.getInstance(context);
		_global = GlobalVariable.getInstance();
		getEposBankCardInfo();
	}

	/**
	 * Affects only rows drawn after the call; rows already on screen keep their button layout
	 * until getView runs for them again.
	 */
	public void isAllOrder(boolean isAllOrder) {
		this.isAllOrder = isAllOrder;
	}

	/**
	 * Returns 0 for a null or empty list, so an adapter built before setData draws no rows.
	 */
	public int getCount() {
		if (orderDetailsList != null && orderDetailsList != null
				&& orderDetailsList.size() > 0) {
			return orderDetailsList.size();
		}
		return 0;
	}

	/**
	 * Returns null for a null or empty list; on a non-empty list an out-of-range position throws
	 * from List.get.
	 */
	public Object getItem(int position) {
		return (orderDetailsList != null && orderDetailsList.size() > 0) ? orderDetailsList
				.get(position) : null;
	}

	/**
	 * The row position doubles as the ID, so IDs do not follow an order across a new setData call.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebuilds the child adapters on every call; each gets its row index and, when the order's
	 * isShowing flag is set, setChange(true). Orders that are null or have no goods list get no
	 * child adapter, so the by-position lookups in getView assume every order has a goods list.
	 */
	public void setData(List<NewOrderDetails> orderDetails) {
		orderDetailsList = orderDetails;
		childAdapterList.clear();
		if (orderDetails != null) {
			for (int i = 0; i < orderDetails.size(); i++) {
				NewOrderDetails data = orderDetails.get(i);
				if (data != null && data.getOrdersListDetail() != null) {
					OrderShopGoodListAdapter ap = new OrderShopGoodListAdapter(
							mContext);
					if (orderDetails.get(i).isShowing()) {
						ap.setChange(true);
					}
					ap.setIndex(i);
					ap.setData(data.getOrdersListDetail());
					childAdapterList.add(ap);
				}
			}
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when the ListView has no recycled view; a recycled row reuses
		// the ViewHolder kept in its tag, so every visibility and text set below must be set again
		// for the new order.
		if (convertView == null) {
			payIndex = position;
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_list_item, null);
			viewHolder.mShopDetailLayout = (RelativeLayout) convertView
					.findViewById(R.id.shop_detail_layout);
			viewHolder.mRightArrowImg = (ImageView) convertView
					.findViewById(R.id.right_arrow_img);
			viewHolder.mOrderStatusDetailTv = (TextView) convertView
					.findViewById(R.id.order_status_detail_tv);
			viewHolder.mShopNameTv = (TextView) convertView
					.findViewById(R.id.shop_name_tv);
			viewHolder.mOrderGoodsList = (ListView) convertView
					.findViewById(R.id.order_goods_list);
			viewHolder.mSubTotalNumTv = (TextView) convertView
					.findViewById(R.id.sub_total_num_tv);
			viewHolder.mOrderSumMoneyTv = (TextView) convertView
					.findViewById(R.id.order_sum_money_tv);
			viewHolder.mRightBtnOne = (Button) convertView
					.findViewById(R.id.right_btn_one);
			viewHolder.mRightBtnTwo = (Button) convertView
					.findViewById(R.id.right_btn_two);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// These finals are captured by the click listeners; index is read against orderDetailsList
		// at click time, so a listener acts on whatever order sits at that position when tapped.
		final ListView mList = viewHolder.mOrderGoodsList;
		final int index = position;
		Button btnOne = viewHolder.mRightBtnOne;
		final Button mRightBtnTwo = viewHolder.mRightBtnTwo;
		ImageView mRightArrowImg = viewHolder.mRightArrowImg;
		// Skips all binding when the position is past the end of the list, leaving the recycled
		// row's old content, though the listeners below are still attached.
		if (orderDetailsList != null && orderDetailsList.size() > position) {
			viewHolder.mOrderStatusDetailTv.setText(orderDetailsList
					.get(position).getPostalPayTypeDes());
			// The shop name is Base64-decoded for display; on UnsupportedEncodingException only
			// the stack trace is printed and the text keeps its previous value.
			try {
				viewHolder.mShopNameTv.setText(JudgmentLegal
						.decodeBase64(orderDetailsList.get(position)
								.getShopName()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			viewHolder.mOrderGoodsList.setVisibility(View.VISIBLE);
			// The child adapter also gets this adapter and the whole order list, giving the goods
			// rows a path back to the parent.
			viewHolder.mOrderGoodsList.setAdapter(childAdapterList.get(position));
			childAdapterList.get(position).setmAdapter(this);
			childAdapterList.get(position).setOrderDetails(orderDetailsList);
			// Must run after setAdapter; a ListView nested in another list row would otherwise not
			// show all its goods rows, so its height is fixed to the sum of the rows.
			setListViewHeightBasedOnChildren(viewHolder.mOrderGoodsList,
					position);
			// Sums the bycount strings of every goods row, e.g. two rows with "2" and "3" give 5;
			// Integer.parseInt throws NumberFormatException on a blank or non-numeric count.
			int count = 0;
			for (int i = 0; i < orderDetailsList.get(position)
					.getOrdersListDetail().size(); i++) {
				count = count
						+ Integer.parseInt(orderDetailsList.get(position)
								.getOrdersListDetail().get(i).getBycount());
			}
			viewHolder.mSubTotalNumTv.setText(String.valueOf(count));
			// Orders whose seller number is "redbasket" show the prestore money of their first
			// goods row instead of the order amount, so such an order needs at least one goods
			// row; both values go through formatMoney with pattern "0.00" and factor 100.0.
			if ("redbasket".equals(orderDetailsList.get(position)
					.getSellerNumber())) {
				viewHolder.mOrderSumMoneyTv.setText("￥"
						+ JudgmentLegal.formatMoney(
								"0.00",
								orderDetailsList.get(position)
										.getOrdersListDetail().get(0)
										.getPrestoreMoney(), 100.0));
			} else {
				viewHolder.mOrderSumMoneyTv.setText("￥"
						+ JudgmentLegal.formatMoney("0.00",
								orderDetailsList.get(position).getAmount(),
								100.0));
			}
			// 按是否查看全部订单显示按钮
			if (!isAllOrder) {
				// In this layout the status text is hidden for the five handled codes and shown
				// only for any other code, where both buttons are hidden.
				if ("1001"
						.equals(orderDetailsList.get(position)
								.getPostalPayType())) {// 待付款
					viewHolder.mOrderStatusDetailTv.setVisibility(View.GONE);
					viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
					viewHolder.mRightBtnOne.setText(mContext
							.getString(R.string.orderToPayMoney));
				} else if ("1002".equals(orderDetailsList.get(position)
						.getPostalPayType())) {
					viewHolder.mOrderStatusDetailTv.setVisibility(View.GONE);
					viewHolder.mRightBtnOne.setVisibility(View.GONE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
				} else if ("1003"
						.equals(orderDetailsList.get(position)
								.getPostalPayType())) {// 待收货
					viewHolder.mOrderStatusDetailTv.setVisibility(View.GONE);
					viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
					viewHolder.mRightBtnTwo.setVisibility(View.VISIBLE);
					// 加入查看全部物流的按钮
					viewHolder.mRightBtnTwo
							.setText(mContext.getString(R.string.check_logistics));
					viewHolder.mRightBtnOne
							.setText(mContext.getString(R.string.confirmgetgoods));
				} else if ("1006".equals(orderDetailsList.get(position)
						.getPostalPayType())) {// 待评价
					viewHolder.mOrderStatusDetailTv.setVisibility(View.GONE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
					if ("1001".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.assess));
					} else if ("1002".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.GONE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.has_evaluated));
					}
				} else if ("1004".equals(orderDetailsList.get(position)
						.getPostalPayType())) {
					viewHolder.mOrderStatusDetailTv.setVisibility(View.GONE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
					if ("1001".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.assess));
					} else if ("1002".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.GONE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.has_evaluated));
					}
				} else {
					viewHolder.mOrderStatusDetailTv.setVisibility(View.VISIBLE);
					viewHolder.mRightBtnOne.setVisibility(View.GONE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
				}
			} else {
				// In the all-orders layout the status text is always shown and only the buttons
				// depend on the status code, with the same code-to-button mapping as above.
				viewHolder.mOrderStatusDetailTv.setVisibility(View.VISIBLE);
				if ("1001"
						.equals(orderDetailsList.get(position)
								.getPostalPayType())) {// 待付款
					viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
					viewHolder.mRightBtnOne.setText(mContext
							.getString(R.string.orderToPayMoney));
				} else if ("1002".equals(orderDetailsList.get(position)
						.getPostalPayType())) {
					viewHolder.mRightBtnOne.setVisibility(View.GONE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
				} else if ("1003"
						.equals(orderDetailsList.get(position)
								.getPostalPayType())) {// 待收货
					viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
					viewHolder.mRightBtnTwo.setVisibility(View.VISIBLE);
					// 加入查看全部物流的按钮
					viewHolder.mRightBtnTwo
							.setText(mContext.getString(R.string.check_logistics));
					viewHolder.mRightBtnOne
							.setText(mContext.getString(R.string.confirmgetgoods));
				} else if ("1004".equals(orderDetailsList.get(position)
						.getPostalPayType())) {
					// Made visible first, then hidden again below when ifComment is "1002".
					viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
					if ("1001".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.assess));
					} else if ("1002".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.GONE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.has_evaluated));
					}
				} else if ("1006".equals(orderDetailsList.get(position)
						.getPostalPayType())) {
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
					if ("1001".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.VISIBLE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.assess));// 待评价
					} else if ("1002".equals(orderDetailsList.get(position)
							.getIfComment())) {
						viewHolder.mRightBtnOne.setVisibility(View.GONE);
						viewHolder.mRightBtnOne.setText(mContext
								.getString(R.string.has_evaluated));// 已评价
					}
				} else {
					viewHolder.mRightBtnOne.setVisibility(View.GONE);
					viewHolder.mRightBtnTwo.setVisibility(View.GONE);
				}

			}

		}
		// A tap on the shop header opens the shop's main page, passing a Zone that carries the
		// order's seller number; the size check ignores taps after the list has shrunk.
		viewHolder.mShopDetailLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (index < orderDetailsList.size()) {
					Zone zone = new Zone();
					zone.setMemberNo(orderDetailsList.get(index)
							.getSellerNumber());
					((BaseActivity) mContext).startToNextActivity(
							ShopMainActivity.class, new DataPacket[] { zone });

				}
			}
		});
		btnOne.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// When the global refresh flag is "1001" the bound-card list is fetched again and
				// the flag reset to "1002", so the fetch runs once per raise; the response arrives
				// later, so this same tap may still use the old mInfo.
				if ("1001".equals(_global.getIsNeedRefresh())){
				    getEposBankCardInfo();
				    _global.setIsNeedRefresh("1002");
				}
				if (index < orderDetailsList.size()) {
					newOrderDetails = orderDetailsList.get(index);
					if ("1001".equals(orderDetailsList.get(index)
							.getPostalPayType())) {// 待付款
						// When the password check has passed before for this account the pay flow
						// goes straight to requestAmount; otherwise isSetPayPwdAction runs it and,
						// on success, records the flag and calls requestAmount itself.
						if(preferences.getFirstSetPayPsw(_global.GetCurrentAccount())){
							requestAmount(newOrderDetails.getOrdersID());
						}else{
							isSetPayPwdAction();
						}
					} else if ("1003".equals(orderDetailsList.get(index)
							.getPostalPayType())) {// 待收货
						// The receive-goods screen gets the order ID, detail IDs, raw shop name,
						// pay-on-delivery flag, first goods row's prestore money and amount as
						// extras.
						Intent intent = new Intent(mContext,
								ConfirmReceiveGoodsActivity.class);
						intent.putExtra("orderId", newOrderDetails.getOrdersID());
						intent.putExtra("detailId",
								newOrderDetails.getDetailIds());
						intent.putExtra("shopName",
								newOrderDetails.getShopName());
						intent.putExtra("isPayOnDelivery",
								newOrderDetails.getPayOnDelivery());
						intent.putExtra("prestoreMoney",
								newOrderDetails.getOrdersListDetail().get(0)
										.getPrestoreMoney());
						intent.putExtra("amount", newOrderDetails.getAmount());
						((BaseActivity) mContext).startActivity(intent);
					} else if ("1006".equals(orderDetailsList.get(index)
							.getPostalPayType())) {// 待评价
						// Builds the evaluation payload only when ifComment is "1001"; the
						// single-row branch and the loop copy the same seven fields, and an order
						// with no goods rows sends an empty list.
						orderDetailsNumberList = new OrderDetailsNumberList();
						if ("1001".equals(orderDetailsList.get(index)
								.getIfComment())) {
							if (newOrderDetails.getOrdersListDetail().size() == 1) {
								orderDetailsNumber = new OrderDetailsNumber();
								orderDetailsNumber.setGoodsName(newOrderDetails
										.getOrdersListDetail().get(0)
										.getGoodsName());
								orderDetailsNumber
										.setFormatName1(newOrderDetails
												.getOrdersListDetail().get(0)
												.getFormatName1());
								orderDetailsNumber
										.setHasValue1(newOrderDetails
												.getOrdersListDetail().get(0)
												.getHasValue1());
								orderDetailsNumber.setBycount(newOrderDetails
										.getOrdersListDetail().get(0)
										.getBycount());
								orderDetailsNumber
										.setMemberPrice(newOrderDetails
												.getOrdersListDetail().get(0)
												.getMemberPrice());
								orderDetailsNumber
										.setGoodsImg(newOrderDetails
												.getOrdersListDetail().get(0)
												.getOdGoodsImg());
								orderDetailsNumber.setGoodsId(newOrderDetails
										.getOrdersListDetail().get(0)
										.getGoodsId());
								// Both paths here set goodsId.
								list.add(orderDetailsNumber);
							} else if (newOrderDetails.getOrdersListDetail()
									.size() > 1) {
								for (int i = 0; i < newOrderDetails
										.getOrdersListDetail().size(); i++) {
									orderDetailsNumber = new OrderDetailsNumber();
									orderDetailsNumber
											.setGoodsName(newOrderDetails
													.getOrdersListDetail()
													.get(i).getGoodsName());
									orderDetailsNumber
											.setFormatName1(newOrderDetails
													.getOrdersListDetail()
													.get(i).getFormatName1());
									orderDetailsNumber
											.setHasValue1(newOrderDetails
													.getOrdersListDetail()
													.get(i).getHasValue1());
									orderDetailsNumber
											.setBycount(newOrderDetails
													.getOrdersListDetail()
													.get(i).getBycount());
									orderDetailsNumber
											.setMemberPrice(newOrderDetails
													.getOrdersListDetail()
													.get(i).getMemberPrice());
									orderDetailsNumber
											.setGoodsImg(newOrderDetails
													.getOrdersListDetail()
													.get(i).getOdGoodsImg());
									orderDetailsNumber.setGoodsId(newOrderDetails
											.getOrdersListDetail().get(i)
											.getGoodsId());
									list.add(orderDetailsNumber);

								}
							}
							// The 1006 path sends only the order ID with the goods list, unlike
							// the 1004 path below, which also sends detail IDs and a self flag.
							orderDetailsNumberList
									.setOrdersID(newOrderDetails.getOrdersID());
							orderDetailsNumberList
									.setOrderDetailsNumberslist(list);
							((BaseActivity) mContext).startToNextActivity(
									NewGoodsEvaluation.class,
									new DataPacket[] { orderDetailsNumberList });
							list.clear();
						} else if ("1002".equals(orderDetailsList.get(index)
								.getIfComment())) {
							// 已评价
						}
					} else if ("1004".equals(orderDetailsList.get(index)
							.getPostalPayType())) {
						// Same payload as the 1006 path, built from the same seven fields per
						// goods row.
						orderDetailsNumberList = new OrderDetailsNumberList();
						if ("1001".equals(orderDetailsList.get(index)
								.getIfComment())) {
							if (newOrderDetails.getOrdersListDetail().size() == 1) {
								orderDetailsNumber = new OrderDetailsNumber();
								orderDetailsNumber.setGoodsName(newOrderDetails
										.getOrdersListDetail().get(0)
										.getGoodsName());
								orderDetailsNumber
										.setFormatName1(newOrderDetails
												.getOrdersListDetail().get(0)
												.getFormatName1());
								orderDetailsNumber
										.setHasValue1(newOrderDetails
												.getOrdersListDetail().get(0)
												.getHasValue1());
								orderDetailsNumber.setBycount(newOrderDetails
										.getOrdersListDetail().get(0)
										.getBycount());
								orderDetailsNumber
										.setMemberPrice(newOrderDetails
												.getOrdersListDetail().get(0)
												.getMemberPrice());
								orderDetailsNumber
										.setGoodsImg(newOrderDetails
												.getOrdersListDetail().get(0)
												.getOdGoodsImg());
								orderDetailsNumber.setGoodsId(newOrderDetails
										.getOrdersListDetail().get(0)
										.getGoodsId());
								list.add(orderDetailsNumber);
							} else if (newOrderDetails.getOrdersListDetail()
									.size() > 1) {
								for (int i = 0; i < newOrderDetails
										.getOrdersListDetail().size(); i++) {
									orderDetailsNumber = new OrderDetailsNumber();
									orderDetailsNumber
											.setGoodsName(newOrderDetails
													.getOrdersListDetail()
													.get(i).getGoodsName());
									orderDetailsNumber
											.setFormatName1(newOrderDetails
													.getOrdersListDetail()
													.get(i).getFormatName1());
									orderDetailsNumber
											.setHasValue1(newOrderDetails
													.getOrdersListDetail()
													.get(i).getHasValue1());
									orderDetailsNumber
											.setBycount(newOrderDetails
													.getOrdersListDetail()
													.get(i).getBycount());
									orderDetailsNumber
											.setMemberPrice(newOrderDetails
													.getOrdersListDetail()
													.get(i).getMemberPrice());
									orderDetailsNumber
											.setGoodsImg(newOrderDetails
													.getOrdersListDetail()
													.get(i).getOdGoodsImg());
									orderDetailsNumber.setGoodsId(newOrderDetails
											.getOrdersListDetail().get(i)
											.getGoodsId());

									list.add(orderDetailsNumber);

								}
							}
							// Drops the text after the last '#', e.g. "11#22#" becomes "11#22".
							detailIds = orderDetailsList.get(index).getDetailIds();
							orderDetailsNumberList.setDetailId(detailIds.substring(0,
									detailIds.lastIndexOf("#")));
							orderDetailsNumberList
									.setOrdersID(newOrderDetails.getOrdersID());
							// Only this 1004 path marks the payload with self flag "1001".
							orderDetailsNumberList.setSelfFlag("1001");
							orderDetailsNumberList.setOrderDetailsNumberslist(list);
							((BaseActivity) mContext).startToNextActivity(
									NewGoodsEvaluation.class,
									new DataPacket[] { orderDetailsNumberList });
							list.clear();
						} else if ("1002".equals(orderDetailsList.get(index)
								.getIfComment())) {
							// 已评价
						}
					}
				}
			}
		});

		// The second button reacts only for status 1003, where it is labelled with the logistics
		// text, and starts the logistics lookup for that order.
		mRightBtnTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				newOrderDetails = orderDetailsList.get(index);
				if ("1003".equals(orderDetailsList.get(index).getPostalPayType())) {// 待收货
					findOrderMultiIPA(newOrderDetails);
				}
			}
		});
		final int orderPosition = position;
		// The tapped goods row position is ignored. Any goods row opens the detail screen of the
		// whole order at orderPosition.
		mList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the order ID, detail IDs, shop name and amount reach the detail screen, as
				// extras named ordersId, detailId, shopName and goodsTotalAmount.
				NewOrderDetails details = new NewOrderDetails();
				if (orderDetailsList != null
						&& orderDetailsList.size() > orderPosition) {
					details.setOrdersID(orderDetailsList.get(orderPosition)
							.getOrdersID());
					details.setShopName(orderDetailsList.get(orderPosition)
							.getShopName());
					details.setAmount(orderDetailsList.get(orderPosition).getAmount());
					details.setConsignee(orderDetailsList.get(orderPosition)
							.getConsignee());
					details.setDetailIds(orderDetailsList.get(orderPosition)
							.getDetailIds());
					Intent intent = new Intent(mContext,
							NewOrderDetailActivity.class);
					intent.putExtra("ordersId", details.getOrdersID());
					intent.putExtra("detailId", details.getDetailIds());
					intent.putExtra("shopName", details.getShopName());
					intent.putExtra("goodsTotalAmount", details.getAmount());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Measures every goods row with unspecified size and adds the divider gaps between rows, e.g.
	 * three rows of 40px with a 1px divider give 40 * 3 + 1 * 2 = 122px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,
			int position) {
		// Looks up the child adapter by row position, so the position must exist in
		// childAdapterList or List.get throws.
		if (childAdapterList.get(position) != null) {
			int totalHeight = 0;
			int len = childAdapterList.get(position).getCount();
			for (int i = 0; i < len; i++) {
				View listItem = childAdapterList.get(position).getView(i, null,
						listView);
				listItem.measure(0, 0);
				totalHeight = totalHeight + listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			int dividerHeight = listView.getDividerHeight();
			params.height = totalHeight
					+ (dividerHeight * (childAdapterList.get(position)
							.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}


	/**
	 * Asks the server about the order's shipments; response codes 551001 and 551002 both open the
	 * order query screen with the same postal IDs, order ID, courier name and code and a fixed
	 * logistic status, any other code shows the server's error text, and a transport failure shows
	 * the generic fail dialog.
	 */
	private void findOrderMultiIPA(final NewOrderDetails orderDetails) {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				// A fresh object is built here rather than reusing the one sent in
				// getEncryptionParam, so the screen receives only the fields copied below.
				queryDetailsNumberList = new OrderDetailsNumberList();
				if (respCode == 551001) {
					queryDetailsNumberList.setPostalIDS(orderDetails
							.getPostalIDS());
					System.out.println("orderDetails.getOrdersID():" + orderDetails.getOrdersID());
					queryDetailsNumberList.setOrdersID(orderDetails.getOrdersID());
					queryDetailsNumberList.setExpCompanyName(orderDetails
							.getExpCompanyName());
					queryDetailsNumberList.setExpCompanyCode(orderDetails
							.getExpCompanyCode());
					queryDetailsNumberList.setLogisticStatus("发货中");
					((BaseActivity) mContext).startToNextActivity(
							OrderQueryActivity.class,
							new DataPacket[] { queryDetailsNumberList });

				} else if (respCode == 551002) {
					queryDetailsNumberList.setPostalIDS(orderDetails
							.getPostalIDS());
					System.out.println("orderDetails.getOrdersID():" + orderDetails.getOrdersID());
					queryDetailsNumberList.setOrdersID(orderDetails.getOrdersID());
					queryDetailsNumberList.setExpCompanyName(orderDetails
							.getExpCompanyName());
					queryDetailsNumberList.setExpCompanyCode(orderDetails
							.getExpCompanyCode());
					queryDetailsNumberList.setLogisticStatus("发货中");
					((BaseActivity) mContext).startToNextActivity(
							OrderQueryActivity.class,
							new DataPacket[] { queryDetailsNumberList });
				} else {

					NewDialogUtil
							.showOneBtnDialog(
									mContext,
									errorInfo,
									null,
									mContext.getString(R.string.sure),
									true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				queryDetailsNumberList = new OrderDetailsNumberList();
				queryDetailsNumberList.setOrdersId(orderDetails.getOrdersID());
				// The two string arrays line up by index, pairing a request field name with the
				// bean property that holds its value; here both are ordersId.
				return new Object[] {
						"shopMall053",
						new String[] { "ordersId" },
						new String[] { "ordersId" },
						queryDetailsNumberList
				};
			}

			@Override
			public String method() {
				return "findOrderMultiIPA";
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequestNoFastClick();
	}

	/**
	 * 获取待付款订单
	 */
	private void requestAmount(final String payOrdersID) {
		// Opens the pay loading dialog while building the request; on success the parsed payment
		// info is stored in payOrderDetails and the chain moves on to isVerifyPayFreePwd, which
		// dismisses that dialog when its own response comes back.
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				if (551001 == respCode) {
					payOrderDetails = new PayMentListInfoSax()
							.parseXML(response);
					if (payOrderDetails != null) {
						isVerifyPayFreePwd(payOrdersID);
					}
				} else {
					// On a non-success code the loading dialog is closed here because no later
					// step will close it.
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							"确认", true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "ordersPayment";
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				DialogUtil.showPayLoadingDialog(mContext);

				ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
				// The ordersArray field takes its value from the ordIdArray property, and
				// consumType 1069 is the same code balancePayMent later maps to the goods-purchase
				// remark.
				shopOrderDetails.setOrdIdArray(payOrdersID);
				shopOrderDetails.setConsumType(1069);
				return new Object[] {
						"shopMall51New",
						new String[] { "ordersArray", "consumType" },
						new String[] { "ordIdArray", "consumType" },
						shopOrderDetails
				};
			}

			@Override
			public void failured(String errorInfo) {
				DialogUtil.dismissPayDialog();
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequestNoFastClick();

	}

	/**
	 * 
	 * @Description (验证是否设置过免密码支付,支付时需要)
	 */
	public void isVerifyPayFreePwd(String payOrdersID) {
		// Must run only after requestAmount has set payOrderDetails, since both getEncryptionParam
		// and the response handler read it without a null check.
		new HttpRequest(mContext) {

			private String cardSupportType;

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				// Closes the loading dialog opened in requestAmount, whatever the response code.
				DialogUtil.dismissPayDialog();
				if (551001 == respCode) {
					mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil
							.getXmlObject(response, QueryFreePswInfo.class,
									"content");
					if (mQueryFreePswInfo != null) {
						isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();
						// Carry money and total are formatted once for display with pattern "0.00"
						// and factor 100.0; the formatted total is also what balancePayMent later
						// receives as the amount.
						final String carryMoney = JudgmentLegal.formatMoney(
								"0.00",
								payOrderDetails.getCarryMoney(),
								100.0);
						final String payTotalAmount = JudgmentLegal
								.formatMoney("0.00",
										payOrderDetails.getTotalAmount(),
										100.0);
						final String payOrId = payOrderDetails.getPayOrdId();
						final String payOrderName = payOrderDetails
								.getOrdersName();
						// Picks the card to pay with from the stored payment record of the current
						// account, correcting it against the bound-card list mInfo.
						PayRecordDao pay = new PayRecordDao(mContext);
						final PayRecordInfo payRecordInfo = pay
								.getPayRecordByUser(_global
										.GetCurrentAccount());
						// With no stored card number, the first bound card is copied into the
						// record and saved; when there is no usable bound card the number is set
						// to the marker "noCard" instead.
						if (JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
							if(mInfo != null && !mInfo.isEmpty() && mInfo.get(0).getCardNo() != null){
								payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
								payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
								payRecordInfo.setMemberno(_global.GetCurrentAccount());
								payRecordInfo.setBankName(mInfo.get(0)
										.getBankName());
								// The bound card's type is flipped before saving: type "1001" is
								// stored as "1002", and any other type, including null, as "1001".
								if("1001".equals(mInfo.get(0).getCardType())){
									cardSupportType = "1002";
								}else {
									cardSupportType = "1001";
								}
								payRecordInfo.setCardSupportType(cardSupportType);
								pay.addPayRecord(payRecordInfo);							
							}else {
								payRecordInfo.setPaycardno("noCard");
							}
						} else {
							// With a stored card, the record is kept only if some bound card
							// matches both its number and its ID; otherwise it is replaced in
							// memory by the first bound card, whose type is copied unchanged and
							// which is not saved here.
							if (mInfo != null) {
								isRight = false;
								for (int i = 0; i < mInfo.size(); i++) {
									if (payRecordInfo
											.getPaycardno()
											.equals(mInfo.get(i).getCardNo())) {
										if (payRecordInfo
												.getPaycardid()
												.equals(mInfo.get(i)
														.getCardInfoID())) {
											isRight = true;
											break;
										}
									}
								}
								if (!isRight) {
									if(mInfo != null && !mInfo.isEmpty() && mInfo.get(0).getCardNo() != null){
										payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
										payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
										payRecordInfo.setMemberno(_global.GetCurrentAccount());
										payRecordInfo.setCardSupportType(mInfo.get(0).getCardType());
										payRecordInfo.setBankName(mInfo.get(0).getBankName());
									}else {
										payRecordInfo.setPaycardno("noCard");
									}
								}
							} else {
								payRecordInfo.setPaycardno("noCard");
							}

						}
						// The marker "noCard" counts as a card number, so this password dialog
						// opens in almost every case; the no-password branch below runs only when
						// isOpenFreePwd is "1002" and JudgmentLegal.isNull accepts the card
						// number.
						if ("1001".equals(isOpenFreePwd)
								|| !JudgmentLegal.isNull(payRecordInfo
										.getPaycardno())) {
							ConfirmPayUtil.showConfirmPay(
									mContext,
									"￥" + carryMoney,
									"￥" + payTotalAmount,
									new KeyboardUtil.InputFinishListener() {

										@Override
										public void inputHasOver(String content) {
											// Empty input brings a prompt to enter the password;
											// with the "noCard" marker a toast asks the user to
											// add a card; otherwise the password is hashed and the
											// payment goes out.
											if (content != null
													&& !"".equals(content)) {
												if ("noCard"
														.equals(payRecordInfo
																.getPaycardno())) {
													ToastUtil
															.ShowCenter(
																	mContext.getString(R.string.add_card_tip),
																	mContext);
												} else {
													ConfirmPayUtil
															.ConfirmDissmisDialog();
													NetworkJNI networkJni = NetworkJNI
															.getInstance();
													RefSha512Value passrefSha512Value = new RefSha512Value();
													networkJni
															.getSha512Value(
																	content,
																	passrefSha512Value);
													passWrodStr = passrefSha512Value
															.GetDest();

													// With both a card ID and number the order is paid
													// by card through QuickPayTool with consumType 1110;
													// without them the payment falls back to the account
													// balance.
													if (!JudgmentLegal
															.isNull(payRecordInfo
																	.getPaycardid())
															&& !JudgmentLegal
																	.isNull(payRecordInfo
																			.getPaycardno())) {
														InterData interData = new InterData();
														interData
																.setActivityType("1001");
														ShopOrderDetails orderDetails = new ShopOrderDetails();
														orderDetails
																.setOrdersId(payOrderDetails
																		.getPayOrdId());
														orderDetails
																.setOrdersName(payOrderDetails
																		.getOrdersName());
														orderDetails
																.setPayType("快捷支付");
														orderDetails
																.setConsumType(1110);
														orderDetails
																.setConsumTypeStr(String
																		.valueOf(1110));
														orderDetails
																.setAmount(payOrderDetails
																		.getTotalAmount());
														QuickPayTool tool = new QuickPayTool(
																mContext,
																payRecordInfo
																		.getPaycardid(),
																interData,
																orderDetails,
																passWrodStr,
																payRecordInfo.getCardSupportType());
														tool.productRechargeOrders();
													} else {
														// Amounts are compared as whole numbers before
														// formatting, e.g. carry money "500" and total "800"
														// give -300, so the low-balance dialog appears
														// instead of balancePayMent.
														if ((Long.parseLong(payOrderDetails
																		.getCarryMoney()) - Long
																		.parseLong(payOrderDetails
																				.getTotalAmount())) < 0) {
															NewDialogUtil
																	.showOneBtnDialog(
																			mContext,
																			"余额不足，请充值",
																			null,
																			"确定",
																			true);
														} else {
															balancePayMent(
																	payOrId,
																	payOrderName,
																	payTotalAmount,
																	1069);
														}
													}
												}

											} else {
												NewDialogUtil
														.showOneBtnDialog(
																mContext,
																"请输入密码",
																null, "确定",
																true);
											}
										}
									},
									new OnClickListener() {
										// The change-payment-way button swaps the confirm dialog
										// for ChangePayWayDialog; picking a card there runs
										// callBackListener, and its own extra button opens
										// NewPayActivity1 for this order with consumType 1069.
										@Override
										public void onClick(View v) {
											ConfirmPayUtil
													.ConfirmDissmisDialog();
											mDialog = new ChangePayWayDialog(
													mContext,
													payOrderDetails
															.getCarryMoney(),
													callBackListener,
													payRecordInfo.getPaycardno(),
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															mDialog.dismiss();
															ConfirmPayUtil
																	.ConfirmDissmisDialog();
															OrderDetails orderDetails = new OrderDetails();
															orderDetails
																	.setOrdersID(payOrdersID);
															orderDetails
																	.setConsumType(1069);
															((BaseActivity) mContext)
																	.startToNextActivity(
																			NewPayActivity1.class,
																			new DataPacket[] { orderDetails });
														}
													});
											mDialog.show();
										}
									}, payRecordInfo);
						} else if ("1002".equals(isOpenFreePwd)) {
							// On the no-password path the fixed string "1001" is sent in place of
							// a hashed password.
							passWrodStr = "1001";
							ConfirmPayUtil
									.showAvoidPswPayDialog(
											mContext,
											payOrderDetails.getCarryMoney(),
											payOrderDetails.getTotalAmount(),
											new OnClickListener() {

												@Override
												public void onClick(View v) {
													ConfirmPayUtil
															.ConfirmDissmisDialog();
													mDialog = new ChangePayWayDialog(
															mContext,
															payOrderDetails
																	.getCarryMoney(),
															callBackListener,
															payRecordInfo
																	.getPaycardno(),
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	mDialog.dismiss();
																	ConfirmPayUtil
																			.ConfirmDissmisDialog();
																	OrderDetails orderDetails = new OrderDetails();
																	orderDetails
																			.setOrdersID(payOrdersID);
																	orderDetails
																			.setConsumType(1069);
																	((BaseActivity) mContext)
																			.startToNextActivity(
																					NewPayActivity1.class,
																					new DataPacket[] { orderDetails });
																}
															});
													mDialog.show();
												}
											},
											new OnClickListener() {

												@Override
												public void onClick(View v) {
													if (!JudgmentLegal
															.isNull(payRecordInfo
																	.getPaycardid())
															&& !JudgmentLegal
																	.isNull(payRecordInfo
																			.getPaycardno())) {
														InterData interData = new InterData();
														interData
																.setActivityType("1001");
														ShopOrderDetails orderDetails = new ShopOrderDetails();
														orderDetails
																.setOrdersId(payOrderDetails
																		.getPayOrdId());
														orderDetails
																.setOrdersName(payOrderDetails
																		.getOrdersName());
														orderDetails
																.setPayType("快捷支付");
														orderDetails
																.setConsumType(1110);
														orderDetails
																.setConsumTypeStr(String
																		.valueOf(1110));
														orderDetails
																.setAmount(payOrderDetails
																		.getTotalAmount());
														ConfirmPayUtil
																.ConfirmDissmisDialog();
														QuickPayTool tool = new QuickPayTool(
																mContext,
																payRecordInfo
																		.getPaycardid(),
																interData,
																orderDetails,
																passWrodStr,
																payRecordInfo.getCardSupportType());
														tool.productRechargeOrders();
													} else {
														// When either amount is null the balance check is
														// skipped and the payment goes straight to
														// balancePayMent.
														if (payOrderDetails
																.getCarryMoney() != null
																&& payOrderDetails
																		.getTotalAmount() != null
																&& (Long.parseLong(payOrderDetails
																		.getCarryMoney()) - Long
																		.parseLong(payOrderDetails
																				.getTotalAmount())) < 0) {
															NewDialogUtil
																	.showOneBtnDialog(
																			mContext,
																			"余额不足，请充值",
																			null,
																			"确定",
																			true);
														} else {
															ConfirmPayUtil
																	.ConfirmDissmisDialog();
															balancePayMent(
																	payOrId,
																	payOrderName,
																	payTotalAmount,
																	1069);
														}
													}
												}
											}, payRecordInfo.getPaycardno());
						}

					}
				} else {
					NewDialogUtil
							.showOneBtnDialog(
									mContext,
									errorInfo,
									null,
									mContext.getString(R.string.sure),
									true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			// Reads payOrderDetails.getTotalAmount(), so this request can only be built after
			// requestAmount has succeeded.
			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				orderDetail = new ShopOrderDetails();
				orderDetail.setConsumType(1069);
				String reqCode = "shopMall071";
				// Only the part before the first '@' is sent as the order ID, e.g. "123@456"
				// becomes "123".
				if (payOrdersID.contains("@")) {
					newOrderId = payOrdersID.split("@")[0];
				} else {
					newOrderId = payOrdersID;
				}
				orderDetail.setOrdersId(newOrderId);
				orderDetail.setTotalAmount(payOrderDetails.getTotalAmount());
				// The arrays pair by index: orderId with ordersId, consumType with consumType, and
				// payAmount with totalAmount.
				String[] params_2 = { "orderId", "consumType", "payAmount" };
				String[] params_3 = { "ordersId", "consumType", "totalAmount" };
				ShopOrderDetails obj = orderDetail;
				return new Object[] {
						reqCode, params_2, params_3, obj
				};
			}

			@Override
			public String method() {
				return "isVerifyPayFreePwd";
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
						mContext.getString(R.string.sure), true);
			}
		}.startWebServerToHttp();
	}

	/**
	 * 
	 * @Description (确认支付的接口,又名 提交购买商品的订单)
	 */
	private void balancePayMent(final String payOrdId, final String ordersName,
			final String orderTotalAmount, final int consumType) {
		// Pays the order from the account balance; on success it opens the pay result screen with
		// state "1", and on failure it shows either the server's error text or the generic fail
		// dialog.
		new HttpRequest(mContext,600000) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				if (respCode == 551001) {
					DialogUtil.dismissDialog();
					ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
					ResultOrderDetails.setPayType("三维度余额支付");
					ResultOrderDetails.setOrdidState("1");
					ResultOrderDetails.setConsumType(consumType);
					ResultOrderDetails.setPayOrdId(payOrdId);
					ResultOrderDetails.setTotalAmount(orderTotalAmount);
					((BaseActivity) mContext).startToNextActivity(
							PayResultActivity.class,
							new DataPacket[] { ResultOrderDetails });
				} else if (respCode != 551131 && respCode != 551132 && respCode != 551190) {
					RecordCountDownTime.clearValue("1014");
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							"确认", true);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				ShopOrderDetails payOrderDetails = new ShopOrderDetails();
				payOrderDetails.setConsumType(consumType);
				String bak = null;
				// Chooses the remark sent as bak from consumType; a type not listed leaves it
				// null, and this file only ever passes 1069.
				if (consumType == 1069) {
					bak = "购买商品余额支付";
				} else if (consumType == 1113) {
					bak = "手机充值余额支付";
				} else if (consumType == 1117) {
					bak = "电影票余额支付";
				} else if (consumType == 1135) {
					bak = "还款余额支付";

				} else if (consumType == 1142) {
					bak = "生活红包充值三维度账户支付";
				} else if (consumType == 1141) {
					bak = "生活购买商品三维度账户支付";
				} else if (consumType == 1145) {
					bak = "生活购买宝箱钥匙余额支付";
				} else if (consumType == 1153) {
					bak = "生活购买道具余额支付";
				}
				payOrderDetails.setRespBak(bak);
				//1003 三维度余额支付rechargeType
				payOrderDetails.setRechargeType("1003");
				payOrderDetails.setMemberNo(_global.GetCurrentAccount());
				payOrderDetails.setPayOrdId(payOrdId);
				payOrderDetails.setOrdersName(ordersName);
				payOrderDetails.setTotalAmount(orderTotalAmount);
				payOrderDetails.setAuthCode("0");
				// Sends the value set just before the call: a SHA-512 digest of the typed
				// password, or "1001" on the no-password path.
				payOrderDetails.setTradePassword(passWrodStr);
				// Request names pair with bean properties by index, e.g. ordidName with
				// ordersName, payType with rechargeType, bak with respBak and actualMemberNo with
				// memberNo.
				return new Object[] {"shopMall55", new String[]{"payOrdId","consumType","ordidName","payType","tradeAmount",
						"bak","actualMemberNo","authCode","tradePassword"}, new String[]{"payOrdId","consumType","ordersName",
						"rechargeType","totalAmount","respBak","memberNo", "authCode","tradePassword"}, payOrderDetails};

			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "paymentByDifferentBus";
			}

			@Override
			public void start() {
				// Before the request goes out the confirm dialog is closed and a loading dialog
				// opens, but only for consumType 1113 or 1069.
				super.start();
				ConfirmPayUtil.ConfirmDissmisDialog();
				if (consumType == 1113) {
					DialogUtil.showLoadingDialog(mContext, "充值中...");
				} else if (consumType == 1069) {
					DialogUtil.showLoadingDialog(mContext, "付款中...");
				}
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startBuyGoods();
	}

	/**
	 * 接口回调中设定参数
	 */
	ChangePayWayDialog.OnSureClickListener callBackListener = new ChangePayWayDialog.OnSureClickListener() {

		@Override
		public void getText(String cardID, String cardNo, String cardType,
				String bankName) {
			// Runs when the user picks a card in ChangePayWayDialog; the choice is saved as the
			// account's payment record and the confirm step of isVerifyPayFreePwd is repeated with
			// this card instead of the stored one.
			final String cardId = cardID;
			final String bankCard = cardNo;
			final String cardSupportType = cardType;
			PayRecordDao pay = new PayRecordDao(mContext);
			PayRecordInfo payRecordInfo = new PayRecordInfo();
			payRecordInfo.setMemberno(_global.GetCurrentAccount());
			payRecordInfo.setPaycardno(cardNo);
			payRecordInfo.setPaycardid(cardID);
			payRecordInfo.setCardSupportType(cardType);
			// With no bank name given, the name is taken from the bound card whose number matches;
			// if several match, the last one wins, and with no match the name stays unset.
			if(bankName == null && mInfo != null && mInfo.size() > 0){
				for(int i = 0; i < mInfo.size(); i++){
					if(mInfo.get(i).getCardNo().equals(cardNo)){
						payRecordInfo.setBankName(mInfo.get(i).getBankName());
					}
				}
			}else {
				payRecordInfo.setBankName(bankName);
			}
			pay.addPayRecord(payRecordInfo);
			mDialog.dismiss();
			// The same branch rule as in isVerifyPayFreePwd, applied to the picked card number.
			if ("1001".equals(isOpenFreePwd)
					|| !JudgmentLegal.isNull(bankCard)) {
				ConfirmPayUtil.showConfirmPay(mContext, "￥" + JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100.0),
						"￥" + JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100.0),
						new KeyboardUtil.InputFinishListener() {

							@Override
							public void inputHasOver(String content) {
								if (content != null && !"".equals(content)) {
									// The "noCard" marker gets a plain toast here rather than the
									// centred one used in isVerifyPayFreePwd.
									if ("noCard".equals(bankCard)) {
										ToastUtil
												.showToast(
														mContext,
														mContext.getString(R.string.add_card_tip));
									} else {
										mDialog.dismiss();
										ConfirmPayUtil.ConfirmDissmisDialog();
										NetworkJNI networkJni = NetworkJNI
												.getInstance();
										RefSha512Value passrefSha512Value = new RefSha512Value();
										networkJni.getSha512Value(content,
												passrefSha512Value);
										passWrodStr = passrefSha512Value
												.GetDest();

										if (!JudgmentLegal.isNull(cardId)
												&& !JudgmentLegal
														.isNull(bankCard)) {
											InterData interData = new InterData();
											interData
													.setActivityType("1001");
											ShopOrderDetails orderDetails = new ShopOrderDetails();
											orderDetails
													.setOrdersId(payOrderDetails
															.getPayOrdId());
											orderDetails
													.setOrdersName(payOrderDetails
															.getOrdersName());
											orderDetails.setPayType("快捷支付");
											orderDetails.setConsumType(1110);
											orderDetails
													.setConsumTypeStr(String
															.valueOf(1110));
											orderDetails
													.setAmount(payOrderDetails
															.getTotalAmount());
											QuickPayTool tool = new QuickPayTool(
													mContext,
													cardId,
													interData,
													orderDetails,
													passWrodStr,
													cardSupportType);
											tool.productRechargeOrders();
										} else {
											if (payOrderDetails
													.getCarryMoney() != null
													&& payOrderDetails
															.getTotalAmount() != null
													&& (Long.parseLong(payOrderDetails
															.getCarryMoney()) - Long
															.parseLong(payOrderDetails
																	.getTotalAmount())) < 0) {
												NewDialogUtil
														.showOneBtnDialog(
																mContext,
																"余额不足，请充值",
																null,
																"确定",
																true);
											} else {
												// The total is formatted here before being passed,
												// matching the formatted amount used in
												// isVerifyPayFreePwd.
												balancePayMent(
														payOrderDetails
																.getPayOrdId(),
														payOrderDetails
																.getOrdersName(),
														JudgmentLegal
																.formatMoney(
																		"0.00",
																		payOrderDetails
																				.getTotalAmount(),
																		100.0),
														1069);
											}
										}
									}
								} else {
									NewDialogUtil
											.showOneBtnDialog(mContext,
													"请输入密码", null, "确定", true);
								}
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								ConfirmPayUtil.ConfirmDissmisDialog();
								mDialog = new ChangePayWayDialog(mContext,
										payOrderDetails.getCarryMoney(),
										callBackListener, bankCard,
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												mDialog.dismiss();
												ConfirmPayUtil
														.ConfirmDissmisDialog();
												// Uses the order ID from newOrderDetails, the order
												// whose button was tapped last, rather than the pay
												// order ID.
												OrderDetails orderDetails = new OrderDetails();
												orderDetails
														.setOrdersID(newOrderDetails
																.getOrdersID());
												orderDetails
														.setConsumType(1069);
												((BaseActivity) mContext)
														.startToNextActivity(
																NewPayActivity1.class,
																new DataPacket[] { orderDetails });
											}
										});
								mDialog.show();
							}
						}, payRecordInfo);
			} else {
				// No-password path for the picked card: the fixed "1001" replaces the hashed
				// password.
				passWrodStr = "1001";
				ConfirmPayUtil.showAvoidPswPayDialog(mContext,
						payOrderDetails.getCarryMoney(),
						payOrderDetails.getTotalAmount(), new OnClickListener() {

							@Override
							public void onClick(View v) {
								ConfirmPayUtil.ConfirmDissmisDialog();
								mDialog = new ChangePayWayDialog(mContext,
										payOrderDetails.getCarryMoney(),
										callBackListener, bankCard,
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												mDialog.dismiss();
												ConfirmPayUtil
														.ConfirmDissmisDialog();
												OrderDetails orderDetails = new OrderDetails();
												orderDetails
														.setOrdersID(newOrderDetails
																.getOrdersID());
												orderDetails
														.setConsumType(1069);
												((BaseActivity) mContext)
														.startToNextActivity(
																NewPayActivity1.class,
																new DataPacket[] { orderDetails });
											}
										});
								mDialog.show();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								// mDialog is dismissed first because the picked card's dialog may
								// still be open when the user pays from here.
								mDialog.dismiss();
								ConfirmPayUtil.ConfirmDissmisDialog();
								if (!JudgmentLegal.isNull(cardId)
										&& !JudgmentLegal.isNull(bankCard)) {
									InterData interData = new InterData();
									interData.setActivityType("1001");
									ShopOrderDetails orderDetails = new ShopOrderDetails();
									orderDetails
											.setOrdersId(payOrderDetails
													.getPayOrdId());
									orderDetails
											.setOrdersName(payOrderDetails
													.getOrdersName());
									orderDetails.setPayType("快捷支付");
									orderDetails.setConsumType(1110);
									orderDetails
											.setConsumTypeStr(String
													.valueOf(1110));
									orderDetails.setAmount(payOrderDetails
											.getTotalAmount());
									QuickPayTool tool = new QuickPayTool(
											mContext, cardId, interData,
											orderDetails, passWrodStr,
											cardSupportType);
									tool.productRechargeOrders();

								} else {
									if (payOrderDetails.getCarryMoney() != null
											&& payOrderDetails.getTotalAmount() != null
											&& (Long.parseLong(payOrderDetails
													.getCarryMoney()) - Long
													.parseLong(payOrderDetails
															.getTotalAmount())) < 0) {
										NewDialogUtil.showOneBtnDialog(
												mContext, "余额不足，请充值", null,
												"确定", true);
									} else {
										balancePayMent(
												payOrderDetails.getPayOrdId(),
												payOrderDetails.getOrdersName(),
												JudgmentLegal
														.formatMoney(
																"0.00",
																payOrderDetails
																		.getTotalAmount(),
																100.0),
												1069);
									}
								}
							}
						}, bankCard);
			}
		}
	};

	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		RelativeLayout mShopDetailLayout, mBtnLayout;
		TextView mOrderStatusDetailTv, mShopNameTv, mSubTotalNumTv,
				mOrderSumMoneyTv;
		ImageView mRightArrowImg;
		ListView mOrderGoodsList;
		Button mRightBtnOne, mRightBtnTwo;
	}

	/**
	 * 用户设置过支付密码，点击确认支付，返回给用户所设置的支付密码信息的统一入口
	 */
	private void isSetPayPwdAction() {
		// On success with isSetPayPwd "1002" the account's first-set flag is saved and the pay
		// flow goes on to requestAmount, so later taps skip this check; otherwise the user is sent
		// to set a password when isSetTradePwd is "1001", or to change it in any other case.
		new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {

				// The loading dialog opened in getEncryptionParam is closed before any branch, so
				// the dialogs below do not stack on it.
				DialogUtil.dismissPayDialog();

				if (respCode == 551001) {// 返回成功
					mIsSetPayPwdInfo = (IsSetPayPwdInfo) XmlUtil
							.getXmlObject(response, IsSetPayPwdInfo.class, null);
					// When the response cannot be parsed nothing further happens and the pay tap
					// simply ends.
					if (mIsSetPayPwdInfo != null) {
						isSetPayPwd = mIsSetPayPwdInfo.getIsSetPayPwd();// 是否设置支付密码
						isSetTradePwd = mIsSetPayPwdInfo.getIsSetTradePwd();
						if ("1002".equals(isSetPayPwd)) {
							preferences.setFirstSetPayPsw(_global.GetCurrentAccount());
							requestAmount(newOrderDetails.getOrdersID());
						} else if ("1001".equals(isSetTradePwd)) {
							NewDialogUtil.showTwoBtnDialog(mContext, "您还未设置支付密码，现在去设置！", null, "以后再说", new OnClickListener() {
								@Override
								public void onClick(View v) {
									((BaseActivity) mContext).startToNextActivity(PasswordSetting.class);
								}
							}, "马上设置", true);
						} else {
							NewDialogUtil.showTwoBtnDialog(mContext, "支付密码已升级为六位，现在去修改！", null, "以后再说", new OnClickListener() {
								@Override
								public void onClick(View v) {
									((BaseActivity) mContext)
											.startToNextActivity(Modify_Payment_Password_Activity.class);
								}
							}, "马上修改", true);
						}
					}

				} else {// 返回失败
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, mContext.getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "isSetPayPwdAction";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				DialogUtil.showPayLoadingDialog(mContext);
				// Sends only the request code, with no field names or bean.
				return new Object[] { "shopMall074", null, null, null };
			}

			@Override
			public void failured(String errorInfo) {
				DialogUtil.dismissPayDialog();
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
			}

			// Always passes true for both flags to the parent, whatever the caller passed in.
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}

	/**
	 * 
	 * @Description (获取绑卡信息)
	 */

	public void getEposBankCardInfo() {
		// Loads the bound bank cards through the epos channel; only a success code replaces mInfo,
		// and failures are ignored so the last known list stays.
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {

				if (551001 == respCode) {
					// 解析列表
					mInfo = XmlUtil.getXmlList(response,
							ChangePayWayInfo.class, "column");
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				return new Object[] { "ePos002", null, null, null };
			}

			@Override
			public String method() {
				return "getEposBankCardInfo";
			}

			// Empty on purpose of the flow: with no cards loaded, the pay steps treat a null mInfo
			// as having no bound card and use the "noCard" marker.
			@Override
			public void failured(String errorInfo) {
			}
		}.startToEpos();

	}
}
