package com.telsaren.TddPay.activity.life.jx.choosemultiplepicture;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked in ImageGridActivity, waiting for the chat or comment screen to take them.
 */
public class Bimp {

	public static List<String> drr = new ArrayList<String>();
}
