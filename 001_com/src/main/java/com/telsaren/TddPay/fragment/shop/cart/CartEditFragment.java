/*
 * Shows the shopping cart in edit mode: a shop list with a select-all toggle and buttons to delete
 * or to move the selected goods to the follow list. CartHelper's callback routes local changes
 * into onCartChanged with isNewData false, which recomputes only the selection state through
 * subtotalCartSelection. Server updates show loading and go to the presenter. onCartChanged stores
 * the cart in the helper, syncs the toggle, rebinds the whole list or only the changed shop rows,
 * and closes the loading dialog. The delete confirmation passes the helper's delete info and the
 * current cart to editPresenter.deleteCart.
 */
package com.telsaren.TddPay.fragment.shop.cart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.cart.BaseCartContentAdapter;
import com.telsaren.TddPay.adapter.shop.cart.CartEditShopAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.dialog.MiniLoadingDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.cart.ICartEditView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.presenter.shop.cart.CartEditPresenter;
import com.telsaren.TddPay.presenter.shop.cart.CartHelper;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.view.IOSStyleToggle;

public class CartEditFragment extends BaseCartContentFragment implements ICartEditView {
	private View rootView;
	private IOSStyleToggle ist_cart_operation_toggle;
	private Button btn_cart_operation_delete;
	private Button btn_cart_operation_move_to_follow;
	private RecyclerView rv_cart_edit_content;
	private PullableLayout pl_cart_edit_container;

	private IOSStyleToggle.OnStateChangedListener onStateChangedListener;
	private CartEditShopAdapter adapter;
	private CartEditPresenter editPresenter;
	private CartHelper cartHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		editPresenter = new CartEditPresenter(activity, this);
		regPresenter(editPresenter);

		// Both callbacks show loading. The loading dialog is closed at the end of onCartChanged.
		cartHelper = new CartHelper(new CartHelper.Callback() {
			@Override
			public void onNotified(WrappedCart cart, Bundle payload) {
				DialogManager.get(activity, MiniLoadingDialog.class).showLoading();

				onCartChanged(cart, payload, false);
			}

			@Override
			public void onUpdateNotified(WrappedCart cart, ReqUpdateShopCart req, Bundle payload) {
				DialogManager.get(activity, MiniLoadingDialog.class).showLoading();

				editPresenter.updateCart(cart, req, payload);
			}

			@Override
			public void onNavigated(String host, Intent intent) {
				navigate(host, intent);
			}
		});

		adapter = new CartEditShopAdapter(activity, cartHelper);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cart_edit, container, false);

		ist_cart_operation_toggle = rootView.findViewById(R.id.ist_cart_operation_toggle);
		btn_cart_operation_delete = rootView.findViewById(R.id.btn_cart_operation_delete);
		btn_cart_operation_move_to_follow = rootView.findViewById(R.id.btn_cart_operation_move_to_follow);
		rv_cart_edit_content = rootView.findViewById(R.id.rv_cart_edit_content);
		pl_cart_edit_container = rootView.findViewById(R.id.pl_cart_edit_container);

		return rootView;
	}

	@Override
	protected void initListener() {
		super.initListener();

		bindPullable(pl_cart_edit_container);

		onStateChangedListener = new IOSStyleToggle.OnStateChangedListener() {
			@Override
			public void onStateChanged(boolean isOn) {
				// Unlike display mode, the toggle redraws the adapter directly without notifyCart.
				// onCartChanged therefore does not run, and no loading dialog appears.
				cartHelper.traversalSetSelected(isOn);

				adapter.notifyDataSetChanged();
			}
		};

		View.OnClickListener onClickListener = new LazyOnClickListener() {
			@Override
			public void onLazyClick(View v) {
				if (v == btn_cart_operation_delete) {
					confirmRemoveItems(false);
				} else if (v == btn_cart_operation_move_to_follow) {
					confirmRemoveItems(true);
				}
			}
		};
		btn_cart_operation_delete.setOnClickListener(onClickListener);
		btn_cart_operation_move_to_follow.setOnClickListener(onClickListener);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		BaseCartContentAdapter.fixNestedScroll(rv_cart_edit_content, linearLayoutManager);
		rv_cart_edit_content.setAdapter(adapter);
		rv_cart_edit_content.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(10)));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void refreshCart(WrappedCart cart, boolean isNewData) {
		// refreshCart always passes a built payload, so the payload here is never null.
		@SuppressLint("WrongConstant")
		Bundle payload = CartHelper.buildPayload();
		onCartChanged(cart, payload, isNewData);
	}

	private void updateOperationArea(WrappedCart cart) {
		// The listener is detached while setOn runs, so that syncing the toggle from cart data
		// does not select or deselect every item.
		ist_cart_operation_toggle.setOnStateChangedListener(null);
		ist_cart_operation_toggle.setOn(cart.isSelected());
		ist_cart_operation_toggle.setOnStateChangedListener(onStateChangedListener);
	}

	@Override
	public void onCartChanged(WrappedCart cart, Bundle payload, boolean isNewData) {
		super.onCartChanged(cart, payload, isNewData);

		// For a local change only the selection state is recomputed from the payload. New data is
		// used as given.
		if (!isNewData) {
			CartHelper.subtotalCartSelection(cart, payload);
		}
		cartHelper.setCart(cart);

		updateOperationArea(cart);

		if (payload == null) {
			adapter.set(cart.list);
		} else {
			int[] shopIndexes = payload.getIntArray("param_shop");
			payload.getIntArray("param_bundle");
			payload.getIntArray("param_product");

			// Rebinds everything when the indexes count as all changed. Otherwise only the listed
			// shop rows are refreshed with the payload.
			if (CartHelper.isAllChanged(shopIndexes)) {
				adapter.set(cart.list);
			} else {
				for (int i = 0; i < shopIndexes.length; i++) {
					adapter.notifyItemChanged(shopIndexes[i], payload);
				}
			}
		}

		DialogManager.dismiss(activity);
	}

	private void confirmRemoveItems(final boolean isToMyFollow) {
		// The confirmation text depends on the action: the first asks to move the selected goods
		// to the follow list, the second asks to delete them.
		String message = isToMyFollow ? "确认将选中商品移入我的关注?" : "确认删除选中商品?";
		DialogManager.get(activity, TwoOptionDialog.class)
				.showInfo(message, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogManager.dismiss(activity);
					}
				}, ApplicationContext.getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming replaces the prompt with a loading indicator before the
						// request.
						DialogManager.get(activity, MiniLoadingDialog.class).showLoadingOnly();

						if (!isToMyFollow) {
							// The delete request carries the delete info built by the helper from
							// the current selection, together with the cart itself.
							editPresenter.deleteCart(cartHelper.buildDeleteInfo(), cartHelper.getCart());
						}
					}
				}, ApplicationContext.getString(R.string.confirm));
	}
}
