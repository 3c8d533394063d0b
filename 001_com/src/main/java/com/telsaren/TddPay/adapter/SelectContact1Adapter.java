package com.telsaren.TddPay.adapter;

import android.content.Context;

import com.telsaren.TddPay.bean.ContactsBean;

import java.util.List;

/**
 * 选择群聊联系人: the contacts sorted under their initial letters with a check box each, as
 * SortAdapter shows them.
 */
public class SelectContact1Adapter extends SortAdapter {

    public SelectContact1Adapter(Context mContext, List<ContactsBean> list) {
        super(mContext, list);
    }
}
