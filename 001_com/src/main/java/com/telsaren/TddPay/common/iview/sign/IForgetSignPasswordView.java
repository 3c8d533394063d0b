/*
 * Marker view for the forgotten-password flow, adding nothing to IBaseCoreView.
 */
package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseCoreView;

public interface IForgetSignPasswordView extends IBaseCoreView {}
