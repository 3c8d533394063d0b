package com.telsaren.TddPay.adapter;

/**
 * Told which item a list asks to delete.
 */
public interface IsingleDeleteListener {
    void delete(Object item);
}
