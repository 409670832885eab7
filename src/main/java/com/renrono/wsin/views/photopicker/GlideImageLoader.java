/*
 * Image loader for the photo picker that loads any path through Glide and center-crops it into the
 * target view.
 */
package com.renrono.wsin.views.photopicker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cc.dagger.photopicker.ImageLoader;

/**
 * 图片选择器用Glide加载图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
