/*
 * Builds the product-detail promotion module. Each create call inflates
 * model_sales_promotion_view, finds its rows, copies the goods' promotion list into a fresh list
 * and then walks that list. initView must run before initUI, because initUI reads the views and
 * the list that initView fills. Rows are only ever made visible, never hidden, so any row that no
 * entry matches keeps the visibility the layout gives it.
 */
package com.telsaren.TddPay.mallmodel.concreteproduct.productdetailmodels;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.mallmodel.concreteproduct.SubViewHandler;

import java.util.ArrayList;
import java.util.List;

/**
 *        商品详情--促销活动
 * 
 */
public class SalesPromotionModelViewHandler extends SubViewHandler {
	private LinearLayout linear_enough_subtract,linear_enough_present,linear_discount_package;// 促销活动的类型
	private int promotioSize;
	private GoodsDetails goodsDetails;
	private RelativeLayout rlShopdetailsPromotion; // 促销活动
	private List<ActivityMessage> promotionList;// 促销活动信息
	// 店铺促销类型
	private String promotionType;
	private String promotionState;
	private TextView tv_enough_subtract,tv_enough_present;


	public SalesPromotionModelViewHandler(Context mContext) {
		super(mContext);
	}

	@Override
	public View createSalesPromotionModelView(Context mContext, GoodsDetails goodsDetails) {
		View SalesPromotionModelView = mLayoutInflater.inflate(R.layout.model_sales_promotion_view, null);
		this.goodsDetails = goodsDetails;
		// A new list per call keeps entries from an earlier goodsDetails from piling up.
		promotionList = new ArrayList<>();
		initView(SalesPromotionModelView);
		initUI();
		return SalesPromotionModelView;
	}

	private void initView(View view) {
		rlShopdetailsPromotion = (RelativeLayout) view.findViewById(R.id.rl_shopdetails_promotion);
		linear_enough_subtract = (LinearLayout) view.findViewById(R.id.sale_lin_enough_subtract);
		tv_enough_subtract = (TextView) view.findViewById(R.id.tv_enough_subtract);
		linear_enough_present = (LinearLayout) view.findViewById(R.id.sale_lin_enough_present);
		tv_enough_present = (TextView) view.findViewById(R.id.tv_enough_present);
		linear_discount_package = (LinearLayout) view.findViewById(R.id.sale_lin_discount_package);
		// addAll throws NullPointerException if getPromotionList returns null, and goodsDetails
		// itself must be non-null here.
		promotionList.addAll(goodsDetails.getPromotionList());
	}

	private void initUI() {
		// The list is always created before this runs, so only the size check can fail; with no
		// promotions nothing is made visible.
		if (promotionList != null && promotionList.size() > 0) {
			for (ActivityMessage activityMessage : promotionList) {
				if (activityMessage == null) {
					continue;
				} else {
					promotionType = activityMessage.getShopActivityType();
					promotionState = activityMessage.getState();
				}
				if (TextUtils.isEmpty(promotionState) || TextUtils.isEmpty(promotionType)) {
					continue;
				}
				// Only an entry with state 1002 and type 1001 or 1002 reveals the promotion block.
				// For example, state 1002 with type 1001 shows the block and the enough-subtract
				// row, while state 1001 with any type is skipped.
				if (promotionState.equals("1002")&&
						("1001".equals(promotionType) || "1002".equals(promotionType))) {
					rlShopdetailsPromotion.setVisibility(View.VISIBLE);
				} else {
					continue;
				}
				// When several entries share a type, each setText overwrites the previous one, so
				// the row shows the privilege of the last matching entry.
				if ("1001".equals(promotionType)) {// 满减
					linear_enough_subtract.setVisibility(View.VISIBLE);
					tv_enough_subtract.setText(activityMessage.getPrivilege());
				} else if ("1002".equals(promotionType)) {// 满赠
					linear_enough_present.setVisibility(View.VISIBLE);
					tv_enough_present.setText(activityMessage.getPrivilege());
				}
			}
		}
	}
}
