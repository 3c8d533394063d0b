/*
 * Review list contract: pullable pages of FindEvaluateInfos items, plus setReviewType, which takes
 * the mixed MixFindEvaluateInfos response instead of a single item.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindEvaluateInfos;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindEvaluateInfos;

public interface IProductReviewView extends IBaseUIView, IPullableView<FindEvaluateInfos> {

    public void setReviewType(MixFindEvaluateInfos reviewType);



}
