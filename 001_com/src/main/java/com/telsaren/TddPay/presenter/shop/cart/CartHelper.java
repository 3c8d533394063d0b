/*
 * Keeps the current wrapped cart for a screen and provides the static helpers that recompute its
 * totals and selection flags. Work is aimed at parts of the cart through Bundle payloads, which
 * hold shop, bundle and product index arrays; an array holding only Integer.MAX_VALUE means every
 * item at that level. The subtotal methods use a payload to recompute the targeted bundles first,
 * then their shops, then the cart, so each parent sums children that are already up to date.
 * Selected products are flattened into order strings and delete strings. Refreshes, update
 * requests and navigation go out through the Callback given to the constructor. setCart must be
 * called before any instance method that reads the cart.
 */
package com.telsaren.TddPay.presenter.shop.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.shop.cart.ICartStatistics;
import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartBundle;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartOrder;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartShop;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProduct;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopCartDetailsNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽取的购物车功能模块，封装数据触发
 * <br/>
 */
public class CartHelper {

  /**
   * Order fields in order: goodsId, hvOne, hvTwo, count, joined with '@'.
   */
  private static final String FORMAT_ORDER = "%s@%s@%s@%s";

  /**
   * Receiver for cart refreshes, cart update requests and navigation, all raised by the instance
   * methods below.
   */
  public interface Callback {

    void onNotified(WrappedCart cart, Bundle payload);

    void onUpdateNotified(WrappedCart cart, ReqUpdateShopCart req, Bundle payload);

    void onNavigated(String host, Intent intent);
  }

  private static final boolean TOGGLE_OVERSEA = true;

  private Callback callback;
  private WrappedCart cart;

  public CartHelper(Callback callback) {
    this.callback = callback;
  }

  /**
   * Delegates to CartWrapper, which turns the server response into the shop, bundle and product
   * tree used here.
   */
  public static WrappedCart wrapCart(RespGetShopCartDetailsNew data) {
    return CartWrapper.wrapCart(data);
  }

  /**
   * Builds the promotion tip for a bundle from its promo type. Returns "" for promo types other
   * than 1001 and 1002, and returns "" when ruleLevel is -1 and there are no rules.
   */
  public static String getPromoTip(WrappedCartBundle bundle) {
    String ret = "";
    final int ruleLevel = bundle.getRuleLevel();
    // At ruleLevel -1 the tip is built from the first rule and shows the remaining gap. For
    // example, rules [100], discounts [10] and subtotal 80 with type 1001 give
    // "购满100.00减10.00,还差20.00，去凑单吧~".
    if (-1 == ruleLevel) {
      if (bundle.getRules().size() > 0) {
        switch (bundle.getPromoType()) {
          case 1001:
            final double firstLevelRule = bundle.getRules().get(0);
            ret = String.format("购满%.2f减%.2f,还差%.2f，去凑单吧~",
                    firstLevelRule,
                    bundle.getDiscounts().get(0),
                    firstLevelRule - bundle.getSubtotal());
            break;
          case 1002:
            ret = String.format("购满%.2f元，即可获得赠品", bundle.getRules().get(0));
            break;
          default:
            break;
        }
      }
    } else {
      // At any other ruleLevel the tip uses the bundle's current rule and discount values instead
      // of the list entries.
      switch (bundle.getPromoType()) {
        case 1001:
          ret = String.format("已购满%.2f元,立减%.2f元", bundle.getRule(), bundle.getDiscount());
          break;
        case 1002:
          ret = String.format("已购满%.2f元,可获得赠品", bundle.getRule());
          break;
        default:
          break;
      }
    }
    return ret;
  }

  // ----------------------
  // cart
  // ----------------------

  public void setCart(WrappedCart cart) {
    this.cart = cart;
  }

  public WrappedCart getCart() {
    return cart;
  }

  // ----------------------
  // payload
  // ----------------------

  public static Bundle buildPayload(int[] shops, int[] bundles, int[] products) {
    Bundle ret = new Bundle();
    ret.putIntArray("param_shop", shops);
    ret.putIntArray("param_bundle", bundles);
    ret.putIntArray("param_product", products);
    return ret;
  }

  /**
   * Finds the position of a product in the cart tree. It checks only bundles whose promo type
   * matches the product's and compares cartIds only at the same productIndex in each bundle. The
   * first match returns single-index arrays. If nothing matches, it returns the all-changed
   * payload, so a later subtotal recomputes the whole cart.
   */
  public Bundle buildPayload(int productIndex, WrappedCartProduct product) {
    final int promoType = product.getPromoType();
    int shopIndex, bundleIndex;

    final int size = getCart().getList().size();
    WrappedCartShop shop;
    for (shopIndex = 0; shopIndex < size; shopIndex++) {
      shop = (WrappedCartShop) getCart().getList().get(shopIndex);
      final int bundleSize = shop.getList().size();
      WrappedCartBundle bundle;
      for (bundleIndex = 0; bundleIndex < bundleSize; bundleIndex++) {
        bundle = (WrappedCartBundle) shop.getList().get(bundleIndex);
        if (promoType == bundle.getPromoType()) {
          final int productSize = bundle.getList().size();
          if (productIndex < productSize) {
            WrappedCartProduct tmp = (WrappedCartProduct) bundle.getList().get(productIndex);
            if (TextUtils.equals(tmp.product.cartId, product.product.cartId)) {
              return buildPayload(new int[]{shopIndex}, new int[]{bundleIndex}, new int[]{productIndex});
            }
          }
        }
      }
    }
    return buildPayload(new int[]{Integer.MAX_VALUE}, new int[]{Integer.MAX_VALUE}, new int[]{Integer.MAX_VALUE});
  }

  /**
   * Targets exactly one product, for example (2,0,3) gives {2},{0},{3}.
   */
  public Bundle buildPayload(int shop, int bundle, int product) {
    return buildPayload(new int[]{shop}, new int[]{bundle}, new int[]{product});
  }

  /**
   * Targets one shop and every bundle and product inside it. For example, buildPayload(2) gives
   * {2},{MAX},{MAX}.
   */
  public Bundle buildPayload(int shop) {
    return buildPayload(new int[]{shop}, new int[]{Integer.MAX_VALUE}, new int[]{Integer.MAX_VALUE});
  }

  public static Bundle buildPayload() {
    return buildPayload(new int[]{Integer.MAX_VALUE}, new int[]{Integer.MAX_VALUE}, new int[]{Integer.MAX_VALUE});
  }

  // ----------------------
  // notify
  // ----------------------

  public void notifyCart(Bundle payload) {
    callback.onNotified(cart, payload);
  }

  // ----------------------
  // subtotal
  // ----------------------

  /**
   * 返回本次操影响的数据是否属于全部修改的
   */
  public static boolean isAllChanged(int[] arr) {
    // True only for a single-element array holding Integer.MAX_VALUE. An array such as {MAX, 1}
    // counts as a normal index list, and its MAX entry matches no position.
    return 1 == arr.length && Integer.MAX_VALUE == arr[0];
  }

  /**
   * Recomputes only the selection flags, bottom-up: the targeted shops update their targeted
   * bundles and then themselves, and the cart is updated last from all its shops. Shop indexes
   * that are out of range are ignored.
   */
  public static void subtotalCartSelection(WrappedCart cart, Bundle payload) {
    int[] shopIndexes = payload.getIntArray("param_shop");
    final int shopAllSize = cart.list.size();
    if (isAllChanged(shopIndexes)) {
      for (int i = 0; i < shopAllSize; i++) {
        subtotalShopSelection(cart.list.get(i), payload);
      }
    } else {
      for (int i = 0; i < shopAllSize; i++) {
        for (int j = 0; j < shopIndexes.length; j++) {
          if (i == shopIndexes[j]) {
            subtotalShopSelection(cart.list.get(i), payload);
            break;
          }
        }
      }
    }
    subtotalSelection(cart);
  }

  /**
   * Reads the bundle indexes from the same payload, so a single payload aims at one bundle index
   * in each targeted shop.
   */
  public static void subtotalShopSelection(WrappedCartShop shop, Bundle payload) {
    int[] bundleIndexes = payload.getIntArray("param_bundle");
    final int bundleAllSize = shop.list.size();
    if (isAllChanged(bundleIndexes)) {
      for (int i = 0; i < bundleAllSize; i++) {
        subtotalSelection(shop.list.get(i));
      }
    } else {
      for (int i = 0; i < bundleAllSize; i++) {
        for (int j = 0; j < bundleIndexes.length; j++) {
          if (i == bundleIndexes[j]) {
            subtotalSelection(shop.list.get(i));
            break;
          }
        }
      }
    }
    subtotalSelection(shop);
  }

  /**
   * Sets the item selected only if every child is selected. An empty child list leaves it
   * selected.
   */
  public static void subtotalSelection(ICartStatistics data) {
    List<? extends ICartStatistics> list = data.getList();
    ICartStatistics item;
    boolean isSelected = true;
    final int size = list.size();
    for (int i = 0; i < size; i++) {
      item = list.get(i);
      if (!item.isSelected()) {
        isSelected = false;
        break;
      }
    }
    data.setSelected(isSelected);
  }

  /**
   * Same traversal as subtotalCartSelection, but it recomputes sums, counts and discounts as well.
   * The cart total adds its shops' sums without multiplying by count and includes unselected
   * shops.
   */
  public static void subtotalCartWithPayload(WrappedCart cart, Bundle payload) {
    int[] shopIndexes = payload.getIntArray("param_shop");
    final int shopAllSize = cart.list.size();
    if (isAllChanged(shopIndexes)) {
      for (int i = 0; i < shopAllSize; i++) {
        subtotalShopWithPayload(cart.list.get(i), payload);
      }
    } else {
      for (int i = 0; i < shopAllSize; i++) {
        for (int j = 0; j < shopIndexes.length; j++) {
          if (i == shopIndexes[j]) {
            subtotalShopWithPayload(cart.list.get(i), payload);
            break;
          }
        }
      }
    }
    subtotal(cart, payload, true, false, false);
  }

  /**
   * At bundle level the totals are product subtotal times count for selected products only,
   * without discounts. At shop level they are the plain sum of bundle sums, including unselected
   * bundles.
   */
  public static void subtotalShopWithPayload(WrappedCartShop shop, Bundle payload) {
    int[] bundleIndexes = payload.getIntArray("param_bundle");
    final int bundleAllSize = shop.list.size();
    if (isAllChanged(bundleIndexes)) {
      for (int i = 0; i < bundleAllSize; i++) {
        subtotal(shop.list.get(i), payload, false, true, true);
      }
    } else {
      for (int i = 0; i < bundleAllSize; i++) {
        for (int j = 0; j < bundleIndexes.length; j++) {
          if (i == bundleIndexes[j]) {
            subtotal(shop.list.get(i), payload, false, true, true);
            break;
          }
        }
      }
    }
    subtotal(shop, payload, true, false, false);
  }

  /**
   * Aggregates the children into sum, count, discount and the selected flag. The flag is false if
   * any child is unselected, even when needUnselected adds that child's values. For example, two
   * children with subtotals 5.0 and 3.0 and counts 2 and 1, with needCount true, both selected,
   * give sum 13.0 and count 3. If the second child is unselected and needUnselected is false, the
   * result is sum 10.0, count 2 and not selected.
   */
  public static void subtotal(ICartStatistics data,
                              Bundle payload,
                              boolean needUnselected,
                              boolean ignoreDiscount,
                              boolean needCount) {
    List<? extends ICartStatistics> list = data.getList();
    ICartStatistics item;
    boolean isSelected = true;
    int tmpCount;
    int count = 0;
    double sum = 0;
    double discount = 0;
    int multiplier;
    final int size = list.size();
    for (int i = 0; i < size; i++) {
      item = list.get(i);
      // The count is always added using the child's own count. needCount affects only whether the
      // subtotal is multiplied by it.
      tmpCount = item.getCount();
      if (needCount) {
        multiplier = tmpCount;
      } else {
        multiplier = 1;
      }
      if (item.isSelected()) {
        sum += item.getSubtotal() * multiplier;
        count += tmpCount;
        if (!ignoreDiscount) {
          discount += item.getDiscount();
        }
      } else {
        if (needUnselected) {
          sum += item.getSubtotal() * multiplier;
          count += tmpCount;
          if (!ignoreDiscount) {
            discount += item.getDiscount();
          }
        }
        isSelected = false;
      }
    }
    data.setDiscount(discount);
    data.setSelected(isSelected);
    data.setSum(sum);
    data.setCount(count);
  }

  // ----------------------
  // navigate
  // ----------------------

  /**
   * 直接调用具体{@link Callback}方法进行跳转<br/>
   */
  public void navigate(String host, Intent intent) {
    callback.onNavigated(host, intent);
  }

  // ----------------------
  // cart order
  // ----------------------

  public WrappedCartOrder packageCart() {
    WrappedCartOrder order;

    boolean isGeneralOverload = false;
    boolean isOverseaOverload = false;
    boolean isConflicted = false;

    List<String> generalOrderList = new ArrayList<>();
    List<String> overseaOrderList = new ArrayList<>();
    boolean isOverload;
    String count, orderInfo;
    for (WrappedCartShop cartShop: getCart().list) {
      for (WrappedCartBundle bundle: cartShop.list) {
        for (WrappedCartProduct product: bundle.list) {
          if (product.isSelected()) {
            isOverload = false;
            // An overloaded product is ordered at its restriction number instead of the count the
            // user chose. For example, byCount "5" and restrictionNum "3" produce an order count
            // of "3".
            if (isOverload(product.product)) {
              isOverload = true;
              count = product.product.restrictionNum;
            } else {
              count = product.product.byCount;
            }
            orderInfo = buildOrder(product.product, count);
            if ("1001".equals(product.product.goodsTpye)) {
              if (!isGeneralOverload) {
                isGeneralOverload = isOverload;
              }
              generalOrderList.add(orderInfo);
            } else {
              if (!isOverseaOverload) {
                isOverseaOverload = isOverload;
              }
              overseaOrderList.add(orderInfo);
            }
          }
        }
      }
    }
    if (0 == overseaOrderList.size() && 0 == generalOrderList.size()) {
      order = null;
    } else {
      if (0 != overseaOrderList.size() && 0 != generalOrderList.size()) {
        isConflicted = true;
      }
      order = new WrappedCartOrder(isConflicted,
              generalOrderList,
              overseaOrderList,
              isGeneralOverload,
              isOverseaOverload);
    }
    return order;
  }

  /**
   * Joins the cartIds of the selected products, each followed by '#', for example "a#b#". Returns
   * an empty string when nothing is selected.
   */
  public String buildDeleteInfo() {
    StringBuilder sb = new StringBuilder();
    for (WrappedCartShop cartShop: getCart().list) {
      for (WrappedCartBundle bundle: cartShop.list) {
        for (WrappedCartProduct product: bundle.list) {
          if (product.isSelected()) {
            sb.append(product.product.cartId).append('#');
          }
        }
      }
    }
    return sb.toString();
  }

  /**
   * A limit of 0 means no restriction applies. If parsing fails, the value that failed stays 0, so
   * an unparsable limit or count never counts as overloaded. For example, "5" against "3" is true
   * and "5" against "0" is false.
   */
  private boolean isOverload(CartProduct product) {
    boolean ret = false;
    int count = 0, limit = 0;
    try {
      count = Integer.parseInt(product.byCount);
      limit = Integer.parseInt(product.restrictionNum);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    if (0 != limit && count > limit) {
      ret = true;
    }
    return ret;
  }

  private String buildOrder(CartProduct product, String count) {
    return String.format(FORMAT_ORDER,
            product.goodsId,
            product.hvOne,
            product.hvTwo,
            count);
  }

  /**
   * Uses the general list when it has entries and the oversea list otherwise, never both. Each
   * entry is followed by '#', for example ["x","y"] gives "x#y#". Returns null when both lists are
   * empty.
   */
  public String getOrderList(WrappedCartOrder order) {
    String ret;
    List<String> list;
    order.getGeneralOrderList();
    order.getOverseaOrderList();

    if (order.getGeneralOrderList().size() > 0) {
      list = order.getGeneralOrderList();
    } else if (order.getOverseaOrderList().size() > 0) {
      list = order.getOverseaOrderList();
    } else {
      return null;
    }

    StringBuilder sb = new StringBuilder();
    // build order
    int size = list.size();
    for (int i = 0; i < size; i++) {
      sb.append(list.get(i)).append('#');
    }
    ret = sb.toString();
    return ret;
  }

  /**
   * Hands an update request to the callback together with the current cart and the payload saying
   * which part is affected.
   */
  public void updateCart(ReqUpdateShopCart req, Bundle payload) {
    callback.onUpdateNotified(cart, req, payload);
  }

  // ----------------------
  // traversal
  // ----------------------

  public void traversalSetSelected(boolean isSelected) {
    getCart().setSelected(isSelected);
    for (WrappedCartShop cartShop: getCart().list) {
      cartShop.setSelected(isSelected);
      for (WrappedCartBundle bundle: cartShop.list) {
        bundle.setSelected(isSelected);
        for (WrappedCartProduct product: bundle.list) {
          product.setSelected(isSelected);
        }
      }
    }
  }
}
