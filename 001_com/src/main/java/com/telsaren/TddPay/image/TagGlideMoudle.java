/*
 * Glide module that, during Glide setup, makes view targets store their request under a dedicated
 * tag id, and registers no extra components.
 */
package com.telsaren.TddPay.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.telsaren.TddPay.common.core.R;

public class TagGlideMoudle implements GlideModule {
  @Override public void applyOptions(Context context, GlideBuilder builder) {
        // With this id set, Glide leaves the view's plain tag free for other setTag calls.
        ViewTarget.setTagId(R.id.glide_tag_id);
  }

    @Override public void registerComponents(Context context, Glide glide) {

    }
}
