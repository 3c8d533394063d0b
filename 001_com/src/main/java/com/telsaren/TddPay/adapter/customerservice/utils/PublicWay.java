/*
 * Holds shared static state: an int field starting at 3 and one mutable list of activities.
 */
package com.telsaren.TddPay.adapter.customerservice.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 3;
    public static List<Activity> activityList = new ArrayList<Activity>();
}
