/*
 * Static file helpers working mostly under the external storage root. They build and create
 * folders, save and load bitmaps (with downsampling and EXIF rotation), read and write text and
 * streams, and copy, delete, measure and zip files. Writing goes through the private copy and
 * close helpers. Most methods print I/O errors and report them as null, false or 0, or not at all.
 * deleteFolderFile throws instead.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.telsaren.TddPay.constant.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具：SD卡上TddPay目录下的图片、文本读写，复制、删除、压缩
 */
public class FileUtil {

    /** SD卡是否可用 */
    public static boolean avaiableMedia() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** SD卡根目录，以"/"结尾 */
    public static String getSystemDirec() {
        // The trailing separator lets relative folder names be appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /** SD卡根目录下的相对目录是否存在 */
    public static boolean existsDirec(String path) {
        return new File(getSystemDirec() + path).exists();
    }

    /**
     * Creates the folder with any missing parents and returns its absolute path. The path has no
     * trailing separator, so callers add File.separator before a file name.
     */
    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 图片下载目录 TddPay/image */
    public static String imagePath() {
        // Each call may create the folder, so the path is ready for writing when returned.
        return mkdirs(getSystemDirec() + Constant.IMAGE_DOWNLOAD);
    }

    /** 启动页图标目录 TddPay/startIcon */
    public static String systemImagePath() {
        return mkdirs(getSystemDirec() + Constant.IMAGE_SYSTEMDOWNLOAD);
    }

    /** 启动页图标文件 TddPay/startIcon/name.png */
    public static String getSaveImageForSystem(String name) {
        return systemImagePath() + File.separator + name + ".png";
    }

    /** 下载图片文件 TddPay/image/name */
    public static String getSaveImageForNamePath(String name) {
        return imagePath() + File.separator + name;
    }

    /** 新拍照片的保存路径 */
    public static String getSaveImagePath() {
        return imagePath() + File.separator + getPhotoFileName();
    }

    /** 以当前时间命名的照片文件名 */
    public static String getPhotoFileName() {
        // Names have one-second resolution, so two photos taken in the same second get the same
        // file name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /** 相册目录 */
    public static File getAlbumDir() {
        // Creates DCIM/Camera in the public pictures area when it does not exist yet.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 通知系统相册有新图片 */
    public static void galleryAddPic(Context context, String path) {
        // Asks the media scanner to index this one file so it appears in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 保存图片，isPng为true时保存为PNG，否则为质量80的JPEG
     */
    public static void saveNewPhoto(Bitmap bitmap, String path, boolean isPng) {
        // Bitmap.compress ignores the quality value for PNG, so 80 matters only for JPEG.
        saveNewPhoto(bitmap, path, isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80);
    }

    /**
     * 保存为JPEG；宽高大于0时先缩放到该尺寸
     */
    public static void saveNewPhoto(Bitmap bitmap, String path, int width, int height, int quality) {
        // Scaling happens only when both sizes are positive and does not keep the aspect ratio.
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        saveNewPhoto(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }

    private static void saveNewPhoto(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        // Parent folders are created first; an existing file at path is overwritten.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** 按目标宽高计算采样率读取图片 */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height, without pixels, so the sample size can
        // be chosen before any memory is spent on the picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // The second decode loads the pixels at the chosen sample size; BitmapFactory returns null
        // for a file it cannot decode.
        return BitmapFactory.decodeFile(path, options);
    }

    /** 按目标宽高等比缩小图片，不放大 */
    public static Bitmap getSmallBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        // The smaller ratio makes both sides fit. Example: 2000x1000 into 500x500 gives min(0.25,
        // 0.5) = 0.25, so the result is 500x250. A picture that already fits is returned as the
        // same object.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Expects positive requested sizes.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int size = 1;
        // Doubles while both halved sides stay at or above the request. Example: 4000x3000 for
        // 1000x1000 goes from 1 to 2 (2000x1500), then stops because 3000/4 = 750 is below 1000,
        // giving 2.
        while (width / (size * 2) >= reqWidth && height / (size * 2) >= reqHeight) {
            size *= 2;
        }
        return size;
    }

    /** 照片的旋转角度（EXIF） */
    public static int getBitmapDegree(String path) {
        try {
            // A missing tag counts as normal; flipped and transposed orientations also give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 文件扩展名，没有时为"" */
    public static String getExtensionName(String fileName) {
        // null gives ""; "a.tar.gz" gives "gz"; "name." gives "". A dot in a folder name also
        // counts: "dir.x/file" gives "x/file".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** 读取文本文件，失败时返回null */
    public static String readTextFile(String path, String charset) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with '\n' whatever line endings the file had, and the final
                // line break is dropped.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(reader);
        }
    }

    /** 写文本到dir/fileName，append为false时覆盖；返回是否成功 */
    public static boolean write2File(String dir, String fileName, String content, boolean append) {
        try {
            return write2File(dir, fileName, new java.io.ByteArrayInputStream(content.getBytes("UTF-8")), append);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 把输入流写到dir/fileName，append为false时覆盖；返回是否成功 */
    public static boolean write2File(String dir, String fileName, InputStream in, boolean append) {
        // The folder is created first; with append true, bytes go to the end of an existing file.
        mkdirs(dir);
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName), append);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The caller's input stream is closed here too, so it cannot be reused after this
            // call.
            close(in);
            close(out);
        }
    }

    /**
     * Overwrites dest and reports nothing; a failure is only printed.
     */
    public static void copyFile(File src, File dest) {
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Only flushes; closing both streams is left to the caller.
        out.flush();
    }

    /**
     * Errors while closing are printed and never passed to the caller.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        // Returns the result of File.renameTo, false when the move did not happen.
        return new File(oldPath).renameTo(new File(newPath));
    }

    public static void deleteTempFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /** 删除目录下的所有文件和子目录，目录本身保留 */
    public static void deleteFolderFile(File dir) throws IOException {
        // listFiles gives null when dir is not a listable folder, and then nothing is deleted.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first so that deleting them below can succeed. The first
                // failed delete throws and leaves the remaining entries in place.
                deleteFolderFile(file);
            }
            if (!file.delete()) {
                throw new IOException("删除失败：" + file.getAbsolutePath());
            }
        }
    }

    /** 目录（或文件）的总字节数 */
    public static long getFolderSize(File file) {
        // A plain file gives its length, and a missing file gives 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 把files压缩为zipDir下的zipName，成功返回1，失败返回0
     */
    public static int fileZip(String zipName, String[] files, String zipDir) {
        ZipOutputStream zos = null;
        try {
            // Any existing archive with that name is overwritten.
            zos = new ZipOutputStream(new FileOutputStream(new File(mkdirs(zipDir), zipName)));
            for (String path : files) {
                File file = new File(path);
                // Entries are named by file name only. Two inputs with the same name in different
                // folders make ZipOutputStream throw, and a missing input file does too; either
                // case returns 0.
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, zos);
                } finally {
                    close(in);
                }
                zos.closeEntry();
            }
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Closing writes the archive's central directory, so the zip is complete only after
            // this runs.
            close(zos);
        }
    }
}
