package com.telsaren.TddPay.activity.life.jx.common.layout;

import android.widget.PopupWindow;

/**
 * The pop-up of the chest room that offers freeze props.
 */
public class WaitOpenBuyFrozenPopupWindow extends PopupWindow {
}
