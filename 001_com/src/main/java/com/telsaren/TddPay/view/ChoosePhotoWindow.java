/*
 * A bottom popup offers the camera or the album; a tap dismisses it and starts the matching
 * activity on the host. The camera writes straight into a new file kept in cameraFile. The host
 * must forward its onActivityResult here. That call decodes the picture, cuts it to a centred
 * square when isCrop is set, and shrinks it so its longer side is at most MAX_SIZE. It then writes
 * a quality-90 JPEG to another new file and passes that path to the Upload. isCrop and type are
 * set before showing and read when the result arrives.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.storage.file.FilePathManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片窗口: take a photo or pick one from the album. The host passes its onActivityResult on;
 * the picture is saved as a JPEG file (cut to a centred square when asked) and its path handed to
 * Upload.
 */
public class ChoosePhotoWindow extends PopupWindow implements View.OnClickListener {

    /**
     * The host's onActivityResult must pass these codes back unchanged so the camera result can be
     * told apart from the album result.
     */
    public static final int REQUEST_CAMERA = 1101;
    public static final int REQUEST_ALBUM = 1102;
    /**
     * The longest side, in pixels, of the saved picture; larger pictures are scaled down and
     * smaller ones are kept at their size.
     */
    private static final int MAX_SIZE = 1024;

    public interface Upload {
        void upload(String path);
    }

    private final Activity activity;
    private final TextView tvCamera;
    private final TextView tvAlbum;
    private final TextView tvCancel;
    /**
     * Set when the camera starts and read in onActivityResult, so the same window instance must
     * receive that result.
     */
    private File cameraFile;
    private boolean isCrop;
    private String type = "";

    public ChoosePhotoWindow(Activity activity) {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ChoosePhotoWindow(Activity activity, int width, int height) {
        super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_choose_photo, null), width, height, true);
        this.activity = activity;
        View root = getContentView();
        tvCamera = (TextView) root.findViewById(R.id.tv_choose_photo_camera);
        tvAlbum = (TextView) root.findViewById(R.id.tv_choose_photo_album);
        tvCancel = (TextView) root.findViewById(R.id.tv_choose_photo_cancel);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
    }

    /** The kind of picture ("1001", "1003", ...), part of the saved file's name. */
    public void setType(String type) {
        // Null becomes the empty string, so a null type adds nothing to file names.
        this.type = type == null ? "" : type;
    }

    public void showChoosePhotoWindow(View parent) {
        showChoosePhotoWindow(parent, false);
    }

    /** isCrop: the picture is cut to a centred square, as a head picture. */
    public void showChoosePhotoWindow(View parent, boolean isCrop) {
        this.isCrop = isCrop;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void clossChoosePhotoWindow() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The popup closes for every button, so Cancel needs no branch of its own.
        dismiss();
        if (v == tvCamera) {
            cameraFile = newFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (v == tvAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    /** Saves the picture of a camera or album result and hands its path to upload. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Upload upload) {
        // A cancelled camera or picker returns without calling upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                bitmap = BitmapFactory.decodeFile(cameraFile.getPath());
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
            // Nothing decoded (another request code, no camera file, or no data URI) means upload
            // is not called.
            if (bitmap == null) {
                return;
            }
            File file = newFile();
            OutputStream out = new FileOutputStream(file);
            try {
                scale(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // upload runs only after the stream has been closed, so the file is complete when its
            // path is handed on.
            upload.upload(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap scale(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For example, 3000x2000 with isCrop becomes a 2000x2000 square taken from x 500. Factor
        // 1024/2000 = 0.512 then gives 1024x1024. Without the crop, factor 1024/3000 gives
        // 1024x683.
        if (isCrop) {
            int side = Math.min(w, h);
            bitmap = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
            w = side;
            h = side;
        }
        float factor = Math.min(1f, (float) MAX_SIZE / Math.max(w, h));
        // A factor of 1 means the longer side is already at most MAX_SIZE, and the bitmap is
        // returned unscaled.
        if (factor < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(w * factor), Math.round(h * factor), true);
        }
        return bitmap;
    }

    private File newFile() {
        // Used both for the camera's target and for the saved copy; each name carries the type and
        // the current time in milliseconds.
        return FilePathManager.toPhotoPath("photo" + type + "_" + System.currentTimeMillis() + ".jpg");
    }
}
