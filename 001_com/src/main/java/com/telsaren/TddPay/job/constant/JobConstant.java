package com.telsaren.TddPay.job.constant;

/**
 * <desc>存放所有Job的 JobType
 */
public interface JobConstant {

}
