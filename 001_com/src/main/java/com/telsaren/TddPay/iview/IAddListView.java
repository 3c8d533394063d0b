/*
 * Declares one callback through which a view receives a list of items of type T to add.
 */
package com.telsaren.TddPay.iview;

import java.util.List;

public interface IAddListView<T> {
    void addList(List<T> list);
}
