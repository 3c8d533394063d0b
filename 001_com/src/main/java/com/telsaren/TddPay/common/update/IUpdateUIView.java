/*
 * Marker type for the update screen; it adds no methods.
 */
package com.telsaren.TddPay.common.update;

public interface IUpdateUIView extends IGetVersionsUpdateMessView
{
}
