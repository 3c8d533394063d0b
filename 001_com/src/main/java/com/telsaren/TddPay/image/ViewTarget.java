/*
 * Glide SimpleTarget that asks for a fixed width and height and keeps the view, so subclasses can
 * apply the loaded GlideDrawable to it.
 */
package com.telsaren.TddPay.image;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 以固定尺寸加载图片的 Glide 目标，加载结果由子类交给所属的 View。
 */
public abstract class ViewTarget<T extends View> extends SimpleTarget<GlideDrawable> {

    protected final T view;

    public ViewTarget(T view, int width, int height) {
        super(width, height);
        this.view = view;
    }
}
