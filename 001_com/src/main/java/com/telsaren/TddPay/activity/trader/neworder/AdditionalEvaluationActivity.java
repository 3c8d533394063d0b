/*
 * Lets a member add follow-up text and photos to the evaluations already left on an order's goods,
 * then submits them. onCreate binds the views, reads the order id and order detail list from the
 * launching Intent, wires the buttons and requests the existing evaluations; the parsed result and
 * the detail list seed the AddEvalBiz singleton, which the list adapter then draws from. Photos
 * from the camera or the gallery come back through onActivityResult and are attached to a list
 * group in AddEvalBiz. On commit, the per-goods entries held by AddEvalBiz are checked, packed
 * into one Base64 string and sent. clearData empties this shared singleton and static state on
 * every exit path.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.customerservice.utils.Bimp;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageItem;
import com.telsaren.TddPay.adapter.orders.AddtionalAdapter;
import com.telsaren.TddPay.bean.EvalBean;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.PhotoBean;
import com.telsaren.TddPay.bean.SelectAddEvalBean;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.sax.EvalSax;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.FileOutputStream;
import java.util.List;

/**
 * 追加评价页面
 *
 */
public class AdditionalEvaluationActivity extends BaseActivity{
    /**
     * Set in initActivityData, which onCreate runs before setListener, so the click listener's
     * toast can use it.
     */
    private Context mContext;
    private Intent intent;
    private Button btBack;
    private ListView lvAddEval;
    private Button btnCommitEvaluation;
    private OrderDetails orderDetails;
    private OrderDetailsNumberList orderDetailsNumberList;
    private String ordersID;
    private List<EvalBean> evalList;
    private AddtionalAdapter addTionalAdapter;
    private View vDissmiss;
    /**
     * Carries only the order id for the evaluation lookup; rebuilt each time that request asks for
     * its parameters.
     */
    private SelectAddEvalBean selectAddEvalBean;

    /**
     * Read from AddEvalBiz at check and submit time; this activity only reads it.
     */
    private List<GoodsEvalCommitInfo> addEvalCommitInfoList;
    /**
     * These per-goods fields are overwritten for every entry in initSubmitParam, so after a
     * multi-item submit they hold the last non-null entry's values.
     */
    private String goodsId = "";
    private String addEvalContent = "";
    private String addEvalImg = "";
    private String evalType = "";
    private String goodsQuality = "";
    private String deliverSpeed = "";
    private String afterSale = "";
    /**
     * Sent unchanged as the isAddEval request field.
     */
    private String isAddEval = "1002";//新增的追加评价字段
    /**
     * Sent unchanged as the isAnonymous request field.
     */
    private String isAnonymous = "1001";
    private String detailId;
    /**
     * Photo path and bitmap of the most recent camera or gallery result; each result replaces
     * both.
     */
    private String photoPath;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below must keep this order: views are looked up before setListener attaches
        // listeners, and ordersID and orderDetailsNumberList must be read from the Intent before
        // requestAddEvalData uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_evaluation);
        initView();
        initActivityData();
        setListener();
        requestAddEvalData();
    }

    private void initView() {
        btBack = (Button) findViewById(R.id.bt_back);
        lvAddEval = (ListView) findViewById(R.id.lv_add_eval);
        btnCommitEvaluation = (Button) findViewById(R.id.btn_commit_evaluation);
        vDissmiss = findViewById(R.id.v_dissmiss);
    }

    private void setListener() {
        btBack.setOnClickListener(new AddEvalClickListener());
        btnCommitEvaluation.setOnClickListener(new AddEvalClickListener());
    }

    /**
     * One listener class serves both buttons and tells them apart by view id.
     */
    class AddEvalClickListener implements View.OnClickListener{


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    //清空Eval部分的相关数据
                    clearData();
                    // Clearing runs before finish so the shared singleton state does not leak into
                    // the next time this page opens.
                    finish();
                    break;
                case R.id.btn_commit_evaluation:
                    // Nothing is sent unless every entry passes the check; otherwise a tip toast
                    // is shown and the page stays open.
                    if(checkSubmitData()){
                        requestAddEval();
                    }else{
                        toastPlay(mContext.getResources().getString(R.string.txt_submit_check_tip),mContext);
                    }
                    break;
            }
        }
    }


    //=====================================加载本页面的数据==============================================================
    private void initActivityData() {
        mContext = this;
        intent = getIntent();
        // Without an Intent, ordersID and orderDetailsNumberList stay null, and the load response
        // then builds no adapter.
        if (intent != null) {
            ordersID = intent.getStringExtra("ordersID");
            orderDetailsNumberList = (OrderDetailsNumberList) intent.getSerializableExtra("orderDetailsNumberList");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 判断提交数据填写状态
     *
     * @return :判断结果
     */
    private boolean checkSubmitData() {
        // Returns true only when the list is non-empty and every entry has a follow-up text, an
        // image, or both. An empty or null list yields false, so nothing can be submitted before
        // the list has loaded.
        boolean checkResult = false;
        int rightDataNum = 0;
        addEvalCommitInfoList = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList();
        if (addEvalCommitInfoList != null && addEvalCommitInfoList.size() > 0) {
            for (GoodsEvalCommitInfo goodsEvalCommitInfo : addEvalCommitInfoList) {
                String addEvalContent = goodsEvalCommitInfo.getAddEvalContent();
                String addEvalImg = goodsEvalCommitInfo.getAddEvalImg();
                // The three alternatives together mean at least one of text or image is non-empty.
                // For example, three entries where one has neither gives rightDataNum 2 against
                // size 3, so the check fails.
                if ((!TextUtils.isEmpty(addEvalContent) && !TextUtils.isEmpty(addEvalImg)) /*都不为空可以提交*/
                        || (!TextUtils.isEmpty(addEvalContent) && TextUtils.isEmpty(addEvalImg))/*前不为空后空可以提交*/
                        || (TextUtils.isEmpty(addEvalContent) && !TextUtils.isEmpty(addEvalImg))/*前空后不为空可以提交*/) {
                    rightDataNum += 1;//正确数据数据量+1
                }
            }
            // An entry counts toward rightDataNum only if it passes, so equality here means no
            // entry failed.
            if (rightDataNum == addEvalCommitInfoList.size()) {
                checkResult = true;
            } else {
                checkResult = false;
            }
        }
        return checkResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key clears the shared state just like the on-screen back button; the
        // super call then does the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearData();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearData() {
        // Bimp.tempSelectBitmap is static, so selected bitmaps would otherwise remain for the next
        // screen that uses it.
        if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
        if (AddEvalBiz.getInstance().getEvalBeanList() != null) {//清空已经初始化成功的EvalBeanList，便于重新初始化
            // Each list is emptied and then set to null, so AddEvalBiz sees it as uninitialised
            // and builds it again on the next load.
            AddEvalBiz.getInstance().getEvalBeanList().clear();
            AddEvalBiz.getInstance().setEvalBeanList(null);
        }
        if(AddEvalBiz.getInstance().getGoodsEvalCommitInfoList()!=null){
            AddEvalBiz.getInstance().getGoodsEvalCommitInfoList().clear();
            AddEvalBiz.getInstance().setGoodsEvalCmmitInfoList(null);
        }
        if(AddEvalBiz.getInstance().getPhotoBeanList()!=null){
            AddEvalBiz.getInstance().getPhotoBeanList().clear();
            AddEvalBiz.getInstance().setPhotoBeanList(null);
        }
        // Resets the stored evaluation item info in preferences to empty values.
        RecordPreferences.getInstance(this).setEvalItemInfo("","");
    }

    //===================================业务请求数据信息====================================================
    private void requestAddEvalData() {
        // Anonymous HttpRequest subclass: method() names the remote call, getEncryptionParam()
        // supplies the parameter bundle, and responseXML or failured receives the outcome.
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response ) throws Exception {
                // Only response code 551001 is parsed. Any other code, or a failed request whose
                // failured callback does nothing, leaves the list without an adapter.
                if(respCode == 551001){
                    evalList = new EvalSax().parseXML(response);
                    // Both the parsed evaluations and the order detail list from the Intent are
                    // needed to build AddEvalBiz's list, so the adapter is set only when both are
                    // present.
                    if(evalList!=null && orderDetailsNumberList!=null){
                        AddEvalBiz.getInstance().initEvalBeanList(evalList,orderDetailsNumberList.getOrderDetailsNumberslist());
                        // The adapter receives the dismiss view and the ListView itself, and it
                        // reads its rows from the AddEvalBiz list seeded just above.
                        addTionalAdapter = new AddtionalAdapter(mContext,vDissmiss,lvAddEval);
                        lvAddEval.setAdapter(addTionalAdapter);
                    }
                }

            }
            @Override
            public String method() {
                return "findEvaluateInfosFromMemberSelfNew";
            }

            @Override
            public Object[] getEncryptionParam() {
                selectAddEvalBean = new SelectAddEvalBean();
                selectAddEvalBean.setOrdersID(ordersID);
                // The bundle is a string key, the parameter names, a second name array (here the
                // same), and the bean that holds their values.
                return new Object[]{"shopMall205Base64",new String[]{"ordersID"},new String[]{"ordersID"},selectAddEvalBean};
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();
    }

    //===========================================用拍摄或者相册方式选择照片之后======================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 非成功结果不处理
        if (resultCode != RESULT_OK) {
            // Cancelled or failed picker and camera results are ignored, so no photo is attached.
            return;
        }
        FileOutputStream fileOutputStream = null;
        boolean closeFlag = false;
        switch (requestCode) {
            case 1:
                try {//拍摄照片
                    // The camera flow stores the target group index in preferences as a string. If
                    // that value is not numeric, parseInt throws and the catch below prints the
                    // error, so no photo is added.
                    int groupPosition = Integer.parseInt(RecordPreferences.getInstance(AdditionalEvaluationActivity.this).getGroupPosition());
                    photoPath = RecordPreferences.getInstance(AdditionalEvaluationActivity.this).getPhotoPath();
                    // The full image is decoded from the stored path, then scaled to a 76dp by
                    // 76dp thumbnail for display. The path is kept on the bean as well.
                    photo = BitmapFactory.decodeFile(photoPath);
                    Bitmap photoBitmap = FileUtil.getSmallBitmap(photo, (int) DisplayUtil.dip2px(getApplicationContext(), 76), (int) DisplayUtil.dip2px(getApplicationContext(), 76));
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPhoto(true);
                    photoBean.setCreateTime(System.currentTimeMillis());
                    photoBean.setPhotoData(photoBitmap);
                    photoBean.setPhotoPath(photoPath);
                    // A new photo starts as not uploaded, not needing a reload, and with progress
                    // 0.
                    photoBean.setUploaded(false);//是否上传标志
                    photoBean.setNeedReload(false);//是否需要重新上传标志
                    photoBean.setProgress(0);//上传进度
                    /*照片路径存入*/
                    AddEvalBiz.getInstance().updateEvalList(AddEvalBiz.getInstance().getEvalBeanList(), photoBean, groupPosition);
                    addTionalAdapter.updateView(groupPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (closeFlag) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                break;
            case 2:
                // The gallery result carries the ImageItem and the group index in the returned
                // Intent. The index defaults to 0 when absent.
                if(intent!=null){
                    try {//相册选择的照片
                        ImageItem imageItem = (ImageItem)intent.getExtras().get("imageItem");
                        int groupIndex = intent.getIntExtra("groupPosition",0);
                        if (imageItem != null) {
                            photo = imageItem.getBitmap();
                            photoPath = imageItem.getImagePath();
                            PhotoBean takePhotoBean = new PhotoBean();
                            // An item without a bitmap is not attached; the user sees a failure
                            // toast instead.
                            if(photo!=null){
                                takePhotoBean.setPhoto(true);
                                Bitmap photoBimp = FileUtil.getSmallBitmap(photo, (int) DisplayUtil.dip2px(getApplicationContext(), 76), (int) DisplayUtil.dip2px(getApplicationContext(), 76));
                                takePhotoBean.setCreateTime(System.currentTimeMillis());
                                takePhotoBean.setPhotoData(photoBimp);
                                takePhotoBean.setPhotoPath(photoPath);
                                takePhotoBean.setUploaded(false);//是否上传标志
                                takePhotoBean.setNeedReload(false);//是否需要重新上传标志
                                takePhotoBean.setProgress(0);//上传进度
                                AddEvalBiz.getInstance().updateEvalList(AddEvalBiz.getInstance().getEvalBeanList(), takePhotoBean, groupIndex);
                                addTionalAdapter.updateView(groupIndex);
                            }else{
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.txt_select_photo_fail),Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (closeFlag) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                break;
        }

    }

    //==========================================拍照=====================================================================
    private boolean isExistSDCard() {
        // True only when the external storage state equals MEDIA_MOUNTED; any other state, such as
        // removed or read-only, gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
            return true;
        } else {
            return false;
        }
    }

    /**
     * Absolute path of the directory that FilePathManager assigns to the photo file type.
     */
    private String getTakePicPath() {
        return FilePathManager.getFileDirectory(IFileType.TYPE_PHOTO).getAbsolutePath();
    }

    /**
     * 业务请求（提交评价之后的相关处理）
     */
    private void requestAddEval() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // 551001 leads to a success dialog whose single button clears the shared state and
                // closes the page. 551256 and any other code only show a toast, so the entered
                // data stays for another try.
                if(respCode == 551001){
                    NewDialogUtil.showOneBtnDialog(AdditionalEvaluationActivity.this, AdditionalEvaluationActivity.this.getResources().getString(R.string.txt_submit_success), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdditionalEvaluationActivity.this.clearData();//清空数据
                            AdditionalEvaluationActivity.this.finish();//并且关闭当前页面
                        }
                    }, "确认", true);
                }else if(respCode == 551256){//追加评价已存在
                    Toast.makeText(AdditionalEvaluationActivity.this,AdditionalEvaluationActivity.this.getResources().getString(R.string.txt_resubmit_eval),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AdditionalEvaluationActivity.this,AdditionalEvaluationActivity.this.getResources().getString(R.string.txt_submit_fail),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public String method() {
                return "goodsEvaluateNew";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The submit body is built when the request asks for its parameters, so it uses
                // the AddEvalBiz entries as they are at that moment.
                initSubmitParam();
                // The five names pick which orderDetails fields are sent. Of these, evalContent
                // carries the packed per-goods data and the other four are plain values.
                return new Object[]{"shopMall26Base64",new String[]{"evalContent","deliverSpeed","afterSale","isAddEval","isAnonymous"}
                        ,new String[]{"evalContent","deliverSpeed","afterSale","isAddEval","isAnonymous"},orderDetails};
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();
    }

    /**
     * 提交类实例化（向orderDetails实例化提交参数）
     */
    private void initSubmitParam() {
        // Any exception while building the body is caught and printed. orderDetails then keeps
        // only what was set before the failure.
        try{
            orderDetails = new OrderDetails();
            addEvalCommitInfoList = AddEvalBiz.getInstance().getGoodsEvalCommitInfoList();
            if(addEvalCommitInfoList!=null && addEvalCommitInfoList.size() > 0){
                // A single entry produces one '&'-joined record. With several entries, each record
                // is built the same way and the records are joined with '#'.
                if(addEvalCommitInfoList.size()==1){
                    StringBuffer sbEvalContent = new StringBuffer();
                    GoodsEvalCommitInfo goodsEvalCommitInfo = addEvalCommitInfoList.get(0);
                    if(goodsEvalCommitInfo!=null){
                        goodsId = goodsEvalCommitInfo.getGoodsId();
                        addEvalContent = goodsEvalCommitInfo.getAddEvalContent();
                        addEvalImg = goodsEvalCommitInfo.getAddEvalImg();
                        evalType = goodsEvalCommitInfo.getEvalType();
                        goodsQuality = goodsEvalCommitInfo.getGoodsQuality();
                        deliverSpeed = goodsEvalCommitInfo.getDeliverSpeed();
                        afterSale = goodsEvalCommitInfo.getAfterSale();
                        detailId = goodsEvalCommitInfo.getOrdersId();
                        // Record field order is detailId, goodsId, text, image, type, quality. An
                        // empty detailId or goodsId is left out with no placeholder; an empty
                        // text, type or quality becomes a single space, and an empty image becomes
                        // nothing between its separators.
                        if (!TextUtils.isEmpty(detailId)) {
                            sbEvalContent.append(detailId).append("&");
                        }
                        if(!TextUtils.isEmpty(goodsId)){
                            sbEvalContent.append(goodsId).append("&");
                        }
                        if (!TextUtils.isEmpty(addEvalContent)) {
                            sbEvalContent.append(addEvalContent).append("&");
                        }else{//解决根据&拼接后段为空的字段时无法正确截取问题
                            sbEvalContent.append(" ").append("&");
                        }
                        if (!TextUtils.isEmpty(addEvalImg)) {
                            sbEvalContent.append(addEvalImg).append("&");
                        }else{
                            sbEvalContent.append("").append("&");///解决根据&拼接后段为空的字段时无法正确截取问题
                        }
                        if (!TextUtils.isEmpty(evalType)) {
                            sbEvalContent.append(evalType).append("&");
                        }else{
                            sbEvalContent.append(" ").append("&");///解决根据&拼接后段为空的字段时无法正确截取问题
                        }
                        if (!TextUtils.isEmpty(goodsQuality)) {
                            sbEvalContent.append(goodsQuality).append("&");
                        }else{
                            sbEvalContent.append(" ").append("&");///解决根据&拼接后段为空的字段时无法正确截取问题
                        }
                        // Blank deliverSpeed and afterSale are sent as a single space rather than
                        // empty.
                        if (TextUtils.isEmpty(deliverSpeed)) {
                            deliverSpeed = " ";
                        }
                        if (TextUtils.isEmpty(afterSale)) {
                            afterSale = " ";
                        }
                        // Drops the trailing '&'. For example, detailId D1, goodsId G1, no text,
                        // no image, type 1 and quality 5 build "D1&G1& &&1&5&", which becomes
                        // "D1&G1& &&1&5" before Base64 encoding.
                        String evalContentStr = sbEvalContent.toString().substring(0,sbEvalContent.toString().length()-1);
                        orderDetails.setEvalContent(StringConverter.encryptBase64(evalContentStr));
                        orderDetails.setDeliverSpeed(deliverSpeed);
                        orderDetails.setAfterSale(afterSale);
                        orderDetails.setIsAddEval(isAddEval);
                        orderDetails.setIsAnonymous(isAnonymous);
                    }
                }else{
                    StringBuffer sbEvalContent = new StringBuffer();
                    StringBuffer multiEvalContent = new StringBuffer();
                    String evalContentStr = "";
                    GoodsEvalCommitInfo goodsEvalCommitInfo;
                    for(int i=0;i<addEvalCommitInfoList.size();i++){
                        goodsEvalCommitInfo = addEvalCommitInfoList.get(i);
                        if(goodsEvalCommitInfo!=null){
                            // sbEvalContent is reused for every entry, so it is emptied before
                            // building the next record; null entries are skipped.
                            if(sbEvalContent.length() > 0){//单条数据提交后应将相关数据清理
                                sbEvalContent.setLength(0);
                            }
                            goodsId = goodsEvalCommitInfo.getGoodsId();
                            addEvalContent = goodsEvalCommitInfo.getAddEvalContent();
                            addEvalImg = goodsEvalCommitInfo.getAddEvalImg();
                            evalType = goodsEvalCommitInfo.getEvalType();
                            goodsQuality = goodsEvalCommitInfo.getGoodsQuality();
                            deliverSpeed = goodsEvalCommitInfo.getDeliverSpeed();
                            afterSale = goodsEvalCommitInfo.getAfterSale();
                            detailId = goodsEvalCommitInfo.getOrdersId();
                            if (!TextUtils.isEmpty(detailId)) {
                                sbEvalContent.append(detailId).append("&");
                            }
                            if(!TextUtils.isEmpty(goodsId)){
                                sbEvalContent.append(goodsId).append("&");
                            }
                            if (!TextUtils.isEmpty(addEvalContent)) {
                                sbEvalContent.append(addEvalContent).append("&");
                            }else{
                                sbEvalContent.append(" ").append("&");
                            }
                            if (!TextUtils.isEmpty(addEvalImg)) {
                                sbEvalContent.append(addEvalImg).append("&");
                            }else{
                                sbEvalContent.append("").append("&");
                            }
                            if (!TextUtils.isEmpty(evalType)) {
                                sbEvalContent.append(evalType).append("&");
                            }else{
                                sbEvalContent.append(" ").append("&");
                            }
                            if (!TextUtils.isEmpty(goodsQuality)) {
                                sbEvalContent.append(goodsQuality).append("&");
                            }else{
                                sbEvalContent.append(" ").append("&");
                            }
                            if (TextUtils.isEmpty(deliverSpeed)) {
                                deliverSpeed = " ";
                            }
                            if (TextUtils.isEmpty(afterSale)) {
                                afterSale = " ";
                            }
                            evalContentStr = sbEvalContent.toString().substring(0,sbEvalContent.toString().length()-1);
                            // For example, records "D1&G1&a&&1&5" and "D2&G2& &x&1&4" build
                            // "D1&G1&a&&1&5#D2&G2& &x&1&4#", and the trailing '#' is then removed
                            // below.
                            multiEvalContent.append(evalContentStr).append("#");
                        }
                    }
                    // If every entry were null, multiEvalContent would be empty, substring(0, -1)
                    // would throw, and the catch would leave orderDetails without evaluation
                    // content.
                    evalContentStr = multiEvalContent.toString().substring(0,multiEvalContent.toString().length()-1);
                    orderDetails.setEvalContent(StringConverter.encryptBase64(evalContentStr));
                    // Only one deliverSpeed and afterSale pair is sent for the whole order, taken
                    // from the last non-null entry processed in the loop.
                    orderDetails.setDeliverSpeed(deliverSpeed);
                    orderDetails.setAfterSale(afterSale);
                    orderDetails.setIsAddEval(isAddEval);
                    orderDetails.setIsAnonymous(isAnonymous);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only defers to the base class, so no views or list data are rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
