package com.telsaren.TddPay.activity.life.jx.common.util;

import com.telsaren.TddPay.log.LogHelper;

/**
 * The life screens' name for the app's log helper (log.LogHelper).
 */
public class Logger extends LogHelper {
}
