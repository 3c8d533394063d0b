/*
 * Collects a consignee's ID card number and, when the validation type asks for them, front and
 * back ID photos, then saves them with a remote request and returns the saved values to the
 * calling screen. receiveDataFromPrevious fills the fields and initData creates the photo picker,
 * handler and description strings; initUI reads both, so they must run before it. Tapping a photo
 * tile records which side was chosen in uploadTag and opens the picker. onActivityResult then
 * uploads the picked file to that tile, whose completion callback stores the returned image URL.
 * Error texts go through the shared disc field and Updatehandler to reach a toast.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.SaveReceiverIdcardInfBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.view.ChoosePhotoWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：海淘上传身份证信息
 */
public class UploadIDCardInformationActivity extends BaseActivity {
    /**
     * The five string fields below start empty and are replaced by receiveDataFromPrevious. The
     * two URL fields are also replaced by each finished upload, and all five are sent on save.
     */
    private String consigneeName = "";
    /**
     * "1001" hides the photo section and asks only for the number. "1002" shows both photo tiles
     * and requires both photos. Any other value also hides the photos and shows no description
     * text.
     */
    private String needValiType = "";
    private String idCardNum = "";
    private String idcImgPosiURL = "";
    private String idcImgNegaURL = "";
    private String upload_id_card_information_describe0;
    private String upload_id_card_information_describe1;
    private String upload_id_card_information_describe2;
    private String upload_id_card_information_describe3;

    private TextView tv_consignee_name;
    private EditText et_id_card_information_num;
    private LinearLayout ll_id_card_photo;
    private TextView upload_id_card_information_describe;
    private TextView tv_example;
    private LinearLayout ll_id_card_positive_photo;
    private UploadFileLayout idCardPositivePhoto;
    private UploadFileLayout idCardNegativePhoto;
    private Context mContext;
    private ChoosePhotoWindow choosePhotoWindow;
    private Updatehandler updatehandler;
    /**
     * Set just before updatehandler is messaged, because the handler reads the text from this
     * field and not from the message.
     */
    private String disc;
    /**
     * Stays 0 until a tile is tapped, then is 1 for the front tile or 2 for the back tile.
     * onActivityResult reads it to pick the tile that gets the upload.
     */
    private int uploadTag = 0;
    /**
     * A tile is added here when its upload starts and removed in its completion callback.
     */
    private List<UploadFileLayout> runnables = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        choosePhotoWindow = new ChoosePhotoWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        choosePhotoWindow.setType("1003");
        updatehandler = new Updatehandler();
        upload_id_card_information_describe0 = ApplicationContext.
                getString(R.string.over_sea_id_card_describe0);
        upload_id_card_information_describe1 = ApplicationContext.
                getString(R.string.over_sea_id_card_describe1);
        upload_id_card_information_describe2 = ApplicationContext.
                getString(R.string.over_sea_id_card_describe2);
        upload_id_card_information_describe3 = ApplicationContext.
                getString(R.string.over_sea_id_card_describe3);
    }

    @Override
    protected void receiveDataFromPrevious(Object[] objects) {
        super.receiveDataFromPrevious(objects);
        // Expects at least five entries, in this order: name, validation type, card number, front
        // URL and back URL. Calling toString means a null entry throws, and a shorter array throws
        // an index error.
        consigneeName = objects[0].toString();
        needValiType = objects[1].toString();
        idCardNum = objects[2].toString();
        idcImgPosiURL = objects[3].toString();
        idcImgNegaURL = objects[4].toString();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_upload_id_card_information);
        setTopText(R.string.id_card_information);
        btn_right.setText(R.string.save);
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);
        btn_right.setVisibility(View.VISIBLE);
        topConsigneeNameIdCardNumLayout();
        middleIdCardPhotoLayout();
        bottomdescribe();
    }

    //1.上部分：姓名和身份证信息
    private void topConsigneeNameIdCardNumLayout() {
        tv_consignee_name = (TextView) findViewById(R.id.tv_consignee_name);
        tv_consignee_name.setText(consigneeName);
        et_id_card_information_num = (EditText) findViewById(R.id.et_id_card_information_num);
        // Prefills the field only when a number was passed in, so a new consignee starts with an
        // empty field.
        if (!TextUtils.isEmpty(idCardNum))
            et_id_card_information_num.setText(idCardNum);
    }

    //2.中间部分：身份证照片,海淘不要身份证照片的时候，隐藏身份证照片的显示
    private void middleIdCardPhotoLayout() {
        ll_id_card_photo = (LinearLayout) findViewById(R.id.ll_id_card_photo);
        tv_example = (TextView) findViewById(R.id.tv_example);
        ll_id_card_positive_photo = (LinearLayout) findViewById(R.id.ll_id_card_positive_photo);
        // The tiles are built only in the "1002" branch, so idCardPositivePhoto and
        // idCardNegativePhoto stay null for every other type.
        if ("1001".equals(needValiType)) {
            ll_id_card_photo.setVisibility(View.GONE);
        } else if ("1002".equals(needValiType)) {
            ll_id_card_photo.setVisibility(View.VISIBLE);
            idCardPositivePhoto = new UploadFileLayout(mContext, new UploadFileOnCompletion() {
                @Override
                public void OnCompletionResult(String HttpResponseCodes, String responseMsg, String image) {
                    // Stores whatever image value the upload reports, even on failure, and
                    // verification later rejects the save if it is empty.
                    idcImgPosiURL = image;
                    runnables.remove(idCardPositivePhoto);
                    showDisc(HttpResponseCodes, responseMsg);
                }

                @Override
                public void OnClickListener(View v, boolean flag) {
                    // The tag must be set before the picker opens, because the picker's result
                    // comes back later through onActivityResult. The picker opens only when flag
                    // is false.
                    uploadTag = 1;
                    if (!flag) {
                        choosePhotoWindow.showChoosePhotoWindow(layout_top);
                    }
                }
            }, "", 0, R.drawable.bg_add_photo, "SeaAmoyUploadIdCardImg");
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            param.gravity = Gravity.CENTER;
            ll_id_card_positive_photo.addView(idCardPositivePhoto, param);

            idCardNegativePhoto = new UploadFileLayout(mContext, new UploadFileOnCompletion() {
                @Override
                public void OnCompletionResult(String HttpResponseCodes, String responseMsg, String image) {
                    idcImgNegaURL = image;
                    runnables.remove(idCardNegativePhoto);
                    showDisc(HttpResponseCodes, responseMsg);
                }

                @Override
                public void OnClickListener(View v, boolean flag) {
                    uploadTag = 2;
                    if (!flag) {
                        choosePhotoWindow.showChoosePhotoWindow(layout_top);
                    }
                }
            }, "", 0, R.drawable.bg_add_photo, "SeaAmoyUploadIdCardImg");
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param1.weight = 1;
            // The left margin separates the back tile from the front tile, which has none. Both
            // tiles use weight 1, so they share the row equally.
            param1.leftMargin = 15;
            param1.gravity = Gravity.CENTER;
            ll_id_card_positive_photo.addView(idCardNegativePhoto, param1);
            //当我们编辑收货人信息的时候，我们将照片展示
            if (!TextUtils.isEmpty(idcImgPosiURL) && !TextUtils.isEmpty(idcImgNegaURL)) {
                ImageUtil.getInstance().setImage(mContext, idcImgPosiURL,
                        idCardPositivePhoto.mImageView3);
                idCardPositivePhoto.iv_telsaren_watermark.setVisibility(View.VISIBLE);
                ImageUtil.getInstance().setImage(mContext, idcImgNegaURL,
                        idCardNegativePhoto.mImageView3);
                idCardNegativePhoto.iv_telsaren_watermark.setVisibility(View.VISIBLE);
            }
        } else {
            ll_id_card_photo.setVisibility(View.GONE);
        }
    }

    //2"底部分:需要传递一个标识符，不同的标识符显示不同的描述
    private void bottomdescribe() {
        upload_id_card_information_describe = (TextView) findViewById(R.id.upload_id_card_information_describe);
        setdescribe();
    }

    //3、上传身份证描述
    private void setdescribe() {
        if ("1001".equals(needValiType)) {
            // For "1001" the text is describe0 followed by describe2, with each part in its own
            // color. For example, if describe0 has 10 chars and describe2 has 5, the spans cover
            // [0,10) and [10,15).
            SpannableString spannableString = new SpannableString(upload_id_card_information_describe0 + upload_id_card_information_describe2);
            spannableString.setSpan(new ForegroundColorSpan(ApplicationContext.getColor(R.color.newmyacount_name)), 0, upload_id_card_information_describe0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ApplicationContext.getColor(R.color.d82828)), upload_id_card_information_describe0.length(),
                    upload_id_card_information_describe0.length() + upload_id_card_information_describe2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            upload_id_card_information_describe.setText(spannableString);

        } else if ("1002".equals(needValiType)) {
            // For "1002" there are three segments, and the outer two share a color. With lengths
            // 8, 4 and 6, the spans are [0,8), [8,12) and [12,18).
            SpannableString spannableString = new SpannableString(upload_id_card_information_describe1 + upload_id_card_information_describe2 + upload_id_card_information_describe3);
            spannableString.setSpan(new ForegroundColorSpan(ApplicationContext.getColor(R.color.newmyacount_name)), 0, upload_id_card_information_describe1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ApplicationContext.getColor(R.color.d82828)), upload_id_card_information_describe1.length(),
                    upload_id_card_information_describe1.length() + upload_id_card_information_describe2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ApplicationContext.getColor(R.color.newmyacount_name)), upload_id_card_information_describe1.length() + upload_id_card_information_describe2.length(),
                    upload_id_card_information_describe1.length() + upload_id_card_information_describe2.length() + upload_id_card_information_describe3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            upload_id_card_information_describe.setText(spannableString);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the latest edit is validated and sent. The
                // text is not trimmed, so a number made only of spaces passes the empty check.
                idCardNum = et_id_card_information_num.getText().toString();
                if (verification()) {
                    //保存用户接口请求 调取service的接口
                    saveReceiverIdcardInf();
                }
            }
        });
        tv_example.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToNextActivity(UploadIDCardInformationExampleActivity.class);
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure, which toasts its message and
     * returns false. Types other than "1002" pass once the name and number are present.
     */
    private boolean verification() {
        boolean flag = false;
        if (TextUtils.isEmpty(consigneeName)) {
            toastPlay("收货人为空,请重新选择！", mContext);
        } else if (TextUtils.isEmpty(idCardNum)) {
            toastPlay("请先输入身份证号码！", mContext);
        } else if ("1002".equals(needValiType)) {
            // The tiles are sure to exist here, because they are built only when the type is
            // "1002". An upload still in progress blocks the save before the URLs are checked.
            if (idCardPositivePhoto.uploadFlag || idCardNegativePhoto.uploadFlag) {
                toastPlay("身份证照片正在上传，请稍候！", mContext);
            } else if (TextUtils.isEmpty(idcImgPosiURL)) {
                toastPlay("请先上传身份证正面照！", mContext);
            } else if (TextUtils.isEmpty(idcImgNegaURL)) {
                toastPlay("请先上传身份证反面照！", mContext);
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    private void showDisc(String HttpResponseCodes, String responseMsg) {
        // parseInt throws when the code is not numeric. Codes 9100 and 9101 show no toast, and
        // every other code is turned into an error description.
        int HttpResponseCode = Integer.parseInt(HttpResponseCodes);
        if (HttpResponseCode == 9100 || HttpResponseCode == 9101) {
        } else {
            disc = _global.GetErrorDescriptionForErrCode(mContext, responseMsg, HttpResponseCode);
            // A Handler built with no looper binds to the thread that created it, here the one
            // running initData. Messaging it moves the toast off the upload callback's thread.
            updatehandler.sendEmptyMessage(0);
        }
    }

    private class Updatehandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            ToastUtil.Show(disc, mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns another result code and is ignored, so the tile keeps
        // its state.
        if (resultCode == RESULT_OK) {
            choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload() {
                @Override
                public void upload(String path) {
                    String memberNo = _global.GetCurrentAccount();
                    // The tag is appended to the account number. For account "M01" and tag 2, the
                    // file name is "M012" and selfParam is "M01&2&1011", so the two sides get
                    // distinct names.
                    String fileName = memberNo + uploadTag;
                    String selfParam = MessageFormat.format(
                            "{0}&{1}&1011", memberNo, uploadTag);
                    // If no tile was tapped, uploadTag is still 0, no case matches, and the picked
                    // file is not uploaded.
                    switch (uploadTag) {
                        case 1:
                            idCardPositivePhoto.startUpload(fileName, path,
                                    URL.getUpload(), selfParam, 1011, true);
                            // Hides the watermark shown over a previously loaded image, because a
                            // new image is now replacing it.
                            idCardPositivePhoto.iv_telsaren_watermark.setVisibility(View.GONE);
                            runnables.add(idCardPositivePhoto);
                            break;
                        case 2:
                            idCardNegativePhoto.startUpload(fileName, path,
                                    URL.getUpload(), selfParam, 1011, true);
                            idCardNegativePhoto.iv_telsaren_watermark.setVisibility(View.GONE);
                            runnables.add(idCardNegativePhoto);
                            break;
                    }
                }
            });

        }
    }

    /**
     * 保存收件人身份证信息
     */
    public void saveReceiverIdcardInf() {
        // An anonymous HttpRequest that supplies the method name, the request payload and handlers
        // for failure and response. startRequest then sends it.
        new HttpRequest(mContext) {
            @Override
            public String method() {
                return "saveReceiverIdcardInf";
            }

            @Override
            public Object[] getEncryptionParam() {
                SaveReceiverIdcardInfBean bean = new SaveReceiverIdcardInfBean();
                bean.setMakeMan(consigneeName);
                bean.setIdcardNum(idCardNum);
                bean.setIdcImgPosiURL(idcImgPosiURL);
                bean.setIdcImgNegaURL(idcImgNegaURL);
                bean.setNeedValiType(needValiType);
                // The payload is a fixed string, two identical lists of the bean's field names and
                // the bean that holds the values.
                return new Object[]{
                        "shopMall168",
                        new String[]{"makeMan",
                                "idcardNum", "idcImgPosiURL", "idcImgNegaURL","needValiType"},
                        new String[]{"makeMan",
                                "idcardNum", "idcImgPosiURL", "idcImgNegaURL","needValiType"},
                        bean
                };
            }

            @Override
            public void failured(String msg) {
                // Falls back to a default message when the failure text is empty, then routes the
                // text to the toast through the handler.
                disc = TextUtils.isEmpty(msg) ? "保存失败，请重试！" : msg;
                updatehandler.sendEmptyMessage(0);
            }

            @Override
            public void responseXML(int HttpResponseCode, String responseMsg, String strXml) throws Exception {
                // Only response code 551001 is taken as success. Any other code goes to failured
                // with the server's message.
                if (HttpResponseCode == 551001) {
                    // Reuses the intent that launched this screen and adds the saved values as
                    // extras. setResult and finish then hand them back to the caller.
                    Intent intent = getIntent();
                    intent.putExtra("consigneeName", consigneeName);
                    intent.putExtra("idCardNum", idCardNum);
                    intent.putExtra("idcImgPosiURL", idcImgPosiURL);
                    intent.putExtra("idcImgNegaURL", idcImgNegaURL);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    failured(responseMsg);
                }
            }
        }.startRequest();
    }

}
