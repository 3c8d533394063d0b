/*
 * Lists the user's confidants, grouped under letter tags, with a search header, a letter side bar
 * and delete on long press. The list is first built from the local database in readFromDB and then
 * refreshed through sendRequest with task 1, 3 (delete) or 4 (broadcast refresh);
 * responseSuccessWork pushes adapterObjects into the adapter. initItem turns a flat list of
 * ContactsBean into the mixed tag-and-bean list the adapter shows, for both the full list and
 * search results. contactsList is the shared source that readFromDB fills and SearchTask filters,
 * while adapterObjects holds the unfiltered display list that is restored when the search box is
 * emptied.
 */
package com.telsaren.TddPay.activity.confidant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.confidant.addconfidant.AddConfidantActivity;
import com.telsaren.TddPay.activity.confidant.addconfidant.ContactDetailActivity;
import com.telsaren.TddPay.activity.confidant.businessDistrict.BusinessCircleActivity;
import com.telsaren.TddPay.adapter.ConfidantAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.ProgressDialog;
import com.telsaren.TddPay.view.SideBar;
import com.telsaren.db.FileBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ConfidantActivity extends BaseNetActivity {
    private ListView listView;
    private LayoutInflater layoutInflater;
    private View searchView;
    private ImageView iv_clear;
    private EditText etSearch;
    private TextView btnSearch, noDataView;
    /**
     * Deduplicated confidants in display order. Created in initData and reset by the broadcast
     * receiver, so it must exist before readFromDB calls clear on it.
     */
    private List<ContactsBean> contactsList;
    private List<ContactsBean> searchResult;
    private ConfidantAdapter mAdapter;
    private SideBar sideBar;
    private final String RIGHT_BAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * Holds the confirmed bean between the dialog's OK and the delete request, which is sent with
     * its confidant index.
     */
    private ContactsBean delContactBean;
    /**
     * Broadcast action that makes this screen reload its confidants through task 4.
     */
    public static final String CONFIDANT_REFRESH="confidant_refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it listens only while
        // this activity exists.
        IntentFilter filter = new IntentFilter(CONFIDANT_REFRESH);
        registerReceiver(receiver,filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is replaced with a new empty one before task 4 is requested, so any earlier
            // references to the old list are left unchanged.
            contactsList = new ArrayList<ContactsBean>();
            sendRequest(4);
        }
    };

    @Override
    public void workOkBtn(int taskId, Object param) {
        // Task id 2 is the id the long-press dialog is opened with, so only that dialog's OK
        // starts a deletion.
        if (taskId == 2) { // delete the confirmed confidant
            delContactBean = (ContactsBean) param;
            sendRequest(3, delContactBean.getConfidantIndex());
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_confidant_1);
        layoutInflater = getLayoutInflater();
        btn_left.setVisibility(View.INVISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.ic_add_bg);
        btn_rightByLeft.setBackgroundResource(R.drawable.podacts_bg);
        setTopText(R.string.confidant);
        listView = (ListView) findViewById(R.id.lv_list);
        sideBar = (SideBar) findViewById(R.id.tagview);
        noDataView = (TextView) findViewById(R.id.tv_noData);
        // The search bar is added as a list header, which shifts every list position one above its
        // adapter index.
        searchView = layoutInflater.inflate(R.layout.layout_search, null);
        etSearch = (EditText) searchView.findViewById(R.id.et_search);
        etSearch.setHint(R.string.search);
        btnSearch = (TextView) searchView.findViewById(R.id.btn_search);
        btnSearch.setVisibility(View.GONE);
        iv_clear = (ImageView) searchView.findViewById(R.id.iv_clear);
        listView.addHeaderView(searchView);
        mAdapter = new ConfidantAdapter(this);
        listView.setAdapter(mAdapter);
        // The local copy is shown first and the network request afterwards, so the list is not
        // empty while task 1 runs.
        readFromDB();
        sendRequest(1);
    }

    @Override
    protected void initData() {
        super.initData();
        contactsList = new ArrayList<ContactsBean>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one flag set causes exactly one reload on
        // resume.
        if (MyApplication.getMyApplication().needRefreshConfidant()) {
            MyApplication.getMyApplication().setNeedRefreshConfidant(false);
            sendRequest(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The side bar overlay is removed while the activity is still alive, before the base
        // teardown runs.
        sideBar.removeOverlay();
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        btn_rightByLeft.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemClickLongListener);
        sideBar.setOnTouchLetterChangedListener(touchLetterChangedListener);
        etSearch.setOnEditorActionListener(editorActionListener);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchKey();
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN of Enter searches and is consumed; the matching ACTION_UP
                // returns false, so one key press runs a single search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        searchKey();
                        return true;
                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the unfiltered adapterObjects instead of searching, which
                // would only show the empty-key toast. Any other text searches again on every
                // change.
                if (JudgmentLegal.isNull(s.toString())) {
                    mAdapter.setData(adapterObjects);
                    mAdapter.notifyDataSetChanged();
                    iv_clear.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    searchKey();
                }
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the search header
            Object o = mAdapter.getItem(position - 1);
            if (o instanceof ContactsBean) {
                ContactsBean bean = (ContactsBean) o;
                Intent i = new Intent(ConfidantActivity.this, ContactDetailActivity.class);
                i.putExtra("from","chat");
                putExtra(i, bean);
                startActivityForResult(i, 10);
            }
        }
    };

    private AdapterView.OnItemLongClickListener onItemClickLongListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The search header (position 0) and list positions 1 to 3, which are adapter items 0
            // to 2, never offer deletion.
            if (position == 0 || position == 1 || position == 2 || position == 3) {
                return false;
            }
            // The adapter item is passed as the dialog parameter and returns to workOkBtn as param
            // when the user confirms.
            showAlertDlg("温馨提示", "确定要删除此知己吗", "确定", "取消", 2, mAdapter.getItem(position - 1));
            return true;
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btn_right) {
            startToNextActivity(AddConfidantActivity.class);
        } else if (view == btn_rightByLeft) {
            startToNextActivity(BusinessCircleActivity.class);
        } else if (view == iv_clear) {
            etSearch.setText("");
        }
    }

    @Override
    public int threadRun(int taskId, Object... params) throws Exception {
        return 0;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void responseSuccessWork(Object param, int taskId) {
        super.responseSuccessWork(param, taskId);
        // Task 1 changes nothing in the adapter here. Task 3 is the id workOkBtn gives to a
        // deletion, and task 4 is the id the broadcast receiver uses.
        switch (taskId) {
            case 1:
                break;
            case 2:
                mAdapter.setData(adapterObjects);
                break;
            case 3:
                mAdapter.setData(adapterObjects);
                break;
            case 4:
                mAdapter.setData(adapterObjects);
                // 200 ms after a task 4 result, a full task 1 reload is sent, but only if the
                // app-wide refresh flag is set by then.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if(MyApplication.getMyApplication().needRefreshConfidant()){
                            ConfidantActivity.this.sendRequest(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0,200);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds contactsList from the database rows, keeping the first row for each account (the
     * GetUserFirend value) and skipping any later row with the same account. For example, two rows
     * for the same account give one bean. Name and intro go through hexStringToString, while the
     * signature is stored as it comes. The adapter is updated on the UI thread through
     * runOnUiThread.
     */
    private int readFromDB() {
        List<RefGetConfidantData> list = FileBusiness.getAllCondidant();
        contactsList.clear();
        ContactsBean contactsBean;
        List<String> allConfidant=new ArrayList<String>();
        for (RefGetConfidantData ref : list) {
            if(!allConfidant.contains(ref.GetUserFirend())){
                contactsBean = new ContactsBean();
                contactsBean.setAccount(ref.GetUserFirend());
                contactsBean.setName(hexStringToString(ref.GetName()));
                contactsBean.setFirstSpell(ref.getFirstSpell());
                contactsBean.setIntro(hexStringToString(ref.GetSignature()));
                contactsBean.setSignature(ref.GetSignature());
                contactsBean.setProvince(ref.getProvince());
                contactsBean.setShopName(ref.GetUserFirend());
                contactsBean.setConfidantIndex(ref.getConfidantIndex());
                contactsBean.setPhoto(ref.GetHeaderImg());
                contactsBean.setPhone(ref.GetMobile());
                contactsList.add(contactsBean);
                allConfidant.add(ref.GetUserFirend());
            }
        }
        // The result replaces adapterObjects, the list that afterTextChanged restores once the
        // search box is cleared.
        allConfidant.clear();
        adapterObjects = initItem(contactsList);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setData(adapterObjects);
            }
        });
        return 0;
    }

    public boolean isZero(int[] e) {
        for (int i = 0; i < e.length; i++) {
            if (e[i] != 0) {
                return false;
            }
        }
        return true;
    }

    private List<Object> adapterObjects = new ArrayList<Object>();

    // sorts the list and inserts an upper-case letter tag before each new first-spell group
    private List<Object> initItem(List<ContactsBean> list) {
        List<Object> rs = new ArrayList<Object>();
        ContactsBean bean;
        int size = list == null ? 0 : list.size();
        if (size > 0) {
            Collections.sort(list, comparator);
            List<String> tags = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                bean = list.get(i);
                if (!tags.contains(bean.getFirstSpell().toUpperCase(Locale.getDefault())) && !tags.contains(bean.getFirstSpell().toLowerCase(Locale.getDefault()))) {
                    rs.add(bean.getFirstSpell().toUpperCase(Locale.getDefault()));
                    tags.add(bean.getFirstSpell().toUpperCase(Locale.getDefault()));
                }
                rs.add(bean);
            }
        }
        return rs;
    }


    private final Comparator<ContactsBean> comparator = new Comparator<ContactsBean>() {
        @Override
        public int compare(ContactsBean lhs, ContactsBean rhs) {
            // Case-insensitive order; for the same letter, upper-case sorts before lower-case.
            int c = lhs.getFirstSpell().compareToIgnoreCase(rhs.getFirstSpell());
            // For example, "a" against "A" gives 0 ignoring case, then compareTo puts "A" first.
            return c != 0 ? c : lhs.getFirstSpell().compareTo(rhs.getFirstSpell());
        }
    };

    private SideBar.OnTouchLetterChangedListener touchLetterChangedListener = new SideBar.OnTouchLetterChangedListener() {
        @Override
        public void onTouchLetterChanged(String s) {
            // -1 means no tag for that letter exists in the current adapter data, so the list does
            // not move.
            int position = mAdapter.getPositionForTag(s);
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey();
            }
            // Returning false leaves the editor action to the default handling after the search
            // starts.
            return false;
        }
    };

    /**
     * Blank or whitespace-only text shows a toast instead of searching. Otherwise each call starts
     * a new SearchTask.
     */
    protected void searchKey() {
        String key = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            SearchTask task = new SearchTask();
            task.execute(key);
        } else {
            ToastUtil.Show(R.string.searchkeyempty, this);
        }
    }

    class SearchTask extends AsyncTask<String, Void, List<ContactsBean>> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ContactsBean> doInBackground(String... params) {
            return search(params[0]);
        }

        /**
         * Runs in doInBackground and reads contactsList as it is at that moment. The match is a
         * case-sensitive substring test on name or account, so "li" matches "Alice" but not "LI".
         */
        private List<ContactsBean> search(String key) {
            List<ContactsBean> result = new ArrayList<ContactsBean>();
            for (ContactsBean bean : contactsList) {
                if (bean.getName().contains(key)|| bean.getAccount().contains(key)) {
                    result.add(bean);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<ContactsBean> result) {
            super.onPostExecute(result);
            searchResult = result;
            // Results are tagged through initItem like the full list, but adapterObjects is left
            // unchanged so the full list can be restored later.
            mAdapter.setData(initItem(searchResult));
            mAdapter.notifyDataSetChanged();
            // An empty result shows the no-data text; any match hides it again.
            if (mAdapter.getCount() < 1) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        }
    }

}
