/*
 * Declares one callback through which a view receives a list of items of type T to set.
 */
package com.telsaren.TddPay.iview;

import java.util.List;

public interface ISetListView<T> {
    void setList(List<T> list);
}
