/*
 * Home view joining the base UI calls with version-update messages. It adds calls to update a
 * promotion with a path and redirect entity, to dismiss it, and to report the current tab index.
 */
package com.telsaren.TddPay.iview;

import com.telsaren.TddPay.common.update.IGetVersionsUpdateMessView;
import com.telsaren.TddPay.router.IRedirectEntity;

public interface IHomeView extends IBaseUIView, IGetVersionsUpdateMessView {
    void updatePromotion(String path, IRedirectEntity redirectEntity);

    void dismissPromotionFab();

    int getCurrentTab();
}
