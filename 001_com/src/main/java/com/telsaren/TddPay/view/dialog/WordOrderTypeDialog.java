/*
 * Shows a centred work order type list that cannot be cancelled, and passes the picked type to a
 * caller callback when the confirm text is tapped. The init hooks inflate the layout, build a
 * vertical list with its adapter, and wire the confirm and row listeners. setInfo then supplies
 * the callback, the close handler and the rows, and showInfoOnly calls setInfo and then shows the
 * dialog. Tapping a row stores its bean and marks that row as selected in the adapter. Confirm
 * reads the stored bean, so a choice holds until another row is tapped.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.common.csrv.WorkOrderTypeAdapter;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.mobile.bean.xml.response.WorkOrderTypeBean;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;

public class WordOrderTypeDialog extends BaseDialog implements View.OnClickListener{

    private ImageView iv_work_order_type_close;
    private RecyclerView rv_work_order_type_list;
    private WorkOrderTypeAdapter adapter;
    private TextView tv_work_order_type_sure;

    private WordOrderTypeDialog.OnClickListener mListener;
    /**
     * Holds the bean of the last tapped row. It stays null until a row is tapped, and nothing here
     * clears it on dismiss, so a reused dialog keeps the earlier choice.
     */
    private WorkOrderTypeBean workOrderTypeBean;

    public WordOrderTypeDialog(Activity activity) {
        super(activity, R.style.TipDialog);
    }

    public WordOrderTypeDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {

    }


    /**
     * Call this only after initUI has run, because it uses the close view and the adapter created
     * there. workOrderTypeList must not be null, since size() is called on it. An empty list
     * leaves the adapter's current rows in place.
     */
    public void setInfo(WordOrderTypeDialog.OnClickListener listener,View.OnClickListener close ,List<WorkOrderTypeBean> workOrderTypeList){
        mListener = listener;
        // With no close handler, the close icon goes to this dialog's onClick, which dismisses it.
        // A given handler replaces that path, so closing is then up to the handler.
        if(close == null){
            iv_work_order_type_close.setOnClickListener(this);
        }else{
            iv_work_order_type_close.setOnClickListener(close);
        }
        if(workOrderTypeList.size() != 0){
            adapter.set(workOrderTypeList);
        }
    }


    @Override
    protected void initUI(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_work_order_type, null);
        setContentView(view);
        iv_work_order_type_close = (ImageView) findViewById(R.id.iv_work_order_type_close);
        rv_work_order_type_list = (RecyclerView) findViewById(R.id.rv_work_order_type_list);
        rv_work_order_type_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_work_order_type_list.addItemDecoration(new SpaceItemDecoration(0, 1));
        adapter = new WorkOrderTypeAdapter(context);
        rv_work_order_type_list.setAdapter(adapter);
        tv_work_order_type_sure = (TextView) findViewById(R.id.tv_work_order_type_sure);

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);

        // The back key and outside taps cannot close the dialog, so the close icon and confirm are
        // the only exits.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {

        tv_work_order_type_sure.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                WorkOrderTypeBean bean = (WorkOrderTypeBean)data;
                workOrderTypeBean = bean;
                adapter.setSelectedPos(position);
            }
        });

    }

    @Override
    public void onClick(View view) {

        if (view == iv_work_order_type_close){
            this.dismiss();
        }
        // Confirm with no selection only shows a toast asking for a problem type and keeps the
        // dialog open. With a selection, the callback gets the bean before the dialog dismisses.
        // mListener comes from setInfo, so setInfo must run before confirm is tapped.
        if (view == tv_work_order_type_sure){

            if(workOrderTypeBean == null){
                ToastUtil.showToast(activity,"请选择问题类型");
            }else{
                mListener.onClick(workOrderTypeBean);
                this.dismiss();
            }

        }



    }

    /**
     * The rows and handlers are set first, so they are in place before showOnly displays the
     * dialog.
     */
    public void showInfoOnly(WordOrderTypeDialog.OnClickListener listener, View.OnClickListener close, List<WorkOrderTypeBean> workOrderTypeList){

        setInfo( listener, close,workOrderTypeList);

        showOnly();
    }


    public interface OnClickListener{
        void onClick(WorkOrderTypeBean workOrderTypeBean);
    }
}
