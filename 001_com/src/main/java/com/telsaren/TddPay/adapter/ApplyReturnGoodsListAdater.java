/*
 * Lists orders for the return/refund screen. Each row shows the order status, shop name, a nested
 * goods list, the item count and a money total. setData must run before the list is shown, because
 * it builds one GoodsListNewAdapter per order in childAdapterList, and getView looks up that list
 * by row position. The total depends on the order's reserve type and on mType. Orders whose status
 * is "待发货" (awaiting shipment) get a refund button that starts ReturnMoneyDetailNewActivity for
 * result from the hosting ApplyReturnGoodsListActivity.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ApplyReturnGoodsListActivity;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnGoodsDetailNewActivity;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyDetailNewActivity;
import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.OrderBean;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退货父类  Adapter
 * 子列表:GoodsListNewAdapter
 */
public class ApplyReturnGoodsListAdater extends BaseAdapter {

	private LayoutInflater	mInflater;
	private Context			mContext;

	// 类型标志
	private int				mType;
	// 添加flag标志位
	private boolean			isShow		= false;
	// 正常的订单列表交易明细
	private List<OrderBean>	orderDetailsList;
	private OrderDetailsNumberList orderDetailsNumberList;
	/**
	 * 子列表适配器Adapter
	 */
	private List<GoodsListNewAdapter>	childAdapterList	= new ArrayList<GoodsListNewAdapter>();

	public ApplyReturnGoodsListAdater(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * @param context
	 * @param returnType 类型标志
	 */
	public ApplyReturnGoodsListAdater(Context context, int returnType) {
		this(context);
		mType = returnType;
	}

	/**
	 * 获取adapter中存储元素的个数
	 */
	@Override
	public int getCount() {
		// Treats a null or empty list as zero rows.
		return (orderDetailsList != null && orderDetailsList != null && orderDetailsList.size() > 0) ? 
				orderDetailsList.size() : 0;
	}

	/**
	 * 获取数据
	 */
	@Override
	public Object getItem(int position) {

		// Returns null for an empty or null list, but an index past the end still throws.
		return (orderDetailsList != null && orderDetailsList.size() > 0) ? orderDetailsList.get(position) : null;
	}

	/**
	 * 获取视图ID
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	// 对listview进行赋值，显示在UI界面
	public void setData(List<OrderBean> objects) {
		orderDetailsList = objects;
		childAdapterList.clear();
		if (orderDetailsList != null) {
			for (int i = 0; i < objects.size(); i++) {
				OrderBean data = objects.get(i);
				if (data != null) {
					if (data.getGoodsBeanList() != null) {
						GoodsListNewAdapter ap;
						if (data.getPostalPayTypeDes().equals("已确认收货")) {
							ap = new GoodsListNewAdapter(mContext, 2);
						} else {
							ap = new GoodsListNewAdapter(mContext, 1);
						}
						if (objects.get(i).isAllShow())
							ap.setHasShowAll(true);
						ap.setIndex(i);
						ap.setData(data.getGoodsBeanList());
						childAdapterList.add(ap);
					}
				}
			}
		}
	}

	/**
	 * 重新组装数据，并收起每个订单的商品列表
	 * 
	 * @param objects
	 * @param count
	 */
	public void setData(List<OrderBean> objects, int count) {

		this.orderDetailsList = objects;
		childAdapterList.clear();
		if (orderDetailsList != null) {
			for (int i = 0; i < objects.size(); i++) {
				OrderBean data = objects.get(i);
				if (data != null) {
					if (data.getGoodsBeanList() != null) {
						orderDetailsList.get(i).setAllShow(false);
						GoodsListNewAdapter ap;
						if (data.getPostalPayTypeDes().equals("已确认收货")) {
							ap = new GoodsListNewAdapter(mContext, 2);
						} else {
							ap = new GoodsListNewAdapter(mContext, 1);
						}
						ap.setData(data.getGoodsBeanList());
						childAdapterList.add(ap);
						// 重组ListView显示的数据
					}
				}
			}
		}
	}

	/**
	 * 向UI界面中填充数据
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Records the position only when a new row is inflated, not when a view is recycled.
			payIndex = position;
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_list_new_item, null);
			viewHolder.mShopDetailLayout = (RelativeLayout) convertView.findViewById(R.id.shop_detail_layout);
			viewHolder.mRightArrowImg = (ImageView) convertView.findViewById(R.id.right_arrow_img);
			viewHolder.mOrderStatusDetailTv = (TextView) convertView.findViewById(R.id.order_status_detail_tv);
			viewHolder.mShopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
			viewHolder.mOrderGoodsList = (ListView) convertView.findViewById(R.id.order_goods_list);
			viewHolder.mSubTotalNumTv = (TextView) convertView.findViewById(R.id.sub_total_num_tv);
			viewHolder.mOrderSumMoneyTv = (TextView) convertView.findViewById(R.id.order_sum_money_tv);
			viewHolder.mRightBtnTwo = (Button) convertView.findViewById(R.id.right_btn_two);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ListView mOrderGoodsList = viewHolder.mOrderGoodsList;
		Button btnTwo = viewHolder.mRightBtnTwo;
		ImageView mRightArrowImg = viewHolder.mRightArrowImg;
		RelativeLayout showAllLayout = viewHolder.showAllLayout;
		View spliteView = viewHolder.spliteView;
		int po = position;
		if (orderDetailsList != null) {
			// Stores the goods count on the bean before the bounds check below, so each order
			// reaching here must have a non-null goods list.
			orderDetailsList.get(position).setGoodsCountInOrder(
					orderDetailsList.get(position).getGoodsBeanList().size());
		}

		if (orderDetailsList != null && orderDetailsList.size() > position) {
			viewHolder.mOrderStatusDetailTv.setText(orderDetailsList.get(position).getPostalPayTypeDes());
			viewHolder.mShopNameTv.setText(orderDetailsList.get(position).getShopName());
			viewHolder.mOrderGoodsList.setVisibility(View.VISIBLE);
			// The child adapter gets a back-reference to this adapter, the full order list and its
			// own order, all before the height is measured.
			viewHolder.mOrderGoodsList.setAdapter(childAdapterList.get(position));
			childAdapterList.get(position).setmAdapter(this);
			childAdapterList.get(position).setOrderDetailsList(orderDetailsList);
			childAdapterList.get(position).setOrderBean(orderDetailsList.get(position));
			// A ListView nested in a list row is given an explicit height so that every goods row
			// shows.
			setListViewHeightBasedOnChildren(viewHolder.mOrderGoodsList, po);
			// 解析当前的列表信息，计算价格
			final ArrayList<GoodsBean> goodsBeanLists = orderDetailsList.get(position).getGoodsBeanList();
			int total = 0;
			int goodsNum = 0;
			String reserveType = orderDetailsList.get(position).getReserveType();
			// Reserve type "1001" sums amount × quantity per item; a bad number skips only that
			// item. Example: items (500, 2) and (300, 1) give total 1300 and goodsNum 3.
			if ("1001".equals(reserveType)) {// 普通商品，就直接用商品的价格乘以商品的数量
				for (GoodsBean goodBean : goodsBeanLists) {
					try {
						goodBean.getAmount();
						total += Integer.valueOf(goodBean.getAmount()) * Integer.valueOf(goodBean.getByCount());
						goodsNum += Integer.valueOf(goodBean.getByCount());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else {// 其他类型不用相乘
				if (mType == 2) {// 累加退货总价
					try {

						// The try wraps the whole loop, so the first unparseable value stops
						// summing and keeps the partial totals from earlier items.
						for (GoodsBean goodBean : goodsBeanLists) {
							goodBean.getAmount();
							total += Integer.valueOf(goodBean.getTotalReturnGoodsPrice());
							goodsNum += Integer.valueOf(goodBean.getByCount());
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {// 其他情况取订单总价
					try {
						for (GoodsBean goodBean : goodsBeanLists) {
							goodBean.getAmount();
							goodsNum += Integer.valueOf(goodBean.getByCount());
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// The displayed total is the order's own total pay; if it fails to parse,
					// total stays 0 while goodsNum is still counted.
					String orderTotalPay = orderDetailsList.get(position).getOrderTotalPay();
					try {
						total = Integer.valueOf(orderTotalPay);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
			}

			final OrderBean orderBean = orderDetailsList.get(position);
			final int goodsNum2 = goodsNum;
			final int total2 = total;
			viewHolder.mSubTotalNumTv.setText(String.valueOf(goodsNum));
			// Totals are summed as integers and formatted only here, with pattern "0.00" and
			// factor 100.0; the 1300 from the example above is the value passed in.
			viewHolder.mOrderSumMoneyTv.setText("￥"
					+ JudgmentLegal.formatMoney("0.00", String.valueOf(total2), 100.0));

			// Button visibility is set on every bind, so a recycled row never keeps the refund
			// button from another order.
			if (orderBean.getPostalPayTypeDes().equals("待发货")) {
				// 待发货
				btnTwo.setVisibility(View.VISIBLE);
				btnTwo.setText("申请退款");
			} else {
				btnTwo.setVisibility(View.GONE);
			}
			// The click uses the snapshot values total2 and goodsNum2 and only the first goods
			// bean, so the order's goods list must be non-empty.
			btnTwo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mContext, ReturnGoodsDetailNewActivity.class);
					intent.putExtra("Amout", goodsBeanLists.get(0).getAmount());
					intent.putExtra("totalAmout", total2 + "");
					intent.putExtra("goodBean", goodsBeanLists.get(0));
					intent.putExtra("totalNum", goodsNum2);
					intent.putExtra("shopName", orderBean.getShopName());
					intent.putExtra("reserveType", orderBean.getReserveType());
					// The cast runs before the status check, so mContext must be an
					// ApplyReturnGoodsListActivity or every click throws ClassCastException.
					ApplyReturnGoodsListActivity activity = (ApplyReturnGoodsListActivity) mContext;
					if (orderBean.getPostalPayTypeDes().equals("待发货")) {
						// setClass swaps the target set in the Intent constructor; request code
						// 1000 lets the hosting activity recognise the result.
						intent.setClass(mContext, ReturnMoneyDetailNewActivity.class);
						activity.startActivityForResult(intent, 1000);
					}
				}
			});

		} else {

			viewHolder.mRightBtnTwo.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's views in its tag so lookups happen only on inflation; showAllLayout and
	 * spliteView are never filled in getView.
	 */
	private static class ViewHolder {
		RelativeLayout mShopDetailLayout;
		TextView mOrderStatusDetailTv;
		ImageView mRightArrowImg;
		TextView mShopNameTv;
		ListView mOrderGoodsList;
		TextView mSubTotalNumTv;
		TextView mOrderSumMoneyTv;
		Button mRightBtnTwo;
		RelativeLayout showAllLayout;
		View spliteView;
	}

	private int payIndex = -1;
	private List<GoodsBean> goodsBeanList2 = new ArrayList<GoodsBean>();
	private String passWrodStr = null;
	private OrderBean orderDetails;
	private ShopOrderDetails payOrderDetails;
	private OrderDetailsNumberList queryDetailsNumberList;
	private OrderDetailsNumber orderDetailsNumber;
	private List<OrderDetailsNumber>list=new ArrayList<OrderDetailsNumber>();
	private String tmp;

	/**
	 * 根据子列表各项的高度设置ListView的高度
	 * @param listView
	 * @param position 
	 */
	public void setListViewHeightBasedOnChildren(ListView listView, int position) {
		if (childAdapterList.get(position) == null) {
			return;
		}

		int totalHeight = 0;
		int len = childAdapterList.get(position).getCount();
		for (int i = 0; i < len; i++) {
			View listItem = childAdapterList.get(position).getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		params.height = totalHeight + (dividerHeight * (childAdapterList.get(position).getCount() - 1));
		listView.setLayoutParams(params);
	}

}
