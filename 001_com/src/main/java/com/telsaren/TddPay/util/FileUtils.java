package com.telsaren.TddPay.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files: text kept in the app's private files, and downloads written to a folder.
 */
public class FileUtils {

    /** The UTF-8 text of a private file of the app. */
    public String read(Context context, String fileName) throws IOException {
        InputStream in = context.openFileInput(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Writes text as a private file of the app, in place of what it held. */
    public void save(Context context, String fileName, String content) throws IOException {
        OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /** Writes the stream to path/fileName (the folder is made); the file, or null on failure. */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                copy(input, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
