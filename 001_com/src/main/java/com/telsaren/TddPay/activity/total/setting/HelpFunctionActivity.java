/*
 * Lists help questions for one category type. The type id and title come from the launching
 * intent, a request for that type is sent as the screen opens, and the parsed reply becomes one
 * block per question group. Each block holds a heading and a ListView whose height is fixed to fit
 * all its rows. Tapping a row opens that question's URL in the web activity. A reply code other
 * than 551001 goes to loadFailed, and a request failure shows the no-network dialog.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.NewHelpAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.HelpListUser;
import com.telsaren.TddPay.bean.HelpQuestionList;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.MyHelpListUserSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

public class HelpFunctionActivity extends BaseActivity{
    private String postTypeId = "";
    private String title;
    private NewHelpAdapter helpAdapter;
    private TextView tv_type_name;
    private ListView lv_question;
    private LinearLayout llll;
    private  List<HelpListUser> helpListUsers = new ArrayList<HelpListUser>();
    private HelpListUser helpListUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request reads postTypeId, so initData must already have filled it.
        requestUserQuestionHelp();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent it = getIntent();
        // Replaces the empty default with the intent extra, which is null if the extra is absent;
        // this value is sent as the request's typeId.
        postTypeId = it.getStringExtra("postTypeId");
        title = it.getStringExtra("title");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.help_function_activity);
        setTopText(title);
        llll=(LinearLayout)findViewById(R.id.llll);
    }

    /**
     * Appends one inflated block per group to llll, in list order.
     */
    public void setUI(){
        for (int y = 0; y < helpListUsers.size(); y++) {//一个问题类目
            View view = LayoutInflater.from(this).inflate(R.layout.help_new_item_layout, null);
            tv_type_name=(TextView)view.findViewById(R.id.tv_type_name);
            lv_question=(ListView)view.findViewById(R.id.lv_question);
            tv_type_name.setText(helpListUsers.get(y).getTypeName());//问题类型
            // helpAdapter is reassigned for each group, and setListViewHeightBasedOnChildren
            // measures through this field, so the adapter must be set before the height call.
            helpAdapter = new NewHelpAdapter(this, helpListUsers.get(y).getHelpQuestionLists());
            lv_question.setAdapter(helpAdapter);
            setListViewHeightBasedOnChildren(lv_question);
            llll.addView(view);

            // Each listener captures its own group index, so a tap at position p opens the URL of
            // question p in group y.
            final int finalY = y;
            lv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                    String url = helpListUsers.get(finalY).getHelpQuestionLists().get(position).getUrl();
                    it.putExtra("url", url);
                    startActivity(it);
                }
            });
        }
    }

    /**
     * Sizes the list to show every row without scrolling of its own: each row is built and
     * measured unconstrained, the heights are summed, and one divider is added between each pair
     * of rows. Example: 3 rows of 40 px with a 1 px divider give 120 + 1 × 2 = 122. An empty
     * adapter gives 0, because Math.max keeps the divider count from going negative.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        if (helpAdapter != null){
            int totalHeight = 0;
            int len = helpAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = helpAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight()* Math.max(helpAdapter.getCount() - 1, 0);
            listView.setLayoutParams(params);
        }
    }

    /**
     * 用户提问帮助接口
     */
    public void requestUserQuestionHelp(){
        HttpRequest request = new HttpRequest(this){
            @Override
            public void responseXML(int responseCode, String desc,String data) throws Exception {
                // 551001 is the success code; on success the parsed reply replaces helpListUsers
                // before the blocks are built.
                if (responseCode == 551001) {
                    helpListUsers = new MyHelpListUserSax().parseXML(data);
                    setUI();
                }else {
                    loadFailed(desc);
                }
            }

            @Override
            public String method() {
                return "queryByUseHelp";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The bean carries only the type id. The returned array holds a fixed string, two
                // arrays each naming typeId, and the bean itself.
                helpListUser = new HelpListUser();
                helpListUser.setTypeId(postTypeId);
                return new Object[]{
                        "shopMall2044",
                        new String[]{"typeId"},
                        new String[]{"typeId"},
                        helpListUser
                };
            }

            @Override
            public void failured(String msg) {
                // Shown when the request itself fails, as opposed to an unsuccessful reply code.
                NewResultDialog dialog = new NewResultDialog(HelpFunctionActivity.this, NewResultDialog.TYPE_OPERATE_NONETWORD);
                dialog.show();
            }
        };
        request.startWebServerToHttp();
    }
}
