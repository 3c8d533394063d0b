/*
 * Subclasses call initUI first and then fill the page through setCenterView. The title, menu, bar
 * and state methods all use views looked up in initUI, so calling them earlier hits null fields.
 * onConnectionChanged, overridden from BaseCoreActivity, shows or hides the disconnection bar
 * according to disconnectionAlert, and every state call forwards to the one StatePage.
 */
package com.telsaren.TddPay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * Adds the page frame to BaseCoreActivity: a toolbar with a centred title, a back button and two
 * menu items (sub on the left of main, both hidden until set), a bar that shows while the network
 * is down, the content area that setCenterView fills, and a StatePage over the content.
 * initToolbar runs inside initUI, before the subclass adds its content.
 */
public class BaseUIActivity extends BaseCoreActivity implements IBaseUIView {

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvDisconnection;
    private FrameLayout flContent;
    private View centerView;
    private StatePage statePage;
    private MenuItem mainMenuItem;
    private MenuItem subMenuItem;
    /**
     * This defaults to true, so the bar appears on disconnect unless a page calls
     * setDisconnectionAlert(false).
     */
    private boolean disconnectionAlert = true;

    @Override
    protected void initUI() {
        super.initUI();
        // This must come before the findViewById calls below, which look up views inside
        // activity_base_ui.
        setContentView(R.layout.activity_base_ui);
        toolbar = (Toolbar) findViewById(R.id.tb_base_ui);
        tvTitle = (TextView) findViewById(R.id.tv_base_ui_title);
        tvDisconnection = (TextView) findViewById(R.id.tv_base_ui_disconnection);
        flContent = (FrameLayout) findViewById(R.id.fl_base_ui_content);
        statePage = new StatePage(this);
        // The state page is added before any content. setCenterView later inserts content at index
        // 0, beneath it.
        flContent.addView(statePage);
        // initToolbar uses toolbar and tvDisconnection, so it must stay after the lookups above.
        initToolbar();
    }

    /**
     * 标题栏初始化：返回键执行onBackPressed，菜单项先隐藏。子类在super之后修改
     */
    protected void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_red_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Menu menu = toolbar.getMenu();
        // Both items share the id Menu.NONE, so other code reaches them only through these fields,
        // never by id lookup.
        subMenuItem = menu.add(Menu.NONE, Menu.NONE, 0, "");
        mainMenuItem = menu.add(Menu.NONE, Menu.NONE, 1, "");
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mainMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        subMenuItem.setVisible(false);
        mainMenuItem.setVisible(false);
        tvDisconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the disconnection bar opens the system Settings screen so the user can
                // restore the network.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbarVisible(int visibility) {
        toolbar.setVisibility(visibility);
    }

    public void setToolbarBackgroud(Drawable drawable) {
        toolbar.setBackground(drawable);
    }

    @Override
    public void setTopTitle(String title) {
        super.setTopTitle(title);
        // The visible title is the centred tvTitle; the toolbar's own title is not set here.
        tvTitle.setText(title);
    }

    public void setTitleHidden() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setNavi(Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }

    public void setNavi(View.OnClickListener onClickListener) {
        // This replaces the listener initToolbar installed, so the back button stops calling
        // onBackPressed unless the new listener does.
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    public void setNavi(Drawable icon, View.OnClickListener onClickListener) {
        setNavi(icon);
        setNavi(onClickListener);
    }

    public MenuItem getMainMenuItem() {
        return mainMenuItem;
    }

    public MenuItem getSubMenuItem() {
        return subMenuItem;
    }

    public void setMainMenuItem(String text, MenuItem.OnMenuItemClickListener listener) {
        setMenuItem(mainMenuItem, text, null, listener);
    }

    public void setMainMenuItem(String text, String color, MenuItem.OnMenuItemClickListener listener) {
        setMenuItem(mainMenuItem, text, color, listener);
    }

    public void setMainMenuItem(Drawable icon, MenuItem.OnMenuItemClickListener listener) {
        setMenuItem(mainMenuItem, icon, listener);
    }

    public void setSubMenuItem(String text, String color, MenuItem.OnMenuItemClickListener listener) {
        setMenuItem(subMenuItem, text, color, listener);
    }

    public void setSubMenuItem(Drawable icon, MenuItem.OnMenuItemClickListener listener) {
        setMenuItem(subMenuItem, icon, listener);
    }

    private void setMenuItem(MenuItem item, String text, String color, MenuItem.OnMenuItemClickListener listener) {
        SpannableString title = new SpannableString(text);
        if (color != null) {
            // color must be a string Color.parseColor accepts, such as "#FF0000", or it throws
            // IllegalArgumentException. The span covers the whole title.
            title.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // setIcon(null) clears any icon an earlier icon setter put on this item, so that the text
        // shows.
        item.setIcon(null).setTitle(title).setOnMenuItemClickListener(listener).setVisible(true);
    }

    private void setMenuItem(MenuItem item, Drawable icon, MenuItem.OnMenuItemClickListener listener) {
        // The title stays as it was; only the text setter clears an icon.
        item.setIcon(icon).setOnMenuItemClickListener(listener).setVisible(true);
    }

    /**
     * 断网时是否在标题栏下显示提示条
     */
    public void setDisconnectionAlert(boolean alert) {
        disconnectionAlert = alert;
        // Turning the alert back on does not show the bar at once. It appears at the next
        // onConnectionChanged with isConn false.
        if (!alert) {
            tvDisconnection.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConnectionChanged(boolean isConn) {
        super.onConnectionChanged(isConn);
        // Example: disconnectionAlert true and isConn false gives VISIBLE; every other combination
        // gives GONE.
        tvDisconnection.setVisibility(disconnectionAlert && !isConn ? View.VISIBLE : View.GONE);
    }

    /**
     * 内容区的布局，状态页始终在内容之上
     */
    public void setCenterView(int layout) {
        // The view is inflated with flContent as parent but not attached, so its layout params
        // come from the FrameLayout while setCenterView(View) does the adding.
        setCenterView(LayoutInflater.from(this).inflate(layout, flContent, false));
    }

    public void setCenterView(View view) {
        // Only one content view is kept; the previous one is removed before the new one goes in.
        if (centerView != null) {
            flContent.removeView(centerView);
        }
        centerView = view;
        flContent.addView(view, 0);
    }

    /**
     * 把状态页移到parent的index位置，只遮住该区域
     */
    public void resetStatePageParent(ViewGroup parent, int index) {
        ((ViewGroup) statePage.getParent()).removeView(statePage);
        // The state page is detached from its old parent first, because a view may belong to only
        // one parent and addView would otherwise throw IllegalStateException. Once it has moved,
        // content added by setCenterView is no longer beneath it.
        parent.addView(statePage, index);
    }

    @Override
    public void setPageLoading() {
        // This and the state methods below act on the one statePage, wherever resetStatePageParent
        // has placed it.
        statePage.setPageLoading();
    }

    @Override
    public void setPageSuccess() {
        statePage.setPageSuccess();
    }

    @Override
    public void setPageError(CharSequence desc, View.OnClickListener onClickListener) {
        statePage.setPageError(desc, onClickListener);
    }

    @Override
    public void setPageEmpty(CharSequence desc) {
        statePage.setPageEmpty(desc);
    }

    @Override
    public void setPageEmpty(CharSequence desc, CharSequence tips) {
        statePage.setPageEmpty(desc, tips);
    }

    @Override
    public void resetLoadingBackgroud(@DrawableRes int resId) {
        statePage.resetLoadingBackgroud(resId);
    }

    @Override
    public void resetErrorBackgroud(Drawable drawable) {
        statePage.resetErrorBackgroud(drawable);
    }

    @Override
    public void resetEmptyBackgroud(Drawable drawable) {
        statePage.resetEmptyBackgroud(drawable);
    }
}
