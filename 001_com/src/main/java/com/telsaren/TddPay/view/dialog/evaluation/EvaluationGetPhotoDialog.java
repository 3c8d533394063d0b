/*
 * Presents a full-screen photo source picker with take picture, pick from album and cancel, and
 * reports the choice along with the position of the item it was opened for. showGetPhotoDialog
 * stores that position and the listener, stretches the window over the whole screen from the top
 * left with no decor padding, and shows it. onClick forwards the two photo choices to the listener
 * with the stored position. Every handled tap closes the picker through hideDialog, which goes
 * through DialogManager using the Activity saved in initUI.
 */
package com.telsaren.TddPay.view.dialog.evaluation;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.dialog.DialogManager;

public class EvaluationGetPhotoDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_dialog_get_photo_title;
    private TextView tv_dialog_get_photo_take_picture;
    private TextView tv_dialog_get_photo_list;
    private TextView tv_dialog_get_photo_cancel;
    private View v_dialog_get_photo_bg;
    /**
     * The value is kept until the next showGetPhotoDialog call, and each listener callback
     * receives it.
     */
    private int itemParentPosition;//appendItem的Position，回传给监听器
    /**
     * Saved in initUI and cast to Activity in hideDialog, so it must be an Activity.
     */
    private Context context;
    private OnGetPhotoDialogItemClickListener onGetPhotoDialogItemClickListener;


    public EvaluationGetPhotoDialog(Activity activity) {
        super(activity, R.style.DialogEvaluationGetPhoto);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_photo, null);
        setContentView(view);
        tv_dialog_get_photo_title = (TextView) view.findViewById(R.id.tv_dialog_get_photo_title);
        tv_dialog_get_photo_take_picture = (TextView) view.findViewById(R.id.tv_dialog_get_photo_take_picture);
        tv_dialog_get_photo_list = (TextView) view.findViewById(R.id.tv_dialog_get_photo_list);
        tv_dialog_get_photo_cancel = (TextView) view.findViewById(R.id.tv_dialog_get_photo_cancel);
        v_dialog_get_photo_bg = view.findViewById(R.id.v_dialog_get_photo_bg);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        tv_dialog_get_photo_take_picture.setOnClickListener(this);
        tv_dialog_get_photo_list.setOnClickListener(this);
        tv_dialog_get_photo_cancel.setOnClickListener(this);
        v_dialog_get_photo_bg.setOnClickListener(this);
    }

    private void showGetPhotoDialog() {
        Window dialogWindow = getWindow();
        // Removing the decor padding, together with MATCH_PARENT width and height, lets the
        // content, including the background view, fill the window edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        dialogWindow.setAttributes(lp);
        showOnly();
    }

    /**
     * The position and listener are stored before showing, so a tap always reports the values from
     * the latest call.
     */
    public void showGetPhotoDialog(int itemParentPosition, OnGetPhotoDialogItemClickListener onGetPhotoDialogItemClickListener) {
        this.itemParentPosition = itemParentPosition;
        this.onGetPhotoDialogItemClickListener = onGetPhotoDialogItemClickListener;
        showGetPhotoDialog();
    }

    @Override
    public void onClick(View view) {
        // With no listener, the two photo options do nothing and the dialog stays open. Cancel and
        // the background close it either way.
        if (view == tv_dialog_get_photo_take_picture) {
            //拍照
            if (onGetPhotoDialogItemClickListener != null) {
                onGetPhotoDialogItemClickListener.takePicture(itemParentPosition);
                hideDialog();
            }
        } else if (view == tv_dialog_get_photo_list) {
            //从相册选择照片
            if (onGetPhotoDialogItemClickListener != null) {
                onGetPhotoDialogItemClickListener.toPhotoList(itemParentPosition);
                hideDialog();
            }
        } else if (view == tv_dialog_get_photo_cancel) {
            //取消
            hideDialog();
        } else if (view == v_dialog_get_photo_bg) {
            //点击背景，消失
            hideDialog();
        }
    }


    public void hideDialog() {
        // Closes through DialogManager for the stored Activity rather than by calling dismiss on
        // this dialog.
        DialogManager.dismiss((Activity) context);
    }

    /**
     * Replaces the listener without showing the dialog again, and leaves the stored position
     * unchanged.
     */
    public void setOnGetPhotoDialogItemClickListener(OnGetPhotoDialogItemClickListener onGetPhotoDialogItemClickListener) {
        this.onGetPhotoDialogItemClickListener = onGetPhotoDialogItemClickListener;
    }

    public interface OnGetPhotoDialogItemClickListener {
        void takePicture(int itemParentPosition);

        void toPhotoList(int itemParentPosition);
    }


}
