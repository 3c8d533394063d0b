/*
 * Lets the user enter or edit a consignee's identity-card number and, when the page requires it,
 * upload photos of the card's front and back. initData copies the launching intent's extras into
 * the presenter, and onCreate then copies the presenter's values into the views, so the presenter
 * holds the page state throughout. Both photo views share one upload listener. It tags each
 * request with side 1 or 2 and stores the returned server path on the presenter. The save menu
 * item copies the typed number into the presenter and runs its verification; only a passing check
 * triggers the save, and activityResult later returns the values through the launching intent and
 * closes the page.
 */
package com.telsaren.TddPay.activity.shop.checkout;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.checkout.IOverSeaIDCardView;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.presenter.shop.checkout.OverSeaIDCardPresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.view.widget.upload.IFilePickerView;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * Description:跨境购身份信息录入/修改Activity
 **/
public class OverSeaIDCardActivity extends BaseActivity implements IOverSeaIDCardView {

    // 拿到presenter实例
    private OverSeaIDCardPresenter presenter;
    // 收货人姓名
    private TextView tv_over_sea_consignee_name;
    // 请输入身份证号
    private EditText et_over_sea_card_id;
    // 身份证样例
    private TextView tv_over_sea_id_card_example;
    // 上传身份证正面照
    private UploadFileView ufv_over_sea_card_front_photo;
    // 上传身份证反面照
    private UploadFileView ufv_over_sea_card_back_photo;
    // 拍照身份证布局
    private LinearLayout ll_over_sea_card_photo;
    // 说明文案
    private TextView upload_id_card_information_describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three setters below read both presenter and the bound views, so both must already be
        // assigned when super.onCreate returns; if either is null, these calls fail with a
        // NullPointerException.
        super.onCreate(savedInstanceState);
        // 设置收货人身份证号
        setIDCardNum();
        // 设置身份证照片信息
        setIDCardPhoto();
        // 设置说明
        setDescribe();
    }

    @Override
    protected void initData(Intent data, Serializable savedInstanceState) {
        super.initData(data, savedInstanceState);
        presenter = new OverSeaIDCardPresenter(this, this);
        // 注册presenter
        regPresenter(presenter);

        // A missing extra makes getStringExtra return null and the presenter receives null; the
        // setters below treat null like an empty value, because TextUtils.isEmpty(null) is true
        // and TextUtils.equals(null, "1001") is false.
        presenter.setNeedValiType(data.getStringExtra("needValiType"));
        presenter.setMakeMan(data.getStringExtra("makeMan"));
        presenter.setIdCardNum(data.getStringExtra("idCardNum"));
        presenter.setIdcImgPosiURL(data.getStringExtra("idcImgPosiURL"));
        presenter.setIdcImgNegaURL(data.getStringExtra("idcImgNegaURL"));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // 设置保存按钮
        setMainMenuItem(ApplicationContext.getString(R.string.save), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // 设置身份证号
                presenter.setIdCardNum(et_over_sea_card_id.getText().toString().trim());
                // The typed, trimmed number is stored before verification so the check sees what
                // is on screen; when verification fails nothing is saved and the page stays open.
                if (presenter.verification()) {
                    // 保存收货人身份证信息
                    presenter.saveReceiverIdcardInf();
                }
                // Returning false leaves the menu click unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();
        // 设置导航栏标题
        setTopTitle(ApplicationContext.getString(R.string.id_card_information));
        setHideInputMethodOutsideEditText(true);
        // 设置Activity层级结构
        setCenterView(R.layout.activity_over_sea_id_card);
        // Lookups follow setCenterView so that the layout holding these ids is in place when
        // findViewById runs.
        tv_over_sea_consignee_name = (TextView) findViewById(R.id.tv_over_sea_consignee_name);
        et_over_sea_card_id = (EditText) findViewById(R.id.et_over_sea_card_id);
        tv_over_sea_id_card_example = (TextView) findViewById(R.id.tv_over_sea_id_card_example);
        ufv_over_sea_card_front_photo = (UploadFileView) findViewById(R.id.ufv_over_sea_card_front_photo);
        ufv_over_sea_card_back_photo = (UploadFileView) findViewById(R.id.ufv_over_sea_card_back_photo);
        ll_over_sea_card_photo = (LinearLayout) findViewById(R.id.ll_over_sea_card_photo);
        upload_id_card_information_describe = (TextView) findViewById(R.id.upload_id_card_information_describe);

        // The front side is 1 and the back side is 2, both here and in prepare below, so keep
        // the numbering aligned.
        ufv_over_sea_card_front_photo.setOcrType(1);
        ufv_over_sea_card_back_photo.setOcrType(2);
        // CENTER_CROP fills each preview while keeping the photo's aspect ratio, cropping whatever
        // overflows.
        ufv_over_sea_card_front_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ufv_over_sea_card_back_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_over_sea_id_card_example.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 身份证样例*/
                navigate("com.telsaren.TddPay.activity.shop.checkout.OverSeaIDCardExampleActivity");
            }
        });

        // One listener serves both sides. prepare records the side on the presenter, and onSuccess
        // routes by fileView. A result is therefore filed under the side that uploaded it.
        IFilePickerView.OnUploadListener uploadListener = new IFilePickerView.OnUploadListener() {
            @Override
            public UploadRequestEntity prepare(UploadFileView fileView, String fileString) {
                // Each upload is named after the current account plus the side digit. For account
                // "u100" the front gives srvFileName "u1001" and tempIndex "u100&1&1011", and the
                // back gives "u1002" and "u100&2&1011"; 1011 is passed again as the request's
                // numeric argument.
                String account = UserManager.getUser().getCurrentAccount();

                String srvFileName = null, tempIndex = null;

                if (fileView == ufv_over_sea_card_front_photo) {
                    // The side is set on the presenter while the request is being built, so the
                    // presenter holds the side of the most recent prepare call.
                    presenter.setFrontOrBack(1);
                    srvFileName = account + "1";
                    tempIndex = MessageFormat.format("{0}&{1}&1011",
                            account, 1);
                } else if (fileView == ufv_over_sea_card_back_photo) {
                    presenter.setFrontOrBack(2);
                    srvFileName = account + "2";
                    tempIndex = MessageFormat.format("{0}&{1}&1011",
                            account, 2);
                }

                // A view that matches neither card view leaves srvFileName and tempIndex null and
                // leaves the presenter's side unchanged, yet a request entity is still returned.
                return new UploadRequestEntity(
                        URL.getUpload(),
                        fileString, srvFileName, 1011, tempIndex);
            }

            @Override
            public void onSuccess(UploadFileView fileView, String msgInfo) {
                // 返回的是图片在服务器中的存储路径
                if (fileView == ufv_over_sea_card_front_photo) {
                    // The new server path replaces any URL that came in through the intent for
                    // that side, so activityResult returns the latest upload.
                    presenter.setIdcImgPosiURL(msgInfo);
                } else if (fileView == ufv_over_sea_card_back_photo) {
                    presenter.setIdcImgNegaURL(msgInfo);
                }
            }
        };

        ufv_over_sea_card_front_photo.setOnUploadListener(uploadListener);
        ufv_over_sea_card_back_photo.setOnUploadListener(uploadListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has seen the result, only RESULT_OK is handed on to
        // UploadFileView.handleResult, together with both card views; cancelled picks stop here.
        if (resultCode == RESULT_OK) {
            UploadFileView.handleResult(requestCode, resultCode, data,
                    ufv_over_sea_card_front_photo, ufv_over_sea_card_back_photo);
        }
    }

    @Override
    public void setIDCardNum() {
        // 收货人姓名
        tv_over_sea_consignee_name.setText(presenter.getMakeMan());
        // A null or empty number leaves the field untouched, so a number appears only when the
        // caller supplied one.
        if (!TextUtils.isEmpty(presenter.getIdCardNum()))
            et_over_sea_card_id.setText(presenter.getIdCardNum());
    }

    @Override
    public void setIDCardPhoto() {
        // needValiType "1001" hides the photo section and "1002" shows it; any other value, null
        // included, leaves the visibility the layout gives it.
        if (TextUtils.equals("1001", presenter.getNeedValiType())) {
            // 隐藏身份证照布局
            ll_over_sea_card_photo.setVisibility(View.GONE);
        } else if (TextUtils.equals("1002", presenter.getNeedValiType())) {
            // 显示身份证照布局
            ll_over_sea_card_photo.setVisibility(View.VISIBLE);
            // Existing photos are drawn only when both URLs are non-empty; if either is missing,
            // neither preview is filled.
            if (!TextUtils.isEmpty(presenter.getIdcImgPosiURL()) &&
                    !TextUtils.isEmpty(presenter.getIdcImgNegaURL())) {
                ImageUtil.getInstance().setImage(ApplicationContext.getContext(),
                        presenter.getIdcImgPosiURL(), ufv_over_sea_card_front_photo.getImageView());
                ImageUtil.getInstance().setImage(ApplicationContext.getContext(),
                        presenter.getIdcImgNegaURL(), ufv_over_sea_card_back_photo.getImageView());
            }
        }
    }

    @Override
    public void setDescribe() {
        upload_id_card_information_describe.setText(presenter.getDescribe());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void activityResult() {
        // 数据携带返回
        Intent intent = getIntent();
        // The launching intent is reused as the result, so extras it arrived with, such as
        // needValiType, go back as well, while these four keys are overwritten with the
        // presenter's current values.
        intent.putExtra("makeMan", presenter.getMakeMan());
        intent.putExtra("idCardNum", presenter.getIdCardNum());
        intent.putExtra("idcImgPosiURL", presenter.getIdcImgPosiURL());
        intent.putExtra("idcImgNegaURL", presenter.getIdcImgNegaURL());
        // setResult comes before finish so the caller receives RESULT_OK together with this
        // intent.
        setResult(RESULT_OK, intent);
        // 退出当前页面
        finish();
    }
}
