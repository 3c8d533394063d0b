/*
 * Shows a full-screen, focusable popup with three filter buttons below an anchor view. The
 * three-argument constructor inflates the layout, applies the titles and registers this as each
 * button's click listener. A tap highlights that button, resets the other two, calls the matching
 * ButtonOnClickListener method and then closes the window. The highlight stays on the buttons, so
 * the last choice is still marked when the same instance is shown again.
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

public class TradeFilterPopupWindow extends PopupWindow implements
        View.OnClickListener {

    /**
     * Activity used to inflate the layout and to read the button colors.
     */
    private Activity mContext;
    private View mRootView;
    private Button bt_filter_first;
    private Button bt_filter_second;
    private Button bt_filter_three;
    private ButtonOnClickListener mListener;
    /**
     * Titles passed to the three-argument constructor and read once in initUI.
     */
    private List<String> mList;

    /**
     * Only calls the superclass and leaves the buttons, listener and titles null; only the
     * three-argument constructor sets up content and listeners.
     */
    public TradeFilterPopupWindow(Activity context) {
        super(context, null);
    }

    /**
     * 构造方法，传入上下文、按钮监听器和按钮标题集合
     * 
     * @param context
     *            上下文，下面调用参数时需要用到。
     * @param listener
     *            按钮点击回调
     * @param titleString
     *            三个按钮的标题
     */
    public TradeFilterPopupWindow(Activity context,
            ButtonOnClickListener listener, List<String> titleString) {
        // 调用父类的构造方法
        super(context);
        // 先得到上下文
        mContext = context;
        //得到按钮的监听器
        mListener = listener;
        //接收的集合
        mList = titleString;
        // 调用自定义的方法，初始化popupwindow和数据
        initUI();
        // 调用按钮监听的方法，
        initListener();
    }

    /**
     * 初始化UI和数据
     */
    private void initUI() {
        // 获取布局文件
        mRootView = View.inflate(mContext, R.layout.trade_filter_layout, null);

        // The buttons are found in the freshly inflated root, and initListener later relies on
        // these fields being set.
        bt_filter_first = (Button) mRootView.findViewById(R.id.bt_filter_first);
        bt_filter_second = (Button) mRootView
                .findViewById(R.id.bt_filter_second);
        bt_filter_three = (Button) mRootView.findViewById(R.id.bt_filter_three);
        // With three titles, entry 0 goes to the first button, entry 1 to the second and entry 2
        // to the third; with any other count no button text changes.
        if(mList.size()==3){
            bt_filter_first.setText(mList.get(0));
            bt_filter_second.setText(mList.get(1));
            bt_filter_three.setText(mList.get(2));
        }
        
        // 设置popupwindow绑定布局文件
        setContentView(mRootView);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        // 设置弹出窗体外部可以点击
        setOutsideTouchable(true);
        // 设置弹出窗体背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置动画
        setAnimationStyle(R.style.TradeFilterAnim);
    }

    /**
     * 定义接口，点击按钮时回调
     */
    public interface ButtonOnClickListener {
        // 第一个
        public void onclickFirst();

        // 第二个
        public void onclickSecond();

        // 第三个
        public void onclickThree();
    }

    /**
     * 初始化button的监听事件
     */
    public void initListener() {
        // 把监听事件注册给button
        bt_filter_first.setOnClickListener(this);
        bt_filter_second.setOnClickListener(this);
        bt_filter_three.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // 判断点击的是哪个按钮
        if (v == bt_filter_first) {
            // 改变按钮的颜色，其他按钮恢复原样
            bt_filter_first.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            // Every branch sets all three buttons, so after any tap exactly one button has white
            // text on the red drawable.
            bt_filter_first.setBackgroundResource(R.drawable.trade_filter_red_btn);
            
            bt_filter_second.setTextColor(mContext.getResources().getColor(
                    R.color.textcolor));
            bt_filter_second.setBackgroundResource(R.drawable.trade_filter_white_btn);
            
            bt_filter_three.setTextColor(mContext.getResources().getColor(
                    R.color.textcolor));
            bt_filter_three.setBackgroundResource(R.drawable.trade_filter_white_btn);
            // The callback runs after the colors change and before the window closes.
            mListener.onclickFirst();
            
        } else if (v == bt_filter_second) {
            
            bt_filter_first.setTextColor(mContext.getResources().getColor(
                    R.color.textcolor));
            bt_filter_first.setBackgroundResource(R.drawable.trade_filter_white_btn);
            
            bt_filter_second.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            bt_filter_second.setBackgroundResource(R.drawable.trade_filter_red_btn);
            
            bt_filter_three.setTextColor(mContext.getResources().getColor(
                    R.color.textcolor));
            bt_filter_three.setBackgroundResource(R.drawable.trade_filter_white_btn);
            mListener.onclickSecond();
            
        } else {

            // Any view other than the first two buttons lands here; the third button is the only
            // other view registered with this listener, so this is the third-button case.
            bt_filter_first.setTextColor(mContext.getResources().getColor(
                    R.color.textcolor));
            bt_filter_first.setBackgroundResource(R.drawable.trade_filter_white_btn);
            
            bt_filter_second.setTextColor(mContext.getResources().getColor(
                    R.color.textcolor));
            bt_filter_second.setBackgroundResource(R.drawable.trade_filter_white_btn);
            
            bt_filter_three.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            
            bt_filter_three.setBackgroundResource(R.drawable.trade_filter_red_btn);
            mListener.onclickThree();
        }
        // Every tap closes the window, whichever button it was.
        dismissWindow();
    }

    /**
     * 隐藏popupwindow
     */
    public void dismissWindow() {
        // Because of the isShowing check, repeated calls do nothing when the window is already
        // hidden.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 显示popupwindow
     */
    public void showWindow(View parent) {
        // Anchors the popup at the bottom-left of parent with no offset; a call while it is
        // already showing is ignored, so a second call never moves the window.
        if (!isShowing()) {
            showAsDropDown(parent, 0, 0);
        }
    }
}
