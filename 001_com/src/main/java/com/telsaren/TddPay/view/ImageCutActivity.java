/*
 * Loads the picture from the intent's data URI, crops it at once to its centred square and shows
 * that as a preview. If nothing loads, the activity finishes with RESULT_CANCELED. On confirm, it
 * scales the square to imgWidth by imgHeight when both are positive, writes a JPEG to a new file
 * and returns the absolute path. Cancel or a write error ends with RESULT_CANCELED.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.storage.file.FilePathManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts the picture given as the intent's data to its centred square, shown before it is kept.
 * Extras imgWidth and imgHeight (-1: as cut) size the result, imgQuality (0: 90) is its JPEG
 * quality; the saved file's path comes back as the result's "path".
 */
public class ImageCutActivity extends Activity implements View.OnClickListener {

    /**
     * The cropped square, set in onCreate and saved on confirm; if it is null, onCreate finishes
     * before any click can happen.
     */
    private Bitmap cut;
    private Button btnSure;
    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);
        ImageView ivPreview = (ImageView) findViewById(R.id.iv_image_cut_preview);
        btnSure = (Button) findViewById(R.id.btn_image_cut_sure);
        btnCancel = (Button) findViewById(R.id.btn_image_cut_cancel);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        cut = cutToSquare(load(getIntent().getData()));
        if (cut == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ivPreview.setImageBitmap(cut);
    }

    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // A URI with no scheme or the file scheme is read as a file path; any other scheme,
            // such as content, goes through the ContentResolver.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                return BitmapFactory.decodeFile(uri.getPath());
            }
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap cutToSquare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For example, 1200x800 gives a side of 800 taken from x 200, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = getIntent().getIntExtra("imgWidth", -1);
        int height = getIntent().getIntExtra("imgHeight", -1);
        int quality = getIntent().getIntExtra("imgQuality", 0);
        // Both sizes must be positive. If either is missing or 0, the square is saved at its own
        // size, and an imgQuality of 0 or less means 90.
        Bitmap out = width > 0 && height > 0 ? Bitmap.createScaledBitmap(cut, width, height, true) : cut;
        File file = FilePathManager.toPhotoPath("cut_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream os = new FileOutputStream(file);
            try {
                out.compress(Bitmap.CompressFormat.JPEG, quality > 0 ? quality : 90, os);
            } finally {
                os.close();
            }
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
