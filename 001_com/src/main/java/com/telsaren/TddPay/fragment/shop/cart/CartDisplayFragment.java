/*
 * Shows the shopping cart in display mode: a list of shops, a summary bar with a select-all
 * toggle, totals and a checkout button, and a two-column recommendation grid. Data enter through
 * refreshCart and setCartEmpty. Local changes such as selection go through CartHelper, whose
 * callback re-enters onCartChanged with a payload listing the changed shop rows. Server updates go
 * to editPresenter.updateCart instead. onCartChanged recomputes totals, stores the cart in the
 * helper, redraws the summary and rebinds rows, then closes any dialog. Checkout packages the
 * selection, resolves a conflicted order by asking the user to pick one group, warns about limits,
 * then opens the checkout screen.
 */
package com.telsaren.TddPay.fragment.shop.cart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.cart.BaseCartContentAdapter;
import com.telsaren.TddPay.adapter.shop.cart.CartDisplayShopAdapter;
import com.telsaren.TddPay.adapter.shop.personalization.recommendation.GeneralRecommendationAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartOrder;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.dialog.MiniLoadingDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.cart.ICartEditView;
import com.telsaren.TddPay.iview.shop.personalization.recommendation.IRecommendationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.presenter.shop.cart.CartEditPresenter;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;
import com.telsaren.TddPay.presenter.shop.personalization.recommendation.RecommendationPresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.IOSStyleToggle;

import java.util.List;

public class CartDisplayFragment extends BaseCartContentFragment implements ICartEditView, IRecommendationView {
	/**
	 * Checkout label followed by the count in parentheses, e.g. a count of 3 gives the label plus
	 * "(3)". The label resource is read once, when the class loads.
	 */
	private static final String FORMAT_CHECKOUT_COUNT = ApplicationContext.getString(R.string.shop_cart_go_check_out) + "(%d)";
	private static final String FORMAT_ITEM = "%s    %d件";
	private static final String TAG = "CartDisplayFragment";
	private View rootView;
	private IOSStyleToggle ist_cart_summary_toggle;
	private Button btn_cart_summary_checkout;
	private ConstraintLayout cl_cart_summary_container;
	private TextView tv_cart_summary_amount;
	private TextView tv_cart_summary_tips_fee;
	private TextView tv_cart_summary_total;
	private TextView tv_cart_summary_discount;
	private RecyclerView rv_cart_display_content;
	private PullableLayout pl_cart_display_container;
	private View rl_cart_display_empty_guide;
	private Button btn_cart_to_home;
	private Button btn_cart_to_my_follow;
	private RecyclerView rv_cart_display_recommodation;
	private RelativeLayout rl_cart_display_recommodation;

	/**
	 * Kept in a field so updateSummary can detach it while setting the toggle from cart data, then
	 * attach it again.
	 */
	private IOSStyleToggle.OnStateChangedListener onStateChangedListener;
	/**
	 * One instance is shared by every conflict dialog. It holds the radio index picked in the
	 * dialog currently open.
	 */
	private ChoiceOnClickListener choiceOnClickListener;
	private CartDisplayShopAdapter adapter;
	private GeneralRecommendationAdapter recommendationAdapter;
	private com.telsaren.TddPay.presenter.shop.cart.CartEditPresenter editPresenter;
	private RecommendationPresenter recommendationPresenter;
	private CartHelper cartHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		editPresenter = new com.telsaren.TddPay.presenter.shop.cart.CartEditPresenter(activity, this);
		regPresenter(editPresenter);

		recommendationPresenter = new RecommendationPresenter(activity, this);
		regPresenter(recommendationPresenter);

		// onNotified handles purely local changes: it shows loading, then renders with isNewData
		// false so totals are recomputed from the payload. onUpdateNotified hands the request to
		// the presenter.
		cartHelper = new CartHelper(new CartHelper.Callback() {
			@Override
			public void onNotified(WrappedCart cart, Bundle payload) {
				DialogManager.get(activity, MiniLoadingDialog.class).showLoading();

				onCartChanged(cart, payload, false);
			}

			@Override
			public void onUpdateNotified(WrappedCart cart, ReqUpdateShopCart req, Bundle payload) {
				editPresenter.updateCart(cart, req, payload);
			}

			@Override
			public void onNavigated(String host, Intent intent) {
				navigate(host, intent);
			}
		});

		// Adapters are built before any view exists. They are attached to their RecyclerViews in
		// onActivityCreated.
		adapter = new CartDisplayShopAdapter(activity, cartHelper);
		recommendationAdapter = new GeneralRecommendationAdapter(activity);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cart_display, container, false);

		cl_cart_summary_container = rootView.findViewById(R.id.cl_cart_summary_container);
		ist_cart_summary_toggle = rootView.findViewById(R.id.ist_cart_summary_toggle);
		btn_cart_summary_checkout = rootView.findViewById(R.id.btn_cart_summary_checkout);
		tv_cart_summary_amount = rootView.findViewById(R.id.tv_cart_summary_amount);
		tv_cart_summary_tips_fee = rootView.findViewById(R.id.tv_cart_summary_tips_fee);
		tv_cart_summary_total = rootView.findViewById(R.id.tv_cart_summary_total);
		tv_cart_summary_discount = rootView.findViewById(R.id.tv_cart_summary_discount);
		rv_cart_display_content = rootView.findViewById(R.id.rv_cart_display_content);
		pl_cart_display_container = rootView.findViewById(R.id.pl_cart_edit_container);

		rl_cart_display_empty_guide = rootView.findViewById(R.id.rl_cart_display_empty_guide);
		btn_cart_to_home = rootView.findViewById(R.id.btn_cart_to_home);
		btn_cart_to_my_follow = rootView.findViewById(R.id.btn_cart_to_my_follow);
		rv_cart_display_recommodation = rootView.findViewById(R.id.rv_cart_display_recommodation);
		rl_cart_display_recommodation = rootView.findViewById(R.id.rl_cart_display_recommodation);

		return rootView;
	}

	@Override
	protected void initListener() {
		super.initListener();

		bindPullable(pl_cart_display_container);

		onStateChangedListener = new IOSStyleToggle.OnStateChangedListener() {
			@Override
			public void onStateChanged(boolean isOn) {
				// Selects or deselects every item through the helper. notifyCart with a fresh
				// payload then comes back through onNotified into onCartChanged, which redraws the
				// rows and the summary.
				cartHelper.traversalSetSelected(isOn);

				@SuppressLint("WrongConstant")
				Bundle payload = CartHelper.buildPayload();
				cartHelper.notifyCart(payload);
			}
		};

		choiceOnClickListener = new ChoiceOnClickListener();

		// One listener serves all three buttons and tells them apart by view identity.
		View.OnClickListener onClickListener = new LazyOnClickListener() {
			@Override
			public void onLazyClick(View v) {
				if (v == btn_cart_summary_checkout) {
					WrappedCartOrder cartOrder = cartHelper.packageCart();
					// A null package is treated as nothing selected, so the user is asked to
					// choose goods.
					if (cartOrder == null) {
						ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.choose_shop));
					} else {
						// A conflicted order cannot go to checkout as is. The user must first pick
						// which group of goods to check out.
						if (cartOrder.isConflicted()) {
							checkProductConflict(cartOrder);
						} else {
							checkOverload(cartOrder);
						}
					}
				} else if (v == btn_cart_to_home) {
					navigate("com.telsaren.TddPay.activity.home.HomeActivity");
				} else if (v == btn_cart_to_my_follow) {
					// The follow list is opened with a "type" extra of 0.
					navigate("com.telsaren.TddPay.activity.total.myaccount.attention.AttentionListActivity",
							new Intent().putExtra("type", 0));
				}
			}
		};
		btn_cart_summary_checkout.setOnClickListener(onClickListener);

		btn_cart_to_home.setOnClickListener(onClickListener);
		btn_cart_to_my_follow.setOnClickListener(onClickListener);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		BaseCartContentAdapter.fixNestedScroll(rv_cart_display_content, linearLayoutManager);
		rv_cart_display_content.setAdapter(adapter);
		rv_cart_display_content.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(10)));

		// Recommendations are laid out two per row.
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
		BaseCartContentAdapter.fixNestedScroll(rv_cart_display_recommodation, layoutManager);
		rv_cart_display_recommodation.setAdapter(recommendationAdapter);

		// Recommendations are requested once, when the activity is created. The result arrives in
		// setRecommendations.
		recommendationPresenter.requestRecommendations(new ReqGuessYouLike("1", "10", "1001", ""));
	}

	@Override
	public void setCartEmpty() {
		// An empty cart hides both the list and the summary bar. It shows the guide with its
		// buttons to home and to the follow list.
		stopPulling(0L);

		rv_cart_display_content.setVisibility(View.GONE);
		rl_cart_display_empty_guide.setVisibility(View.VISIBLE);

		cl_cart_summary_container.setVisibility(View.GONE);
	}

	@Override
	public void refreshCart(WrappedCart cart, boolean isNewData) {
		// This undoes the empty state set by setCartEmpty before rendering new data.
		rv_cart_display_content.setVisibility(View.VISIBLE);
		rl_cart_display_empty_guide.setVisibility(View.GONE);

		@SuppressLint("WrongConstant")
		Bundle payload = CartHelper.buildPayload();
		onCartChanged(cart, payload, isNewData);
	}

	@Override
	public void setRecommendations(List<Recommendation> recommendations) {
		// With no recommendations, the whole section is hidden rather than left as an empty grid.
		if (CheckUtil.isEmpty(recommendations)) {
			rl_cart_display_recommodation.setVisibility(View.GONE);
		} else {
			recommendationAdapter.set(recommendations);
			rl_cart_display_recommodation.setVisibility(View.VISIBLE);
		}
	}

	private void updateSummary(WrappedCart cart) {
		cl_cart_summary_container.setVisibility(View.VISIBLE);

		// The listener is removed while setOn runs, so that setting the state from cart data is
		// not taken as a user toggle that would reselect every item and notify again.
		ist_cart_summary_toggle.setOnStateChangedListener(null);
		ist_cart_summary_toggle.setOn(cart.isSelected());
		ist_cart_summary_toggle.setOnStateChangedListener(onStateChangedListener);

		double total = cart.getSubtotal();
		double discount = cart.getDiscount();
		// The payable amount is the subtotal less the discount, e.g. 120.00 and 20.00 give 100.00.
		// The subtotal and discount are shown with two decimals.
		double amount = total - discount;

		tv_cart_summary_total.setText(String.format("%s%.2f", ApplicationContext.getString(R.string.tv_total_money), total));
		tv_cart_summary_discount.setText(String.format("%s%.2f", ApplicationContext.getString(R.string.tv_promotion_money), discount));
		tv_cart_summary_amount.setText(MoneyFormatter.formatYuanWithCNY(amount));

		int count = cart.getCount();
		// With nothing counted, the button shows the plain label instead of "(0)".
		if (count == 0) {
			btn_cart_summary_checkout.setText(ApplicationContext.getString(R.string.shop_cart_go_check_out));
		} else {
			btn_cart_summary_checkout.setText(String.format(FORMAT_CHECKOUT_COUNT, count));
		}
	}

	/**
	 * Single-choice dialog with no item picked at first (-1). Choice 0 rebuilds the order with
	 * flags (true, false), and choice 1 with (false, true). With no pick, OK only closes the
	 * dialog. Closing by either button runs the dismiss listener, which resets the choice so the
	 * next dialog starts unpicked.
	 */
	private void checkProductConflict(final WrappedCartOrder order) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ApplicationContext.getString(R.string.clear_goods_dialog_title));
		builder.setSingleChoiceItems(new String[]{ApplicationContext.getString(R.string.txt_sea_wash_goods), ApplicationContext.getString(R.string.txt_normal_goods)}, -1, choiceOnClickListener);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int choiceWhich = choiceOnClickListener.getWhich();
				switch (choiceWhich) {
					case 0:
						checkOverload(new WrappedCartOrder(order, true, false));
						break;
					case 1:
						checkOverload(new WrappedCartOrder(order, false, true));
						break;
				}

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", null);

		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				choiceOnClickListener.resetWhich();
			}
		});
		dialog.show();
	}

	private void checkOverload(final WrappedCartOrder order) {
		// With neither limit flag set, checkout proceeds at once. Otherwise a two-option warning
		// appears: its left button only closes the dialog, and its right button checks out anyway.
		if (!order.isGeneralOverload() && !order.isOverseaOverload()) {
			checkOut(order);

			return;
		}

		DialogManager.get(activity, TwoOptionDialog.class)
				.showInfo(ApplicationContext.getString(R.string.txt_restriction_tip), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogManager.dismiss(activity);
					}
				}, ApplicationContext.getString(R.string.txt_left_btn), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkOut(order);
					}
				}, ApplicationContext.getString(R.string.txt_right_btn));
	}

	/**
	 * A null order list makes this do nothing, and any open dialog stays. Otherwise it opens the
	 * checkout screen with the order list and fixed extras, then closes the restriction dialog if
	 * one is open.
	 */
	public void checkOut(WrappedCartOrder order) {
		String orderList = cartHelper.getOrderList(order);
		if (orderList != null) {
			Intent intent = new Intent()
					.putExtra("partitionOrder", orderList)
					.putExtra("setIsWholesale", "1000")
					.putExtra("accessoryId", "0")
					.putExtra("goodsIds", "");
			navigate("com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity", intent);

			DialogManager.dismiss(activity);
		}
	}

	@Override
	public void onCartChanged(WrappedCart cart, Bundle payload, boolean isNewData) {
		super.onCartChanged(cart, payload, isNewData);

		if (!isNewData) {
			CartHelper.subtotalCartWithPayload(cart, payload);
		}
		cartHelper.setCart(cart);

		updateSummary(cart);

		// A null payload, or one whose shop indexes count as all changed, rebinds the whole list.
		// Otherwise each listed shop row is refreshed with the payload, for a partial bind.
		if (payload == null) {
			adapter.set(cart.list);
		} else {
			int[] shopIndexes = payload.getIntArray("param_shop");
			payload.getIntArray("param_bundle");
			payload.getIntArray("param_product");

			if (CartHelper.isAllChanged(shopIndexes)) {
				adapter.set(cart.list);
			} else {
				for (int i = 0; i < shopIndexes.length; i++) {
					adapter.notifyItemChanged(shopIndexes[i], payload);
				}
			}
		}

		// This closes the loading dialog shown by onNotified, and any other dialog DialogManager
		// holds.
		DialogManager.dismiss(activity);
	}

	/**
	 * Records the last radio index clicked in the conflict dialog. -1 means nothing is picked.
	 */
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
		private int which = -1;

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			this.which = which;
		}

		public int getWhich() {
			return which;
		}

		public void resetWhich() {
			which = -1;
		}
	}
}
