/*
 * setData stores a value, and run later hands that value to proc.
 */
package com.telsaren.TddPay.model;

public abstract class MsgRunnable implements Runnable {
    
    Object mData;

    public void setData(Object data) {
        this.mData = data;
    }

    @Override
    public void run() {
        proc(mData);
    }

    public abstract void proc(Object data);

}
