/*
 * Lets the user rate a work order with stars and an optional text, then submit the rating through
 * an HttpRequest with method "evluaWorkOrder". The work order arrives from the previous screen in
 * receiveDataFromPrevious and is stored in feedBack. The submit button, the left top button and
 * the back key all read that field. The rating listener keeps goodstarNumber and the score label
 * in step. getEncryptionParam builds the request bean from that number and the text box when the
 * request is sent. On success the screen opens FeedbackListActivity and closes this screen,
 * CustomerFeedbackActivity and any older FeedbackListActivity.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 *  @文件名称: FeedbackEvaluationActivity.java
 *  @内容摘要: 工单评价
 */
@Deprecated
public class FeedbackEvaluationActivity extends BaseActivity {

    private EditText edt_feedbackcontent;//评论
    private TextView tvNumber ;
    private RatingBar sellerinfo_ratingbarShopingQuality; //星星
    private Button btn_Commit;//提交
    /**
     * Work order passed in by the previous screen; its id is sent with the rating and its tag
     * picks the back navigation, so it must be set before either runs.
     */
    private FeedBack feedBack;
    /**
     * Request bean, rebuilt on each getEncryptionParam call with only the three fields that are
     * sent.
     */
    private FeedBack back ;
    /**
     * Last whole-star rating chosen by the user; 0 means the bar was never moved, and the request
     * then sends 5 stars instead.
     */
    private int goodstarNumber = 0 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_feedbackevaluation);
        setTopText("工单评价");
        edt_feedbackcontent = (EditText)findViewById(R.id.edt_feedbackcontent);
        tvNumber = (TextView)findViewById(R.id.tvNumber);
        sellerinfo_ratingbarShopingQuality = (RatingBar)findViewById(R.id.sellerinfo_ratingbarShopingQuality);
        btn_Commit = (Button)findViewById(R.id.btn_Commit);
    }
    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    protected void initListener() {
        super.initListener();
        btn_Commit.setOnClickListener(this);
        sellerinfo_ratingbarShopingQuality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                    boolean fromUser) {
                // The step size is the lowest allowed rating, so a drag to zero is pushed back up:
                // with step 1, a rating of 0 becomes 1 and the label shows "1分".
                Float min = ratingBar.getStepSize();
                if(rating < min){
                    ratingBar.setRating(min);
                    // Re-entering with the clamped value reaches the else branch, so
                    // goodstarNumber and the label are updated as well.
                    onRatingChanged(ratingBar, min, fromUser);
                }else {
                    // The cast drops any fraction, so 3.5 stars is stored and shown as 3.
                    goodstarNumber = (int)rating ;
                    tvNumber.setText(String.valueOf(goodstarNumber) + "分");
                }

            }
        });
        // 句柄左按钮
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "1001" reopens CustomerFeedbackActivity with the same work order and closes
                // the older copy and this screen; any other tag just goes back.
                if ("1001".equals(feedBack.getTag())) {
                    startToNextActivity(CustomerFeedbackActivity.class, new DataPacket[]{feedBack});
                    AppManager.getAppManager().finishActivity(CustomerFeedbackActivity.class);
                    AppManager.getAppManager().finishActivity(FeedbackEvaluationActivity.class);
                } else {
                    onBackPressed();
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1001".equals(feedBack.getTag())) {
                startToNextActivity(CustomerFeedbackActivity.class, new DataPacket[]{feedBack});
                AppManager.getAppManager().finishActivity(CustomerFeedbackActivity.class);
                AppManager.getAppManager().finishActivity(FeedbackEvaluationActivity.class);
            } else {
                onBackPressed();
            }
        }
        // After either branch, the key event is still handed to the base class.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btn_Commit){
            verification();
        }
    }
    /***
     * 验证提交数据
     */
    public void verification(){
        // Nothing is checked here; the request is sent straight away.
        requestfeedbackEvalution();
    }
    /***
     * 请求工单评价接口
     */
    private void requestfeedbackEvalution() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo,
                    String response) throws Exception {
                // 551001 is the success code. The order of finishes lets the newly started list
                // screen be the one left showing.
                if (respCode == 551001) {
                       toastPlay("提交评价成功", FeedbackEvaluationActivity.this);
                       startToNextActivity(FeedbackListActivity.class);
                       AppManager.getAppManager().finishActivity(FeedbackEvaluationActivity.class);
                       AppManager.getAppManager().finishActivity(CustomerFeedbackActivity.class);
                       AppManager.getAppManager().finishActivity(FeedbackListActivity.class);
                } else{
                    NewDialogUtil.showOneBtnDialog(FeedbackEvaluationActivity.this,errInfo,null,getString(R.string.sure),true);
                }
            }

            @Override
            public String method() {
                return "evluaWorkOrder";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
               back = new FeedBack();
                back.setWorkOrderId(feedBack.getWorkOrderId());// 工单id
                // A rating that was never touched is sent as the top score of 5.
                if(0 == goodstarNumber){
                    back.setStartCount(String.valueOf(5));//评论星级
                }else{
                    back.setStartCount(String.valueOf(goodstarNumber));// 评论星级
                }
               String strEvalution = edt_feedbackcontent.getText().toString().trim();
                try {
                    // An empty or blank comment is replaced by the placeholder "无" before
                    // encoding, so the evalute field is never sent empty.
                    if(JudgmentLegal.isNull(strEvalution)){
                        back.setEvalute(JudgmentLegal.encryptBase64("无"));// 评论内容
                    }else{
                        // After Base64, '+' becomes '*', '/' becomes '-' and '=' becomes '.'; the
                        // placeholder branch above skips this swap.
                        String str = JudgmentLegal.encryptBase64(strEvalution).replace("+", "*").replace("/", "-").replace("=", ".");
                        back.setEvalute(str);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The request code comes first, then the two field-name lists, then the bean whose
                // fields they name.
                return new Object[] {
                        "shopMall534Base64", new String[]{"workOrderId", "startCount", "evalute" }, new String[]{"workOrderId", "startCount", "evalute" }, back
                };
            }
            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(FeedbackEvaluationActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
                // Both close flags are always passed as true, whatever values the caller gives.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 功能描述:来自上一个Activity
     * @param dataLists
     */
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            if(dataPacket.getClass().equals(FeedBack.class)){
                feedBack = (FeedBack) dataPacket;
            }
        }
    }
}
