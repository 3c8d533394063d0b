/*
 * Shows every device image in a grid, lets the user pick one, and returns it to the caller as the
 * activity result. initData flattens AlbumHelper's buckets into the static imageItemList. The
 * adapter and the click listener both work on the static Bimp.tempSelectBitmap list, which holds
 * the current selection. The size of that list decides, through isShowOkBt, whether the preview
 * and confirm buttons are enabled. Preview starts GalleryActivity, any broadcast with
 * PIC_SELECT_ACTION makes the grid redraw, and confirm puts the first selected item and the
 * incoming groupPosition into the result before finishing.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.setting.GalleryActivity;
import com.telsaren.TddPay.adapter.customerservice.utils.AlbumHelper;
import com.telsaren.TddPay.adapter.customerservice.utils.Bimp;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageBucket;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageItem;
import com.telsaren.TddPay.adapter.orders.CameraRollAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraRollActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 广播Action
     */
    public static final String PIC_SELECT_ACTION = "data.broadcast.action";
    private GridView mGvPhotoList;
    private CameraRollAdapter cameraRollAdapter;
    /**
     * Last item tapped in the grid; onDestroy resets its selected flag.
     */
    private ImageItem imageItem;
    private Button mBtPreview;// 预览
    private Button mBtOk;// 确定
    /**
     * 照片列表
     */
    public static ArrayList<ImageItem> imageItemList = new ArrayList<ImageItem>();
    private Intent intent;
    /**
     * 照片列表分组
     */
    public static List<ImageBucket> imageBucketList;
    private AlbumHelper helper;
    /**
     * Read from the launching intent, default 0 when absent, and returned unchanged in the OK
     * result next to the chosen picture.
     */
    private int groupPosition;
    /**
     * 注册的广播接收者
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopText(R.string.txt_camera_roll);
        // The right button is hidden here, but onClick still handles bt_right by clearing the
        // selection.
        btn_right.setVisibility(View.GONE);
        btn_right.setText(R.string.str_turn_back);
        intent = getIntent();
        if (intent != null) {
            groupPosition = intent.getIntExtra("groupPosition", 0);
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the button look before coming back to the front, because the shared selection
        // may have changed while another activity, such as the one started by doPreview, was on
        // top.
        isShowOkBt();
        super.onRestart();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.camera_roll_activity);
        mGvPhotoList = (GridView) findViewById(R.id.gv_photo_list);
        mBtPreview = (Button) findViewById(R.id.bt_preview);
        mBtOk = (Button) findViewById(R.id.bt_ok);
        // 清空之前选中的图片
        if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
        // The adapter is given both the image list and the shared selection list; later selection
        // changes appear only after notifyDataSetChanged.
        cameraRollAdapter = new CameraRollAdapter(this, imageItemList, Bimp.tempSelectBitmap);
        mGvPhotoList.setAdapter(cameraRollAdapter);
        broadcastReceiver = new CameraRollBroadcastReceiver();
        IntentFilter filter = new IntentFilter(PIC_SELECT_ACTION);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        this.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void initData() {
        super.initData();
        initImageItemList();
    }

    /**
     * 获得全部图片集合
     */
    private void initImageItemList() {
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        imageBucketList = helper.getImagesBucketList(false);
        // Buckets are concatenated in bucket order into one flat list, and grid positions index
        // into it; an empty bucket list gives an empty grid.
        imageItemList = new ArrayList<ImageItem>();
        for (int i = 0; i < imageBucketList.size(); i++) {
            imageItemList.addAll(imageBucketList.get(i).imageList);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        mBtPreview.setOnClickListener(this);
        mBtOk.setOnClickListener(this);
        cameraRollAdapter.setOnItemClickListener(new PhotoListOnItemClickListener());
        // Sets the enabled or disabled look for the current selection size.
        isShowOkBt();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_preview:
                doPreview();
                break;
            case R.id.bt_ok:
                doOk();
                break;
            case R.id.bt_right:
                // Drops the whole selection, redraws the grid so no cell shows as chosen, then
                // disables both buttons.
                Bimp.tempSelectBitmap.clear();
                cameraRollAdapter.notifyDataSetChanged();
                isShowOkBt();
                break;
            default:
                break;
        }
    }

    /**
     * 预览
     */
    private void doPreview() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            Intent intent = new Intent(this, GalleryActivity.class);
            // The position is sent as the String "0", not as an int.
            intent.putExtra("position", "0");
            intent.putExtra("from", "CameraRollActivity");
            startActivity(intent);
        } else {
            ToastUtil.show(CameraRollActivity.this, ApplicationContext.getString(R.string.please_select_picture));
        }
    }

    /**
     * 点击确定按钮
     */
    private void doOk() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            // 防止重复点击
            mBtOk.setClickable(false);
            Intent intent = new Intent();
            // Only index 0 is returned; the grid listener clears the list before each add, so
            // selecting from the grid leaves at most one item.
            ImageItem imageItem = Bimp.tempSelectBitmap.get(0);
            // The bitmap reference is removed from the item before it goes into the result extra,
            // so no image data is placed in the Intent.
            imageItem.setBitmap(null);
            intent.putExtra("imageItem", imageItem);
            intent.putExtra("groupPosition", groupPosition);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.show(CameraRollActivity.this, ApplicationContext.getString(R.string.please_select_picture));
        }
    }

    /**
     * 照片列表单击事件监听器
     */
    class PhotoListOnItemClickListener implements CameraRollAdapter.OnItemClickListener {

        @Override
        public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
            // Stored in the field so onDestroy can reset this item's selected flag.
            imageItem = imageItemList.get(position);
            // For a checked tap this block sets the unselected drawable, shows preview and
            // unchecks the toggle, and the next block then sets the selected drawable, so the
            // final background is isselected.
            if (imageItem != null && isChecked) {
                chooseBt.setBackgroundResource(R.drawable.unselected);
                mBtPreview.setVisibility(View.VISIBLE);
                toggleButton.setChecked(false);
            }
            if (isChecked) {
                chooseBt.setBackgroundResource(R.drawable.isselected);
                // Clearing before adding makes the picker single choice: tapping a second image
                // replaces the first in the selection.
                Bimp.tempSelectBitmap.clear();
                Bimp.tempSelectBitmap.add(imageItemList.get(position));
                mBtOk.setText(UIUtils.getString(R.string.ensure));
            } else {
                chooseBt.setBackgroundResource(R.drawable.unselected);
                // Removes by object, so an unchecked tap on an image that is not selected changes
                // nothing.
                Bimp.tempSelectBitmap.remove(imageItemList.get(position));
                mBtOk.setText(UIUtils.getString(R.string.ensure));
            }
            isShowOkBt();
        }
    }

    /**
     * 是否显示OK按钮
     */
    public void isShowOkBt() {
        // A non-empty selection makes both buttons clickable with the red confirm background and
        // dark preview text; an empty one makes them unclickable with the gray background and
        // lighter preview text.
        if (Bimp.tempSelectBitmap.size() > 0) {
            mBtOk.setText(UIUtils.getString(R.string.ensure));
            mBtPreview.setPressed(true);
            mBtOk.setPressed(true);
            mBtPreview.setClickable(true);
            mBtOk.setClickable(true);
            mBtOk.setTextColor(Color.WHITE);
            mBtOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_button_red_shape_narrow_style));
            mBtPreview.setTextColor(Color.parseColor("#4C4C4C"));
        } else {
            mBtOk.setText(UIUtils.getString(R.string.ensure));
            mBtPreview.setPressed(false);
            mBtPreview.setClickable(false);
            mBtOk.setPressed(false);
            mBtOk.setClickable(false);
            mBtOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray));
            mBtOk.setTextColor(Color.WHITE);
            mBtPreview.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last tapped item gets its selected flag reset.
        if (imageItem != null) {
            imageItem.setSelected(false);
        }
        this.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult; returning false for every key means no key
        // event is reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * 广播接收者
     */
    class CameraRollBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the grid from the current data; the broadcast's extras are not read.
            cameraRollAdapter.notifyDataSetChanged();
        }
    }
}
