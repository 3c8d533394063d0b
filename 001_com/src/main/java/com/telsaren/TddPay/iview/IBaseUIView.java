/*
 * Combines the path navigation of IBaseCoreView with the page-state calls of IStatePageView in one
 * view type.
 */
package com.telsaren.TddPay.iview;

public interface IBaseUIView  extends IBaseCoreView, IStatePageView {
}
