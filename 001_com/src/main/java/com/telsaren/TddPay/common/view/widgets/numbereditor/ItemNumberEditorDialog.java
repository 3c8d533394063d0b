/*
 * A dialog wrapping its own ItemNumberEditor in typing mode. showEditor copies the caller's value
 * and bounds into that editor and shows the dialog. The confirm button passes the editor's current
 * number to the listener before dismissing, while cancel only dismisses. setInfo depends on initUI
 * having already assigned the inner editor and buttons.
 */
package com.telsaren.TddPay.common.view.widgets.numbereditor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.dialog.BaseDialog;

public class ItemNumberEditorDialog extends BaseDialog {

    //数量编辑框
    private ItemNumberEditor ine_item_number_editor_dialog;
    //取消按钮
    private Button btn_item_number_editor_dialog_cancel;
    //确定按钮
    private Button btn_item_number_editor_dialog_sure;
    //确定监听器
    private OnConfirmListener listener;
    //商品数量
    private int count;

    public ItemNumberEditorDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Applies the NewTipDialog theme.
     */
    public ItemNumberEditorDialog(Activity activity) {
        super(activity, R.style.NewTipDialog);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_numbereditor_dialog, null);
        setContentView(view);
        // The cast requires the layout's editor to be an ItemNumberEditor. Inside the dialog it is
        // switched to typing mode, so tapping it cannot open another dialog.
        ine_item_number_editor_dialog = (ItemNumberEditor) findViewById(R.id.ine_item_number_editor_dialog);
        btn_item_number_editor_dialog_cancel = (Button) findViewById(R.id.btn_item_number_editor_dialog_cancel);
        btn_item_number_editor_dialog_sure = (Button) findViewById(R.id.btn_item_number_editor_dialog_sure);
        //ItemNumberEditor的编辑模式（弹窗编辑 or 直接编辑）
        ine_item_number_editor_dialog.setEditMode(ItemNumberEditor.MODE_EDITTEXT);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        btn_item_number_editor_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_item_number_editor_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, confirm still dismisses but reports no value.
                if (listener != null) {
                    // 回调编辑后的当前数值
                    listener.onConfirmed(ine_item_number_editor_dialog.getCurrentNumber());
                }
                dismiss();
            }
        });
    }

    public void setInfo(int count,int min,int max,OnConfirmListener listener){
        // count is only stored; getCount reads the inner editor instead, so it reflects edits made
        // in the dialog.
        this.count = count;
        this.listener = listener;

        // Bounds are set before the value is reset, so the button enabling done in
        // resetCurrentNumber uses the new range. The reset does not call any change listener.
        ine_item_number_editor_dialog.setMin(min);//设置最小值
        ine_item_number_editor_dialog.setMax(max);//设置最大值
        ine_item_number_editor_dialog.resetCurrentNumber(count);//刷新UI
    }

    public void showEditor(int count,int min,int max,OnConfirmListener listener) {
        setInfo(count,min,max,listener);
        show();
    }


    public int getCount() {
        return ine_item_number_editor_dialog.getCurrentNumber();
    }

    public void setItemNumberEditorListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    //数量编辑结束，点击确定回调
    public interface OnConfirmListener {
        void onConfirmed(int count);
    }
}
