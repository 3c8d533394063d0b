/*
 * Page-state contract that lets callers switch a view among loading, error, success and empty
 * displays. It also lets them replace the backgrounds of the loading, error and empty states.
 */
package com.telsaren.TddPay.iview;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

public interface IStatePageView {

    void setPageLoading();

    void setPageError(CharSequence text, View.OnClickListener onClickListener);

    void setPageSuccess();

    void setPageEmpty(CharSequence msg);

    void setPageEmpty(CharSequence loadingText, CharSequence emptyText);

    /**
     * The loading background takes a drawable resource id, while the error and empty backgrounds
     * take Drawable objects.
     */
    void resetLoadingBackgroud(@DrawableRes int resource);

    void resetErrorBackgroud(Drawable resource);

    void resetEmptyBackgroud(Drawable resource);

}
