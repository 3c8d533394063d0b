package com.telsaren.TddPay.activity.life.example.takephoto;

import android.widget.PopupWindow;

/**
 * The pop-up of the profile screen that offers taking or picking a picture.
 */
public class SelectPicPopupWindow extends PopupWindow {
}
