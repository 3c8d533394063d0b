/*
 * Callback that records a ResponseEntity returned by the network layer.
 */
package com.telsaren.TddPay.track;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

public interface ITrackResponse {
    void addRecord(ResponseEntity responseEntity);
}
