/*
 * Static entry points that forward single and batch file downloads to the shared DownloadManager.
 * The batch form that takes a callback gathers a file path for each url and reports the full map
 * in one call.
 */
package com.telsaren.TddPay.network.http.downloader;

import android.support.v4.util.ArrayMap;

import com.telsaren.TddPay.storage.file.IFileType;

import java.util.List;
import java.util.Map;

public class FileLoader implements IFileType {

    public static void downFiles(int secondType, List<String> urls, boolean secretly) {
        for (String url : urls) {
            downFile(secondType, url, secretly);
        }
    }

    public static void downFiles(final int secondType, List<String> urls, boolean secretly,
            final FilesLoadCallback cb) {
        // Completion is detected by comparing the number of distinct urls in the map with the list
        // size. For example, with 3 distinct urls onComplete fires on the third onLoaded; with an
        // empty list nothing is started and cb is not called.
        final int size = urls.size();
        final ArrayMap<String, String> map = new ArrayMap<>(size);
        LoadCallback callback = new LoadCallback() {

            @Override
            public void onLoaded(String url, String filepath) {
                map.put(url, filepath);
                if (map.size() == size) {
                    cb.onComplete(map);
                }
            }

            @Override
            public void onFailed(String url, String errMsg) {
                // Each failing url calls cb.onFailed, and the batch then does not reach
                // onComplete, because that url is never put into the map.
                cb.onFailed();
            }
        };
        for (String url : urls) {
            // One shared LoadCallback serves every url in the batch.
            DownloadManager.getInstance().downFile(secondType, url, secretly, callback);
        }
    }

    public static void downFile(int secondType, String url, boolean secretly) {
        DownloadManager.getInstance().downFile(secondType, url, secretly);
    }

    public static void loadFile(int secondType, String url, boolean secretly, LoadCallback cb) {
        DownloadManager.getInstance().downFile(secondType, url, secretly, cb);
    }

    public interface LoadCallback {
        void onLoaded(String url, String filePath);

        void onFailed(String url, String errMsg);
    }

    public interface FilesLoadCallback {
        void onComplete(Map<String, String> result);

        void onFailed();
    }

}
