/*
 * Lists the device's phone contacts, each tagged with a state from the local phone-verify store,
 * and filters them as the user types. initUI loads the contacts into the list field, which stays
 * the full unfiltered list. The text watcher either restores that list or calls searchKey, which
 * runs search; search swaps the adapter to the matches and toggles the no-data view. A tapped row
 * opens ContactDetailActivity with a "from" extra chosen by the contact's state.
 */
package com.telsaren.TddPay.activity.confidant.addconfidant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelor.util.PhoneVerify;
import com.brimelor.util.Util;
import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.AddPhoneContactAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.db.FileBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录添加朋友
 */
public class AddPhoneContactActivity extends BaseNetActivity {
    private ListView listView;
    private EditText etSearch;
    private ImageView ivClear;
    private AddPhoneContactAdapter mAdapter;
    /**
     * Holds the full contact list. It is replaced in initUI, and search builds a new list instead
     * of filtering this one, so clearing the search can restore it.
     */
    private List<ContactsBean> list = new ArrayList<>();
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.activity_special_search);
        setTopText(R.string.addphonecontact);
        listView = (ListView) findViewById(R.id.lv_list);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        etSearch.setHint(R.string.search);


        // The no-data panel comes from the shared search layout and gets its own icon and text
        // here, with the second result line hidden.
        noDataView = findViewById(R.id.nodata);
        ImageView iv = (ImageView) findViewById(R.id.iv_icon);
        TextView tvResult1 = (TextView) findViewById(R.id.tv_result1);
        TextView tvResult2 = (TextView) findViewById(R.id.tv_result2);
        iv.setImageResource(R.drawable.fretresing_icon);
        tvResult1.setText(R.string.noresult);
        tvResult1.setTextColor(Color.BLACK);
        tvResult2.setVisibility(View.GONE);

        list = Util.getPhoneContacts(this);
        for (ContactsBean bean : list)
        {
            // Only the first matching record's state is copied. Contacts with no record keep
            // whatever state the bean already had.
            List<PhoneVerify> phones = FileBusiness.queryForEqPhoneVerify("phone",bean.getPhone());
            if(phones.size()>0)
            {
                bean.setState(phones.get(0).getState());
            }

        }
        mAdapter = new AddPhoneContactAdapter(this, list);
        listView.setAdapter(mAdapter);
        // Requests service id -1. Its success handler resets the adapter to the full list.
        sendRequest(-1);
        // The layout's search button is hidden because filtering happens on every text change.
        findViewById(R.id.btn_search).setVisibility(View.GONE);
    }

    protected void searchKey() {
        String key = etSearch.getText().toString().trim();
        if (!JudgmentLegal.isNull(key)) {
            search(key);
        } else {
            ToastUtil.Show(R.string.searchkeyempty,this);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        listView.setOnItemClickListener(onItemClickListener);
        etSearch.addTextChangedListener(textWatcher);
        ivClear.setOnClickListener(this);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            ContactsBean bean = (ContactsBean) mAdapter.getItem(position);
            // State 1 opens the detail screen as "userdetail". State 2 opens it as "addfriend",
            // after copying the phone into the account field. Any other state opens it as
            // "invitefriend".
            if (bean.getState() ==1) {
                Intent intent = new Intent(AddPhoneContactActivity.this, ContactDetailActivity.class);
                intent.putExtra("from", "userdetail");
                putExtra(intent, bean);
                startActivity(intent);
            } else if(bean.getState() ==2){
                Intent intent = new Intent(AddPhoneContactActivity.this, ContactDetailActivity.class);
                intent.putExtra("from", "addfriend");
                // Copies the phone into the account field, which the addfriend view displays as
                // the member account.
                bean.setAccount(bean.getPhone());
                putExtra(intent, bean);
                startActivity(intent);
            }else{
                Intent intent = new Intent(AddPhoneContactActivity.this, ContactDetailActivity.class);
                intent.putExtra("from", "invitefriend");
                putExtra(intent,bean);
                startActivity(intent);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text restores the full list and hides both the clear icon and the no-data
            // view. Any other text re-filters on each keystroke.
            if (JudgmentLegal.isNull(s.toString())) {
                ivClear.setVisibility(View.GONE);
                mAdapter.setData(list);
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
                searchKey();
            }
        }
    };



    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivClear) {
            // Clearing the field fires afterTextChanged with empty text, which restores the full
            // list.
            etSearch.setText("");
        }

    }

    /**
     * 搜索逻辑
     */
    private List<ContactsBean> search(String key) {
        // Matches by case-sensitive substring of name or phone. For key "138", a contact with
        // phone "13812345678" matches whatever its name is.
        List<ContactsBean> result = new ArrayList<>();
        for (ContactsBean bean : list) {
            if (bean.getName().contains(key) || bean.getPhone().contains(key)) {
                result.add(bean);
            }
        }
        mAdapter.setData(result);
        // The no-data view replaces the list whenever the filter leaves zero rows.
        if (mAdapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        return result;
    }


    @Override
    public int threadRun(int serviceId, Object... params) throws Exception {
        return 0;
    }

    @Override
    public void responseSuccessWork(Object data, int serviceId) {
        super.responseSuccessWork(data, serviceId);
        // Any successful response resets the adapter to the full contact list, whatever the
        // service id.
        mAdapter.setData(list);
    }
}
