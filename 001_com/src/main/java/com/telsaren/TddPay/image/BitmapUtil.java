/*
 * Decodes image files into Bitmaps, writes Bitmaps back to files, reads the EXIF rotation of a
 * photo, and rotates or scales bitmaps with a Matrix. The String form of fileToBitmap first
 * decodes with the caller's options; if that yields null it retries with getDefaultOption, which
 * reads only the image bounds and passes them to calcSampleSize to shrink the decode. The baseline
 * form of matrixCompress works out a target size that keeps the aspect ratio, then hands it to the
 * width/height form. All methods are static and share no state.
 */
package com.telsaren.TddPay.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.telsaren.TddPay.log.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 对bitmap操作的相关util方法
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";
    /**
     * 图片大小的阈值，超过该大小需要被压缩
     */
    private static final int IMAGE_SIZE_THRESHOLD = 500;

    /**
     * 将文件创建成bitmap对象
     * @param filepath 文件的路径
     * @param opts 可选的BitmapFactory.Options对象，取第一个，该对象可以配置压缩策略，复用策略等
     * @return 图片的bitmap对象
     */
    public static Bitmap fileToBitmap(String filepath, BitmapFactory.Options... opts) {
        // Starts as null so that a decode that throws lands in the same retry branch as a decode
        // that returns null.
        Bitmap ret = null;
        try {
            // getOption gives the first vararg or null, and decodeFile with null options decodes
            // at full size.
            ret = BitmapFactory.decodeFile(filepath,getOption(opts));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == ret) {
            // 针对不完整图片，返回的是null，需要捕获后再进行一次decode
            LogHelper.w(TAG, "默认decode file" + filepath + "失败，用用默认降低采样率的方式再压缩一遍");
            try {
                // This retry can still return null, for example when the file is missing, and the
                // caller receives that null.
                ret = BitmapFactory.decodeFile(filepath, getDefaultOption(filepath));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ret;
    }

    /**
     * 将文件创建成bitmap对象
     * @param file 文件
     * @param opts 可选的BitmapFactory.Options对象，取第一个，该对象可以配置压缩策略，复用策略等
     * @return 图片的bitmap对象
     */
    public static Bitmap fileToBitmap(File file, BitmapFactory.Options... opts) {
        // Unlike the String overload, there is no reduced-size retry and no catch here, so a
        // decode exception reaches the caller.
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), getOption(opts));
        } else {
            LogHelper.w(TAG, file.getAbsolutePath() + "不存在");
            return null;
        }
    }

    /**
     * 将bitmap写入文件
     * @param bitmap 要写入的bitmap
     * @param outfile 输出文件
     * @param quality 写入质量，100=100% , 80=80%
     * @param format 压缩格式
     * @return 是否写入成功
     */
    public static boolean bitmapToFile(Bitmap bitmap, String outfile, int quality, Bitmap.CompressFormat format) {
        boolean isSuccess=false;
        FileOutputStream fos=null;
        try{
            // Creates or truncates outfile before compressing, so a failed compress can leave a
            // partial or empty file behind.
            fos = new FileOutputStream(outfile);
            // The result is the value compress returns; quality has no effect for lossless formats
            // such as PNG.
            isSuccess=bitmap.compress(format, quality, fos);
        }catch (FileNotFoundException e) {
            isSuccess = false;
            e.printStackTrace();
        }catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }finally{
            // fos stays null when the stream could not be opened, so there is nothing to close.
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * 获取图片的角度
     * @param path 文件路径
     * @return 角度
     */
    public static int getBitmapDegree(String path) {
        // 0 is returned for a normal orientation, for the flip and transpose values the switch
        // does not map, and when the EXIF read throws.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                                            ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 根据角度将bitmap旋转
     * @param bitmap 原始bitmap
     * @param rotate 角度
     * @return 旋转后的bitmap
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int rotate) {
        if (bitmap == null) return null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                   bitmap.getHeight(), matrix, true);
    }

    /**
     * 放缩图片占用的空间(Matrix缩⼩图⽚的⽅法)
     * @param bitmap 原始bitmap
     * @param destWidth 目标width
     * @param destHeight 目标height
     * @param recycle 是否回收原始bitmap,如果为true，则回收原始bitmap对象，false则不回收
     * @param rotate 旋转角度
     * @return 压缩后的bitmap
     */
    public static Bitmap matrixCompress(Bitmap bitmap, int destWidth, int destHeight,
                                        boolean recycle, int... rotate) {
        if (bitmap == null) return null;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The bitmap is scaled unless both targets are larger than the source; e.g. a 1000x800
        // source with a 500x400 target gives rates 0.5 and 0.5.
        if (destHeight <= bitmapHeight || destWidth <= bitmapWidth) {
            Matrix matrix = new Matrix();
            float wRate = 1.0f * destWidth / bitmapWidth;
            float hRate = 1.0f * destHeight / bitmapHeight;
            matrix.postScale(wRate, hRate);
            // The rotation is posted after the scale, so it turns the already scaled image.
            if (rotate != null && rotate.length > 0 && rotate[0] != 0) {
                matrix.postRotate(rotate[0]);
            }
            Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            // createBitmap may hand back the source itself when nothing changes, and recycling it
            // then would break the returned bitmap.
            if (recycle && ret != bitmap) {
                bitmap.recycle();
            }
            return ret;
        } else {
            // The original is returned untouched and is not recycled, even when recycle is true.
            return bitmap;
        }
    }

    /**
     * 放缩图片占用的空间(Matrix缩⼩图⽚的⽅法)
     * 如果原始的长或者宽都小于基准值则不压缩
     * @param bitmap 原始bitmap
     * @param baseline 参考基线
     * @param recycle 是否回收原始bitmap,如果为true，则回收原始bitmap对象，false则不回收
     * @param rotate 旋转角度
     * @return 压缩后的bitmap
     */
    public static Bitmap matrixCompress(Bitmap bitmap, int baseline,
                                        boolean recycle, int... rotate) {
        if (bitmap == null) return null;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int destWidth;
        int destHeight;
        // The shorter side becomes baseline and the longer side keeps the ratio: 2000x1000 with
        // baseline 500 gives 1000x500.
        if (bitmapWidth > bitmapHeight) {
            destHeight = baseline;
            destWidth = baseline * bitmapWidth / bitmapHeight;
        } else {
            // Square and portrait images pin the width to baseline; 800x1600 with baseline 400
            // gives 400x800.
            destWidth = baseline;
            destHeight = baseline * bitmapHeight / bitmapWidth;
        }
        return matrixCompress(bitmap, destWidth, destHeight, recycle, rotate);
    }

    /**
     * 获取传入的option摸个，取第一个，如果为空，则返回null
     * @param opts 传入的option
     * @return option对象
     */
    private static BitmapFactory.Options getOption(BitmapFactory.Options... opts) {
        BitmapFactory.Options ret = null;
        // opts is null when a caller passes null explicitly instead of leaving the varargs empty.
        if (opts != null && opts.length > 0) {
            ret = opts[0];
        }
        return ret;
    }

    /**
     * 获取默认的Opntion对象,根据图片尺寸计算采样率，降低解析出的图片大小
     * @param filepath 文件路径
     * @return 默认的Options
     */
    private static BitmapFactory.Options getDefaultOption(String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode decodeFile fills only outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        // 只读取图片尺寸，不生成bitmap对象
        BitmapFactory.decodeFile(filepath, options);
        options.inSampleSize = calcSampleSize(options);
        // Must be reset, otherwise decoding with these options would again return no bitmap.
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 根据Options对象计算采样率
     * @param option Options
     * @return 采样率
     */
    private static int calcSampleSize(BitmapFactory.Options option) {
        int sourceWidth = option.outWidth;
        int sourceHeight = option.outHeight;
        int sampleSize = 1;
        // A 3000x1200 image gives heightRatio round(2.4)=2 and widthRatio 6, and the smaller
        // value, 2, is chosen.
        if (sourceWidth > IMAGE_SIZE_THRESHOLD || sourceHeight > IMAGE_SIZE_THRESHOLD) {
            int heightRatio = Math.round(sourceHeight * 1.0f / IMAGE_SIZE_THRESHOLD);
            int widthRatio = Math.round(sourceWidth * 1.0f / IMAGE_SIZE_THRESHOLD);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // A ratio can round to 0: 600x200 gives widthRatio 1 and heightRatio 0, so the minimum is
        // 0 and this raises it to 1.
        return Math.max(sampleSize, 1);
    }

}
