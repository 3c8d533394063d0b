package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * sign verify oauth interface view
 */
public interface IVerifyOAuthView extends IBaseUIView {
}
