/*
 * Groups image items under a bucket name, with a separate count that starts at 0.
 */
package com.telsaren.TddPay.adapter.customerservice.utils;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
