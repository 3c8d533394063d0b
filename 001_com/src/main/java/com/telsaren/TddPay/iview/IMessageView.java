/*
 * Message view that receives MessageListBean items through setList, on top of the base UI calls.
 */
package com.telsaren.TddPay.iview;

import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;

public interface IMessageView extends IBaseUIView, ISetListView<MessageListBean> {
}
