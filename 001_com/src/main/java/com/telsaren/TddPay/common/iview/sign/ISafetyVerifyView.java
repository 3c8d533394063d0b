package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * sign interface safety verify view
 */
public interface ISafetyVerifyView extends IBaseUIView {
}
