/*
 * Shows a full-screen drop-down popup with two buttons whose titles come from a caller-supplied
 * list, and reports which one was tapped. The constructor inflates the layout and wires both
 * buttons to this window's onClick. onClick restyles the pair to mark the chosen button, calls the
 * matching ButtonOnClickListener method, then dismisses the popup. showWindow and dismissWindow
 * check isShowing, so they only act when the state would change.
 */
package com.telsaren.TddPay.view.popmenu;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telsaren.TddPay.R;

import java.util.List;

/**
 * 三方服务-显示框
 */
public class ThirdServerSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mRootView;
    private Activity mContext;
    private ButtonOnClickListener mListener;
    private Button bt_filter_first;
    private Button bt_filter_second;

    private List<String> mList;

    public ThirdServerSelectPopupWindow() {
    }

    public ThirdServerSelectPopupWindow(Activity context , ButtonOnClickListener listener, List<String> titleString) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mList = titleString;
        // initUI must run before initListener, because initListener attaches click handling to the
        // buttons that initUI looks up.
        initUI();
        initListener();
    }

    private void initUI() {
        mRootView = View.inflate(mContext , R.layout.layout_thirdserver_popupwindow, null);
        bt_filter_first = (Button) mRootView.findViewById(R.id.bt_filter_first);
        bt_filter_second = (Button) mRootView.findViewById(R.id.bt_filter_second);

        // Titles are applied only when the list holds exactly two entries; for any other size the
        // buttons keep the texts from the layout.
        if(mList.size() == 2){
            bt_filter_first.setText(mList.get(0));
            bt_filter_second.setText(mList.get(1));
        }

        setContentView(mRootView);
        // 设置Window的大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Together with the background drawable set below, these settings let a touch outside the
        // window close it.
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.TradeFilterAnim);
    }

    private void initListener() {
        bt_filter_first.setOnClickListener(this);
        bt_filter_second.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tapped button turns red with white text and the other resets to white with the
        // normal text colour, so only one looks selected before the caller is told.
        if(v == bt_filter_first){
            bt_filter_first.setTextColor(mContext.getResources().getColor(R.color.white));
            bt_filter_first.setBackgroundResource(R.drawable.trade_filter_red_btn);
            bt_filter_second.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            bt_filter_second.setBackgroundResource(R.drawable.trade_filter_white_btn);
            // 回调给外部
            mListener.onclickFirst();
        }else if(v == bt_filter_second){
            bt_filter_first.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            bt_filter_first.setBackgroundResource(R.drawable.trade_filter_white_btn);
            bt_filter_second.setTextColor(mContext.getResources().getColor(R.color.white));
            bt_filter_second.setBackgroundResource(R.drawable.trade_filter_red_btn);
            // 回调给外部
            mListener.onclickSecond();
        }

        // A click on either button closes the window after its callback has run.
        dismissWindow();
    }

    /**
     * 暴露方法，让外部接口调用
     */
    public interface ButtonOnClickListener {
        public void onclickFirst();
        public void onclickSecond();
    }

    public void dismissWindow() {
        // 销毁弹出框
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 显示弹出框
     */
    public void showWindow(View v) {
        // A second call while the window is already open does nothing instead of showing it again.
        if (!isShowing()){
            showAsDropDown(v, 0, 0);
        }
    }
}
