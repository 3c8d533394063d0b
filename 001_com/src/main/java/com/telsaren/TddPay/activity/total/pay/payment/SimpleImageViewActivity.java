/*
 * Shows one image full screen, taken either from a drawable id in the "resId" extra or from the
 * path of the intent's data Uri. The matching genWindowFitableBitmap overload first reads only the
 * bounds, picks a sample size from the screen size, decodes, and turns landscape images upright
 * through adjustPhotoRotation. A tap on the image or the back icon closes the activity.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.library.R;
import com.telsaren.TddPay.util.ActivityUtil;

/**
 * 之所以叫simple,是因为这个图片浏览器只要求能看就可以了,没有放大放下功能
 */
public class SimpleImageViewActivity extends Activity implements View.OnClickListener {
    /**
     * 标识采用图片的来源，如果是资源文件，使用此type
     */
    private static final int TYPE_RES = 1001;
    /**
     * 标识采用图片的来源，如果是地址文件，使用此type
     */
    private static final int TYPE_URI = 1002;
    private RelativeLayout mRlRoot;
    private ImageView mIv, mBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_imageshower);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mIv = (ImageView) findViewById(R.id.iv_head);
        mBackIv = (ImageView) findViewById(R.id.back_img);

        Intent intent = getIntent();
        // 0 is both the default and the signal for the Uri source; in that case getData() must be
        // non-null.
        int resId = intent.getIntExtra("resId", 0);
        Bitmap decodedBitmap;
        // 用resId判断，默认情形是资源文件（也即是获取的TYPE_RES），传递resId，
        // 只有在使用type uri的时候，才不需要传resId，可以传递url
        if (resId != 0) {
            // The white background and back icon appear only for resource images.
            mRlRoot.setBackgroundColor(Color.parseColor("#ffffff"));
            mBackIv.setVisibility(View.VISIBLE);
            mBackIv.setOnClickListener(this);
            decodedBitmap = genWindowFitableBitmap(resId);
        } else {
            Uri imgUri = intent.getData();
            String path = imgUri.getPath();
            decodedBitmap = genWindowFitableBitmap(path);
        }
        mIv.setImageBitmap(decodedBitmap);
        mIv.setOnClickListener(this);
    }

    /**
     * 从资源文件放入
     *
     * @param resId
     * @return
     */
    private Bitmap genWindowFitableBitmap(int resId) {
        Resources res = getResources();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode returns no pixels but fills outWidth and outHeight.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        int srcH = opts.outHeight;
        int srcW = opts.outWidth;

        int destH = ActivityUtil.getScreenHeight(); // 这个屏幕的高
        int destW = ActivityUtil.getScreenWidth(); // 屏幕的宽

        int sampleSize = 1;

        boolean bNeedRotation = false;
        // A landscape image has its height compared with the screen height; any other image has
        // its width compared with the screen width. The quotient is already an int, so adding 0.5
        // and casting keeps it: 3000 / 1080 = 2 gives sampleSize 2.
        if (srcH < srcW) {
            bNeedRotation = true;
            if (srcH > destH)
                sampleSize = (int) ((srcH / destH) + 0.5f);
        } else if (srcW > destW) {
            sampleSize = (int) ((srcW / destW) + 0.5f);
        }
        // The decoder uses powers of two for inSampleSize, so a value of 3 acts as 2.
        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;
        Bitmap decodeResource = BitmapFactory.decodeResource(res, resId, opts);
        if (bNeedRotation) {
            // 横图旋转90度后以竖屏显示
            decodeResource = adjustPhotoRotation(decodeResource, 90);
        }
        return decodeResource;
    }

    /**
     * 从地址文件中加入
     *
     * @param path
     * @return
     */
    private Bitmap genWindowFitableBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int srcH = opts.outHeight;
        int srcW = opts.outWidth;

        int destH = ActivityUtil.getScreenHeight(); // 这个屏幕的高
        int destW = ActivityUtil.getScreenWidth(); // 屏幕的宽

        int sampleSize = 1;

        boolean bNeedRotation = false;
        // Same steps as the resource overload, reading bounds and pixels from the file path.
        if (srcH < srcW) {
            bNeedRotation = true;
            if (srcH > destH)
                sampleSize = (int) ((srcH / destH) + 0.5f);
        } else if (srcW > destW) {
            sampleSize = (int) ((srcW / destW) + 0.5f);
        }
        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(path, opts);
        if (bNeedRotation) {
            // 横图旋转90度后以竖屏显示
            decodeFile = adjustPhotoRotation(decodeFile, 90);
        }
        return decodeFile;
    }

    /**
     * @param bm
     * @param orientationDegree 旋转角度
     * @return
     */
    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Matrix m = new Matrix();
        // Rotates about the image centre, which leaves part of the result at negative coordinates
        // until the translation below.
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        // 旋转后平移，使图片落在新画布的坐标范围内
        float targetX, targetY;
        // The translation moves the point where the original top-left corner lands onto (targetX,
        // targetY); for 90° that is the top-right corner, (height, 0), of the new canvas, and any
        // other angle targets (height, width).
        if (orientationDegree == 90) {
            targetX = bm.getHeight();
            targetY = 0;
        } else {
            targetX = bm.getHeight();
            targetY = bm.getWidth();
        }
        // 这里的M数组是一个3*3的矩阵，三个一排
        final float[] values = new float[9];
        m.getValues(values);
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        m.postTranslate(targetX - x1, targetY - y1);
        // The canvas swaps the source's sides, so a 400×300 image draws onto a 300×400 bitmap.
        Bitmap bm1 = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bm1);
        canvas.drawBitmap(bm, m, paint);
        return bm1;
    }

    @Override
    public void onClick(View v) {
        // Both the image and the back icon use this listener, so either tap closes the viewer.
        finish();
    }
}
