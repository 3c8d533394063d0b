/*
 * Contract for a screen that receives the full question and link list in one setData call.
 */
package com.telsaren.TddPay.iview.csrv;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnAllQuestionsAndUrl;

public interface ICsrvProblemListView extends IBaseUIView {

    void setData(RespReturnAllQuestionsAndUrl bean);
}
