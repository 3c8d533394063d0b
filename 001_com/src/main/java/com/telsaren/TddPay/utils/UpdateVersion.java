package com.telsaren.TddPay.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.downloader.DownloadManager;
import com.telsaren.TddPay.network.http.downloader.FileLoader;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;

/**
 * Updates the app: downloads the newest package from the update address and opens the system
 * installer on it.
 */
public class UpdateVersion {

    private final Context context;

    public UpdateVersion(Context context) {
        this.context = context;
    }

    public void newest() {
        Toast.makeText(context, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        DownloadManager.getInstance().downFile(IFileType.TYPE_DOWNLOAD, URL.getUpdate(), false, new FileLoader.LoadCallback() {
            @Override
            public void onLoaded(String url, String filePath) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }

            @Override
            public void onFailed(String url, String errMsg) {
                Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Updates to the newest version. */
    public void updateVersion() {
        newest();
    }
}
