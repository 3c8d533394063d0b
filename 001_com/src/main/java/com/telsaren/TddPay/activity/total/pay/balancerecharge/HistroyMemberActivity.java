/*
 * Lists the user's saved contacts from the server and lets the user pick one or delete entries.
 * getLinkMember runs on creation and stores the result in payList. updateUi then builds a fresh
 * HistroyMemberAdapter over that list, or over a one-row placeholder when there is nothing to
 * show. Tapping a row returns its member number, phone and name to the caller as an OK result and
 * closes the screen. The right title button toggles delete mode, and each row's delete button goes
 * through deleteData, which stores the id in payBean and sends the delete request; on success the
 * row is removed locally and the list redrawn.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**常用联系人界面
 * **/
public class HistroyMemberActivity extends BaseActivity {
    private ListView lv_transferHistory;

    private HistroyMemberAdapter adapter;
    private List<ToRechargeBean> payList;

    /**
     * Request body shared by both requests. It stays null until deleteData sets it to a bean
     * carrying only the id to delete, and getLinkMember sends whatever it currently holds.
     */
    private ToRechargeBean payBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLinkMember();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.listview);
        setTopText("常用联系人");
        btn_right.setVisibility(View.VISIBLE);
        // The drawable gets explicit bounds from its minimum size because setCompoundDrawables,
        // unlike the WithIntrinsicBounds variant, draws nothing for a drawable with empty bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.delete_all_foot);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(drawable, null, null, null);
        btn_right.setCompoundDrawablePadding(20);
        lv_transferHistory = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        lv_transferHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogHelper.i("test","position======"+position);
                // payList is null while the placeholder row is shown, so tapping that row does
                // nothing and only real contacts produce a result. The position indexes payList
                // directly, which lines up because the adapter was built over that same list.
                if(payList!=null&&payList.size()>=1){
                    Intent intent = new Intent();
                    intent.putExtra("memberNo", payList.get(position).getLinkMemberNo());
                    intent.putExtra("memberPhone", payList.get(position).getMemberphone());
                    intent.putExtra("memberName", payList.get(position).getMemberName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * 获取常用联系人
     */
    private void getLinkMember() {
        new HttpRequest(this) {
            @Override
            public void start() {
                DialogUtil.showLoadingDialogWithTextUP(HistroyMemberActivity.this, getString(R.string.requestServerTip), null);
            }

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                DialogUtil.dismissDialog();
                LogHelper.i("test", "getLinkMember==" + response);
                // Code 551001 replaces payList with the parsed column entries. Codes 551018 and
                // 551055 are treated as an empty list and show the placeholder. Other codes show
                // the error dialog.
                if (respCode == 551001) {
                    payList = XmlUtil.getXmlList(response, ToRechargeBean.class, "column");
                    updateUi();

                } else if (respCode == 551018 || respCode == 551055) {
                    payList = null;
                    updateUi();
                } else {
                    ResultCheck.showHttpExceptionByDialog(HistroyMemberActivity.this, errInfo, false, false);
                }

            }

            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(HistroyMemberActivity.this, errorInfo, false, true);
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "findLinkMember";
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall91", null, null, payBean};
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The flags from the caller are replaced with true, true here, whereas the delete
                // request replaces them with false, false.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequest();
    }

    /**
     * A new adapter is made on every call, so delete mode is off again after each load or delete.
     */
    private void updateUi() {
        if (payList != null && payList.size() >= 1) {
            adapter = new HistroyMemberAdapter(this, payList);
            lv_transferHistory.setAdapter(adapter);
        } else {
            // The placeholder is a bean whose member number holds the no-history text. The adapter
            // compares against that same string to hide its delete button, so both literals must
            // stay identical.
            List<ToRechargeBean> list = new ArrayList<ToRechargeBean>();
            ToRechargeBean m = new ToRechargeBean();
            m.setLinkMemberNo("无历史充值记录");
            list.add(m);
            adapter = new HistroyMemberAdapter(this, list);
            lv_transferHistory.setAdapter(adapter);
        }
    }

    private void deteleLinkMember() {
        new HttpRequest(this) {

            @Override
            public String method() {
                return "deleteLinkMember";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Unlike the load, this request passes the linkManId field name in both arrays,
                // together with the payBean that deleteData just set.
                return new Object[]{"shopMall92", new String[]{"linkManId"}, new String[]{"linkManId"}, payBean};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void start() {
                DialogUtil.showLoadingDialogWithTextUP(HistroyMemberActivity.this, getString(R.string.requestServerTip), null);
            }

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // Removes only the first entry whose id matches. Breaking right after the
                    // remove means the iterator is never advanced again once the list has changed
                    // under it.
                    Iterator<ToRechargeBean> it = payList.iterator();
                    while (it.hasNext()) {
                        ToRechargeBean bean = it.next();
                        if (bean.getLinkManId().equals(payBean.getLinkManId())) {
                            payList.remove(bean);
                            break;
                        }
                    }
                    // If that leaves the list empty, updateUi falls back to the placeholder row.
                    updateUi();
                } else {
                    ResultCheck.showHttpExceptionByDialog(HistroyMemberActivity.this, errInfo, true, false);
                }

            }

            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(HistroyMemberActivity.this, errorInfo, true, true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_left) {
            onBackPressed();
        } else if (v == btn_right) {
            // Before the first response the adapter is null, and the button does nothing.
            if (adapter != null) {
                LogHelper.i("test", "adapter.isDeleteMode()===" + adapter.isDeleteMode());
                if (adapter.isDeleteMode()) {
                    adapter.setDeleteMoe(false);
                } else {
                    adapter.setDeleteMoe(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    class HistroyMemberAdapter extends BaseAdapter {

        private HistroyMemberActivity activity;
        private Context mContext;
        private LayoutInflater inflater;
        private List<ToRechargeBean> list;
        private ToRechargeBean transfer;

        int itemWidth = 0;
        /**
         * Off by default, so each new adapter starts outside delete mode.
         */
        private boolean deleMode = false;

        public HistroyMemberAdapter(Context context, List<ToRechargeBean> list) {
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
            this.list = list;
            activity = (HistroyMemberActivity) context;
        }

        public void setDeleteMoe(boolean dele) {
            deleMode = dele;
        }

        public boolean isDeleteMode() {
            return deleMode;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in their tag, so every visible state,
            // including the delete button, is set again below for each position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.recharge_histroy_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            transfer = list.get(position);

            holder.tvName.setText(transfer.getLinkMemberNo());
            holder.tvInfo.setText(transfer.getMemberphone());
            if (deleMode) {
                // The placeholder row never shows a delete button, even in delete mode.
                if (!("无历史充值记录").equals(transfer.getLinkMemberNo())) {
                    holder.btnDel.setVisibility(View.VISIBLE);
                } else {
                    holder.btnDel.setVisibility(View.GONE);
                }
            } else {
                holder.btnDel.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so the captured position always matches
            // the row currently shown.
            holder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes through the owning activity, which is why the constructor
                    // casts the context to HistroyMemberActivity. Any other context type would
                    // throw ClassCastException there.
                    activity.deleteData(list.get(position).getLinkManId());
                }
            });
            return convertView;
        }

        private final class ViewHolder {
            View contentView;
            Button btnDel;
            ImageView ivIcon;
            TextView tvName, tvInfo;

            ViewHolder(View view) {
                contentView = view.findViewById(R.id.contentview);
                tvName = (TextView) view.findViewById(R.id.tv_historypayee_name);
                ivIcon = (ImageView) view.findViewById(R.id.iv_imag);
                // The icon is forced visible for every row, including the placeholder.
                ivIcon.setVisibility(View.VISIBLE);
                tvInfo = (TextView) view.findViewById(R.id.tv_history_info);
                btnDel = (Button) view.findViewById(R.id.btn_history_holderview);
                btnDel.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Replaces payBean with a bean carrying only this id before the request starts. The response
     * handler therefore matches rows against the id that was just sent.
     */
    public void deleteData(String linkManId) {
        LogHelper.i("linkManId:" + linkManId);
        payBean = new ToRechargeBean();
        payBean.setLinkManId(linkManId);
        deteleLinkMember();
    }

}
