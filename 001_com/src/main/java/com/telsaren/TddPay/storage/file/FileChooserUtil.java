/*
 * Resolves a chooser Uri to a readable local path in up to three steps. A file Uri, or one without
 * a scheme, is its own path. A content Uri first has its data column queried, and when that gives
 * no readable file the content is streamed into a copy in the upload directory. queryString serves
 * both the data and display-name lookups, and copyToUploadFile relies on it for the file name. Any
 * other scheme, or any failure, ends in null.
 */
package com.telsaren.TddPay.storage.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri a file chooser (gallery, documents, camera) returns into a local file path that the
 * upload code can read.
 */
public class FileChooserUtil {

    private static final String TAG = "FileChooserUtil";

    private FileChooserUtil() {
    }

    /**
     * A file Uri gives its path; a content Uri gives the file the provider names in its data
     * column, or else a copy of its content in the upload directory. null when the Uri cannot be
     * read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
        // The column value is used only if it names a file this app can read; an empty or
        // unreadable path falls through to the copy.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToUploadFile(context, uri);
    }

    /**
     * Value of one column in the provider's first row. Returns null when the query fails, returns
     * no row or lacks the column; exceptions are only logged.
     */
    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 for a column the provider left out.
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogHelper.i(TAG, "query " + column + " of " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToUploadFile(Context context, Uri uri) {
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            // Name order: the provider's display name, then the Uri's last path segment, then the
            // current time in milliseconds.
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // Keeps only the last name component, so a name like "../a.jpg" becomes "a.jpg" and the
        // copy stays in the upload directory.
        name = new File(name).getName();
        // A copy with the same name replaces the earlier one.
        File target = new File(FilePathManager.getFileDirectory(IFileType.TYPE_UPLOAD), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int len; (len = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogHelper.i(TAG, "copy " + uri + ": " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
