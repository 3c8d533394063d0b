package com.telsaren.TddPay.adapter.customerservice.utils;

import java.util.ArrayList;

/**
 * The pictures chosen for the message or evaluation being written, shared by the picking and
 * writing screens; max counts those shown so far.
 */
public class Bimp {
    public static int max = 0;
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
