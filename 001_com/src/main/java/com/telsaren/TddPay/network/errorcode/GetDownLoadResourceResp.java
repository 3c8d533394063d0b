/*
 * Response entity carrying the list of DownLoadResource entries returned for a request.
 */
package com.telsaren.TddPay.network.errorcode;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

public class GetDownLoadResourceResp extends ResponseEntity {
    public List<DownLoadResource> resourceList;
}
