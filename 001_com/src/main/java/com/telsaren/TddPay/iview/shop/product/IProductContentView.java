/*
 * Extends the product view with a typed holder lookup: the caller passes a class token and gets
 * back that BaseContentHolder subtype.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.common.view.BaseContentHolder;

public interface IProductContentView extends IProductView {

    <T extends BaseContentHolder> T getHolder(Class<T> tClass);

}
