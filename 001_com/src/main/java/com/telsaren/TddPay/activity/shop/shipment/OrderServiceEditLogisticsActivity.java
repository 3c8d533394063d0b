/*
 * Lets the user enter return or exchange shipping details for an after-sale order (courier
 * company, waybill number, an optional note and photos) and submit them through the presenter.
 * initData creates the presenter with the after-sale id and type from the Intent. onCreate asks
 * the presenter for the company list, and the presenter answers through setLogisticsCompany. On
 * submit, the note is copied into tv_logistics_cause and the presenter is asked to add the
 * shipment; it reads the form back through getLogisticsInfo. addLogisticsSuccess then opens the
 * details screen and closes this one.
 */
package com.telsaren.TddPay.activity.shop.shipment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.order.service.LogisticsPhotoAdapter;
import com.telsaren.TddPay.iview.shipment.IReturnGoodsLogisticsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddLogistics;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticsCompany;
import com.telsaren.TddPay.presenter.shop.shipment.OrderServiceEditLogisticsPresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util2.SoftKeyBoardListener;
import com.telsaren.TddPay.view.wheelview.ConvertUtils;
import com.telsaren.TddPay.view.wheelview.OnItemPickListener;
import com.telsaren.TddPay.view.wheelview.SinglePicker;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/*
    售后物流-编辑物流
 */

public class OrderServiceEditLogisticsActivity extends BaseActivity implements IReturnGoodsLogisticsView{

    private TextView tv_logistics_cause,tv_logistics_company,tv_logistics_cause_count;
    private RelativeLayout rl_logistics_company;
    private RecyclerView rv_logistics_photo;
    private EditText et_logistics_cause,et_logistics_num;
    private LinearLayout ll_logistics_cause;
    private Button btn_logistics_sumbit;
    private LogisticsPhotoAdapter logisticsPhotoAdapter;
    /**
     * Wheel picker for the courier company; it starts empty and gets its items only once
     * setLogisticsCompany receives a non-empty list.
     */
    private SinglePicker<LogisticsCompany> piker_logistics_company;
    /**
     * Holds the after-sale id and type. onCreate and every click handler use it, so it must be set
     * in initData before they run.
     */
    private OrderServiceEditLogisticsPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable serial) {
        super.initData(intent, serial);
        // The activity serves as both context and view for the presenter; regPresenter then hands
        // it to the base class.
        presenter=new OrderServiceEditLogisticsPresenter(this,this);
        super.regPresenter(presenter);

        /**
         * 售后编号
         */
        presenter.setChangeId(intent.getStringExtra("returnID"));

        /**
         * 退货还是换货
         */
        presenter.setType(intent.getStringExtra("postalPayType"));
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(getString(R.string.shop_order_service_shipments_edit_logistics));
        setCenterView(R.layout.activity_order_service_edit_logistics);

        tv_logistics_cause=(TextView)findViewById(R.id.tv_logistics_cause);
        tv_logistics_company=(TextView)findViewById(R.id.tv_logistics_company);
        rl_logistics_company=(RelativeLayout)findViewById(R.id.rl_logistics_company);
        tv_logistics_cause_count=(TextView)findViewById(R.id.tv_logistics_cause_count);
        et_logistics_cause=(EditText)findViewById(R.id.et_logistics_cause);
        et_logistics_num=(EditText)findViewById(R.id.et_logistics_num);
        ll_logistics_cause=(LinearLayout)findViewById(R.id.ll_logistics_cause);
        rv_logistics_photo=(RecyclerView)findViewById(R.id.rv_logistics_photo);
        btn_logistics_sumbit=(Button)findViewById(R.id.btn_logistics_sumbit);

        // Photo thumbnails are laid out four per row.
        rv_logistics_photo.setLayoutManager(new GridLayoutManager(this,4));
        logisticsPhotoAdapter=new LogisticsPhotoAdapter(this);
        rv_logistics_photo.setAdapter(logisticsPhotoAdapter);

        /*添加物流公司选择器*/
        piker_logistics_company = new SinglePicker<LogisticsCompany>(this, new ArrayList<LogisticsCompany>());
        piker_logistics_company.setCancelTextColor(getResources().getColor(R.color.sign_text_hyperlink));
        piker_logistics_company.setCanLoop(false);
        piker_logistics_company.setLineVisible(true);
        piker_logistics_company.setShadowVisible(true);
        piker_logistics_company.setTextSize(18);
        // The picker starts on index 1, not 0; this call is made while the item list is still
        // empty.
        piker_logistics_company.setSelectedIndex(1);
        piker_logistics_company.setWheelModeEnable(true);
        piker_logistics_company.setWeightEnable(true);
        piker_logistics_company.setWeightWidth(1);
        // Picker text colours are ARGB values: opaque teal for the selected row and opaque grey
        // for the others.
        piker_logistics_company.setSelectedTextColor(0xFF279BAA);//设置选中项的字体颜色
        piker_logistics_company.setUnSelectedTextColor(0xFF999999);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the company query as soon as the base onCreate returns, so the presenter built in
        // initData must already exist here.
        presenter.queryLogisticsCompany();
    }

    @Override
    protected void initListener() {
        super.initListener();

        //监听键盘回车事件，收起软键盘
        et_logistics_cause.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a real Enter key event hides the keyboard, because IME action callbacks can
                // pass a null event. Returning false lets the default editor handling still run.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    View view = OrderServiceEditLogisticsActivity.this.getWindow().peekDecorView();
                    InputMethodManager inputmanger = (InputMethodManager) OrderServiceEditLogisticsActivity.this
                            .getSystemService(OrderServiceEditLogisticsActivity.this.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });

        // Keeps the remaining-characters counter up to date; a second watcher added below filters
        // characters.
        et_logistics_cause.addTextChangedListener(textWatcher);

        // All three clickable views share one LazyOnClickListener, which tells them apart by
        // identity in onLazyClick.
        ll_logistics_cause.setOnClickListener(lazyOnClickListener);
        rl_logistics_company.setOnClickListener(lazyOnClickListener);
        btn_logistics_sumbit.setOnClickListener(lazyOnClickListener);

        piker_logistics_company.setOnItemPickListener(new OnItemPickListener<LogisticsCompany>() {
            @Override
            public void onItemPicked(int index, LogisticsCompany item) {
                // Only the label changes here; getLogisticsInfo later reads the company name back
                // from this TextView.
                tv_logistics_company.setText(item.expCompanyName);
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int h) {

            }

            @Override
            public void keyBoardHide(int h) {
                // getLogisticsInfo reads the reason from tv_logistics_cause, not from the
                // EditText. This copy runs here and again when submit is tapped.
                tv_logistics_cause.setText(et_logistics_cause.getText());
                // Hides the note editor again once the keyboard closes; tapping ll_logistics_cause
                // shows it again.
                et_logistics_cause.setVisibility(View.GONE);
            }
        });

        //过滤"=&
        et_logistics_cause.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char cha = s.charAt(i);
                        // Deletes a double quote, equals sign or ampersand as the text is scanned
                        // and shows a toast for it. The deletion edits the same Editable the
                        // watchers are observing.
                        if (cha =='"' || cha == '=' || cha == '&') {
                            s.delete(i, i + 1);
                            ToastUtil.Show("限制输入！", getApplicationContext());
                        }
                    }
                }
            }
        });

    }

    LazyOnClickListener lazyOnClickListener=new LazyOnClickListener() {

        @Override
        public void onLazyClick(View view) {
            if(view==ll_logistics_cause){
                // Tapping the note row only makes the editor visible; the text reaches
                // tv_logistics_cause when the keyboard hides or on submit.
                et_logistics_cause.setVisibility(View.VISIBLE);
            }else if(view==rl_logistics_company){
                // The picker opens only once the presenter holds a company list. With an empty
                // list, setLogisticsCompany has already disabled this row.
                if(piker_logistics_company!=null&&
                        presenter.getLogisticsCompanies()!=null){
                    piker_logistics_company.show();
                }
            }else if(view==btn_logistics_sumbit){
                // Submitting needs a company other than the "please select" placeholder and a
                // non-empty waybill number. The note and photos are optional; failing the check
                // shows a toast and sends nothing.
                if(!TextUtils.isEmpty(tv_logistics_company.getText().toString())&&
                        !TextUtils.equals(getString(R.string.please_select),tv_logistics_company.getText().toString())&&
                        !TextUtils.isEmpty(et_logistics_num.getText().toString())){
                    /**
                     添加物流
                     */
                    tv_logistics_cause.setText(et_logistics_cause.getText());
                    presenter.addLogistics();
                }else{
                    ToastUtil.Show(getApplicationContext().getString(R.string.shop_order_service_edit_logistics),getApplicationContext());
                }
            }
        }
    };

    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows how many of 200 characters are left, counted from the full text: after typing
            // 15 characters it shows 185.
            tv_logistics_cause_count.setText(String.valueOf(200-et_logistics_cause.getText().toString().length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from any request code is passed to every photo cell's UploadFileView, which is
        // left to decide whether the result belongs to it.
        if(resultCode==Activity.RESULT_OK){
            for(int i=0;i<logisticsPhotoAdapter.getItemCount();i++){
                View child=rv_logistics_photo.getChildAt(i);
                if(rv_logistics_photo.getChildViewHolder(child)!=null){
                    LogisticsPhotoAdapter.ViewHolder viewHolder=(LogisticsPhotoAdapter.ViewHolder)rv_logistics_photo.getChildViewHolder(child);
                    // Tells each holder its adapter position before handing it the result. This
                    // assumes the i-th child view is the i-th item.
                    viewHolder.setPosition(i);
                    UploadFileView.handleResult(requestCode,resultCode,data,viewHolder.ufv_logistics_photo);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 设置物流公司
     */
    @Override
    public void setLogisticsCompany(List<LogisticsCompany> logisticsCompanies) {
        // An empty or missing list disables the company row, so the picker stays empty and cannot
        // be opened.
        if(CheckUtil.isEmpty(logisticsCompanies)){
            rl_logistics_company.setEnabled(false);
        }else{
            piker_logistics_company.setItems(logisticsCompanies);
        }
    }

    /**
    获取物流信息
     */
    @Override
    public ReqAddLogistics getLogisticsInfo() {
        String descript="";
        String expCompanyName="";
        // The note is sent Base64-encoded, or as "" when empty. If encoding throws, it stays "".
        if(TextUtils.isEmpty(tv_logistics_cause.getText().toString())){
            descript="";
        }else{
            try {
                descript= StringConverter.encryptBase64(tv_logistics_cause.getText().toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The company name gets the same treatment. The waybill number is sent as typed, and
        // photos go through ConvertUtils.formatImage.
        if(TextUtils.isEmpty(tv_logistics_company.getText().toString())){
            expCompanyName="";
        }else{
            try {
                expCompanyName= StringConverter.encryptBase64(tv_logistics_company.getText().toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return presenter.getLogisticsInfo(expCompanyName,et_logistics_num.getText().toString(),descript, ConvertUtils.formatImage(logisticsPhotoAdapter.getImgData()));
    }

    @Override
    public void addLogisticsSuccess(String type) {
        // Type 1001 reopens the details screen with postalPayType 1002, and 1002 with 1003; both
        // pass the after-sale id as business_id and finish this screen. Any other type leaves this
        // screen open.
        if(TextUtils.equals("1001",type)){
            Intent intent=new Intent();
            intent.putExtra("business_id",presenter.getChangeId());
            intent.putExtra("postalPayType","1002");
            navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity",intent);
            finish();
        }else if(TextUtils.equals("1002",type)){
            Intent intent=new Intent();
            intent.putExtra("business_id",presenter.getChangeId());
            intent.putExtra("postalPayType","1003");
            navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity",intent);
            finish();
        }
    }
};
