/*
 * Sends edits and deletions of shopping-cart entries and merges the cart data returned afterwards
 * into the list the view shows. updateCart and deleteCart remember the request and the current
 * wrapped cart before handing the request to the parent; updates also keep a Bundle of positions.
 * Results come back through three overrides: onSuccess(method, ...) for the edit call itself,
 * onSuccess(RespGetShopCartDetailsNew) for cart details, and onEmpty. lastType decides how each
 * result is applied. An update patches one product in place when its promotion type is unchanged
 * and otherwise rebuilds the whole cart.
 */
package com.telsaren.TddPay.presenter.shop.cart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartBundle;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartShop;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.cart.ICartEditView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDeleteShopCartById;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProduct;
import com.telsaren.TddPay.mobile.bean.xml.response.CartShop;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopCartDetailsNew;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CartEditPresenter extends CartManager {
    private static final int TYPE_UPDATE = 1;//更新数据
    private static final int TYPE_DELETE = 2;//删除数据

    private ICartEditView iView;

    private Activity activity;
    /**
     * Only the most recent request of each kind is kept; onEmpty reads the selections and quantity
     * from the update request.
     */
    private ReqUpdateShopCart lastUpdateReq;//最新的更新数据请求
    private ReqDeleteShopCartById lastDeleteReq;//最新的删除数据请求
    /**
     * The wrapped cart the view currently shows; updates patch it in place and deletions prune it.
     */
    private WrappedCart lastCart;
    /**
     * Holds int arrays under "param_shop", "param_bundle" and "param_product". Only index 0 of
     * each is used, to locate the edited product as shop, then bundle, then product.
     */
    private Bundle lastUpdatePayload;
    /**
     * Chooses how a cart-detail or empty response is applied, so it must be set before the parent
     * request is sent, as both public methods do.
     */
    private int lastType;//最近的操作类型标识


    public CartEditPresenter(Activity activity, ICartEditView iView) {
        this.activity = activity;
        this.iView = iView;
    }

    /**
     * 更新购物车中的一条信息，例如修改属性，数量等
     */
    public void updateCart(WrappedCart lastCart, ReqUpdateShopCart req, Bundle updatePayLoad) {
        lastUpdateReq = req;
        lastUpdatePayload = updatePayLoad;
        this.lastCart = lastCart;
        lastType = TYPE_UPDATE;
        updateCart(req);
    }

    /**
     * 删除购物车列表中的一条或多条信息
     */
    public void deleteCart(String ids, WrappedCart lastCart) {
        this.lastCart = lastCart;
        lastType = TYPE_DELETE;
        // ids is passed on as one string; deleteResult later splits it on "#".
        lastDeleteReq = new ReqDeleteShopCartById(ids);
        deleteCart(lastDeleteReq);
    }

    @Override
    protected void onSuccess(String method, String respCode, String respDesc, Object data) {
        super.onSuccess(method, respCode, respDesc, data);
        if (TextUtils.equals("updateShopCart", method)) {//修改购物车某条记录
            //修改操作.refreshPayLoad=false
            if (!TextUtils.equals("551001", respCode)) {
                iView.onCartChanged(lastCart, lastUpdatePayload, false);
                onFailure(method, "修改商品失败", respCode);
            } else {
                // Success only closes the dialog here; the view is updated when the cart details
                // arrive.
                DialogManager.dismiss(activity);
            }
        } else if (TextUtils.equals("deleteShopCartById", method)) {//删除购物车列表中的一条或多条信息
            if (!TextUtils.equals("551001", respCode)) {
                onFailure(method, "删除商品失败", respCode);
            } else {
                DialogManager.dismiss(activity);
            }
        }
    }

    @Override
    protected void onFailure(String method, String respDesc, String respCode) {
        super.onFailure(method, respDesc, respCode);
        ToastUtil.showToast(ApplicationContext.getContext(), respDesc);
        DialogManager.dismiss(activity);
    }

    @Override
    protected void onSuccess(RespGetShopCartDetailsNew respGetShopCartDetailsNew) {
        super.onSuccess(respGetShopCartDetailsNew);
        if (TYPE_UPDATE == lastType) {//更新指定的那条记录回来
            updateResult(respGetShopCartDetailsNew);
        } else if (TYPE_DELETE == lastType) {//这里是删除操作(涉及到了多条数据，基本上刷新全部)
            fullRefresh(respGetShopCartDetailsNew);
        }
    }

    /**
     * Overrides with an empty body and does not call the parent's onDestroy.
     */
    @Override
    protected void onDestroy() {

    }

    /**
     * 全部刷新，覆盖已有数据
     */
    private void fullRefresh(RespGetShopCartDetailsNew resp) {
        // A null payload together with true tells the view to replace everything it shows.
        WrappedCart cart = CartHelper.wrapCart(resp);
        iView.onCartChanged(cart, null, true);
    }

    /**
     * 更新(拷贝)指定商品的数据
     */
    private void updateResult(RespGetShopCartDetailsNew resp) {
        // Assumes the payload holds all three arrays, each with at least one element; otherwise
        // these lookups throw.
        int[] shopPos = lastUpdatePayload.getIntArray("param_shop");
        int[] bundlePos = lastUpdatePayload.getIntArray("param_bundle");
        int[] prodPos = lastUpdatePayload.getIntArray("param_product");
        List<WrappedCartProduct> products = lastCart.list.get(shopPos[0]).list.get(bundlePos[0]).list;
        WrappedCartProduct lastProduct = products.get(prodPos[0]);
        boolean canReplace = false;

        List<CartShop> shops = resp.shopList;
        int sizeOfShop = shops.size();
        // The break below stops only the product scan of the current shop, so remaining shops are
        // still scanned. A cartId found nowhere leaves canReplace false and forces a full refresh.
        for (int i = 0; i < sizeOfShop; i++) {
            CartShop shp = shops.get(i);
            List<CartProduct> prods = shp.productList;
            int sizeOfProd = prods.size();
            for (int j = 0; j < sizeOfProd; j++) {
                CartProduct prod = prods.get(j);
                if (TextUtils.equals(lastProduct.product.cartId, prod.cartId)) {//找到了之前那项购物车记录
                    canReplace = canReplace(lastProduct.product, prod);
                    if (canReplace) {
                        WrappedCartProduct newProd = new WrappedCartProduct(prod);
                        // The new wrapper keeps the user's selection state, which the response
                        // does not carry.
                        newProd.setSelected(lastProduct.isSelected());
                        products.set(prodPos[0], newProd);
                    }
                    break;
                }
            }
        }

        if (canReplace) {
            iView.onCartChanged(lastCart, lastUpdatePayload, false);
        } else {
            fullRefresh(resp);
        }

    }

    /**
     * 手动删除指定的商品项
     */
    private void deleteResult() {
        //获取删除的购物车id
        String[] cartIds = lastDeleteReq.cartId.split("#");
        // A mutable copy lets each matched ID be removed, so each listed ID removes at most one
        // product. Example: "a#b" yields ["a", "b"].
        LinkedList<String> cartIdLst = new LinkedList<>(Arrays.asList(cartIds));
        List<WrappedCartShop> shops = lastCart.list;


        Iterator<WrappedCartShop> shp = shops.iterator();
        while (shp.hasNext()) {
            WrappedCartShop shop = shp.next();
            List<WrappedCartBundle> bundles = shop.list;
            Iterator<WrappedCartBundle> bundle = bundles.iterator();
            while (bundle.hasNext()) {
                WrappedCartBundle bundleItem = bundle.next();
                List<WrappedCartProduct> products = bundleItem.list;
                Iterator<WrappedCartProduct> prod = products.iterator();
                while (prod.hasNext()) {
                    WrappedCartProduct cartProd = prod.next();
                    String cartId = cartProd.product.cartId;
                    Iterator<String> cIt = cartIdLst.iterator();
                    while (cIt.hasNext()) {
                        String carId = cIt.next();
                        if (TextUtils.equals(cartId, carId)) {
                            cIt.remove();
                            prod.remove();
                            break;
                        }
                    }
                }
                // Bundles emptied by the removal are dropped, and after them any shop left without
                // bundles, so the view never gets empty groups.
                if (CheckUtil.isEmpty(products)) {
                    bundle.remove();
                }
            }
            if (CheckUtil.isEmpty(bundles)) {
                shp.remove();
            }

        }
        // When no shop remains, the view shows the empty cart instead of a list.
        if (CheckUtil.isEmpty(shops)) {
            iView.setCartEmpty();
            DialogManager.dismiss(activity);
        } else {
            iView.onCartChanged(lastCart, CartHelper.buildPayload(), false);
        }

    }

    /**
     * 判断是否可以拷贝
     * 活动不相同,就不能拷贝
     * 原数据没有活动而现在的数据有活动也不能拷贝
     * 原数据有活动而现在的数据没有活动也不能拷贝
     * 活动有相同,则可以拷贝
     */
    private boolean canReplace(CartProduct lastProd, CartProduct newProd) {
        // Only the first activity of each list is compared. Example: types "X" and "X" allow an
        // in-place copy, while "X" and "Y", an empty type, or activities on only one side force a
        // full refresh.
        if (CheckUtil.isEmpty(lastProd.activityList) && CheckUtil.isEmpty(newProd.activityList)) {//都没活动
            return true;
        } else if (!CheckUtil.isEmpty(lastProd.activityList) && CheckUtil.isEmpty(newProd.activityList)) {//原数据有活动而现在的数据没有活动
            return false;
        } else if (CheckUtil.isEmpty(lastProd.activityList) && !CheckUtil.isEmpty(newProd.activityList)) {//现在的数据有活动而原数据没有活动
            return false;
        } else {
            String lastActType = lastProd.activityList.get(0).shopActivityType;
            String newActType = newProd.activityList.get(0).shopActivityType;
            if (TextUtils.isEmpty(lastActType) || TextUtils.isEmpty(newActType)) {//活动为空也不能拷贝
                return false;
            } else {//活动类型不一样也不能拷贝
                if (TextUtils.equals(lastActType, newActType)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();

        // An empty response after an update applies the request's own values to the local product,
        // since no server data came back.
        if (TYPE_UPDATE == lastType) {//更新操作
            int[] shopPos = lastUpdatePayload.getIntArray("param_shop");
            int[] bundlePos = lastUpdatePayload.getIntArray("param_bundle");
            int[] prodPos = lastUpdatePayload.getIntArray("param_product");
            WrappedCartProduct lastProd = lastCart.list.get(shopPos[0]).list.get(bundlePos[0]).list.get(prodPos[0]);
            lastProd.product.hvOne = lastUpdateReq.firValId;
            lastProd.product.hvTwo = lastUpdateReq.secValId;
            lastProd.product.byCount = lastUpdateReq.buyCount;

            // Falls back to 1 when buyCount is not a number. Example: "3" sets 3 and "abc" sets 1,
            // while byCount above keeps the raw text.
            int count = 1;
            try {
                count = Integer.parseInt(lastUpdateReq.buyCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            lastProd.setCount(count);

            // The partial redraw reuses the payload positions that located the product.
            iView.onCartChanged(lastCart, lastUpdatePayload, false);

        } else if (TYPE_DELETE == lastType) {//删除操作
            //清空购物车
            iView.setCartEmpty();
        }

    }
}
