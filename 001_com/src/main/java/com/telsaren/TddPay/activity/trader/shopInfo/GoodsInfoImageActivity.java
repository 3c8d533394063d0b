/*
 * Shows a swipeable gallery of product images with an "n/total" counter, a save button, a share
 * popup and a button that hides the bottom bar. The image addresses arrive as one comma-separated
 * intent extra. initUI splits that extra into strs, which the activity and ShopPhotoAdapter both
 * index by gallery position. initListener keeps imgPosition in step with the selected page, so the
 * save handler fetches the image currently on screen. Pages and saves both load through the shared
 * AsyncImageLoader1 instance, and the screen-size figures worked out here are stored in public
 * static fields.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.util.AsyncImageLoader1;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.ChooseShareWindow;
import com.telsaren.TddPay.view.GoodsInfoImageGallery;
import com.telsaren.TddPay.view.GoodsInfoImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 展示商品图片界面
 */
public class GoodsInfoImageActivity extends BaseActivity {
    /**
     * 展示多张图片控件
     */
    private GoodsInfoImageGallery galleryPhoto;
    /**
     * 图片总张数
     */
    private TextView tv_Photo;
    private ImageView iv_back,iv_gone;
    /**
     * 图片x/x,图片数组,适配器,意图,保存按钮，分享按钮
     */
    private ImageView savePhoto;
    /**
     * One entry per gallery page, in the order of the comma-separated extra; the adapter receives
     * this same array.
     */
    private String[] strs;
    private Intent it;
    private ShopPhotoAdapter adapter;

    private ImageView iv_share;

    /**
     * Set only by the selection listener; defaults to 0 until a page has been selected.
     */
    private int imgPosition;//记录第几张图片
    /**
     * 底部布局
     */
    private LinearLayout rel_bottom;
    /**
     * Static, so they can be read through the class name without a reference to this activity;
     * each new instance overwrites them.
     */
    public static int screenHeight,screenWidth,statusBarHeight;
    /**
     * Cleared when the bottom bar is hidden; nothing shown here sets it back to true.
     */
    private boolean isShowBottom=true;
    /**
     * Filled once in initUI; both the status-bar calculation and the hide-bar handler read
     * heightPixels from it.
     */
    private DisplayMetrics dm;
    private ChooseShareWindow chooseShareWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.shoppingphoto);
        // 获取意图对象(商品图片字符串,当前点击的位置)
        it = getIntent();
        // The intent must carry a non-null "imageUrl" extra. For example, "a.jpg,b.jpg,c.jpg"
        // gives three entries and three pages.
        strs = it.getStringExtra("imageUrl").split(",");

        // 图片控件集合
        galleryPhoto = (GoodsInfoImageGallery) findViewById(R.id.gallery_photo);
        // 取消边缘渐变
        galleryPhoto.setVerticalFadingEdgeEnabled(false);
        galleryPhoto.setHorizontalFadingEdgeEnabled(false);
        // 图片/图片总张数 文本控件
        tv_Photo = (TextView) findViewById(R.id.tv_photo);
        // 返回按钮和隐藏布局控件
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_gone = (ImageView) findViewById(R.id.iv_gone);
        // 分享按钮
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // 设置适配器里边加载图片的显示方式
        adapter = new ShopPhotoAdapter(this, strs);
        // The selection index below is a position in strs, so it has to be applied after the
        // adapter is set.
        galleryPhoto.setAdapter(adapter);

        // "当前点击的张数"的意图并设置。如果没有点击则默认显示第一张
        galleryPhoto.setSelection(it.getIntExtra("currPosi", 0));
        // 保存图片按钮控件
        savePhoto = (ImageView) findViewById(R.id.iv_save);
        // 布局包装
        rel_bottom = (LinearLayout) findViewById(R.id.rel_bottom);
        // 分享窗口
        chooseShareWindow = new ChooseShareWindow(this);
        // 获取屏幕信息
        dm = new DisplayMetrics();
        // dm must be filled before getStatusBarHeight, which reads its width and height.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取手机状态栏高度
        getStatusBarHeight();
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open share popup instead of leaving the screen; a second press
        // then runs the normal back handling.
        if (chooseShareWindow != null && chooseShareWindow.isShowing())
            chooseShareWindow.clossChoosePhotoWindow();
        else
            super.onBackPressed();
    }

    /**
     * Gallery滑动监听选中当前显示的是第几张图片
     */
    @Override
    protected void initListener() {
        // Runs on every page change, including the first selection, so the counter and save button
        // always match the visible page.
        galleryPhoto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * 当前选中图片的时候，更新显示图片总数，判断是否能有保存图片
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // 记录当前点击的图片张数
                imgPosition = position;

                // 显示的图片+1/总数
                tv_Photo.setText((position + 1) + "/" + strs.length);

                // 判断当前图片是否能够保存
                if (JudgmentLegal.isNull(strs[position])== false
                        && strs[position].startsWith("http")) {
                    // 显示保存图片按钮
                    savePhoto.setVisibility(View.VISIBLE);
                } else {// 不显示保存图片按钮
                    // The button is hidden for entries that fail the check or do not start with
                    // "http", for example a blank entry produced by splitting "a.jpg,,b.jpg".
                    savePhoto.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 测试款点击图片时候是否实现了点击监听
        galleryPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Log.d("Test", "点击测试");
            }
        });

        savePhoto.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The share button gets its listener but is hidden right away.
        iv_share.setVisibility(View.GONE);
        iv_gone.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference, so each branch belongs to one view field.
        if (v == savePhoto) {
            DialogUtil.showLoadingDialog(this, "正在保存图片到本地");

            AsyncImageLoader1 asyncImageLoader = AsyncImageLoader1.getInstance();
            // The loader is given the address of the selected page, so saving depends on
            // imgPosition matching the gallery's current page.
            asyncImageLoader.loadImage(strs[imgPosition], null,
                    new AsyncImageLoader1.ImageCallback() {

                        @Override
                        public void imageLoaded(Bitmap bm, String imageUrl, boolean needUpdate) {
                            LogHelper.i("test", "bm===" + bm);
                            // A null bitmap is treated as a failed save. The loading dialog is
                            // dismissed on both paths before the result dialog appears.
                            if (bm != null) {
                                FileUtil.saveNewPhoto(bm, FileUtil.getSaveImagePath(), true);
                                DialogUtil.dismissDialog();
                                NewDialogUtil. showOneBtnDialog(GoodsInfoImageActivity.this, "保存图片成功！", null, "确认", true);
                            } else {
                                DialogUtil.dismissDialog();
                                NewDialogUtil. showOneBtnDialog(GoodsInfoImageActivity.this, "保存图片失败！", null, "确认", true);
                            }
                        }
                    });

        }else if(v==iv_back){
            onBackPressed();
        }else if(v==iv_gone){
            // 隐藏底部布局和图片张数，图片区域使用整个屏幕高度
            rel_bottom.setVisibility(View.GONE);
            tv_Photo.setVisibility(View.GONE);
            // With the bottom bar and counter hidden, the stored height becomes the full display
            // height. The status-bar and bar allowance from getStatusBarHeight is no longer
            // subtracted.
            screenHeight=dm.heightPixels;
            isShowBottom=false;
        }else if(v==iv_share){//点击分享按钮的响应
            // The same button toggles the share popup, opening it anchored to the counter text or
            // closing it.
            if (!chooseShareWindow.isShowing()) {
                chooseShareWindow.showChoosePhotoWindow(tv_Photo);
            } else {
                chooseShareWindow.clossChoosePhotoWindow();
            }
        }
    }

    /**
     * Works out the vertical space left for images and stores it, together with the width, in the
     * static fields.
     */
    private void getStatusBarHeight(){
        try {
            // The margin is the bottom bar's height plus 50 pixels; it is counted twice below.
            int barHeigh = rel_bottom.getHeight()+50;
            // Reads the resource id of the platform's status-bar height by reflection on
            // com.android.internal.R$dimen, then turns that id into pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            // Example: a 72 px status bar and a bar height of 0 give 72 + (0 + 50) * 2 = 172.
            statusBarHeight = getResources().getDimensionPixelSize(x)+barHeigh*2;
            screenWidth=dm.widthPixels;
            // Continuing the example, a 1920 px display leaves 1920 - 172 = 1748 px for images.
            screenHeight=dm.heightPixels-statusBarHeight;
        } catch (Exception e) {
            // If any step fails, the static fields keep their previous values, which are 0 when
            // nothing set them earlier.
            e.printStackTrace();
        }
    }

    /**
     * 显示大商品图片的适配器
     */

    class ShopPhotoAdapter extends BaseAdapter {
        /**
         * Holds the same array as the activity's strs, so both index the same entries.
         */
        private String[] strs;
        private Context context;

        public ShopPhotoAdapter(Context context, String[] strs) {
            // 用于动态载入商品图片
            this.strs = strs;
            this.context = context;
        }

        AsyncImageLoader1 asyncImageLoader = AsyncImageLoader1.getInstance();

        /**
         * 作用：得到商品图片的个数
         */
        @Override
        public int getCount() {
            // One page per comma-separated entry.
            return strs.length;
        }

        /**
         * 不使用，始终返回null
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * 作用：根据给的position值去返回一个商品图片的id。 原理：position类似于索引的概念。
         */
        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        /**
         * 作用：根据传递的position去返回一个商品图片。先显示默认图片，
         * 再异步加载网络图片显示出来。
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogHelper.i("loadImage:" + strs[position]);
            final GoodsInfoImageView view;
            // The placeholder is decoded on every call. Its pixel size sets the starting
            // dimensions of a new page view.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.tradernewsanweidu);
            // The tag holds the view itself, so a recycled view is taken back from its tag, keeps
            // its previous image, and is only reloaded below.
            if (convertView == null) {
                // 根据默认图片的大小来设置
                view = new GoodsInfoImageView(context, bmp.getWidth(), bmp
                        .getHeight());
                view
                        .setLayoutParams(new Gallery.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                // 设置默认图片
                view.setImageBitmap(bmp);
                // 保存View对象
                view.setTag(view);
            } else {
                // 取出保存对象
                view = (GoodsInfoImageView) convertView.getTag();
            }
            // Every call starts a load, for new and recycled views alike. The callback updates the
            // same view object that getView returns.
            asyncImageLoader.loadImage(strs[position], null,
                    new AsyncImageLoader1.ImageCallback() {

                        @Override
                        public void imageLoaded(Bitmap bm, String imageUrl, boolean needUpdate) {
                            LogHelper.i("test", "bm===" + bm);
                            // On a null bitmap the placeholder or the earlier image stays. A
                            // loaded bitmap gets its real size set before fillScreen runs.
                            if (bm != null) {
                                view.setWidHei(bm.getWidth(), bm.getHeight());
                                view.setImageBitmap(bm);
                                view.fillScreen();
                            }
                        }
                    });
            return view;
        }
    }

    /**
     * 保存图片到本地
     */
    class GetImageTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Downloads the image at params[0] on a background thread and writes it to the save
         * folder.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            // 取网络图片

            URL myFileUrl = null;
            try {
                // A malformed address is only printed here, and myFileUrl stays null.
                myFileUrl = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = null;

            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                // Opens an HTTP input connection and decodes the whole response body into one
                // bitmap.
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream and disconnects whatever was opened, whether
                // or not the download succeeded.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Bitmap转本地文件
            FileUtil.saveNewPhoto(bitmap, FileUtil.getSaveImagePath(), true);
            // Returns true whatever happened above, so onPostExecute cannot tell success from
            // failure.
            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Closes the loading dialog opened before the task started and always reports success.
            DialogUtil.dismissDialog();
            //弹出对话框
            NewDialogUtil.showOneBtnDialog(GoodsInfoImageActivity.this, "保存图片成功！", null, "确认", true);
        }
    }
}
