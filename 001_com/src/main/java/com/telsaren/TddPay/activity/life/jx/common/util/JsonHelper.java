package com.telsaren.TddPay.activity.life.jx.common.util;

import com.telsaren.TddPay.network.http.converter.GsonConverter;

/**
 * The life screens' name for the app's JSON converter (network.http.converter.GsonConverter).
 */
public class JsonHelper extends GsonConverter {
}
