/*
 * View for an evaluation screen. It declares the same list setter and submit-success callback as
 * the add-evaluation view, but separately.
 */
package com.telsaren.TddPay.iview.evaluation;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindEvaluateInfosFromMemberSelfNew;

import java.util.List;

public interface IEvaluationView extends IBaseUIView {
    void setList(List<ColumnFindEvaluateInfosFromMemberSelfNew> list);
    void submitSuccess();
}
