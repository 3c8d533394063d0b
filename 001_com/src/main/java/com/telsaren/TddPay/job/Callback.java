/*
 * Called by BaseJob.onNotify when a job completes through complete().
 */
package com.telsaren.TddPay.job;

public interface Callback {
    void onComplete();
}
