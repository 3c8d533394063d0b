/*
 * View for a help screen whose only extra duty is to show a list of ContentsColumn entries from
 * the presenter.
 */
package com.telsaren.TddPay.iview.common.settings;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.ContentsColumn;

import java.util.List;

public interface IHelpFunctionView extends IBaseUIView {
    void setList(List<ContentsColumn> contentsColumnList);
}
