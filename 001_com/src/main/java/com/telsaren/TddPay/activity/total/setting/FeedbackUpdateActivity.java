/*
 * Form that submits a work order made of a chosen type, a text description and up to three
 * uploaded images. Tapping the reason row opens FeedbackProblemsActivity with request code 0. Its
 * result puts the chosen type id into tempHotStringId and the type names into the label. Each
 * upload slot records itself in uploadTag and layoutArray before opening the photo picker. The
 * picker's result reaches onActivityResult's default branch, which uploads the file into that
 * slot, and each upload's completion callback adds the returned image string to imageArray. bt_ok
 * runs verification, and only if it passes does requestSponsorWorkOrder send sponsorWorkOrder with
 * the id, the Base64 content and the image strings.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.UploadFileLayout;
import com.telsaren.TddPay.util.UploadFileOnCompletion;
import com.telsaren.TddPay.view.ChoosePhotoWindow;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class FeedbackUpdateActivity extends BaseActivity
{
    private RelativeLayout drawback_reason_layout;
    private TextView drawback_reason_tv;
    private EditText edt_problem_description;
    private TextView tv_problem_description;
    private Button bt_ok;
    private String description = "";
    private int sianaturelength = 0;
    private String type = "";
    private LinearLayout ll_upload;
    private ImageView iv_up_down;
    /**
     * 1-based index of the slot tapped last, from 1 to 3. It is 0 before any tap and is the key
     * into layoutArray.
     */
    private int uploadTag = 0;
    /**
     * True while ll_upload is shown. setLayoutVisibility flips it.
     */
    private boolean visiable = false;
    private ArrayList<UploadFileLayout> layouts;
    /**
     * Created lazily on the first slot tap. It maps uploadTag to the slot's layout so that the
     * picker result can find the slot to upload into.
     */
    private SparseArray<UploadFileLayout> layoutArray;
    private ChoosePhotoWindow choosePhotoWindow;
    /**
     * Image strings from completed uploads, in the order they complete. Each one is followed by
     * "#" in the request.
     */
    private List<String> imageArray = new ArrayList<String>();
    private FeedBack feedBack;
    private StringBuffer sb = new StringBuffer();
    /**
     * Null until FeedbackProblemsActivity returns. verification refuses to submit while it is null
     * or empty.
     */
    String tempHotStringId;
    @SuppressLint("HandlerLeak")
    private Handler Updatehandler = new Handler()
    {
        public void dispatchMessage(android.os.Message msg)
        {

            FeedbackUpdateActivity.this.toastPlay(msg.obj.toString(), FeedbackUpdateActivity.this);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI()
    {
        super.initUI();
        setCenterView(R.layout.feedbackupdate);
        setTopText("发起工单");
        drawback_reason_layout = (RelativeLayout) findViewById(R.id.drawback_reason_layout);
        drawback_reason_tv = (TextView) findViewById(R.id.drawback_reason_tv);
        drawback_reason_tv.setText(R.string.FeedbackReason);

        bt_ok = (Button) findViewById(R.id.bt_ok);

        edt_problem_description = (EditText) findViewById(R.id.edt_problem_description);
        tv_problem_description = (TextView) findViewById(R.id.tv_problem_description);
        edt_problem_description.addTextChangedListener(mTextWatcher);

        ll_upload = (LinearLayout) this.findViewById(R.id.ll_upload);
        iv_up_down = (ImageView) this.findViewById(R.id.iv_up_down);
        choosePhotoWindow = new ChoosePhotoWindow(this, -1, -1);

        // Builds three equal-weight upload slots. Each callback captures its own index.
        for (int i = 0; i < 3; i++)
        {
            final int index = i;
            UploadFileLayout uploadFile = new UploadFileLayout(this, new UploadFileOnCompletion()
            {
                @Override
                public void OnCompletionResult(String respCode, String respInfo, String imageString)
                {
                    showDisc(respCode, respInfo, imageString);
                }

                @Override
                public void OnClickListener(View view, boolean uploadFlag)
                {
                    uploadTag = index + 1;
                    if (layoutArray == null)
                    {
                        layoutArray = new SparseArray<UploadFileLayout>();
                    }
                    layoutArray.put(uploadTag, layouts.get(index));
                    // The picker opens only when uploadFlag is false.
                    if (!uploadFlag)
                    {
                        choosePhotoWindow.showChoosePhotoWindow(layout_top);
                    }
                }
            }, "", R.drawable.accexdpi, 0);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            uploadFile.setLayoutParams(lp);
            uploadFile.setGravity(Gravity.CENTER);
            ll_upload.addView(uploadFile);
            if (layouts == null)
            {
                layouts = new ArrayList<UploadFileLayout>();
            }
            layouts.add(uploadFile);
        }
    }


    @Override
    protected void initData()
    {
        super.initData();
        // Resets the shared row index to -1 so the problems screen ticks no row when it first
        // loads.
        FeedbackProblemsActivity.setArg2(-1);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        drawback_reason_layout.setOnClickListener(this);
        iv_up_down.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == drawback_reason_layout)
        {
            startToNextActivityForResult(FeedbackProblemsActivity.class, 0);
        }
        else if (v == iv_up_down)
        {
            setLayoutVisibility();
        }
        else if (v == bt_ok)
        {
            verification();
        }
    }

    /**
     * A non-empty image string is stored whatever the code. Code 9000 toasts success, 9100 and
     * 9101 stay silent, and any other code toasts failure with respInfo. A code that is not
     * numeric makes parseInt throw NumberFormatException.
     */
    private void showDisc(String respCode, String respInfo, String imageString)
    {
        if (!JudgmentLegal.isNull(imageString))
            imageArray.add(imageString);
        String disc = null;
        int responseCode = Integer.parseInt(respCode);
        if (responseCode == 9000)
        {
            Message msgMessage = Updatehandler.obtainMessage();
            msgMessage.obj = "图片提交成功";
            Updatehandler.sendMessage(msgMessage);
        }
        else if (responseCode != 9100 && responseCode != 9101)
        {
            disc = respInfo;
            Message msgMessage = Updatehandler.obtainMessage();
            msgMessage.obj = "图片提交失败[" + disc + "]";
            Updatehandler.sendMessage(msgMessage);
        }
    }


    TextWatcher mTextWatcher = new TextWatcher()
    {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

            temp = s;

        }

        public void afterTextChanged(Editable s)
        {
            editStart = edt_problem_description.getSelectionStart();
            editEnd = edt_problem_description.getSelectionEnd();

            // The counter shows the trimmed length out of 150. For example, "  hello " shows
            // "5/150".
            sianaturelength = edt_problem_description.getText().toString().trim().length();
            tv_problem_description.setText(sianaturelength + "/" + "150");
        }


    };

    private void setLayoutVisibility()
    {
        if (visiable)
        {
            setAnimation(ll_upload, View.GONE);
            iv_up_down.setImageResource(R.drawable.imagebutton_down);
            visiable = visiable ? false : true;
        }
        else
        {
            setAnimation(ll_upload, View.VISIBLE);
            iv_up_down.setImageResource(R.drawable.imagebutton_up);
            visiable = visiable ? false : true;
        }
    }

    /**
     * type is read from the counter view tv_problem_description, not from the reason label. The
     * trimmed description must have at least 10 characters: 9 characters gives a toast and puts
     * focus back on the field. A type id must also be present. Only then is the request sent.
     */
    public void verification()
    {
        type = tv_problem_description.getText().toString().trim();
        description = edt_problem_description.getText().toString().trim();
        if (JudgmentLegal.isNull(type))
        {
            getShow("请选择工单类型");
            return;
        }
        if (!JudgmentLegal.isNull(description) && description.length() >= 10)
        {
            if (JudgmentLegal.isNull(tempHotStringId))
            {
                getShow("请选择工单类型");
                return;
            }
        }
        else
        {
            getShow("输入工单内容描述应在10-150字之间");
            edt_problem_description.setFocusable(true);
            edt_problem_description.setFocusableInTouchMode(true);
            edt_problem_description.requestFocus();
            return;
        }
        requestSponsorWorkOrder();
    }

    public void getShow(String type)
    {
        ToastUtil.Show(type, FeedbackUpdateActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 0:
                if (data != null)
                {
                    // If the placeholder reason comes back, the label keeps its text. Otherwise
                    // dashes become commas, so "A-B" shows as "A,B". tempHotStringId is stored
                    // either way.
                    String reasons = data.getExtras().getString("reason");
                    tempHotStringId = data.getExtras().getString("tempHotStringId");
                    if (!reasons.equals("预选原因"))
                    {
                        String tempArec = reasons;
                        tempArec = tempArec.replaceAll("\\-", "\\,");
                        drawback_reason_tv.setText(tempArec);
                    }
                }
                break;
            default:
                // Any other request code is passed to the photo window. Its callback uploads the
                // chosen path into the slot at uploadTag.
                choosePhotoWindow.onActivityResult(requestCode, resultCode, data, new ChoosePhotoWindow.Upload()
                {

                    @Override
                    public void upload(String path)
                    {
                        String memberNo = _global.GetCurrentAccount();
                        String fileName = memberNo;
                        // With memberNo "M1" and an empty second argument, selfParam is
                        // "M1&&1011".
                        String selfParam = MessageFormat.format("{0}&{1}&1011", memberNo, "");
                        layoutArray.get(uploadTag).startUpload(fileName, path, URL.UPLOAD, selfParam, 1011, true);
                    }
                });
                break;
        }
    }


    private void setAnimation(View view, int visibility)
    {
        // Slides vertically by the view's own height. Showing moves it from -1 (one height above)
        // to 0, and hiding moves it from 0 to -1, over 500 ms. The visibility changes as soon as
        // the animation starts.
        TranslateAnimation mAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? -1f : 0f, Animation.RELATIVE_TO_SELF,
                visibility == View.VISIBLE ? 0f : -1f);
        mAction.setDuration(500);
        view.startAnimation(mAction);
        view.setVisibility(visibility);
    }

    private void requestSponsorWorkOrder()
    {
        new HttpRequest(FeedbackUpdateActivity.this)
        {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception
            {
                if (respCode == 551001)
                {

                    FeedbackUpdateActivity.this.toastPlay("发起工单成功", FeedbackUpdateActivity.this);
                    // Starts the list screen, then asks AppManager to finish this form and a
                    // FeedbackListActivity.
                    startToNextActivity(FeedbackListActivity.class);
                    AppManager.getAppManager().finishActivity(FeedbackUpdateActivity.class);
                    AppManager.getAppManager().finishActivity(FeedbackListActivity.class);
                }
                else
                {
                    NewDialogUtil.showOneBtnDialog(FeedbackUpdateActivity.this, errInfo, null, getString(R.string.sure), true);
                }

            }

            @Override
            public String method()
            {
                return "sponsorWorkOrder";
            }

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            @Override
            public Object[] getEncryptionParam()
            {
                feedBack = new FeedBack();

                feedBack.setWorkOrderTypeId(tempHotStringId);
                try
                {
                    // Base64 with '+', '/' and '=' swapped for '*', '-' and '.'
                    String tempStr = JudgmentLegal.encryptBase64(edt_problem_description.getText().toString());
                    tempStr = tempStr.replace("+", "*");
                    tempStr = tempStr.replace("/", "-");
                    tempStr = tempStr.replace("=", ".");
                    feedBack.setWorkOrderContent(tempStr);
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }

                // sb is a field reused across requests, so it is reset first. Each image is
                // followed by "#", so ["a","b"] gives "a#b#". With no images the field is set to
                // "".
                sb.setLength(0);
                for (int i = 0; i < imageArray.size(); i++)
                {
                    sb.append(imageArray.get(i) + "#");
                }
                if (imageArray.size() == 0)
                {
                    feedBack.setWorkOrderImg("");
                }
                else
                {
                    feedBack.setWorkOrderImg(sb.toString());
                }

                return new Object[]
                        { "shopMall532Base64", new String[]
                        { "workOrderTypeId", "workOrderContent", "workOrderImg" }, new String[]
                        { "workOrderTypeId", "workOrderContent", "workOrderImg" }, feedBack };
            }

            @Override
            public void failured(String errorInfo)
            {
                NewResultDialog dialog = new NewResultDialog(FeedbackUpdateActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                // Ignores the incoming flags and always passes true for both.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }
}
