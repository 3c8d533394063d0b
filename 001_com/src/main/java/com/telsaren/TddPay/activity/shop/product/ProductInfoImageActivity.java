/*
 * Shows product images full-screen as a swipeable pager that does not loop, starting at the image
 * the caller chose, and can save the shown image to the device gallery. The images arrive as one
 * comma-separated URL string. initData parses the extras, initUI builds the views and fills the
 * adapter, and initListener wires the clicks and scrolls to the start image. The banner reports
 * page changes to update(), which keeps imgPosition and the "n/total" counter in step with what is
 * on screen, and the save button downloads the URL at imgPosition.
 */
package com.telsaren.TddPay.activity.shop.product;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.ProductPhotoAdapter;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.network.http.downloader.DownloadManager;
import com.telsaren.TddPay.network.http.downloader.FileLoader;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 商品详情所有商品图至图片
 * @package com.telsaren.TddPay.activity.shop.product
 * @class ProductInfoImageActivity
 */
public class ProductInfoImageActivity extends BaseActivity implements RecyclerBanner.IndicatorListener {

    private TextView tv_product_image_num;// 显示图片当前第几张/总数
    private RecyclerBanner rg_product_image_banner;
    private ImageView iv_product_image_back,
            iv_product_image_save, iv_product_image_gone;
    private LinearLayout ll_product_bottom;


    private ProductPhotoAdapter productPhotoAdapter;

    /**
     * Replaced in initData by a fixed-size list from Arrays.asList, so adding to or removing from
     * it afterwards throws UnsupportedOperationException.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Zero-based index of the image on screen. It is seeded from the intent, moved by update(),
     * and used by the save button to choose which URL to download.
     */
    private int imgPosition;

    @Override
    protected void initData(Intent intent, Serializable savedInstanceState) {
        super.initData(intent, savedInstanceState);
        // A missing "imageUrl" extra yields null and split throws NullPointerException. As an
        // example, "a.jpg,b.jpg" gives two entries, and a trailing comma adds no empty entry.
        String[] images = getIntent().getStringExtra("imageUrl").split(",");
        // Defaults to 0 and is not checked against the image count.
        imgPosition = getIntent().getIntExtra("currPosi", 0);
        imageList = Arrays.asList(images);

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_product_image);
        setToolbarVisible(View.GONE);

        tv_product_image_num = (TextView) findViewById(R.id.tv_product_image_num);
        rg_product_image_banner = (RecyclerBanner) findViewById(R.id.rg_product_image_banner);
        iv_product_image_back = (ImageView) findViewById(R.id.iv_product_image_back);
        iv_product_image_save = (ImageView) findViewById(R.id.iv_product_image_save);
        iv_product_image_gone = (ImageView) findViewById(R.id.iv_product_image_gone);
        ll_product_bottom = (LinearLayout) findViewById(R.id.ll_product_bottom);

        // The counter is one-based. A currPosi of 2 with 5 images shows "3/5".
        tv_product_image_num.setText(getString().append(imgPosition + 1).append("/").append(imageList.size()));

        productPhotoAdapter = new ProductPhotoAdapter(this);
        // Looping is switched off on both the adapter and the banner, so swiping stops at the
        // first and the last image.
        productPhotoAdapter.setInfiniteLoop(false);
        rg_product_image_banner.setAdapter(productPhotoAdapter);
        rg_product_image_banner.setLoopEnabled(false);
        productPhotoAdapter.set(imageList);


    }


    /**
     * A fresh builder on each call keeps the counter text from building up across updates.
     */
    private StringBuilder getString() {
        return new StringBuilder();
    }


    @Override
    protected void initListener() {
        super.initListener();
        iv_product_image_back.setOnClickListener(this);
        iv_product_image_save.setOnClickListener(this);
        iv_product_image_gone.setOnClickListener(this);
        // Registering the indicator makes page changes reach update(). The scroll then moves the
        // pager from the first image to the caller's start position.
        rg_product_image_banner.attachIndicator(this);
        rg_product_image_banner.smoothScrollToPosition(imgPosition);
        productPhotoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                ProductInfoImageActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing references with the views found in initUI.
        if (v == iv_product_image_back) {
            onBackPressed();
        } else if (v == iv_product_image_gone) {
            // Hides the bottom bar and the counter. Nothing in this class shows them again.
            ll_product_bottom.setVisibility(View.GONE);
            tv_product_image_num.setVisibility(View.GONE);
        } else if (v == iv_product_image_save) {
            // Both download callbacks dismiss this loading dialog through destoryDlgs.
            DialogManager.getInstance().get(this, LoadingDialog.class).showTextInfo(null, "正在保存图片到本地...");
            // Reads imgPosition at click time, so the image saved is the one update() last
            // reported.
            DownloadManager.getInstance().downFile(IFileType.TYPE_PHOTO, imageList.get(imgPosition), false, new FileLoader.LoadCallback() {
                @Override
                public void onLoaded(String path, String localPath) {
                    DialogManager.getInstance().destoryDlgs(ProductInfoImageActivity.this);
                    try {
                        // Copies the downloaded file into the system image store under a generated
                        // name. If the file cannot be read, only the stack trace is printed and no
                        // alert is shown.
                        MediaStore.Images.Media.insertImage(
                                ProductInfoImageActivity.this
                                        .getContentResolver(),
                                localPath, FileUtil.getPhotoFileName(),
                                null);
                        DialogManager.getInstance()
                                .get(ProductInfoImageActivity.this,
                                        OneOptionDialog.class)
                                .showAlert(
                                        "保存图片成功！",
                                        null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(String path, String localPath) {
                    DialogManager.getInstance().destoryDlgs(ProductInfoImageActivity.this);
                    ToastUtil.showToast(ProductInfoImageActivity.this, "保存图片失败！");
                }
            });

        }
    }

    /**
     * page is used as the total count and position is zero-based. With page 5 and position 0 the
     * counter shows "1/5".
     */
    @Override
    public void update(int page, int position) {
        this.imgPosition = position;
        tv_product_image_num.setText(getString().append(position + 1).append("/").append(page));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rg_product_image_banner.destroy();
    }
}
