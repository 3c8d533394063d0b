/*
 * View for a system message list. It adds removeItem, which takes the list position of the entry
 * to drop.
 */
package com.telsaren.TddPay.iview.common.message;

import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.ISetListView;

public interface IBaseMessageView extends IBaseUIView, ISetListView<SysMsgList> {
    void removeItem(int position);
}
