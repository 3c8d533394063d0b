/*
 * View contract for a problem list screen that receives the whole question-and-URL response in one
 * setData call.
 */
package com.telsaren.TddPay.iview.common.csrv;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnAllQuestionsAndUrl;

public interface ICsrvProblemListView extends IBaseUIView {
    void setData(RespReturnAllQuestionsAndUrl respReturnAllQuestionsAndUrl);
}
