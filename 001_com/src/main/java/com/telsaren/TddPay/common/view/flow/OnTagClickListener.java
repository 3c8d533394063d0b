package com.telsaren.TddPay.common.view.flow;

import android.view.View;

/**
 * Receives the layout, the tapped child view and that child's position.
 */
public interface OnTagClickListener {
     /**
      * 回调点击事件
      * @param parent
      * @param view
      * @param position
      */
     void onItemClick(FlowTagLayout parent, View view, int position);
}
