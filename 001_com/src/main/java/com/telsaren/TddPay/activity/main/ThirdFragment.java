/*
 * Builds the tab from BaseFragment's view, unchanged except for its title bar, where it sets the
 * text and hides the left button before returning that view.
 */
package com.telsaren.TddPay.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 生活：ContainerActivity的第三个标签页，使用BaseFragment的标题栏框架
 */
public class ThirdFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView runs before tv_title and btn_left are touched, and the view it
        // returns is the one this tab hands back.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tv_title.setText("生活");
        btn_left.setVisibility(View.GONE);
        return view;
    }
}
