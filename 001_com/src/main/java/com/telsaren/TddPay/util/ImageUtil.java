package com.telsaren.TddPay.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bitmaps from local files and addresses, and the sample size that keeps a decoded picture small.
 */
public class ImageUtil {

    /** The picture in a local file; null when there is none. */
    public static Bitmap getLoacalBitmap(String path) {
        return Utility.getLoacalBitmap(path);
    }

    /** The picture at an address, read now; null when it cannot be read. */
    public static Bitmap urlShiftBitMap(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * inSampleSize for options (bounds already decoded) so the picture keeps its shorter side at
     * minSideLength or more (-1: any) and has at most maxNumOfPixels (-1: any); a power of two up
     * to 8, then a multiple of 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initial = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        if (initial <= 8) {
            int size = 1;
            while (size < initial) {
                size <<= 1;
            }
            return size;
        }
        return (initial + 7) / 8 * 8;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upper = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upper < lower) {
            return lower;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        return minSideLength == -1 ? lower : upper;
    }
}
