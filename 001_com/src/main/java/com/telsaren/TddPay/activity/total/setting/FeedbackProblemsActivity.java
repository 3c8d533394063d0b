/*
 * Lets the user pick one work-order type from a list fetched from the server and returns that
 * choice to the calling screen. onCreate calls requestfindWorkOrderType, which sends
 * findWorkOrderType, parses the XML reply into feedBackList, copies it into feedBacks for the
 * adapter, then messages handler to tick the row whose index is held in the static arg2. Tapping a
 * row saves its position in arg2, lets selectItem record that type's name and id, and
 * commitFeedbackProblem puts them in the "reason" and "tempHotStringId" extras with result code 0
 * before going back. Because arg2 is static, FeedbackUpdateActivity can reset it before this
 * screen opens.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.personCenter.PayComplaintActivity;
import com.telsaren.TddPay.adapter.FeedbackProblemsAdapter;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.bean.FeedBackList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedbackProblemsActivity extends BaseActivity
{

    private ListView feedbacklistView;
    private List<String> tempHotStrings = new ArrayList<String>();
    private List<String> tempHotStringId = new ArrayList<String>();
    private FeedbackProblemsAdapter feedbackProblemsAdapter;
    private FeedBackList feedBackList;
    public List<FeedBack> feedBacks;
    private LinearLayout ll_no_msg;
    /**
     * Static, so the row index outlives one instance of this screen. A value of -1 makes
     * getChildAt return null; the lookup then throws, the exception is caught, and no row is
     * ticked.
     */
    private static int arg2 = 0;

    public static int getArg2() {
        return arg2;
    }

    public static void setArg2(int arg2) {
        FeedbackProblemsActivity.arg2 = arg2;
    }

    private static final int MSG_LOAD = 1;

    protected Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_LOAD:
                    try
                    {
                        // getChildAt counts the ListView's child views, so the index picks among
                        // the rows currently laid out.
                        View layout = feedbacklistView.getChildAt(getArg2());
                        CheckBox checkBox = (CheckBox)layout.findViewById(R.id.cb);
                        checkBox.setChecked(true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestfindWorkOrderType();

    }

    @Override
    protected void initUI()
    {
        super.initUI();
        setCenterView(R.layout.feedbackproblems);
        setTopText("常见问题");
        btn_right.setVisibility(View.GONE);
        btn_right.setText("确定");
        btn_right.setTextColor(Color.WHITE);

        ll_no_msg = (LinearLayout) findViewById(R.id.ll_no_msg);
        feedbacklistView = (ListView) findViewById(R.id.feedback_list);
        feedbacklistView.setAdapter(feedbackProblemsAdapter);

    }

    @Override
    protected void initData()
    {
        super.initData();
        feedBacks = new ArrayList<FeedBack>();
        feedbackProblemsAdapter = new FeedbackProblemsAdapter(FeedbackProblemsActivity.this);

    }

    @Override
    protected void initListener()
    {
        super.initListener();
        btn_right.setOnClickListener(this);
        feedbacklistView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
            {
                FeedbackProblemsActivity.setArg2(arg2);
                selectItem(view, arg2);
                commitFeedbackProblem();
            }
        });
    }


    /**
     * Both lists are cleared first, so at most one name and one id are ever kept. If the tapped
     * box is already checked, nothing is added and the lists stay empty. Otherwise the row's type
     * name and id are stored and the adapter is asked to keep only this position checked. The box
     * ends up checked in both cases.
     */
    protected void selectItem(View view, int position)
    {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        tempHotStrings.clear();
        tempHotStringId.clear();
        if (cb.isChecked())
        {
            tempHotStrings.remove(feedBackList.getFeedbackList().get(position).getWorkOrderTypeName());
        }
        else
        {
            tempHotStrings.add(feedBackList.getFeedbackList().get(position).getWorkOrderTypeName());
            tempHotStringId.add(feedBackList.getFeedbackList().get(position).getWorkOrderTypeId());
            feedbackProblemsAdapter.onlyCheckOne(false, position);

        }
        cb.setChecked(true);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == btn_right)
        {
            commitFeedbackProblem();
        }
    }

    /**
     * Without a stored name, reason stays at the placeholder string. With names, they are joined
     * by "-" and the last dash is cut off, so ["A"] becomes "A-" and then "A". A first name equal
     * to the placeholder keeps the placeholder.
     */
    protected void commitFeedbackProblem()
    {
        Intent intent = new Intent(FeedbackProblemsActivity.this,PayComplaintActivity.class);
        String reason = "预选原因";
        String tempid = "";
        if (tempHotStrings.size() > 0)
        {
            reason = "";
            if (!tempHotStrings.get(0).equals("预选原因"))
            {
                for (int i = 0; i < tempHotStrings.size(); i++)
                {
                    reason += tempHotStrings.get(i) + "-";
                }
                reason = reason.substring(0, reason.length() - 1);
            }
            else
            {
                reason = "预选原因";
            }
        }

        // selectItem keeps at most one id, so this loop returns that id unchanged: "7" becomes
        // "7-" and then "7". With no id, tempid stays empty.
        if (tempHotStringId.size() > 0)
        {
            tempid = "";
            for (int i = 0; i < tempHotStringId.size(); i++)
            {
                tempid += tempHotStringId.get(i) + "-";
                tempid = tempid.substring(0, tempid.length() - 1);
            }
        }
        intent.putExtra("reason", reason);
        intent.putExtra("tempHotStringId", tempid);
        // The result is set before onBackPressed so that it reaches the caller when this activity
        // finishes.
        setResult(0, intent);
        onBackPressed();
    }

    private void requestfindWorkOrderType()
    {

        new HttpRequest(FeedbackProblemsActivity.this)
        {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception
            {
                if (respCode == 551001)
                {
                    // feedBackList is replaced by the parsed reply, and its entries are appended
                    // to feedBacks, the list the adapter shows.
                    feedBackList = (FeedBackList) XmlUtil.getXmlObject(response, FeedBackList.class, "column");

                    feedBacks.addAll(feedBackList.getFeedbackList());
                    feedbackProblemsAdapter.setData(feedBacks);
                    feedbackProblemsAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(MSG_LOAD);
                }
                else if (respCode == 551018)
                {
                    // Shows the empty-state layout instead of a list.
                    ll_no_msg.setVisibility(View.VISIBLE);
                }
                else
                {
                    NewDialogUtil.showOneBtnDialog(FeedbackProblemsActivity.this, errInfo, null,
                            getString(R.string.sure), true);
                }

            }

            @Override
            public String method()
            {
                return "findWorkOrderType";
            }

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            @Override
            public Object[] getEncryptionParam()
            {
                // A fresh FeedBackList is passed as the request object. responseXML later
                // overwrites the field with the parsed reply.
                feedBackList = new FeedBackList();
                return new Object[]
                        { "shopMall530", null, null, feedBackList };
            }

            @Override
            public void failured(String errorInfo)
            {
                NewResultDialog dialog = new NewResultDialog(FeedbackProblemsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL,
                        "常见问题");
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                // Ignores the incoming flags and always passes true for both.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequest();

    }
}
