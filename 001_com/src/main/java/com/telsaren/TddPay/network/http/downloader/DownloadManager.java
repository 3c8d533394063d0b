/*
 * Tracks which urls are being downloaded and starts downloads through HttpUtil. Each running
 * download is an entry mapping the url to its HttpDownloadCallback in an LruCache. The entry is
 * put just before HttpUtil.downloadFile is called and removed when that callback reports success
 * or failure. A file counts as downloaded only when its FilePathManager path exists and its url
 * has no entry. The downFile overload that takes a LoadCallback lets a second caller join a
 * running download by setting a process listener on the stored callback.
 */
package com.telsaren.TddPay.network.http.downloader;

import android.util.LruCache;

import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.callback.HttpDownloadCallback;
import com.telsaren.TddPay.storage.file.FilePathManager;

import java.io.File;

/**
 * Keeps track of files currently being downloaded, keyed by url, in an {@link LruCache}.
 */
public class DownloadManager {

    private LruCache<String, HttpDownloadCallback> mQueue;

    private DownloadManager() {
        // Holds at most 8 entries; putting a ninth evicts the least recently used one, after which
        // that url is no longer seen as queued.
        mQueue = new LruCache<>(8);
    }

    public static DownloadManager getInstance() {
        return DownloadManagerHolder.instance;
    }

    public void downFile(final int type, final String url, final boolean secretly) {
        // Skips urls whose download is queued or whose file is already on disk, so a repeated call
        // for a queued url does nothing.
        if (!isInQueue(url)) {
            final File filePath = FilePathManager.toFilePath(type, url);
            if (!isDownloaded(url, filePath)) {
                HttpDownloadCallback callback = new HttpDownloadCallback() {

                    @Override
                    public void onFailed(String url, String errMsg) {
                        super.onFailed(url, errMsg);
                        dequeue(url);
                    }

                    @Override
                    public void onSuccess(final String url, String errCode, String errMsg, Object response) {
                        super.onSuccess(url, errCode, errMsg, response);
                        dequeue(url);
                    }
                };
                // Put before the download starts, so the dequeue in the callback follows the put
                // even if the callback fires at once.
                enqueue(url, callback);
                HttpUtil.getInstance().downloadFile(type, url, filePath.getAbsolutePath(), false, callback);
            }
        }
    }

    public void downFile(final int type, final String url, boolean secretly, final FileLoader.LoadCallback cb) {
        final File filePath = FilePathManager.toFilePath(type, url);
        HttpDownloadCallback callback = getCallback(url);
        // A stored callback means a download for this url is running, so this caller receives that
        // download's result through the process listener instead of starting a second download.
        if (callback != null) {
            // already downloading: hook into the running download
            callback.setOnProcessListener(new HttpDownloadCallback.OnProcessListener() {
                @Override
                public void onSuccessProcess(String url, String errCode, String errMsg, Object response) {
                    // The download's response is handed on as the local file path.
                    cb.onLoaded(url, (String) response);
                }

                @Override
                public void onFailedProcess(String url, String errMsg) {
                    cb.onFailed(url, errMsg);
                }
            });
        } else {
            // With no running download, an existing file is reported at once, synchronously and
            // without network access.
            if (isDownloaded(url, filePath)) {
                cb.onLoaded(url, filePath.getAbsolutePath());
            } else {
                HttpDownloadCallback callbackTemp = new HttpDownloadCallback() {

                    @Override
                    public void onFailed(String url, String errMsg) {
                        super.onFailed(url, errMsg);
                        dequeue(url);
                        cb.onFailed(url, errMsg);
                    }

                    @Override
                    public void onSuccess(final String url, String errCode, String errMsg, Object response) {
                        super.onSuccess(url, errCode, errMsg, response);
                        dequeue(url);
                        cb.onLoaded(url, (String) response);
                    }
                };
                enqueue(url, callbackTemp);
                HttpUtil.getInstance().downloadFile(type, url, filePath.getAbsolutePath(), false, callbackTemp);
            }
        }

    }

    /**
     * LruCache.get also marks the entry as recently used, which affects which entry is evicted
     * next.
     */
    public synchronized boolean isInQueue(String url) {
        return mQueue.get(url) != null;
    }

    public synchronized HttpDownloadCallback getCallback(String url) {
        return mQueue.get(url);
    }

    public synchronized void enqueue(String url, HttpDownloadCallback callback) {
        mQueue.put(url, callback);
    }

    public synchronized void dequeue(String url) {
        mQueue.remove(url);
    }

    public boolean isDownloaded(int type, String url) {
        return !isInQueue(url) && isExist(type, url);
    }

    public boolean isDownloaded(String url, String filePath) {
        return isDownloaded(url, new File(filePath));
    }

    public boolean isDownloaded(String url, File filePath) {
        // A file whose url is still queued counts as not downloaded even though the path exists,
        // since its download has not yet reported completion.
        return !isInQueue(url) && filePath.exists();
    }

    /**
     * Checks only the disk and ignores the queue.
     */
    public static boolean isExist(int type, String url) {
        File filePath = FilePathManager.toFilePath(type, url);
        return filePath.exists();
    }

    /**
     * The nested holder class is initialised on first access to getInstance, which creates the
     * shared instance lazily.
     */
    public static class DownloadManagerHolder {
        public static DownloadManager instance = new DownloadManager();
    }
}
