/*
 * Contract for a recommendation screen that receives its Recommendation entries as one list in a
 * single call.
 */
package com.telsaren.TddPay.iview.shop.personalization.recommendation;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;

import java.util.List;

public interface IRecommendationView extends IBaseUIView {

    void setRecommendations(List<Recommendation> data);

}
