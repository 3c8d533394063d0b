/*
 * Inflates a layout into a view that this holder owns, then lets subclasses find their child views
 * and attach listeners before the constructor returns. The holder also acts as a click listener,
 * keeps the given IBaseUIView for subclasses, and runs a teardown hook whose errors are caught.
 */
package com.telsaren.TddPay.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.IBaseUIView;

public abstract class BaseContentHolder implements View.OnClickListener{
    protected View contentView;
    private IBaseUIView iView;

    public BaseContentHolder(ViewGroup parent, int layoutID,IBaseUIView iView) {
        this.iView=iView;
        // attachToRoot is false, so parent only supplies layout params; the caller must add
        // contentView to a parent itself.
        contentView = LayoutInflater.from(ApplicationContext.getContext())
                .inflate(layoutID, parent, false);
        // These hooks run inside this constructor, so a subclass's own field initializers have not
        // run yet when initView and initListener are called.
        initView(contentView);
        initListener();
    }

    protected abstract void initView(View contentView);

    public View getContentView(){
        return contentView;
    }

    /**
     * This changes the parent's visibility, not contentView's; before contentView has a parent,
     * getParent() is null and the call throws.
     */
    public void setVisibility(int visibility){
        ((View) getContentView().getParent()).setVisibility(visibility);
    }

    protected void initListener(){

    }

    @Override
    public void onClick(View v) {

    }

    public void destory(){
        // Any exception from onDestory is printed and swallowed, so teardown never propagates an
        // error to the caller.
        try {
            onDestory();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void onDestory(){

    }

    protected IBaseUIView getNavigator(){
        return iView;
    }
}
