/*
 * View for a usage-help screen whose two setters take no arguments.
 */
package com.telsaren.TddPay.iview.common.settings;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IUsingHelpView extends IBaseUIView {
    void setList();
    void setQuestionType();
}
