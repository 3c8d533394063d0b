/*
 * Fetches the entries awaiting a new signature with the findSignAgain request and shows them in a
 * ListView or in an empty-data layout. onCreate starts the request after the base setup, and the
 * response callback chooses between the list, the empty layout and an error dialog according to
 * the response code.
 */
package com.telsaren.TddPay.activity.total.myaccount.pendingInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ReSignAdapter;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

public class New_Wait_Re_Sign_Activity extends BaseActivity {
    private List<SignPage> signPages ;
    private ListView listView;
    private  ReSignAdapter reSignAdapter;
    private RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires the request once per creation. The callback dereferences listView and layout, so
        // initUI must already have found them by the time a response arrives.
        requesetSignList();
    }


    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_wait_resign);
        listView = (ListView) findViewById(R.id.list);
        setTopText("重签名列表");
        layout = (RelativeLayout) findViewById(R.id.rl_sign_nodata_layout);
    }


    private void requesetSignList(){
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Code 551001 parses every "column" element of the XML into a SignPage and shows
                // the list, and 551018 shows the empty layout. Any other code clears an earlier
                // list and shows errorInfo in a one-button dialog.
                if (respCode == 551001){
                	layout.setVisibility(View.GONE);
                	listView.setVisibility(View.VISIBLE);
                    signPages = (ArrayList<SignPage>)XmlUtil.getXmlList(response, SignPage.class, "column");
                    reSignAdapter = new ReSignAdapter(New_Wait_Re_Sign_Activity.this , signPages);
                    listView.setAdapter(reSignAdapter);
                }else if(respCode == 551018){
                    layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else {
                    if (signPages != null) {
                        signPages.clear();
                    }
                    NewDialogUtil.showOneBtnDialog(New_Wait_Re_Sign_Activity.this ,errorInfo,null,getString(R.string.sure),true);

                }
            }

            @Override
            public String method() {
                return "findSignAgain";
            }


            @Override
            public Object[] getEncryptionParam() {
                // Four parameters: a fixed string followed by three nulls.
                return new Object[]{ "shopMall501" , null
                        , null, null };
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(New_Wait_Re_Sign_Activity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }
        }.startWebServerToHttp();
    }
}
