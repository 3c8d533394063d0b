/*
 * Reads the image rows of the external media store and groups them into ImageBucket objects, one
 * per bucket id, each with its ImageItem list and count. getHelper gives one shared instance, and
 * init must run first to give it a ContentResolver. The first getImagesBucketList call queries and
 * caches the buckets.
 */
package com.telsaren.TddPay.adapter.customerservice.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures from the media store, grouped by album (bucket).
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver contentResolver;
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
    private boolean built;

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The first context's resolver is kept; later calls change nothing.
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
    }

    /** The albums, read from the media store on the first call or when refresh is true. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !built) {
            buildBuckets();
        }
        // Returns a new list on each call, holding the cached buckets. A refresh builds new bucket
        // objects and leaves lists returned earlier unchanged.
        return new ArrayList<ImageBucket>(buckets.values());
    }

    private void buildBuckets() {
        buckets.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // The cursor indexes below follow this column order: 0 id, 1 bucket id, 2 bucket name, 3
        // file path. A null cursor leaves no buckets but still marks them built.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(1);
                    ImageBucket bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = cursor.getString(2);
                        bucket.imageList = new ArrayList<ImageItem>();
                        // The LinkedHashMap keeps buckets in the order their first picture came:
                        // rows in buckets A, B, A give A with count 2, then B with count 1.
                        buckets.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(0);
                    item.imagePath = cursor.getString(3);
                    item.thumbnailPath = item.imagePath;
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        built = true;
    }
}
